/*
 * Keeps the account's device list and the current device in one shared instance, in step with the
 * cloud and a private preferences file. Both a fetch from getMicoList and the rebuilt list from
 * unbindMico go through setMicoList. It hides combination slaves, picks the current device, writes
 * the cache, refreshes the device-id cookie, then posts list and current-device events. select
 * saves and announces an explicit choice. loadPersistentData restores the last run's list, stereo
 * and multi-room state; reset wipes memory and preferences. A main-thread Handler repeats the
 * fetch between startCheck and stopCheck.
 */
package com.xiaomi.mico.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.device.IMicoManager;
import com.xiaomi.mico.api.model.DeviceListResponseV3;
import com.xiaomi.mico.api.model.MultiRoomData;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.api.model.event.DeviceListUpdated;
import com.xiaomi.mico.api.service.MicoMinaService;
import com.xiaomi.mico.common.application.MicoCapability;

import app.detail.HomeNavigator;

import org.greenrobot.eventbus.EventBus;

import eventbus.GlobalEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The account's devices and the current one. Fetches the list from the cloud service, keeps it
 * (and a copy in preferences for the next start), picks the current device, and announces a new
 * list and a new current device on the EventBus.
 */
public class MicoManager implements IMicoManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out an
     * instance that another thread is still constructing.
     */
    private static volatile MicoManager sInstance;

    /**
     * The visible devices, in service order. The getters return copies, so callers can neither
     * change this list nor see it change under them.
     */
    private final List<Admin.Mico> micoList = new ArrayList<>();
    /** The list as last announced by DeviceListUpdated (JSON); null until the first fetch. */
    private String announcedList;
    /** The account's devices that play as the slaves of a wireless combination: kept out of the list. */
    private final List<Admin.Mico> hiddenList = new ArrayList<>();
    /**
     * setMicoList replaces it wholesale and it is never persisted. After a cold start with only
     * the cache loaded, it stays empty until the first fetch.
     */
    private final List<Admin.DeviceGroupInfo> groupInfos = new ArrayList<>();
    /**
     * After setMicoList this is null only when the visible list is empty. reset and clearMicoList
     * also set it to null.
     */
    private Admin.Mico currentMico;
    /**
     * Overrides currentMico in getTempMico until setTempMico(null) or reset clears it. setMicoList
     * leaves it alone, so it can still point at a device that is no longer in the list.
     */
    private Admin.Mico tempMico;
    /**
     * Set by onPlaybackDeviceChanged. When non-null, it takes precedence over the current device
     * in getQueryDeviceId and in currentPlayingMicoIsAiProtocolV3.
     */
    private String playbackDeviceId;
    /**
     * Only setStereoGroup changes it, always by replacing the list rather than editing it in
     * place. setStereoGroup also persists it under the key stereo.
     */
    private List<StereoData.StereoGroup> stereoGroups = new ArrayList<>();
    /**
     * Restored from and saved to the multiRoom key. Null means no group, and getMultiRoomJson
     * reports that as an empty string.
     */
    private MultiRoomData.MultiRoomGroup multiRoomGroup;
    /** How often the device list is fetched again while the check runs (startCheck to stopCheck). */
    private static final long CHECK_INTERVAL_MS = 60_000;
    private Handler checkHandler;
    /** When the list was last fetched by the check (elapsed real time); 0: not since the last reset. */
    private long lastCheckTime;
    /**
     * Stamps the time, starts an asynchronous fetch with no listener, then reposts itself, so the
     * loop runs until stopCheck removes it. A failed fetch is silent and does not stop the loop.
     * The interval counts from the start of each fetch, not from its end.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            lastCheckTime = SystemClock.elapsedRealtime();
            getMicoList(null, false);
            checkHandler().postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    /**
     * Synchronized so that two threads cannot each create a Handler. If they did, a run posted on
     * one Handler would not be removed by removeCallbacks on the other.
     */
    private synchronized Handler checkHandler() {
        if (checkHandler == null) {
            checkHandler = new Handler(Looper.getMainLooper());
        }
        return checkHandler;
    }

    public static MicoManager getInstance() {
        if (sInstance == null) {
            synchronized (MicoManager.class) {
                if (sInstance == null) {
                    sInstance = new MicoManager();
                }
            }
        }
        return sInstance;
    }

    /** The app's context, which LoginManager gets at the start. */
    public Context getContext() {
        return LoginManager.getInstance().getContext();
    }

    /**
     * Returns null while LoginManager has no context, and every caller then skips persistence. The
     * file holds four keys: list, current, stereo and multiRoom.
     */
    private SharedPreferences prefs() {
        Context context = getContext();
        return context == null ? null : context.getSharedPreferences("mico_devices", Context.MODE_PRIVATE);
    }

    /**
     * Fetches the device list. The current device stays when it is still bound; else the first
     * online device (with trySelectOnline) or the first one becomes current.
     */
    @Override
    public void getMicoList(final IncompleteApiListener listener, final boolean trySelectOnline) {
        // Only a success changes state. A failure goes to the listener alone and leaves the list
        // and current device as they were.
        ApiManager.getInstance().enqueue(MicoMinaService::getDeviceListV3, MicoMinaService.class,
                new ApiRequest.Listener<DeviceListResponseV3>() {
                    @Override
                    public void onSuccess(DeviceListResponseV3 result) {
                        // A null response or a null device list counts as empty. Such a success
                        // clears the visible list; setMicoList then leaves no current device and
                        // posts no current-device event.
                        List<Admin.Mico> devices = result == null || result.getDeviceList() == null
                                ? Collections.emptyList() : result.getDeviceList();
                        setMicoList(devices, result == null ? null : result.getGroupInfo(), trySelectOnline);
                        // The listener hears of success only after setMicoList has run, so it
                        // already sees the new list and current device.
                        if (listener != null) {
                            listener.onSuccess();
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

    public void getMicoList(IncompleteApiListener listener) {
        getMicoList(listener, false);
    }

    /** After a device was bound the list is fetched the same way; the new device shows in it. */
    @Override
    public void getMicoList(IncompleteApiListener listener, boolean trySelectOnline, boolean isBindDevice) {
        getMicoList(listener, trySelectOnline);
    }

    @Override
    public synchronized List<Admin.Mico> getMicoList() {
        return new ArrayList<>(micoList);
    }

    public List<Admin.Mico> getDevices() {
        return getMicoList();
    }

    public List<Admin.Mico> getDeviceList() {
        return getMicoList();
    }

    @Override
    public synchronized List<Admin.Mico> getMicoOnlineList() {
        // Keeps service order, so the first online device here is the one setMicoList falls back
        // to when trySelectOnline is set.
        List<Admin.Mico> online = new ArrayList<>();
        for (Admin.Mico mico : micoList) {
            if (mico.isOnline()) {
                online.add(mico);
            }
        }
        return online;
    }

    @Override
    public synchronized List<Admin.DeviceGroupInfo> getGroupInfos() {
        return new ArrayList<>(groupInfos);
    }

    /**
     * Runs under the instance lock, and the events it posts are sent while that lock is still
     * held.
     */
    synchronized void setMicoList(List<Admin.Mico> devices, List<Admin.DeviceGroupInfo> groups, boolean trySelectOnline) {
        // All three lists are cleared and refilled from the arguments, so a caller passing a
        // partial list drops every device missing from it.
        micoList.clear();
        hiddenList.clear();
        groupInfos.clear();
        if (groups != null) {
            groupInfos.addAll(groups);
        }
        // Collects every member of each combination except its master. Example: a group with
        // master A and wireless list [A, B, C] gives {B, C}, so devices [A, B, C, D] split into
        // micoList [A, D] and hiddenList [B, C].
        java.util.Set<String> slaves = new java.util.HashSet<>();
        for (Admin.DeviceGroupInfo group : groupInfos) {
            if (group.wirelessDeviceList != null) {
                for (Admin.DeviceGroupInfo.SlaveDeviceInfo member : group.wirelessDeviceList) {
                    if (member.deviceId != null && !member.deviceId.equals(group.masterDeviceID)) {
                        slaves.add(member.deviceId);
                    }
                }
            }
        }
        for (Admin.Mico device : devices) {
            (slaves.contains(device.deviceID) ? hiddenList : micoList).add(device);
        }
        // The current device is chosen in this order: the previous current device if it is still
        // visible; the id saved in preferences when there is no previous one; the first online
        // device when trySelectOnline is set; then the first visible device. Example: if current B
        // joins A's combination, B is hidden and the lookup fails. The first online device (with
        // trySelectOnline) or A becomes current.
        Admin.Mico previous = currentMico;
        String currentId = previous != null ? previous.deviceID
                : (prefs() == null ? null : prefs().getString("current", null));
        // getMicoByDeviceId(null) matches nothing, so with no previous device and no saved id the
        // fallbacks decide.
        Admin.Mico next = getMicoByDeviceId(currentId);
        if (next == null && trySelectOnline) {
            List<Admin.Mico> online = getMicoOnlineList();
            next = online.isEmpty() ? null : online.get(0);
        }
        if (next == null && !micoList.isEmpty()) {
            next = micoList.get(0);
        }
        currentMico = next;
        // saveCache writes the list and the current id, and returns the list JSON, which serves
        // below as the fingerprint for change detection.
        String listJson = saveCache();
        // Refreshed before any event is posted, so subscribers always run after the cookie has
        // changed.
        LoginManager.getInstance().changeDeviceIdCookie();
        // Posted after every successful fetch, whether the list changed or not, unlike
        // DeviceListUpdated below.
        EventBus.getDefault().post(new MicoEvent.MicoListUpdated());
        // The device repository (sticky, on GlobalEventBus) and the player's session pool
        // (eventbus.EventBus, greenrobot's bus) follow the list by DeviceListUpdated. The repository
        // fetches the list again on it, so it is announced only when it changed: a fetch that
        // brings the same list ends there.
        if (!listJson.equals(announcedList)) {
            announcedList = listJson;
            EventBus.getDefault().post(new DeviceListUpdated());
            GlobalEventBus.post(new DeviceListUpdated());
        }
        // Any switch away from a non-null previous device is reported as UNBIND. When the visible
        // list becomes empty, next is null, so neither this event nor CurrentMicoChanged is
        // posted, although currentMico is now null.
        if (previous != null && next != null && !previous.deviceID.equals(next.deviceID)) {
            EventBus.getDefault().post(new MicoEvent.MicoAutoSwitched(MicoEvent.MicoAutoSwitched.Reason.UNBIND, previous, next, null));
        }
        // Also posted on the first pick, when there was no previous device, as on the first fetch
        // of a run without a loaded cache.
        if (next != null && (previous == null || !previous.deviceID.equals(next.deviceID))) {
            EventBus.getDefault().post(new MicoEvent.CurrentMicoChanged(next.deviceID, null));
        }
    }

    /** The list of the last run, until the first fetch. */
    public synchronized void loadCachedMicoList() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString("list", null);
        // Fills only an empty list, so a fetch that already arrived is not overwritten. The hidden
        // list and group infos stay empty and no event is posted; only the cookie is refreshed.
        if (json != null && micoList.isEmpty()) {
            List<Admin.Mico> cached = new Gson().fromJson(json, new TypeToken<List<Admin.Mico>>() { }.getType());
            micoList.addAll(cached);
            // prefs is non-null here because json could only have been read through it. An id no
            // longer in the cached list falls back to the first device.
            currentMico = getMicoByDeviceId(prefs.getString("current", null));
            if (currentMico == null && !micoList.isEmpty()) {
                currentMico = micoList.get(0);
            }
            LoginManager.getInstance().changeDeviceIdCookie();
        }
    }

    /** Keeps the list and the current device for the next run; returns the list as the JSON it keeps. */
    private String saveCache() {
        // apply writes in the background. A null current id passed to putString removes the key,
        // so a later start finds no saved current device.
        String listJson = new Gson().toJson(micoList);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("list", listJson)
                    .putString("current", currentMico == null ? null : currentMico.deviceID).apply();
        }
        return listJson;
    }

    @Override
    public synchronized boolean hasValidMico() {
        return currentMico != null;
    }

    @Override
    public Admin.Mico getCurrentMico() {
        return currentMico;
    }

    @Override
    public String getCurrentMicoID() {
        return currentMico == null ? null : currentMico.deviceID;
    }

    public String getCurrentMicoId() {
        return getCurrentMicoID();
    }

    public String getCurrentDeviceId() {
        return getCurrentMicoID();
    }

    @Override
    public String getCurrentMicoType() {
        // Returns an empty string when there is no current device but passes a null hardware value
        // through. The overload taking a device maps both cases to an empty string.
        return currentMico == null ? "" : currentMico.hardware;
    }

    @Override
    public String getCurrentMicoName() {
        return currentMico == null ? null : currentMico.getDisplayName();
    }

    @Override
    public String getCurrentMicoSN() {
        return currentMico == null ? null : currentMico.serialNumber;
    }

    @Override
    public synchronized Admin.Mico getMicoByDeviceId(String deviceId) {
        // Searches only the visible list, so combination slaves are not found here;
        // getMicoFromAllList also looks in the hidden list.
        for (Admin.Mico mico : micoList) {
            if (mico.deviceID != null && mico.deviceID.equals(deviceId)) {
                return mico;
            }
        }
        return null;
    }

    @Override
    public Admin.Mico getMicoFromAllList(String deviceId) {
        Admin.Mico mico = getMicoByDeviceId(deviceId);
        return mico != null ? mico : getMicoFromHiddenListByDeviceId(deviceId);
    }

    @Override
    public synchronized Admin.Mico getMicoBySn(String sn) {
        for (Admin.Mico mico : micoList) {
            // An empty or null sn never matches, not even a device whose serial number is empty.
            if (!TextUtils.isEmpty(sn) && sn.equals(mico.serialNumber)) {
                return mico;
            }
        }
        return null;
    }

    @Override
    public synchronized Admin.Mico getMicoByMiotId(String miotId) {
        for (Admin.Mico mico : micoList) {
            if (!TextUtils.isEmpty(miotId) && miotId.equals(mico.miotDID)) {
                return mico;
            }
        }
        return null;
    }

    /** Makes a device of the list current; false when it is not in the list. */
    @Override
    public boolean selectMicoById(String deviceId) {
        return select(getMicoByDeviceId(deviceId));
    }

    @Override
    public boolean selectMicoByMiotDID(String miotDID) {
        return select(getMicoByMiotId(miotDID));
    }

    @Override
    public synchronized boolean selectMicoByMac(String mac) {
        // Compares ignoring case and selects the first match. A null mac selects nothing and
        // returns false.
        for (Admin.Mico mico : micoList) {
            if (mac != null && mac.equalsIgnoreCase(mico.mac)) {
                return select(mico);
            }
        }
        return false;
    }

    public boolean switchMico(Admin.Mico mico) {
        // Looks the device up again by id, so a device object from an older list still selects the
        // list's current copy. A hidden slave gives false.
        return mico != null && selectMicoById(mico.deviceID);
    }

    private boolean select(Admin.Mico mico) {
        if (mico == null) {
            return false;
        }
        // Compares ids rather than objects because each fetch replaces the device objects.
        // Selecting the same device again still rewrites the cache, but refreshes no cookie and
        // posts nothing. No MicoAutoSwitched is posted here.
        boolean changed = currentMico == null || !mico.deviceID.equals(currentMico.deviceID);
        currentMico = mico;
        saveCache();
        if (changed) {
            LoginManager.getInstance().changeDeviceIdCookie();
            EventBus.getDefault().post(new MicoEvent.CurrentMicoChanged(mico.deviceID, null));
        }
        return true;
    }

    /** The device a page was opened for (setTempMico), else the current one. */
    @Override
    public Admin.Mico getTempMico() {
        return tempMico != null ? tempMico : currentMico;
    }

    @Override
    public void setTempMico(Admin.Mico tempMico) {
        this.tempMico = tempMico;
    }

    @Override
    public String getTempMicoID() {
        Admin.Mico mico = getTempMico();
        return mico == null ? null : mico.deviceID;
    }

    /** Forgets the devices, e.g. after sign-out. */
    @Override
    public synchronized void reset() {
        // Clears the whole preferences file, including the stereo and multiRoom keys. The
        // in-memory stereoGroups, multiRoomGroup, playbackDeviceId and lastCheckTime stay, and no
        // event is posted. Clearing announcedList makes the next fetch announce DeviceListUpdated
        // even if the list matches the old one.
        micoList.clear();
        hiddenList.clear();
        groupInfos.clear();
        currentMico = null;
        tempMico = null;
        announcedList = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    // The rest of IMicoManager.

    private static boolean hasCapability(Admin.Mico mico, String capability) {
        Integer value = mico == null || mico.capabilities == null ? null : mico.capabilities.get(capability);
        // Only a stored value of exactly 1 counts. A null device, a missing map, a missing key or
        // any other number gives false.
        return value != null && value == 1;
    }

    @Override
    public String getCurrentMicoType(Admin.Mico mico) {
        return mico == null || mico.hardware == null ? "" : mico.hardware;
    }

    /** Binds a device set up with payload to the account, then fetches the list with it. */
    @Override
    public void bindMico(String payload, String name, String region, final IncompleteApiListener listener) {
        ApiHelper.bindDevice(payload, name, region, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The listener's success comes only after the list has been fetched. If that fetch
                // fails, the listener gets the fetch error even though the bind itself succeeded.
                getMicoList(listener, false, true);
            }

            @Override
            public void onFailure(ApiError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }

    /** Binds the device that set-up reports with info to the account, under name. */
    public void bindDevice(String info, String name, IncompleteApiListener listener) {
        // Passes a null region.
        bindMico(info, name, null, listener);
    }

    /** Lets the device being set up (clientId) act for the account. */
    public void authorizeDevice(String userId, String clientId, final IncompleteApiListener listener) {
        ApiHelper.authorizeDevice(userId, clientId, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (listener != null) {
                    listener.onSuccess();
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

    /** Names the device being set up. */
    public void updateDeviceAlias(String alias, IncompleteApiListener listener) {
        // Targets the temporary device, or the current one when none is set. With neither, the
        // rename is sent with a null id.
        renameMicoByDeviceId(getTempMicoID(), alias, listener);
    }

    /**
     * Starts fetching the device list every CHECK_INTERVAL_MS, on the main thread: at once when the
     * last fetch is that old (or the timestamp was reset), else when it gets that old.
     */
    @Override
    public void startCheck() {
        // Removing the pending run first keeps repeated starts from running two loops. Example: a
        // last fetch 20 s ago gives a post in 40 s. A stamp of 0 runs at once on the calling
        // thread, then reschedules on the main looper.
        checkHandler().removeCallbacks(checkRunnable);
        long sinceLast = SystemClock.elapsedRealtime() - lastCheckTime;
        // The explicit 0 test matters because elapsed real time starts at boot. Within the first
        // minute after boot, sinceLast alone would stay below the interval.
        if (lastCheckTime == 0 || sinceLast >= CHECK_INTERVAL_MS) {
            checkRunnable.run();
        } else {
            checkHandler().postDelayed(checkRunnable, CHECK_INTERVAL_MS - sinceLast);
        }
    }

    @Override
    public void stopCheck() {
        // lastCheckTime is kept, so a restart within the interval only waits out the remainder.
        checkHandler().removeCallbacks(checkRunnable);
    }

    /** The next startCheck fetches the list at once. */
    @Override
    public void resetCheckTimestamp() {
        lastCheckTime = 0;
    }

    @Override
    public void loadPersistentData() {
        // The list is restored first. saveStereoGroupJson then parses the stored stereo JSON and
        // writes it straight back through setStereoGroup.
        loadCachedMicoList();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            saveStereoGroupJson(prefs.getString("stereo", null));
            String multiRoom = prefs.getString("multiRoom", null);
            multiRoomGroup = multiRoom == null ? null : new Gson().fromJson(multiRoom, MultiRoomData.MultiRoomGroup.class);
        }
    }

    @Override
    public void updateGroupedDeviceName(Admin.Mico currentMico, boolean forceFetch) {
        // Ignores the device argument. Without forceFetch nothing happens; with it, the whole list
        // is fetched again.
        if (forceFetch) {
            getMicoList(null, false);
        }
    }

    @Override
    public void restartMainActivity(Context context) {
        HomeNavigator.restartMainActivity(context);
    }

    @Override
    public String getCurrentMicoAddress() {
        return currentMico == null ? null : currentMico.address;
    }

    @Override
    public String getCurrentMicoMac() {
        return currentMico == null ? null : currentMico.mac;
    }

    @Override
    public boolean currentMicoIsAiProtocolV3() {
        return hasCapability(currentMico, "ai_protocol_3_0");
    }

    @Override
    public boolean currentPlayingMicoIsAiProtocolV3() {
        // A playback id missing from the visible list, such as a hidden slave's, yields no device
        // and so false.
        Admin.Mico playing = playbackDeviceId == null ? currentMico : getMicoByDeviceId(playbackDeviceId);
        return hasCapability(playing, "ai_protocol_3_0");
    }

    @Override
    public boolean isCurrentMicoK03() {
        return isCurrentMicoK03(currentMico);
    }

    @Override
    public boolean isCurrentMicoK03(Admin.Mico mico) {
        // Case-insensitive; a null device gives false.
        return mico != null && "K03".equalsIgnoreCase(mico.hardware);
    }

    @Override
    public boolean isCurrentMicoSupportAvout() {
        return hasCapability(currentMico, "avout");
    }

    @Override
    public boolean currentMicoHasCapabilityMeshConflictCheck() {
        return hasCapability(currentMico, "mesh_conflict_check");
    }

    @Override
    public void renameCurrentMico(String name, IncompleteApiListener listener) {
        renameMicoByDeviceId(getCurrentMicoID(), name, listener);
    }

    @Override
    public void renameMicoByDeviceId(String deviceID, String name, IncompleteApiListener listener) {
        renameMicoByDeviceId(deviceID, name, false, listener);
    }

    /** Renames on the service, then in the list; with renameGroupIfNeeded the device's group follows. */
    @Override
    public void renameMicoByDeviceId(final String deviceID, final String name, final boolean renameGroupIfNeeded, final IncompleteApiListener listener) {
        ApiHelper.renameDevice(deviceID, name, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The local list changes only after the service has accepted the name, and
                // setMicoDeviceName also rewrites the cache.
                setMicoDeviceName(deviceID, name);
                // The group name changes in memory only, since group infos are not persisted, and
                // the next fetch replaces it with the service's value.
                Admin.DeviceGroupInfo group = renameGroupIfNeeded ? getGroupInfoByDeviceId(deviceID) : null;
                if (group != null) {
                    group.groupName = name;
                }
                EventBus.getDefault().post(new MicoEvent.MicoNameChangeEvent(name));
                if (listener != null) {
                    listener.onSuccess();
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

    @Override
    public void unbindCurrentMico(IncompleteApiListener listener) {
        unbindMico(currentMico, listener);
    }

    /** Unbinds on the service, then drops the device; another one becomes current. */
    @Override
    public void unbindMico(final Admin.Mico mico, final IncompleteApiListener listener) {
        ApiHelper.unbindDevice(mico.deviceID, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Rebuilds the list locally instead of fetching: the visible and hidden devices,
                // minus the unbound one, with the current group infos. The copies share the device
                // objects, so remove finds the one getMicoFromAllList returns. An unbound master's
                // slaves stay hidden because its group info is kept. With trySelectOnline true,
                // unbinding the current device makes the first online device current and posts
                // MicoAutoSwitched with UNBIND.
                List<Admin.Mico> rest = getMicoList();
                rest.addAll(getMicoHiddenList());
                rest.remove(getMicoFromAllList(mico.deviceID));
                setMicoList(rest, getGroupInfos(), true);
                if (listener != null) {
                    listener.onSuccess();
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

    @Override
    public synchronized void setMicoDeviceName(String deviceID, String name) {
        // Renames only visible devices; a hidden slave's alias stays as it is.
        Admin.Mico mico = getMicoByDeviceId(deviceID);
        if (mico != null) {
            mico.alias = name;
            saveCache();
        }
    }

    /** The slaves of the wireless combinations, which the list leaves out (their master stands for them). */
    @Override
    public synchronized List<Admin.Mico> getMicoHiddenList() {
        return new ArrayList<>(hiddenList);
    }

    @Override
    public synchronized Admin.Mico getMicoFromHiddenListByDeviceId(String deviceId) {
        for (Admin.Mico mico : hiddenList) {
            if (mico.deviceID != null && mico.deviceID.equals(deviceId)) {
                return mico;
            }
        }
        return null;
    }

    private synchronized List<Admin.Mico> withCapability(String capability, boolean onlineOnly) {
        // Keeps service order, and hidden slaves never appear because only micoList is scanned.
        List<Admin.Mico> result = new ArrayList<>();
        for (Admin.Mico mico : micoList) {
            if (hasCapability(mico, capability) && (!onlineOnly || mico.isOnline())) {
                result.add(mico);
            }
        }
        return result;
    }

    @Override
    public List<Admin.Mico> getVoipMicoList() {
        return withCapability(MicoCapability.VOIP, false);
    }

    @Override
    public List<Admin.Mico> getOnLineVoipMicoList() {
        return withCapability(MicoCapability.VOIP, true);
    }

    @Override
    public List<Admin.Mico> getVoiceMicoList() {
        // The same as the online list; no capability is checked.
        return getMicoOnlineList();
    }

    @Override
    public List<Admin.Mico> getVoiceAllMicoList() {
        return getMicoList();
    }

    @Override
    public List<Admin.Mico> getAllMicoList() {
        return getMicoList();
    }

    @Override
    public List<Admin.Mico> getDongleList() {
        return withCapability(MicoCapability.WIRELESS_COMBINATION_DONGLE, false);
    }

    @Override
    public synchronized Admin.Mico getMicoBySnLastFour(String sn) {
        for (Admin.Mico mico : micoList) {
            // Matches a suffix of any length, not only four characters, and the first device in
            // list order wins. An empty sn matches the first device that has a serial number.
            if (sn != null && mico.serialNumber != null && mico.serialNumber.endsWith(sn)) {
                return mico;
            }
        }
        return null;
    }

    @Override
    public List<Admin.Mico> getVoiceMulitiDeviceMicoList() {
        return withCapability("voice_multi_device", false);
    }

    @Override
    public List<Admin.Mico> getVoiceMulitiDeviceOnlineMicoList() {
        return withCapability("voice_multi_device", true);
    }

    @Override
    public Admin.Mico getVoiceMulitiDeviceOnlineMico() {
        List<Admin.Mico> online = getVoiceMulitiDeviceOnlineMicoList();
        return online.isEmpty() ? null : online.get(0);
    }

    @Override
    public synchronized boolean hasWirelessCombination() {
        for (Admin.DeviceGroupInfo group : groupInfos) {
            // A group counts as soon as its wireless list has any entry, even one holding only its
            // master.
            if (group.wirelessDeviceList != null && !group.wirelessDeviceList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean limitingPlayMusicSize() {
        return hasCapability(currentMico, "limit_play_music_size");
    }

    @Override
    public boolean isXimalayaCustom() {
        return hasCapability(currentMico, "ximalaya_custom");
    }

    @Override
    public boolean currentIsSurroundSound() {
        return isDeviceInSurroundSound(getCurrentMicoID());
    }

    @Override
    public boolean isDeviceInSurroundSound(String deviceId) {
        // Read from the device's own capability map, so a hidden slave or an unknown id gives
        // false.
        return hasCapability(getMicoByDeviceId(deviceId), "surround_sound_on");
    }

    @Override
    public String getMultiRoomJson() {
        return multiRoomGroup == null ? "" : new Gson().toJson(multiRoomGroup);
    }

    @Override
    public MultiRoomData.MultiRoomGroup getMultiRoomGroup() {
        return multiRoomGroup;
    }

    @Override
    public void setMultiRoomGroup(MultiRoomData.MultiRoomGroup multiRoomGroup) {
        this.multiRoomGroup = multiRoomGroup;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // A null group removes the key, as putString with null does.
            prefs.edit().putString("multiRoom", multiRoomGroup == null ? null : new Gson().toJson(multiRoomGroup)).apply();
        }
    }

    @Override
    public synchronized boolean isCurrentDeviceInStereoGroup() {
        return isInStereoGroup(getCurrentMicoID());
    }

    /** Whether the speaker deviceId plays in a stereo pair, as the left or the right channel. */
    public synchronized boolean isInStereoGroup(String id) {
        for (StereoData.StereoGroup group : stereoGroups) {
            // A null id never matches.
            if (id != null && (id.equals(group.leftDeviceId) || id.equals(group.rightDeviceId))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized String getStereoGroupJson() {
        return new Gson().toJson(stereoGroups);
    }

    @Override
    public String getStereoServerDeviceId(String groupId) {
        StereoData.StereoGroup group = getStereoGroup(groupId);
        // An unknown group gives an empty string; a known group's server is returned as stored,
        // possibly null.
        return group == null ? "" : group.server;
    }

    @Override
    public synchronized StereoData.StereoGroup getStereoGroup(String groupId) {
        for (StereoData.StereoGroup group : stereoGroups) {
            if (group.groupId != null && group.groupId.equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    @Override
    public synchronized void setStereoGroup(List<StereoData.StereoGroup> stereoGroupList) {
        // Copies the given list so that later changes by the caller do not leak in, and persists
        // it at once.
        stereoGroups = stereoGroupList == null ? new ArrayList<>() : new ArrayList<>(stereoGroupList);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("stereo", getStereoGroupJson()).apply();
        }
    }

    @Override
    public void saveStereoGroupJson(String stereoListJson) {
        // A null string clears the groups, and the stored key becomes the JSON of an empty list.
        List<StereoData.StereoGroup> groups = stereoListJson == null ? null
                : new Gson().fromJson(stereoListJson, new TypeToken<List<StereoData.StereoGroup>>() { }.getType());
        setStereoGroup(groups);
    }

    @Override
    public void clearStereoData(boolean clearMultiRoomData) {
        setStereoGroup(null);
        if (clearMultiRoomData) {
            setMultiRoomGroup(null);
        }
    }

    @Override
    public synchronized void clearStereoService(String groupId) {
        // An unknown groupId gives remove(null), which removes nothing from a list without null
        // entries, yet the list is still rewritten to preferences.
        List<StereoData.StereoGroup> rest = new ArrayList<>(stereoGroups);
        rest.remove(getStereoGroup(groupId));
        setStereoGroup(rest);
    }

    @Override
    public Admin.DeviceGroupInfo getCurrentMicoGroupInfo() {
        return getGroupInfoByMico(currentMico);
    }

    @Override
    public Admin.DeviceGroupInfo getGroupInfoByMico(Admin.Mico mico) {
        return mico == null ? null : getGroupInfoByDeviceId(mico.deviceID);
    }

    @Override
    public synchronized Admin.DeviceGroupInfo getGroupInfoByDeviceId(String deviceId) {
        for (Admin.DeviceGroupInfo group : groupInfos) {
            // A null id ends the loop at once and returns null. Within each group the master is
            // checked before the members, and the first group containing the id wins.
            if (deviceId == null) {
                break;
            }
            if (deviceId.equals(group.masterDeviceID)) {
                return group;
            }
            if (group.wirelessDeviceList != null) {
                for (Admin.DeviceGroupInfo.SlaveDeviceInfo member : group.wirelessDeviceList) {
                    if (deviceId.equals(member.deviceId)) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void clearMicoList() {
        // Unlike reset, it keeps tempMico, announcedList and the other preference keys, writes an
        // empty list, and posts no event. Because announcedList survives, a later fetch returning
        // the previously announced list posts no DeviceListUpdated.
        micoList.clear();
        hiddenList.clear();
        groupInfos.clear();
        currentMico = null;
        saveCache();
    }

    /** The device whose state the pages ask for: the one playing, else the current one. */
    @Override
    public String getQueryDeviceId() {
        return playbackDeviceId == null ? getCurrentMicoID() : playbackDeviceId;
    }

    @Override
    public void onPlaybackDeviceChanged(String deviceId) {
        // Passing null makes getQueryDeviceId fall back to the current device.
        playbackDeviceId = deviceId;
    }
}
