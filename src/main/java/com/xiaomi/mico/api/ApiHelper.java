/*
 * Turns app requests into one of four transports. call sends name/value pairs to MinaService as a
 * read or write and decodes the data with convert. ubus sends a speaker path and method with the
 * same pairs, or a lone model, as a JSON message through remote, which wraps the listener in
 * RemoteApiListener on MicoMinaService. The remaining calls hand a dedicated service method to
 * ApiManager.enqueue. Gson turns each answer's data into the Type passed with the call, so a
 * listener declared for Object still receives that type and must cast it. Methods without a device
 * argument target MicoManager's current device, read when the method runs.
 */
package com.xiaomi.mico.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.model.*;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.api.service.FdsService;
import com.xiaomi.mico.api.service.IRService;
import com.xiaomi.mico.api.service.LocalAlbumService;
import com.xiaomi.mico.api.service.MiAiService;
import com.xiaomi.mico.api.service.DisplayService;
import com.xiaomi.mico.api.service.MicoMinaService;
import com.xiaomi.mico.api.service.MinaService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.model.MusicsOrder;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.Observable;

/**
 * The calls of the cloud service, one method a call. Each sends its arguments as parameters and
 * hands the answer's data, converted to the listener's type, to the listener (see ApiRequest).
 * Account and content calls go to the service itself (call); calls to a speaker go through the
 * service to the speaker (ubus / remote): a get reads a setting of the speaker, a set writes it.
 */
public class ApiHelper {
    /**
     * One shared Gson, which is thread-safe, encodes parameter values and messages and decodes
     * answer data.
     */
    private static final Gson GSON = new Gson();

    /** A call of the service: a read (GET) or a write (POST) of path with the given name/value pairs. */
    static <T> ApiRequest call(boolean write, String path, Type type, ApiRequest.Listener<T> listener, Object... params) {
        // Built once here, so the lambda sends the same parameter map whenever ApiManager invokes
        // it.
        Map<String, String> map = toMap(params);
        // write picks service.post, otherwise service.get; both streams go through convert with
        // the same type.
        return ApiManager.getInstance().enqueue(
                service -> convert(write ? service.post(path, map) : service.get(path, map), type),
                MinaService.class, listener);
    }

    /** A call to the speaker deviceId: method on its path, with the name/value pairs as its message. */
    static <T> ApiRequest ubus(String deviceId, String path, String method, Type type, ApiRequest.Listener<T> listener, Object... params) {
        // A model handed over alone is the message itself.
        boolean model = params.length == 2 && params[1] != null && !(params[1] instanceof String
                || params[1] instanceof Number || params[1] instanceof Boolean);
        // Worked cases: ("status", status) where status is a model sends status's own JSON as the
        // message. ("volume", 30, "preview", true) sends {"volume":"30","preview":"true"}, because
        // toMap stringifies numbers and booleans. No params sends {}, and a lone pair with a
        // String, Number or Boolean still takes the map form.
        return remote(deviceId, path, method, GSON.toJson(model ? params[1] : toMap(params)), listener, type);
    }

    /**
     * The message string is passed as given, so callers that build their own message skip toMap.
     * type is handed to RemoteApiListener together with the listener.
     */
    public static <T> ApiRequest remote(String deviceId, String path, String method, String message, ApiRequest.Listener<T> listener, Type type) {
        return ApiManager.getInstance().enqueue(
                service -> service.remote(deviceId, path, method, message),
                MicoMinaService.class, new RemoteApiListener<>(listener, type));
    }

    /**
     * Overload for a raw listener: an unchecked cast plus NullInfo as the answer type.
     */
    public static ApiRequest remote(String deviceId, String path, String method, String message, ApiRequest.Listener listener) {
        return remote(deviceId, path, method, message, (ApiRequest.Listener<Object>) listener, Remote.Response.NullInfo.class);
    }

    private static Map<String, String> toMap(Object... params) {
        Map<String, String> map = new LinkedHashMap<>();
        // Steps over key/value pairs. With an odd count, the last key has no partner and is
        // dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            Object value = params[i + 1];
            // A null value sends no parameter at all, e.g. getK03MessageList's null category is
            // simply absent.
            if (value != null) {
                // Keys go through String.valueOf. Strings, numbers and booleans become plain text
                // (5L gives "5", true gives "true"), and lists and models become Gson JSON, e.g.
                // [1,2]. A repeated key keeps its first position but takes the last value.
                map.put(String.valueOf(params[i]), value instanceof String || value instanceof Number
                        || value instanceof Boolean ? String.valueOf(value) : GSON.toJson(value));
            }
        }
        // LinkedHashMap keeps the argument order in the request.
        return map;
    }

    /** The answer with its data converted from JSON to type. */
    static <T> Observable<Response<MinaResponse<T>>> convert(Observable<Response<MinaResponse<JsonElement>>> call, Type type) {
        return call.map(response -> {
            MinaResponse<JsonElement> body = response.body();
            // A non-2xx status or a missing body is passed on as an error response that keeps the
            // raw response and its error body.
            if (!response.isSuccessful() || body == null) {
                return Response.error(response.errorBody(), response.raw());
            }
            MinaResponse<T> converted = new MinaResponse<>();
            // code and message are copied unchanged, so the listener sees the server's own status
            // even when data is empty.
            converted.code = body.code;
            converted.message = body.message;
            // Absent or JSON-null data becomes null without calling Gson. Otherwise Gson builds
            // type, e.g. a TypeToken of List gives an ArrayList. Data that doesn't fit the type
            // throws, and inside map that ends the stream with an error.
            converted.data = body.data == null || body.data.isJsonNull() ? null : GSON.fromJson(body.data, type);
            // Reuses the raw response so headers and status stay available.
            return Response.success(converted, response.raw());
        });
    }


    /** Binds the device set up with payload to the account. */
    public static ApiRequest bindDevice(String payload, String name, String region, ApiRequest.Listener<Boolean> listener) {
        // Written with three pairs; a null name or region is left out rather than sent empty. The
        // data is decoded as Boolean.
        return call(true, "admin/bind_device", Boolean.class, listener, "payload", payload, "name", name, "region", region);
    }

    /** The account's smart-home homes with their rooms. */
    public static ApiRequest getHomes(ApiRequest.Listener<List<Miot.Home>> listener) {
        // The anonymous TypeToken keeps List<Miot.Home> at run time, so Gson builds Home objects
        // instead of generic maps.
        return call(false, "homeroom/gethome", new TypeToken<List<Miot.Home>>() {}.getType(), listener);
    }

    /** A new room named name in homeId, holding the devices dids (comma separated). */
    public static ApiRequest addRoom(String homeId, String name, String dids, ApiRequest.Listener<Miot.Room> listener) {
        // dids travels as one string, so the caller joins the ids; the answer data becomes a
        // Miot.Room.
        return call(true, "homeroom/addroom", Miot.Room.class, listener, "homeId", homeId, "name", name, "dids", dids);
    }

    /** Puts the smart-home device did into roomId of homeId; the listener gets the whole answer. */
    public static ApiRequest setDeviceRoom(String did, String homeId, String roomId, ApiRequest.ListenerMinaResponse listener) {
        // Boolean.class still decides how the data inside the answer is decoded.
        return call(true, "homeroom/setdeviceroom", Boolean.class, listener, "did", did, "homeId", homeId, "roomId", roomId);
    }

    /**
     * Write with deviceId and name; a null name drops that parameter.
     */
    public static ApiRequest renameDevice(String deviceId, String name, ApiRequest.Listener<Boolean> listener) {
        return call(true, "admin/rename_device", Boolean.class, listener, "deviceId", deviceId, "name", name);
    }

    /** Lets the device of clientId act for the account userId. */
    public static ApiRequest authorizeDevice(String userId, String clientId, ApiRequest.Listener<Boolean> listener) {
        // Both ids are sent as text in one write; the data is decoded as Boolean.
        return call(true, "admin/authorize_device", Boolean.class, listener, "userId", userId, "clientId", clientId);
    }

    /**
     * A null deviceId leaves the write with no parameters at all.
     */
    public static ApiRequest unbindDevice(String deviceId, ApiRequest.Listener<Boolean> listener) {
        return call(true, "admin/unbind_device", Boolean.class, listener, "deviceId", deviceId);
    }

    public static ApiRequest addExpressNumber(String phoneNumber, String validateCode, ApiRequest.Listener<String> listener) {
        // Phone number and code go together in one write, and the data comes back as a String.
        return call(true, "mina/add_express_number", String.class, listener, "phoneNumber", phoneNumber, "validateCode", validateCode);
    }

    public static ApiRequest addMemo(String value, ApiRequest.Listener<Long> listener) {
        // The memo text is the only parameter; the data is decoded as Long.
        return call(true, "mina/add_memo", Long.class, listener, "value", value);
    }

    /**
     * Path and method are both audio_calibration. The message is {"action":…}, or {} when action
     * is null.
     */
    public static ApiRequest audioCalibration(String deviceId, String action, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        return ubus(deviceId, "audio_calibration", "audio_calibration", Remote.Response.NullInfo.class, listener, "action", action);
    }

    /**
     * type is an int, so it reaches the speaker as a JSON string: type 2 with url u gives
     * {"type":"2","url":"u"}.
     */
    public static ApiRequest audioFeatures(String deviceId, int type, String url, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        return ubus(deviceId, "audio_features", "audio_features", Remote.Response.NullInfo.class, listener, "type", type, "url", url);
    }

    public static ApiRequest auditionSound(ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // No parameters, so the message is {}. The target is whichever device MicoManager reports
        // as current when this runs.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "audition_sound", "audition_sound", Remote.Response.NullInfo.class, listener);
    }

    public static ApiRequest authMusicAccount(String code, ApiRequest.Listener<Integer> listener) {
        // Write; code goes as text and the data is decoded as Integer.
        return call(true, "mina/auth_music_account", Integer.class, listener, "code", code);
    }

    public static ApiRequest bindStatusSync(String credential, String qqMusicOpenId, boolean bindStatus, ApiRequest.Listener<Boolean> listener) {
        // bindStatus is sent as "true" or "false", alongside the two ids.
        return call(true, "mina/bind_status_sync", Boolean.class, listener, "credential", credential, "qqMusicOpenId", qqMusicOpenId, "bindStatus", bindStatus);
    }

    public static ApiRequest bulkUnlike(int type0, List<?> ids, ApiRequest.Listener<Object> listener) {
        // ids goes as a JSON array string, e.g. [1,2], and type0 as decimal text.
        return call(true, "mina/bulk_unlike", Object.class, listener, "type0", type0, "ids", ids);
    }

    public static ApiRequest calibrationApply(String deviceId, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Empty message {}; NullInfo is the answer type.
        return ubus(deviceId, "calibration_apply", "calibration_apply", Remote.Response.NullInfo.class, listener);
    }

    public static ApiRequest calibrationInfo(String deviceId, ApiRequest.Listener<RemoteResponse.CalibrationInfo> listener) {
        // Path and method match here; the answer type is CalibrationInfo.
        return ubus(deviceId, "calibration_info", "calibration_info", RemoteResponse.CalibrationInfo.class, listener);
    }

    public static ApiRequest calibrationStatus(String deviceId, ApiRequest.Listener<RemoteResponse.CalibrationStatus> listener) {
        // Path calibration with method calibration_status, whereas calibrationApply and
        // calibrationInfo use one name for both.
        return ubus(deviceId, "calibration", "calibration_status", RemoteResponse.CalibrationStatus.class, listener);
    }

    public static ApiRequest changeMainDevices(long userId, String ossId, ApiRequest.Listener<Object> listener) {
        // userId is a long, so it goes as decimal text.
        return call(true, "mina/change_main_devices", Object.class, listener, "userId", userId, "ossId", ossId);
    }

    public static ApiRequest checkBaiduToken(ApiRequest.Listener<RemoteResponse.BaiduTokenState> listener) {
        // Read on the current device with method get and an empty message.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "baidu_token", "get", RemoteResponse.BaiduTokenState.class, listener);
    }

    public static ApiRequest confirmChangeMainDevices(long userId, String ossId, String changeOrderId, String newDeviceId, String validateCode, ApiRequest.Listener<Object> listener) {
        // Six pairs in one write; any null one, such as a missing validateCode, is dropped rather
        // than sent empty.
        return call(true, "mina/confirm_change_main_devices", Object.class, listener, "userId", userId, "ossId", ossId, "changeOrderId", changeOrderId, "newDeviceId", newDeviceId, "validateCode", validateCode);
    }

    public static ApiRequest createAISongList(String songListName, ApiRequest.Listener<Music.Channel> listener) {
        // Write with the list name; the answer data is decoded as a Music.Channel.
        return call(true, "mina/create_aisong_list", Music.Channel.class, listener, "songListName", songListName);
    }

    public static ApiRequest createMultiRoomGroup(String newRoomGroup, ApiRequest.ListenerMinaResponse listener) {
        // Object.class leaves the data in Gson's generic form of maps, lists and doubles.
        return call(true, "mina/create_multi_room_group", Object.class, listener, "newRoomGroup", newRoomGroup);
    }

    /**
     * An empty or null id picks alarm_create, otherwise alarm_modify. A null id is then dropped
     * from the message, while "" is sent as "". The long division truncates, e.g. 90500 ms gives
     * "90".
     */
    public static ApiRequest createOrUpdateAlarmV2(String deviceId, Remote.Response.Alarm newAlarm, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // The alarm's timestamp is in ms here; the speaker keeps seconds.
        return ubus(deviceId, "alarm", TextUtils.isEmpty(newAlarm.id) ? "alarm_create" : "alarm_modify", Remote.Response.NullInfo.class, listener,
                "id", newAlarm.id, "type", "alarm", "timestamp", newAlarm.timestamp / 1000, "circle", newAlarm.circle, "volume", newAlarm.volume,
                "event", newAlarm.event, "extra", newAlarm.extra, "status", newAlarm.status, "timeReminder", newAlarm.timeReminder);
    }

    public static ApiRequest createOrUpdateTimer(String id, long timestamp, int volume, String event, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Same path and method choice as alarms, but with type timer on the current device.
        // timestamp is passed on as given and volume as text.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "alarm", TextUtils.isEmpty(id) ? "alarm_create" : "alarm_modify", Remote.Response.NullInfo.class, listener, "id", id, "type", "timer", "timestamp", timestamp, "volume", volume, "event", event);
    }

    public static ApiRequest deleteAlarm(String deviceId, String id, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Message {"type":"alarm","id":…}; with a null id only the type goes.
        return ubus(deviceId, "alarm", "alarm_delete", Remote.Response.NullInfo.class, listener, "type", "alarm", "id", id);
    }

    public static ApiRequest deleteMemo(long id, ApiRequest.Listener<String> listener) {
        // id is a long, sent as decimal text in a write.
        return call(true, "mina/delete_memo", String.class, listener, "id", id);
    }

    public static ApiRequest deleteMultiRoomGroup(String groupId, List<?> stereoDeviceList, ApiRequest.Listener<Boolean> listener) {
        // Skips toMap: the list is serialized whole into one JSON string for
        // MicoMinaService.deleteMultiRoomGroup. A null list becomes the text "null".
        return ApiManager.getInstance().enqueue(service -> service.deleteMultiRoomGroup(groupId, GSON.toJson(stereoDeviceList)),
                MicoMinaService.class, listener);
    }

    public static ApiRequest deleteOAuth(String providerId, ApiRequest.Listener<String> listener) {
        // Write; a null providerId sends no parameter.
        return call(true, "mina/delete_oauth", String.class, listener, "providerId", providerId);
    }

    public static ApiRequest deleteOAuthInfo(String oAuthInfo, ApiRequest.Listener<String> listener) {
        // The OAuth info string goes unchanged as a single parameter.
        return call(true, "mina/delete_oauth_info", String.class, listener, "oAuthInfo", oAuthInfo);
    }

    /** Pairs two speakers of one model as a stereo group, the first playing the left channel. */
    public static ApiRequest createStereoGroup(String leftDeviceId, String rightDeviceId, ApiRequest.Listener<Boolean> listener) {
        // Two ids in one write; a null one is dropped and the other is still sent.
        return call(true, "mina/create_stereo_group", Boolean.class, listener, "leftDeviceId", leftDeviceId,
                "rightDeviceId", rightDeviceId);
    }

    public static ApiRequest deleteStereoGroup(String groupId, ApiRequest.Listener<Boolean> listener) {
        // Write with the group id; the data is decoded as Boolean.
        return call(true, "mina/delete_stereo_group", Boolean.class, listener, "groupId", groupId);
    }

    public static ApiRequest deleteTimer(String id, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Same path and method as deleteAlarm, with type timer, on the current device.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "alarm", "alarm_delete", Remote.Response.NullInfo.class, listener, "type", "timer", "id", id);
    }

    public static ApiRequest deleteVoice(String nickname, String voiceId, ApiRequest.Listener<Boolean> listener) {
        // nickname and voiceId go as text; a null one is left out.
        return call(true, "mina/delete_voice", Boolean.class, listener, "nickname", nickname, "voiceId", voiceId);
    }

    public static ApiRequest disableMesh(String tempMicoID, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Path mesh, method set; isEnable reaches the speaker as the string "false".
        return ubus(tempMicoID, "mesh", "set", Remote.Response.NullInfo.class, listener, "isEnable", false);
    }

    public static ApiRequest enableAlarm(String id, boolean enable, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // enable chooses the method, alarm_open or alarm_close; the message names the alarm by
        // type and id.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "alarm", enable ? "alarm_open" : "alarm_close", Remote.Response.NullInfo.class, listener, "type", "alarm", "id", id);
    }

    public static ApiRequest enableMesh(String micoId, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Same path and method as disableMesh, with isEnable sent as "true".
        return ubus(micoId, "mesh", "set", Remote.Response.NullInfo.class, listener, "isEnable", true);
    }

    public static ApiRequest enableUpnpFeature(boolean enable, ApiRequest.Listener<RemoteResponse.MiTvResponse> listener) {
        // A set whose answer is decoded as MiTvResponse, the same type getMiTvList reads.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "upnp_feature", "set", RemoteResponse.MiTvResponse.class, listener, "enable", enable);
    }

    public static ApiRequest generateAudioUploadUrl(String id, ApiRequest.Listener<String> listener) {
        // Write with the id; the data comes back as a String.
        return call(true, "mina/generate_audio_upload_url", String.class, listener, "id", id);
    }

    public static ApiRequest getAlarm(String deviceId, ApiRequest.Listener<Remote.Response.AlarmResponse> listener) {
        // Path alarm with method alarm_query and type alarm; getTimer differs only in type.
        return ubus(deviceId, "alarm", "alarm_query", Remote.Response.AlarmResponse.class, listener, "type", "alarm");
    }

    /** The play URL of an uploaded alarm video (the display service's file URL). */
    public static ApiRequest getAlarmVideoFileUrl(String fileId, ApiRequest.Listener<String> listener) {
        // Goes straight to DisplayService, so no convert or toMap is involved; fileId is passed
        // unchanged.
        return ApiManager.getInstance().enqueue(service -> service.getVideoFileUrl(fileId), DisplayService.class, listener);
    }

    public static ApiRequest getAlarmVolue(String deviceID, ApiRequest.Listener<RemoteResponse.AlarmVolumeResponse> listener) {
        // Empty message; AlarmVolumeResponse is the answer type.
        return ubus(deviceID, "alarm_volue", "get", RemoteResponse.AlarmVolumeResponse.class, listener);
    }

    public static ApiRequest getAlbumInfo(List<Long> albumIDList, ApiRequest.Listener<List<Music.Album>> listener) {
        // The id list goes as a JSON array, e.g. [5,7], in a read.
        return call(false, "mina/get_album_info", new TypeToken<List<Music.Album>>() { }.getType(), listener, "albumIDList", albumIDList);
    }

    public static ApiRequest getAllSkillType(String currentMicoType, ApiRequest.Listener<Object> listener) {
        // The listener is declared for Object but receives a List<GarvoNor.RankingType>, since the
        // TypeToken decides the decoding.
        return call(false, "mina/get_all_skill_type", new TypeToken<List<GarvoNor.RankingType>>() { }.getType(), listener, "currentMicoType", currentMicoType);
    }

    public static ApiRequest getArouseResponseStatus(String pageDeviceId, ApiRequest.Listener<RemoteResponse.OneShot> listener) {
        // Read of pageDeviceId with an empty message; the answer type is OneShot.
        return ubus(pageDeviceId, "arouse_response", "get", RemoteResponse.OneShot.class, listener);
    }

    public static ApiRequest getArtistHomepage(long artistID, ApiRequest.Listener<Music.ArtistHomepage> listener) {
        // artistID goes as decimal text in a read.
        return call(false, "mina/get_artist_homepage", Music.ArtistHomepage.class, listener, "artistID", artistID);
    }

    public static ApiRequest getArtistList(int pageOffset, int count, ApiRequest.Listener<List<Music.Artist>> listener) {
        // Paging values pageOffset and count both go as text.
        return call(false, "mina/get_artist_list", new TypeToken<List<Music.Artist>>() { }.getType(), listener, "pageOffset", pageOffset, "count", count);
    }

    public static ApiRequest getAudiDownloadUrl(String id, ApiRequest.Listener<String> listener) {
        // Read with the id; the data is decoded as a String.
        return call(false, "mina/get_audi_download_url", String.class, listener, "id", id);
    }

    public static ApiRequest getAudioRelayStatus(ApiRequest.Listener<Remote.Response.AudioRelayStatus> listener) {
        // Current device, path audio_relay, method get, empty message.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "audio_relay", "get", Remote.Response.AudioRelayStatus.class, listener);
    }

    public static ApiRequest getAutoCloseStatus(String pageDeviceId, ApiRequest.Listener<RemoteResponse.DormancyStatus> listener) {
        // Reads the auto_close setting of the given device; setAutoCloseStatus sends back the same
        // DormancyStatus type.
        return ubus(pageDeviceId, "auto_close", "get", RemoteResponse.DormancyStatus.class, listener);
    }

    public static ApiRequest getAutoSleepStatus(ApiRequest.Listener<Remote.Response.AutoSleepStatus> listener) {
        // Current device only; there is no overload that takes a device id.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "auto_sleep", "get", Remote.Response.AutoSleepStatus.class, listener);
    }

    public static ApiRequest getBetaSkillList(ApiRequest.Listener<List<GarvoNor.SkillV2>> listener) {
        // Read without parameters, decoded to a list of SkillV2.
        return call(false, "mina/get_beta_skill_list", new TypeToken<List<GarvoNor.SkillV2>>() { }.getType(), listener);
    }

    public static ApiRequest getBindingDevices(String userId, String ossId, ApiRequest.Listener<List<VoipModel.BindingDevice>> listener) {
        // Both ids as text; the data becomes a list of BindingDevice.
        return call(false, "mina/get_binding_devices", new TypeToken<List<VoipModel.BindingDevice>>() { }.getType(), listener, "userId", userId, "ossId", ossId);
    }

    public static ApiRequest getBluetoothScanList(String deviceId, ApiRequest.Listener<RemoteResponse.BluetoothScanInfo> listener) {
        // Empty message to deviceId; BluetoothScanInfo is the answer type.
        return ubus(deviceId, "bluetooth_scan_list", "get", RemoteResponse.BluetoothScanInfo.class, listener);
    }

    public static ApiRequest getBuildType(String deviceId, ApiRequest.Listener<Object> listener) {
        // Object as the answer type keeps the speaker's data in Gson's generic form.
        return ubus(deviceId, "build_type", "get", Object.class, listener);
    }

    public static ApiRequest getCameraSleepStatus(String deviceId, ApiRequest.Listener<RemoteResponse.CameraSleepStatus> listener) {
        // Read of the given device with an empty message.
        return ubus(deviceId, "camera_sleep", "get", RemoteResponse.CameraSleepStatus.class, listener);
    }

    public static ApiRequest getCameraStatus(int type0, ApiRequest.Listener<RemoteResponse.CameraStatus> listener) {
        // This overload targets the current device and sends type0.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "camera", "get", RemoteResponse.CameraStatus.class, listener, "type0", type0);
    }

    public static ApiRequest getCameraStatus(String did, int type1, ApiRequest.Listener<RemoteResponse.CameraStatus> listener) {
        // This overload takes an explicit device and sends type1 instead of type0.
        return ubus(did, "camera", "get", RemoteResponse.CameraStatus.class, listener, "type1", type1);
    }

    public static ApiRequest getCategoryList(ApiRequest.Listener<List<Music.CategoryItem>> listener) {
        // Read without parameters, decoded to a list of CategoryItem.
        return call(false, "mina/get_category_list", new TypeToken<List<Music.CategoryItem>>() { }.getType(), listener);
    }

    public static ApiRequest getCategorySkills(String currentMicoType, int page, int pageSize, String category, ApiRequest.Listener<Object> listener) {
        // page and pageSize go as text; the Object listener receives a List<SkillV2>.
        return call(false, "mina/get_category_skills", new TypeToken<List<GarvoNor.SkillV2>>() { }.getType(), listener, "currentMicoType", currentMicoType, "page", page, "pageSize", pageSize, "category", category);
    }

    public static ApiRequest getChannelInfo(String channelId, int start, int count, ApiRequest.Listener<Music.Channel> listener) {
        // start and count go as text, and channelId as given.
        return call(false, "mina/get_channel_info", Music.Channel.class, listener, "channelId", channelId, "start", start, "count", count);
    }

    public static ApiRequest getChannelList(ApiRequest.Listener<List<Music.Channel>> listener) {
        return call(false, "mina/get_channel_list", new TypeToken<List<Music.Channel>>() { }.getType(), listener);
    }

    public static ApiRequest getChildModeStatus(String currentDeviceId, ApiRequest.Listener<Remote.Response.ChildModeStatus> listener) {
        // Read of the given device; the answer type is ChildModeStatus.
        return ubus(currentDeviceId, "child_mode", "get", Remote.Response.ChildModeStatus.class, listener);
    }

    public static ApiRequest getChildrenProfile(ApiRequest.Listener<List<ThirdPartyResponse.ChildProfile>> listener) {
        // Read without parameters; the data becomes a list of ChildProfile.
        return call(false, "mina/get_children_profile", new TypeToken<List<ThirdPartyResponse.ChildProfile>>() { }.getType(), listener);
    }

    public static ApiRequest getChildrenProfileByDid(ApiRequest.Listener<List<ThirdPartyResponse.ChildProfile>> listener) {
        // Same decoding as getChildrenProfile, at its own path.
        return call(false, "mina/get_children_profile_by_did", new TypeToken<List<ThirdPartyResponse.ChildProfile>>() { }.getType(), listener);
    }

    public static ApiRequest getContacts(long userId, ApiRequest.Listener<List<UserContactsInfo.Contact>> listener) {
        // userId as decimal text; the data becomes a list of Contact.
        return call(false, "mina/get_contacts", new TypeToken<List<UserContactsInfo.Contact>>() { }.getType(), listener, "userId", userId);
    }

    public static ApiRequest getContinuousConversationStatus(String pageDeviceId, ApiRequest.Listener<RemoteResponse.VoiceInteraction> listener) {
        // Empty message to pageDeviceId; VoiceInteraction is the answer type, shared with
        // getNearbyWakeupStatus.
        return ubus(pageDeviceId, "continuous_conversation", "get", RemoteResponse.VoiceInteraction.class, listener);
    }

    public static ApiRequest getContractState(String origin, String albumId, ApiRequest.Listener<String> listener) {
        // Two strings in a read; a null albumId drops that parameter.
        return call(false, "mina/get_contract_state", String.class, listener, "origin", origin, "albumId", albumId);
    }

    public static ApiRequest getCredential(String scopeCode, ApiRequest.Listener<String> listener) {
        // scopeCode is the only parameter; the data is decoded as a String.
        return call(false, "mina/get_credential", String.class, listener, "scopeCode", scopeCode);
    }

    public static ApiRequest getDBDetect(String pageDeviceId, ApiRequest.Listener<RemoteResponse.OneShot> listener) {
        // Empty message; the answer type is OneShot, the same as getArouseResponseStatus.
        return ubus(pageDeviceId, "d_bdetect", "get", RemoteResponse.OneShot.class, listener);
    }

    public static ApiRequest getDailyRecommendList(String cpName, ApiRequest.Listener<Music.SongBook> listener) {
        // A null cpName sends no parameter at all.
        return call(false, "mina/get_daily_recommend_list", Music.SongBook.class, listener, "cpName", cpName);
    }

    public static ApiRequest getDcStatus(String deviceId, ApiRequest.Listener<ThirdPartyResponse.PowerStatus> listener) {
        // A service read that carries the device id as a parameter, rather than a message to the
        // device.
        return call(false, "mina/get_dc_status", ThirdPartyResponse.PowerStatus.class, listener, "deviceId", deviceId);
    }

    public static ApiRequest getDeviceCategoryList(String deviceId, ApiRequest.Listener<List<IRDevice.MinaCategory>> listener) {
        // Read with the device id; the data becomes a list of MinaCategory.
        return call(false, "mina/get_device_category_list", new TypeToken<List<IRDevice.MinaCategory>>() { }.getType(), listener, "deviceId", deviceId);
    }

    public static ApiRequest getDeviceProfile(String currentMicoID, String key, ApiRequest.Listener<String> listener) {
        // Message {"key":…}; the answer type is a plain String.
        return ubus(currentMicoID, "device_profile", "get", String.class, listener, "key", key);
    }

    public static ApiRequest getDlnaStatus(ApiRequest.Listener<Integer> listener) {
        // Read without parameters, decoded as Integer. The matching setDlnaStatus writes to the
        // speaker instead.
        return call(false, "mina/get_dlna_status", Integer.class, listener);
    }

    public static ApiRequest getDormancyStatus(String pageDeviceId, ApiRequest.Listener<RemoteResponse.DormancyStatus> listener) {
        // Empty message; DormancyStatus is the answer type, which setDormancyStatus sends back as
        // a whole model.
        return ubus(pageDeviceId, "dormancy", "get", RemoteResponse.DormancyStatus.class, listener);
    }

    public static ApiRequest getDtsMode(String deviceId, ApiRequest.Listener<SoundEffect> listener) {
        // Empty message; setDtsMode uses the same SoundEffect answer type.
        return ubus(deviceId, "dts_mode", "get", SoundEffect.class, listener);
    }

    public static ApiRequest getEarthquakeWarningConfig(ApiRequest.Listener<Boolean> listener) {
        // Read without parameters, decoded as Boolean.
        return call(false, "mina/get_earthquake_warning_config", Boolean.class, listener);
    }

    public static ApiRequest getEffectStatus(ApiRequest.Listener<Remote.Response.EffectStatus> listener) {
        // Current device, empty message, EffectStatus answer type.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "effect", "get", Remote.Response.EffectStatus.class, listener);
    }

    public static ApiRequest getEnvironDetect(String pageDeviceId, ApiRequest.Listener<RemoteResponse.BGSoundStatus> listener) {
        // Empty message; the answer type is BGSoundStatus.
        return ubus(pageDeviceId, "environ_detect", "get", RemoteResponse.BGSoundStatus.class, listener);
    }

    public static ApiRequest getExpressBindState(ApiRequest.Listener<List<MiBrain.ExpressInfo>> listener) {
        // Read without parameters; the data becomes a list of ExpressInfo.
        return call(false, "mina/get_express_bind_state", new TypeToken<List<MiBrain.ExpressInfo>>() { }.getType(), listener);
    }

    public static ApiRequest getFrequentSkills(String currentMicoType, ApiRequest.Listener<List<GarvoNor.SkillV2>> listener) {
        // currentMicoType is the only parameter; the data becomes a list of SkillV2.
        return call(false, "mina/get_frequent_skills", new TypeToken<List<GarvoNor.SkillV2>>() { }.getType(), listener, "currentMicoType", currentMicoType);
    }

    public static ApiRequest getHardwareList(ApiRequest.Listener<Object> listener) {
        // The Object listener receives a List<Hardware> built from the TypeToken.
        return call(false, "mina/get_hardware_list", new TypeToken<List<Hardware>>() { }.getType(), listener);
    }

    public static ApiRequest getHighBitRate(ApiRequest.Listener<Boolean> listener) {
        // Read without parameters, decoded as Boolean.
        return call(false, "mina/get_high_bit_rate", Boolean.class, listener);
    }

    public static ApiRequest getHistory(String hardware, int count, String pageType, ApiRequest.Listener<List<Music.Station>> listener) {
        // count goes as text; a null hardware or pageType is dropped.
        return call(false, "mina/get_history", new TypeToken<List<Music.Station>>() { }.getType(), listener, "hardware", hardware, "count", count, "pageType", pageType);
    }

    public static ApiRequest getIsAgreeLargeModel(ApiRequest.Listener<Boolean> listener) {
        // Read without parameters, decoded as Boolean.
        return call(false, "mina/get_is_agree_large_model", Boolean.class, listener);
    }

    public static ApiRequest getK03JalbeRen(String tabType, int page, ApiRequest.Listener<Object> listener) {
        // Object type: the data stays as Gson's generic maps and lists.
        return call(false, "mina/get_k03_jalbe_ren", Object.class, listener, "tabType", tabType, "page", page);
    }

    public static ApiRequest getK03TabList(ApiRequest.Listener<Object> listener) {
        // Read without parameters; the data stays generic.
        return call(false, "mina/get_k03_tab_list", Object.class, listener);
    }

    public static ApiRequest getK03ToAddSongList(int type0, ApiRequest.Listener<Object> listener) {
        // type0 goes as decimal text; the data stays generic.
        return call(false, "mina/get_k03_to_add_song_list", Object.class, listener, "type0", type0);
    }

    public static ApiRequest getKeyListByCategoryId(long categoryId, String categoryName, ApiRequest.Listener<List<IRDevice.MinaKey>> listener) {
        // categoryId as decimal text; the data becomes a list of MinaKey.
        return call(false, "mina/get_key_list_by_category_id", new TypeToken<List<IRDevice.MinaKey>>() { }.getType(), listener, "categoryId", categoryId, "categoryName", categoryName);
    }

    public static ApiRequest getKeyListByIds(List<?> idList, String categoryName, String match, ApiRequest.Listener<List<IRDevice.MinaKey>> listener) {
        // idList goes as a JSON array string, and match and categoryName as text.
        return call(false, "mina/get_key_list_by_ids", new TypeToken<List<IRDevice.MinaKey>>() { }.getType(), listener, "idList", idList, "categoryName", categoryName, "match", match);
    }

    public static ApiRequest getLanToneStatus(String currentDeviceId, ApiRequest.Listener<Remote.Response.ToneInfo> listener) {
        // Empty message to the given device; ToneInfo is the answer type.
        return ubus(currentDeviceId, "lan_tone", "get", Remote.Response.ToneInfo.class, listener);
    }

    public static ApiRequest getLargeModelConfigV2(ApiRequest.Listener<Boolean> listener) {
        // Read without parameters, decoded as Boolean.
        return call(false, "mina/get_large_model_config_v2", Boolean.class, listener);
    }

    public static ApiRequest getLatestSkills(String currentMicoType, ApiRequest.Listener<List<GarvoNor.SkillV2>> listener) {
        // currentMicoType is the only parameter; the data becomes a list of SkillV2.
        return call(false, "mina/get_latest_skills", new TypeToken<List<GarvoNor.SkillV2>>() { }.getType(), listener, "currentMicoType", currentMicoType);
    }

    public static ApiRequest getLedClockStatus(String pageDeviceId, ApiRequest.Listener<Object> listener) {
        // Decoded as RemoteResponse.LedClock although the listener is declared for Object.
        return ubus(pageDeviceId, "led_clock", "get", RemoteResponse.LedClock.class, listener);
    }

    public static ApiRequest getLikeStatus(int type0, long id, ApiRequest.Listener<Object> listener) {
        // type0 and id go as decimal text; the data stays generic.
        return call(false, "mina/get_like_status", Object.class, listener, "type0", type0, "id", id);
    }

    public static ApiRequest getLiveCampaign(ApiRequest.Listener<Campaign.CampaignInfo> listener) {
        // Read without parameters, decoded as CampaignInfo.
        return call(false, "mina/get_live_campaign", Campaign.CampaignInfo.class, listener);
    }

    public static ApiRequest getMemoList(ApiRequest.Listener<List<RemoteResponse.Memo>> listener) {
        // Read without parameters; the data becomes a list of Memo.
        return call(false, "mina/get_memo_list", new TypeToken<List<RemoteResponse.Memo>>() { }.getType(), listener);
    }

    public static ApiRequest getMeshStatus(String pageDeviceId, ApiRequest.Listener<RemoteResponse.MeshStatus> listener) {
        // Empty message; MeshStatus is the answer type.
        return ubus(pageDeviceId, "mesh", "get", RemoteResponse.MeshStatus.class, listener);
    }

    public static ApiRequest getMiBrainLevel(String currentMicoID, ApiRequest.Listener<String> listener) {
        // Read from the speaker. setMiBrainLevel writes the level through the service instead.
        return ubus(currentMicoID, "mi_brain_level", "get", String.class, listener);
    }

    public static ApiRequest getMiCoinBalance(ApiRequest.Listener<Long> listener) {
        // Read without parameters, decoded as Long.
        return call(false, "mina/get_mi_coin_balance", Long.class, listener);
    }

    public static ApiRequest getMiTvList(ApiRequest.Listener<RemoteResponse.MiTvResponse> listener) {
        // Current device, empty message, MiTvResponse answer type.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "mi_tv_list", "get", RemoteResponse.MiTvResponse.class, listener);
    }

    public static ApiRequest getMicoLanGroup(String hardware, String resource, String deviceId, ApiRequest.Listener<MicoLanGroup> listener) {
        // Argument order differs: the service method takes deviceId, hardware, resource, while
        // this method takes hardware first.
        return ApiManager.getInstance().enqueue(service -> service.getMicoLanGroup(deviceId, hardware, resource),
                MicoMinaService.class, listener);
    }

    public static ApiRequest getMicoLocation(String deviceID, String hardware, ApiRequest.Listener<MicoLocation> listener) {
        // Two strings in a read; the data is decoded as MicoLocation.
        return call(false, "mina/get_mico_location", MicoLocation.class, listener, "deviceID", deviceID, "hardware", hardware);
    }

    public static ApiRequest getMicoPhoneAccount(long userId, String hardware, ApiRequest.Listener<List<VoipModel.Account>> listener) {
        // userId as decimal text; the data becomes a list of VoipModel.Account.
        return call(false, "mina/get_mico_phone_account", new TypeToken<List<VoipModel.Account>>() { }.getType(), listener, "userId", userId, "hardware", hardware);
    }

    public static ApiRequest getMicoPhoneConfig(long userId, String description, ApiRequest.Listener<String> listener) {
        // Read; a null description is dropped from the request.
        return call(false, "mina/get_mico_phone_config", String.class, listener, "userId", userId, "description", description);
    }

    public static ApiRequest getMicoPhoneList(long userId, String deviceId, ApiRequest.Listener<VoipModel.OssInfo> listener) {
        // Read; the data is decoded as OssInfo.
        return call(false, "mina/get_mico_phone_list", VoipModel.OssInfo.class, listener, "userId", userId, "deviceId", deviceId);
    }

    public static ApiRequest getMicoPhoneProduct(long userId, String type, String platform, ApiRequest.Listener<List<VoipModel.Product>> listener) {
        // Three parameters in a read; the data becomes a list of VoipModel.Product.
        return call(false, "mina/get_mico_phone_product", new TypeToken<List<VoipModel.Product>>() { }.getType(), listener, "userId", userId, "type", type, "platform", platform);
    }

    public static ApiRequest getMicoPhoneValidate(long userId, String deviceId, String micophoneNum, String phoneNumber, String ossActiveOrderId, ApiRequest.Listener<Boolean> listener) {
        // Sent as a read with five pairs, phone number and order id among them; the data is
        // decoded as Boolean.
        return call(false, "mina/get_mico_phone_validate", Boolean.class, listener, "userId", userId, "deviceId", deviceId, "micophoneNum", micophoneNum, "phoneNumber", phoneNumber, "ossActiveOrderId", ossActiveOrderId);
    }

    public static ApiRequest getMicoPhoneVerifyCode(long userId, String deviceId, String micophoneNum, String phoneNumber, String validateCode, String ossActiveOrderId, ApiRequest.Listener<Boolean> listener) {
        // Read with six pairs, including the validateCode; the data is decoded as Boolean.
        return call(false, "mina/get_mico_phone_verify_code", Boolean.class, listener, "userId", userId, "deviceId", deviceId, "micophoneNum", micophoneNum, "phoneNumber", phoneNumber, "validateCode", validateCode, "ossActiveOrderId", ossActiveOrderId);
    }

    public static ApiRequest getMimcToken(String userId, ApiRequest.Listener<Object> listener) {
        // userId is already a String here, unlike the long ids of the phone calls.
        return call(false, "mina/get_mimc_token", Object.class, listener, "userId", userId);
    }

    public static ApiRequest getMiotDevices(String deviceID, String miotDID, ApiRequest.Listener<Object> listener) {
        // Message {"miotDID":…}, or {} when miotDID is null.
        return ubus(deviceID, "miot_devices", "get", Object.class, listener, "miotDID", miotDID);
    }

    public static ApiRequest getMultiRoomStatus(String groupId, ApiRequest.Listener<Integer> listener) {
        // Read with the group id; the data is decoded as Integer.
        return call(false, "mina/get_multi_room_status", Integer.class, listener, "groupId", groupId);
    }

    public static ApiRequest getMusicGenreList(int pageOffset, int count, ApiRequest.Listener<List> listener) {
        // Raw List listener; TypeToken<List<Object>> yields a list of Gson's generic values.
        return call(false, "mina/get_music_genre_list", new TypeToken<List<Object>>() { }.getType(), listener, "pageOffset", pageOffset, "count", count);
    }

    public static ApiRequest getMusicOrder(ApiRequest.Listener<MusicsOrder> listener) {
        // Read without parameters, decoded as MusicsOrder.
        return call(false, "mina/get_music_order", MusicsOrder.class, listener);
    }

    public static ApiRequest getMusicSongList(String origin, String listName, ApiRequest.Listener<List<Music.Channel>> listener) {
        // Two strings in a read; the data becomes a list of Channel.
        return call(false, "mina/get_music_song_list", new TypeToken<List<Music.Channel>>() { }.getType(), listener, "origin", origin, "listName", listName);
    }

    public static ApiRequest getMusicSource(ApiRequest.Listener<String> listener) {
        // Read without parameters; setMusicSource writes the same setting.
        return call(false, "mina/get_music_source", String.class, listener);
    }

    public static ApiRequest getNearFieldRelayStatus(ApiRequest.Listener<Remote.Response.NearFieldRelayStatus> listener) {
        // Current device only; NearFieldRelayStatus is the answer type.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "near_field_relay", "get", Remote.Response.NearFieldRelayStatus.class, listener);
    }

    public static ApiRequest getNearbyWakeupStatus(String pageDeviceId, ApiRequest.Listener<RemoteResponse.VoiceInteraction> listener) {
        // Empty message to pageDeviceId; VoiceInteraction is the answer type.
        return ubus(pageDeviceId, "nearby_wakeup", "get", RemoteResponse.VoiceInteraction.class, listener);
    }

    public static ApiRequest getNickname(long userId, ApiRequest.Listener<String> listener) {
        // userId as decimal text; the data is decoded as a String.
        return call(false, "mina/get_nickname", String.class, listener, "userId", userId);
    }

    public static ApiRequest getNightModeStatus(ApiRequest.Listener<Remote.Response.NightMode> listener) {
        // Current device, empty message, NightMode answer type.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "night_mode", "get", Remote.Response.NightMode.class, listener);
    }

    public static ApiRequest getOriginNameMap(ApiRequest.Listener<Map<String, String>> listener) {
        // The data decodes into a Map<String, String>, so non-string values in it would fail Gson.
        return call(false, "mina/get_origin_name_map", new TypeToken<Map<String, String>>() { }.getType(), listener);
    }

    public static ApiRequest getPOISuggest(String city, String keyword, ApiRequest.Listener<Object> listener) {
        // The Object listener receives a list of POIResponse; a null keyword is dropped.
        return call(false, "mina/get_poisuggest", new TypeToken<List<ThirdPartyResponse.POIResponse>>() { }.getType(), listener, "city", city, "keyword", keyword);
    }

    public static ApiRequest getPlayLedStatus(String currentDeviceId, ApiRequest.Listener<Integer> listener) {
        // Empty message; the answer type is Integer.
        return ubus(currentDeviceId, "play_led", "get", Integer.class, listener);
    }

    public static ApiRequest getPlayerShutdownTimer(String deviceId, ApiRequest.Listener<RemoteResponse.PlayerShutdownTimerResp> listener) {
        // Empty message; setPlayerShutdownTimer writes this setting.
        return ubus(deviceId, "player_shutdown_timer", "get", RemoteResponse.PlayerShutdownTimerResp.class, listener);
    }

    public static ApiRequest getPowerCapacity(String deviceId, ApiRequest.Listener<Remote.Response.Power> listener) {
        // Empty message to deviceId; Power is the answer type.
        return ubus(deviceId, "power_capacity", "get", Remote.Response.Power.class, listener);
    }

    public static ApiRequest getProfileMiPass(ApiRequest.Listener<Profile> listener) {
        // Read without parameters, decoded as Profile.
        return call(false, "mina/get_profile_mi_pass", Profile.class, listener);
    }

    public static ApiRequest getQQBindStatus(ApiRequest.Listener<MiBrain.CPBindStatus> listener) {
        // Read without parameters, decoded as CPBindStatus.
        return call(false, "mina/get_qqbind_status", MiBrain.CPBindStatus.class, listener);
    }

    public static ApiRequest getQQMusicBindInfo(String openId, ApiRequest.Listener<QQMusicBindInfo> listener) {
        // openId is the only parameter.
        return call(false, "mina/get_qqmusic_bind_info", QQMusicBindInfo.class, listener, "openId", openId);
    }

    public static ApiRequest getQQMusicSheetList(String id, String type1, ApiRequest.Listener<Object> listener) {
        // Two strings in a read; the data stays generic.
        return call(false, "mina/get_qqmusic_sheet_list", Object.class, listener, "id", id, "type1", type1);
    }

    public static ApiRequest getRankingList(String currentMicoType, String leaderboardId, ApiRequest.Listener<GarvoNor.Ranking> listener) {
        // Two strings in a read; the data becomes a GarvoNor.Ranking.
        return call(false, "mina/get_ranking_list", GarvoNor.Ranking.class, listener, "currentMicoType", currentMicoType, "leaderboardId", leaderboardId);
    }

    public static ApiRequest getRankingType(String currentMicoType, ApiRequest.Listener<List<GarvoNor.RankingType>> listener) {
        // currentMicoType is the only parameter; the data becomes a list of RankingType.
        return call(false, "mina/get_ranking_type", new TypeToken<List<GarvoNor.RankingType>>() { }.getType(), listener, "currentMicoType", currentMicoType);
    }

    public static ApiRequest getRecentUploadRecords(ApiRequest.Listener<LocalAlbum.RecentUploadRecords> listener, long recordNumber, long nextIndex) {
        // The listener comes first in this signature; recordNumber and nextIndex go to
        // LocalAlbumService unchanged.
        return ApiManager.getInstance().enqueue(service -> service.getRecentUploadRecords(recordNumber, nextIndex),
                LocalAlbumService.class, listener);
    }

    public static ApiRequest getRssSkills(ApiRequest.Listener<GarvoNor.RssSkills> listener) {
        // Read without parameters, decoded as RssSkills.
        return call(false, "mina/get_rss_skills", GarvoNor.RssSkills.class, listener);
    }

    public static ApiRequest getScreenMode(ApiRequest.Listener<Remote.Response.ScreenModes> listener) {
        // Current-device overload, decoded as Remote.Response.ScreenModes.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "screen_mode", "get", Remote.Response.ScreenModes.class, listener);
    }

    public static ApiRequest getScreenMode(String pageDeviceId, ApiRequest.Listener<RemoteResponse.ScreenModes> listener) {
        // Explicit-device overload, decoded as RemoteResponse.ScreenModes, a different type.
        return ubus(pageDeviceId, "screen_mode", "get", RemoteResponse.ScreenModes.class, listener);
    }

    /** A page of a discovery section's entries: count of them from the offset page. */
    public static ApiRequest getSection(long sectionId, int page, int count, ApiRequest.Listener<Music.Section> listener) {
        // All three numbers go as decimal text.
        return call(false, "mina/get_section", Music.Section.class, listener, "sectionId", sectionId, "page", page, "count", count);
    }

    public static ApiRequest getSearchRecommend(String currentMicoType, ApiRequest.Listener<String> listener) {
        // The data comes back as a String.
        return call(false, "mina/get_search_recommend", String.class, listener, "currentMicoType", currentMicoType);
    }

    public static ApiRequest getSelectedArtistList(ApiRequest.Listener<List> listener) {
        // Raw List listener holding Gson's generic values.
        return call(false, "mina/get_selected_artist_list", new TypeToken<List<Object>>() { }.getType(), listener);
    }

    public static ApiRequest getSelectedMusicGenreList(ApiRequest.Listener<List<String>> listener) {
        // Read without parameters; the data becomes a list of String.
        return call(false, "mina/get_selected_music_genre_list", new TypeToken<List<String>>() { }.getType(), listener);
    }

    public static ApiRequest getShakeStatus(String pageDeviceId, ApiRequest.Listener<RemoteResponse.VoiceStatus> listener) {
        // Empty message; VoiceStatus is the answer type.
        return ubus(pageDeviceId, "shake", "get", RemoteResponse.VoiceStatus.class, listener);
    }

    /** The banners of one page (a Banner.Type). */
    public static ApiRequest getBanner(@Banner.Type int type, ApiRequest.Listener<Banner> listener) {
        // The int type goes as decimal text.
        return call(false, "mina/get_banner", Banner.class, listener, "type", type);
    }

    public static ApiRequest getSkillCategoryList(ApiRequest.Listener<List<GarvoNor.Category>> listener) {
        // Read without parameters; the data becomes a list of Category.
        return call(false, "mina/get_skill_category_list", new TypeToken<List<GarvoNor.Category>>() { }.getType(), listener);
    }

    public static ApiRequest getSkillHotKeys(String currentMicoType, ApiRequest.Listener<List<GarvoNor.Skill>> listener) {
        // The data becomes a list of GarvoNor.Skill, not SkillV2.
        return call(false, "mina/get_skill_hot_keys", new TypeToken<List<GarvoNor.Skill>>() { }.getType(), listener, "currentMicoType", currentMicoType);
    }

    public static ApiRequest getSkillList(ApiRequest.Listener<List<GarvoNor.Section>> listener) {
        // Read without parameters; the data becomes a list of Section.
        return call(false, "mina/get_skill_list", new TypeToken<List<GarvoNor.Section>>() { }.getType(), listener);
    }

    public static ApiRequest getSkillSubCategoryList(String categoryId, ApiRequest.Listener<GarvoNor.SubCategory> listener) {
        // categoryId is the only parameter.
        return call(false, "mina/get_skill_sub_category_list", GarvoNor.SubCategory.class, listener, "categoryId", categoryId);
    }

    public static ApiRequest getSleepMode(ApiRequest.Listener<ThirdPartyResponse.BabySleepMode> listener) {
        // Read without parameters, decoded as BabySleepMode.
        return call(false, "mina/get_sleep_mode", ThirdPartyResponse.BabySleepMode.class, listener);
    }

    public static ApiRequest getSpeakerUploadLogStatus(String deviceId, ApiRequest.Listener<String> listener) {
        // Empty message; the answer type is String.
        return ubus(deviceId, "speaker_upload_log", "get", String.class, listener);
    }

    public static ApiRequest getSplashAds(ApiRequest.Listener<Campaign.SplashAdList> listener) {
        // Read without parameters, decoded as SplashAdList.
        return call(false, "mina/get_splash_ads", Campaign.SplashAdList.class, listener);
    }

    public static ApiRequest getStationLikeList(String kid, String deviceId, ApiRequest.Listener<List<Music.Station>> listener) {
        // Two strings in a read; the data becomes a list of Station.
        return call(false, "mina/get_station_like_list", new TypeToken<List<Music.Station>>() { }.getType(), listener, "kid", kid, "deviceId", deviceId);
    }

    public static ApiRequest getStationSoundList(String stationId, String origin, String cpAlbumId, int offset, int count, String order, Integer type, ApiRequest.Listener<Music.StationSoundList> listener) {
        // type is a boxed Integer, so a null type is left out, while offset and count are always
        // sent.
        return call(false, "mina/get_station_sound_list", Music.StationSoundList.class, listener, "stationId", stationId, "origin", origin, "cpAlbumId", cpAlbumId, "offset", offset, "count", count, "order", order, "type", type);
    }

    public static ApiRequest getStockSubscribtions(ApiRequest.Listener<Object> listener) {
        // Read without parameters; the data stays generic.
        return call(false, "mina/get_stock_subscribtions", Object.class, listener);
    }

    public static ApiRequest getTabList(String consumeUserRoles, String consumeChildrenAges, ApiRequest.Listener<Object> listener) {
        // Two strings; a null one is dropped.
        return call(false, "mina/get_tab_list", Object.class, listener, "consumeUserRoles", consumeUserRoles, "consumeChildrenAges", consumeChildrenAges);
    }

    public static ApiRequest getTimer(String deviceId, ApiRequest.Listener<Remote.Response.AlarmResponse> listener) {
        // Same path and method as getAlarm, with type timer.
        return ubus(deviceId, "alarm", "alarm_query", Remote.Response.AlarmResponse.class, listener, "type", "timer");
    }

    public static ApiRequest getToAddSongList(String origin, ApiRequest.Listener<Object> listener) {
        // origin is the only parameter.
        return call(false, "mina/get_to_add_song_list", Object.class, listener, "origin", origin);
    }

    public static ApiRequest getTone(String pageDeviceId, ApiRequest.Listener<RemoteResponse.Tone> listener) {
        // Empty message; Tone is the answer type.
        return ubus(pageDeviceId, "tone", "get", RemoteResponse.Tone.class, listener);
    }

    public static ApiRequest getUltraSenseStatus(ApiRequest.Listener<Remote.Response.UltraSenseStatus> listener) {
        // Current device, empty message, UltraSenseStatus answer type.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "ultra_sense", "get", Remote.Response.UltraSenseStatus.class, listener);
    }

    public static ApiRequest getUnpurchasedQuantity(String albumId, String origin, int episodesNum, String playSequence, ApiRequest.Listener<Object> listener) {
        // episodesNum goes as text, and the other three as given.
        return call(false, "mina/get_unpurchased_quantity", Object.class, listener, "albumId", albumId, "origin", origin, "episodesNum", episodesNum, "playSequence", playSequence);
    }

    public static ApiRequest getUserPrivacy(ApiRequest.Listener<ThirdPartyResponse.UserPrivacy> listener) {
        // Read without parameters, decoded as UserPrivacy.
        return call(false, "mina/get_user_privacy", ThirdPartyResponse.UserPrivacy.class, listener);
    }

    public static ApiRequest getVoiceStatus(ApiRequest.Listener<Remote.Response.VoiceStatus> listener) {
        // Current device, empty message, VoiceStatus answer type.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "voice", "get", Remote.Response.VoiceStatus.class, listener);
    }

    public static ApiRequest getVoices(ApiRequest.Listener<List<ThirdPartyResponse.VoiceInfo>> listener) {
        // Read without parameters; the data becomes a list of VoiceInfo.
        return call(false, "mina/get_voices", new TypeToken<List<ThirdPartyResponse.VoiceInfo>>() { }.getType(), listener);
    }

    public static ApiRequest getVoipConsumeTime(String reportName, ApiRequest.Listener<Long> listener) {
        // reportName is the only parameter; the data is decoded as Long.
        return call(false, "mina/get_voip_consume_time", Long.class, listener, "reportName", reportName);
    }

    public static ApiRequest getXimalayaVIPPriceList(ApiRequest.Listener<List<Payment.PriceItem>> listener) {
        // Read without parameters; the data becomes a list of PriceItem.
        return call(false, "mina/get_ximalaya_vipprice_list", new TypeToken<List<Payment.PriceItem>>() { }.getType(), listener);
    }

    /** The membership of the linked Ximalaya account, named by its OAuth info. */
    public static ApiRequest getXimalayaMemberStatus(String oAuthInfo, ApiRequest.Listener<Payment.XimalayaMemberStatus> listener) {
        // oAuthInfo is the only parameter.
        return call(false, "mina/get_ximalaya_member_status", Payment.XimalayaMemberStatus.class, listener, "oAuthInfo", oAuthInfo);
    }

    public static ApiRequest lanAwakeGroup(ApiRequest.Listener<List<LanGroupInfo.LanGroup>> listener) {
        // The user id is read inside the lambda, when ApiManager runs it, not when lanAwakeGroup
        // is called.
        return ApiManager.getInstance().enqueue(service -> service.lanAwakeGroup(LoginManager.getInstance().getUserId()),
                MicoMinaService.class, listener);
    }

    public static ApiRequest like(int type0, long id, ApiRequest.Listener<String> listener) {
        // Write; type0 and id go as decimal text.
        return call(true, "mina/like", String.class, listener, "type0", type0, "id", id);
    }

    public static ApiRequest loadConfig(String kugou_music_switch, ApiRequest.Listener<String> listener) {
        // The key is the parameter's own name, kugou_music_switch.
        return call(false, "mina/load_config", String.class, listener, "kugou_music_switch", kugou_music_switch);
    }

    public static ApiRequest opSongsOfList(Music.Channel channel, List<Music.Song> songs, int act, ApiRequest.Listener<Boolean> listener) {
        // channel and songs are models, so each goes as JSON text; act goes as decimal text.
        return call(true, "mina/op_songs_of_list", Boolean.class, listener, "channel", channel, "songs", songs, "act", act);
    }

    public static ApiRequest operatePlay(String deviceId, String url, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Path play, method operate, message {"url":…}.
        return ubus(deviceId, "play", "operate", Remote.Response.NullInfo.class, listener, "url", url);
    }

    public static ApiRequest queryConnectTv(ApiRequest.Listener<RemoteResponse.ConnectTvState> listener) {
        // Current device, empty message, ConnectTvState answer type.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "connect_tv", "get", RemoteResponse.ConnectTvState.class, listener);
    }

    public static ApiRequest registerPushInfo(String context, String platform, String context2, String regId, ApiRequest.Listener<String> listener) {
        // Four strings in a write; a null regId is left out.
        return call(true, "mina/register_push_info", String.class, listener, "context", context, "platform", platform, "context2", context2, "regId", regId);
    }

    public static ApiRequest removeExpressNumber(String phone, ApiRequest.Listener<String> listener) {
        // The phone number is the only parameter of the write.
        return call(true, "mina/remove_express_number", String.class, listener, "phone", phone);
    }

    public static ApiRequest resetChildProtectionPwd(String currentDeviceId, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Path child_protection_pwd, method reset, empty message.
        return ubus(currentDeviceId, "child_protection_pwd", "reset", Remote.Response.NullInfo.class, listener);
    }

    public static ApiRequest saveVoice(String nickname, String voiceId, String reason, ApiRequest.Listener<Boolean> listener) {
        // Three strings in a write; a null reason is dropped.
        return call(true, "mina/save_voice", Boolean.class, listener, "nickname", nickname, "voiceId", voiceId, "reason", reason);
    }

    public static ApiRequest scanBluetooth(String deviceId, ApiRequest.Listener<RemoteResponse.BluetoothScan> listener) {
        // Path and method are both scan_bluetooth; BluetoothScan is the answer type.
        return ubus(deviceId, "scan_bluetooth", "scan_bluetooth", RemoteResponse.BluetoothScan.class, listener);
    }

    public static ApiRequest searchSkills(String currentMicoType, String keyword, ApiRequest.Listener<List<GarvoNor.SkillV2>> listener) {
        // Two strings in a read; the data becomes a list of SkillV2.
        return call(false, "mina/search_skills", new TypeToken<List<GarvoNor.SkillV2>>() { }.getType(), listener, "currentMicoType", currentMicoType, "keyword", keyword);
    }

    public static ApiRequest searchStock(String keyword, int count, ApiRequest.Listener<List<GarvoNor.Stock>> listener) {
        // count goes as text; the data becomes a list of Stock.
        return call(false, "mina/search_stock", new TypeToken<List<GarvoNor.Stock>>() { }.getType(), listener, "keyword", keyword, "count", count);
    }

    public static ApiRequest sendCpAccountBindStatusChanged(String deviceID, boolean bound, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // bound reaches the speaker as "true" or "false".
        return ubus(deviceID, "cp_account_bind_status_changed", "send", Remote.Response.NullInfo.class, listener, "bound", bound);
    }

    public static ApiRequest sendCpsAccountBindStatusChanged(String deviceID, boolean bound, String cpName, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Like sendCpAccountBindStatusChanged plus cpName, at its own path.
        return ubus(deviceID, "cps_account_bind_status_changed", "send", Remote.Response.NullInfo.class, listener, "bound", bound, "cpName", cpName);
    }

    public static ApiRequest sendExpressCode(String phoneNumber, ApiRequest.Listener<String> listener) {
        // Write with the phone number; the data comes back as a String.
        return call(true, "mina/send_express_code", String.class, listener, "phoneNumber", phoneNumber);
    }

    public static ApiRequest sendMusicSourceChange(String deviceID, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // No parameters, so the message is {}.
        return ubus(deviceID, "music_source_change", "send", Remote.Response.NullInfo.class, listener);
    }

    public static ApiRequest sendMusicSourceChange(String deviceID, String fromSourceName, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Adds fromSourceName; a null value makes this the same message as the overload above.
        return ubus(deviceID, "music_source_change", "send", Remote.Response.NullInfo.class, listener, "fromSourceName", fromSourceName);
    }

    public static ApiRequest sendNlpTextByAiService(String tip, ApiRequest.Listener<MiBrainResponse.AiServiceResponse> listener) {
        // tip is the only parameter; the data is decoded as AiServiceResponse.
        return call(true, "mina/send_nlp_text_by_ai_service", MiBrainResponse.AiServiceResponse.class, listener, "tip", tip);
    }

    public static ApiRequest sendTTSText(String text, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device, message {"text":…}.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "t_tstext", "send", Remote.Response.NullInfo.class, listener, "text", text);
    }

    public static ApiRequest sendTTSText(String deviceId, String power_check_ota_tts_lp01a, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // The key sent is the parameter's own name, power_check_ota_tts_lp01a, not text.
        return ubus(deviceId, "t_tstext", "send", Remote.Response.NullInfo.class, listener, "power_check_ota_tts_lp01a", power_check_ota_tts_lp01a);
    }

    public static ApiRequest sendToneSwitch(String deviceId, String toneId, String languageType, Integer isCustom, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // isCustom is a boxed Integer and is dropped when null.
        return ubus(deviceId, "tone_switch", "send", Remote.Response.NullInfo.class, listener, "toneId", toneId, "languageType", languageType, "isCustom", isCustom);
    }

    public static ApiRequest sendTtsTextNew(String text, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device, path tts_text_new, message {"text":…}.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "tts_text_new", "send", Remote.Response.NullInfo.class, listener, "text", text);
    }

    public static ApiRequest setArouseResponseStatus(boolean need, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current-device overload sending the key need.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "arouse_response", "set", Remote.Response.NullInfo.class, listener, "need", need);
    }

    public static ApiRequest setArouseResponseStatus(String pageDeviceId, boolean isOn, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Explicit-device overload sending isOn instead of need.
        return ubus(pageDeviceId, "arouse_response", "set", Remote.Response.NullInfo.class, listener, "isOn", isOn);
    }

    public static ApiRequest setAudioRelayStatus(boolean enable, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device; enable goes as "true" or "false".
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "audio_relay", "set", Remote.Response.NullInfo.class, listener, "enable", enable);
    }

    public static ApiRequest setAutoCloseStatus(String pageDeviceId, RemoteResponse.DormancyStatus status, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // status alone is a model, so its own JSON is the message rather than {"status":…}.
        return ubus(pageDeviceId, "auto_close", "set", Remote.Response.NullInfo.class, listener, "status", status);
    }

    public static ApiRequest setAutoSleepStatus(boolean enable, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device only; enable goes as text.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "auto_sleep", "set", Remote.Response.NullInfo.class, listener, "enable", enable);
    }

    /** Starts the device's player sleep timer for the given minutes; 0 cancels a running one. */
    public static ApiRequest setPlayerShutdownTimer(String deviceId, int minutes, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Minutes go under the key time as text, e.g. 30 gives {"time":"30"}.
        return ubus(deviceId, "player_shutdown_timer", "set", Remote.Response.NullInfo.class, listener, "time", minutes);
    }

    public static ApiRequest setCameraSleepStatus(String targetDeviceId, boolean isSleep, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // isSleep reaches the speaker as "true" or "false".
        return ubus(targetDeviceId, "camera_sleep", "set", Remote.Response.NullInfo.class, listener, "isSleep", isSleep);
    }

    /** Sends the child mode message (Remote.Request.buildOpenChildModeMessage) to the speaker. */
    public static ApiRequest setChildModeStatus(String currentDeviceId, String message, ApiRequest.Listener<Remote.Response.ChildModeStatus> listener) {
        // Skips ubus and toMap: the message goes verbatim to remote.
        return remote(currentDeviceId, "child_mode", "set", message, listener, Remote.Response.ChildModeStatus.class);
    }

    public static ApiRequest setChildrenProfile(List<ThirdPartyResponse.ChildProfile> profiles, ApiRequest.Listener<String> listener) {
        // The profile list is sent as one JSON array string.
        return call(true, "mina/set_children_profile", String.class, listener, "profiles", profiles);
    }

    public static ApiRequest setChildrenProfileByDid(List<ThirdPartyResponse.ChildProfile> profiles, ApiRequest.Listener<String> listener) {
        // Same encoding as setChildrenProfile, at the by-did path.
        return call(true, "mina/set_children_profile_by_did", String.class, listener, "profiles", profiles);
    }

    public static ApiRequest setConnectTv(boolean enable, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device; enable goes as text.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "connect_tv", "set", Remote.Response.NullInfo.class, listener, "enable", enable);
    }

    public static ApiRequest setContacts(long userId, String contactsJson, ApiRequest.Listener<Boolean> listener) {
        // The contacts JSON goes under key s and, being a String, is not encoded a second time.
        return call(true, "mina/set_contacts", Boolean.class, listener, "userId", userId, "s", contactsJson);
    }

    /** Same call; the listener gets the whole answer, whatever its code. */
    public static ApiRequest setContacts(long userId, String contactsJson, ApiRequest.ListenerMinaResponse listener) {
        // Same path and parameters as the Boolean overload.
        return call(true, "mina/set_contacts", Boolean.class, listener, "userId", userId, "s", contactsJson);
    }

    public static ApiRequest setContinuousConversationStatus(String pageDeviceId, int isOn, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // isOn is an int, sent as its decimal text.
        return ubus(pageDeviceId, "continuous_conversation", "set", Remote.Response.NullInfo.class, listener, "isOn", isOn);
    }

    public static ApiRequest setDBDetect(String pageDeviceId, String params, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // params is a String, so it is nested as a string value, not merged into the message.
        return ubus(pageDeviceId, "d_bdetect", "set", Remote.Response.NullInfo.class, listener, "params", params);
    }

    public static ApiRequest setDefaultMiTv(String udn, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device, message {"udn":…}.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "default_mi_tv", "set", Remote.Response.NullInfo.class, listener, "udn", udn);
    }

    public static ApiRequest setDeviceProfile(String currentMicoID, String settings_home_children_tab_recommand, String childRecommend, ApiRequest.Listener<Boolean> listener) {
        // Two pairs; the speaker's answer is decoded as Boolean.
        return ubus(currentMicoID, "device_profile", "set", Boolean.class, listener, "settings_home_children_tab_recommand", settings_home_children_tab_recommand, "childRecommend", childRecommend);
    }

    public static ApiRequest setDeviceVolume(String deviceId, int volume, ApiRequest.Listener<Object> listener) {
        // volume goes as text; the answer stays generic.
        return ubus(deviceId, "device_volume", "set", Object.class, listener, "volume", volume);
    }

    public static ApiRequest setDlnaStatus(int status, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device; status goes under key b.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "dlna", "set", Remote.Response.NullInfo.class, listener, "b", status);
    }

    public static ApiRequest setDormancyStatus(String pageDeviceId, RemoteResponse.DormancyStatus status, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // A lone DormancyStatus becomes the whole message.
        return ubus(pageDeviceId, "dormancy", "set", Remote.Response.NullInfo.class, listener, "status", status);
    }

    public static ApiRequest setDtsMode(String deviceId, int type, int mode, ApiRequest.Listener<SoundEffect> listener) {
        // type and mode go as text; SoundEffect is the answer type.
        return ubus(deviceId, "dts_mode", "set", SoundEffect.class, listener, "type", type, "mode", mode);
    }

    public static ApiRequest setEffectStatus(int status, String deviceId, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // status comes before deviceId in this signature.
        return ubus(deviceId, "effect", "set", Remote.Response.NullInfo.class, listener, "status", status);
    }

    public static ApiRequest setEnvironDetect(String pageDeviceId, String params, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // params is nested as a string value.
        return ubus(pageDeviceId, "environ_detect", "set", Remote.Response.NullInfo.class, listener, "params", params);
    }

    public static ApiRequest setHighBitRate(boolean enable, ApiRequest.Listener<Boolean> listener) {
        // A service write with enable under key b.
        return call(true, "mina/set_high_bit_rate", Boolean.class, listener, "b", enable);
    }

    public static ApiRequest setLargeModelConfigV2(boolean toLLM, ApiRequest.Listener<Boolean> listener) {
        // toLLM goes as "true" or "false".
        return call(true, "mina/set_large_model_config_v2", Boolean.class, listener, "toLLM", toLLM);
    }

    public static ApiRequest setLedClockStatus(String pageDeviceId, RemoteResponse.LedClock clock, ApiRequest.Listener<Object> listener) {
        // clock alone is a model, so its JSON is the whole message.
        return ubus(pageDeviceId, "led_clock", "set", Object.class, listener, "clock", clock);
    }

    public static ApiRequest setMiBrainLevel(String currentMico, String brainLevel, ApiRequest.Listener<String> listener) {
        // Written through the service, while getMiBrainLevel reads from the speaker.
        return call(true, "mina/set_mi_brain_level", String.class, listener, "currentMico", currentMico, "brainLevel", brainLevel);
    }

    public static ApiRequest setMicoLocation(String androidID, String hardware, String address, String city, String district, String latitude, String longitude, String name, String position, ApiRequest.Listener<MicoLocation> listener) {
        // Nine strings, with coordinates passed as text; null ones are dropped.
        return call(true, "mina/set_mico_location", MicoLocation.class, listener, "androidID", androidID, "hardware", hardware, "address", address, "city", city, "district", district, "latitude", latitude, "longitude", longitude, "name", name, "position", position);
    }

    public static ApiRequest setMicrophone(String deviceId, boolean open, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // open goes as "true" or "false".
        return ubus(deviceId, "microphone", "set", Remote.Response.NullInfo.class, listener, "open", open);
    }

    public static ApiRequest setMusicGenreList(List<?> selectedGenres, ApiRequest.Listener<String> listener) {
        // The genre list goes as a JSON array string.
        return call(true, "mina/set_music_genre_list", String.class, listener, "selectedGenres", selectedGenres);
    }

    public static ApiRequest setMusicOrder(String toSortString, ApiRequest.Listener<Boolean> listener) {
        // The order string is sent unchanged.
        return call(true, "mina/set_music_order", Boolean.class, listener, "toSortString", toSortString);
    }

    public static ApiRequest setMusicSource(String musicSource, ApiRequest.Listener<Boolean> listener) {
        // Write of the source name; the data is decoded as Boolean.
        return call(true, "mina/set_music_source", Boolean.class, listener, "musicSource", musicSource);
    }

    public static ApiRequest setNearFieldRelayStatus(String deviceID, boolean enabled, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // The key is enabled, not enable.
        return ubus(deviceID, "near_field_relay", "set", Remote.Response.NullInfo.class, listener, "enabled", enabled);
    }

    public static ApiRequest setNearbyWakeupStatus(String pageDeviceId, int isOn, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // isOn is an int, sent as text.
        return ubus(pageDeviceId, "nearby_wakeup", "set", Remote.Response.NullInfo.class, listener, "isOn", isOn);
    }

    public static ApiRequest setNickname(long userId, String newNickname, ApiRequest.ListenerMinaResponse listener) {
        // Object type: any data stays generic for the response listener.
        return call(true, "mina/set_nickname", Object.class, listener, "userId", userId, "newNickname", newNickname);
    }

    public static ApiRequest setPlayLedStatus(String deviceId, int ledMode, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // ledMode goes as decimal text.
        return ubus(deviceId, "play_led", "set", Remote.Response.NullInfo.class, listener, "ledMode", ledMode);
    }

    public static ApiRequest setScreenMode(Remote.Response.ScreenMode mode, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // A lone ScreenMode model becomes the whole message.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "screen_mode", "set", Remote.Response.NullInfo.class, listener, "mode", mode);
    }

    public static ApiRequest setScreenMode(String pageDeviceId, String albumModeValue, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // albumModeValue is a String, so the message keeps the map form.
        return ubus(pageDeviceId, "screen_mode", "set", Remote.Response.NullInfo.class, listener, "albumModeValue", albumModeValue);
    }

    public static ApiRequest setSelectedArtistList(List<?> selectedSingerIds, ApiRequest.Listener<String> listener) {
        // The id list goes as a JSON array string.
        return call(true, "mina/set_selected_artist_list", String.class, listener, "selectedSingerIds", selectedSingerIds);
    }

    public static ApiRequest setShakeStatus(String pageDeviceId, boolean isOn, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // isOn goes as "true" or "false".
        return ubus(pageDeviceId, "shake", "set", Remote.Response.NullInfo.class, listener, "isOn", isOn);
    }

    public static ApiRequest setSleepMode(boolean enable, String startTime, String endTime, ApiRequest.Listener<String> listener) {
        // Three pairs; startTime and endTime go as given.
        return call(true, "mina/set_sleep_mode", String.class, listener, "enable", enable, "startTime", startTime, "endTime", endTime);
    }

    public static ApiRequest setUltraSenseStatus(boolean enable, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Current device; enable goes under key b.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "ultra_sense", "set", Remote.Response.NullInfo.class, listener, "b", enable);
    }

    public static ApiRequest setUserPrivacy(String newUserPrivacy, ApiRequest.Listener<Boolean> listener) {
        // The new privacy string is sent unchanged.
        return call(true, "mina/set_user_privacy", Boolean.class, listener, "newUserPrivacy", newUserPrivacy);
    }

    public static ApiRequest setVoiceStatus(boolean enable, String androidID, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Two pairs, so the map form is used, with enable under b.
        return ubus(MicoManager.getInstance().getCurrentMicoID(), "voice", "set", Remote.Response.NullInfo.class, listener, "b", enable, "androidID", androidID);
    }

    public static ApiRequest signAgreeLargeModel(boolean agree, ApiRequest.Listener<String> listener) {
        // agree goes as "true" or "false".
        return call(true, "mina/sign_agree_large_model", String.class, listener, "agree", agree);
    }

    public static ApiRequest spatialAudioPlay(String deviceId, ApiRequest.Listener<MiBrainResponse.AiServiceResponse> listener) {
        // A service write, not ubus, though it names a device.
        return call(true, "mina/spatial_audio_play", MiBrainResponse.AiServiceResponse.class, listener, "deviceId", deviceId);
    }

    public static ApiRequest spatialPreview(String deviceId, String url, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Path and method are both spatial_preview; message {"url":…}.
        return ubus(deviceId, "spatial_preview", "spatial_preview", Remote.Response.NullInfo.class, listener, "url", url);
    }

    public static ApiRequest startMeshScan(String currentMicoID, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Path mesh_scan, method start, empty message.
        return ubus(currentMicoID, "mesh_scan", "start", Remote.Response.NullInfo.class, listener);
    }

    public static ApiRequest stockOperate(String Enable, GarvoNor.Stock stock, ApiRequest.Listener<Boolean> listener) {
        // Enable goes as text and stock as JSON.
        return call(true, "mina/stock_operate", Boolean.class, listener, "Enable", Enable, "stock", stock);
    }

    public static ApiRequest subscribeRssSkill(String skillId, boolean subscribe, ApiRequest.Listener<String> listener) {
        // subscribe goes as "true" or "false".
        return call(true, "mina/subscribe_rss_skill", String.class, listener, "skillId", skillId, "subscribe", subscribe);
    }

    public static ApiRequest syncContractAfterBind(ApiRequest.ListenerMinaResponse listener) {
        // The data is decoded as NextContractDeduct for the response listener.
        return call(true, "mina/sync_contract_after_bind", NextContractDeduct.class, listener);
    }

    public static ApiRequest tencentQQBind(String userId, String token, long expiration, String openId, ApiRequest.Listener<String> listener) {
        // expiration is a long sent as text, together with the token.
        return call(true, "mina/tencent_qqbind", String.class, listener, "userId", userId, "token", token, "expiration", expiration, "openId", openId);
    }

    public static ApiRequest tencentWechatBind(String userId, String code, ApiRequest.Listener<String> listener) {
        // Two strings in a write.
        return call(true, "mina/tencent_wechat_bind", String.class, listener, "userId", userId, "code", code);
    }

    public static ApiRequest turnPTZ(String deviceId, int direction, ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Path and method are both turn_ptz; direction goes as text.
        return ubus(deviceId, "turn_ptz", "turn_ptz", Remote.Response.NullInfo.class, listener, "direction", direction);
    }

    public static ApiRequest unbindMusicAccount(String YOUR_KUGOU_CLIENT_ID, ApiRequest.Listener<Boolean> listener) {
        // The key is the parameter's own name.
        return call(true, "mina/unbind_music_account", Boolean.class, listener, "YOUR_KUGOU_CLIENT_ID", YOUR_KUGOU_CLIENT_ID);
    }

    public static ApiRequest unbindToQQMusic(String credential, String qqMusicOpenId, ApiRequest.Listener<Boolean> listener) {
        // Two strings in a write; the data is decoded as Boolean.
        return call(true, "mina/unbind_to_qqmusic", Boolean.class, listener, "credential", credential, "qqMusicOpenId", qqMusicOpenId);
    }

    public static ApiRequest unlike(int type0, long id, ApiRequest.Listener<String> listener) {
        // Same pairs as like, at the unlike path.
        return call(true, "mina/unlike", String.class, listener, "type0", type0, "id", id);
    }

    public static ApiRequest updateAwakeStatus(DeviceState deviceState, int awakeStatus, ApiRequest.Listener<Boolean> listener) {
        // The deviceState fields are read inside the lambda, when ApiManager runs it.
        return ApiManager.getInstance().enqueue(service -> service.updateAwakeStatus(deviceState.deviceId, deviceState.hardware,
                awakeStatus, deviceState.resource), MicoMinaService.class, listener);
    }

    public static ApiRequest updateDeviceStatus(String userId, String deviceId, String ossId, String deleted, ApiRequest.Listener<Boolean> listener) {
        // deleted is a String, sent unchanged.
        return call(true, "mina/update_device_status", Boolean.class, listener, "userId", userId, "deviceId", deviceId, "ossId", ossId, "deleted", deleted);
    }

    public static ApiRequest updateEarthquakeWarningConfig(boolean enable, ApiRequest.Listener<Boolean> listener) {
        // enable goes as "true" or "false".
        return call(true, "mina/update_earthquake_warning_config", Boolean.class, listener, "enable", enable);
    }

    public static ApiRequest updateMemo(long id, String value, ApiRequest.Listener<String> listener) {
        // id goes as decimal text, and value unchanged.
        return call(true, "mina/update_memo", String.class, listener, "id", id, "value", value);
    }

    public static ApiRequest updateMultiRoomGroup(String groupId, String roomGroup, List<String> stereoDeviceList, ApiRequest.Listener<Boolean> listener) {
        // Here the stereo list rides as a JSON array parameter through call().
        return call(true, "mina/update_multi_room_group", Boolean.class, listener, "groupId", groupId, "roomGroup", roomGroup, "stereoDeviceList", stereoDeviceList);
    }

    public static ApiRequest updateRssRank(String arr, ApiRequest.Listener<String> listener) {
        // arr is already a string and is sent unchanged.
        return call(true, "mina/update_rss_rank", String.class, listener, "arr", arr);
    }

    /** Puts a file to the upload URL the service handed out. */
    public static ApiRequest uploadMusicFile(String url, okhttp3.RequestBody body, ApiRequest.Listener<LocalAlbum.DummyResponse> listener) {
        // FdsService receives the target URL and body unchanged.
        return ApiManager.getInstance().enqueue(service -> service.uploadMusicFile(url, body), FdsService.class, listener);
    }

    public static ApiRequest uploadRomLog(String deviceId, ApiRequest.Listener<String> listener) {
        // Path rom_log, method upload; the answer type is String.
        return ubus(deviceId, "rom_log", "upload", String.class, listener);
    }

    public static ApiRequest voipAddContact(String avatarName, String nickName, String contactId, int contactType, ApiRequest.Listener<String> listener) {
        // Four pairs in a write; contactType goes as text.
        return call(true, "mina/voip_add_contact", String.class, listener, "avatarName", avatarName, "nickName", nickName, "contactId", contactId, "contactType", contactType);
    }

    public static ApiRequest voipCallRecordPage(String userId, int page, int pageSize, ApiRequest.Listener<String> listener) {
        // page and pageSize go as text in a write.
        return call(true, "mina/voip_call_record_page", String.class, listener, "userId", userId, "page", page, "pageSize", pageSize);
    }

    public static ApiRequest voipCheckContact(String contactId, ApiRequest.Listener<String> listener) {
        // contactId is the only parameter.
        return call(true, "mina/voip_check_contact", String.class, listener, "contactId", contactId);
    }

    public static ApiRequest voipCommonConfig(ApiRequest.Listener<Object> listener) {
        // Sent as a write with no parameters.
        return call(true, "mina/voip_common_config", Object.class, listener);
    }

    public static ApiRequest voipDeleteContact(String contactId, int deviceType, ApiRequest.Listener<String> listener) {
        // deviceType goes as text.
        return call(true, "mina/voip_delete_contact", String.class, listener, "contactId", contactId, "deviceType", deviceType);
    }

    public static ApiRequest voipEditContact(String avatarName, String nickName, String contactId, int deviceType, ApiRequest.Listener<String> listener) {
        // Four pairs; deviceType goes as text.
        return call(true, "mina/voip_edit_contact", String.class, listener, "avatarName", avatarName, "nickName", nickName, "contactId", contactId, "deviceType", deviceType);
    }

    public static ApiRequest voipEditLocalApp(String avatarName, String nickName, String contactId, int deviceType, ApiRequest.Listener<String> listener) {
        // Same pairs as voipEditContact, at its own path.
        return call(true, "mina/voip_edit_local_app", String.class, listener, "avatarName", avatarName, "nickName", nickName, "contactId", contactId, "deviceType", deviceType);
    }

    public static ApiRequest voipEditUser(String avatarName, String nickName, String contactId, ApiRequest.Listener<String> listener) {
        // Three strings in a write.
        return call(true, "mina/voip_edit_user", String.class, listener, "avatarName", avatarName, "nickName", nickName, "contactId", contactId);
    }

    public static ApiRequest voipGetUserInfo(String id, int type, ApiRequest.Listener<String> listener) {
        // A write even though it fetches user info; type goes as text.
        return call(true, "mina/voip_get_user_info", String.class, listener, "id", id, "type", type);
    }

    public static ApiRequest voipProxy(String body, ApiRequest.Listener<String> listener) {
        // body is a String, so it is sent unchanged as one parameter.
        return call(true, "mina/voip_proxy", String.class, listener, "body", body);
    }

    public static ApiRequest voipUserContacts(ApiRequest.Listener<String> listener) {
        // A write with no parameters.
        return call(true, "mina/voip_user_contacts", String.class, listener);
    }

    public static ApiRequest getDeDaoPathWallFlow(int accountValid, int preview, ApiRequest.Listener<JalbeRen> listener) {
        // Both ints go as text; the data becomes JalbeRen.
        return call(false, "mina/get_de_dao_path_wall_flow", JalbeRen.class, listener, "accountValid", accountValid, "preview", preview);
    }

    public static ApiRequest getKaishuFlow(int page, int type, ApiRequest.Listener<JalbeRen> listener) {
        // page and type go as text.
        return call(false, "mina/get_kaishu_flow", JalbeRen.class, listener, "page", page, "type", type);
    }

    public static ApiRequest getMusicsPathWallFlow(String cpName, int page, ApiRequest.Listener<JalbeRen> listener) {
        // cpName and page; the data becomes JalbeRen.
        return call(false, "mina/get_musics_path_wall_flow", JalbeRen.class, listener, "cpName", cpName, "page", page);
    }

    /** Tells a speaker to install a ROM (one upgrade step: its package link, hash and version). */
    public static ApiRequest startRomUpgrade(String deviceId, ThirdPartyResponse.UpgradeInfo step,
            ApiRequest.Listener<Remote.Response.NullInfo> listener) {
        // Each field goes through toMap, so text and numbers are sent as strings and null fields
        // are dropped.
        return ubus(deviceId, "system", "upgrade", Remote.Response.NullInfo.class, listener,
                "url", step.link, "hash", step.hash, "version", step.version, "size", step.size);
    }

    // Calls whose result the caller takes as an Rx stream.

    /** The update check of the app (its channel and version code) and of the listed devices. */
    public static Observable<ThirdPartyResponse.UpdateResponse> getUpdateInfo(String channel, String version, String userId,
            String locale, List<String> deviceIds) {
        // deviceIds are joined with commas, e.g. [a,b] gives "a,b", and an empty list gives "".
        return ApiManager.getThirdPartyInstance().getService(com.xiaomi.mico.api.service.ThirdPartyService.class, null)
                .getUpdateInfo(ApiConstants.getUpdateUrl(), channel, version, userId, "mico", null, locale,
                        android.text.TextUtils.join(",", deviceIds));
    }

    /** The newest build of the daily channel (daily builds only). */
    public static Observable<ThirdPartyResponse.GrayUpgradeResponse> getDailyAppUpgradeInfo(String channel, String version,
            String userId, String deviceId, String locale) {
        // The gray update URL is resolved at call time, so the property setting applies.
        return ApiManager.getThirdPartyInstance().getService(com.xiaomi.mico.api.service.ThirdPartyService.class, null)
                .getGrayUpgradeInfo(ApiConstants.getGrayUpdateUrl(), channel, version, userId, deviceId, locale);
    }

    public static Observable<MessageModel.ResponseHomeList> getHomeList(String accessToken, String passportUid) {
        // ObservableApiHelper turns the listener call into a stream.
        return ObservableApiHelper.getObservable(listener -> call(false, "intercom/get_home_list",
                MessageModel.ResponseHomeList.class, listener, "accessToken", accessToken, "passportUid", passportUid));
    }

    public static Observable<MessageModel.ResponseIntercomSettings> getIntercomSettings(String passportUid, String accessToken, String preferKeyUid) {
        // Three strings in a read, wrapped as a stream.
        return ObservableApiHelper.getObservable(listener -> call(false, "intercom/get_settings",
                MessageModel.ResponseIntercomSettings.class, listener, "passportUid", passportUid, "accessToken", accessToken,
                "preferKeyUid", preferKeyUid));
    }

    public static Observable<MessageModel.ResponseMessageList> getIntercomMessageList(String accessToken, String passportUid, String preferKeyUid, String category) {
        // A null category is dropped from the request.
        return ObservableApiHelper.getObservable(listener -> call(false, "intercom/get_message_list",
                MessageModel.ResponseMessageList.class, listener, "accessToken", accessToken, "passportUid", passportUid,
                "preferKeyUid", preferKeyUid, "category", category));
    }

    public static Observable<MessageModel.ResponseMessageList> getK03MessageList(String accessToken, String passportUid, String preferKeyUid) {
        // Passes category null, so that parameter is not sent at all.
        return getIntercomMessageList(accessToken, passportUid, preferKeyUid, null);
    }

    public static Observable<MessageModel.Status> uploadIntercomMessageStatus(String accessToken, String passportUid, String messageUid, String state) {
        // A write carrying state, wrapped as a stream.
        return ObservableApiHelper.getObservable(listener -> call(true, "intercom/update_message_status",
                MessageModel.Status.class, listener, "accessToken", accessToken, "passportUid", passportUid,
                "messageUid", messageUid, "state", state));
    }

    /** The infrared codes of a brand's devices of a category. */
    public static Observable<IRDevice.MatchNodeList> getNodesList(long categoryId, long brandId) {
        // The query is built into the path, e.g. ids 1 and 2 give
        // "nodes?category_id=1&brand_id=2".
        return ApiManager.getInstance().getService(IRService.class)
                .getNodesList("nodes?category_id=" + categoryId + "&brand_id=" + brandId);
    }

    public static Observable<IRDevice.MatchNodeList> getNodesListV3(long categoryId, long brandId) {
        // Same query at the v3/ path.
        return ApiManager.getInstance().getService(IRService.class)
                .getNodesList("v3/nodes?category_id=" + categoryId + "&brand_id=" + brandId);
    }

    public static Observable<IRDevice.MatchNodeList> getIptvNodesList(long brandId) {
        // Only brand_id goes in the query.
        return ApiManager.getInstance().getService(IRService.class).getNodesList("iptv/nodes?brand_id=" + brandId);
    }

    public static Observable<IRDevice.MatchNodeList> getSpsNodesList(long cityId, long spId) {
        // city_id and sp_id form the query.
        return ApiManager.getInstance().getService(IRService.class)
                .getNodesList("stb/nodes?city_id=" + cityId + "&sp_id=" + spId);
    }

    /** The alarm volume of a speaker; with preview it plays a sound at that volume. */
    public static Observable<Remote.Response.NullInfo> setAlarmVolume(String deviceId, int volume, boolean preview) {
        // Four parameters, so the map form is used, with preview as "true" or "false".
        return ObservableApiHelper.getObservable(listener -> ubus(deviceId, "alarm_volume", "set",
                Remote.Response.NullInfo.class, listener, "volume", volume, "preview", preview));
    }

    public static ApiRequest cancelDeductContract(String deductContractId, ApiRequest.Listener<Boolean> listener) {
        // deductContractId is the only parameter.
        return call(true, "mina/cancel_deduct_contract", Boolean.class, listener, "deductContractId", deductContractId);
    }

    public static ApiRequest notifyDrariRoEnable(String uid, ApiRequest.Listener<Boolean> listener) {
        // uid is the only parameter.
        return call(true, "mina/notify_drariro_enable", Boolean.class, listener, "uid", uid);
    }

    /** Whether the current device plays in a surround sound setup, where calls and most settings are off. */
    public static boolean isCurrentIsSurroundSound() {
        // Forwards to MicoManager on every call.
        return MicoManager.getInstance().currentIsSurroundSound();
    }

    /** Sends a recorded intercom message to the home's devices (MiAiService.uploadRecordFile, parts in its order). */
    public static Observable<MessageModel.Status> uploadRecordAudio(String accessToken, okhttp3.RequestBody audioFile,
            okhttp3.RequestBody requestId, okhttp3.RequestBody intercomMessage, okhttp3.RequestBody deviceId,
            okhttp3.RequestBody toHomeId, okhttp3.RequestBody callerHomeId, okhttp3.RequestBody callerDeviceId,
            okhttp3.RequestBody duration, okhttp3.RequestBody codec) {
        // A direct MiAiService call; the parts are passed unchanged.
        return ApiManager.getInstance().getService(MiAiService.class).uploadRecordFile(accessToken, audioFile, requestId,
                intercomMessage, deviceId, toHomeId, callerHomeId, callerDeviceId, duration, codec);
    }

    /** Leaves a recorded message on one device's message board (MiAiService.uploadK03RecordFile, parts in its order). */
    public static Observable<MessageModel.Status> uploadK03RecordFile(String accessToken, okhttp3.RequestBody audioFile,
            okhttp3.RequestBody requestId, okhttp3.RequestBody offlineMessage, okhttp3.RequestBody messageType,
            okhttp3.RequestBody deviceId, okhttp3.RequestBody deviceSn, okhttp3.RequestBody callerDeviceId,
            okhttp3.RequestBody callerDeviceCategory, okhttp3.RequestBody callerHomeId, okhttp3.RequestBody duration,
            okhttp3.RequestBody codec) {
        // A direct MiAiService call; the twelve parts are passed in the given order.
        return ApiManager.getInstance().getService(MiAiService.class).uploadK03RecordFile(accessToken, audioFile, requestId,
                offlineMessage, messageType, deviceId, deviceSn, callerDeviceId, callerDeviceCategory, callerHomeId,
                duration, codec);
    }

    public static ApiRequest voipAddCallRecord(Voip.RecordPara record, ApiRequest.Listener<Boolean> listener) {
        // record is a model, so it goes as JSON text.
        return call(true, "mina/voip_add_call_record", Boolean.class, listener, "record", record);
    }

    /** Tells the user that the speaker plays in a surround sound group, where its other functions are off. */
    public static void showInSurroundSoundToast() {
        // Shows a fixed string resource; nothing is sent.
        com.xiaomi.mico.common.util.ToastUtil.showToastResId(com.xiaomi.mico.R.string.surround_sound_other_function_disable);
    }
}
