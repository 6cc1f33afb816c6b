/*
 * Handles the reply to disbanding the device's wireless group, the first delete path UnbindMenu
 * tries. On success it restores the master device's Bluetooth name to its display name, provided
 * the master is in the full device list. It then refreshes the device list and hands over to
 * WirelessListRefreshListener, which completes the unbind flow. The fields are package-visible
 * because that listener reads them.
 */
package com.xiaomi.mico.main.menu;

import static app.diagnostics.LogChannels.deviceLogger;

import android.content.Context;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.wireless.manager.DeviceUtils;

import java.util.List;

class WirelessDisbandListener implements ApiRequest.Listener<List<String>> {

    final UnbindMenu menu;
    final Admin.DeviceGroupInfo info;
    final Context context;
    final Admin.Mico mico;

    WirelessDisbandListener(UnbindMenu menu, Admin.DeviceGroupInfo info,
            Context context, Admin.Mico mico) {
        this.menu = menu;
        this.info = info;
        this.context = context;
        this.mico = mico;
    }

    public void onSuccess(List<String> list) {
        handleDisbandSuccess(list);
    }

    void handleDisbandSuccess(List list) {
        deviceLogger.info("unbind: disband wireless group success");
        // The returned list is not used; only the group info captured at construction matters
        // here.
        String masterDeviceID = info.getMasterDeviceID();
        Admin.Mico master = MicoManager.getInstance()
                .getMicoFromAllList(masterDeviceID);
        if (master != null) {
            String displayName = master.getDisplayName();
            DeviceUtils.setBluetoothName(master.deviceID, displayName, null);
        }
        MicoManager.getInstance().getMicoList(new WirelessListRefreshListener(this), false);
    }

    /**
     * Same failure steps as the other UnbindMenu paths, using the server's error code and message.
     */
    public void onFailure(ApiError error) {
        menu.dismissProgressDialog(context);
        deviceLogger.error("unbind failed: disband wireless error=" + error.getCode());
        ToastUtil.showToastResId(2131955257);
        menu.notifyFailure(error.getCode(), error.getMessage());
    }
}
