/*
 * Runs one DouYinPay payment attempt and returns its outcome to the caller as the activity result.
 * The presenter reads processId and starts the model request as soon as it is created, and the
 * model's outcome comes back through the DouYinPayView callbacks, each of which sets the result
 * and finishes. A progress dialog is built at creation and dismissed on pause. Cancelling the
 * dialog is treated as a back press, which reports result code 9857 with the cancel text.
 */
package com.elrerel.sdk.channel.douyinpay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.component.BaseMvpActivity;
import com.elrerel.sdk.component.EntryResultUtils;
import com.elrerel.sdk.mvp.IPresenter;
import com.elrerel.sdk.widget.SimpleProgressDialog;

/**
 * Listens for cancel on its own progress dialog, so a cancelled dialog ends the screen the same
 * way the back key does.
 */
public class DouYinPayChannelActivity extends BaseMvpActivity implements DouYinPayView, DialogInterface.OnCancelListener {
    private static final String TAG = "DouYinPayChannelActivity";

    /**
     * Created in handleCreate, so showProgress must not be called before handleCreate has run.
     */
    private SimpleProgressDialog progressDialog;

    @Override
    public IPresenter onCreatePresenter() {
        // The presenter is given DouYinPayView as its view type, and its callbacks cast getView()
        // to that interface.
        DouYinPayChannelPresenter presenter = new DouYinPayChannelPresenter(DouYinPayView.class);
        // The presenter passes this activity on to the model when it builds the request; it drops
        // the reference in onRelease.
        presenter.setActivity(this);
        return presenter;
    }

    @Override
    protected void handleCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState);
        // Runs after the base setup so the dialog exists before any later lifecycle call reaches
        // showProgress.
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new SimpleProgressDialog(this);
        String msg = this.getResources().getString(DouYinPayResourceIds.mibi_douyinpay_start_pay);
        progressDialog.setMessage(msg);
        // Cancelling the dialog calls onCancel below, which turns it into a back press.
        progressDialog.setOnCancelListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog whenever the activity leaves the foreground, so it is not still
        // showing when the user returns.
        showProgress(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean handleBackPressed() {
        // Uses 9857 both as the activity result code and as the code inside the result payload,
        // with the localized cancel text as the message.
        setResult(9857, EntryResultUtils.makeResult(9857,
                getBaseContext().getResources().getString(DouYinPayResourceIds.mibi_douyinpay_cancel)));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged; the outcome reaches this screen through the presenter
        // callbacks, not through this method.
        MibiLog.d(TAG, "onActivityResult req : " + requestCode + " ; res : " + resultCode);
    }

    public void showProgress(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MibiLog.d(TAG, "user progress dialog cancel");
        onBackPressed();
    }

    @Override
    public void onPaySuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onPayFailed(int errorCode, String errorDesc, Throwable cause) {
        MibiLog.d(TAG, "errorCode:" + errorCode + ",errorDesc:" + errorDesc);
        // The failure code becomes the activity result code, so the caller gets it directly; cause
        // is not passed on.
        setResult(errorCode, EntryResultUtils.makeResult(errorCode, errorDesc));
        finish();
    }

}
