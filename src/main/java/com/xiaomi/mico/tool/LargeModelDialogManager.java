/*
 * Drives the large-model agreement flow from one lazily created instance. The check asks the
 * server whether the user has agreed. If not, it shows a non-cancelable agreement dialog with a
 * tappable user-agreement link. Rejecting there opens a decline dialog, which either leads back to
 * the agreement or sends the refusal. Agreeing or refusing calls signAgreeLargeModel with
 * AgreeListener or DisagreeListener, and those report to the caller's AgreementCallback.
 * setLargeModelAgreement and checkLargeModelAgreement first require
 * MicoDeviceUtils.hasLlmZoneV2(); without it they only log and return, never calling the callback.
 */
package com.xiaomi.mico.tool;

import logging.Logger3;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.WebLinkSpan;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.dialog.DialogManager;
import com.xiaomi.mico.home.ui.HomeActivity;

public class LargeModelDialogManager {
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully constructed object.
     */
    private static volatile LargeModelDialogManager instance;

    private LargeModelDialogManager() {}

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static LargeModelDialogManager getInstance() {
        if (instance == null) {
            synchronized (LargeModelDialogManager.class) {
                if (instance == null) {
                    instance = new LargeModelDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the decline dialog. It is wired to the agreement dialog's positive button, which
     * carries the reject label.
     */
    private void onReturnToAgreement(Context context, AgreementCallback callback,
                                     DialogInterface dialog, int which) {
        showDeclineDialog(context, callback);
    }

    /**
     * Sends the acceptance and closes the dialog without waiting for the response; the outcome
     * reaches the callback later through AgreeListener.
     */
    private void onAgreeClicked(AgreementCallback callback, DialogInterface dialog, int which) {
        ApiHelper.signAgreeLargeModel(true, new AgreeListener(this, callback));
        DialogManager.closeDialogAsync();
    }

    /**
     * Sends the refusal the same way, and DisagreeListener reports the outcome.
     */
    private void onDisagreeClicked(AgreementCallback callback, DialogInterface dialog, int which) {
        ApiHelper.signAgreeLargeModel(false, new DisagreeListener(this, callback));
        DialogManager.closeDialogAsync();
    }

    /**
     * Reuses the agreement layout with the decline title and subtitle. Because it is
     * non-cancelable, the user can leave only by a button: positive rebuilds the agreement dialog,
     * negative sends the refusal.
     */
    private void showDeclineDialog(Context context, AgreementCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_large_model_dialog, null);

        TextView title = view.findViewById(R.id.dialog_title);
        title.setText(R.string.large_model_decline_title);

        TextView subtitle = view.findViewById(R.id.dialog_subtitle);
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(R.string.large_model_decline_subtitle);

        new CommonAlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(
                R.string.large_model_return_agreement,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAgreementDialog(context, callback);
                    }
                })
            .setNegativeButton(
                R.string.large_model_reject,
                (dialog, which) -> onDisagreeClicked(callback, dialog, which))
            .showDialog();
    }

    /**
     * Sends the choice with no UI and no callback. The result is only logged, so callers never
     * learn of a failure.
     */
    public void setLargeModelAgreement(boolean isAgree) {
        if (!MicoDeviceUtils.hasLlmZoneV2()) {
            Logger3.log("LLMDialogManager agreeLargeModelAgreement not have llm_zone_v2");
            return;
        }
        ApiHelper.signAgreeLargeModel(
                isAgree,
                new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger3.log("LLMDialogManager agreeLargeModelAgreement onSuccess : " + result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.log(
                                "LLMDialogManager agreeLargeModelAgreement onFailure : "
                                        + error.getCode()
                                        + ","
                                        + error.getMessage());
                    }
                });
    }

    /**
     * Fetches the stored agreement state and decides what to show. host supplies the context and
     * the progress dialog that is dismissed before any prompt appears.
     */
    public void checkLargeModelAgreement(
            ProgressDialogHost host, boolean isSilent, AgreementCallback callback) {
        if (!MicoDeviceUtils.hasLlmZoneV2()) {
            Logger3.log("LLMDialogManager checkAgreeLargeModelAgreement not have llm_zone_v2");
            return;
        }
        ApiHelper.getIsAgreeLargeModel(
                new ApiRequest.Listener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean result) {
                        Logger3.log("LLMDialogManager checkAgreeLargeModelAgreement onSuccess : " + result);

                        // Cases: true calls onAlreadyAgreed; false with isSilent does nothing.
                        // False without isSilent, or a null result even when silent, falls to the
                        // else branch and prompts the user.
                        if (result != null && (result || isSilent)) {
                            // Already agreed, or a silent check: only notify when agreed
                            if (result && callback != null) {
                                callback.onAlreadyAgreed();
                            }
                        } else {
                            host.dismissProgressDialog();
                            // A HomeActivity host hands the prompt to DialogManager.pushDialog
                            // under the LLM_DIALOG_STEP_ONE key; any other host gets the agreement
                            // dialog at once.
                            if (host instanceof HomeActivity) {
                                DialogManager.pushDialog(
                                        1,
                                        "LLM_DIALOG_STEP_ONE",
                                        null,
                                        null);
                            } else {
                                showAgreementDialog(host.getContext(), callback);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // A silent check leaves the UI untouched on failure and only logs.
                        // Otherwise the progress dialog is dismissed and a generic failure toast
                        // is shown.
                        if (!isSilent) {
                            host.dismissProgressDialog();
                            ToastUtil.showToastResId(R.string.toast_hint_of_failed);
                        }
                        Logger3.log(
                                "LLMDialogManager checkAgreeLargeModelAgreement onFailure : "
                                        + error.getCode()
                                        + ","
                                        + error.getMessage());
                    }
                });
    }

    /**
     * callback may be null, since AgreeListener and DisagreeListener both check it before use.
     */
    public void showAgreementDialog(Context context, AgreementCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_large_model_dialog, null);
        TextView subtitle = view.findViewById(R.id.dialog_subtitle);
        subtitle.setVisibility(View.VISIBLE);

        String part1 = context.getResources().getString(R.string.large_model_agree_subtitle_part1);
        String part2 = context.getResources().getString(R.string.large_model_agree_subtitle_part2);
        String part3 = context.getResources().getString(R.string.large_model_agree_subtitle_part3);
        // The parts are joined so that part2 can be found by offsets alone. For example, with a
        // 10-character part1 and a 6-character part2, the link span covers characters 10 up to 16,
        // end exclusive.
        String descriptions = part1.concat(part2).concat(part3);

        SpannableString spannableString = new SpannableString(descriptions);
        String userAgreementUrl = BluetoothHelpUrls.getUserAgreementPageUrl();
        WebLinkSpan webLinkSpan = new WebLinkSpan(context, part2, userAgreementUrl);
        spannableString.setSpan(webLinkSpan, part1.length(), part1.length() + part2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight hides the press highlight on the link, and LinkMovementMethod
        // is what lets the span receive taps.
        subtitle.setHighlightColor(Color.TRANSPARENT);
        subtitle.setText(spannableString);
        subtitle.setMovementMethod(LinkMovementMethod.getInstance());

        // The positive button carries the reject text and opens the decline dialog; the negative
        // button carries the agree text and signs the agreement.
        new CommonAlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .setPositiveButton(
                R.string.large_model_reject,
                (dialog, which) -> onReturnToAgreement(context, callback, dialog, which))
            .setNegativeButton(
                R.string.large_model_agree,
                (dialog, which) -> onAgreeClicked(callback, dialog, which))
            .showDialog();
    }

    /**
     * The four agree and disagree methods are called by AgreeListener and DisagreeListener;
     * onAlreadyAgreed is called only by checkLargeModelAgreement.
     */
    public interface AgreementCallback {
        void onDisagreeSuccess();

        void onAgreeSuccess();

        void onAgreeFailure();

        void onDisagreeFailure();

        void onAlreadyAgreed();
    }
}
