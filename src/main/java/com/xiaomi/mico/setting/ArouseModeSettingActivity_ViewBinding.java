/*
 * Fills the title bar and switch fields of ArouseModeSettingActivity from a layout, and clears
 * them again. The one-argument constructor searches the activity window's decor view. Each lookup
 * is required, so a missing id or a view of the wrong type fails during construction.
 */
package com.xiaomi.mico.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import miuix.slidingwidget.widget.SlidingButton;
import com.xiaomi.mico.common.widget.TitleBar;

public class ArouseModeSettingActivity_ViewBinding implements Unbinder {
  private ArouseModeSettingActivity target;

  @UiThread
  public ArouseModeSettingActivity_ViewBinding(ArouseModeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArouseModeSettingActivity_ViewBinding(ArouseModeSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.arouse_mode_switcher, "field 'mSwitcher'", SlidingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArouseModeSettingActivity target = this.target;
    if (target == null) {
      // A second unbind lands here because target was already set to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.mSwitcher = null;
  }
}
