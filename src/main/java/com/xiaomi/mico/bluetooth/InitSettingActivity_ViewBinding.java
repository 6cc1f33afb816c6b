/*
 * Binds InitSettingActivity.rootView to the root_view view, found in the window's decor view
 * unless another source is given; the lookup fails if the view is missing or is not a ViewGroup.
 * unbind clears the field and the stored target, so calling it twice throws IllegalStateException.
 */
package com.xiaomi.mico.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class InitSettingActivity_ViewBinding implements Unbinder {
  private InitSettingActivity target;

  @UiThread
  public InitSettingActivity_ViewBinding(InitSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitSettingActivity_ViewBinding(InitSettingActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
