/*
 * Decides at most once per calendar day whether to show a dialog about an automatic-deduct
 * contract, and shows it. checkDeductContract first compares today's date with the stored
 * PRE_CHECK_DAY value and then asks VipStatusManager for the member status. Only a VIP result
 * leads to fetching the next contract deduct, and only a contract that is in effect, not agreed
 * and flagged withinFiveDays opens the dialog. Showing the dialog stores today's date and keeps
 * the contract in nextContractDeduct for the button handler. Either button submits the contract id
 * through PaymentService, and the create button also opens MiAudioBookVipActivity.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.api.service.PaymentService;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.SharedPrefsUtil;
import com.xiaomi.mico.setting.MiAudioBookVipActivity;
import com.xiaomi.mico.tool.embedded.activity.oauth.VipStatusManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.e_2;

public class DeductContractDialogHelper {
    public static final String PRE_CHECK_DAY_KEY = "PRE_CHECK_DAY";

    /**
     * Used to inflate the layout, host the dialog and start the next screen.
     */
    private final BaseActivity activity;

    /**
     * Stays null until showDeductContractDialog first runs, which is why dismissDialog checks it.
     */
    @Nullable
    private CommonDialog dialog;

    /**
     * Set only just before the dialog is shown; while it is null, onViewClicked dismisses without
     * submitting anything.
     */
    private Payment.NextContractDeduct nextContractDeduct;


    public DeductContractDialogHelper(BaseActivity activity) {
        this.activity = activity;
    }

    private void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    private void loadNextContractDeduct() {
        VipStatusManager.getInstance().getNextContractDeduct(false)
                .subscribe(
                        nextContractDeduct -> {
                            handleNextContractDeduct(nextContractDeduct);
                        },
                        throwable -> {
                            onNextContractDeductError(throwable);
                        });
    }

    /**
     * A non-VIP status ends the check with only a log line, and PRE_CHECK_DAY is left unchanged.
     */
    private void handleMemberStatus(Payment.MiAudioBookMemberStatus status) {
        boolean vipOpened = status.vip;

        XLog.tag("DeductContractDialogHelper").d("check, vipOpened: %b", vipOpened);
        if (vipOpened) {
            loadNextContractDeduct();
        }
    }

    private static void onVipStatusError(Throwable throwable) {
        XLog.tag("DeductContractDialogHelper").e("check, get vip status failed");
    }

    private void handleNextContractDeduct(Payment.NextContractDeduct nextContractDeduct) {
        boolean inEffect = nextContractDeduct.isInEffect();
        boolean agreeDeduct = nextContractDeduct.getIsAgreeDeduct();
        Payment.NextContractDeduct.LastDayInfo lastDayInfo = nextContractDeduct.withinFiveDays();
        XLog.tag("DeductContractDialogHelper").d("getNextContractDeduct, inEffect: %b, isAgreeDeduct: %b, withinFiveDays: %b, ", inEffect, agreeDeduct, lastDayInfo.withinFiveDays);

        // All three conditions must hold; for example, an in-effect contract that is already
        // agreed shows no dialog. The contract is stored before the dialog appears so that the
        // button handler can read its id.
        if (inEffect && !agreeDeduct && lastDayInfo.withinFiveDays) {
            this.nextContractDeduct = nextContractDeduct;
            showDeductContractDialog(lastDayInfo.lastDay);
        }
    }

    private static void onNextContractDeductError(Throwable throwable) {
        XLog.tag("DeductContractDialogHelper").e("getNextContractDeduct failed");
    }

    private void onRootClick(View view) {
        dismissDialog();
    }

    /**
     * Passes the contract id with the current time in milliseconds and returns the call for
     * ApiManager to enqueue.
     */
    private static e_2 requestWriteDeductContract(String deductContractId, PaymentService service) {
        return (service.writeDeductContract(deductContractId, System.currentTimeMillis()));
    }

    public static void submitDeductContract(String deductContractId) {
        // Static, so it needs no helper instance; the request is queued and its result is not
        // handled here.
        ApiManager.getInstance().enqueue(service -> requestWriteDeductContract(deductContractId, service), PaymentService.class, null);
    }

    public void checkDeductContract() {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            XLog.tag("DeductContractDialogHelper").w("check, do not need check, ApiConstants.isAreaCodeInTaiWan()");
            return;
        }

        // A missing value yields the default, which cannot equal a formatted date, so the first
        // run always goes on to the status request.
        String preCheckDay = SharedPrefsUtil.getString(MicoApplication.getGlobalApplication(), PRE_CHECK_DAY_KEY, "");
        String formatDate = "yyyy-MM-dd";
        // The day key uses the yyyy-MM-dd pattern in the device's default locale and time zone,
        // and must match the key written in showDeductContractDialog.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatDate, Locale.getDefault());
        String today = dateFormat.format(new Date());
        // The day is written only when the dialog is shown, so a check that ends without a dialog
        // runs again on the next call that same day.
        if (preCheckDay.equals(today)) {
            XLog.tag("DeductContractDialogHelper").d("check, preCheckDay: %s", preCheckDay);
            return;
        }

        VipStatusManager.getInstance().

                getMemberStatus(true)
                .subscribe(status -> {
                    handleMemberStatus(status);
                }, throwable -> {
                    onVipStatusError(throwable);
                });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.cancel_create, R.id.to_create})
    @Optional
    public void onViewClicked(View view) {
        // Both ids take one path: dismiss, then submit the contract if one is known, so cancelling
        // also submits it; only to_create additionally opens the VIP screen.
        switch (view.getId()) {
            case R.id.cancel_create:
            case R.id.to_create:
                dismissDialog();
                if (nextContractDeduct != null) {
                    submitDeductContract(nextContractDeduct.getDeductContractId());
                    if (view.getId() == R.id.to_create) {
                        MiAudioBookVipActivity.start(
                                activity);
                    }
                }
        }

    }

    public void showDeductContractDialog(long leftDays) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_deduct_contract, null);
        // Binding attaches onViewClicked to the cancel_create and to_create buttons in this
        // freshly inflated layout.
        ButterKnife.bind(this, contentView);
        ((TextView) contentView.findViewById(R.id.tvLastDays)).setText(String.format(contentView.getResources().getString(R.string.mi_audio_book_deduct_contract_hint), leftDays));

        dialog = CommonDialog.create(activity, contentView);
        dialog.setCancelable(true);
        // A tap on the root outside the container dismisses the dialog; the container's own
        // listener consumes taps inside it so they never reach the root.
        contentView.setOnClickListener(this::onRootClick);
        contentView.findViewById(R.id.dialogContainer).setOnClickListener(DeductContractDialogHelper::onDialogContainerClick
        );
        dialog.show();
        String formatDate = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatDate, Locale.getDefault());
        String today = dateFormat.format(new Date());
        // Written after the dialog is shown so that later checks on the same day stop early.
        SharedPrefsUtil.putString(MicoApplication.getGlobalApplication(), PRE_CHECK_DAY_KEY, today);
    }

    private static void onDialogContainerClick(View view) {
        // Do nothing on content click
    }

}
