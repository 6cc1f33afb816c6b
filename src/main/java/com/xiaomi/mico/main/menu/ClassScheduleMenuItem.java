/*
 * Menu entry that opens the class timetable web page for a device. show ignores taps while the
 * device is in a surround-sound group, opens the timetable URL in CommonWebActivityWithHistory
 * when the device is online, and otherwise shows a toast.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.setting.CommonWebActivityWithHistory;

import menu.BaseMainMenu;

public class ClassScheduleMenuItem extends BaseMainMenu {
    public ClassScheduleMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233703;
    }

    @Override
    public int getIconRes() {
        return 2131955164;
    }

    @Override
    public boolean isSelectable() {
        return MicoDeviceUtils.supportsClassSchedule(mico);
    }

    @Override public void show(Context ctx) {
        // Returning here also skips the click statistic, because the recording call comes after
        // this check.
        if (MicoManager.getInstance().isDeviceInSurroundSound(mico.deviceID)) {
            return;
        }
        if (mico.isOnline()) {
            String url = ApiConstants.getSchoolTimeTableUrl();
            CommonWebActivityWithHistory.startWithFlags(ctx, null, url, "voice.vendor.example", true,
                    false, true, mico.deviceID);
        } else {
            ToastUtil.showToastResId(2131955267);
        }
        // Runs after either branch, so an offline tap that only shows the toast still counts as a
        // click.
        PersonalCenterStatUtil.recordClickEvent("show_class_schedule_settings");
    }
}
