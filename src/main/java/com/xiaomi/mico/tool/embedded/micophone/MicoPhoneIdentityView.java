/*
 * Form view for entering a phone number and a validation code, with a code button whose text
 * counts down after a code is requested. After inflation the fields are bound, and edits to either
 * input hide the error text. Callers read getPhoneNumber and getValidateCode, check
 * isPhoneNumberValid, and call startCountdown once a code is sent. The one piece of shared state
 * is the countdown subscription: startCountdown replaces it and onDetachedFromWindow cancels it,
 * and the code button is restored whenever a run ends or is cut short on detach.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

public class MicoPhoneIdentityView extends LinearLayout {
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.phoneNum_et)
    EditText phoneNumEt;
    @BindView(R.id.validate_code_error_tv)
    TextView validateCodeErrorTv;
    @BindView(R.id.validate_code_tv)
    TextView validateCodeTv;
    @BindView(R.id.validate_et)
    EditText validateEt;
    /**
     * Holds the live countdown. It is null when no countdown was started or after the view was
     * detached.
     */
    private Subscription countdownSubscription;

    public MicoPhoneIdentityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
    }

    /**
     * Takes the elapsed tick and shows the seconds left, for example -1 gives "60s ", 0 gives "59s
     * " and 59 gives "0s ".
     */
    private void updateCountdown(Long countdown) {
        this.validateCodeTv.setText(String.valueOf(Long.valueOf(59 - countdown.longValue())).concat("s "));
    }

    private void resetValidateCode() {
        this.validateCodeTv.setText(R.string.get_validate_code);
        this.validateCodeTv.setEnabled(true);
    }

    public boolean isPhoneNumberValid() {
        // All whitespace is stripped first, so a number typed in spaced groups is checked as one
        // run of digits.
        String phoneNumber = this.phoneNumEt.getText().toString().replaceAll("\\s*", "");
        // The cleaned string must be exactly 11 digits starting with 13 to 19. Eleven digits
        // beginning 15 pass, while ten digits or a leading 12 fail.
        if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
            return false;
        }
        return true;
    }

    /**
     * The code button is disabled here and re-enabled in the completion handler, or when the view
     * is detached, through resetValidateCode.
     */
    public void startCountdown() {
        this.validateCodeTv.setEnabled(false);
        // Cancelling the previous run stops two countdowns writing to the button at once. The
        // cancelled run's completion handler does not fire, so the button stays disabled for the
        // new run.
        if (this.countdownSubscription != null) {
            this.countdownSubscription.unsubscribe();
        }
        // Ticks once a second for 60 seconds, then re-enables the code button
        this.countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS).startWith(-1L).take(61).observeOn(AndroidSchedulers.mainThread()).subscribe(elapsed -> {
            // -1 arrives at once and shows 60s. Then 0 to 59 arrive a second apart, 61 values in
            // all, so the text ends at "0s " just before completion.
            this.updateCountdown(elapsed);
        }, error -> {
        }, () -> {
            this.resetValidateCode();
        });
    }

    public String getPhoneNumber() {
        // Uses the same whitespace stripping as isPhoneNumberValid, so the value returned is the
        // one that was validated.
        return this.phoneNumEt.getText().toString().replaceAll("\\s*", "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a countdown that is still running is cancelled and the button reset. A finished one
        // already reset itself in its completion handler.
        if (this.countdownSubscription != null && !this.countdownSubscription.isUnsubscribed()) {
            this.countdownSubscription.unsubscribe();
            this.resetValidateCode();
        }
        this.countdownSubscription = null;
    }

    public String getValidateCode() {
        return this.validateEt.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields must be bound before the watchers are attached, since both listeners work
        // through the bound views.
        ButterKnife.bind(this);
        this.phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit to the phone number hides a previously shown code error.
                MicoPhoneIdentityView.this.validateCodeErrorTv.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.validateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Editing the code also hides the error, so the message goes away as soon as the
                // user starts correcting it.
                MicoPhoneIdentityView.this.validateCodeErrorTv.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setDesVisibility(int visibility) {
        this.desTv.setVisibility(visibility);
    }

    public void setPhoneNumEtEnable(boolean enable) {
        this.phoneNumEt.setEnabled(enable);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumEt.setText(phoneNumber);
    }

    public void setValidateCodeErrorVisible(int visibility) {
        this.validateCodeErrorTv.setVisibility(visibility);
    }

    /**
     * Overwrites the code button text directly. A running countdown replaces it again on its next
     * tick.
     */
    public void setValidateTvCode(String code) {
        this.validateCodeTv.setText(code);
    }
}
