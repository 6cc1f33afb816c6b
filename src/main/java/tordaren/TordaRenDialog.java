/*
 * Asks the user to confirm a speaker mesh setup. Only the positive button starts a mesh scan
 * request for the current device. The dialog cannot be dismissed by tapping outside, and the
 * negative button simply closes it. The request's result is reported through a toast: a success
 * message, or a failure message after the error is logged.
 */
package tordaren;

import android.content.Context;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.widget.DialogUtilsKt;

import kotlin.Unit;

import logging.Logger3;

import miuix.appcompat.app.AlertDialog;

public abstract class TordaRenDialog {

    public static void show(Context context) {
        AlertDialog dialog = DialogUtilsKt.createDefaultDialog(context, (AlertDialog.Builder builder) -> {
            builder.setTitle(R.string.common_tip);
            builder.setMessage(R.string.speaker_mesh_setting);
            builder.setComment(context.getString(R.string.bluetooth_address_setting));
            builder.setPositiveButton(R.string.auth_redirect_continueBtn, (dialog1, which) -> {
                startMeshScan();
            });
            // A null listener means the button only closes the dialog.
            builder.setNegativeButton(R.string.alarm_shock_cancel, null);
            return Unit.INSTANCE;
        });
        // The dialog is shown only when createDefaultDialog actually returned one. Otherwise the
        // call does nothing.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private static void startMeshScan() {
        // The device ID is read when the button is pressed, not when the dialog is created, so a
        // device switch in between is picked up.
        ApiHelper.startMeshScan(MicoManager.getInstance().getCurrentMicoID(), new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
                ToastUtil.showToastResId(R.string.speaker_mesh_setting_ok);
            }

            @Override
            public void onFailure(ApiError apiError) {
                // Every failure shows the same Wi-Fi-not-connected message, whatever the error.
                // The actual error appears only in this log line.
                Logger3.tag("TordaRen:").log(apiError.toString());
                ToastUtil.showToastResId(R.string.mesh_setting_wifi_not_connected);
            }
        });
    }
}
