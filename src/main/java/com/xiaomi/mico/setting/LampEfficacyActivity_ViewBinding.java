/*
 * Fills LampEfficacyActivity's title bar and switcher fields from the view tree and nulls them on
 * unbind. No click handlers are attached here, because the activity wires the switch's listener
 * itself. Each lookup throws if its id is absent or the view has a different type.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class LampEfficacyActivity_ViewBinding implements Unbinder {
  private LampEfficacyActivity target;

  @UiThread
  public LampEfficacyActivity_ViewBinding(LampEfficacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LampEfficacyActivity_ViewBinding(LampEfficacyActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.lampEfficacySwitcher = Utils.findRequiredViewAsType(source, R.id.lamp_efficacy_switcher, "field 'lampEfficacySwitcher'", TitleDescAndSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LampEfficacyActivity target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lampEfficacySwitcher = null;
  }
}
