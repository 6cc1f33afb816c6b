package com.xiaomi.mico.setting;

import android.view.View;

import b2.b_2;
import b2.c_2;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class NightModeSettingActivity_ViewBinding implements Unbinder {
  private NightModeSettingActivity target;

  private View startTimeClickView;

  private View endTimeClickView;

  /**
   * Sets each bound field and keeps both clickable time views so unbind can remove their
   * listeners. Both listeners call target.onClick, which picks the action by view id.
   */
  public NightModeSettingActivity_ViewBinding(final NightModeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.nightModeSwitcher = c_2.e(source, R.id.night_mode_switcher, "field 'nightModeSwitcher'", TitleDescAndSwitcher.class);
    target.nightLampSwitcher = c_2.e(source, R.id.night_lamp_switch, "field 'nightLampSwitcher'", TitleDescAndSwitcher.class);
    target.nightVolumeSwitcher = c_2.e(source, R.id.night_mode_volume_switch, "field 'nightVolumeSwitcher'", TitleDescAndSwitcher.class);
    target.subContent = c_2.d(source, R.id.sub_content, "field 'subContent'");
    target.lightVolumeContain = c_2.d(source, R.id.light_volume_container, "field 'lightVolumeContain'");
    // The same view fills startTimeView and is kept as startTimeClickView.
    view = c_2.d(source, R.id.start_time_view, "field 'startTimeView' and method 'onClick'");
    target.startTimeView = c_2.b(view, R.id.start_time_view, "field 'startTimeView'", TitleDesAndMore.class);
    startTimeClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.d(source, R.id.end_time_view, "field 'endTimeView' and method 'onClick'");
    target.endTimeView = c_2.b(view, R.id.end_time_view, "field 'endTimeView'", TitleDesAndMore.class);
    endTimeClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NightModeSettingActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that runs later sees null views.
    target.nightModeSwitcher = null;
    target.nightLampSwitcher = null;
    target.nightVolumeSwitcher = null;
    target.subContent = null;
    target.lightVolumeContain = null;
    target.startTimeView = null;
    target.endTimeView = null;

    // Removing the listeners drops their captured references to the activity.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
  }
}
