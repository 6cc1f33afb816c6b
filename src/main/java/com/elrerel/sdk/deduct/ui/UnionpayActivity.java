/*
 * Runs one UnionPay payment for a caller and returns the outcome as an activity result. On
 * creation it reads the "payInfo" and "mode" extras and, if the "com.unionpay" app is installed,
 * hands them to UPPayAssistEx.startPay; otherwise it shows an install prompt. The plugin's reply
 * arrives in onActivityResult and is mapped to code 1 (success), 2 (cancel) or 3 (failure), with
 * an "errDesc" extra. The promptDialog field is shared by the prompt, configuration changes and
 * destruction.
 */
package com.elrerel.sdk.deduct.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.component.MarketUtils;
import com.elrerel.sdk.deduct.DeductResourceIds;
import com.elrerel.sdk.widget.AlertDialog;
import com.unionpay.UPPayAssistEx;

public class UnionpayActivity extends Activity {

    private static final String tag = "UnionpayActivity";
    /**
     * Set only by showInstallPrompt; cleared in onDestroy.
     */
    private AlertDialog promptDialog;

    static String getTag() {
        return tag;
    }

    /**
     * Every exit path ends here, so the caller always gets an "errDesc" extra along with the code.
     */
    private void setResultAndFinish(int result, String errDesc) {
        Intent intent = new Intent();
        intent.putExtra("errDesc", errDesc);
        setResult(result, intent);
        finish();
    }

    private void showInstallPrompt() {
        promptDialog = MarketUtils.showInstallPrompt(this,
                getResources().getString(
                        DeductResourceIds.mibi_paytool_app_not_installed,
                        getResources().getString(
                                DeductResourceIds.mibi_paytool_unionpay)),
                "com.unionpay", new MarketUtils.InstallPromptListener() {

                    @Override
                    public void onConfirm() {
                        MibiLog.d(getTag(), "confirm button clicked");
                        // Choosing to install is reported with code 3, like a failed payment,
                        // because no payment was made.
                        setResultAndFinish(3, "go to install union-pay");
                    }

                    @Override
                    public void onCancel() {
                        MibiLog.d(getTag(), "cancel clicked");
                        setResultAndFinish(2, "cancel install union-pay");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MibiLog.d(tag, "on activity result req : " + requestCode
                +  " ; res : " + resultCode);

        int result;
        String errDesc;

        // Code 3 is also used when the plugin returns no Intent.
        if (null == data) {
            result = 3;
            errDesc = "data is null";
        } else {

            String str = data.getStringExtra("pay_result");
            MibiLog.d(tag, "status : " + str);

            // Calling equalsIgnoreCase on the literal lets a missing "pay_result" reach the last
            // branch, giving errDesc "unknown union-pay deduct status : null".
            if ("success".equalsIgnoreCase(str)) {

                result = 1;
                errDesc = "union-pay deduct success";

            } else if ("fail".equalsIgnoreCase(str)) {

                result = 3;
                errDesc = "union-pay deduct failed";

            } else if ("cancel".equalsIgnoreCase(str)) {

                result = 2;
                errDesc = "union-pay deduct cancel";

            } else {

                result = 3;
                errDesc = "unknown union-pay deduct status : " + str;
            }

        }

        MibiLog.d(tag, errDesc);
        setResultAndFinish(result, errDesc);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The prompt is rebuilt only when it is visible, so the new dialog uses resources for the
        // new configuration.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
            showInstallPrompt();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MibiLog.d(tag, "handle create");

        Intent intent = getIntent();
        String orderInfo = intent.getStringExtra("payInfo");
        String mode = intent.getStringExtra("mode");

        boolean installed = MarketUtils.isAppInstalled(this, "com.unionpay");
        MibiLog.d(tag, "union-pay app installed : " + installed
                + " ; saveInstanceState is null ? " + (savedInstanceState == null));

        if (installed) {
            // On recreation the payment was already started, and its result still comes to
            // onActivityResult, so starting it again would launch a second payment.
            if (null == savedInstanceState) {
                UPPayAssistEx.startPay(this, null, null, orderInfo, mode);
            }
        } else {
            showInstallPrompt();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed before the activity goes away, and the reference is
        // dropped.
        if (promptDialog != null) {
            if (promptDialog.isShowing()) {
                promptDialog.dismiss();
            }
            promptDialog = null;
        }
    }
}
