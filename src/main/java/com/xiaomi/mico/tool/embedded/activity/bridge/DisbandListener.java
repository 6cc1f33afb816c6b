/*
 * Handles the server's answer to deleting a wireless group during logout unbinding. On success it
 * logs, then reloads the mico list through a DisbandRefreshListener built from this listener's
 * bridge, mico and callback, so the device is unbound only after the list is fresh. On failure it
 * ends that device's unbind as a failure.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.List;

/**
 * Holds the bridge, the device being processed and its per-device callback so the refresh step can
 * reach all three.
 */
class DisbandListener implements ApiRequest.Listener<List<String>> {
    final MicoBridgeForLogout bridge;
    final MicoBridgeForLogout.UnbindCallback callback;
    final Admin.Mico mico;

    DisbandListener(MicoBridgeForLogout micoBridgeForLogout, Admin.Mico mico, MicoBridgeForLogout.UnbindCallback unbindCallback) {
        this.bridge = micoBridgeForLogout;
        this.mico = mico;
        this.callback = unbindCallback;
    }

    @Override
    public void onSuccess(List<String> localGroups) {
        onDisbandSuccess(localGroups);
    }

    public void onDisbandSuccess(List localGroups) {
        LogChannels.logoutLogger.info("uBind disbandCombination mico success");
        MicoManager.getInstance().getMicoList(new DisbandRefreshListener(this), false);
    }

    @Override
    public void onFailure(ApiError error) {
        if (this.bridge.activity != null) {
            ((ProgressDialogHost) this.bridge.activity).dismissProgressDialog();
        }
        ToastUtil.showToastResId(R.string.mico_common_network_fail_tip);
        LogChannels.logoutLogger.error("uBind disbandCombination mico error : " + error.getCode() + "," + error.getMessage());
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
