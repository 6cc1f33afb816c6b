/*
 * Menu entry that starts device authorization through DeviceFragmentHelper.doAuth, using the
 * mico's miot device id. It is offered only in the CN area and only for some hardware.
 */
package com.xiaomi.mico.main.menu;

import android.content.Context;
import android.os.Bundle;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.device.AuthResponse;
import com.xiaomi.mico.device.DeviceFragmentHelper;

import menu.BaseMainMenu;

public class DeviceAuthMenu extends BaseMainMenu {

    public DeviceAuthMenu(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233710;
    }

    @Override
    public int getIconRes() {
        return 2131955085;
    }

    @Override
    public boolean isSelectable() {
        // All three conditions must hold. "K03" is compared ignoring case, and a null hardware
        // passes that check because equalsIgnoreCase(null) returns false.
        return ApiConstants.getAreaCode() == AreaCode.CN
                && !"K03".equalsIgnoreCase(getMico().hardware)
                && !MicoDeviceUtils.isV2Device(getMico());
    }

    @Override
    public void show(Context context) {
        // The callback does nothing on success and leaves failure handling to AuthResponse's own
        // onFail.
        DeviceFragmentHelper.doAuth(getMico().miotDID, context, new AuthResponse() {
            @Override
            public void onSuccess(int code, Bundle data) {
            }

            @Override
            public void onFail(int code, Bundle data) {
                super.onFail(code, data);
            }
        });
    }
}
