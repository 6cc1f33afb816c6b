/*
 * Copies the root_view layout view into BindDeviceAuthActivity.rootView and clears it again on
 * unbind. unbind may run only once: target is null after the first call, so a second call throws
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

public class BindDeviceAuthActivity_ViewBinding implements Unbinder {
  private BindDeviceAuthActivity target;

  @UiThread
  public BindDeviceAuthActivity_ViewBinding(BindDeviceAuthActivity target) {
    // With no explicit source view, the lookup runs in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceAuthActivity_ViewBinding(BindDeviceAuthActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
