/*
 * Builds a title of home name and room for one device and sends it to a DeviceListCallback view,
 * along with a menu built by MenuBuilder. The constructor asks VelvavioCacheManager to load home
 * data and then builds the title from whatever the cache holds at that moment; refreshTitle can be
 * called again later. The view is also used as an Activity and a Context, and detach clears it.
 */
package roomtitle;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import device.list.DeviceListCallback;

import ui.menu.MenuBuilder;

public class RoomTitlePresenter {
    private final Admin.Mico device;
    @Nullable
    private DeviceListCallback view;
    private final MenuBuilder deviceInfoHelper;

    public RoomTitlePresenter(DeviceListCallback view, Admin.Mico mico) {
        this.view = view;
        this.device = mico;
        this.deviceInfoHelper = new MenuBuilder(mico);
        VelvavioCacheManager.loadHomeData(null, (Activity) view, MijiaEvent.Reason.MICO_EDIT);
        refreshTitle();
    }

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

    public void detach() {
        this.view = null;
    }

    /**
     * The device's own cached location overrides the cache's current home and room. If that home
     * has no room with the device's miotDID, the room counts as missing. Home "A" with no room
     * gives "A " plus the default room name, and with no home the prefix is dropped.
     */
    public void refreshTitle() {
        String roomLocation;
        Miot.Home home = VelvavioCacheManager.getCurrentHome();
        Miot.Room currRoom = VelvavioCacheManager.getCurrentRoom();
        if (this.device != null) {
            VelvavioCacheManager.Location location = VelvavioCacheManager.getDeviceLocations().get(this.device.deviceID);
            if (!(location == null || location.home == null)) {
                currRoom = findRoomByDid(location.home, this.device.miotDID);
                home = location.home;
            }
        }
        String defaultRoomName = ((Context) this.view).getResources().getString(R.string.room_default_name);
        String homePrefix = home != null ? home.name + " " : "";
        DeviceListCallback deviceListCallback = this.view;
        if (currRoom != null) {
            roomLocation = currRoom.name;
        } else {
            roomLocation = defaultRoomName;
        }
        // The finished title is delivered through onError.
        deviceListCallback.onError(homePrefix + roomLocation);
    }

    public void showSelectedTag() {
        // Passes the MenuBuilder's items to the view through onDevicesLoaded.
        this.view.onDevicesLoaded(this.deviceInfoHelper.buildMenuItems());
    }
}
