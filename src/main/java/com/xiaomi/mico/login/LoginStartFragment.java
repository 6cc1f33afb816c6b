/*
 * Shows the login start screen: a checkbox, a text with agreement and privacy links, and a login
 * button. Pressing login with the box ticked records agreement and calls the host's onLoginSuccess
 * at once. With the box unticked it shows a dialog; its agree button goes through
 * AgreeClickListener and DelayedLoginRunnable to the same host call. The host is the attached
 * context, which must implement LoginHost, and the view fields and click wiring come from
 * ButterKnife binding in onCreateView.
 */
package com.xiaomi.mico.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.privacy.PrivacyManager;
import com.xiaomi.mico.utils.StatusBarUtils2;
import com.xiaomi.mico.widget.DialogUtilsKt;

import app.link.WebLinkSpan;

import app.stats2.StatsReporter;

import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

public class LoginStartFragment extends BaseFragment {

    private LoginHost loginHost;
    @BindView(R.id.login_ck)
    CheckBox loginCk;
    private AlertDialog agreementDialog;

    @BindView(R.id.protocol)
    TextView protocol;

    /**
     * Static accessor so DelayedLoginRunnable can reach the private host field; it holds null
     * until onAttach has run.
     */
    static LoginHost getLoginHost(LoginStartFragment fragment) {
        return fragment.loginHost;
    }

    // Makes the agreement and privacy parts of the text clickable links.
    private SpannableString buildProtocolText() {
        String preStr = getString(2131953334);
        String agreementStr = getString(2131953340);
        String joinStr = getString(2131952325);
        String privacyStr = getString(2131953333);
        // The shown text is prefix + agreement + joiner + privacy in that order, and the span
        // indices below are computed from this order.
        String agreementStrShow = preStr.concat(agreementStr).concat(joinStr).concat(privacyStr);
        // Counts back from the end. With lengths prefix 5, agreement 4, joiner 1 and privacy 6,
        // the total is 16, so the agreement starts at 16-6-1-4=5, right after the prefix, and ends
        // at 9.
        int agreeStartIndex = agreementStrShow.length() - privacyStr.length() - joinStr.length() - agreementStr.length();
        int agreeEndIndex = agreeStartIndex + agreementStr.length();
        // Privacy occupies the last privacyStr.length() characters; in the example above that is
        // 10 to 16.
        int privacyStartIndex = agreementStrShow.length() - privacyStr.length();
        int privacyEndIndex = agreementStrShow.length();

        SpannableString protocolSpn = new SpannableString(agreementStrShow);
        // Each link span covers only its own substring, so taps on the prefix or joiner do
        // nothing.
        protocolSpn.setSpan(new WebLinkSpan(getContext(), agreementStr, BluetoothHelpUrls.getAgreementUrl()),
                agreeStartIndex, agreeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolSpn.setSpan(new WebLinkSpan(getContext(), privacyStr, BluetoothHelpUrls.getPrivacyProtocolUrl()),
                privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return protocolSpn;

    }

    private void initProtocolView() {
        // A transparent highlight hides the selection color that would otherwise flash over a
        // tapped link.
        protocol.setHighlightColor(Color.TRANSPARENT);
        protocol.setText(buildProtocolText());
        // Clickable spans receive taps only with LinkMovementMethod set; without it the links
        // would be plain text.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the builder handed over by createCustomDialog and returns Unit because it is passed as
     * a Kotlin function. Agree goes to AgreeClickListener; the negative button has no listener and
     * only closes the dialog; with cancelable false, back and outside taps do not close it.
     */
    private Unit setupAgreementDialog(AlertDialog.Builder builder) {
        builder.setTitle(2131954596);
        builder.setMessage(buildProtocolText());
        builder.setPositiveButton(2131954573, new AgreeClickListener(this));
        builder.setNegativeButton(2131952076, null);
        builder.setCancelable(false);
        return Unit.INSTANCE;
    }

    private void setupViews() {
        initProtocolView();
    }

    /**
     * Does nothing when detached (no context). Otherwise it builds the dialog on first use and
     * reuses the same instance on later calls.
     */
    private void showAgreementDialog() {
        if (getContext() == null) {
            return;
        }
        if (agreementDialog == null) {
            agreementDialog = DialogUtilsKt.createCustomDialog(getContext(),
                    2132017580, this::setupAgreementDialog);
        }
        agreementDialog.show();
        ((TextView) agreementDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showRegionNotice() {
        // Informational dialog whose single button only closes it.
        new CommonAlertDialog.Builder(getContext())
                .setTitle(2131953297)
                .setMessage(2131953295)
                .setPositiveButton(2131955915, null).showDialog();
    }

    @Override
    protected void onActivate() {
        super.onActivate();

        // Fills the protocol text, which needs the protocol view bound in onCreateView.
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast, since every login action is delegated to the host.
        if (!(context instanceof LoginHost)) {
            throw new IllegalStateException("LoginStartFragment's host activity must process login.");
        }
        loginHost = (LoginHost) context;
    }

    /**
     * Receives clicks on both the checkbox and the login button, wired by
     * LoginStartFragment_ViewBinding.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_ck:
                // The checkbox toggles itself; this branch only reports the click.
                StatsReporter.clickPageButton("login_log_signup", "check_box");
                break;
            case R.id.login_btn:
                StatsReporter.clickPageButton("login_log_signup", "single_btn");
                // Ticked box: the same steps the dialog path takes, without the 500 ms delay.
                if (loginCk.isChecked()){
                    UserPreference.setPrivacyAgreement(true);
                    PrivacyManager.INSTANCE.addCallback(() -> {
                    });
                    loginHost.onLoginSuccess();
                }else {
                    // Unticked box: login waits until the user agrees in the dialog.
                    showAgreementDialog();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatsReporter.showPage("login_log_signup", false);
        View view = inflater.inflate(2131558822, container, false);
        // Assigns loginCk and protocol and wires clicks; both fields stay null until this runs.
        ButterKnife.bind(this, view);

        StatusBarUtils2.applyStatusBarOffset(getHostActivity(), view.findViewById(R.id.status_placeholder));

        // Area code falls back to CN when unset, so the notice appears only when the stored code
        // equals TW.
        if (PreferenceUtils.getString2(MicoApplication.globalContext, "area_code", AreaCode.CN.getCode())
                .equals(AreaCode.TW.getCode())) {
            showRegionNotice();
        }

        view.findViewById(R.id.login_icon);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still on screen so it does not outlive the destroyed fragment.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }
}
