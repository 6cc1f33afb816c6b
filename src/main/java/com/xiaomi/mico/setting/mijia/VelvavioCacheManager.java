package com.xiaomi.mico.setting.mijia;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * The smart-home homes and rooms of the account, cached after each load from the cloud: the home
 * list, the current home and room, and where each device stands (its home and room, by miot id and,
 * for the account's speakers, by device id too).
 * Changes are told with the MijiaEvent events, each with the reason that caused it.
 */
public class VelvavioCacheManager {

    /** Where a device stands. */
    public static class Location {
        public Miot.Home home;
        public Miot.Room room;

        public Location(Miot.Home home, Miot.Room room) {
            this.home = home;
            this.room = room;
        }
    }

    private static final Gson GSON = new Gson();
    private static List<Miot.Home> homes;
    private static Miot.Home currentHome;
    private static Miot.Room currentRoom;
    private static final HashMap<String, Location> deviceLocations = new HashMap<>();

    public static void init(Context context) {
        clearCache();
    }

    public static synchronized void clearCache() {
        homes = null;
        currentHome = null;
        currentRoom = null;
        deviceLocations.clear();
    }

    public static synchronized List<Miot.Home> getHomeList() {
        return homes;
    }

    public static synchronized Miot.Home getCurrentHome() {
        return currentHome;
    }

    public static synchronized Miot.Room getCurrentRoom() {
        return currentRoom;
    }

    public static synchronized String getCurrentHomeId() {
        return currentHome == null ? null : currentHome.id;
    }

    /** The account's first home. */
    public static synchronized Miot.Home getDefaultHome() {
        return homes == null || homes.isEmpty() ? null : homes.get(0);
    }

    /** The first room of the default home. */
    public static synchronized Miot.Room getDefaultRoom() {
        Miot.Home home = getDefaultHome();
        return home == null || home.roomlist == null || home.roomlist.isEmpty() ? null : home.roomlist.get(0);
    }

    /** The rooms of home as the room page lists them: a spacer entry (no id, no name) first, then the rooms. */
    public static synchronized List<Miot.Room> getRoomList(Miot.Home home) {
        List<Miot.Room> rooms = new ArrayList<>();
        rooms.add(new Miot.Room());
        if (home == null || homes == null) {
            return rooms;
        }
        for (Miot.Home h : homes) {
            if (TextUtils.equals(h.id, home.id) && h.roomlist != null) {
                rooms.addAll(h.roomlist);
            }
        }
        return rooms;
    }

    /** Each device's home and room, by the device's miot id and, for the account's speakers, by device id. */
    public static HashMap<String, Location> getDeviceLocations() {
        // The speakers are read before the cache's lock is taken, as MicoManager locks itself.
        List<Admin.Mico> micos = MicoManager.getInstance().getMicoList();
        HashMap<String, Location> locations;
        synchronized (VelvavioCacheManager.class) {
            locations = new HashMap<>(deviceLocations);
        }
        // A location recorded under the device id itself (some callers move a speaker by it) stands.
        for (Admin.Mico mico : micos) {
            Location location = locations.get(mico.miotDID);
            if (location != null) {
                locations.putIfAbsent(mico.deviceID, location);
            }
        }
        return locations;
    }

    public static void setCurrentHome(Miot.Home home, MijiaEvent.Reason reason) {
        synchronized (VelvavioCacheManager.class) {
            currentHome = home;
            currentRoom = null;
        }
        EventBus.getDefault().post(new MijiaEvent.CurrHomeChangedEvent(home == null ? null : home.id, reason));
    }

    public static void setCurrentRoom(Miot.Room room, MijiaEvent.Reason reason) {
        synchronized (VelvavioCacheManager.class) {
            currentRoom = room;
        }
        EventBus.getDefault().post(new MijiaEvent.CurrRoomChangedEvent(room == null ? null : room.id, reason));
    }

    /** Tells that home's rooms or devices changed. */
    public static void postChange(Miot.Home home, MijiaEvent.Reason reason) {
        EventBus.getDefault().post(new MijiaEvent.HomeInfoChangedEvent(home == null ? null : home.id, null, reason));
    }

    public static void loadHomeData(Admin.Mico mico, Context context, MijiaEvent.Reason reason) {
        loadHomeData(mico, context, reason, null);
    }

    /**
     * Loads the homes from the cloud. The current home and room become those of mico when it stands
     * in one; else the current home is kept when it still exists, or the first home is taken.
     * The listener gets true once the cache holds the new homes.
     */
    public static void loadHomeData(Admin.Mico mico, Context context, MijiaEvent.Reason reason,
                                    ApiRequest.Listener<Boolean> listener) {
        fetchHomes(mico, homeId -> new MijiaEvent.HomeInfoChangedEvent(homeId, null, reason), listener);
    }

    /**
     * Loads the homes again after a change that homeId's home went through (all homes come back) and
     * tells only listener: the caller already heard of the change, so no other is posted.
     */
    public static void loadHomeData(Admin.Mico mico, Context context, String homeId,
                                    ApiRequest.Listener<Boolean> listener) {
        fetchHomes(mico, null, listener);
    }

    /**
     * Loads the homes again for a page that shows them, then tells the current room's listeners
     * (with reason); unlike loadHomeData it posts no home-info change, so a page that refreshes on
     * one doesn't start another.
     */
    public static void refreshHomeInfo(Admin.Mico mico, Context context, MijiaEvent.Reason reason) {
        fetchHomes(mico, homeId -> new MijiaEvent.CurrRoomChangedEvent(getCurrentRoom() == null ? null : getCurrentRoom().id, reason), null);
    }

    /**
     * Loads the homes again for a page that shows one device's home and room (as loadHomeData sets
     * the current ones) and tells only listener; it posts no home-info change, so a page that
     * refreshes on one doesn't start another.
     */
    public static void refreshHomeData(Admin.Mico mico, Context context, MijiaEvent.Reason reason,
                                       ApiRequest.Listener<Boolean> listener) {
        fetchHomes(mico, null, listener);
    }

    private static void fetchHomes(Admin.Mico mico, java.util.function.Function<String, Object> loadedEvent,
                                    ApiRequest.Listener<Boolean> listener) {
        ApiHelper.getHomes(new ApiRequest.Listener<List<Miot.Home>>() {
            @Override
            public void onSuccess(List<Miot.Home> result) {
                String homeId;
                synchronized (VelvavioCacheManager.class) {
                    setHomes(result == null ? new ArrayList<>() : result);
                    Location location = mico == null ? null : deviceLocations.get(mico.miotDID);
                    if (location != null) {
                        currentHome = location.home;
                        currentRoom = location.room;
                    } else {
                        currentHome = findHome(currentHome == null ? null : currentHome.id);
                        if (currentHome == null) {
                            currentHome = getDefaultHome();
                        }
                        currentRoom = currentHome == null || currentRoom == null ? null : findRoom(currentHome, currentRoom.id);
                    }
                    homeId = getCurrentHomeId();
                }
                if (loadedEvent != null) {
                    EventBus.getDefault().post(loadedEvent.apply(homeId));
                }
                if (listener != null) {
                    listener.onSuccess(true);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }

    /** Adds a room named name to homeId holding the devices dids, then loads the homes again. */
    public static void createRoom(String name, String homeId, String[] dids, MijiaEvent.Reason reason) {
        ApiHelper.addRoom(homeId, name, TextUtils.join(",", dids), new ApiRequest.Listener<Miot.Room>() {
            @Override
            public void onSuccess(Miot.Room room) {
                loadHomeData(null, null, reason, new ApiRequest.Listener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean loaded) {
                        EventBus.getDefault().post(new MijiaEvent.HomeInfoChangedEvent(homeId, name, reason));
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                });
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    /** Puts the device into roomId of homeId; hands on the cloud's whole answer as JSON. */
    public static Observable<String> setDeviceRoom(String deviceId, String homeId, String roomId) {
        return Observable.create(subscriber -> ApiHelper.setDeviceRoom(deviceId, homeId, roomId,
                new ApiRequest.ListenerMinaResponse() {
                    @Override
                    public void onResponse(MinaResponse response) {
                        subscriber.onNext(GSON.toJson(response));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        subscriber.onError(new Throwable(error.toString()));
                    }
                }));
    }

    /** Moves a device in the cache, once the cloud has taken the move. */
    public static synchronized void updateDeviceLocation(String deviceId, String homeId, String roomId) {
        Miot.Home home = findHome(homeId);
        Miot.Room room = home == null ? null : findRoom(home, roomId);
        if (room == null) {
            return;
        }
        Location old = deviceLocations.get(deviceId);
        if (old != null && old.room != null && old.room.dids != null) {
            old.room.dids.remove(deviceId);
        }
        if (room.dids == null) {
            room.dids = new ArrayList<>();
        }
        room.dids.add(deviceId);
        deviceLocations.put(deviceId, new Location(home, room));
    }

    /**
     * Moves the speaker mico into roomId of homeId (its current home when homeId is null), then
     * loads the homes again; with follow, the current home and room become the speaker's new ones.
     */
    public static void moveDevice(Admin.Mico mico, String homeId, String roomId, boolean follow,
                                  MijiaEvent.Reason reason) {
        String targetHomeId = homeId != null ? homeId : getCurrentHomeId();
        ApiHelper.setDeviceRoom(mico.miotDID, targetHomeId, roomId, new ApiRequest.ListenerMinaResponse() {
            @Override
            public void onResponse(MinaResponse response) {
                if (response.code == 0) {
                    loadHomeData(follow ? mico : null, null, reason);
                }
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    private static void setHomes(List<Miot.Home> list) {
        homes = list;
        deviceLocations.clear();
        for (Miot.Home home : list) {
            // A device the home lists outside its rooms stands in the home, in no room.
            if (home.dids != null) {
                for (String did : home.dids) {
                    deviceLocations.put(did, new Location(home, null));
                }
            }
            if (home.roomlist == null) {
                continue;
            }
            for (Miot.Room room : home.roomlist) {
                if (room.dids == null) {
                    continue;
                }
                for (String did : room.dids) {
                    deviceLocations.put(did, new Location(home, room));
                }
            }
        }
    }

    private static Miot.Home findHome(String homeId) {
        if (homes != null && homeId != null) {
            for (Miot.Home home : homes) {
                if (homeId.equals(home.id)) {
                    return home;
                }
            }
        }
        return null;
    }

    private static Miot.Room findRoom(Miot.Home home, String roomId) {
        if (home.roomlist != null && roomId != null) {
            for (Miot.Room room : home.roomlist) {
                if (roomId.equals(room.id)) {
                    return room;
                }
            }
        }
        return null;
    }
}
