/*
 * Carries a device list and its group info in package-visible fields with public getters and
 * setters, so callers outside the package go through the accessors.
 */
package com.xiaomi.mico.api.model;

import java.util.List;

public class DeviceListResponseV3 {

    List<Admin.Mico> deviceList;
    List<Admin.DeviceGroupInfo> groupInfo;

    public List<Admin.Mico> getDeviceList() {
        return deviceList;
    }

    public List<Admin.DeviceGroupInfo> getGroupInfo() {
        return groupInfo;
    }

    public void setDeviceList(List<Admin.Mico> deviceList) {
        this.deviceList = deviceList;
    }

    public void setGroupInfo(List<Admin.DeviceGroupInfo> groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Shows each list through its own toString, printing null for an unset list.
     */
    @Override
    public String toString() {
        return "DeviceListResponseV3{" +
                "deviceList=" + deviceList +
                ", groupInfo=" + groupInfo +
                '}';
    }
}
