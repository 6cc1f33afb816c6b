/*
 * Static wrappers, one per app operation, that build and start a request and return it so the
 * caller can cancel it or bind it to a screen. Cloud calls go through ApiHelper.call with a path
 * and alternating name/value arguments, name first. Speaker commands go through ApiHelper.ubus
 * with a device id, a target and a method. The two location calls go straight to ApiManager with
 * LbsService. The listener gets the data parsed as the Class or Type passed. No state is held
 * here; the device id comes from the caller or from MicoManager at the moment of the call.
 */
package com.xiaomi.mico.api;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.model.*;
import com.xiaomi.mico.application.MicoManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The older entry to the cloud service's calls, for the pages that take an ApiCallbacks.ApiCallback;
 * each call goes through ApiHelper.
 */
public class MicoApi {

    /** A call to a speaker whose answer is handed on as type. */
    public static <T> ApiRequest remoteRequest(String deviceId, String path, String method, String message,
                                               ApiRequest.Listener<T> listener, Class<T> type) {
        // ApiHelper parses the speaker's answer as type; message is handed on unchanged.
        return ApiHelper.remote(deviceId, path, method, message, listener, type);
    }

    public static ApiRequest getSkillList(String deviceId, int page, int pageSize, ApiRequest.Listener<List<GarvoNor.SkillV2>> listener) {
        // The anonymous TypeToken subclass keeps the generic type List<SkillV2>, which a Class
        // object cannot express because of erasure. The first argument is true for the paths that
        // bind, save, set, update, sort, revoke, unbind or upload, and false for the get and
        // search paths. This file keeps that split throughout.
        return ApiHelper.call(false, "mina/get_skill_list", new TypeToken<List<GarvoNor.SkillV2>>() { }.getType(), listener,
                "deviceId", deviceId, "page", page, "pageSize", pageSize);
    }

    public static ApiRequest getSkillList(Admin.Mico mico, int page, int pageSize, ApiRequest.Listener<List<GarvoNor.SkillV2>> listener) {
        // A null mico passes a null deviceId on instead of failing here.
        return getSkillList(mico == null ? null : mico.deviceID, page, pageSize, listener);
    }

    /** The banner of a page; type names the page (1 is the device tab). */
    public static ApiRequest getBanner(int type, ApiRequest.Listener<Banner> listener) {
        return ApiHelper.call(false, "mina/get_banner", Banner.class, listener, "type", type);
    }

    public static ApiRequest getConfig(ApiRequest.Listener<Map<String, String>> listener) {
        return ApiHelper.call(false, "mina/get_config", new TypeToken<Map<String, String>>() { }.getType(), listener);
    }

    public static ApiRequest bindQq(String userId, String token, long expires_in, String openId, ApiRequest.Listener<String> listener) {
        return ApiHelper.call(true, "mina/bind_qq", String.class, listener, "userId", userId, "token", token, "expires_in", expires_in, "openId", openId);
    }

    public static ApiRequest bindWeChat(String userId, String code, ApiRequest.Listener<String> listener) {
        return ApiHelper.call(true, "mina/bind_we_chat", String.class, listener, "userId", userId, "code", code);
    }

    public static ApiRequest changeMusicSource(String musicSource, ApiRequest.Listener<Boolean> listener) {
        // Delegates to ApiHelper.setMusicSource; no path or parameter names are set in this file.
        return ApiHelper.setMusicSource(musicSource, listener);
    }

    public static ApiRequest getArtistList(int offset, int limit, ApiRequest.Listener<List<String>> listener) {
        return ApiHelper.call(false, "mina/get_artist_list", new TypeToken<List<String>>() { }.getType(), listener, "offset", offset, "limit", limit);
    }

    public static ApiRequest getDidiPOIInfo(String currentMicoId, ApiRequest.Listener<LbsResponse.DiDiPOIInfo> listener) {
        // The lambda receives the LbsService instance that ApiManager creates and returns its
        // call; ApiHelper is bypassed, so no path or name/value pairs are involved.
        return ApiManager.getInstance().enqueue(service -> service.getPOIInfo(currentMicoId),
                com.xiaomi.mico.api.service.LbsService.class, listener);
    }

    public static ApiRequest getLanguageMap(String language, ApiRequest.Listener<ThirdPartyResponse.LanguageMap> listener) {
        return ApiHelper.call(false, "mina/get_language_map", ThirdPartyResponse.LanguageMap.class, listener, "language", language);
    }

    public static ApiRequest getMiTvResponse(ApiRequest.Listener<Remote.Response.MiTvResponse> listener) {
        // The current device id is read when the call is built, so switching device afterwards
        // does not redirect a request already made.
        return ApiHelper.ubus(MicoManager.getInstance().getCurrentMicoID(), "mi_tv_list", "get", Remote.Response.MiTvResponse.class, listener);
    }

    public static ApiRequest getMiotDevices(String userId, ApiRequest.Listener<List<Miot.Device>> listener) {
        return ApiHelper.call(false, "mina/get_miot_devices", new TypeToken<List<Miot.Device>>() { }.getType(), listener, "userId", userId);
    }

    public static ApiRequest getMusicSearchHotKeys(ApiRequest.Listener<List<String>> listener) {
        return ApiHelper.call(false, "mina/get_music_search_hot_keys", new TypeToken<List<String>>() { }.getType(), listener);
    }

    public static ApiRequest getPurchaseOrders(long nextIndex, int count, ApiRequest.Listener<Payment.Order> listener) {
        return ApiHelper.call(false, "mina/get_purchase_orders", Payment.Order.class, listener, "nextIndex", nextIndex, "count", count);
    }

    /** The banners of the skill page for the device currentMicoId. */
    public static ApiRequest getSkillBanner(String currentMicoId, ApiRequest.Listener<Banner> listener) {
        // Same path as getBanner, fixed to Banner.TYPE_SKILL, with currentMicoId sent as an extra
        // parameter.
        return ApiHelper.call(false, "mina/get_banner", Banner.class, listener, "type", Banner.TYPE_SKILL, "currentMicoId", currentMicoId);
    }

    public static ApiRequest getSkillSections(String currentMicoId, ApiRequest.Listener<List<GarvoNor.SectionV2>> listener) {
        return ApiHelper.call(false, "mina/get_skill_sections", new TypeToken<List<GarvoNor.SectionV2>>() { }.getType(), listener, "currentMicoId", currentMicoId);
    }

    public static ApiRequest getSubscribedStocks(ApiRequest.Listener<List<GarvoNor.Stock>> listener) {
        return ApiHelper.call(false, "mina/get_subscribed_stocks", new TypeToken<List<GarvoNor.Stock>>() { }.getType(), listener);
    }

    public static ApiRequest getWakeupState(ApiRequest.Listener<Remote.Response.WakeupState> listener) {
        return ApiHelper.ubus(MicoManager.getInstance().getCurrentMicoID(), "wakeup_state", "get", Remote.Response.WakeupState.class, listener);
    }

    public static ApiRequest requestRemoteStatus(ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // The target and the method name differ here ("request_remote" and
        // "request_remote_status"). Like the other ubus calls, the answer is parsed as NullInfo, a
        // model with no fields read here.
        return ApiHelper.ubus(MicoManager.getInstance().getCurrentMicoID(), "request_remote", "request_remote_status", Remote.Response.NullInfo.class, listener);
    }

    public static ApiRequest revokeUserProtocol(ApiRequest.Listener<String> listener) {
        return ApiHelper.call(true, "mina/revoke_user_protocol", String.class, listener);
    }

    public static ApiRequest saveAlarm(String id, long timestamp, int circle, int volume, String event, String extra, ApiRequest.Listener<Object> listener) {
        // saveAlarm sends the alarm to a cloud path, while setAlarm sends the same six fields, in
        // the same order, to the speaker by ubus. A change to one set of names likely belongs in
        // both.
        return ApiHelper.call(true, "mina/save_alarm", Object.class, listener, "id", id, "timestamp", timestamp, "circle", circle, "volume", volume, "event", event, "extra", extra);
    }

    public static ApiRequest saveTrafficSetting(String currentDeviceId, ThirdPartyResponse.TrafficAddress homeAddress, ThirdPartyResponse.TrafficAddress officeAddress, ThirdPartyResponse.TrafficAddress micoAddress, String mode, String arriveTime, int enable, int avoidCongestion, ApiRequest.Listener<Object> listener) {
        // The three addresses are passed as model objects, not strings, alongside the plain mode,
        // time and flag values.
        return ApiHelper.ubus(currentDeviceId, "traffic_setting", "set", Object.class, listener, "homeAddress", homeAddress, "officeAddress", officeAddress, "micoAddress", micoAddress, "mode", mode, "arriveTime", arriveTime, "enable", enable, "avoidCongestion", avoidCongestion);
    }

    public static ApiRequest searchStocks(String code, int pageSize, ApiRequest.Listener<List<GarvoNor.Stock>> listener) {
        return ApiHelper.call(false, "mina/search_stocks", new TypeToken<List<GarvoNor.Stock>>() { }.getType(), listener, "code", code, "pageSize", pageSize);
    }

    public static ApiRequest setAlarm(String id, long timestamp, int circle, int volume, String event, String extra, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        return ApiHelper.ubus(MicoManager.getInstance().getCurrentMicoID(), "alarm", "set", Remote.Response.NullInfo.class, listener, "id", id, "timestamp", timestamp, "circle", circle, "volume", volume, "event", event, "extra", extra);
    }

    public static ApiRequest setDeviceConfig(String currentDeviceId, String g, String config, ApiRequest.Listener<String> listener) {
        // The string keys "g" and "config" are what the call carries; the Java parameter names do
        // not matter.
        return ApiHelper.ubus(currentDeviceId, "device_config", "set", String.class, listener, "g", g, "config", config);
    }

    public static ApiRequest setDidiPOIInfo(String currentMicoId, String city_home, String city_office, String json_home, String json_office, ApiRequest.Listener<String> listener) {
        // This location write takes the same LbsService route as getDidiPOIInfo, with the home and
        // office city names and JSON passed as separate arguments.
        return ApiManager.getInstance().enqueue(service -> service.setPOIInfo(currentMicoId, city_home, city_office, json_home, json_office),
                com.xiaomi.mico.api.service.LbsService.class, listener);
    }

    public static ApiRequest setSelectedArtistList(List<String> selectedGenres, ApiRequest.Listener<String> listener) {
        // The whole list is passed as one value under "selectedGenres".
        return ApiHelper.call(true, "mina/set_selected_artist_list", String.class, listener, "selectedGenres", selectedGenres);
    }

    public static ApiRequest setWakeupState(int enable, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        return ApiHelper.ubus(MicoManager.getInstance().getCurrentMicoID(), "wakeup_state", "set", Remote.Response.NullInfo.class, listener, "enable", enable);
    }

    public static ApiRequest sortSubscribedStocks(String ids, ApiRequest.Listener<Boolean> listener) {
        return ApiHelper.call(true, "mina/sort_subscribed_stocks", Boolean.class, listener, "ids", ids);
    }

    public static ApiRequest unbindTencent(String userId, ApiRequest.Listener<String> listener) {
        return ApiHelper.call(true, "mina/unbind_tencent", String.class, listener, "userId", userId);
    }

    public static ApiRequest updateNewsInterests(String infoParam, ApiRequest.Listener<String> listener) {
        return ApiHelper.call(true, "mina/update_news_interests", String.class, listener, "infoParam", infoParam);
    }

    public static ApiRequest updateSex(String index, ApiRequest.Listener<String> listener) {
        return ApiHelper.call(true, "mina/update_sex", String.class, listener, "index", index);
    }

    public static ApiRequest updateStockSubscription(String Disable, GarvoNor.Stock stock, ApiRequest.Listener<Boolean> listener) {
        // The key "Disable" is sent with its capital letter as written; renaming the Java
        // parameter is harmless, but changing the string changes the request.
        return ApiHelper.call(true, "mina/update_stock_subscription", Boolean.class, listener, "Disable", Disable, "stock", stock);
    }

    public static ApiRequest updateXingzuo(String index, ApiRequest.Listener<String> listener) {
        return ApiHelper.call(true, "mina/update_xingzuo", String.class, listener, "index", index);
    }

    public static ApiRequest uploadRomLog(String currentDeviceId, ApiRequest.Listener<String> listener) {
        // A ubus call with no name/value pairs; only the device, the target and the method
        // identify it.
        return ApiHelper.ubus(currentDeviceId, "rom_log", "upload", String.class, listener);
    }

    public static ApiRequest uploadStatLog(String toPostJson, ApiRequest.Listener<String> listener) {
        // toPostJson is already a JSON string and goes as a single value under its own name.
        return ApiHelper.call(true, "mina/upload_stat_log", String.class, listener, "toPostJson", toPostJson);
    }
}
