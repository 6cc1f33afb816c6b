/*
 * Assigns DlnaSettingActivity's three view fields from the given root, the window's decor view by
 * default, failing if any id is absent. unbind clears them once and throws if called again. No
 * click listeners are attached here, because the activity sets the switch listener in code after
 * the status loads.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.common.widget.TitleBar;

public class DlnaSettingActivity_ViewBinding implements Unbinder {
  private DlnaSettingActivity target;

  @UiThread
  public DlnaSettingActivity_ViewBinding(DlnaSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlnaSettingActivity_ViewBinding(DlnaSettingActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.slidingButton = Utils.findRequiredViewAsType(source, R.id.dlna_switcher, "field 'slidingButton'", SwitchCustomWidth.class);
    target.dlnaDesc = Utils.findRequiredViewAsType(source, R.id.dlna_desc, "field 'dlnaDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlnaSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    // The activity's save callbacks check slidingButton for null, relying on it being cleared
    // here.
    target.slidingButton = null;
    target.dlnaDesc = null;
  }
}
