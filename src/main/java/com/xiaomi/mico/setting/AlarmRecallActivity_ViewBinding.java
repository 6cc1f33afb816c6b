/*
 * Binds AlarmRecallActivity's time picker, time display, repeat-day selector and clock layout. It
 * also wires the continue and skip buttons to the activity's onClick through debouncing listeners.
 * Unbind clears the four fields and detaches both button listeners.
 */
package com.xiaomi.mico.setting;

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

public class AlarmRecallActivity_ViewBinding implements Unbinder {
  private AlarmRecallActivity target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View continueButtonView;

  private View skipButtonView;

  @UiThread
  public AlarmRecallActivity_ViewBinding(AlarmRecallActivity target) {
    // The views are looked up under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRecallActivity_ViewBinding(final AlarmRecallActivity target, View source) {
    this.target = target;

    target.circleSeekBarTimePicker = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'circleSeekBarTimePicker'", CircleSeekBarTimePicker.class);
    target.alarmClockTimeView = Utils.findRequiredViewAsType(source, R.id.alarm_clock_time, "field 'alarmClockTimeView'", AlarmClockTimeView.class);
    target.alarmClockRepeatTimeView = Utils.findRequiredViewAsType(source, R.id.alarm_clock_repeat_time, "field 'alarmClockRepeatTimeView'", AlarmClockRepeatTimeView.class);
    target.clockTimeLayout = Utils.findRequiredViewAsType(source, R.id.clock_time_layout, "field 'clockTimeLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.step_select_room_continue_btn, "method 'onClick'");
    continueButtonView = view;
    // Both buttons share the activity's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onClick'");
    skipButtonView = view;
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
    AlarmRecallActivity target = this.target;
    // After the first unbind target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleSeekBarTimePicker = null;
    target.alarmClockTimeView = null;
    target.alarmClockRepeatTimeView = null;
    target.clockTimeLayout = null;

    // Removing the listeners stops clicks that arrive after unbind from reaching the activity.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
