/*
 * Shows and updates a modal upload progress dialog and relays its cancel button to a callback.
 * show inflates the layout, binds the fields through Butter Knife and creates the dialog.
 * updateProgress and dismissDialog check the dialog reference, so calls made before show or after
 * dismissal do nothing. It also answers whether a device is online, based on MicoManager's device
 * list.
 */
package com.xiaomi.mico.module.elnetia;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

import java.util.Locale;

public class UploadProgressDialogController {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.progress_text)
    TextView progressText;
    private Dialog dialog;
    private CancelCallback cancelListener;

    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        // Clearing the reference makes repeated dismissals and later progress updates into no-ops.
        dialog.dismiss();
        dialog = null;
    }

    public boolean isDeviceOnline(String deviceId) {
        Admin.Mico currentMico = MicoManager.getInstance().getMicoFromAllList(deviceId);
        //在线
        return currentMico != null && currentMico.isOnline();
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void show(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_upload_progress, null);
        // The fields are rebound on each show, so they always point at the views of the current
        // dialog.
        ButterKnife.bind(this, view);
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Example: total 10 and progress 3 shows "(3/10)" and sets the bar's max to 10 and its
     * position to 3.
     */
    public void updateProgress(int total, int progress) {
        if (dialog != null && dialog.isShowing()) {
            progressText.setText(String.format(Locale.CHINA, "(%d/%d)", progress, total));
            progressBar.setMax(total);
            progressBar.setProgress(progress);
        }
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        // The listener runs before the dialog closes, so it sees the dialog still in place.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismissDialog();
    }

    public interface CancelCallback {
        void onCancel();
    }
}
