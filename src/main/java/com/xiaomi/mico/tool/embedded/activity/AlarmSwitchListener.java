/*
 * Handles a user flipping an alarm row's switch by asking the server, through
 * ApiHelper.enableAlarm, to set that alarm's enabled state. The reply goes to an
 * EnableAlarmListener, which uses this object's fields to refresh the list or roll the switch
 * back.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.widget.CompoundButton;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ClockActivity.ClockFragment.AlarmAdapter adapter;
    final Remote.Response.Alarm alarm;
    final TitleDescAndSwitcher switcher;

    AlarmSwitchListener(ClockActivity.ClockFragment.AlarmAdapter adapter, Remote.Response.Alarm alarm,
            TitleDescAndSwitcher switcher) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.switcher = switcher;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ApiHelper.enableAlarm(alarm.id, isChecked,
                new EnableAlarmListener(this, isChecked));
    }
}
