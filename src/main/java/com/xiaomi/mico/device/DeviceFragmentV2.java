/*
 * Hosts an embedded VelvavioView and connects it to the rest of the app. The VelvavioConfig built
 * in initVelvavio gives the view account credentials, locale, the asset bundle and local data on
 * request. Through executeCommand, that config also turns string commands from the view into
 * native screens and API calls. Results go back as JSON, built with Gson, through
 * viewHandler.postEvent. viewHandler is shared state: onCreateView creates it, the lifecycle
 * callbacks forward to it, and onDestroyView clears it, so most posting paths check it for null
 * first. The fragment also subscribes on EventBus to device and IR events and forwards them to the
 * view.
 */
package com.xiaomi.mico.device;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.AiSkill;
import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.ApplicationConstants;
import com.xiaomi.mico.common.event.TabBarEvent;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.infrared.activity.AddIRDeviceActivity;
import com.xiaomi.mico.infrared.activity.IRCustomDeviceActivity;
import com.xiaomi.mico.infrared.activity.IRDeviceLearnActivity;
import com.xiaomi.mico.infrared.bean.CategoryEntity;
import com.xiaomi.mico.infrared.bean.DeviceAdd;
import com.xiaomi.mico.infrared.bean.EditSkill;
import com.xiaomi.mico.infrared.bean.KeysLearnSkill;
import com.xiaomi.mico.infrared.SkillManager;
import com.xiaomi.mico.main.MainActivity;
import com.xiaomi.smarthome.sdk.VelvavioCallback;
import com.xiaomi.smarthome.sdk.VelvavioConfig;
import com.xiaomi.smarthome.sdk.VelvavioManager;
import com.xiaomi.smarthome.sdk.VelvavioPackage;
import com.xiaomi.smarthome.sdk.VelvavioView;
import com.xiaomi.smarthome.sdk.VelvavioViewHandler;
import com.xiaomi.smarthome.sdk.impl.VelvavioReactPackage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import appconfig.ReactNativeDebugFlags;
import irevents.IrKeysLearnCloseEvent;
import irevents.IrSingleMatchEvent;

public class DeviceFragmentV2 extends BaseFragment {

    // Minimum interval between service token refreshes triggered by authorization errors
    private static final long REFRESH_TIME_PERIOD = TimeUnit.SECONDS.toMillis(2);
    /**
     * Found in the inflated layout during onCreateView and set to null in onDestroyView.
     */
    private VelvavioView velvavioView;
    private VelvavioConfig velvavioConfig;
    /**
     * Returned by velvavioView.initialize(). It is the only way events reach the view. It is null
     * before onCreateView and after onDestroyView.
     */
    private VelvavioViewHandler viewHandler;
    private static final String TAG = "VelvavioView: ";
    private static final String MIOT_TAG = "MiotView: ";
    /**
     * Cache for the last token seen. The config getters keep returning this value when
     * LoginManager has no service info for the server ID, and onAuthorizationError overwrites it
     * after a refresh.
     */
    private String serviceToken;
    private String serviceSecurity;
    /**
     * Starts at 0, so the first authorization error always passes the throttle check, because
     * currentTimeMillis() minus 0 is far above 2000 ms.
     */
    private long lastRefreshTime;
    /**
     * Set when the view starts an add by category and brand. onEventIRSingleMatchSucceed reads it
     * to delete that device, and the success branch of deleteIotDevice sets it back to null.
     */
    private DeviceAdd deviceAdd;

    /**
     * Payload of the userLoginChanged event. Gson turns it into {"uid": ...}.
     */
    private class Account {
        public String uid;
    }

    /**
     * One entry in the device list sent to the view. Gson uses the field names as JSON keys, so
     * renaming a field changes what the view receives.
     */
    private class SoundBox {
        public String id;
        public String icon;
        public String miotDID;
        public boolean isOnline;
        public String name;
        public boolean current;
        public boolean supportIR;

        public SoundBox(Admin.Mico mico) {
            this.id = mico.deviceID;
            // Builds an android.resource URI from the app package and the numeric drawable id of
            // the hardware type, so the view can load the local icon.
            this.icon = Uri.parse("android.resource://com.xiaomi.mico/" + mico.getHardwareType().getIconResId()).toString();
            this.miotDID = mico.miotDID;
            this.isOnline = mico.isOnline();
            this.name = mico.name;
            // Copied from the model here, but getSoundBoxList and getMicoList can still force it
            // to true when the id matches the current device.
            this.current = mico.current;
            this.supportIR = mico.getHardwareType().supportIR();
        }
    }

    /**
     * Wrapper that makes the initialProps reply a JSON object {"soundBoxList":[...]}. The
     * soundBoxListChange event sends a bare array instead.
     */
    private class SoundBoxList {
        public List<SoundBox> soundBoxList;
    }

    /**
     * Reply shape for MiTVInfoForSoundBox: a display name, an icon URL and two hint strings.
     */
    private class TVDevice {
        public String icon;
        public String name;
        public List<String> skills;
    }

    private class TVInfoArray {
        public List<TVDevice> tvInfoArray;
    }

    private class IntentData {
        public String url;
    }

    /**
     * viewStatusChange payload. onActivate sends {"is_enter":true}.
     */
    private class Enter {
        public boolean is_enter;

        public Enter(boolean is_enter) {
            this.is_enter = is_enter;
        }
    }

    /**
     * viewStatusChange payload. onDeactivate sends {"is_out":true}.
     */
    private class Out {
        public boolean is_out;

        public Out(boolean is_out) {
            this.is_out = is_out;
        }
    }

    /**
     * Generic {code,message} payload. In the delete path, code 0 with an empty message means
     * success. The skill-list failure path always uses -1.
     */
    private class Response {
        public int code;
        public String message;

        public Response(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Parsed from command_delete_miot_device, or built from deviceAdd. skillIds is passed
     * unchanged to SkillManager.deleteSkills.
     */
    private class IotDevice {
        public String did;
        public String skillIds;
    }

    /**
     * Payload of changeCurrentSoundBox, in the form {"id": ...}. The id is handed to
     * MicoManager.selectMicoById.
     */
    private class Device {
        public String id;
    }

    /**
     * Its two fields become the device_id and user_model extras in jumpVelvavioDetail.
     */
    private class JumpDevice {
        public String did;
        public String model;
    }

    /**
     * Paging arguments passed in this order to SkillManager.getSkillList: status, lastSkillId,
     * limit, groupName.
     */
    private class SkillData {
        public int status;
        public int lastSkillId;
        public int limit;
        public String groupName;
    }

    /**
     * Serialized as {"status_bar": height} for getApplicationInfo, where height is the value from
     * StatusBarUtil.getStatusBarHeight.
     */
    private class ApplicationInfo {
        public int status_bar;
    }

    @Override
    @Nullable
    public Context getContext() {
        // Falls back to the global application context when the fragment is detached, so config
        // callbacks that call getContext() (channel, bundle, status bar, starting activities) get
        // a non-null context instead of null.
        Context context = super.getContext();
        if (context == null) {
            return MicoApplication.globalContext;
        } else {
            return context;
        }
    }

    /**
     * Must run before VelvavioManager.initialize, which receives velvavioConfig. Also sets the static
     * package flags: API level 8, or 999 in the preview environment.
     */
    void initVelvavio() {
        // The React Native debug flag is copied only in debug builds. Other builds leave the
        // package default as it is.
        if (ApplicationConstants.isDebugMode()) {
            VelvavioReactPackage.DEBUG_REACT_NATIVE = ReactNativeDebugFlags.DEBUG_REACT_NATIVE;
        }
        VelvavioPackage.NATIVE_API_LEVEL = 8;
        if (ApiConstants.isPrevEnv()) {
            VelvavioPackage.NATIVE_API_LEVEL = 999;
        }
        // Anonymous config holding an implicit reference to this fragment. Its callbacks read and
        // write the fragment's token fields and viewHandler.
        velvavioConfig = new VelvavioConfig() {
            @Override
            public boolean isDebug() {
                return ReactNativeDebugFlags.DEBUG;
            }

            @Override
            public boolean isPreview() {
                return ApiConstants.isPrevEnv();
            }

            @Override
            public Application getApplicationInstance() {
                return MicoApplication.getGlobalApplication();
            }

            @Override
            public Locale getLocale() {
                return Locale.getDefault();
            }

            @Override
            public String getChannel() {
                String channel = ReactNativeDebugFlags.getChannel(getContext());
                XLog.d(TAG + "channel is " + channel);
                return channel;
            }

            @Override
            public String getMiId() {
                String userId = LoginManager.getInstance().getPassportInfo().getUserId();
                XLog.d(TAG + "userId is " + userId);
                return userId;
            }

            @Override
            public String getEncryptedUserId() {
                String cUserId = LoginManager.getInstance().getPassportInfo().getCUserId();
                XLog.d(TAG + "cUserId is " + cUserId);
                return cUserId;
            }

            @Override
            public String getServiceToken() {
                // Looks up service info for the manager's current server ID on each call. If none
                // is found, the previously cached token is returned, or null if no token was ever
                // cached.
                String serverId = VelvavioManager.getInstance().getServerID();
                AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serverId);
                if (serviceInfo != null) {
                    serviceToken = serviceInfo.getServiceToken();
                }
                return serviceToken;
            }

            @Override
            public String getServiceSecurity() {
                // Same lookup as getServiceToken, but for the security value, which has its own
                // cached field.
                String serverId = VelvavioManager.getInstance().getServerID();
                AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serverId);
                if (serviceInfo != null) {
                    serviceSecurity = serviceInfo.getSsecurity();
                    XLog.d(TAG + "serviceSecurity updated");
                }
                return serviceSecurity;
            }

            @Override
            public String getServerName() {
                return null;
            }

            @Override
            public Long getServerTimeDiff() {
                return null;
            }

            @Override
            public String getMiStatDeviceID() {
                // Reports the current device id from MicoManager as the stat device ID.
                String deviceId = MicoManager.getInstance().getCurrentDeviceId();
                XLog.d(TAG + "deviceId is " + deviceId);
                return deviceId;
            }

            @Override
            public void executeCommand(String command, String data) {
                XLog.d(TAG + "executeCommand command:" + command + " data:" + data);
                // Dispatches commands from the view. A command with no matching case does nothing.
                // Most data strings are JSON parsed by Gson into the private payload classes
                // above.
                switch (command) {
                    case "getAuth":
                        doAuth();
                        break;
                    case "miot_tab_bar_action":
                        // Only the exact string "hide" hides the tab bar with TabBarEvent(true).
                        // Any other value, including null, posts TabBarEvent(false).
                        if ("hide".equals(data)) {
                            EventBus.getDefault().post(new TabBarEvent(true));
                        } else {
                            EventBus.getDefault().post(new TabBarEvent(false));
                        }
                        break;
                    case "miot_tab_log":
                        XLog.d(MIOT_TAG + data);
                        break;
                    case "changeCurrentSoundBox":
                        Device device = GsonUtil.getGson().fromJson(data, Device.class);
                        // Only the selection changes here. The view hears about it later through
                        // the CurrentMicoChangedEvent handler, which reposts the device list.
                        MicoManager.getInstance().selectMicoById(device.id);
                        break;
                    case "getAuthForThirdPlatform":
                        openThirdPartyActivity();
                        break;
                    case "command_device_skill_list":
                        SkillData skillData = GsonUtil.getGson().fromJson(data, SkillData.class);
                        getDeviceSkillList(skillData);
                        break;
                    case "command_delete_miot_device":
                        IotDevice iotDevice = GsonUtil.getGson().fromJson(data, IotDevice.class);
                        deleteIotDevice(iotDevice);
                        break;
                    case "command_jump_velvavio_detail":
                        JumpDevice jumpDevice = GsonUtil.getGson().fromJson(data, JumpDevice.class);
                        jumpVelvavioDetail(jumpDevice);
                        break;
                    case "command_category_key_list":
                        getKeyListByCategoryId(data);
                        break;
                    case "command_edit_skill":
                        // Editing and adding a skill both open IRCustomDeviceActivity with the
                        // same EditSkill payload.
                        EditSkill editSkill = GsonUtil.getGson().fromJson(data, EditSkill.class);
                        IRCustomDeviceActivity.start(getContext(), editSkill);
                        break;
                    case "command_add_skill":
                        EditSkill skill = GsonUtil.getGson().fromJson(data, EditSkill.class);
                        IRCustomDeviceActivity.start(getContext(), skill);
                        break;
                    case "device_add_by_category_brand":
                        // Stored in the field and not in a local, so a later IrSingleMatchEvent
                        // can delete the device this add flow created.
                        deviceAdd = GsonUtil.getGson().fromJson(data, DeviceAdd.class);
                        CategoryEntity categoryEntity = new CategoryEntity(deviceAdd.categoryId, deviceAdd.categoryName, "");
                        // Only the category and brand come from the payload. The remaining
                        // arguments are fixed zeros, empty strings and false.
                        AddIRDeviceActivity.start(getContext(), categoryEntity, deviceAdd.brandId, deviceAdd.brandName, 0L, 0L, "", false);
                        break;
                    case "device_keys_learn":
                        KeysLearnSkill keysLearnSkill = GsonUtil.getGson().fromJson(data, KeysLearnSkill.class);
                        // Uses getActivity() rather than getContext(), so this call does not get
                        // the application context fallback.
                        IRDeviceLearnActivity.start(getActivity(), keysLearnSkill.categoryId, keysLearnSkill.categoryName, keysLearnSkill.keyId, keysLearnSkill.keyName, "", keysLearnSkill.controllerId, "", true);
                        break;
                    case "openAINativePage":
                        IntentData intentData = GsonUtil.getGson().fromJson(data, IntentData.class);
                        // The url field of the payload is handed to the schema router, which opens
                        // the matching native page.
                        mico.schema.SchemaRouter.handleSchema(getContext(), intentData.url);
                        break;
                }
            }

            @Override
            public void getLocalData(String type, String id, VelvavioCallback<String> callback) {
                XLog.d(TAG + "getLocalData type:" + type + " params:" + id);
                // Any type other than the two handled here never calls back, so the view gets
                // neither success nor failure for it.
                switch (type) {
                    case "initialProps":
                        // The list is built on an IO thread and delivered on the main thread. An
                        // empty or null device list ends in onFailure(-1, "mico list is empty").
                        getSoundBoxList().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(callback::onSuccess, throwable -> {
                                    XLog.e(throwable);
                                    callback.onFailure(-1, throwable.getMessage());
                                }
                        );
                        break;
                    case "MiTVInfoForSoundBox":

                        ApiHelper.getMiTvList(new ApiRequest.Listener<Remote.Response.MiTvResponse>() {
                            @Override
                            public void onSuccess(Remote.Response.MiTvResponse miTvResponse) {
                                // The reply holds at most one TVDevice, however many TVs come
                                // back. It starts with a localized default name and two hint
                                // strings.
                                if (miTvResponse != null && miTvResponse.devices != null && miTvResponse.devices.size() > 0) {
                                    TVInfoArray tvInfoArray = new TVInfoArray();
                                    List<TVDevice> deviceList = new ArrayList<>();
                                    TVDevice device = new TVDevice();
                                    device.name = getString(R.string.miot_device_mitv);
                                    device.icon = "https://cdn.example/images/ee5667af-4ba7-49bf-9f69-ef37ac4cbd48";
                                    device.skills = new ArrayList<>();
                                    device.skills.add(getString(R.string.miot_device_mitv_top_hint1));
                                    device.skills.add(getString(R.string.miot_device_mitv_top_hint2));
                                    deviceList.add(device);
                                    // The name is replaced by every device that is both online and
                                    // selected, so the last such device wins. For example, with [A
                                    // online=1 selected=1, B online=1 selected=0] the name becomes
                                    // "A". If no device matches, the default name stays.
                                    for (Remote.Response.MiTvDevice mi : miTvResponse.devices) {
                                        if (mi.online == 1 && mi.selected == 1) {
                                            device.name = mi.name;
                                        }
                                    }
                                    tvInfoArray.tvInfoArray = deviceList;

                                    String value = GsonUtil.getGson().toJson(tvInfoArray);
                                    XLog.d(TAG + "local data tv info is " + value);

                                    callback.onSuccess(value);
                                } else {
                                    // An empty or null device list counts as a failure and is
                                    // reported with code -1.
                                    callback.onFailure(-1, "response is empty");
                                }
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                callback.onFailure(-1, error.getMessage());
                            }
                        });

                        break;
                }
            }

            @Override
            public InputStream getNativeBundle() {
                try {
                    // The React Native bundle is read from app assets. Any failure to open it
                    // returns null.
                    return getContext().getAssets().open("velvavio_react_native_bundle_61.zip");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onReactNativeException(Exception e) {

            }

            @Override
            public void onAuthorizationError(int errorCode) {
                XLog.e(TAG + "onAuthorizationError, errorCode: " + errorCode);
                // Throttles refreshes to one per REFRESH_TIME_PERIOD. With lastRefreshTime at 9000
                // ms, an error at 10000 ms gives 1000 < 2000, so no refresh happens, while an
                // error at 11500 ms gives 2500, which refreshes. The timestamp is updated before
                // the async call starts, so errors that arrive while the refresh is running are
                // throttled too.
                if (System.currentTimeMillis() - lastRefreshTime >= REFRESH_TIME_PERIOD) {
                    XLog.e(TAG + "onAuthorizationError, errorCode: " + errorCode + ", start refreshing");
                    lastRefreshTime = System.currentTimeMillis();
                    final String serverId = VelvavioManager.getInstance().getServerID();
                    LoginManager.getInstance().refreshServiceToken(serverId).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                // After the refresh, reads the service info again and updates both
                                // cached values. Then it posts refresh_token_succeed so the view
                                // can retry. If the info is still missing, nothing is posted, and
                                // a failed refresh is only logged.
                                AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serverId);
                                if (serviceInfo != null) {
                                    serviceToken = serviceInfo.getServiceToken();
                                    serviceSecurity = serviceInfo.getSsecurity();
                                    XLog.d(TAG + "refresh serviceToken succeeded");
                                    if (viewHandler != null) {
                                        viewHandler.postEvent("refresh_token_succeed", "{}");
                                    }
                                }
                            }, throwable -> {
                                XLog.e(TAG + " failed to refresh service token", throwable);
                            });
                } else {
                    XLog.e(TAG + "onAuthorizationError, errorCode: " + errorCode + ", not refreshing");
                }
            }

            @Override
            public String getApplicationInfo() {
                ApplicationInfo applicationInfo = new ApplicationInfo();
                applicationInfo.status_bar = StatusBarUtil.getStatusBarHeight(getContext());
                String value = GsonUtil.getGson().toJson(applicationInfo);
                XLog.d(TAG + " application info is " + value);
                return value;
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        XLog.d("cupInfo : " + Build.CPU_ABI);

        View view = inflater.inflate(R.layout.fragment_device_v2, container, false);
        velvavioView = view.findViewById(R.id.velvavio_view);
        // The order matters: initVelvavio must build velvavioConfig before the manager is
        // initialized with it, and the view is initialized only after the manager, which yields
        // viewHandler.
        initVelvavio();
        VelvavioManager.getInstance().initialize(velvavioConfig);
        viewHandler = velvavioView.initialize();
        // Guarded because onCreateView can run again for a recreated view while the fragment stays
        // registered. onDestroyView removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewHandler != null) {
            // Forwards host resume to the embedded view with this fragment's activity and null as
            // the second argument.
            viewHandler.onHostResume(getActivity(), null);
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Each time the tab becomes active, it sets the light status bar and tells the view it was
        // entered.
        StatusBarUtil.setLightStatusBar(getActivity(), true);
        if (viewHandler != null) {
            Enter enter = new Enter(true);
            viewHandler.postEvent("viewStatusChange", GsonUtil.getGson().toJson(enter));
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        if (viewHandler != null) {
            XLog.d(TAG + "DeviceFragmentV2 onDeactivate post event tab out");
            Out out = new Out(true);
            // Sent while viewHandler exists, so the view hears that it was left even when the
            // fragment is not paused.
            viewHandler.postEvent("viewStatusChange", GsonUtil.getGson().toJson(out));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewHandler != null) {
            viewHandler.onHostPause(getActivity());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is handled by the view only when the host is a MainActivity with the mico tab
        // selected. A failed cast or a null activity throws, gets logged, and falls through to the
        // default handling.
        try {
            if (viewHandler != null) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity.isMicoTabSelected()) {
                    viewHandler.onBackPressed();
                    return true;
                }
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        return super.onBackPressed();
    }

    private void doAuth() {
        // When the helper reports auth success, the view is told to reload through
        // deviceListChanged with an empty object.
        DeviceFragmentHelper.doAuth(getContext(), new AuthResponse() {
            @Override
            public void onSuccess(int requestCode, Bundle data) {
                if (viewHandler != null) {
                    viewHandler.postEvent("deviceListChanged", "{}");
                }
            }
        });
    }

    private void openThirdPartyActivity() {
        DeviceFragmentHelper.openThirdPartyActivity(getContext());
    }

    private void deleteIotDevice(IotDevice iotDevice) {
        // The controller is deleted first. Only a response code of 0 moves on to deleting the
        // skills. Any other code throws, which skips the skill delete and ends in the error
        // handler with -1 and that message.
        IoTManager.getManager().deleteController(iotDevice.did, BaseResponse.class)
                .flatMap(response -> {
                    if (response.code != 0) {
                        throw new RuntimeException("Delete Controller Failed " + response.message);
                    }
                    return SkillManager.deleteSkills(iotDevice.skillIds);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared on every result that reaches this handler, including a failing
                    // skill-delete code, so a later single-match event does not delete the same
                    // device again.
                    deviceAdd = null;
                    if (response.code == 0) {
                        postDeleteIotDeviceResponse(0, "");
                    } else {
                        // A nonzero code from the skill delete is forwarded to the view unchanged,
                        // together with its message.
                        postDeleteIotDeviceResponse(response.code, response.message);
                    }
                }, e -> {
                    XLog.e(e);
                    postDeleteIotDeviceResponse(-1, e.getMessage());
                });
    }

    /**
     * Posts only while viewHandler is still set.
     */
    private void postDeleteIotDeviceResponse(int code, String message) {
        Response response = new Response(code, message);
        String result = GsonUtil.getGson().toJson(response);
        XLog.d(TAG + "post delete Iot device event " + result);
        if (viewHandler != null) {
            viewHandler.postEvent("event_delete_miot_device", result);
        }
    }

    private void getDeviceSkillList(SkillData skillData) {
        // Only a null payload is rejected here. The fields inside it are passed on without checks.
        if (skillData == null) {
            postDeviceSkillListFailed(-1, "skill data is empty");
            return;
        }
        // Both outcomes use the same event name, event_device_skill_list. The view tells them
        // apart by payload: a Response with code -1, or a serialized VelvavioSkillList.
        SkillManager.getSkillList(skillData.status, skillData.lastSkillId, skillData.limit, skillData.groupName)
                .y5(Schedulers.io())
                .K3(AndroidSchedulers.mainThread())
                .w5(velvavioSkillList -> {
                    postDeviceSkillListSucceed(new AiSkill.VelvavioSkillList(velvavioSkillList));
                }, e -> {
                    postDeviceSkillListFailed(-1, e.getMessage());
                });
    }

    private void postDeviceSkillListFailed(int code, String message) {
        Response response = new Response(code, message);
        String result = GsonUtil.getGson().toJson(response);
        XLog.e(TAG + "post device skill list failed " + result);
        viewHandler.postEvent("event_device_skill_list", result);
    }

    private void postDeviceSkillListSucceed(AiSkill.VelvavioSkillList result) {
        String s = GsonUtil.getGson().toJson(result);
        XLog.d(TAG + "post device skill list succeed " + s);
        viewHandler.postEvent("event_device_skill_list", s);
    }

    /**
     * Builds the initialProps JSON on whatever thread subscribes, which is the IO scheduler in
     * getLocalData. It marks the current device by comparing each id with MicoManager's current
     * device id.
     */
    private Observable<String> getSoundBoxList() {
        return Observable.create((subscriber) -> {
            List<Admin.Mico> micoList = MicoManager.getInstance().getMicoList();
            String micoId = MicoManager.getInstance().getCurrentDeviceId();
            if (micoList == null || micoList.isEmpty()) {
                subscriber.onError(new Exception("mico list is empty"));
                return;
            }
            List<SoundBox> soundBoxList = new ArrayList<>();
            for (Admin.Mico m : micoList) {
                SoundBox box = new SoundBox(m);
                // Only ever sets current to true. A device the model already marks current stays
                // current even when its id differs.
                if (micoId.equals(box.id)) {
                    box.current = true;
                }
                soundBoxList.add(box);
            }
            SoundBoxList object = new SoundBoxList();
            object.soundBoxList = soundBoxList;

            String s = GsonUtil.getGson().toJson(object);
            XLog.d(TAG + " local data initial props is " + s);
            subscriber.onNext(s);
            subscriber.onCompleted();
        });
    }

    /**
     * Same device list and marking as getSoundBoxList, but serialized as a bare JSON array for the
     * soundBoxListChange event.
     */
    private Observable<String> getMicoList() {
        return Observable.create((subscriber) -> {
            List<Admin.Mico> micoList = MicoManager.getInstance().getMicoList();
            String micoId = MicoManager.getInstance().getCurrentDeviceId();
            if (micoList == null || micoList.isEmpty()) {
                subscriber.onError(new Exception("mico list is empty"));
                return;
            }
            List<SoundBox> soundBoxList = new ArrayList<>();
            for (Admin.Mico m : micoList) {
                SoundBox box = new SoundBox(m);
                if (micoId.equals(box.id)) {
                    box.current = true;
                }
                soundBoxList.add(box);
            }

            String s = GsonUtil.getGson().toJson(soundBoxList);
            XLog.d(TAG + "post sound box event " + s);
            subscriber.onNext(s);
            subscriber.onCompleted();
        });
    }

    private void jumpVelvavioDetail(JumpDevice jumpDevice) {
        try {
            // Explicit intent to an activity in another installed package. If that activity cannot
            // be started, startActivity throws, and the catch shows a failure toast instead of
            // crashing.
            Intent intent = new Intent("com.xiaomi.smarthome.action.viewdevice");
            intent.setComponent(new ComponentName("com.xiaomi.smarthome", "com.xiaomi.smarthome.device.utils.DeviceLauncher2"));
            intent.putExtra("device_id", jumpDevice.did);
            intent.putExtra("source_tag", "short_cut");
            intent.putExtra("user_model", jumpDevice.model);
            intent.putExtra("timestamp", System.currentTimeMillis());
            intent.putExtra("from_main_activity", true);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToastResId(R.string.ir_jump_velvavio_detail_failed);
        }
    }

    private void getKeyListByCategoryId(String json) {
        CategoryEntity category = GsonUtil.getGson().fromJson(json, CategoryEntity.class);
        // The key request is made with the id and name parsed from the payload.
        ApiHelper.getKeyListByCategoryId(category.id, category.name, new ApiRequest.Listener<List<IRDevice.MinaKey>>() {
            @Override
            public void onSuccess(List<IRDevice.MinaKey> miKeys) {
                // Wraps the keys with code 0 and message "OK", so the view receives the same shape
                // as a normal API result.
                IRDevice.KeyList list = new IRDevice.KeyList();
                list.code = 0;
                list.message = "OK";
                list.keys = miKeys;
                String value = GsonUtil.getGson().toJson(list);
                XLog.d(TAG + " getKeyListByCategoryId event " + value);
                // Posts only while viewHandler is set. A failed request is only logged, so
                // the view gets no event for it.
                if (viewHandler != null) {
                    viewHandler.postEvent("event_category_key_list", value);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e("on Failure " + error.getMessage());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIRSingleMatchSucceed(IrSingleMatchEvent event) {
        // deviceAdd is non-null only while an add started by device_add_by_category_brand is
        // pending. A successful single match then deletes that device and its skills through
        // deleteIotDevice.
        if (deviceAdd != null) {
            IotDevice iotDevice = new IotDevice();
            iotDevice.did = deviceAdd.did;
            iotDevice.skillIds = deviceAdd.skillIds;
            deleteIotDevice(iotDevice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIR4RNCloseKeysLearnPanel(IrKeysLearnCloseEvent event) {
        if (viewHandler != null) {
            // Forwards the native close signal to the view as event_close_keys_learn_panel with an
            // empty object.
            viewHandler.postEvent("event_close_keys_learn_panel", "{}");
        }
    }

    /**
     * Posts {"uid": ...} under userLoginChanged with the current user ID, and only while
     * viewHandler is set.
     */
    private void postAccountChangedEvent() {
        if (viewHandler != null) {
            String uid = LoginManager.getInstance().getPassportInfo().getUserId();
            Account account = new Account();
            account.uid = uid;
            String result = GsonUtil.getGson().toJson(account);
            XLog.d(TAG + "post event account login succeed " + result);
            viewHandler.postEvent("userLoginChanged", result);
        }
    }

    /**
     * Rebuilds the whole list off the main thread and posts it on the main thread. The null check
     * happens only when the rebuild starts, and a failed rebuild is only logged.
     */
    private void postSoundBoxChangeEvent() {
        if (viewHandler != null) {
            getMicoList().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(soundBoxList -> {
                        viewHandler.postEvent("soundBoxListChange", soundBoxList);
                    }, throwable -> {
                        XLog.e("DeviceFragmentV2 postSoundBoxChangeEvent_getMicoList error", throwable);
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChangedEvent currentMicoChangedEvent) {
        postSoundBoxChangeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoInfoUpdate(MicoEvent.CurrentMicoInfoEvent currentMicoInfoEvent) {
        postSoundBoxChangeEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first so that no further EventBus events arrive for a view that is going
        // away.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (viewHandler != null) {
            // Destroys the embedded host, then sets both references to null so that later async
            // callbacks that check viewHandler skip posting.
            viewHandler.onHostDestroy(getActivity());
            viewHandler = null;
            velvavioView = null;
        }
    }
}
