/*
 * Home screen for an account with no bound device. It offers add-device scanning, QR binding, VoIP
 * calling and logout, routing each through onClick. onCreate binds views, registers with EventBus,
 * initialises VoIP, hides the VoIP entry for the Taiwan area code, and fills the recycler and the
 * agreement links. While registered, a failed auth result shows a toast, and a logout event sends
 * the user to LoginActivity and finishes. onDestroy unregisters, so the two @Subscribe handlers
 * run only between these calls. Tapping add-device also starts a token refresh in the background;
 * its result only reaches the two static helpers at the bottom.
 */
package com.xiaomi.mico.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.detail.LogoutHelper;

import com.elvishew.xlog.XLog;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.SmartHomeRc4Manager;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.BindDeviceScanActivity;
import com.xiaomi.mico.bluetooth.QRScanAuthActivity;
import com.xiaomi.mico.bluetooth.AuthResultEvent;
import com.xiaomi.mico.bluetooth.UserAgreementUrls;
import com.xiaomi.mico.common.util.AccountUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.WeakActivityHelper;
import com.xiaomi.mico.common.widget.WebLinkSpan;
import com.xiaomi.mico.login.LoginActivity;
import com.xiaomi.mico.tool.embedded.voip.VOIPActivityV2;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoMicoActivity extends BaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.mi_recycler_view)
    RecyclerView miRecyclerView;

    @BindView(R.id.qr_bind_iv)
    ImageView qrBindImgView;

    @BindView(R.id.login_protocol)
    TextView protocol;

    private NoMicoRecyclerAdapter adapter;

    @OnClick({R.id.add_mico_button, R.id.qr_bind_iv, R.id.voip_entry,R.id.logout_button
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_mico_button:
                // Both extras are true, so the scan screen can tell it came from this screen.
                Intent intent = new Intent(this, BindDeviceScanActivity.class);
                intent.putExtra("show_switch_account", true);
                intent.putExtra("is_from_no_mico", true);
                startActivity(intent);
                // The refresh starts after the scan screen is launched and does not block it. A
                // token goes to onRefreshTokenSuccess and a failure to logRefreshTokenError.
                SmartHomeRc4Manager.getInstance().refreshToken().subscribe(token -> onRefreshTokenSuccess(token),
                        error -> logRefreshTokenError(error));
                break;
            case R.id.qr_bind_iv:
                // All three flags are set to true on the same launch.
                Intent qrScanIntent = new Intent(getContext(), QRScanAuthActivity.class);
                qrScanIntent.putExtra("FOR_DEVICE_INIT", true);
                qrScanIntent.putExtra("TO_MAIN_ACTIVITY", true);
                qrScanIntent.putExtra("FOR_ADD_CONTACT", true);
                getContext().startActivity(qrScanIntent);
                break;
            case R.id.voip_entry:
                VOIPActivityV2.startVoipCall(getContext(), true);
                break;
            case R.id.logout_button:
                // When no account info is found, an empty account name is passed to the logout
                // confirmation.
                AccountUtil.AccountInfo2 accountInfo = AccountUtil.getAccountInfo(LoginManager.getInstance().getPassportInfo().getUserId());
                String account = accountInfo != null ? accountInfo.userName : "";

                LogoutHelper.showLogoutConfirm(getContext(), account);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_no_mico);
        ButterKnife.bind(this);
        // Registration lets onAuthFinish and onAccountLogout receive events on the main thread. It
        // is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        VOIPActivityV2.initVoip(this);
        // The view is only hidden. It stays bound and keeps its click listener.
        if (ApiConstants.isAreaCodeInTaiWan()) {
            findViewById(R.id.voip_entry).setVisibility(View.GONE);
        }
        adapter = new NoMicoRecyclerAdapter(this, WeakActivityHelper.create(new WeakReference<>(this)));
        miRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        miRecyclerView.setAdapter(adapter);
        setupAgreementText();
    }

    private void setupAgreementText() {
        // The offsets assume a fixed layout of tip_agreement_only. text1 is characters 1 to 4 and
        // text2 is 8 to 11, so the string needs at least 12 characters or substring throws.
        String pick = getResources().getString(R.string.tip_agreement_only);
        SpannableString spanned = new SpannableString(pick);
        String text1 = pick.substring(1, 5);
        String text2 = pick.substring(8, 12);
        int colorText1Start = 0;
        int colorText2Start = 7;
        // spans also cover the character on each side of the link text
        int colorText1End = colorText1Start + text1.length() + 2;
        int colorText2End = colorText2Start + text2.length() + 2;
        spanned.setSpan(new WebLinkSpan(this, text1, UserAgreementUrls.getFirstUrl()), colorText1Start, colorText1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new WebLinkSpan(this, text2, UserAgreementUrls.getSecondUrl()), colorText2Start, colorText2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocol.setHighlightColor(Color.TRANSPARENT);
        protocol.setText(spanned);
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinish(AuthResultEvent event) {
        // Only a failure is shown. A successful auth produces no feedback here.
        if (!event.success) {
            ToastUtil.showToastResIdWithContext(getContext(), R.string.qr_bind_fail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both callbacks are static, so the lambdas in onClick capture no reference to the activity.
     */
    private static void logRefreshTokenError(Throwable error) {
        XLog.tag("NoMicoActivity")
                .e("SmartHomeRc4Manager.getInstance().refreshToken() failed", error);
    }

    private static void onRefreshTokenSuccess(String token) {
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLogout(MicoEvent.AccountLogoutEvent event) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
