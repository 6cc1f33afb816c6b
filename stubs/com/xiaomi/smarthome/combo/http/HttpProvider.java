/*
 * Stand-in for the combo SDK's cloud contract (the SDK can't be had): the app hands HttpApi a
 * provider (BluetoothHttpProvider) that makes these requests for the binder.
 */
package com.xiaomi.smarthome.combo.http;

import android.content.Context;
import android.util.Pair;

import com.xiaomi.smarthome.combo.ComboDevice;
import com.xiaomi.smarthome.combo.bean.ProductEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HttpProvider {
    void getDeviceList(HttpCallback<JSONArray> callback);

    void getBindKeyX(String uid, HttpCallback<JSONObject> callback);

    void getBindKey(HttpCallback<String> callback);

    void checkBindKey(String bindKey, HttpCallback<String> callback);

    void unbindDeviceBatch(JSONArray devices, HttpCallback<Boolean> callback);

    void deleteDevice(String did, int pid, HttpCallback<Boolean> callback);

    void deleteDeviceBatch(List<Pair<String, Integer>> devices, HttpCallback<Boolean> callback);

    void getProductConfig(List<String> models, HttpCallback<ProductEntity[]> callback);

    void pollDeviceNew(Context context, String deviceMac, String did, HttpCallback<ComboDevice> callback);

    void getDeviceInfo(Context context, String did, HttpCallback<ComboDevice> callback);
}
