/*
 * Handles the server reply after a change to the children-tab recommendation flag. On success it
 * posts a ChildRecommendSwitchEvent on the default EventBus; on failure it shows a toast and sets
 * the activity's switchChild back.
 */
package com.xiaomi.mico.setting.about;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.event.MusicEvent;

import org.greenrobot.eventbus.EventBus;

 class ChildRecommendListener implements ApiRequest.Listener<Boolean> {
    final PermissionSettingActivity activity;
    /**
     * The value the user just asked for; onFailure restores its negation, e.g. a failed request to
     * turn it on leaves it off.
     */
    final boolean enabled;

    ChildRecommendListener(PermissionSettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        EventBus.getDefault().post(new MusicEvent.ChildRecommendSwitchEvent());
    }

    @Override
    public void onFailure(ApiError error) {
        ToastUtil.showToastResId(2131952424);
        activity.switchChild.setChecked(!enabled, false);
    }
}
