/*
 * A do-nothing implementation of IBleCoreProvider. Its logging, stat, one-time-password and
 * characteristic-change hooks do nothing. Its queries return fixed defaults such as false, 0, "",
 * null or an empty list. The three request methods that take callbacks do no work: each reports
 * failure at once to a non-null callback.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth;

import android.os.Bundle;
import android.util.Pair;

import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleDeleteDeviceCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetRequest;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleRpcCallback;
import com.xiaomi.smarthome.device.Device;
import com.xiaomi.smarthome.frame.AsyncCallback;
import com.xiaomi.smarthome.homeroom.model.Home;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DefaultBleCoreProvider implements IBleCoreProvider {
    @Override
    public void writeLogOnDebug(String tag, String text) {

    }

    @Override
    public void writeLogOnGrey(String tag, String text) {

    }

    @Override
    public void writeLogOnAll(String tag, String text) {

    }

    @Override
    public void reportStat(String id, String event) {

    }

    /**
     * The callback is never called, so the caller gets neither a result nor an error.
     */
    @Override
    public void initOneTimeContextBySelf(String mac, int cmd, int keyCount,
            AsyncCallback<String, com.xiaomi.smarthome.frame.Error> callback) {

    }

    @Override
    public void generateOneTimePwdBySelf(String mac, AsyncCallback<String, com.xiaomi.smarthome.frame.Error> callback) {

    }

    @Override
    public boolean isLockCanShare(String did) {
        return false;
    }

    @Override
    public int getProductIdByModel(String model) {
        return 0;
    }

    /**
     * The failure is delivered synchronously on the calling thread with code -1. The null check
     * lets callers pass no callback.
     */
    @Override
    public void rpcAsync(String deviceId, String method, String params, BleRpcCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "BleCoreProvider need implement");
        }
    }

    @Override
    public int getBluetoothBindStyle(String model) {
        return 0;
    }

    @Override
    public String getModelByProductId(int product_id) {
        return "";
    }

    @Override
    public boolean isEuropeServer() {
        return false;
    }

    @Override
    public boolean isKuailianUseA4() {
        return false;
    }

    @Override
    public boolean isShareDevice(String model) {
        return false;
    }

    @Override
    public boolean isBluetoothSecurityChipDevice(String model) {
        return false;
    }

    /**
     * Returns null for every did, so callers must handle a missing device.
     */
    @Override
    public Device getDeviceByDid(String did) {
        return null;
    }

    @Override
    public boolean isPluginDevice(String model) {
        return false;
    }

    @Override
    public String getPluginNameByModel(String model) {
        return "";
    }

    /**
     * Returns null rather than a Pair, so callers must null-check before reading either element.
     */
    @Override
    public Pair<Boolean, String> isMeshDevice(String model) {
        return null;
    }

    @Override
    public List<Device> getDeviceList() {
        // A fresh mutable empty list is returned on each call, so callers that add to it do not
        // affect later calls.
        return new ArrayList<>();
    }

    @Override
    public String getMiId() {
        return "";
    }

    @Override
    public Home getCurrentHome() {
        return null;
    }

    /**
     * Failure is reported with an empty Bundle, so no per-device result is available to the
     * callback.
     */
    @Override
    public void delDeviceBatch(List<String> dids, BleDeleteDeviceCallback callback) {
        if (callback != null) {
            callback.onFailure(new Bundle());
        }
    }

    @Override
    public boolean isXiaoaiSupportA4(String deviceId) {
        return false;
    }

    @Override
    public void sendSmartHomeRequest(BleNetRequest request, BleNetCallback callback) {
        if (callback != null) {
            callback.onFailed(-1, "BleCoreProvider need implement");
        }
    }

    /**
     * Unlike the other string getters, which return "", this returns the fixed code "cn".
     */
    @Override
    public String getMachineCode() {
        return "cn";
    }

    /**
     * Characteristic notifications are dropped without any action.
     */
    @Override
    public void onBleCharacterChanged(String mac, UUID service, UUID character, byte[] value) {

    }

    @Override
    public boolean isBluetoothGatewayDevice(String model) {
        return false;
    }

    @Override
    public boolean isInternationalServer() {
        return false;
    }
}
