/*
 * Handles the reply to the caller lookup that CallManager starts for an incoming call. A
 * successful response string is parsed into a Voip.Caller, marked with call type 2 and a video
 * flag taken from the incoming call, and passed to a newly started call activity: the PTZ one when
 * the caller's device model is PTZ, the regular one otherwise. A failed lookup is only logged, so
 * no ringing screen opens.
 */
package app.voip;

import android.content.Intent;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Hardware;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallActivity;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallPTZActivity;

import app.diagnostics.LogChannels;

import app.model.CallInfo;

class CallerInfoListener implements ApiRequest.Listener {
    final CallManager callManager;
    final CallInfo info;

    CallerInfoListener(CallManager callManager, CallInfo info) {
        this.callManager = callManager;
        this.info = info;
    }

    @Override
    public void onSuccess(Object element) {
        // The API delivers the body as an Object; it is expected to be the JSON string.
        this.handleCallerInfo((String) element);
    }

    public void handleCallerInfo(String response) {
        LogChannels.voipLogger.log("voipGetUserInfo response :  " + response);
        Voip.Caller caller = GsonUtil.fromJsonClass(response, Voip.Caller.class);
        Intent intent;
        if (Hardware.isPTZ(caller.deviceModel)) {
            intent = new Intent(CallManager.getContext(callManager), XiaoMiCallPTZActivity.class);
        } else {
            intent = new Intent(CallManager.getContext(callManager), XiaoMiCallActivity.class);
        }
        // Android requires this flag when startActivity is called on a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every caller passed on this path gets call type 2; isVideo is true only when the
        // incoming call's type is 2.
        caller.callType = 2;
        caller.isVideo = info.getCallType() == 2;
        intent.putExtra("KEY_CALLER", caller);
        CallManager.getContext(callManager).startActivity(intent);
        LogChannels.voipLogger.log("voipGetUserInfo ring ok");
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.voipLogger.log("voipGetUserInfo ring error " + error.getCode() + "," + error.getMessage());
    }
}
