/*
 * Wraps the cloud endpoints for IR remote controllers, and the device RPC calls, as RxJava
 * Observables. Each public method puts its arguments into a map and returns an Observable that
 * sends nothing until it is subscribed. On subscription a private do* builder turns the map into a
 * POST NetRequest whose single "data" query holds the map as JSON. sendRequest then refreshes the
 * token through SmartHomeRc4Manager on the io scheduler, and doSendRequest passes the request to
 * SmartHomeRc4Api, parses the response with the shared Gson into the caller's class and emits it
 * once before completing. One process-wide instance is reached through getManager, and two static
 * counters are shared by all requests: a synchronized log sequence number and an RPC id.
 */
package com.xiaomi.mico.api;

import logging.Logger;
import logging.Logs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.smarthome.core.entity.net.KeyValuePair;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetRequest;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;
import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

import rx.schedulers.Schedulers;

public class IoTManager {

    /**
     * Shared parser that doSendRequest uses to turn each response body into the caller's class;
     * getGson exposes it to the rest of the package.
     */
    private static final Gson sGson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * The /v2/ircode paths below serve catalog lookups keyed by category, brand or area; the
     * /v2/irdevice paths further down act on the user's own controllers, mostly addressed by did
     * in the payload.
     */
    private static final String PATH_CATEGORY_LIST = "/v2/ircode/categories";
    private static final String PATH_SPS = "/v2/ircode/sps";
    private static final String PATH_PROVINCE_LIST = "/v2/ircode/area/provinces/china";
    private static final String PATH_CITY_LIST = "/v2/ircode/area/province/cities";
    private static final String PATH_AREA_LIST = "/v2/ircode/area/city/areas";
    private static final String PATH_CITY_ID = "/v2/ircode/area/city_id";
    private static final String PATH_AREA_ID = "/v2/ircode/area/area_id";
    private static final String PATH_AREA_LINEUPS = "/v2/ircode/area/lineups";
    private static final String PATH_IPTV_BRANDS = "/v2/ircode/iptv/brands";
    private static final String PATH_CATEGORY_BRANDS = "/v2/ircode/category/brands";
    private static final String PATH_CATEGORY_KEYS = "/v2/ircode/category/keys";
    private static final String PATH_CATEGORY_BRAND_CONTROLLERS = "/v2/ircode/category/brand/controllers";
    private static final String PATH_CONTROLLER_ADD = "/v2/irdevice/controller/add";
    private static final String PATH_CONTROLLER_DELETE = "/v2/irdevice/controller/del";
    private static final String PATH_CONTROLLER_LIST = "/v2/irdevice/controllers";
    private static final String PATH_CONTROLLER_KEYS = "/v2/irdevice/controller/keys";
    private static final String PATH_CONTROLLER_KEY_CLICK = "/v2/irdevice/controller/key/click";
    private static final String PATH_CONTROLLER_KEY_SET = "/v2/irdevice/controller/keys/set";
    private static final String PATH_CONTROLLER_KEY_CODE = "/v2/irdevice/controller/key/code";

    private static final String PATH_CONTROLLER_INFO = "/v2/irdevice/controller/info";
    /**
     * add key to remote controller.
     */
    private static final String PATH_CONTROLLER_KEY_ADD = "/v2/irdevice/controller/key/add";

    private static final String PATH_DEVICE_RENAME = "/device/rename";

    /**
     * Reached by both doSendControllerKey and doSendControllerKeyTarget; the payload built by the
     * calling overload is the only difference between those two requests.
     */
    private static final String PATH_CONTROLLER_SEND_KEY = "/v2/irdevice/send_key";

    private static final String PATH_GET_HOME = "/v2/homeroom/gethome";

    /**
     * The device id is appended to form the RPC path, so a did of abc gives /home/rpc/abc; the
     * learn, read and stop-learn commands all post there.
     */
    private static final String PATH_RPC_PREFIX = "/home/rpc/";

    private static final String MIIO_IR_PLAY = "miIO.ir_play";

    /**
     * Method names placed in the RPC body's "method" field by startLearnCmd, startReadCmd and
     * stopLearnCmd.
     */
    private static final String MIIO_IR_LEARN = "miIO.ir_learn";

    private static final String MIIO_IR_READ = "miIO.ir_read";

    private static final String MIIO_IR_LEARN_STOP = "miIO.ir_learn_stop";

    /**
     * Counter used only to label log lines; it starts at 1 and incrementSequenceNumber
     * pre-increments it, so the first request is logged as #2.
     */
    private static int sSequenceNumber = 1;

    private static final int INIT_SEQUENCE_NUMBER = 1;

    /**
     * RPC id for miIO commands, post-incremented by startLearnCmd, startReadCmd and stopLearnCmd,
     * so the first command carries 0 and the three methods share one sequence.
     */
    private static long id = 0;

    private Logger logger;

    /**
     * Private, so the only instance is the one IoTManagerHolder creates; every log line from this
     * class goes to the MICO.SmartHome tag.
     */
    private IoTManager() {
        logger = Logs.tag("MICO.SmartHome").build();
    }

    static Gson getGson() {
        return sGson;
    }

    /**
     * Builds the miIO params object with the key id as a string under "key", so 42 becomes
     * {"key":"42"}; if put throws, the error is logged and an empty object is returned.
     */
    private JSONObject buildKeyParams(long keyID) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", String.valueOf(keyID));
        } catch (Exception e) {
            Logs.e(e);
        }

        return object;
    }

    // All parameters are sent as one JSON object under the "data" key.
    private List<KeyValuePair> buildParams(Map<String, Object> params) {
        List<KeyValuePair> pairs = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            // Values are copied into the JSON object as they are, and org.json drops a key whose
            // value is null, so getBrandList with rank null sends no rank field.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            // An exception from put ends the loop, so entries not yet copied are left out; the
            // pair is still built from whatever was added.
            e.printStackTrace();
        }

        // Exactly one pair, whatever the map size; an empty map still yields data={}.
        pairs.add(new KeyValuePair("data", object.toString()));
        return pairs;
    }

    /**
     * Goes through the holder class, so the instance is created on the first call rather than when
     * IoTManager loads.
     */
    public static IoTManager getManager() {
        return IoTManager.IoTManagerHolder.getInstance();
    }

    /**
     * Values run 2, 3, 4 and so on; when the increment reaches Integer.MAX_VALUE the counter is
     * reset and 1 is returned, so it never overflows. It is synchronized on the class so
     * concurrent requests get distinct labels.
     */
    private static synchronized int incrementSequenceNumber() {
        ++sSequenceNumber;
        if (sSequenceNumber == Integer.MAX_VALUE) {
            sSequenceNumber = INIT_SEQUENCE_NUMBER;
        }
        return sSequenceNumber;
    }

    /**
     * Each builder from here on except doSendRequest has this shape: params go through buildParams
     * into one POST query, the endpoint path is fixed, and request, target class and subscriber go
     * to sendRequest. They differ only in path and in whether any params are added.
     */
    private void doAddController(Map<String, Object> params, Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_ADD).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doAddControllerKeyCode(Map<String, Object> params, Class clazz,
                                        Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_KEY_ADD).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doDeleteController(Map<String, Object> params, Class clazz,
                                    Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_DELETE).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetAreaList(Map<String, Object> params, Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_AREA_LIST).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetBrandList(Map<String, Object> params, Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CATEGORY_BRANDS).build();

        sendRequest(request, clazz, subscriber);
    }

    /**
     * Adds no query at all, not even an empty data pair; that differs from a builder given an
     * empty map, which sends data={}.
     */
    private void doGetCategoryList(Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().method("POST").path(
                PATH_CATEGORY_LIST).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetCityId(Map<String, Object> params, Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CITY_ID).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetCityList(Map<String, Object> params, Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CITY_LIST).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetControllerInfo(Map<String, Object> params, Class clazz,
                                     Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_INFO).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetControllerKeyCode(Map<String, Object> params, Class clazz,
                                        Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_KEY_CODE).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetControllerKeys(Map<String, Object> params, Class clazz,
                                     Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_KEYS).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetIptvBrandList(Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().method("POST").path(PATH_IPTV_BRANDS).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetLineupList(Map<String, Object> params, Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_AREA_LINEUPS).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetProvinceList(Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().method("POST").path(
                PATH_PROVINCE_LIST).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doGetSpsList(Map<String, Object> params, Class clazz, Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_SPS).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doRenameController(Map<String, Object> params, Class clazz,
                                    Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_DEVICE_RENAME).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doSendControllerKeyClick(Map<String, Object> params, Class clazz,
                                          Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_KEY_CLICK).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doSendControllerKey(Map<String, Object> params, Class clazz,
                                          Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
            "POST").path(PATH_CONTROLLER_SEND_KEY).build();

        sendRequest(request, clazz, subscriber);
    }

    private void doSendControllerKeyTarget(Map<String, Object> params, Class clazz,
        Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
            "POST").path(PATH_CONTROLLER_SEND_KEY).build();

        sendRequest(request, clazz, subscriber);
    }

    /**
     * Sends one request and maps its outcome to Rx signals: on success one onNext followed by
     * onCompleted, otherwise a single onError.
     */
    private void doSendRequest(NetRequest request, final Subscriber subscriber,
                               final Class clazz, String token) {
        // A label such as "#7 " ties the request and result log lines together; this local name
        // hides the static RPC id field inside the method.
        final String id = "#" + incrementSequenceNumber() + " ";
        logger.i(id + "IoT request: " + request.toString());

        SmartHomeRc4Api.getInstance().sendRequest(request,
                new NetCallback<NetResult, NetError>() {
                    @Override
                    public void onSuccess(NetResult result) {
                        // A subscriber that has already unsubscribed gets no signal, and the
                        // response is not logged.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        // A non-zero mCode counts as failure even when a body arrived; a null
                        // result and a non-zero code both surface with the same message.
                        if (result == null || result.mCode != 0) {
                            subscriber.onError(new Throwable("result is empty"));
                            return;
                        }

                        try {
                            logger.i(id + "IoT result: " + result.mResponse);
                            // The body is parsed into the class the public method received, and
                            // the untyped result is emitted as that method's T.
                            Object data = getGson().fromJson(result.mResponse, clazz);

                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            // This catch also covers exceptions thrown from the subscriber's own
                            // onNext or onCompleted, which then reach onError with the parse
                            // message.
                            subscriber.onError(new Throwable("gson parse error"));
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        // The code and extra message are logged and joined with a space into the
                        // error text, so code 500 with extra text timeout gives "500 timeout".
                        logger.e(error.getCode() + " " + error.getmExtraMsg());
                        subscriber.onError(new Throwable(error.getCode() + " "
                                + error.getmExtraMsg()));
                    }

                    // Cached results are ignored; only onSuccess and onFailure signal the
                    // subscriber.
                    @Override
                    public void onCache(NetResult result) {
                    }
                });
    }

    /**
     * Runs when the token refresh fails: the cause is logged, the request is never sent, and the
     * subscriber gets a fixed message instead of the original throwable.
     */
    private void onRefreshTokenError(Subscriber subscriber, Throwable error) {
        logger.e(error);
        subscriber.onError(new Throwable("refresh token error"));
    }

    private void doSetControllerKeys(Map<String, Object> params, Class clazz,
                                     Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params)).method(
                "POST").path(PATH_CONTROLLER_KEY_SET).build();

        sendRequest(request, clazz, subscriber);
    }

    /**
     * The three RPC builders post to the device's own path; a null did is concatenated as the text
     * null.
     */
    private void doStartLearnCmd(Map<String, Object> params, String did, Class clazz,
                                 Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params))
                .method("POST")
                .path(PATH_RPC_PREFIX + did)
                .build();

        sendRequest(request, clazz, subscriber);
    }

    private void doStartReadCmd(Map<String, Object> params, String did, Class c,
                                Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params))
                .method("POST")
                .path(PATH_RPC_PREFIX + did)
                .build();

        sendRequest(request, c, subscriber);
    }

    private void doStopLearnCmd(Map<String, Object> params, String did, Class c,
                                Subscriber subscriber) {
        NetRequest request = new NetRequest.Builder().addQueries(buildParams(params))
                .method("POST")
                .path(PATH_RPC_PREFIX + did)
                .build();

        sendRequest(request, c, subscriber);
    }

    /**
     * Public methods put their arguments into a map under the field names the endpoint expects,
     * then wrap the matching builder in Observable.create. Each subscription runs that builder
     * again with the same map, so subscribing twice sends two requests. The cast to raw Subscriber
     * lets the untyped builders emit the parsed Object as T.
     */
    public <T> Observable<T> addController(final String parentId, final long category,
                                           final long controllerId,
                                           final String name, final String lineupId,
                                           final long brandId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("parent_id", parentId);
        params.put("category", category);
        params.put("controller_id", controllerId);
        params.put("name", name);
        params.put("lineup_id", lineupId);
        params.put("brand_id", brandId);
        return Observable.create(subscriber -> doAddController(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> addControllerKeyCode(final String did, final String keyName,
                                                  final String keyCode, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("name", keyName);
        params.put("code", keyCode);
        return Observable.create(subscriber -> doAddControllerKeyCode(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> deleteController(final String did, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        return Observable.create(subscriber -> doDeleteController(params, c, (Subscriber) subscriber));
    }

    /**
     * Area lookups chain by id: getCityList takes a province id, getAreaList a city id and
     * getLineupList an area id; getCityId resolves province and city names to a city id.
     */
    public <T> Observable<T> getAreaList(final long cityId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        return Observable.create(subscriber -> doGetAreaList(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getBrandList(final long category, final Boolean rank,
                                          final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("rank", rank);
        return Observable.create(subscriber -> doGetBrandList(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getCategoryList(final Class<T> c) {
        return Observable.create(subscriber -> doGetCategoryList(c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getCityId(final String provinceName, final String cityName,
                                       final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("province", provinceName);
        params.put("city", cityName);
        return Observable.create(subscriber -> doGetCityId(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getCityList(final long provinceId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("province_id", provinceId);
        return Observable.create(subscriber -> doGetCityList(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getControllerInfo(final String did, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        return Observable.create(subscriber -> doGetControllerInfo(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getControllerKeyCode(final String did, final long keyId,
                                                  final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("key_id", keyId);
        return Observable.create(subscriber -> doGetControllerKeyCode(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getControllerKeys(final String did, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        return Observable.create(subscriber -> doGetControllerKeys(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getIptvBrandList(final Class<T> c) {
        return Observable.create(subscriber -> doGetIptvBrandList(c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getLineupList(final long areaId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("area_id", areaId);
        return Observable.create(subscriber -> doGetLineupList(params, c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getProvinceList(final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        return Observable.create(subscriber -> doGetProvinceList(c, (Subscriber) subscriber));
    }

    public <T> Observable<T> getSpsList(final long categoryId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("city_id", categoryId);
        return Observable.create(subscriber -> doGetSpsList(params, c, (Subscriber) subscriber));
    }

    /**
     * The rename payload uses the camel-case key newName, unlike the snake-case keys used by the
     * other calls.
     */
    public <T> Observable<T> renameController(final String did, final String name,
                                              final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("newName", name);
        return Observable.create(subscriber -> doRenameController(params, c, (Subscriber) subscriber));
    }

    /**
     * Overload by controller and key id; it posts to the send_key path.
     */
    public <T> Observable<T> sendControllerKeyCode(final String did, final long controllerId,
                                                   final long keyId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("controller_id", controllerId);
        params.put("key_id", keyId);
        return Observable.create(subscriber -> doSendControllerKey(params, c, (Subscriber) subscriber));
    }

    /**
     * Overload carrying ac_key and target_key strings instead of a key id; it posts to the same
     * send_key path.
     */
    public <T> Observable<T> sendControllerKeyCode(final String did, final long controllerId,
        final String alKey, final String key, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("controller_id", controllerId);
        params.put("ac_key", alKey);
        params.put("target_key", key);
        return Observable.create(subscriber -> doSendControllerKeyTarget(params, c, (Subscriber) subscriber));
    }

    /**
     * Overload without a controller id; it posts to key/click instead of send_key.
     */
    public <T> Observable<T> sendControllerKeyCode(final String did, final long keyId,
                                                   final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("did", did);
        params.put("key_id", keyId);
        return Observable.create(subscriber -> doSendControllerKeyClick(params, c, (Subscriber) subscriber));
    }

    // Refreshes the token first, then sends the request on the io scheduler.
    public <T> void sendRequest(final NetRequest request, final Class<T> clazz,
                                final Subscriber subscriber) {
        // Every request starts its own token refresh, and doSendRequest or onRefreshTokenError
        // then runs on an io thread; SmartHomeRc4Api decides the thread of the later network
        // callback. The refresh subscription is not linked to the caller's subscriber, so
        // unsubscribing does not stop it; doSendRequest checks isUnsubscribed only when the
        // response arrives.
        SmartHomeRc4Manager.getInstance()
                .refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> doSendRequest(request, subscriber, clazz, s),
                        throwable -> onRefreshTokenError(subscriber, throwable));
    }

    public <T> Observable<T> setControllerKeys(String controllerId, List<IRDevice.InputKey> keys,
                                               Class<T> c) {
        // Built when this method is called, not on subscribe, so a null list fails here; a key
        // whose put throws is logged and left out of the array, and the remaining keys are still
        // sent.
        JSONArray keysArray = new JSONArray();

        for (IRDevice.InputKey key : keys) {
            JSONObject object = new JSONObject();
            try {
                object.put("key_id", key.keyId);
                object.put("code", key.code);
                object.put("name", key.name);
                keysArray.put(object);
            } catch (Exception e) {
                Logs.e(e);
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("did", controllerId);
        // The JSONArray is nested as a value, so the data JSON carries keys as a real array rather
        // than a quoted string.
        params.put("keys", keysArray);
        return Observable.create(subscriber -> doSetControllerKeys(params, c, (Subscriber) subscriber));
    }

    /**
     * The body takes the miIO RPC shape {id, method, params}; the id is taken when this method
     * runs, so subscribing again to the same Observable resends the same id.
     */
    public <T> Observable<T> startLearnCmd(final String did, final long keyId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id++);
        params.put("method", MIIO_IR_LEARN);
        params.put("params", buildKeyParams(keyId));

        return Observable.create(subscriber -> doStartLearnCmd(params, did, c, (Subscriber) subscriber));
    }

    /**
     * Same body shape as startLearnCmd, with the read method name and a fresh id from the shared
     * counter.
     */
    public <T> Observable<T> startReadCmd(final String did, final long keyId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id++);
        params.put("method", MIIO_IR_READ);
        params.put("params", buildKeyParams(keyId));

        return Observable.create(subscriber -> doStartReadCmd(params, did, c, (Subscriber) subscriber));
    }

    /**
     * Same body shape again with the stop-learn method name; it takes the next id from the counter
     * shared with the learn and read commands.
     */
    public <T> Observable<T> stopLearnCmd(final String did, final long keyId, final Class<T> c) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id++);
        params.put("method", MIIO_IR_LEARN_STOP);
        params.put("params", buildKeyParams(keyId));

        return Observable.create(subscriber -> doStopLearnCmd(params, did, c, (Subscriber) subscriber));
    }

    /**
     * Holder idiom: the JVM initializes this class, and so creates sManager, on the first
     * getManager call; class initialization makes sure only one instance is created even with
     * several threads.
     */
    private static class IoTManagerHolder {
        private static IoTManager sManager = new IoTManager();

        static IoTManager getInstance() {
            return sManager;
        }
    }
}
