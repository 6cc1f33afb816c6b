/*
 * Runs once the mico list reload that follows a wireless-group disband finishes. On success it
 * posts a current-mico-info update on the default EventBus and asks the bridge to unbind the
 * device with the original callback. A reload failure shows a network toast and fails the
 * callback, so the device is not unbound in that case.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

class DisbandRefreshListener implements IncompleteApiListener {
    final DisbandListener disbandListener;

    DisbandRefreshListener(DisbandListener disbandListener) {
        this.disbandListener = disbandListener;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new MicoEvent.CurrentMicoInfoUpdate());
        // The bridge, mico and callback all come from the DisbandListener that created this
        // listener, so they belong to the device being processed.
        DisbandListener disbandListener = this.disbandListener;
        disbandListener.bridge.unbindMico(disbandListener.mico, disbandListener.callback);
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.wirelessLogger.error("doUnbind delWirelessGroup getMicoList : " + error.getCode() + "," + error.getMessage());
        ToastUtil.showToastResId(R.string.mico_common_network_fail_tip);
        if (this.disbandListener.callback != null) {
            this.disbandListener.callback.onFailure();
        }
    }
}
