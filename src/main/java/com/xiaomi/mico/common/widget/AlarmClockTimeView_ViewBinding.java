/*
 * Binds the four digit image views of an AlarmClockTimeView (hour tens and units, minute tens and
 * units) to its fields, and unbind clears them again.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class AlarmClockTimeView_ViewBinding implements Unbinder {
  private AlarmClockTimeView target;

  @UiThread
  public AlarmClockTimeView_ViewBinding(AlarmClockTimeView target) {
    // The view itself is the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public AlarmClockTimeView_ViewBinding(AlarmClockTimeView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is not an ImageView.
    target.hourTens = Utils.findRequiredViewAsType(source, R.id.hour_tens, "field 'hourTens'", ImageView.class);
    target.hourUnits = Utils.findRequiredViewAsType(source, R.id.hour_units, "field 'hourUnits'", ImageView.class);
    target.minuteTens = Utils.findRequiredViewAsType(source, R.id.minute_tens, "field 'minuteTens'", ImageView.class);
    target.minuteUnits = Utils.findRequiredViewAsType(source, R.id.minute_units, "field 'minuteUnits'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockTimeView target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourTens = null;
    target.hourUnits = null;
    target.minuteTens = null;
    target.minuteUnits = null;
  }
}
