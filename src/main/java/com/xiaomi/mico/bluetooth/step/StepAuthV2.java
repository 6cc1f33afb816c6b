/*
 * Drives account authorization without an embedded page. A logged-in user is sent to
 * AuthWebActivity with the URL. For a logged-out user, the URL goes to the account manager's QR
 * login handling, and its future is resolved in handleAuthFuture. A result can come from that
 * future or as an AuthResultEvent on EventBus; both paths share awaitingResult, so only the first
 * writes AUTH_ACTION and exits. Authorization starts in the constructor, and the step stays
 * registered with EventBus from construction until onExit.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.bluetooth.AuthResultEvent;
import com.xiaomi.mico.bluetooth.AuthWebActivity;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.passport.LocalFeatures.LocalFeaturesManagerFuture;
import com.xiaomi.passport.accountmanager.MiAccountManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepAuthV2 extends ViewStep {
    public final static String actionDone = "AUTH_ACTION_DONE";
    public static final String actionHelp = "AUTH_ACTION_HELP";
    public final static String actionReauth = "AUTH_ACTION_REAUTH";
    private static String accountUrl = "https://account.xiaomi.com/";
    public final static String actionCancel = "AUTH_ACTION_CANCLE";
    public final static String actionFail = "AUTH_ACTION_FAIL";
    public static final String keyAuthAction = "AUTH_ACTION";
    public final static String keyAccountAuthAddress = "ACCOUNT_AUTH_ADDRESS";
    @BindView(R.id.auth_root_layout)
    View rootView;
    LocalFeaturesManagerFuture qrFuture;
    /**
     * Set when authorization starts and cleared by whichever result handler runs first.
     */
    private boolean awaitingResult;
    /**
     * Start of the attempt in epoch milliseconds; it stays zero until startAuth runs, which
     * suppresses the duration stat.
     */
    private long startTime;
    private String authUrl;

    public StepAuthV2(StepListener context, ViewGroup parent, String url) {
        super(context, parent);
        inflateView(R.id.step_auth, R.layout.activity_guide_auth_v2);
        ButterKnife.bind(this, getView());
        authUrl = url;
        // Registration happens here, ahead of startAuth, so the step is subscribed before the web
        // activity is opened.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(url)) {
            startAuth(url);
        }
    }

    @OnClick({R.id.auth_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_finish:
                // The finish button exits as done without waiting for any result.
                getParams().put(keyAuthAction, actionDone);
                onExit();
                break;
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> stepArgs) {
        super.onEnter(stepArgs);
        // A step built with an empty URL never started authorization, so it exits as failed on
        // entry.
        if (TextUtils.isEmpty(authUrl)) {
            getParams().put(keyAuthAction, actionFail);
            onExit();
            return;
        }
    }

    @Override
    public void onStepResume() {
        super.onStepResume();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void startAuth(String callback) {
        awaitingResult = true;
        startTime = System.currentTimeMillis();
        // Login state picks the path: the web activity when logged in, QR scan handling otherwise.
        if (LoginManager.getInstance().isLoggedIn()) {
            openAuthWebActivity(callback);
        } else {
            startQrAuth(callback);
        }
    }

    private void openAuthWebActivity(String callback) {
        Intent intent = new Intent(getContext(), AuthWebActivity.class);
        intent.putExtra("common_web_url", callback);
        intent.putExtra("fullscreen", false);
        getContext().startActivity(intent);
    }

    private void startQrAuth(String callback) {
        // The callback runs on a Handler bound to the calling thread's looper.
        qrFuture = MiAccountManager.get(getContext()).getLocalFeatures()
                .handleLoginQRCodeScanResult(callback, (Activity) getContext(), new Bundle(),
                        future -> handleAuthFuture(future), new Handler());
    }

    private void handleAuthFuture(LocalFeaturesManagerFuture future) {
        try {
            // getResult sits inside the try, so any failure of the request counts as a failed
            // authorization; a null bundle is ignored and leaves the step waiting.
            Bundle result = (Bundle) future.getResult();
            if (result != null)
                onAuthResult(result.getBoolean("booleanResult"));
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("handleLoginQRCodeScanResult exception");
            onAuthResult(false);
        }
    }

    private void onAuthResult(boolean result) {
        if (!awaitingResult) return;
        awaitingResult = false;
        if (result) {
            recordAuthDuration(System.currentTimeMillis() - startTime);
            StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_success");
            XLog.d("qr auth success");
            // Only this path sets INIT_ACTION and records the success or fail count event.
            getParams().put("INIT_ACTION", "INIT_ACTION_INIT");
            getParams().put("AUTH_ACTION", "AUTH_ACTION_DONE");
            onExit();
        } else {
            StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_fail");
            XLog.d("qr auth fail");
            getParams().put("AUTH_ACTION", "AUTH_ACTION_FAIL");
            onExit();
        }
    }

    /**
     * Handles results delivered by EventBus; unlike onAuthResult it records only the duration
     * stat, not the count event, and sets no INIT_ACTION.
     */
    private void onQrAuthResponse(boolean result) {
        if (!awaitingResult) return;
        awaitingResult = false;
        if (result) {
            recordAuthDuration(System.currentTimeMillis() - startTime);
            XLog.d("qr auth success handleQRAhthResponse");
            getParams().put("AUTH_ACTION", "AUTH_ACTION_DONE");
            onExit();
        } else {
            XLog.d("qr auth fail handleQRAhthResponse");
            getParams().put("AUTH_ACTION", "AUTH_ACTION_FAIL");
            onExit();
        }
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinish(AuthResultEvent event) {
        onQrAuthResponse(event.success);
    }

    @Override
    public String getStepName() {
        return "StepAuth";
    }

    private void recordAuthDuration(long duration) {
        // Duration is logged in seconds, e.g. 12345 ms becomes "12.345".
        if (BindDeviceInfo.getInstance() != null && startTime > 0) {
            StatManger.INSTANCE.recordCountEventBySelf(StatKey.INIT_PROCESS_FLOW, BindDeviceInfo.getInstance().getDeviceId(), BindDeviceInfo.getInstance().getHardware().getName(), "process", "auth_success", "duration", String.valueOf((float) duration / 1000));
        }
    }
}
