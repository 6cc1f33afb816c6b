/*
 * Receives results returned by the WX open SDK. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp here. onResp rebroadcasts pay results locally,
 * then dispatches by type: auth responses become a posted WXAuthEvent, mini-program responses are
 * logged, and others show a toast. The activity finishes on every response.
 */
package com.xiaomi.mico.wxapi;

import logging.Logger3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.elrerel.sdk.common.LocalBroadcastManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Null if the application supplied no instance; incoming intents are then ignored.
     */
    private IWXAPI wxApi;

    private void handleAuthResp(SendAuth.Resp resp) {
        WXAuthEvent event;
        // Only ERR_OK counts as success; any other code posts a failure event with no code or
        // state.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            event = WXAuthEvent.successEvent(resp.code, resp.state);
        } else {
            event = WXAuthEvent.failureEvent();
        }
        EventBus.getDefault().post(event);
        finish();
    }

    private void handleMiniProgramResp(WXLaunchMiniProgram.Resp baseResp) {
        Logger3.info("WXEntryActivity#notifyMiniProgramAuthResult baseResp: " + GsonUtil.getGson().toJson(baseResp));
        baseResp.getType();
    }


    private void handleBaseResp(BaseResp baseResp) {
        int errMsg;
        // Every code other than 0 maps to the same failure string, and 0 shows the auth-success
        // string.
        switch (baseResp.errCode) {
            case -2:
                errMsg = R.string.wx_common_failure;
                break;
            case -4:
                errMsg = R.string.wx_common_failure;
                break;
            case 0:
                errMsg = R.string.wx_auth_success;
                break;
            default:
                errMsg = R.string.wx_common_failure;
                break;
        }
        Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = MicoApplication.obtainWxApiInstance();
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent when the running activity is reused.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Logger3.info("WXEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // Pay results go out as a local broadcast with the error code and text. The response
            // still reaches the dispatch below and falls to handleBaseResp, which shows a toast.
            Intent intent = new Intent("com.elrerel.sdk.action.RECEIVE_WXPAY_RESULT");
            intent.putExtra("errcode", resp.errCode);
            intent.putExtra("errDesc", resp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        Logger3.info("WXEntryActivity onResp");
        // Finishing here covers every response type, including the mini-program path, which does
        // not finish by itself.
        finish();
        resp.getType();
        // The specific response subclasses are checked first; anything else falls through to the
        // generic toast.
        if (resp instanceof SendAuth.Resp) {
            handleAuthResp((SendAuth.Resp) resp);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            handleMiniProgramResp((WXLaunchMiniProgram.Resp) resp);
        } else {
            handleBaseResp(resp);
        }
    }
}
