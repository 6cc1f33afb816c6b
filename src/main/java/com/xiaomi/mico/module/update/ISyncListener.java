package com.xiaomi.mico.module.update;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.module.update.UpdatePresenter.UpdateItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The update rows of a device group (a stereo pair or a wireless combination): its master and
 * each of its other devices that the update check answered for, master first. It remembers the
 * devices of the groups asked for since the last reset, which the update list shows under their group.
 */
public final class ISyncListener {
    private static final ISyncListener INSTANCE = new ISyncListener();

    private final Set<String> groupedDevices = new HashSet<>();

    private ISyncListener() {
    }

    public static ISyncListener getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        groupedDevices.clear();
    }

    public synchronized boolean isGroupedDevice(String deviceId) {
        return groupedDevices.contains(deviceId);
    }

    public synchronized List<UpdateItem> getGroupItems(String masterDeviceId, ThirdPartyResponse.UpdateData updateData,
            Admin.DeviceGroupInfo groupInfo) {
        List<UpdateItem> items = new ArrayList<>();
        groupedDevices.add(masterDeviceId);
        if (groupInfo != null && groupInfo.getWirelessDeviceList() != null) {
            for (Admin.DeviceGroupInfo.SlaveDeviceInfo device : groupInfo.getWirelessDeviceList()) {
                if (device != null) {
                    groupedDevices.add(device.getDeviceId());
                }
            }
        }
        if (updateData == null || updateData.deviceInfo == null) {
            return items;
        }
        addItem(items, masterDeviceId, updateData.deviceInfo);
        if (groupInfo != null && groupInfo.getWirelessDeviceList() != null) {
            for (Admin.DeviceGroupInfo.SlaveDeviceInfo device : groupInfo.getWirelessDeviceList()) {
                if (device != null && !device.getDeviceId().equals(masterDeviceId)) {
                    addItem(items, device.getDeviceId(), updateData.deviceInfo);
                }
            }
        }
        return items;
    }

    private static void addItem(List<UpdateItem> items, String deviceId, List<ThirdPartyResponse.RomVersionInfo> infos) {
        for (ThirdPartyResponse.RomVersionInfo info : infos) {
            if (info != null && deviceId != null && deviceId.equals(info.deviceId)) {
                items.add(new UpdateItem(info));
                return;
            }
        }
    }
}
