/*
 * Completes the wireless unbind path once the device list has been refreshed after the group was
 * disbanded. It reuses the disband listener's menu, context and device. On success it broadcasts a
 * current-device update on the default EventBus, then dismisses the dialog and reports the same
 * way unbindMico does.
 */
package com.xiaomi.mico.main.menu;

import static app.diagnostics.LogChannels.deviceLogger;

import android.app.Activity;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.common.util.ToastUtil;

class WirelessListRefreshListener implements IncompleteApiListener {

    final WirelessDisbandListener listener;

    WirelessListRefreshListener(WirelessDisbandListener listener) {
        this.listener = listener;
    }

    public void onSuccess() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MicoEvent.CurrentMicoInfoUpdate());
        listener.menu.dismissProgressDialog(listener.context);
        if (listener.menu.callback != null) {
            listener.menu.callback.onSuccess(listener.mico.deviceID);
        } else if (listener.context instanceof Activity) {
            ((Activity) listener.context).finish();
        }
    }

    /**
     * By this point the group is already disbanded, so a failure reported to the callback concerns
     * only the list refresh.
     */
    public void onFailure(ApiError error) {
        listener.menu.dismissProgressDialog(listener.context);
        deviceLogger.error("unbind failed: getMicoList after disband wireless error=" + error.getCode());
        ToastUtil.showToastResId(2131955257);
        listener.menu.notifyFailure(error.getCode(), error.getMessage());
    }
}
