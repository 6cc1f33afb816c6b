/*
 * Login screen that gates the account login behind an agreement checkbox. The start button works
 * only when the box is checked. It then records the privacy agreement, clears user data, cache,
 * playlist and device cache, opens LoginActivity and finishes. The register button instead opens
 * CommonWebActivity on the registration URL. onCreate must bind views through ButterKnife before
 * it fills the recycler list and builds the agreement text, whose two links sit at fixed character
 * offsets.
 */
package com.xiaomi.mico.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.UserAgreementUrls;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.WeakActivityHelper;
import com.xiaomi.mico.common.widget.WebLinkSpan;
import com.xiaomi.mico.main.NoMicoRecyclerAdapter;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import java.lang.ref.WeakReference;

/**
 * 只有音响账号登录页面
 */


public class LoginWithMusicActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.login_start_protocol)
    TextView protocol;
    @BindView(R.id.login_ck_protocol)
    CheckBox loginCk;
    @BindView(R.id.mi_recycler_view)
    RecyclerView miRecyclerView;

    private NoMicoRecyclerAdapter adapter;

    @OnClick({R.id.login_start_button, R.id.login_regist_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_start_button:
                // If the box is unchecked, nothing is cleared or saved. A toast asks for agreement
                // and the screen stays open.
                if (loginCk.isChecked()) {
                    UserPreference.setPrivacyAgreement(true);
                    // Local state from any earlier account is wiped before LoginActivity starts.
                    MicoApplication.getGlobalApplication().clearUserData();
                    MicoApplication.getGlobalApplication().clearCache();
                    MicoApplication.getGlobalApplication().clearPlaylist();
                    MicoApplication.getGlobalApplication().clearDeviceCache();
                    startActivity(new Intent(this, LoginActivity.class));
                    // Finishing removes this screen, so Back from LoginActivity does not return to
                    // it.
                    finish();
                } else {
                    ToastUtil.showToastResId(R.string.login_ck_agree);
                }
                break;
            case R.id.login_regist_button:
                // Opens in CommonWebActivity, which reads the title and URL from these two extras.
                // The agreement checkbox does not gate this path.
                Intent intent = new Intent(getContext(), CommonWebActivity.class);
                intent.putExtra("common_web_title", getResources().getString(R.string.common_regist));
                intent.putExtra("common_web_url", UserAgreementUrls.getRegistUrl());
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_disagree_agreement);
        // Must run before the lines below, which dereference the bound fields.
        ButterKnife.bind(this);
        // The adapter gets the activity directly and also a helper built from a WeakReference to
        // it.
        adapter = new NoMicoRecyclerAdapter(this, WeakActivityHelper.create(new WeakReference<>(this)));
        miRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        miRecyclerView.setAdapter(adapter);
        setupAgreementText();
    }

    private void setupAgreementText() {
        String pick = getResources().getString(R.string.tip_agreement);
        SpannableString spannedScope = new SpannableString(pick);
        // The offsets assume a fixed layout of the tip_agreement resource. text1 is characters 13
        // to 16 and text2 is characters 20 to 23. A translation shorter than 24 characters throws
        // StringIndexOutOfBoundsException here.
        String text1 = pick.substring(13, 17);
        String text2 = pick.substring(20, 24);
        int colorText1Start = 12;
        int colorText2Start = 19;
        // spans also cover the character on each side of the link text
        int colorText1End = colorText1Start + text1.length() + 2;
        int colorText2End = colorText2Start + text2.length() + 2;
        spannedScope.setSpan(new WebLinkSpan(this, text1, UserAgreementUrls.getFirstUrl()), colorText1Start, colorText1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedScope.setSpan(new WebLinkSpan(this, text2, UserAgreementUrls.getSecondUrl()), colorText2Start, colorText2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops a tapped link from flashing a background colour.
        protocol.setHighlightColor(Color.TRANSPARENT);
        protocol.setText(spannedScope);
        // Without LinkMovementMethod, the TextView does not pass taps on to the spans.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }
}
