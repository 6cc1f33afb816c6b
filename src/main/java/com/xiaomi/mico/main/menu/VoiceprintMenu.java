/*
 * Menu entry that opens the web-based voice management page for its device and records a click
 * event. show goes through openVoiceManager to openVoiceManagerFor. That method checks the device
 * and either starts the page with the URL from ApiConstants or shows a toast. The entry appears
 * only while MicoManager's online multi-device list is non-empty and the mico is not a V2 device.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.setting.voicemanager.NewVoiceManagerWebActivity;

import menu.BaseMainMenu;

public class VoiceprintMenu extends BaseMainMenu {


    public VoiceprintMenu(Admin.Mico mico) {
        super(mico);
    }

    private void openVoiceManager(Context context) {
        Admin.Mico mico = this.mico;
        openVoiceManagerFor(context, mico);
    }

    private void openVoiceManagerFor(Context context, Admin.Mico mico) {
        // A null mico does nothing at all, not even the toast.
        if (mico != null) {
            // Offline devices get a toast instead of the page; the return stops an online device
            // from also getting it.
            if (mico.isOnline()) {
                String startUrl = ApiConstants.getNewVoiceManageUrl();
                NewVoiceManagerWebActivity.startVoiceManagerPage(context, startUrl, "voice.example", mico.deviceID);
                return;
            }
            ToastUtil.showToastResId(2131955267);
        }
    }

    @Override
    public int getSortOrder() {
        return 2131233711;
    }

    @Override
    public int getIconRes() {
        return 2131955266;
    }

    @Override
    public boolean isSelectable() {
        return ContainerUtil.getSize(MicoManager.getInstance().getVoiceMulitiDeviceOnlineMicoList()) > 0
                && !MicoDeviceUtils.isV2Device(mico);
    }

    @Override
    public void show(Context context) {
        openVoiceManager(context);
        // The event is recorded after the open attempt in every case: when the page opened, when a
        // toast was shown, and when nothing happened.
        PersonalCenterStatUtil.recordClickEvent("show_voiceprint_management_beta");
    }
}
