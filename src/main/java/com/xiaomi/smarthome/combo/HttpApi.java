/*
 * Singleton facade that forwards each device and bind-key request to a pluggable HttpProvider,
 * passing the caller's callback through unchanged. A provider must be installed with
 * setHttpProvider before any request; every forwarding method first calls checkProvider, which
 * throws otherwise. The provider is the only state, shared by all callers of getInstance.
 */
package com.xiaomi.smarthome.combo;

import android.content.Context;
import android.util.Pair;

import com.xiaomi.smarthome.combo.bean.ProductEntity;
import com.xiaomi.smarthome.combo.http.HttpCallback;
import com.xiaomi.smarthome.combo.http.HttpProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpApi {
    private static final String TAG = "HttpApi";
    /**
     * Stays null until setHttpProvider is called, so requests made earlier throw from
     * checkProvider.
     */
    private HttpProvider mHttpProvider = null;

    private HttpApi() {
    }

    /**
     * Holder is loaded on first call, so the instance is created lazily by the JVM's class
     * initialisation.
     */
    public static HttpApi getInstance() {
        return Holder.instance;
    }

    public void getDeviceList(HttpCallback<JSONArray> callback) {
        checkProvider();
        mHttpProvider.getDeviceList(callback);
    }

    public void getBindKeyX(String did, HttpCallback<JSONObject> callback) {
        checkProvider();
        mHttpProvider.getBindKeyX(did, callback);
    }

    public void getBindKey(HttpCallback<String> callback) {
        checkProvider();
        mHttpProvider.getBindKey(callback);
    }

    public void checkBindKey(String bindKey, HttpCallback<String> callback) {
        checkProvider();
        mHttpProvider.checkBindKey(bindKey, callback);
    }

    private void unbindDeviceBatch(JSONArray array, HttpCallback<Boolean> callback) {
        checkProvider();
        mHttpProvider.unbindDeviceBatch(array, callback);
    }

    public void deleteDevice(String id, int bindId, HttpCallback<Boolean> callback) {
        checkProvider();
        mHttpProvider.deleteDevice(id, bindId, callback);
    }

    public void deleteDeviceBatch(List<Pair<String, Integer>> devices, HttpCallback<Boolean> callback) {
        checkProvider();
        mHttpProvider.deleteDeviceBatch(devices, callback);
    }

    public void getProductConfig(List<String> models, HttpCallback<ProductEntity[]> callback) {
        checkProvider();
        mHttpProvider.getProductConfig(models, callback);
    }

    public void pollDeviceNew(Context context, String bindKey, String did, HttpCallback<ComboDevice> callback) {
        checkProvider();
        mHttpProvider.pollDeviceNew(context, bindKey, did, callback);
    }

    /**
     * Forwards to the provider's getDeviceInfo under a different name.
     */
    public void getDeviceDetail(Context context, String did, HttpCallback<ComboDevice> callback) {
        checkProvider();
        mHttpProvider.getDeviceInfo(context, did, callback);
    }

    /**
     * Replaces any earlier provider; passing null makes later requests throw again.
     */
    public void setHttpProvider(HttpProvider provider) {
        mHttpProvider = provider;
    }

    /**
     * Fails fast with a descriptive NullPointerException instead of an anonymous one at the
     * delegate call.
     */
    private void checkProvider() {
        if (mHttpProvider == null) {
            throw new NullPointerException("HttpApi HttpProvider must init,cannot be null!!!");
        }
    }

    static class Holder {
        static HttpApi instance = new HttpApi();
    }
}
