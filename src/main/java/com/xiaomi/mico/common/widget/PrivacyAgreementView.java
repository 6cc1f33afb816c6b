/*
 * Privacy consent panel that sits inside an AlertDialog the caller hands over through setDialog.
 * Once inflated, ButterKnife binds the child views, and the panel builds one line holding two
 * tappable links, privacy policy and user agreement, each opening a web page. Taps on the checkbox
 * and on both buttons are reported to stats. Only the right button stores consent, dismisses the
 * dialog and reports agreement. The back key is swallowed while the dialog is open, so it cannot
 * close the dialog.
 */
package com.xiaomi.mico.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.PrivacyDotUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import app.stats2.StatsReporter;

public class PrivacyAgreementView extends LinearLayout {

    /**
     * The dialog hosting this panel; setDialog sets it, and dismissDialog clears it once it has
     * closed the dialog.
     */
    private AlertDialog dialog;

    @BindView(R.id.privacy_tv)
    TextView privacyTv;

    @BindView(R.id.privacy_desc)
    TextView privacyDesc;
    @BindView(R.id.ck_protocol)
    CheckBox ckProtocol;

    public PrivacyAgreementView(Context context) {
        super(context);
    }

    public PrivacyAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dismisses the dialog only while it is showing and then drops the reference, so repeat calls
     * do nothing; a dialog that is set but not showing is kept.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Builds "privacy、statement" and links each part separately, leaving the separator as plain
     * text.
     */
    private void setupPrivacyText() {
        String privacy = getContext().getString(2131954569);
        String statement = getContext().getString(2131954586);
        String split = "、";
        String text = privacy.concat(split).concat(statement);
        int privacyColorStart = 0;
        int privacyColorEnd = privacy.length();
        // Span offsets, e.g. a 4-character privacy string and a 6-character statement give links
        // over [0,4) and [5,11), with the separator at index 4.
        int splitColorStart = privacyColorEnd + split.length();
        int splitColorEnd = splitColorStart + statement.length();
        SpannableString privacyString = new SpannableString(text);
        WebLinkSpan privacyClickableSpan =
                new WebLinkSpan(getContext(), privacy, BluetoothHelpUrls.getPrivacyPolicyUrl(), true);
        privacyString.setSpan(privacyClickableSpan, privacyColorStart, privacyColorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        WebLinkSpan statementClickableSpan =
                new WebLinkSpan(getContext(), statement, BluetoothHelpUrls.getUserAgreementPageUrl(), true);
        privacyString.setSpan(statementClickableSpan, splitColorStart, splitColorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a colored block from flashing behind a link when it is
        // tapped.
        privacyTv.setHighlightColor(Color.TRANSPARENT);
        privacyTv.setText(privacyString);
        // LinkMovementMethod is what delivers taps to the clickable spans; without it the links
        // would not respond.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens CommonWebActivity with the given title and URL, asking it to show the title at the top
     * and to hide the close control.
     */
    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("common_web_title", title);
        intent.putExtra("common_web_url", url);
        intent.putExtra("show_title_on_the_top", true);
        intent.putExtra("show_close_on_top", false);
        context.startActivity(intent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first: setupPrivacyText and the next line use privacyTv and
        // privacyDesc, which stay null until bind runs.
        ButterKnife.bind(this);
        setupPrivacyText();
        privacyDesc.setText(getResources().getString(2131954579));
    }

    @OnClick({R.id.bt_right, R.id.bt_left, R.id.ck_protocol})
    public void onViewClicked(View view) {
        // The checkbox and the left button only report the click and change no state.
        switch (view.getId()) {
            case R.id.ck_protocol:
                StatsReporter.clickPageButton("login_default_splash", "check_box");
                break;
            case R.id.bt_left:
                StatsReporter.clickPageButton("login_default_splash", "left_btn");
                break;
            case R.id.bt_right:
                StatsReporter.clickPageButton("login_default_splash", "right_btn");
                // Consent is saved before the dialog closes, and agreement is then reported under
                // two separate keys.
                UserPreference.setPrivacyAgreement(true);
                dismissDialog();
                PrivacyDotUtil.agreePrivacy(getContext(), "micoapp");
                PrivacyDotUtil.agreePrivacy(getContext(), "micoapp-user");
                break;
        }
    }

    public interface AgreementListener {

    }

    public void setListener(AgreementListener listener) {

    }

    /**
     * dialog must be non-null, since both listeners are set on it straight away; the dismiss
     * listener set here does nothing and replaces any earlier one.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
        this.dialog.setOnDismissListener(di -> {});
        // Consume the back key and show a hint instead of closing the dialog
        this.dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ToastUtil.showToastResId(2131954578);
                return true;
            }
            return false;
        });
    }
}
