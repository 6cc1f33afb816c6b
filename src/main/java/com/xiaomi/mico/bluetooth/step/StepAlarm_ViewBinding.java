/*
 * Connects StepAlarm to its inflated layout. It assigns the seek bar, the time view, the repeat
 * view and the clock layout fields, and sends clicks on the continue and skip buttons to the
 * step's single onClick. That method tells the two apart by view id. Each lookup is required and
 * type-checked, so a missing or retyped view fails at construction rather than later as a null
 * field. unbind clears those fields and both click listeners. A second call throws.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.AlarmClockRepeatTimeView;
import com.xiaomi.mico.common.widget.AlarmClockTimeView;
import com.xiaomi.mico.common.widget.CircleSeekBarTimePicker;

public class StepAlarm_ViewBinding implements Unbinder {
  private StepAlarm target;

  private View viewContinue;

  private View viewSkip;

  @UiThread
  public StepAlarm_ViewBinding(final StepAlarm target, View source) {
    this.target = target;

    View view;
    // Each field must exist with the stated type; the string names the field in the exception if
    // it does not.
    target.circleSeekBarTimePicker = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'circleSeekBarTimePicker'", CircleSeekBarTimePicker.class);
    target.alarmClockTimeView = Utils.findRequiredViewAsType(source, R.id.alarm_clock_time, "field 'alarmClockTimeView'", AlarmClockTimeView.class);
    target.alarmClockRepeatTimeView = Utils.findRequiredViewAsType(source, R.id.alarm_clock_repeat_time, "field 'alarmClockRepeatTimeView'", AlarmClockRepeatTimeView.class);
    target.clockTimeLayout = Utils.findRequiredViewAsType(source, R.id.clock_time_layout, "field 'clockTimeLayout'", RelativeLayout.class);
    // Both buttons share one handler in the step, so the view reference is kept here only to
    // detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.step_select_room_continue_btn, "method 'onClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The debouncing listener on each button drops rapid repeat taps, which keeps continue from
    // sending a second save request.
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepAlarm target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the step's view fields are null, so step code that runs afterwards must not use
    // them.
    target.circleSeekBarTimePicker = null;
    target.alarmClockTimeView = null;
    target.alarmClockRepeatTimeView = null;
    target.clockTimeLayout = null;

    // Removing both listeners stops clicks from reaching a step that is no longer bound.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
