/*
 * Receives the result of the pan-right request sent from XiaoMiCallPTZActivity.turnPtzRight.
 * Success is ignored and a failure is only logged with its error code and message, so the screen
 * never reacts to a failed turn.
 */
package com.xiaomi.mico.tool.embedded.voip;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;

class CameraTurnRightListener implements ApiRequest.Listener<Remote.Response.NullInfo> {
    final XiaoMiCallPTZActivity activity;

    CameraTurnRightListener(XiaoMiCallPTZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Remote.Response.NullInfo nullInfo) {
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.debugLogger.error("cameraTurnRight error : " + error.getCode() + "," + error.getMessage());
    }
}
