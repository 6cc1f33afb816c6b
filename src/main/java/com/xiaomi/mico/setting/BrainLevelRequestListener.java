/*
 * Handles the reply to a brain-level change request. On success it stores levels[index] as the
 * current device's local brain level and shows a success toast with displayNames[index]. On
 * failure it only shows a toast and leaves the stored level as it was. Both arrays are read at the
 * same index, so they must be parallel and index must be in range.
 */
package com.xiaomi.mico.setting;

import android.widget.Toast;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.application.MicoManager;

class BrainLevelRequestListener implements ApiRequest.Listener<String> {

    final DebugSetActivity activity;
    final String[] levels;
    final int index;
    final String[] displayNames;

    BrainLevelRequestListener(DebugSetActivity activity, String[] levels, int index, String[] displayNames) {
        this.activity = activity;
        this.levels = levels;
        this.index = index;
        this.displayNames = displayNames;
    }

    /**
     * res is not read; only the index captured at construction decides which level is stored.
     */
    public void applyBrainLevel(String res) {
        MicoManager.getInstance().getCurrentMico().getLocalState().setBrainlevel(levels[index]);
        Toast.makeText(activity.getContext(), activity.getString(R.string.setting_find_level_succ, displayNames[index]),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(ApiError error) {
        Toast.makeText(activity.getContext(), activity.getString(R.string.setting_find_level_fail, displayNames[index]),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String res) {
        applyBrainLevel(res);
    }
}
