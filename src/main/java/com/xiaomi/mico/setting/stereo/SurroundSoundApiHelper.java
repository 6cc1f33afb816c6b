/*
 * Wraps the surround-sound group service behind one shared instance. Each public operation first
 * gets an access token through obtainToken, then chains one service call with RxJava flatMap and
 * reports the outcome through a Callback2. The token comes from a scopes-and-code request followed
 * by an access-token request, and is kept in accessToken until a delayed main-thread task clears
 * it. scopesCode is shared state that the second request reads, so the two must run in that order.
 * The last fetched group list lives in groups; it serves as a cache for fetchGroupList and is used
 * to strip already-grouped devices out of LAN device lists.
 */
package com.xiaomi.mico.setting.stereo;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.SurroundSoundDevice;
import com.xiaomi.mico.api.model.SurroundSoundLanGroupInfo;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.model.TvSurroundSound;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.api.service.TvSurroundSoundService;
import com.xiaomi.mico.api.service.UserCredentialsService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.event.RefreshInSurroundSoundGroupEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import com.elvishew.xlog.XLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

/**
 * Used as a singleton through getInstance; the private constructor stops other code from creating
 * more instances.
 */
public class SurroundSoundApiHelper {

    /**
     * Last group list from the service; null means no cache, so fetchGroupList queries again. It
     * is written by querySurroundSound and storeListAndObtainToken, and GroupsCallback.onFailure
     * sets it back to null.
     */
    private List<TvSurroundSound.Groups> groups;
    /**
     * Full header value sent with each service call, or null when none is cached; obtainToken
     * returns it directly while it is non-empty.
     */
    private String accessToken;
    /**
     * Result of the scopes-and-code request; requestAccessToken reads its code, so storeScopesCode
     * must set it before that request is built.
     */
    private ThirdPartyResponse.ScopesCode scopesCode;

    public List<TvSurroundSound.Groups> getGroupList() {
        return groups;
    }

    /**
     * Returns the cached list as a one-item Observable unless forceRefresh is true or nothing is
     * cached; otherwise the query runs when the Observable is subscribed. Example: a cached empty
     * list is still returned without a query, since only null counts as missing.
     */
    public Observable<List<TvSurroundSound.Groups>> fetchGroupList(boolean forceRefresh) {
        List<TvSurroundSound.Groups> cache = getGroupList();
        if (cache != null && !forceRefresh) {
            return Observable.just(cache);
        } else {
            // Observable.create defers the query until subscription; GroupsCallback emits one list
            // and then completes on both success and failure.
            return Observable.create(emitter -> fetchGroups(emitter));
        }
    }

    private void fetchGroups(Subscriber<? super List<TvSurroundSound.Groups>> emitter) {
        querySurroundSound(new GroupsCallback(emitter));
    }

    /**
     * Result callback for the static operations. onFailure carries no error; the failure paths log
     * the cause instead of passing it on.
     */
    public interface Callback2<T> {
        void onSuccess(T data);

        void onFailure();
    }

    // 获取智能音响分组
    public static void querySurroundSound(Callback2<TvSurroundSound> onSuccess) {
        // Token first, then the group query. On success the callback runs before groups is
        // replaced, so a callback that reads getGroupList still sees the previous list. onSuccess
        // may be null.
        getInstance().obtainToken()
                .flatMap(token -> querySurroundSoundObservable(token))
                .subscribe(o -> {
                    if (onSuccess != null) {
                        onSuccess.onSuccess(o);
                    }
                    getInstance().groups = o.groups;
                }, throwable -> {
                    if (onSuccess != null) {
                        onSuccess.onFailure();
                    }
                    XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("getGroupList failed", throwable);
                });
    }

    // 过滤一下列表中设备 去掉在其智能音响中的成员
    public static void removeGroupedDevices(List<SurroundSoundLanGroupInfo.LanGroup> result, List<String> toRemoveId) {
        // Mutates result in place and returns nothing; groups with null or empty device lists are
        // skipped. Example: ids [a] and a group with devices a and b leaves only b in that group.
        for (SurroundSoundLanGroupInfo.LanGroup group : result) {
            List<SurroundSoundDevice> devices = group.devices;
            if (!ContainerUtil.isEmpty(devices)) {
                // Matches are collected first and removed after the loop, because removing from
                // devices while iterating over it would throw ConcurrentModificationException.
                List<SurroundSoundDevice> toRemove = new ArrayList<>();
                for (SurroundSoundDevice device : devices) {
                    if (toRemoveId.contains(device.deviceId)) {
                        toRemove.add(device);
                    }
                }
                devices.removeAll(toRemove);
            }
        }
    }

    // 收集各分组成员的设备 ID
    public static List<String> collectDeviceIds(List<TvSurroundSound.Groups> inGroups) {
        // Members with no device are skipped. Duplicate ids are kept, which only repeats entries
        // for the contains check in removeGroupedDevices.
        List<String> result = new ArrayList<>();
        for (TvSurroundSound.Groups group : inGroups) {
            List<TvSurroundSound.Members> members = group.members;
            if (ContainerUtil.isEmpty(members)) {
                continue;
            }
            for (TvSurroundSound.Members member : members) {
                TvSurroundSound.Device device = member.device;
                if (device == null) {
                    continue;
                }
                result.add(device.deviceId);
            }
        }
        return result;
    }

    /**
     * Takes the cached group list when present, stores it, gets a token and loads LAN device
     * groups for the current device. Devices already in a surround group are then removed before
     * the callback gets the list.
     */
    public static void loadGroupList(Callback2<List<SurroundSoundLanGroupInfo.LanGroup>> callback) {
        getInstance().fetchGroupList(false)
                .flatMap(value -> storeListAndObtainToken(value))
                .flatMap(s -> deviceListForCurrentMico(s))
                .subscribe(new Action1<List<SurroundSoundLanGroupInfo.LanGroup>>() {
                    @Override
                    public void call(List<SurroundSoundLanGroupInfo.LanGroup> groups) {
                        // storeListAndObtainToken wrote the fetched list into this field earlier
                        // in the same chain.
                        List<TvSurroundSound.Groups> cachedGroups = getInstance().groups;

                        // With no groups there is nothing to filter, so the device list goes out
                        // unchanged.
                        if (ContainerUtil.isEmpty(cachedGroups)) {
                            callback.onSuccess(groups);
                        } else {
                            List<String> ids = collectDeviceIds(cachedGroups);
                            removeGroupedDevices(groups, ids);
                            callback.onSuccess(groups);
                        }
                    }
                }, throwable -> onDeviceListFailure(callback, throwable));
    }

    /**
     * Same flow as loadGroupList, but for a given device looked up among all devices. An unknown
     * deviceId fails at once, before any request is made.
     */
    public static void getGroupListByMico(String deviceId, Callback2<List<SurroundSoundLanGroupInfo.LanGroup>> callback) {
        Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
        if (mico == null) {
            callback.onFailure();
            return;
        }

        getInstance().fetchGroupList(false)
                .flatMap(value -> storeListAndObtainToken(value))
                .flatMap(token -> deviceListObservable(mico, token))
                .subscribe(lanGroups -> onGroupListSuccess(callback, lanGroups), throwable -> onGroupListError(callback, throwable));
    }

    // 创建设备分组
    public static void createGroup(TvSurroundSound.Groups group, Callback2<String> callback) {
        List<TvSurroundSound.Members> members = group.members;
        // Initial capacity only; more members still fit.
        List<String> deviceIds = new ArrayList<>(3);
        // Every member is checked before any side effect, so a null member or an offline device
        // stops creation before Bluetooth is touched or the request is sent. A device that
        // getMicoByDeviceId does not find is not treated as offline and passes.
        for (TvSurroundSound.Members member : members) {
            if (member == null || member.device == null) {
                XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("createSurroundSoundGroup failed, member device is null");
                callback.onFailure();
                return;
            }
            TvSurroundSound.Device device = member.device;
            String deviceId = device.deviceId;
            Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceId);

            if (mico != null && mico.isOffline()) {
                XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("createSurroundSoundGroup failed, device is offline, device: %s", mico);
                callback.onFailure();
                return;
            }

            deviceIds.add(deviceId);
        }

        // Bluetooth is switched off on each member without waiting for the result. These calls and
        // the create request below run independently, and a Bluetooth failure is only logged; it
        // does not stop group creation.
        for (String deviceId : deviceIds) {
            DeviceHelper.disableBluetooth(deviceId, new ApiRequest.Listener<MicoResponse.NullInfo>() {
                @Override
                public void onSuccess(MicoResponse.NullInfo data) {
                    XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().w("createSurroundSoundGroup, close bluetooth success, deviceId: %s", deviceId);
                }

                @Override
                public void onFailure(ApiError error) {
                    String msg = String.format("createSurroundSoundGroup, close bluetooth failed, deviceId: %s", deviceId);
                    XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e(msg, error);
                }
            });
        }

        // On success the callback gets the String result and a toast is shown, through
        // onCreateGroupSuccess.
        getInstance().obtainToken()
                .flatMap(value -> createGroupObservable(group, value))
                .subscribe(o -> onCreateGroupSuccess(callback, o), throwable -> onCreateGroupFailure(callback, throwable));
    }

    // 删除设备分组
    public static void deleteGroup(TvSurroundSound.Groups group, Callback2<Void> callback) {
        // callback may be null here, because both delete handlers check it before use.
        getInstance().obtainToken()
                .flatMap(value -> deleteGroupObservable(group, value))
                .subscribe(voidData -> onDeleteGroupSuccess(callback, voidData), throwable -> onDeleteGroupFailure(callback, throwable));
    }

    // 更改设备分组属性
    public static void updateGroup(TvSurroundSound.Groups group, Callback2<Void> callback) {
        // The method reference callback::onSuccess throws NullPointerException when callback is
        // null, so update, unlike delete, needs a non-null callback.
        getInstance().obtainToken()
                .flatMap(token -> updateGroupObservable(group, token))
                .subscribe(callback::onSuccess, throwable -> onUpdateGroupFailure(callback, throwable));
    }

    // 设置播放模式
    public static void setPlayType(long groupId, String mainDeviceId, Callback2<Void> callback) {
        // groupId and mainDeviceId are passed to the service unchanged, using the same
        // token-then-call pattern as updateGroup.
        getInstance().obtainToken()
                .flatMap(value -> setPlayTypeObservable(groupId, mainDeviceId, value))
                .subscribe(callback::onSuccess, throwable -> onSetPlayTypeFailure(callback, throwable));
    }

    /**
     * A cached token is returned as it is. Otherwise the steps run in order: prepare the
     * credentials service, request scopes and code, store them and prepare the service again,
     * request the access token, then switch to the main thread and store the token. The switch
     * means the token is written on the main thread, where the delayed clear also runs.
     */
    public Observable<String> obtainToken() {
        if (ContainerUtil.isNotEmpty(accessToken)) {
            return Observable.just(accessToken);
        } else {
            return UserCredentialsService.Helper.prepare()
                    .flatMap((UserCredentialsService service) -> scopesAndCodeObservable(service))
                    .flatMap(o -> storeScopesCode(o))
                    .flatMap(s -> requestAccessTokenFor(this, s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(o -> obtainTokenFromAccess(this, o));
        }
    }

    private Observable<String> storeAccessToken(Response<ThirdPartyResponse.AccessToken> response) {
        XLog.e("SurroundSoundApiHelper.getTokenObservable success %s", response);
        // The header value is the fixed prefix and app id followed by the token from the response
        // body, so response.body() must be non-null here.
        accessToken = "AO-TOKEN-V1 ".concat("dev_app_id:").concat("YOUR_APP_ID").concat(",access_token:")
                .concat(response.body().accessToken);
        // the cached token is dropped again after 30 seconds
        ThreadPoolUtils.postToMainDelayed(this::clearAccessToken, TimeUnit.SECONDS.toMillis(30));
        return Observable.just(accessToken);
    }

    /**
     * Runs as the delayed task; the next obtainToken call then goes through the full exchange
     * again.
     */
    private void clearAccessToken() {
        accessToken = null;
    }

    /**
     * Receives the scopes-and-code response as Object and casts it, overwriting any earlier
     * scopesCode. It then prepares a fresh service instance for the token request.
     */
    private Observable<UserCredentialsService> storeScopesCode(Object o) {
        scopesCode = ((Response<ThirdPartyResponse.ScopesCode>) o).body();
        XLog.e("SurroundSoundApiHelper.getTokenObservable success");
        return UserCredentialsService.Helper.prepare();
    }


    public static Observable<Response<ThirdPartyResponse.ScopesCode>> scopesAndCodeObservable(UserCredentialsService service) {
        return service.getScopesAndCode(Long.parseLong("YOUR_APP_ID"), ApiConstants.getMicoSid(), "", 0, "");
    }

    /**
     * Reads scopesCode.code, so storeScopesCode must have run first. The user id comes from the
     * login passport and is parsed as a long.
     */
    private Observable<Response<ThirdPartyResponse.AccessToken>> requestAccessToken(UserCredentialsService service) {
        return service.getAccessToken("password", Long.parseLong("YOUR_APP_ID"), "YOUR_APP_SECRET", ApiConstants.getMicoSid(), scopesCode.code, Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()), 0, "");
    }

    /**
     * Static bridge that lets the obtainToken chain store the token on a given helper instance.
     */
    private static Observable<String> obtainTokenFromAccess(SurroundSoundApiHelper h, Response<ThirdPartyResponse.AccessToken> o) {
        return h.storeAccessToken(o);
    }

    /**
     * Static bridge that lets the obtainToken chain build the token request on a given helper
     * instance.
     */
    public static Observable<Response<ThirdPartyResponse.AccessToken>> requestAccessTokenFor(SurroundSoundApiHelper h, UserCredentialsService s) {
        return h.requestAccessToken(s);
    }


    /**
     * Turns the queued service call into an Observable through ObservableApiHelper. s is the token
     * header value, and the user id is parsed from the account profile.
     */
    public static Observable<TvSurroundSound> querySurroundSoundObservable(String s) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service ->
                        service.querySurroundSound(Long.parseLong(AccountProfile.getInstance().getUserId()), s), TvSurroundSoundService.class, listener));
    }

    /**
     * The group is serialized with GsonUtil.toJson2 and sent as a JSON body together with the
     * token and the user id.
     */
    public static Observable<String> createGroupObservable(TvSurroundSound.Groups value, String token) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service ->
                        service.createSurroundSound(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson2(value)), token, Long.valueOf(AccountProfile.getInstance().getUserId())), TvSurroundSoundService.class, listener));
    }

    /**
     * Uses the hardware client id of the currently selected device; deviceListObservable does the
     * same for a given device.
     */
    public static Observable<List<SurroundSoundLanGroupInfo.LanGroup>> deviceListForCurrentMico(String string) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service ->
                        service.getDeviceList(Long.parseLong(AccountProfile.getInstance().getUserId()), MicoManager.getInstance().getCurrentMico().getHardwareType().getAIClientId(), string), TvSurroundSoundService.class, listener));
    }

    public static Observable<List<SurroundSoundLanGroupInfo.LanGroup>> deviceListObservable(Admin.Mico mico, String string) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service ->
                        service.getDeviceList(Long.parseLong(AccountProfile.getInstance().getUserId()), mico.getHardwareType().getAIClientId(), string), TvSurroundSoundService.class, listener));
    }

    /**
     * Only groupId is taken from the group; no body is sent.
     */
    public static Observable<Void> deleteGroupObservable(TvSurroundSound.Groups value, String string) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service ->
                        service.deleteSurroundSound(Long.parseLong(AccountProfile.getInstance().getUserId()), value.groupId, string), TvSurroundSoundService.class, listener));
    }

    /**
     * Sends the whole group as JSON, along with its groupId as a separate argument.
     */
    public static Observable<Void> updateGroupObservable(TvSurroundSound.Groups value, String string) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service -> {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson2(value));
                    return service.updateSurroundSound(Long.parseLong(AccountProfile.getInstance().getUserId()), value.groupId, body, string);
                }, TvSurroundSoundService.class, listener));
    }

    public static Observable<Void> setPlayTypeObservable(long groupId, String mainDeviceId, String string) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service ->
                        service.setPlayType(Long.parseLong(AccountProfile.getInstance().getUserId()), groupId, mainDeviceId, string), TvSurroundSoundService.class, listener));
    }


    /**
     * Lazy holder: the instance is created the first time InstanceHolder is accessed.
     */
    public static SurroundSoundApiHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The callback runs first, then the toast is shown.
     */
    private static void onCreateGroupSuccess(Callback2<String> callback, String o) {
        callback.onSuccess(o);
        ApiHelper.showInSurroundSoundToast();
    }

    private static void onSetPlayTypeFailure(Callback2<Void> callback, Throwable throwable) {
        callback.onFailure();
        XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("setPlayType failed", throwable);
    }

    private static void onDeviceListFailure(Callback2<List<SurroundSoundLanGroupInfo.LanGroup>> callback, Throwable throwable) {
        callback.onFailure();
        XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("getDeviceList failed", throwable);
    }

    /**
     * Same filter as in loadGroupList: devices already in a cached group are removed from data
     * before it is passed on.
     */
    private static void onGroupListSuccess(Callback2<List<SurroundSoundLanGroupInfo.LanGroup>> callback, List<SurroundSoundLanGroupInfo.LanGroup> data) {
        List<TvSurroundSound.Groups> groupsList = getInstance().groups;

        if (ContainerUtil.isEmpty(groupsList)) {
            callback.onSuccess(data);
        } else {
            List<String> ids = collectDeviceIds(groupsList);
            removeGroupedDevices(data, ids);
            callback.onSuccess(data);
        }
    }

    private static void onGroupListError(Callback2<List<SurroundSoundLanGroupInfo.LanGroup>> callback, Throwable throwable) {
        callback.onFailure();
        XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("getDeviceList failed", throwable);
    }


    private static void onUpdateGroupFailure(Callback2<Void> callback, Throwable throwable) {
        callback.onFailure();
        XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("updateGroup failed", throwable);
    }

    private static void onDeleteGroupFailure(Callback2<Void> callback, Throwable throwable) {
        // Null check because deleteGroup accepts a null callback.
        if (callback != null) {
            callback.onFailure();
        }
        XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("delGroup failed", throwable);
    }

    private static void onDeleteGroupSuccess(Callback2<Void> callback, Void o) {
        if (callback != null) {
            callback.onSuccess(o);
        }
    }

    private static void onCreateGroupFailure(Callback2<String> callback, Throwable throwable) {
        callback.onFailure();
        XLog.tag(SurroundSoundApiHelper.class.getSimpleName()).build().e("createSurroundSoundGroup failed", throwable);
    }


    /**
     * Stores the list fetched in the chain as the cache, then returns the token Observable for the
     * next step.
     */
    private static Observable<String> storeListAndObtainToken(List<TvSurroundSound.Groups> value) {
        getInstance().groups = value;
        return getInstance().obtainToken();
    }


    /**
     * A non-static inner class, so onFailure can clear the outer helper's groups field. It bridges
     * a Callback2 to the Observable emitter.
     */
    class GroupsCallback implements Callback2<TvSurroundSound> {
        private final Subscriber<? super List<TvSurroundSound.Groups>> emitter;

        GroupsCallback(Subscriber<? super List<TvSurroundSound.Groups>> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(TvSurroundSound data) {
            // The groups go downstream before the refresh event is posted.
            emitter.onNext(data.groups);
            emitter.onCompleted();
            EventBus.getDefault().post(new RefreshInSurroundSoundGroupEvent());
        }

        @Override
        public void onFailure() {
            // A query failure reaches subscribers as an empty list followed by completion, not as
            // an error.
            emitter.onNext(new ArrayList<>());
            emitter.onCompleted();
            // The empty list is not kept as the cache, so the next fetch queries again.
            groups = null;
        }
    }

    private SurroundSoundApiHelper() {
    }

    /**
     * Holds the single instance; class initialization creates it only once.
     */
    public abstract static class InstanceHolder {
        public static final SurroundSoundApiHelper instance = new SurroundSoundApiHelper();
    }
}
