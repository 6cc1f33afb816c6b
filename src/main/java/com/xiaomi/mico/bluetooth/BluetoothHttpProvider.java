/*
 * Implements the HttpProvider operations for pairing and managing devices by posting JSON to
 * server endpoints through SmartHomeRc4Api. Each method packs its arguments into a JSON object and
 * hands it to buildRequest, which sends it as the single data query parameter of a POST. The reply
 * is parsed asynchronously and reported to the caller's HttpCallback. Creating an instance
 * initializes SmartHomeRc4Api with the application context, so an instance must exist before a
 * request is sent. Bind-key lookups go through BindKeyProvider instead, and both device-delete
 * methods funnel into unbindDeviceBatch.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.xiaomi.smarthome.core.entity.net.NetRequest;
import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.smarthome.combo.ComboDevice;
import com.xiaomi.smarthome.combo.bean.ProductEntity;
import com.xiaomi.smarthome.combo.http.HttpCallback;
import com.xiaomi.smarthome.combo.http.HttpProvider;
import com.xiaomi.smarthome.combo.util.WifiUtil;
import com.xiaomi.smarthome.core.entity.net.KeyValuePair;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger;
import logging.Loggers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothHttpProvider implements HttpProvider {


    private static final Logger.Builder log = Loggers.forTag("MICO.ble");

    /**
     * This runs on every construction, so creating several providers calls init once for each.
     */
    public BluetoothHttpProvider() {
        // 音箱调用 网络请求之前要初始化
        SmartHomeRc4Api.init(AppContext.getAppContext());
    }

    /**
     * Returns the shared static log builder that the callbacks below use for their info and error
     * logging.
     */
    static Logger.Builder getLog() {
        return log;
    }

    /**
     * The whole payload is serialized into one string in the data query parameter. For example,
     * {"bindkey":"k"} is sent as data={"bindkey":"k"} on the given path. Every request built here
     * is a POST.
     */
    public static NetRequest buildRequest(JSONObject data, String uriPath) {
        List<KeyValuePair> param = new ArrayList<>();
        param.add(new KeyValuePair("data", data.toString()));
        NetRequest request = new NetRequest.Builder()
                .method("POST")
                .path(uriPath)
                .addQueries(param)
                .build();

        return request;
    }

    @Override
    public void checkBindKey(String bindKey, final HttpCallback callback) {
        getLog().info("DefaultHttpProvider#checkBindKey");

        // If put throws, the stack trace is printed and the request is still sent with whatever
        // the object holds.
        JSONObject data = new JSONObject();
        try {
            data.put("bindkey", bindKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest request = buildRequest(data, "/user/check_bindkey");
        SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {
            @Override
            public void onSuccess(NetResult result) {
                getLog().info("DefaultHttpProvider#checkBindKey#onSuccess, result: %s", GsonUtil.toJson2(result));
                Loggers.forTag("DefaultHttpProvider").debug("checkBindKey onSuccess:" + result.mResponse);
                try {
                    // There are three outcomes. A missing result object fails with the raw
                    // response. result.ret == 1 succeeds with bind_did. Anything else, including
                    // unparsable JSON, falls through to the failure below.
                    JSONObject jo = new JSONObject(result.mResponse);
                    JSONObject resultObj = jo.optJSONObject("result");
                    if (resultObj == null) {
                        if( callback!=null )callback.onFailure(-1, "result == null, mResponse: " + result.mResponse);
                        return;
                    }else if (resultObj.optInt("ret") == 1) {
                        // optString returns an empty string when bind_did is absent, and that
                        // still counts as success.
                        String uid = resultObj.optString("bind_did");
                        if( callback!=null )callback.onSuccess(uid);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when ret is not 1 or when parsing throws; the code -1 does not tell
                // these cases apart.
                if( callback!=null )callback.onFailure(-1, "bind not already");
            }

            @Override
            public void onFailure(NetError error) {
                getLog().error("DefaultHttpProvider#checkBindKey#onFailure, code=%d, detail=%s", error.getCode(), error.getDetail());

                // Network failures pass the NetError code and detail through unchanged.
                if (callback != null) {
                    callback.onFailure(error.getCode(), error.getDetail());
                }
            }
            // Cached results are ignored here and in every callback below; only onSuccess or
            // onFailure reach the caller.
            @Override
            public void onCache(NetResult mICOResult) {}
        });
    }

    @Override
    public void deleteDevice(String did, int pid, final HttpCallback callback) {
        getLog().info("DefaultHttpProvider#unbindDeviceBatch, deviceId: %s, pid: %d", did, pid);

        // An empty did or a negative pid fails at once with code -1 and no request is sent; pid 0
        // is accepted.
        if (TextUtils.isEmpty(did) || pid < 0) {
            Loggers.forTag("DefaultHttpProvider").debug("deleteDevice did is empty or pid less than 0, return !!!");
            if (callback != null) {
                callback.onFailure(-1, "delete device did is empty or pid less than 0");
            }
            return;
        }

        // The single device is wrapped as a one-element array [{"did":…,"pid":…}] so it can use
        // the batch endpoint.
        JSONArray data = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("did", did);
            object.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put(object);
        // The callback is passed on, so its outcome follows unbindDeviceBatch: true or false
        // delivered through onSuccess.
        unbindDeviceBatch(data, callback);
    }

    @Override
    public void deleteDeviceBatch(List devices, final HttpCallback callback) {
        getLog().info("DefaultHttpProvider#deleteDeviceBatch, devices: %s", GsonUtil.toJson2(devices));
        // A null or empty list fails immediately with -1 instead of sending an empty devList.
        if (devices == null || devices.isEmpty()) {
            Loggers.forTag("DefaultHttpProvider").debug("deleteDeviceBatch device-list is empty,return");
            if (callback != null) {
                callback.onFailure(-1, "deleteDeviceBatch  device-list cannot be empty!");
            }
            return;
        }
        JSONArray data = new JSONArray();
        Iterator<Pair<String, Integer>> iterator = devices.iterator();
        while (iterator.hasNext()) {
            // Every element must be a Pair<String, Integer>. Any other element type fails here
            // with ClassCastException, which the JSONException catch does not handle.
            Pair<String, Integer> next = iterator.next();
            try {
                JSONObject object = new JSONObject();
                // next.first becomes did and next.second becomes pid, the same shape deleteDevice
                // builds. An element whose put throws is skipped, so the array can be shorter than
                // the list.
                object.put("did", next.first);
                object.put("pid", next.second);
                data.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The request is still sent even if every element was skipped, in which case devList is
        // empty.
        unbindDeviceBatch(data, callback);
    }


    @Override
    public void getBindKey(final HttpCallback callback) {
        // A new BindKeyProvider is created for each call; its callback reports through onSuccess2
        // and onFailure2 rather than NetCallback.
        BindKeyProvider provider = new BindKeyProvider();
        provider.fetchBindKey(new BindKeyProvider.BindKeyCallback() {
            @Override
            public void onSuccess2(NetResult result) {
                // With a null callback the response is not parsed at all.
                if (callback != null) {
                    if (TextUtils.isEmpty(result.mResponse)) {
                        callback.onFailure(-1, "empty response");
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(result.mResponse);
                        // Success needs code 0 and a result object. For example,
                        // {"code":0,"result":{"bindkey":"abc"}} yields abc. A missing code
                        // defaults to -1 and fails with the raw response.
                        int code = jo.optInt("code", -1);
                        if (code == 0) {
                            // getJSONObject throws when result is absent; the catch then reports
                            // the raw response.
                            JSONObject rj = jo.getJSONObject("result");
                            // optString gives an empty string if result has no bindkey, and that
                            // is still passed as success.
                            String bindKey = rj.optString("bindkey");
                            callback.onSuccess(bindKey);
                        }else{
                            callback.onFailure(-1, result.mResponse);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(-1, result.mResponse);
                    }
                }
            }

            @Override
            public void onFailure2(NetError err) {
                if (callback != null) {
                    // The BindKeyProvider error code and detail are passed through unchanged.
                    callback.onFailure(err.getCode(), err.getDetail());
                }
            }
        });
    }


    @Override
    public void getBindKeyX(String uid, final HttpCallback callback) {
        BindKeyProvider provider = new BindKeyProvider();
        provider.fetchBindKeyByUid(uid, new BindKeyProvider.BindKeyCallback() {
            @Override
            public void onSuccess2(NetResult result) {
                if (callback != null) {
                    if (TextUtils.isEmpty(result.mResponse)) {
                        callback.onFailure(-1, "empty response");
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(result.mResponse);
                        int code = jo.optInt("code", -1);
                        if (code == 0) {
                            JSONObject rj = jo.getJSONObject("result");
                            // Unlike getBindKey, the whole result object is passed to the
                            // callback, so the caller reads its fields.
                            callback.onSuccess(rj);
                        }else{
                            callback.onFailure(-1, result.mResponse);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailure(-1, result.mResponse);
                    }
                }
            }

            @Override
            public void onFailure2(NetError err) {
                if (callback != null) {
                    callback.onFailure(err.getCode(), err.getDetail());
                }
            }
        });

    }

    @Override
    public void getDeviceInfo(Context context, String did, final HttpCallback callback) {
        getLog().info("DefaultHttpProvider#getDeviceInfo, did: %s", did);

        // The body asks for exactly one did. A JSONException while filling it is ignored, and
        // whatever was already put is still sent.
        JSONObject data = new JSONObject();
        try {

            JSONArray arr = new JSONArray();
            arr.put(did);
            data.put("dids", arr);

            // SSID and BSSID are added only when both can be read, with BSSID uppercased;
            // otherwise the request carries no Wi-Fi data.
            String SSID = WifiUtil.getSSID(context);
            String BSSID = WifiUtil.getBSSID(context);
            if (!TextUtils.isEmpty(SSID) && !TextUtils.isEmpty(BSSID)) {
                data.put("ssid", SSID);
                data.put("bssid", BSSID.toUpperCase());
            }
        } catch (JSONException e) {
        }
        // Uses the same endpoint as getDeviceList, narrowed to the given did.
        String uri = "/v2/home/device_list_page";

        NetRequest request = buildRequest(data, uri);

        SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {
            @Override
            public void onSuccess(NetResult result) {
                getLog().info("DefaultHttpProvider#getDeviceInfo#onSuccess, result: %s", GsonUtil.toJson2(result));
                Loggers.forTag("DefaultHttpProvider").debug("getDeviceInfo onSuccess:" + result.mResponse);
                try {
                    JSONObject jo = new JSONObject(result.mResponse);
                    // A missing result throws here and is caught, which ends in the same failure
                    // as an empty list.
                    JSONObject resultObj = jo.getJSONObject("result");
                    if (resultObj != null && resultObj.has("list")) {
                        JSONArray list = resultObj.getJSONArray("list");
                        if (list != null && list.length() > 0) {
                            // Only the first list entry is checked. It counts only if its did,
                            // converted with String.valueOf, equals the requested did; for
                            // example, a requested "123" matches an entry whose did is 123.
                            ComboDevice device = ComboDevice.fill(list.getJSONObject(0));
                            if (String.valueOf(device.getDid()).equals(did)) {
                              if( callback!=null ) callback.onSuccess(device);
                              return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty list, a did mismatch and unparsable JSON all end here with code -1.
                if( callback!=null ) callback.onFailure(-1, "no available device for did=" + did);
            }

            @Override
            public void onFailure(NetError error) {
                getLog().error("DefaultHttpProvider#getDeviceInfo#onFailure, code=%d, detail=%s", error.getCode(), error.getDetail());
                Loggers.forTag("DefaultHttpProvider").debug("getDeviceInfo onFail:code=" + error.getCode() + ",msg=" + error.getDetail());
                if( callback!=null )  callback.onFailure(error.getCode(), error.getDetail());
            }

            @Override
            public void onCache(NetResult result) {}
        });
    }

    @Override
    public void getDeviceList(final HttpCallback callback) {
        log.debug("DefaultHttpProvider#getDeviceList");
        JSONObject data = new JSONObject();
        try {

            data.put("getVirtualModel", false);
            data.put("getHuamiDevices", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest request = BluetoothHttpProvider.buildRequest(data, "/v2/home/device_list_page");
        SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {
            @Override
            public void onSuccess(NetResult result) {
                getLog().info("DefaultHttpProvider#getDeviceList#onSuccess, result: %s", GsonUtil.toJson2(result));
                Loggers.forTag("DefaultHttpProvider").debug("getDeviceList onSuccess:" + result.mResponse);
                try {
                    JSONObject jo = new JSONObject(result.mResponse);
                    JSONObject resultObj = jo.getJSONObject("result");
                    // On success the raw list JSONArray is passed to the callback, even if it is
                    // empty. Only a missing result or list, or bad JSON, leads to the failure
                    // below.
                    if (resultObj != null && resultObj.has("list")) {
                        JSONArray list = resultObj.getJSONArray("list");
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFailure(-1, "no available device for user");
                }
            }

            @Override
            public void onFailure(NetError error) {
                getLog().error("DefaultHttpProvider#getDeviceList#onFailure, code=%d, detail=%s", error.getCode(), error.getDetail());
                if (callback != null) {
                    callback.onFailure(error.getCode(), error.getDetail());
                }
            }

            @Override
            public void onCache(NetResult result) {}
        });
    }

    @Override
    public void getProductConfig(final List models, final HttpCallback callback) {
        getLog().info("DefaultHttpProvider#getProductConfig, models: %s", GsonUtil.toJson2(models));
        // Null or empty models succeed at once with an empty array, and no request is sent.
        if (models == null || models.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(new ProductEntity[0]);
            }
        } else {
            final StringBuilder sb = new StringBuilder();
            // The raw list is cast to strings and joined with commas. The deleteCharAt below
            // removes the trailing comma, so [a, b] becomes "a,b".
            for(String model: (List<String>) models) {
                sb.append(model).append(",");
            }
            JSONObject data = new JSONObject();
            final String modelsString = sb.deleteCharAt(sb.length() - 1).toString();
            try {

                data.put("models", modelsString);
                data.put("device", Build.DEVICE);
                data.put("include_gray", true);
            } catch (JSONException e) {
                Loggers.forTag("DefaultHttpProvider").debug(Log.getStackTraceString(e));
            }

            NetRequest request = BluetoothHttpProvider.buildRequest(data, "/v2/public/get_product_config");

            SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {

                @Override
                public void onSuccess(NetResult result) {
                    getLog().info("DefaultHttpProvider#getProductConfig#onSuccess, result: %s", GsonUtil.toJson2(modelsString));
                    // The result array is aligned by position with the requested models; slots for
                    // models the server did not return stay null.
                    ProductEntity[] entities = new ProductEntity[models.size()];

                    try {
                        JSONObject jo = new JSONObject(result.mResponse);
                        JSONObject resultObj = jo.getJSONObject("result");
                        JSONArray configs = resultObj.optJSONArray("configs");
                        for (int i = 0; configs != null && i < configs.length(); i++) {
                            // A config with no model takes the requested model at the same
                            // position i. For example, with models a,b an unnamed second config
                            // becomes b.
                            ProductEntity productEntity = ProductEntity.formJson(configs.optJSONObject(i));
                            String model = productEntity.model;
                            if (TextUtils.isEmpty(model)) {
                                // This local array hides the outer list only inside this block;
                                // indexOf below works on the outer models list.
                                String[] models = modelsString.split(",");
                                if (models.length > i) {
                                    model = models[i];
                                    productEntity.model = model;
                                }
                            }
                            // When a config has neither image nor video but does have iconReal,
                            // the icon is used as the image.
                            if (TextUtils.isEmpty(productEntity.image)
                                    && TextUtils.isEmpty(productEntity.video)
                                    && !TextUtils.isEmpty(productEntity.iconReal)) {
                                productEntity.image = productEntity.iconReal;
                            }
                            // Configs whose model was not requested are dropped. With duplicate
                            // requested models, indexOf returns the first position, so a later
                            // config overwrites that slot.
                            int modelIndex = models.indexOf(model);
                            if (modelIndex >= 0) {
                                entities[modelIndex] = productEntity;
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(entities);
                        }
                    } catch (JSONException e) {
                        // A parse error anywhere throws away the entries already placed and
                        // reports the raw response.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(-1, result.mResponse);
                        }
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    getLog().error("DefaultHttpProvider#getProductConfig#onFailure, code=%d, detail=%s", error.getCode(), error.getDetail());
                    if (callback != null) {
                        callback.onFailure(error.getCode(), error.getDetail());
                    }
                }

                @Override
                public void onCache(NetResult result) {

                }
            });
        }
    }

    @Override
    public void pollDeviceNew(Context context, String deviceMac, String did, final HttpCallback callback) {
        getLog().info("DefaultHttpProvider#pollDeviceNew, deviceMac: %s, did: %s", deviceMac, did);

        String SSID = WifiUtil.getSSID(context);
        String BSSID = WifiUtil.getBSSID(context);
        JSONObject data = new JSONObject();
        try {
            // SSID, uppercased BSSID and the new device MAC are sent together, and only when both
            // SSID and BSSID can be read. did is added separately when it is non-empty, so the
            // body can be empty.
            if (!TextUtils.isEmpty(SSID) && !TextUtils.isEmpty(BSSID)) {
                data.put("ssid", SSID);
                data.put("bssid", BSSID.toUpperCase());
                data.put("NewDeviceMac", deviceMac);
            }
            if (!TextUtils.isEmpty(did)) {
                data.put("did", did);
            }
        } catch (JSONException e) {
        }

        String uri = "/home/device_new";

        NetRequest request = BluetoothHttpProvider.buildRequest(data, uri);

        SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {
            @Override
            public void onSuccess(NetResult result) {
                getLog().info("DefaultHttpProvider#pollDeviceNew#onSuccess, result: %s", GsonUtil.toJson2(result));
                Loggers.forTag("DefaultHttpProvider").debug("pollDeviceNew onSuccess,detail=" + result.mResponse);
                if (!TextUtils.isEmpty(result.mResponse)) {
                    try {
                        JSONObject jo = new JSONObject(result.mResponse);
                        // Success needs code 0 and a non-empty result.list, and the first entry is
                        // returned as the device. Anything else, including an empty response, ends
                        // in the not find combo device failure.
                        int code = jo.optInt("code", -1);
                        if (code == 0) {
                            JSONObject resultObj = jo.getJSONObject("result");
                            if (resultObj.has("list")) {
                                JSONArray array = resultObj.getJSONArray("list");
                                if(array!=null&&array.length()>0){
                                    ComboDevice comboDevice= ComboDevice.fill(array.getJSONObject(0));
                                    if (callback != null) {
                                        callback.onSuccess(comboDevice);
                                        return;
                                    }
                                    return;
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onFailure(-1, "not find combo device");
                }
            }

            @Override
            public void onFailure(NetError error) {
                getLog().error("DefaultHttpProvider#pollDeviceNew#onFailure, code=%d, detail=%s", error.getCode(), error.getDetail());
                if (callback != null) {
                    callback.onFailure(error.getCode(), error.getDetail());
                }
            }

            @Override
            public void onCache(NetResult result) {}
        });
    }

    @Override
    public void unbindDeviceBatch(JSONArray data, final HttpCallback callback) {
        getLog().info("DefaultHttpProvider#unbindDeviceBatch, array: %s", GsonUtil.toJson2(data));
        // The array is wrapped as devList, for example {"devList":[{"did":"1","pid":0}]}.
        JSONObject params = new JSONObject();
        try {
            params.put("devList", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest request = BluetoothHttpProvider.buildRequest(params, "/user/del_owner_device_batch");
        SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {
            @Override
            public void onSuccess(NetResult result) {
                getLog().info("DefaultHttpProvider#unbindDeviceBatch#onSuccess, result: %s", GsonUtil.toJson2(result));
                // Any server reply counts as success; the response body is not checked.
                if( callback!=null ) callback.onSuccess(true);
            }

            @Override
            public void onFailure(NetError error) {
                getLog().error("DefaultHttpProvider#unbindDeviceBatch#onFailure, code=%d, detail=%s", error.getCode(), error.getDetail());
                // A network failure is reported as onSuccess(false), not onFailure, so callers
                // must check the boolean.
                if( callback!=null ) callback.onSuccess(false);
            }

            @Override
            public void onCache(NetResult result) {

            }
        });
    }
}
