/*
 * Checks which devices and the app have updates and turns the answer into UpdateItem lists for an
 * UpdateView. checkUpdate shows loading, splits non-TV devices into ids to query and local offline
 * entries, then requests update info and, for daily builds, gray upgrade info. On the main thread
 * applyGrayUpgrade fills in app and device details, and collectUpdateInfo rebuilds updateItems.
 * The list is finished asynchronously in the JaltaLorChecker callback, which runs buildUpdateList
 * and hands the lists to the view. Each UpdateItem wraps one version info and one ProgressJob,
 * reusing an unfinished job that JobManager holds for the same device id.
 */
package com.xiaomi.mico.module.update;

import logging.Logger;
import logging.Logs;

import Aa.AppUpgradeEvent;
import jaltalor.JaltaLorChecker;
import app.diagnostics.LogChannels;
import task.job.JobManager;
import task.job.ProgressJob;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.AppInfo;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdatePresenter {

    Logger log = Logs.forTag("MICO.update").build();
    private final UpdateView view;
    /**
     * Replaced on each check; hasUpdate, startPendingUpgrades and stopJobs act on whatever it
     * holds when they are called.
     */
    private ArrayList<UpdateItem> updateItems = new ArrayList<>();
    /**
     * Set from the server response in saveUpdateData and null before the first response; the build
     * steps below all read it.
     */
    private ThirdPartyResponse.UpdateData updateData;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
    }

    /**
     * This is the last step of a check and runs from the JaltaLorChecker callback. The view gets
     * items in this order: whippet devices, normal devices, the app, then the offline entries from
     * checkUpdate. updateItems also holds grouped devices, but onlineUpgradeItems leaves them out.
     */
    private void buildUpdateList(ArrayList<UpdateItem> onlineUpgradeItems, ArrayList<UpdateItem> result,
                                 List<ThirdPartyResponse.RomVersionInfo> whippetDevices) {

        addWhippetDevices(whippetDevices, onlineUpgradeItems);

        addNormalDevices(onlineUpgradeItems);

        UpdateItem appItem = new UpdateItem(updateData.appInfo);
        onlineUpgradeItems.add(appItem);
        updateItems.add(appItem);

        onlineUpgradeItems.addAll(result);
        updateItems.addAll(result);
        // Both view calls receive the full updateItems list, including grouped devices.
        view.onCheckComplete(updateData.conflict, updateItems);
        view.showUpdateList(updateData.conflict, updateItems, onlineUpgradeItems, updateData);
    }

    private void saveUpdateData(ThirdPartyResponse.UpdateResponse resp) {
        updateData = resp.data;
    }

    /**
     * Runs on the main thread. The gray response is null outside daily builds or when that request
     * failed, and then only the local app and device fields are filled.
     */
    private void applyGrayUpgrade(Context context, ArrayList<UpdateItem> result, ThirdPartyResponse.GrayUpgradeResponse grayUpgradeResp) {
        if (grayUpgradeResp != null) {
            ThirdPartyResponse.GrayUpdateInfo app = grayUpgradeResp.data.updateInfo;
            int versionCode = AppVersionUtil.getVersionCode(context);
            // Stays -1 when the version string does not parse, so the comparison below is false
            // and no app upgrade is offered. For example, installed code 1200 and gray version
            // "1250" set needUpgrade and copy the gray link, hash and size.
            int onlineVerionCode = -1;
            try {
                onlineVerionCode = Integer.parseInt(app.version);
            } catch (Exception e) {
                log.logFailure("parse app version error: " + app.version, e);
            }
            if (versionCode < onlineVerionCode) {
                updateData.appInfo.needUpgrade = true;
                ThirdPartyResponse.UpgradeInfo upgradeInfo = new ThirdPartyResponse.UpgradeInfo();
                upgradeInfo.changelogUrl = app.changelogUrl;
                // The channel comes from the installed app, not from the gray info.
                upgradeInfo.channel = AppInfo.getChannel(context);
                upgradeInfo.hash = app.hash;
                upgradeInfo.link = app.link;
                upgradeInfo.size = app.size;
                upgradeInfo.version = app.version;
                updateData.appInfo.upgradeInfo = upgradeInfo;
            }
        }
        // These app fields are set for every response. The device id APP becomes the JobManager
        // key of the app's job, since UpdateItem keys jobs by device id.
        updateData.appInfo.channel = AppInfo.getChannel(context);
        updateData.appInfo.deviceName = context.getString(R.string.update_app_device);
        updateData.appInfo.version = String.valueOf(AppVersionUtil.getVersionCode(context));
        updateData.appInfo.deviceId = "APP";
        // Devices known to MicoManager take their display name and forceOta capability from the
        // local device objects; offline ones are also logged.
        for (ThirdPartyResponse.RomVersionInfo romVersionInfo : updateData.deviceInfo) {
            if (romVersionInfo == null) {
                continue;
            }
            Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(romVersionInfo.deviceId);
            if (mico != null) {
                romVersionInfo.deviceName = mico.getDisplayName();
                romVersionInfo.forceOta = mico.hasCapability(MicoCapability.FORCE_OTA);
                if (mico.isOffline()) {
                    LogChannels.wirelessLogger.logMessage("getUpdateInfo offline: " + mico.name);
                }
            }
        }

        collectUpdateInfo(result);
    }

    private void onError(Throwable throwable) {
        log.logException(throwable);
        // On failure the view gets conflict false and a null list, and no update list is shown.
        view.onCheckComplete(false, null);
    }

    private void loadGroupDevices() {
        // ISyncListener is reset before the group items are fetched again for the new data.
        ISyncListener.getInstance().reset();
        List<Admin.DeviceGroupInfo> groups = MicoManager.getInstance().getGroupInfos();
        // Without groups, updateItems stays empty until the checker calls back.
        if (groups.isEmpty()) {
            return;
        }

        for (Admin.DeviceGroupInfo gi : groups) {
            List<UpdateItem> list = ISyncListener.getInstance().getGroupItems(gi.getMasterDeviceID(), updateData, gi);
            for (UpdateItem item : list) {
                if (item.getOnlineStatus() == UpdatePresenter.OnlineStatus.ONLINE) {
                    updateItems.add(item);
                }
            }
        }
    }

    private void addNormalDevices(ArrayList<UpdateItem> onlineUpgradeItems) {
        ISyncListener conf = ISyncListener.getInstance();
        for (ThirdPartyResponse.RomVersionInfo versionInfo : updateData.deviceInfo) {
            if (versionInfo == null) {
                log.logMessage("processNormalDevices romVersionInfo is null");
                continue;
            }
            Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(versionInfo.deviceId);
            // Whippet devices are added separately from the checker's list, and devices
            // MicoManager does not know are dropped.
            if (mico == null || MicoDeviceUtils.isWhippetDevice(mico)) {
                continue;
            }

            UpdateItem item = new UpdateItem(versionInfo);
            updateItems.add(item);
            // Grouped devices stay in updateItems for hasUpdate and startPendingUpgrades but are
            // left out of onlineUpgradeItems.
            if (!conf.isGroupedDevice(versionInfo.deviceId)) {
                onlineUpgradeItems.add(item);
            }
        }
    }

    private void addWhippetDevices(List<ThirdPartyResponse.RomVersionInfo> deviceInfo, ArrayList<UpdateItem> onlineUpgradeItems) {
        ISyncListener conf = ISyncListener.getInstance();
        for (ThirdPartyResponse.RomVersionInfo romVersionInfo : deviceInfo) {
            if (romVersionInfo == null) {
                log.logMessage("processWhippetDevices romVersionInfo is null");
                continue;
            }
            // Each checker entry takes its channel from the matching server entry before it is
            // wrapped.
            syncChannel(romVersionInfo);
            UpdateItem item = new UpdateItem(romVersionInfo);
            updateItems.add(item);
            if (!conf.isGroupedDevice(item.getDeviceId())) {
                onlineUpgradeItems.add(item);
            }
        }
    }

    /**
     * Cleans up leftover jobs of the previous list before replacing it. The new list is completed
     * later, in the JaltaLorChecker callback. Until then updateItems holds only the online group
     * members.
     */
    private void collectUpdateInfo(ArrayList<UpdateItem> result) {
        // Runs before updateItems is replaced, because afterwards the old items and their jobs are
        // no longer reachable from here.
        cancelPendingJobs();

        ArrayList<UpdateItem> onlineUpgradeItems = new ArrayList<>();
        updateItems = new ArrayList<>();
        loadGroupDevices();

        // buildUpdateList runs only when the checker calls back with the whippet devices it found.
        JaltaLorChecker.checkRomUpdates(MicoManager.getInstance().getMicoList(), this.updateData.deviceInfo, whippetDevices -> {
            buildUpdateList(onlineUpgradeItems, result, whippetDevices);
        });
    }

    private void cancelPendingJobs() {
        if (updateItems != null) {
            for (UpdateItem u : updateItems) {
                ProgressJob job = UpdateItem.jobOf(u);
                // Only ROM jobs are cleaned, and only those that JobManager no longer holds under
                // the device id, so a running upgrade is left alone.
                if (job instanceof RomUpgradeJob) {
                    RomUpgradeJob upgradeJob = (RomUpgradeJob) job;

                    String deviceId = u.getDeviceId();
                    if (!JobManager.getInstance().hasJob(deviceId)) {
                        upgradeJob.cleanUp();
                    }
                }
            }
        }
    }

    private void syncChannel(ThirdPartyResponse.RomVersionInfo romVersionInfo) {
        for (ThirdPartyResponse.RomVersionInfo item : updateData.deviceInfo) {
            // Stops at the first server entry with the same device id; without a match the channel
            // is unchanged. romVersionInfo.deviceId must not be null.
            if (romVersionInfo.deviceId.equals(item.deviceId)) {
                romVersionInfo.channel = item.channel;
                break;
            }
        }
    }

    /**
     * True when any current item still needs an upgrade; false with no list or an empty one.
     */
    public boolean hasUpdate() {
        if (updateItems != null) {
            for (UpdateItem updateItem : updateItems) {
                if (updateItem.needsUpgrade()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stopJobs() {
        cancelPendingJobs();
    }

    public void checkUpdate(final Context context) {
        view.showLoading();

        String versionName;
        try {
            // The version code, not the name, is sent; if the package lookup fails, "0" is sent
            // and the error reported.
            versionName = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            versionName = "0";
            Logs.reportException(e);
        }
        List<String> onlineDevices = new ArrayList<>();
        ArrayList<UpdateItem> offlineUpgradeItems = new ArrayList<UpdateItem>();
        List<Admin.Mico> micoList = MicoManager.getInstance().getAllMicoList();
        for (Admin.Mico mico : micoList) {
            // TVs are neither queried nor listed.
            if (mico.isTv()) {
                continue;
            }

            // Online devices and offline grouped devices are sent to the server. Offline ungrouped
            // devices get a local entry with needUpgrade false, so they are listed without an
            // upgrade offer.
            if (mico.isOnline()) {
                onlineDevices.add(mico.deviceID);
            } else if (!ISyncListener.getInstance().isGroupedDevice(mico.deviceID)) {
                ThirdPartyResponse.RomVersionInfo item = new ThirdPartyResponse.RomVersionInfo();
                item.deviceId = mico.deviceID;
                item.deviceName = mico.name;
                item.model = mico.hardware;
                item.version = mico.getRomVersion();
                item.needUpgrade = false;
                offlineUpgradeItems.add(new UpdateItem(item));
            } else {
                onlineDevices.add(mico.deviceID);
            }
        }
        String channel = AppInfo.getChannel(context);
        String userId = LoginManager.getInstance().getPassportInfo().getUserId();
        String lang = context.getResources().getConfiguration().locale.toString();
        LogChannels.debugLogger.logLine("onlineDevices : " + GsonUtil.toJson2(onlineDevices));

        // The update response is stored before the gray request. A failed gray request turns into
        // null, so the chain still reaches applyGrayUpgrade, while a failed update request goes to
        // onError. Results are handled on the Android main thread.
        ApiHelper.getUpdateInfo(channel, versionName, userId, lang, onlineDevices)
                .doOnNext(response -> saveUpdateData(response))
                .flatMap(resp -> AppInfo.isDailyBuild ? ApiHelper.getDailyAppUpgradeInfo(null, null, null, "", "")
                        .onErrorResumeNext(throwable -> {
                            return rx.Observable.just(null);
                        })
                        : rx.Observable.just(null)
                ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> applyGrayUpgrade(context, offlineUpgradeItems, resp),
                        throwable -> onError(throwable));
    }

    /**
     * Starts every current item that needs an upgrade and has not been turned off through
     * setEnabled(false).
     */
    public void startPendingUpgrades() {
        if (updateItems == null || updateItems.isEmpty()) {
            return;
        }

        for (UpdateItem updateItem : updateItems) {
            if (updateItem.needsUpgrade() && updateItem.isEnabled()) {
                updateItem.startUpgrade();
            }
        }
    }

    public enum OnlineStatus {
        ONLINE,
        OFFLINE
    }

    public enum UpdateType {
        APP,
        ROM,
    }

    /**
     * Pairs one version info with the ProgressJob that upgrades it; jobs and equality are both
     * keyed by device id.
     */
    public static class UpdateItem {
        private final ThirdPartyResponse.VersionInfo versionInfo;
        private ProgressJob job;
        private boolean enabled = true;

        public UpdateItem(ThirdPartyResponse.VersionInfo versionInfo) {
            this.versionInfo = versionInfo;

            // An unfinished job already registered for this device id is reused, so a new list
            // picks up a running upgrade; a finished one is dropped and a fresh job is made.
            String jobKey = getJobKey();
            if (JobManager.getInstance().hasJob(jobKey)) {
                job = (ProgressJob) JobManager.getInstance().getJob(jobKey);
                if (job.isFinished()) {
                    LogChannels.debugLogger.logLine("mJob.isFinished()");
                    job = null;
                }
            }
            if (job == null) {
                // Version info that is not ROM info must be AppVersionInfo, or the cast fails.
                if (versionInfo instanceof ThirdPartyResponse.RomVersionInfo) {
                    LogChannels.debugLogger.logLine("new RomUpgradeJob");
                    job = new RomUpgradeJob(versionInfo.deviceId, (ThirdPartyResponse.RomVersionInfo) versionInfo);
                } else {
                    job = new AppUpgradeEvent((ThirdPartyResponse.AppVersionInfo) versionInfo, true);
                }
            }
        }

        /**
         * Package-level access used by cancelPendingJobs.
         */
        static ProgressJob jobOf(UpdateItem item) {
            return item.job;
        }

        private String getJobKey() {
            return versionInfo.deviceId;
        }

        public String getChannel() {
            return versionInfo.channel;
        }

        public String getVersionText() {
            if (getUpdateType() == UpdateType.APP) {
                // App versions go through AppVersionUtil.formatVersion with 1000; ROM versions use
                // the info's own display text.
                return AppVersionUtil.formatVersion(versionInfo.version, 1000);
            } else {
                return versionInfo.getShowVersion();
            }
        }

        public String getDeviceId() {
            return versionInfo.deviceId;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof UpdateItem) {
                return versionInfo.deviceId.equals(((UpdateItem) o).versionInfo.deviceId);
            }
            return false;
        }

        public String getDeviceName(Context context) {
            return versionInfo.deviceName;
        }

        /**
         * The app always counts as online, and a device missing from MicoManager's full list
         * counts as offline.
         */
        public OnlineStatus getOnlineStatus() {
            if (versionInfo instanceof ThirdPartyResponse.AppVersionInfo) {
                return OnlineStatus.ONLINE;
            } else {
                Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(versionInfo.deviceId);
                if (mico != null) {
                    if (mico.isOnline()) {
                        return OnlineStatus.ONLINE;
                    } else {
                        return OnlineStatus.OFFLINE;
                    }
                }
                return OnlineStatus.OFFLINE;
            }
        }

        public UpdateType getUpdateType() {
            if (versionInfo instanceof ThirdPartyResponse.AppVersionInfo) {
                return UpdateType.APP;
            }
            return UpdateType.ROM;
        }

        public ProgressJob getJob() {
            return job;
        }

        public ThirdPartyResponse.VersionInfo getVersionInfo() {
            return versionInfo;
        }

        public boolean needsUpgrade() {
            // Only ROM items are throttled, and app items skip the preference check. With a stored
            // time of 1,000,000 ms and now 1,200,000, the sum 1,300,000 is not <= now, so the item
            // does not need an upgrade; with no stored time (0) the check passes.
            boolean hasNotDoUpgrade = true;
            if (versionInfo instanceof ThirdPartyResponse.RomVersionInfo) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MicoApplication.globalContext);
                long tLastDoUpgrade = prefs.getLong("ROM_UPDATE_" + getDeviceId(), 0);
                // A ROM upgrade started within the last five minutes counts as already done.
                hasNotDoUpgrade = (tLastDoUpgrade + 5 * 60 * 1000) <= System.currentTimeMillis();
            }
            LogChannels.debugLogger.logLine("hasUpdate hasNotDoUpgrade: " + hasNotDoUpgrade
                    + ", needUpgrade: " + versionInfo.needUpgrade
                    + ", isUpdating: " + isUpdating()
                    + ", jobStatus: " + getJob().getStatus());
            // Also false while JobManager holds a job under the key or the job is in status 3.
            return hasNotDoUpgrade && versionInfo.needUpgrade && !isUpdating() && getJob().getStatus() != 3;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /** A ROM item of a model whose power is checked before its upgrade (L09B, M03A, K03, OH27). */
        public boolean needPowerCheck() {
            return versionInfo instanceof ThirdPartyResponse.RomVersionInfo
                    && java.util.Arrays.asList("L09B", "M03A", "K03", "OH27").contains(versionInfo.model);
        }

        public boolean isUpdating() {
            // True when JobManager holds any job under this device id, not necessarily this item's
            // own job.
            String jobKey = getJobKey();
            return JobManager.getInstance().hasJob(jobKey);
        }

        public void setEnabled(boolean enable) {
            this.enabled = enable;
        }

        public void startUpgrade() {
            // The job is added only when JobManager has none under this key, but an UpgradeEvent
            // is posted on every call.
            if (!JobManager.getInstance().hasJob(getJobKey())) {
                JobManager.getInstance().addJob(job);
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new UpgradeEvent(this));
        }
    }

    public interface UpdateView {
        /**
         * Gets false and null when the check fails; otherwise it gets the server's conflict flag
         * and the full item list.
         */
        void onCheckComplete(boolean conflict, List<UpdateItem> result);

        void showLoading();

        void showUpdateList(boolean conflict, List<UpdateItem> updateItems, List<UpdateItem> result, ThirdPartyResponse.UpdateData updateData);
    }
}
