/*
 * Binds BindDeviceScanActivity.rootContainer to the root_container view, found in the window's
 * decor view unless another source view is given; the lookup fails if the view is missing or is
 * not a ViewGroup. unbind clears the field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.xiaomi.mico.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class BindDeviceScanActivity_ViewBinding implements Unbinder {
  private BindDeviceScanActivity target;

  @UiThread
  public BindDeviceScanActivity_ViewBinding(BindDeviceScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceScanActivity_ViewBinding(BindDeviceScanActivity target, View source) {
    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
  }
}
