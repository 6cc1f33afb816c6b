package com.xiaomi.mico.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.DeviceListResponseV3;
import com.xiaomi.mico.api.service.MicoMinaService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The account's devices and the current one. Fetches the list from the cloud service, keeps it
 * (and a copy in preferences for the next start), picks the current device, and announces a new
 * list and a new current device on the EventBus.
 */
public class MicoManager {
    private static volatile MicoManager sInstance;

    private Context context;
    private final List<Admin.Mico> micoList = new ArrayList<>();
    private final List<Admin.DeviceGroupInfo> groupInfos = new ArrayList<>();
    private Admin.Mico currentMico;
    private Admin.Mico tempMico;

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

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("mico_devices", Context.MODE_PRIVATE);
    }

    /**
     * Fetches the device list. The current device stays when it is still bound; else the first
     * online device (with trySelectOnline) or the first one becomes current.
     */
    public ApiRequest getMicoList(final IncompleteApiListener listener, final boolean trySelectOnline) {
        return ApiManager.getInstance().enqueue(MicoMinaService::getDeviceListV3, MicoMinaService.class,
                new ApiRequest.Listener<DeviceListResponseV3>() {
                    @Override
                    public void onSuccess(DeviceListResponseV3 result) {
                        List<Admin.Mico> devices = result == null || result.getDeviceList() == null
                                ? Collections.emptyList() : result.getDeviceList();
                        setMicoList(devices, result == null ? null : result.getGroupInfo(), trySelectOnline);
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

    public ApiRequest getMicoList(IncompleteApiListener listener) {
        return getMicoList(listener, false);
    }

    public synchronized List<Admin.Mico> getMicoList() {
        return new ArrayList<>(micoList);
    }

    public List<Admin.Mico> getDevices() {
        return getMicoList();
    }

    public List<Admin.Mico> getDeviceList() {
        return getMicoList();
    }

    public synchronized List<Admin.Mico> getMicoOnlineList() {
        List<Admin.Mico> online = new ArrayList<>();
        for (Admin.Mico mico : micoList) {
            if (mico.isOnline()) {
                online.add(mico);
            }
        }
        return online;
    }

    public synchronized List<Admin.DeviceGroupInfo> getGroupInfos() {
        return new ArrayList<>(groupInfos);
    }

    synchronized void setMicoList(List<Admin.Mico> devices, List<Admin.DeviceGroupInfo> groups, boolean trySelectOnline) {
        micoList.clear();
        micoList.addAll(devices);
        groupInfos.clear();
        if (groups != null) {
            groupInfos.addAll(groups);
        }
        Admin.Mico previous = currentMico;
        String currentId = previous != null ? previous.deviceID
                : (prefs() == null ? null : prefs().getString("current", null));
        Admin.Mico next = getMicoByDeviceId(currentId);
        if (next == null && trySelectOnline) {
            List<Admin.Mico> online = getMicoOnlineList();
            next = online.isEmpty() ? null : online.get(0);
        }
        if (next == null && !micoList.isEmpty()) {
            next = micoList.get(0);
        }
        currentMico = next;
        saveCache();
        EventBus.getDefault().post(new MicoEvent.MicoListUpdated());
        if (previous != null && next != null && !previous.deviceID.equals(next.deviceID)) {
            EventBus.getDefault().post(new MicoEvent.MicoAutoSwitched(MicoEvent.MicoAutoSwitched.Reason.UNBIND, previous, next, null));
        }
        if (next != null && (previous == null || !previous.deviceID.equals(next.deviceID))) {
            EventBus.getDefault().post(new MicoEvent.CurrentMicoChanged(next.deviceID, null));
        }
    }

    /** The list of the last run, until the first fetch. */
    public synchronized void loadCachedMicoList() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString("list", null);
        if (json != null && micoList.isEmpty()) {
            List<Admin.Mico> cached = new Gson().fromJson(json, new TypeToken<List<Admin.Mico>>() { }.getType());
            micoList.addAll(cached);
            currentMico = getMicoByDeviceId(prefs.getString("current", null));
            if (currentMico == null && !micoList.isEmpty()) {
                currentMico = micoList.get(0);
            }
        }
    }

    private void saveCache() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("list", new Gson().toJson(micoList))
                    .putString("current", currentMico == null ? null : currentMico.deviceID).apply();
        }
    }

    public synchronized boolean hasValidMico() {
        return currentMico != null;
    }

    public Admin.Mico getCurrentMico() {
        return currentMico;
    }

    public String getCurrentMicoID() {
        return currentMico == null ? null : currentMico.deviceID;
    }

    public String getCurrentMicoId() {
        return getCurrentMicoID();
    }

    public String getCurrentDeviceId() {
        return getCurrentMicoID();
    }

    public String getCurrentMicoType() {
        return currentMico == null ? "" : currentMico.hardware;
    }

    public String getCurrentMicoName() {
        return currentMico == null ? null : currentMico.getDisplayName();
    }

    public String getCurrentMicoSN() {
        return currentMico == null ? null : currentMico.serialNumber;
    }

    public synchronized Admin.Mico getMicoByDeviceId(String deviceId) {
        for (Admin.Mico mico : micoList) {
            if (mico.deviceID != null && mico.deviceID.equals(deviceId)) {
                return mico;
            }
        }
        return null;
    }

    public Admin.Mico getMicoFromAllList(String deviceId) {
        return getMicoByDeviceId(deviceId);
    }

    public synchronized Admin.Mico getMicoBySn(String sn) {
        for (Admin.Mico mico : micoList) {
            if (!TextUtils.isEmpty(sn) && sn.equals(mico.serialNumber)) {
                return mico;
            }
        }
        return null;
    }

    public synchronized Admin.Mico getMicoByMiotId(String miotId) {
        for (Admin.Mico mico : micoList) {
            if (!TextUtils.isEmpty(miotId) && miotId.equals(mico.miotDID)) {
                return mico;
            }
        }
        return null;
    }

    /** Makes a device of the list current; false when it is not in the list. */
    public boolean selectMicoById(String deviceId) {
        return select(getMicoByDeviceId(deviceId));
    }

    public boolean selectMicoByMiotDID(String miotDID) {
        return select(getMicoByMiotId(miotDID));
    }

    public synchronized boolean selectMicoByMac(String mac) {
        for (Admin.Mico mico : micoList) {
            if (mac != null && mac.equalsIgnoreCase(mico.mac)) {
                return select(mico);
            }
        }
        return false;
    }

    public boolean switchMico(Admin.Mico mico) {
        return mico != null && selectMicoById(mico.deviceID);
    }

    private boolean select(Admin.Mico mico) {
        if (mico == null) {
            return false;
        }
        boolean changed = currentMico == null || !mico.deviceID.equals(currentMico.deviceID);
        currentMico = mico;
        saveCache();
        if (changed) {
            EventBus.getDefault().post(new MicoEvent.CurrentMicoChanged(mico.deviceID, null));
        }
        return true;
    }

    public Admin.Mico getTempMico() {
        return tempMico;
    }

    public void setTempMico(Admin.Mico tempMico) {
        this.tempMico = tempMico;
    }

    public String getTempMicoID() {
        return tempMico == null ? null : tempMico.deviceID;
    }

    /** Forgets the devices, e.g. after sign-out. */
    public synchronized void reset() {
        micoList.clear();
        groupInfos.clear();
        currentMico = null;
        tempMico = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
