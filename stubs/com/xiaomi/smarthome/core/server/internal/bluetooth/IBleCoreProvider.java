/*
 * Declares only abstract methods and no defaults, so any concrete provider handed to
 * BluetoothService must implement every one of them, from the logging and statistics calls to the
 * cloud requests, device lookups and region checks.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth;

import android.util.Pair;

import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleDeleteDeviceCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetRequest;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleRpcCallback;
import com.xiaomi.smarthome.device.Device;
import com.xiaomi.smarthome.frame.AsyncCallback;
import com.xiaomi.smarthome.frame.Error;
import com.xiaomi.smarthome.homeroom.model.Home;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the smart-home BLE SDK's host interface (the SDK can't be had): what the SDK asks of the app that
 * hosts it (logs, statistics, the cloud, the account's devices and server region). The app hands its provider to
 * BluetoothService.
 */
public interface IBleCoreProvider {
    void writeLogOnDebug(String tag, String text);

    void writeLogOnGrey(String tag, String text);

    void writeLogOnAll(String tag, String text);

    void reportStat(String id, String event);

    void initOneTimeContextBySelf(String mac, int cmd, int keyCount, AsyncCallback<String, Error> callback);

    void generateOneTimePwdBySelf(String mac, AsyncCallback<String, Error> callback);

    boolean isLockCanShare(String did);

    int getProductIdByModel(String model);

    void rpcAsync(String deviceId, String method, String params, BleRpcCallback callback);

    int getBluetoothBindStyle(String model);

    String getModelByProductId(int productId);

    boolean isEuropeServer();

    boolean isKuailianUseA4();

    boolean isShareDevice(String model);

    boolean isBluetoothSecurityChipDevice(String model);

    Device getDeviceByDid(String did);

    boolean isPluginDevice(String model);

    String getPluginNameByModel(String model);

    Pair<Boolean, String> isMeshDevice(String model);

    List<Device> getDeviceList();

    String getMiId();

    Home getCurrentHome();

    void delDeviceBatch(List<String> dids, BleDeleteDeviceCallback callback);

    boolean isXiaoaiSupportA4(String deviceId);

    void sendSmartHomeRequest(BleNetRequest request, BleNetCallback callback);

    String getMachineCode();

    void onBleCharacterChanged(String mac, UUID service, UUID character, byte[] value);

    boolean isBluetoothGatewayDevice(String model);

    boolean isInternationalServer();
}
