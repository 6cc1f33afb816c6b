package com.xiaomi.mico.common.widget.dialog;

import android.app.Activity;

import com.xiaomi.mico.R;

import miuix.appcompat.app.AlertDialog;

/**
 * The hint shown before surround sound is set up (both speakers stop playing meanwhile): going on
 * runs the caller's next step, cancelling leaves things as they are.
 */
public class HintDialogHelper {

    private final Activity activity;

    public HintDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(Runnable onConfirm) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.surround_sound)
                .setMessage(R.string.surround_sound_dialog_desc)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
