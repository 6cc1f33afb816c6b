/*
 * Completes a switch toggle sent by AlarmSwitchListener. On success it records the new state on
 * the alarm, status 0 when enabled and 1 when disabled, then reloads the fragment's list; on
 * failure it sets the switch back and shows a toast.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.widget.Toast;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.common.util.ToastUtil;

class EnableAlarmListener implements ApiRequest.Listener<Remote.Response.NullInfo> {

    final AlarmSwitchListener switchListener;
    final boolean enabled;

    EnableAlarmListener(AlarmSwitchListener switchListener, boolean enabled) {
        this.switchListener = switchListener;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(Remote.Response.NullInfo resp) {
        handleEnableResult(resp);
    }

    public void handleEnableResult(Remote.Response.NullInfo resp) {
        switchListener.alarm.status = enabled ? 0 : 1;
        switchListener.adapter.fragment().loadAlarms();
    }

    @Override
    public void onFailure(ApiError error) {
        // Restores the pre-toggle state, e.g. a failed enable unchecks the switch.
        switchListener.switcher.getSlidingButton().setChecked(!enabled, false);
        ToastUtil.showToastResIdDuration(R.string.tip_enable_alarm_failed, Toast.LENGTH_SHORT);
    }
}
