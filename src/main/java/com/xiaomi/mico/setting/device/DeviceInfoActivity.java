/*
 * Shows and edits the settings of one device: its name, Wi-Fi, Bluetooth, address, home, room,
 * music and alarm volume, and an about text. A DeviceInfoPresenter is built in onCreate and
 * receives this activity as its callback. The on...Changed overrides only write the values they
 * are given into the bound views. User actions run the other way: clicks open sub-screens or a
 * dialog, and the sliders and the name dialog call presenter methods. EventBus handlers,
 * registered in onCreate and unregistered in onDestroy, keep Bluetooth state, home, room and music
 * volume in step with changes made elsewhere.
 */
package com.xiaomi.mico.setting.device;

import logging.Logger3;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.detail.LogoutHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.devicemgmt.DeviceMgmtApiHelper;
import com.xiaomi.mico.main.widget.DeviceSettingItem;
import com.xiaomi.mico.main.widget.VolumeSeekBar;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.player.controller.PlayerSessionPool;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.mico.provisioning.WifiSettingResetActivityV2;
import com.xiaomi.mico.setting.AddressSelectionActivity;
import com.xiaomi.mico.setting.FamilyActivity;
import com.xiaomi.mico.setting.RoomActivity;
import com.xiaomi.mico.setting.SettingItem;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import deviceinfo.DeviceInfoPresenter;

import kotlin.Unit;

import miuix.appcompat.app.ActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thirdparty.callback.ThirdPartyCallback;

public class DeviceInfoActivity extends DeviceScopedMiuixActivity implements ThirdPartyCallback {
    /**
     * ButterKnife.bind in onCreate fills each field from the view whose id is in its annotation.
     * Several of these ids appear again as cases in onViewClicked.
     */
    @BindView(2131362688)
    DeviceSettingItem deviceSettingWifiItem;
    @BindView(2131362684)
    DeviceSettingItem deviceSettingBlueToothItem;
    @BindView(2131362697)
    TextView deviceNameTv;
    @BindView(2131362696)
    RelativeLayout deviceNameLayout;
    @BindView(2131362683)
    SettingItem deviceAddress;
    @BindView(2131362685)
    SettingItem deviceHome;
    @BindView(2131362686)
    SettingItem deviceRoom;
    @BindView(2131364229)
    VolumeSeekBar musicVolumeSeekbar;
    @BindView(2131361982)
    VolumeSeekBar alarmVolumeSeekbar;
    @BindView(2131362682)
    SettingItem deviceAbout;
    @BindView(2131364812)
    View settingItemDivider;

    private DeviceInfoPresenter presenter;
    /**
     * The last address the presenter reported. It is passed to the address picker as the starting
     * selection and stays null until an address is reported.
     */
    ThirdPartyResponse.TrafficAddress trafficAddress;

    @Override
    public void onAboutChanged(String about) {
        deviceAbout.setContent(about);
        // Allowing several lines, aligned left, lets a long about text wrap instead of being cut
        // to one line.
        deviceAbout.getContentTv().setSingleLine(false);
        deviceAbout.getContentTv().setGravity(Gravity.LEFT);
        // A long press copies the about text, trimmed, and shows a toast.
        deviceAbout.getContentTv().setOnLongClickListener(v -> copyTextToClipboard(about, v));
    }

    @Override
    public void onAddressTextChanged(String address) {
        deviceAddress.setContent(address);
    }

    @Override
    public void onAddressChanged(ThirdPartyResponse.TrafficAddress address) {
        // Only stored, never shown; the display text arrives separately through
        // onAddressTextChanged.
        trafficAddress = address;
    }

    @Override
    public void onHomeChanged(String home) {
        deviceHome.setContent(home);
    }

    @Override
    public void onRoomChanged(String room) {
        deviceRoom.setContent(room);
    }

    @Override
    public void onAlarmVolumeChanged(int volume) {
        alarmVolumeSeekbar.setProgress(volume);
    }

    @Override
    public void onAlarmVolumeMaxChanged(int max) {
        alarmVolumeSeekbar.setMax(max);
    }

    @Override
    public void onBluetoothVisibilityChanged(int visibility) {
        deviceSettingBlueToothItem.setVisibility(visibility);
    }

    @Override
    public void onBluetoothConnectedChanged(boolean open) {
        // Chooses one of two subtitle strings by connection state. The Bluetooth EventBus handler
        // below also calls this method.
        if (open) {
            deviceSettingBlueToothItem.setSubTitle(getResources().getString(2131952616));
        } else {
            deviceSettingBlueToothItem.setSubTitle(getResources().getString(2131953950));
        }
    }

    @Override
    public void onNameChanged(String name) {
        deviceNameTv.setText(name);
    }

    @Override
    public void onHomeVisibilityChanged(int visibility) {
        deviceHome.setVisibility(visibility);
    }

    @Override
    public void onRoomVisibilityChanged(int visibility) {
        deviceRoom.setVisibility(visibility);
    }

    @Override
    public void onAddressVisibilityChanged(int visibility) {
        deviceAddress.setVisibility(visibility);
    }

    @Override
    public void onAlarmVolumeVisibilityChanged(int visibility) {
        alarmVolumeSeekbar.setVisibility(visibility);
    }

    @Override
    public void onWifiChanged(String ssid) {
        deviceSettingWifiItem.setTitle(ssid);
        // The Wi-Fi item shows the network name as its title; the subtitle is the same fixed
        // string for any SSID.
        deviceSettingWifiItem.setSubTitle(getResources().getString(2131954977));
    }

    @Override
    public void onNameVisibilityChanged(int visibility) {
        deviceNameLayout.setVisibility(visibility);
        // The divider follows the name row, so no stray separator is left when the name is hidden.
        settingItemDivider.setVisibility(visibility);
    }

    private boolean copyTextToClipboard(String token, View v) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setText(token.trim());
        ToastUtil.showToastResId(2131952319);
        // Returning false leaves the long click unconsumed, so the view's other handling of the
        // touch still runs.
        return false;
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        // Uses the same deviceId extra key that this activity puts on the room, family and address
        // screens it starts.
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 994 is the request code used to start AddressSelectionActivity from the address row, so
        // only a confirmed pick from that picker is saved. A cancelled pick leaves the address as
        // it was.
        if (resultCode == RESULT_OK && requestCode == 994) {
            ThirdPartyResponse.TrafficAddress address =
                    new ThirdPartyResponse.TrafficAddress((ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS"));
            presenter.saveLocation(address);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558483);
        // Views must be bound before initView and the presenter use them.
        ButterKnife.bind(this);

        // Registered before the first load, so Bluetooth, home, room and volume events are handled
        // from the start. onDestroy unregisters to stop delivery to a finished activity.
        EventBus.getDefault().register(this);

        initView();

        presenter = new DeviceInfoPresenter(this, getMico());
        presenter.refreshAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicoBluetoothStatusChangeEvent(MicoEvent.MicoBluetoothStatusChangeEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the subtitle can be set
        // directly.
        onBluetoothConnectedChanged(event.connected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioCurrHomeChanged(MijiaEvent.CurrHomeChangedEvent event) {
        Logger3.info("DeviceInfoActivity onVelvavioCurrHomeChanged event reason %s", event.reason);
        // Only home changes made on the home screen or by the device location trigger a refresh.
        // The current home is then posted again with reason SETTINGS, which this check rejects, so
        // the repost cannot loop back into this handler.
        if (event.reason == MijiaEvent.Reason.HOME_ACTIVITY || event.reason == MijiaEvent.Reason.MICO_LOCATION) {
            presenter.updateHomeAndRoom();
            VelvavioCacheManager.postChange(VelvavioCacheManager.getCurrentHome(), MijiaEvent.Reason.SETTINGS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioCurrRoomChanged(MijiaEvent.CurrRoomChangedEvent event) {
        Logger3.info("DeviceInfoActivity onVelvavioCurrRoomChanged event reason %s", event.reason);
        // Works like the home handler but only refreshes the room and posts nothing.
        if (event.reason == MijiaEvent.Reason.ROOM_ACTIVITY || event.reason == MijiaEvent.Reason.MICO_LOCATION) {
            presenter.refreshRoom();
        }
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(2131952621);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The case ids match the bound views: the room row here, then the name text, address,
            // home, Wi-Fi and Bluetooth items below.
            case 2131362686:
                startActivity(buildRoomIntent());
                break;
            case 2131362695:
            case 2131362697:
                //update device name
                String name = getMico().getMainName();
                new InputViewDialog(getContext())
                        .setTitle(2131955148)
                        .setDefaultText(name)
                        .setMaxLength(20)
                        .setOnConfirmListener(value -> saveDeviceName(name, value))
                        .show();
                PersonalCenterStatUtil.recordClickEvent("modify_soundbox_name");
                break;
            case 2131362683:
                Intent intent = new Intent(getContext(), AddressSelectionActivity.class);
                intent.putExtra("custome_title", getContext().getString(2131955114));
                intent.putExtra("custome_permission", 2131954300);
                intent.putExtra("deviceId", getPageDeviceId());

                // A previously reported address is sent as the picker's starting selection;
                // without one the picker opens with nothing selected.
                if (trafficAddress != null) {
                    intent.putExtra("SELECTED_ADDRESS", trafficAddress.toPOIResponse());
                }
                // onActivityResult matches 994 to save the picked address.
                startActivityForResult(intent, 994);
                break;
            case 2131362685:
                startActivity(buildFamilyIntent());
                break;
            case 2131362688:
                Admin.Mico mico = getMico();
                // With no device loaded the click does nothing, and no stat is recorded.
                if (mico != null) {
                    boolean isNewWifiSettings = MicoDeviceUtils.isV2Device(mico);
                    if (isNewWifiSettings) {
                        intent = new Intent(getContext(), WifiSettingResetActivityV2.class);
                        // The hardware name is passed in upper case, for example "abc" becomes
                        // "ABC".
                        intent.putExtra("HARDWARE", mico.hardware.toUpperCase());
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), WifiSettingResetActivityV2.class);
                        intent.putExtra("HARDWARE", mico.hardware.toUpperCase());
                        startActivity(intent);
                    }
                    PersonalCenterStatUtil.recordClickEvent("wifi_setting");
                }
                break;
            case 2131362684:
                // During surround sound the click is ignored. A device in use only gets a toast;
                // otherwise the Bluetooth settings open.
                if (!MicoManager.getInstance().isDeviceInSurroundSound(getPageDeviceId())) {
                    if (MicoDeviceUtils.isDeviceInUse(getPageDeviceId())) {
                        ToastUtil.showToastResIdWithContext(getContext(), 2131954979);
                    } else {
                        LogoutHelper.openBluetoothSettings(getContext(), getPageDeviceId());
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumeChangeEvent(MusicEvent.VolumeChangeEvent event) {
        Logger3.debug("MusicEvent.VolumeChangeEvent event");
        String pageDeviceId = getPageDeviceId();
        String selectedDeviceId = PlayerSessionPool.INSTANCE.getSelectedDeviceId().getValue();
        // When this page's device is the one the player follows, its volume is already known
        // locally; otherwise it is fetched. A null page id also goes to the fetch, which then
        // returns without sending a request.
        if (pageDeviceId != null && pageDeviceId.equals(selectedDeviceId)) {
            musicVolumeSeekbar.setProgress(Math.max(0, PlayerManager.getInstance().getPlayerStatus().volume));
        } else {
            fetchMusicVolume();
        }
    }

    private void fetchMusicVolume() {
        String deviceId = getPageDeviceId();
        if (deviceId == null) {
            return;
        }
        // The reply is applied through applyMusicVolume, which returns Unit to fit the Kotlin
        // callback type.
        DeviceMgmtApiHelper.requestMediaVolume(this, deviceId, this::applyMusicVolume);
    }

    private Intent buildRoomIntent() {
        Intent intent = new Intent(getContext(), RoomActivity.class);
        intent.putExtra("deviceId", getPageDeviceId());
        return intent;
    }

    private Intent buildFamilyIntent() {
        Intent intent = new Intent(getContext(), FamilyActivity.class);
        intent.putExtra("deviceId", getPageDeviceId());
        return intent;
    }

    private void initView() {
        deviceAbout.setMoreIconVisibility(View.GONE);

        fetchMusicVolume();
        musicVolumeSeekbar.setOnProgressChangedListener(this::setMusicVolume);
        // When isCurrentMicoK03 is true the music slider is hidden, but the fetch and the listener
        // set above have already run.
        if (MicoManager.getInstance().isCurrentMicoK03(getMico())) {
            musicVolumeSeekbar.setVisibility(View.GONE);
        }

        alarmVolumeSeekbar.setOnProgressChangedListener(new VolumeSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Alarm volume goes straight to the presenter with no lower bound, unlike music
                // volume.
                presenter.setAlarmVolume(progress);
            }
        });
    }

    private void setMusicVolume(int volume) {
        // the music volume never goes below 4
        int clamped = Math.max(volume, 4);
        // Example: dragging to 2 moves the slider back to 4 and sends 4, while dragging to 10
        // sends 10 and leaves the slider where it is.
        if (clamped != volume) {
            musicVolumeSeekbar.setProgress(clamped);
        }
        presenter.setVolume(clamped);
    }

    private Unit applyMusicVolume(Integer volume) {
        // A negative value, such as -1, is shown as 0.
        musicVolumeSeekbar.setProgress(Math.max(0, volume));
        return Unit.INSTANCE;
    }

    private void saveDeviceName(String oldName, String name) {
        // Confirming the same text sends nothing; any difference, even in letter case, triggers
        // renameDevice.
        if (!name.equals(oldName)) {
            presenter.renameDevice(name);
        }
    }
}
