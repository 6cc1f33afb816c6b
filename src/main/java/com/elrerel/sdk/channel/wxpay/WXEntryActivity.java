/*
 * Receives callbacks from the WeChat SDK and closes itself on every path. onCreate takes the app
 * id from WxResultHelper when an interceptor is set, and otherwise from WXUtils. It then builds
 * the IWXAPI and hands it the launching intent, which dispatches to onReq or onResp. onNewIntent
 * repeats this for each later intent. onResp lets the interceptor consume the response first;
 * otherwise it broadcasts type-19 results locally and brings the app's task back to the front.
 */
package com.elrerel.sdk.channel.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrerel.sdk.common.LocalBroadcastManager;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.common.utils.UiUtil;
import com.elrerel.sdk.component.WXUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付跳转声明
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    private void handleWxIntent() {
        // A false result means no onReq or onResp call will follow, so the activity finishes here
        // instead of staying open.
        boolean result = wxApi.handleIntent(getIntent(), this);
        MibiLog.d(TAG, "wx handle intent success : " + result);
        if (!result) {
            finish();
        }
    }

    private String getAppId(){
        return WXUtils.getString(this, "appid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MibiLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        String appId = "";

        // Whether an interceptor is set decides the app id source, so the id used to create the
        // IWXAPI must match the one the request was sent with.
        if(WxResultHelper.getInterceptor() == null){
           MibiLog.d(TAG, "interceptor is null");
            appId = getAppId();
        }else{
            MibiLog.d(TAG, "interceptor not null");
            appId = WxResultHelper.getWxAppId();
        }

        // TextUtils.isEmpty treats both null and an empty string as missing, so neither reaches
        // createWXAPI.
        if(TextUtils.isEmpty(appId)){
           MibiLog.d(TAG, "appId is null");
            finish();
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
        handleWxIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MibiLog.d(TAG, "onNewIntent");
        // handleWxIntent reads getIntent(), so the new intent must be stored first or the old one
        // would be handled again.
        setIntent(intent);
        handleWxIntent();
    }

    @Override
    public void onReq(BaseReq req) {
        MibiLog.d(TAG, "onReq");
        UiUtil.moveToFront(this, UiUtil.getTaskId());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        MibiLog.d(TAG, "onResp resp.errCode : " + resp.errCode + " ; type : " + resp.getType());

        // When the interceptor returns true, the response is neither broadcast nor followed by
        // moving the task to the front.
        if(WxResultHelper.intercept(resp)){
            MibiLog.d(TAG, "wxpay result intercepted");
            finish();
            return;
        }

        // 广播微信返回的结果
        if (resp.getType() == 19) {
            Intent intent = new Intent("com.elrerel.sdk.action.RECEIVE_WXPAY_RESULT");
            intent.putExtra("errcode", resp.errCode);
            intent.putExtra("errDesc", resp.errStr);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

        UiUtil.moveToFront(this, UiUtil.getTaskId());
        finish();
    }
}
