/*
 * Drives a device detail screen: each update or load method reads the Admin.Mico device, the home
 * and room cache in VelvavioCacheManager, or a remote call, and pushes the result into the
 * ThirdPartyCallback view as visibility flags and texts. refreshAll runs them all in a fixed
 * order. The remote ones (bluetooth, location and alarm volume) finish later in callbacks, so
 * their rows can change after refreshAll returns. The view is cast to Context, Activity and
 * ProgressDialogHost in different methods, so it must be all of these. Home and room lookup
 * prefers the device's own cached location and falls back to the cache's current home and room.
 */
package deviceinfo;

import logging.Logger;
import logging.Logger3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;

import device.location.DeviceInfoService;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.schedulers.Schedulers;

import thirdparty.callback.ThirdPartyCallback;

public class DeviceInfoPresenter {
    /**
     * Every callback goes to this view, and it is also cast to Context, Activity and
     * ProgressDialogHost for strings, toasts and progress dialogs.
     */
    private ThirdPartyCallback view;
    private final Admin.Mico device;
    private DeviceInfoService deviceApi;

    public DeviceInfoPresenter(ThirdPartyCallback view, Admin.Mico device) {
        this.view = view;
        this.device = device;
        this.deviceApi = new DeviceInfoService();
    }

    /**
     * Returns the first room in the home whose did list contains did. Returns null when the home,
     * its room list or did is null, or when no room matches.
     */
    @Nullable
    private Miot.Room findRoomByDid(@Nullable Miot.Home home, String did) {
        if (home == null || home.roomlist == null || did == null) {
            return null;
        }
        for (Miot.Room room : home.roomlist) {
            if (room != null && room.dids != null && room.dids.contains(did)) {
                return room;
            }
        }
        return null;
    }

    /**
     * A null or empty district is left out: city "A", district "" and name "B" give "A B"; with
     * district "C" the result is "A C B".
     */
    private String formatAddress(String city, String district, String name) {
        return TextUtils.isEmpty(district) ? String.format("%s %s", city, name) : String.format("%s %s %s", city, district, name);
    }

    /**
     * Bluetooth-capable devices get a visible row and an asynchronous query, and the row shows
     * connected only when the response's connect value is 1. Other devices get INVISIBLE, which
     * keeps the row's space, unlike GONE.
     */
    private void updateBluetoothStatus() {
        if (MicoDeviceUtils.supportsBluetooth(this.device)) {
            this.view.onBluetoothVisibilityChanged(View.VISIBLE);
            this.deviceApi.getBluetoothInfo(this.device.deviceID, new DeviceInfoService.ResultCallback<RemoteResponse.BluetoothResponse>() {
                public void applyBluetoothInfo(RemoteResponse.BluetoothResponse bluetoothResponse) {
                    DeviceInfoPresenter.this.view.onBluetoothConnectedChanged(bluetoothResponse.connect == 1);
                }

                @Override
                public void onFailure(ApiError apiError) {
                    // A failed query is shown as disconnected, plus a long toast that uses the
                    // view as its Context.
                    DeviceInfoPresenter.this.view.onBluetoothConnectedChanged(false);
                    Toast.makeText((Context) DeviceInfoPresenter.this.view, R.string.external_bluetooth_connect, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(RemoteResponse.BluetoothResponse bluetoothResponse) {
                    applyBluetoothInfo(bluetoothResponse);
                }
            });
            return;
        }
        this.view.onBluetoothVisibilityChanged(View.INVISIBLE);
    }

    private void updateDeviceName() {
        // TV devices hide the name row entirely. For other devices only the text is set, and the
        // row's visibility is left as it is.
        if (this.device.isTv()) {
            this.view.onNameVisibilityChanged(View.GONE);
            return;
        }
        this.view.onNameChanged(this.device.name);
    }

    private void updateSsid() {
        String ssid = this.device.ssid;
        // With no SSID the Wi-Fi text is not set. The bluetooth row is hidden here only when the
        // device lacks bluetooth, which matches what updateBluetoothStatus does for such devices.
        if (TextUtils.isEmpty(ssid)) {
            if (!MicoDeviceUtils.supportsBluetooth(this.device)) {
                this.view.onBluetoothVisibilityChanged(View.INVISIBLE);
                return;
            }
            return;
        }
        this.view.onWifiChanged(ssid);
    }

    /**
     * The home from the device's own entry in the cached location map wins. The cache's current
     * home is used only when the device is null or has no entry with a home.
     */
    private Miot.Home getCurrentHome() {
        Miot.Home home;
        if (this.device != null) {
            VelvavioCacheManager.Location location = VelvavioCacheManager.getDeviceLocations().get(this.device.deviceID);
            if (!(location == null || (home = location.home) == null)) {
                return home;
            }
        }
        return VelvavioCacheManager.getCurrentHome();
    }

    /**
     * Once the device's cached location has a home, the room is looked up by miotDID in that home
     * and may be null. The cache's current room is used only when there is no such home.
     */
    private Miot.Room getCurrentRoom() {
        if (this.device != null) {
            VelvavioCacheManager.Location location = VelvavioCacheManager.getDeviceLocations().get(this.device.deviceID);
            if (!(location == null || location.home == null)) {
                return findRoomByDid(location.home, this.device.miotDID);
            }
        }
        return VelvavioCacheManager.getCurrentRoom();
    }

    public void loadAlarmVolume() {
        // The alarm volume row appears only in the CN area code and for devices with the
        // ALARM_VOLUME capability; otherwise it is set to GONE.
        if (ApiConstants.getAreaCode() == AreaCode.CN && MicoDeviceUtils.hasCapability(this.device, MicoCapability.ALARM_VOLUME)) {
            this.view.onAlarmVolumeVisibilityChanged(View.VISIBLE);
            // The slider runs from 0 to 92, and with the offset of 8 that setAlarmVolume adds, its
            // top maps to a device volume of 100.
            this.view.onAlarmVolumeMaxChanged(92);
            final ProgressDialogHost progressDialogHost = (ProgressDialogHost) this.view;
            progressDialogHost.showProgressDialog();
            ApiHelper.getAlarmVolue(this.device.deviceID, new ApiRequest.Listener<RemoteResponse.AlarmVolumeResponse>() {
                public void applyAlarmVolume(RemoteResponse.AlarmVolumeResponse alarmVolumeResponse) {
                    progressDialogHost.dismissProgressDialog();
                    // The device volume is shown minus 8 and floored at 0: 50 shows as 42, and 5
                    // shows as 0. The progress dialog is dismissed on both success and failure.
                    DeviceInfoPresenter.this.view.onAlarmVolumeChanged(Math.max(0, alarmVolumeResponse.volume - 8));
                    Logger3.tag("DeviceInfo").info("getAlarmInfo alarmVolume : " + alarmVolumeResponse.volume);
                }

                @Override
                public void onFailure(ApiError apiError) {
                    progressDialogHost.dismissProgressDialog();
                    ToastUtil.showToastResId(R.string.mico_get_alarm_info_failed);
                }

                @Override
                public void onSuccess(RemoteResponse.AlarmVolumeResponse alarmVolumeResponse) {
                    applyAlarmVolume(alarmVolumeResponse);
                }
            });
            return;
        }
        this.view.onAlarmVolumeVisibilityChanged(View.GONE);
    }

    public void loadDeviceLocation() {
        // Devices without location support hide the address row; otherwise the current location is
        // fetched asynchronously.
        if (!MicoDeviceUtils.supportsLocation()) {
            this.view.onAddressVisibilityChanged(View.GONE);
        } else {
            this.deviceApi.getMicoLocation(this.device, new DeviceInfoService.ResultCallback<MicoLocation>() {
                public void applyLocation(MicoLocation micoLocation) {
                    // The address is applied only when at least one of city, district and name is
                    // non-empty. Otherwise, as on failure, the row keeps its previous text.
                    if (micoLocation != null && (!TextUtils.isEmpty(micoLocation.position.city) || !TextUtils.isEmpty(micoLocation.position.district) || !TextUtils.isEmpty(micoLocation.position.name))) {
                        // The position is repacked into a POIResponse so the view gets the same
                        // TrafficAddress type that saveLocation accepts.
                        ThirdPartyResponse.POIResponse pOIResponse = new ThirdPartyResponse.POIResponse();
                        pOIResponse.city = micoLocation.position.city;
                        pOIResponse.district = micoLocation.position.district;
                        pOIResponse.name = micoLocation.position.name;
                        DeviceInfoPresenter.this.view.onAddressChanged(new ThirdPartyResponse.TrafficAddress(pOIResponse));
                        DeviceInfoPresenter.this.view.onAddressTextChanged(DeviceInfoPresenter.this.formatAddress(micoLocation.position.city, micoLocation.position.district, micoLocation.position.name));
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    Logger3.tag("DeviceInfo").error("getDeviceLocation error ", apiError);
                }

                @Override
                public void onSuccess(MicoLocation micoLocation) {
                    applyLocation(micoLocation);
                }
            });
        }
    }

    /**
     * Name, home and room, device info and SSID are set synchronously, while location, bluetooth
     * and alarm volume complete later in their callbacks. updateSsid runs before
     * updateBluetoothStatus, so for bluetooth devices the latter sets the row's visibility last.
     */
    public void refreshAll() {
        updateDeviceName();
        loadDeviceLocation();
        updateHomeAndRoom();
        showDeviceInfo();
        updateSsid();
        updateBluetoothStatus();
        loadAlarmVolume();
    }

    /**
     * Shows a progress dialog. On success it updates the name text, posts a MicoNameChangeEvent on
     * the default EventBus for other subscribers and shows a toast. On failure it only dismisses
     * the dialog and shows a toast.
     */
    public void renameDevice(final String newName) {
        final ProgressDialogHost progressDialogHost = (ProgressDialogHost) this.view;
        progressDialogHost.showProgressDialog(progressDialogHost.getContext().getString(R.string.device_name_changing));
        MicoManager.getInstance().renameMicoByDeviceId(this.device.deviceID, newName, new IncompleteApiListener() {
            @Override
            public void onFailure(ApiError apiError) {
                progressDialogHost.dismissProgressDialog();
                ToastUtil.showToastResId(R.string.account_remote_failed);
            }

            @Override
            public void onSuccess() {
                progressDialogHost.dismissProgressDialog();
                DeviceInfoPresenter.this.view.onNameChanged(newName);
                EventBus.getDefault().post(new MicoEvent.MicoNameChangeEvent(newName));
                ToastUtil.showToastResId(R.string.toast_device_name_changed);
            }
        });
    }

    public void saveLocation(ThirdPartyResponse.TrafficAddress trafficAddress) {
        // The address text is updated before the request is sent and is not reverted when the
        // request fails; the result is only logged.
        this.view.onAddressTextChanged(formatAddress(trafficAddress.city, trafficAddress.district, trafficAddress.name));
        this.deviceApi.setMicoLocation(this.device, trafficAddress, new DeviceInfoService.ResultCallback<MicoLocation>() {
            public void logSuccess(MicoLocation micoLocation) {
                Logger3.tag("DeviceInfo").debug("setMicoLocation success ");
            }

            @Override
            public void onFailure(ApiError apiError) {
                Logger3.tag("DeviceInfo").error("setMicoLocation error ", apiError);
            }

            @Override
            public void onSuccess(MicoLocation micoLocation) {
                logSuccess(micoLocation);
            }
        });
    }

    public void setAlarmVolume(final int level) {
        boolean preview;
        final ProgressDialogHost progressDialogHost = (ProgressDialogHost) this.view;
        // the slider level is offset by 8 from the device alarm volume
        int alarmVolume = level + 8;
        // Values below 25 or above 80 only raise a warning toast, and the request is still sent.
        // Slider 10 gives 18 and the low warning; slider 42 gives 50 and no toast.
        if (alarmVolume < 25) {
            ToastUtil.showToastResIdWithContext(progressDialogHost.getContext(), R.string.mico_setting_isolate_alarm_volume_low);
        } else if (alarmVolume > 80) {
            ToastUtil.showToastResIdWithContext(progressDialogHost.getContext(), R.string.mico_setting_isolate_alarm_volume_high);
        }
        // The preview flag comes from the PREVIEW_ALARM_VOLUME preference, which counts as true
        // when unset.
        if (PreferenceUtils.getBoolean2(progressDialogHost.getContext(), "PREVIEW_ALARM_VOLUME", true)) {
            preview = true;
        } else {
            preview = false;
        }
        // Sent on a new thread without a progress dialog. Success logs the slider level rather
        // than the device value, and errors are only logged.
        ApiHelper.setAlarmVolume(this.device.deviceID, alarmVolume, preview).subscribeOn(Schedulers.newThread()).subscribe(
                nullInfo -> Logger3.tag("DeviceInfo").infoFormat("setAlarmValue success %d", level),
                throwable -> Logger3.logThrowable(throwable));
    }

    /**
     * Fire-and-forget: success is ignored and errors are only logged.
     */
    public void setVolume(int volume) {
        PlayerManager.getInstance().setVolume(volume, this.device.deviceID).subscribeOn(Schedulers.newThread()).subscribe(
                nullInfo -> {
                },
                throwable -> Logger3.logThrowable(throwable));
    }

    @SuppressLint({"DefaultLocale"})
    public void showDeviceInfo() {
        // The serial number and MAC fill the device_info_format resource, in that order.
        this.view.onAboutChanged(String.format(((Context) this.view).getString(R.string.device_info_format), new Object[]{this.device.serialNumber, this.device.mac}));
    }

    public void updateHomeAndRoom() {
        List<Miot.Home> homeList = VelvavioCacheManager.getHomeList();
        Miot.Home currentHome = getCurrentHome();
        // A missing home list or home is passed on as count 0 and an empty name, which hides the
        // home row and shows the default home name.
        if (homeList == null || currentHome == null) {
            updateHomeName(0, "");
        } else {
            updateHomeName(homeList.size(), currentHome.name);
        }
        Miot.Room currentRoom = getCurrentRoom();
        updateRoomName(currentRoom == null ? null : currentRoom.name);
    }

    public void updateHomeName(int homeCount, String homeName) {
        boolean showHomeEntry;
        Miot.Home currentHome = getCurrentHome();
        // The home row shows only when there is more than one home and the current home's id is
        // not "unknown". The current home is read again here rather than passed in, so two homes
        // with id "unknown" still give GONE.
        if (homeCount <= 1 || currentHome == null || "unknown".equals(currentHome.id)) {
            showHomeEntry = false;
        } else {
            showHomeEntry = true;
        }
        if (showHomeEntry) {
            this.view.onHomeVisibilityChanged(View.VISIBLE);
        } else {
            this.view.onHomeVisibilityChanged(View.GONE);
        }
        ThirdPartyCallback thirdPartyCallback = this.view;
        String displayName;
        // An empty or null name falls back to the default home name, read through the view as an
        // Activity.
        if (!TextUtils.isEmpty(homeName)) {
            displayName = homeName;
        } else {
            displayName = ((Activity) this.view).getString(R.string.mico_home_default_name);
        }
        thirdPartyCallback.onHomeChanged(displayName);
    }

    public void refreshRoom() {
        // Recomputes only the room part of updateHomeAndRoom.
        Miot.Room currentRoom = getCurrentRoom();
        updateRoomName(currentRoom == null ? null : currentRoom.name);
    }

    public void updateRoomName(String roomName) {
        boolean hasRooms;
        Miot.Home currentHome = getCurrentHome();
        // Rooms count as present only when the current home has a non-empty room list.
        if (currentHome == null || currentHome.roomlist == null || currentHome.roomlist.isEmpty()) {
            hasRooms = false;
        } else {
            hasRooms = true;
        }
        Logger.Builder logger = Logger3.tag("DeviceInfo");
        String homeId = currentHome == null ? null : currentHome.id;
        Object[] logArgs = new Object[4];
        logArgs[0] = roomName;
        logArgs[1] = homeId;
        logArgs[2] = Boolean.valueOf(hasRooms);
        Admin.Mico mico = this.device;
        logArgs[3] = mico != null ? mico.deviceID : null;
        logger.debugFormat("setCurrRoom: name=%s, homeId=%s, hasRooms=%s, pageDevice=%s", logArgs);
        // When the row is hidden, the raw name, possibly null, is still passed to onRoomChanged.
        // When the row is shown, an empty name becomes the default room name.
        if (!hasRooms || "unknown".equals(currentHome.id)) {
            this.view.onRoomVisibilityChanged(View.GONE);
            this.view.onRoomChanged(roomName);
            return;
        }
        this.view.onRoomVisibilityChanged(View.VISIBLE);
        ThirdPartyCallback thirdPartyCallback = this.view;
        String title = roomName;
        if (TextUtils.isEmpty(roomName)) {
            title = ((Activity) this.view).getString(R.string.room_default_name);
        }
        thirdPartyCallback.onRoomChanged(title);
    }
}
