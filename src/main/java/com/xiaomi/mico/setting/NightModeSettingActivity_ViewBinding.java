/*
 * Binds the night mode activity's three switch rows, two container views and two time rows from a
 * source view, casting each to its declared type. It forwards debounced clicks on both time rows
 * to the activity's onClick. The click views are kept in their own fields, so unbind can detach
 * the listeners after the activity's fields are cleared. unbind throws if called a second time,
 * because target is nulled on the first call.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class NightModeSettingActivity_ViewBinding implements Unbinder {
  private NightModeSettingActivity target;

  private View startTimeClickView;

  private View endTimeClickView;

  public NightModeSettingActivity_ViewBinding(final NightModeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.nightModeSwitcher = Utils.findRequiredViewAsType(source, R.id.night_mode_switcher, "field 'nightModeSwitcher'", TitleDescAndSwitcher.class);
    target.nightLampSwitcher = Utils.findRequiredViewAsType(source, R.id.night_lamp_switch, "field 'nightLampSwitcher'", TitleDescAndSwitcher.class);
    target.nightVolumeSwitcher = Utils.findRequiredViewAsType(source, R.id.night_mode_volume_switch, "field 'nightVolumeSwitcher'", TitleDescAndSwitcher.class);
    target.subContent = Utils.findRequiredView(source, R.id.sub_content, "field 'subContent'");
    target.lightVolumeContain = Utils.findRequiredView(source, R.id.light_volume_container, "field 'lightVolumeContain'");
    // The same view serves as both the startTimeView field and a click source, so it is looked up
    // once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.start_time_view, "field 'startTimeView' and method 'onClick'");
    target.startTimeView = Utils.castView(view, R.id.start_time_view, "field 'startTimeView'", TitleDesAndMore.class);
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_view, "field 'endTimeView' and method 'onClick'");
    target.endTimeView = Utils.castView(view, R.id.end_time_view, "field 'endTimeView'", TitleDesAndMore.class);
    endTimeClickView = view;
    // Both time rows share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NightModeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nightModeSwitcher = null;
    target.nightLampSwitcher = null;
    target.nightVolumeSwitcher = null;
    target.subContent = null;
    target.lightVolumeContain = null;
    target.startTimeView = null;
    target.endTimeView = null;

    // Listeners are removed through the kept click views, because the activity's own fields were
    // already nulled above.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
  }
}
