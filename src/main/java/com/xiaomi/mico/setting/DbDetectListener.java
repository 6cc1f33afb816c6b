/*
 * Handles the DB detect state returned after the user turns on a background sound switch. If DB
 * detect is on, a dialog that cannot be cancelled offers two choices: exit reverts the switch, and
 * OK has the activity close DB detect, after which the sound is added. If DB detect is off, the
 * sound is added and saved at once. A failed request shows a toast and reverts the switch. All
 * activity work goes through BGSoundSettingActivity's static helpers.
 */
package com.xiaomi.mico.setting;

import logging.Logger;
import logging.Logs;

import android.content.DialogInterface;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.widget.SwitchItemView;

class DbDetectListener implements ApiRequest.Listener<RemoteResponse.OneShot> {

    /**
     * view is the toggled switch and key its sound type. isChecked is always true, since only the
     * switch-on path creates this listener.
     */
    private final BGSoundSettingActivity activity;
    private final SwitchItemView view;
    private final boolean isChecked;
    private final int key;

    DbDetectListener(BGSoundSettingActivity activity, SwitchItemView view, boolean isChecked, int key) {
        this.activity = activity;
        this.view = view;
        this.isChecked = isChecked;
        this.key = key;
    }

    /**
     * Listeners are detached so that setting the switch back does not run onSwitchChanged and
     * start another request.
     */
    private void revertSwitch(SwitchItemView view, boolean isChecked, DialogInterface dialog, int which) {
        BGSoundSettingActivity.clearSwitchListenersOf(activity);
        view.setChecked(!isChecked);
        BGSoundSettingActivity.attachSwitchListenersOf(activity);
    }

    private void confirmClose(int key, DialogInterface dialog, int which) {
        BGSoundSettingActivity.closeDbDetectOf(activity, key);
    }

    public void onSuccess(RemoteResponse.OneShot oneShot) {
        if (oneShot.isOn()) {
            (new CommonAlertDialog.Builder(activity.getContext()))
                    .setTitle(R.string.warning).setMessage(R.string.warning_dialog_msg2)
                    .setWindowGravity(17)
                    .setPositiveButton(R.string.dialog_exit, (dialog, which) -> {
                        revertSwitch(this.view, isChecked, dialog, which);
                    })
                    .setNegativeButton(R.string.dialog_ok, (dialog, which) -> {
                        confirmClose(this.key, dialog, which);
                    })
                    .setCancelable(false)
                    .showDialog();
        } else {
            BGSoundSettingActivity.updateSelectionOf(activity, key, true);
        }

    }

    /**
     * On failure the switch is reverted, since the type is neither added nor saved.
     */
    public void onFailure(ApiError error) {
        ToastUtil.showToastResId(R.string.background_sound_set_fail);
        Logs.logError("getDBDetect error " + error.getCode() + "," + error.getMessage());
        // There is no dialog here, so null and 0 fill the unused dialog parameters.
        revertSwitch(view, isChecked, null, 0);
    }
}
