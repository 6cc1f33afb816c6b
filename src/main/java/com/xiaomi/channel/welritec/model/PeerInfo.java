/*
 * Holds one participant's profile and device details as plain fields with getters and setters.
 * fromUserInfo builds one from a proto UserInfo, and toCallUser copies the fields into a CallUser
 * tagged with a log id. The fields are package-private, so CallRecord reads uuid directly.
 */
package com.xiaomi.channel.welritec.model;

import com.xiaomi.channel.welritec.proto.Account.UserInfo;

import db.dao.CallUser;

public class PeerInfo {
    String avatar;
    String deviceBrand;
    int deviceCategory;
    String deviceFactory;
    String deviceId;
    String deviceModel;
    String deviceName;
    int deviceType;
    long miId;
    String nickName;
    /**
     * Stays 0 on a new instance; CallRecord treats uuid 0 or below as no peer.
     */
    long uuid;

    public static PeerInfo fromUserInfo(UserInfo userInfo) {
        PeerInfo peerInfo = new PeerInfo();
        // A UserInfo without a uuid yields 0, which CallRecord.addPeer then ignores.
        peerInfo.setUuid(userInfo.hasUuid() ? userInfo.getUuid().longValue() : 0L);
        peerInfo.setMiId(userInfo.getMid());
        peerInfo.setAvatar(userInfo.getAvatar());
        peerInfo.setNickName(userInfo.getNickname());
        peerInfo.setDeviceName(userInfo.getDeviceName());
        // The device fields are read through getDevice without a presence check.
        peerInfo.setDeviceType(userInfo.getDevice().getDeviceType());
        peerInfo.setDeviceFactory(userInfo.getDevice().getDeviceFactory());
        peerInfo.setDeviceBrand(userInfo.getDevice().getDeviceBrand());
        peerInfo.setDeviceModel(userInfo.getDevice().getDeviceModel());
        peerInfo.setDeviceCategory(userInfo.getDevice().getDeviceCategory());
        // The device id is read straight from the device's velvaVioDid field rather than through a
        // getter.
        peerInfo.setDeviceId(userInfo.getDevice().velvaVioDid);
        return peerInfo;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public int getDeviceCategory() {
        return this.deviceCategory;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    /** The smart-home id of the device this account belongs to (null for a phone user). */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceFactory() {
        return this.deviceFactory;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getNickName() {
        return this.nickName;
    }

    public long getUuid() {
        return this.uuid;
    }

    public long getMiId() {
        return this.miId;
    }

    public CallUser toCallUser(String logId) {
        CallUser callUser = new CallUser();
        // Every field except deviceId is copied into the CallUser.
        callUser.setLogId(logId);
        callUser.setUuid(this.uuid);
        callUser.setAvatar(this.avatar);
        callUser.setMiId(this.miId);
        callUser.setNickName(this.nickName);
        callUser.setDeviceName(this.deviceName);
        callUser.setDeviceType(this.deviceType);
        callUser.setDeviceFactory(this.deviceFactory);
        callUser.setDeviceBrand(this.deviceBrand);
        callUser.setDeviceModel(this.deviceModel);
        callUser.setDeviceCategory(this.deviceCategory);
        return callUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceFactory(String deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setMiId(long miId) {
        this.miId = miId;
    }
}
