/*
 * Shows one speaker's street address, home and room, and lets the user change each of them.
 * onCreate fetches the stored address from the server and fills the home and room rows from
 * VelvavioCacheManager. Each onResume reloads the cached home data, and the two EventBus
 * subscribers redraw the rows when change events with accepted reasons arrive. A tap on the
 * address opens a picker for result. The picked place is shown at once and then saved, and
 * selectedAddress keeps the last address known to be stored, so a failed save can put the row
 * back.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.device.DeviceHelper;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import java.util.List;

import miuix.appcompat.app.ActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page for one speaker's address, Velvavio home and room. The speaker comes from the
 * "deviceId" extra that start() puts in.
 */
public class MicoLocationActivity extends DeviceScopedMiuixActivity {

    @BindView(R.id.mico_address) SettingItem micoAddress;
    @BindView(R.id.setting_home) SettingItem settingHome;
    @BindView(R.id.setting_room) SettingItem settingRoom;
    private Unbinder unbinder;
    /**
     * Last address known to match the server. It is set when the load succeeds or a save succeeds,
     * never when a place is just picked. It is null until then.
     */
    private ThirdPartyResponse.TrafficAddress selectedAddress;

    public static void start(Context context, String  deviceId) {
        Intent intent = new Intent(context, MicoLocationActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 994 is the request code onViewClicked uses for the address picker, so results from other
        // requests are ignored. The row is updated before the save runs; saveMicoLocation's
        // failure path restores it.
        if(resultCode == RESULT_OK && requestCode == 994){
            ThirdPartyResponse.POIResponse poi = (ThirdPartyResponse.POIResponse) data.getSerializableExtra("SELECTED_ADDRESS");
            // The picked place is converted into a TrafficAddress, whose city, district, name, lat
            // and lng fields feed both the row text and the save request.
            ThirdPartyResponse.TrafficAddress trafficAddress = new ThirdPartyResponse.TrafficAddress(poi);
            micoAddress.setContent(formatAddress(trafficAddress.city, trafficAddress.district, trafficAddress.name));
            saveMicoLocation(trafficAddress);
        }
    }

    private void setTrafficAddress(ThirdPartyResponse.TrafficAddress trafficAddress) {
        selectedAddress = trafficAddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a speaker the method returns before the layout, binding and subscription are set
        // up. The null check on unbinder in onDestroy covers this path.
        if (getMico() == null) {
            return;
        }
        setContentView(2131558527);
        // Binding comes before registering and loading, so the rows exist by the time any callback
        // or event writes to them.
        unbinder  = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loadMicoLocation();
        List<Miot.Home> homeList = VelvavioCacheManager.getHomeList();
        Miot.Home velvavioHome = getCurrentHome();
        // With no cached homes or no current home, the count 0 keeps the home row hidden, because
        // updateHomeItem needs more than one, and the empty name shows the fallback string.
        if(homeList != null && velvavioHome != null) {
            updateHomeItem(homeList.size(), velvavioHome.name);
        } else{
            updateHomeItem(0, "");
        }
        Miot.Room room = getCurrentRoom();
        updateRoomItem(room == null ? null : room.name);
        PersonalCenterStatUtil.recordClickEvent("show_speaker_location_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(MicoLocationActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioCurrHomeChanged(MijiaEvent.CurrHomeChangedEvent event) {
        Logger3.log("MicoLocationActivity onVelvavioCurrHomeChanged event reason %s", event.reason);
        // MICO_LOCATION is the reason onResume passes to loadHomeData, so a reload started by this
        // page refreshes the home row here. Other reasons are ignored.
        if (event.reason == MijiaEvent.Reason.HOME_ACTIVITY || event.reason == MijiaEvent.Reason.MICO_LOCATION) {
            List<Miot.Home> homeList = VelvavioCacheManager.getHomeList();
            if(homeList != null) {
                Miot.Home velvavioHome = getCurrentHome();
                // If no current home resolves, the home row keeps its old text and visibility.
                if (velvavioHome != null) {
                    updateHomeItem(homeList.size(), velvavioHome.name);
                }
                // The current room is posted again with reason SETTINGS. onVelvavioCurrRoomChanged
                // ignores that reason, so this page does not react to its own post.
                VelvavioCacheManager.setCurrentRoom(VelvavioCacheManager.getCurrentRoom(), MijiaEvent.Reason.SETTINGS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioCurrRoomChanged(MijiaEvent.CurrRoomChangedEvent event) {
        Logger3.log("MicoLocationActivity onVelvavioCurrRoomChanged event reason %s", event.reason);
        // Only these four reasons redraw the room row. Any other reason, including the SETTINGS
        // one this page posts itself, does nothing.
        switch (event.reason) {
            case ROOM_ACTIVITY:
            case HOME_ACTIVITY:
            case MICO_EDIT:
            case MICO_LOCATION:
                Miot.Room room = getCurrentRoom();
                updateRoomItem(room == null ? null : room.name);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume, so home or room changes made in FamilyActivity or
        // RoomActivity show up through the events above when the user comes back.
        VelvavioCacheManager.loadHomeData(getMico(), getContext(), MijiaEvent.Reason.MICO_LOCATION);
    }

    // Prefers the home cached for this speaker, otherwise the current Velvavio home.
    private Miot.Home getCurrentHome() {
        Admin.Mico mico = getMico();
        if (mico != null) {
            // The per-device map is keyed by deviceID. A missing entry, or an entry without a
            // home, falls through to the global current home.
            VelvavioCacheManager.Location location = VelvavioCacheManager.getDeviceLocations().get(mico.deviceID);
            if (location != null && location.home != null) {
                return location.home;
            }
        }
        return VelvavioCacheManager.getCurrentHome();
    }

    // Finds the room of the home that lists this speaker's miot device id.
    private Miot.Room getCurrentRoom() {
        Admin.Mico mico = getMico();
        Miot.Home home = getCurrentHome();
        // When a home with a room list is found but no room lists this speaker, the result is null
        // rather than the global current room. The global fallback is used only when the speaker,
        // the home or the room list is missing.
        if (mico != null && home != null && home.roomlist != null) {
            for (Miot.Room r : home.roomlist) {
                // The match uses miotDID, whereas getCurrentHome looks up the device by deviceID.
                if (r != null && r.dids != null && r.dids.contains(mico.miotDID)) {
                    return r;
                }
            }
            return null;
        }
        return VelvavioCacheManager.getCurrentRoom();
    }

    private void updateHomeItem(int homeCount, String homeName) {
        Miot.Home velvavioHome = getCurrentHome();
        // The row shows only with at least two homes and a real home id. For example, homeCount 1
        // hides it, and homeCount 2 with id "unknown" also hides it.
        if (homeCount > 1 && velvavioHome != null && !"unknown".equals(velvavioHome.id)) {
            settingHome.setVisibility(View.VISIBLE);
        } else {
            settingHome.setVisibility(View.GONE);
        }
        // The text is set even when the row is hidden. A null or empty name shows a resource
        // string instead.
        settingHome.setContent(TextUtils.isEmpty(homeName) ? getString(2131953574) : homeName);
    }

    private void updateRoomItem(String roomName) {
        Miot.Home velvavioHome = getCurrentHome();
        // With no home, an empty room list or the "unknown" home id, the row is hidden. Its
        // content still gets the raw name, which may be null, without the fallback text.
        if (velvavioHome == null || velvavioHome.roomlist == null || velvavioHome.roomlist.isEmpty() || "unknown".equals(velvavioHome.id)) {
            settingRoom.setVisibility(View.GONE);
            settingRoom.setContent(roomName);
        } else {
            settingRoom.setVisibility(View.VISIBLE);
            settingRoom.setContent(TextUtils.isEmpty(roomName) ? getString(2131953575) : roomName);
        }
    }

    @OnClick({R.id.setting_room, R.id.mico_address, R.id.setting_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mico_address:
                Intent intent = new Intent(getContext(), AddressSelectionActivity.class);
                intent.putExtra("custome_title", getContext().getString(2131955114));
                // Unlike the title, which is resolved to a string, this extra carries the raw
                // resource id.
                intent.putExtra("custome_permission",
                        2131954300);
                intent.putExtra("deviceId", getPageDeviceId());
                // The picker is preselected only after an address has been confirmed by a load or
                // a save.
                if (selectedAddress != null) {
                    intent.putExtra("SELECTED_ADDRESS", selectedAddress.toPOIResponse());
                }
                startActivityForResult(intent, 994);
                break;
            case R.id.setting_room:
                startActivity(createRoomIntent());
                break;
            case R.id.setting_home:
                startActivity(createFamilyIntent());
                break;
            default:
        }
    }

    private Intent createFamilyIntent() {
        Intent intent = new Intent(getContext(), FamilyActivity.class);
        intent.putExtra("deviceId", getPageDeviceId());
        return intent;
    }

    private Intent createRoomIntent() {
        Intent intent = new Intent(getContext(), RoomActivity.class);
        intent.putExtra("deviceId", getPageDeviceId());
        return intent;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. So city "C", district null and name "N"
     * give "C N", while district "D" gives "C D N".
     */
    private String formatAddress(String city, String district, String address){
        if(TextUtils.isEmpty(district)){
            return String.format("%s %s", city, address);
        } else {
            return String.format("%s %s %s", city, district, address);
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(2131955115);
    }

    /**
     * Sends the picked place to the server. A null district goes out as "", and two other text
     * arguments are sent as "". On failure the row goes back to the last confirmed address, or to
     * blank if there is none. On success the address becomes selectedAddress.
     */
    public void saveMicoLocation(ThirdPartyResponse.TrafficAddress trafficAddress) {
        Admin.Mico mico = getMico();
        String deviceId = mico.deviceID;
        String hardware = mico.getHardwareType().getAIClientId();

        String city = trafficAddress.city;
        String district = trafficAddress.district != null ? trafficAddress.district: "";
        DeviceHelper.setMicoLocation(deviceId, hardware, "", city, district, trafficAddress.lat, trafficAddress.lng,
                trafficAddress.name, "", new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onFailure(ApiError error) {
                        if (selectedAddress != null) {
                            micoAddress.setContent(formatAddress(selectedAddress.city, selectedAddress.district, selectedAddress.name));
                        } else {
                            micoAddress.setContent("");
                        }
                    }

                    @Override
                    public void onSuccess(MicoLocation data) {
                        setTrafficAddress(trafficAddress);
                    }
                }).bindToLifecycle(this);
    }

    /**
     * Fetches the stored address once, from onCreate. A failure leaves the row as it is. A success
     * fills the row and seeds selectedAddress only if at least one of city, district or name is
     * non-empty. The seed POI gets just those three fields.
     */
    public void loadMicoLocation() {
        Admin.Mico mico = getMico();
        String deviceId = mico.deviceID;
        String hardware = mico.getHardwareType().getAIClientId();
        DeviceHelper.getMicoLocation(deviceId, hardware, new ApiRequest.Listener<MicoLocation>() {
            @Override
            public void onFailure(ApiError error) {
            }

            @Override
            public void onSuccess(MicoLocation data) {
                if (data == null){
                    return;
                }
                if(!TextUtils.isEmpty(data.position.city) || !TextUtils.isEmpty(data.position.district)
                        || !TextUtils.isEmpty(data.position.name)){
                    micoAddress.setContent(formatAddress(data.position.city, data.position.district, data.position.name));
                    ThirdPartyResponse.POIResponse poi = new ThirdPartyResponse.POIResponse();
                    poi.city = data.position.city;
                    poi.district = data.position.district;
                    poi.name = data.position.name;
                    setTrafficAddress(new ThirdPartyResponse.TrafficAddress(poi));
                }
            }
        });
    }
}
