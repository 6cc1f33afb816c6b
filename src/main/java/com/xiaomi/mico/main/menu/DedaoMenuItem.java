package com.xiaomi.mico.main.menu;

import android.content.Context;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.service.IAreaCodeService;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;

import mico.schema.SchemaRouter;
import menu.BaseMainMenu;

public class DedaoMenuItem extends BaseMainMenu {
    public DedaoMenuItem(Admin.Mico mico) {
        super(mico);
    }

    @Override
    public int getSortOrder() {
        return 2131233680;
    }

    @Override
    public int getIconRes() {
        return 2131955671;
    }

    @Override
    public boolean isSelectable() {
        IAreaCodeService areaCodeService = ApiConstants.getAreaCode();
        // The area check runs first, so for TW the device profile is never parsed.
        if (AreaCode.TW == areaCodeService) {
            return false;
        }
        return !mico.parseDeviceSNProfile().isVendorXMLY() && !MicoDeviceUtils.isRestrictedDevice(mico);
    }

    @Override
    public void show(Context ctx) {
        SchemaRouter.handleSchema(ctx, "mico://services/oauth?skillId=279202210947007488&providerID=269135865337350144");
        PersonalCenterStatUtil.recordClickEvent("show_dedao_settings");
    }
}
