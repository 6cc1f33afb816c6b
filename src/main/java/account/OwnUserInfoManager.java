/*
 * Caches the signed-in user's own profile (nickname, avatar, device details) in memory and in a
 * one-row table. init reads the stored row, and when none exists for a logged-in account it
 * fetches from the server, either now or after the next Drariro login or connect event. Getters
 * return the cached value, or a blank default after starting the same fetch-or-wait path, so early
 * reads get "", null or 0 until a sync lands. syncOwnInfo fetches through UserInfoApi for the uuid
 * held by AccountManager2, copies the reply into a new record and saves it. The uid and Xiaomi id
 * getters skip the cache and read AccountManager2 directly.
 */
package account;

import app.bus.DrariroConnectEvent;
import app.bus.DrariroLoginEvent;
import app.bus.RxHelper;
import app.bus.Subscriptions;
import app.core.WelriTecManager;
import app.database.DatabaseManager;
import app.drariro.adapter.DrariroAdapter;
import db.dao.OwnUserInfo;
import db.dao.OwnUserInfoDao;

import com.xiaomi.channel.welritec.proto.Account.GetUserInfoC2sRsp;
import com.xiaomi.channel.welritec.proto.Account.UserInfo;
import com.xiaomi.channel.welritec.utils.LogUtil;

import java.util.List;

public class OwnUserInfoManager {

    /**
     * Built eagerly, so the application from WelriTecManager must exist before this class is first
     * used.
     */
    private static final OwnUserInfoManager instance = new OwnUserInfoManager();

    /**
     * Volatile because the getters read it while syncOwnInfo replaces it from inside
     * RxHelper.runAllSafely, which may run on another thread.
     */
    private volatile OwnUserInfo ownUserInfo;

    private OwnUserInfoDao ownUserInfoDao;

    /**
     * Guards syncOwnInfo against starting a second fetch while one is marked in progress.
     */
    private boolean syncing = false;

    private OwnUserInfoManager() {

        ownUserInfoDao = DatabaseManager.getDaoSession(WelriTecManager.getInstance().getApplication()).getOwnUserInfoDao();
    }

    public static OwnUserInfoManager getInstance() {
        return instance;
    }

    public static GetUserInfoC2sRsp fetchUserInfo() {
        // Takes the target uid from AccountManager2, so with no account it asks for uid 0.
        return UserInfoApi.getUserInfo(AccountManager2.getInstance().getUuid());
    }

    /**
     * Uses the stored row if present; otherwise, for a logged-in account, syncs now or waits for
     * Drariro login or connection.
     */
    private void loadFromDb() {
        LogUtil.warn("MyUserInfoManager", "initFromDb");
        // A single row is enough because writeToDb clears the table before inserting.
        List<OwnUserInfo> infos = ownUserInfoDao.queryBuilder().limit(1).list();
        if (infos != null && !infos.isEmpty()) {
            ownUserInfo = infos.get(0);
        } else {
            if (AccountManager2.getInstance().isLoggedIn()) {
                LogUtil.warn("MyUserInfoManager", "has account but no user info");
                // Both conditions must hold to sync now; otherwise one-shot listeners wait for
                // whichever Drariro event comes first.
                if (DrariroAdapter.getInstance().isLogined() && DrariroAdapter.getInstance().isConnected()) {
                    syncOwnInfo();
                } else {
                    Subscriptions.getInstance().subscribeTo(DrariroLoginEvent.class, (event) -> {
                        // Rechecked when the event fires, so a profile already loaded by the other
                        // listener or a getter is not fetched again.
                        if (event.loggedIn && ownUserInfo == null) {
                            RxHelper.runOnMainThread(() -> {
                                syncOwnInfo();
                            });
                        }
                    }).once().tag("syncOwnInfo").register();

                    Subscriptions.getInstance().subscribeTo(DrariroConnectEvent.class, (event) -> {
                        if (event.connected && ownUserInfo == null) {
                            RxHelper.runOnMainThread(() -> {
                                syncOwnInfo();
                            });
                        }
                    }).once().tag("syncOwnInfo").register();
                }
            }
        }
    }

    private boolean needsSync() {
        // No account, or uuid 0, means there is nothing to fetch for.
        if (AccountManager2.getInstance().getUuid() == 0l) {
            return false;
        }
        // For example, with account uuid 42 a cached record with uid 42 needs no sync, while uid 7
        // or no record does.
        if (ownUserInfo == null || ownUserInfo.getUid() != AccountManager2.getInstance().getUuid()) {
            return true;
        }
        return false;
    }

    public void clear() {
        // Memory only; the stored row stays and comes back on the next init.
        ownUserInfo = null;
    }

    public String getAvatar() {
        if (ownUserInfo != null) {
            return ownUserInfo.getAvatar();
        }

        LogUtil.debug("MyUserInfoManager", "getAvatar null");
        syncIfNeeded();
        return "";
    }

    public String getBrand() {
        if (ownUserInfo != null) {
            return ownUserInfo.getBrand();
        }
        LogUtil.debug("MyUserInfoManager", "getBrand null");
        syncIfNeeded();
        // Brand, factory and model return null when missing, while the nickname, avatar and device
        // name return "".
        return null;
    }

    public int getCategory() {
        if (ownUserInfo != null) {
            return ownUserInfo.getCategory();
        }
        LogUtil.debug("MyUserInfoManager", "getCategory null");
        syncIfNeeded();
        return 0;
    }

    public String getDeviceName() {
        if (ownUserInfo != null) {
            return ownUserInfo.getDeviceName();
        }

        LogUtil.debug("MyUserInfoManager", "getDeviceName null");
        syncIfNeeded();
        return "";
    }

    public int getDeviceType() {
        if (ownUserInfo != null) {
            return ownUserInfo.getDeviceType();
        }
        LogUtil.debug("MyUserInfoManager", "getDeviceType null");
        syncIfNeeded();
        return 0;
    }

    public String getFactory() {
        if (ownUserInfo != null) {
            return ownUserInfo.getFactory();
        }
        LogUtil.debug("MyUserInfoManager", "getFactory null");
        syncIfNeeded();
        return null;
    }

    public long getAccountXiaomiId() {
        return AccountManager2.getInstance().getXiaomiId();
    }

    public String getModel() {
        if (ownUserInfo != null) {
            return ownUserInfo.getModel();
        }

        LogUtil.debug("MyUserInfoManager", "getModel null");
        syncIfNeeded();
        return null;
    }

    public String getNickname() {
        if (ownUserInfo != null) {
            return ownUserInfo.getNickname();
        }
        LogUtil.debug("MyUserInfoManager", "getNickname null");
        syncIfNeeded();
        return "";
    }

    public long getUid() {
        return AccountManager2.getInstance().getUuid();
    }

    public void init() {
        loadFromDb();
    }

    public void syncOwnInfo() {
        LogUtil.warn("MyUserInfoManager", "syncOwnInfo");
        if (syncing) {
            LogUtil.debug("MyUserInfoManager", "syncOwnInfo is syncing, return");
            return;
        }
        syncing = true;
        // The fields are copied only when the reply has ret code 0; a failed reply keeps the old
        // profile and logs.
        RxHelper.runAllSafely(() -> {
            GetUserInfoC2sRsp rsp = fetchUserInfo();
            if (rsp != null && rsp.getRetCode() == 0) {
                // A fresh record replaces the cached one rather than updating it.
                ownUserInfo = new OwnUserInfo();
                UserInfo info = rsp.getUserInfo();
                ownUserInfo.setXiaomiId(info.getMid());
                ownUserInfo.setNickname(info.getNickname());
                ownUserInfo.setDeviceName(info.getDeviceName());
                ownUserInfo.setAvatar(info.getAvatar());
                ownUserInfo.setDeviceType(info.getDevice().getDeviceType());
                ownUserInfo.setFactory(info.getDevice().getDeviceFactory());
                ownUserInfo.setBrand(info.getDevice().getDeviceBrand());
                ownUserInfo.setModel(info.getDevice().getDeviceModel());
                ownUserInfo.setCategory(info.getDevice().getDeviceCategory());
                writeToDb();

            } else {
                LogUtil.warn("MyUserInfoManager", "syncOwnInfo rsp == null || rsp.getRetCode() != 0");
            }
        });
        // Cleared right after runAllSafely returns, whether or not the block inside has finished.
        syncing = false;

    }

    public void writeToDb() {
        LogUtil.warn("MyUserInfoManager", "writeToDb");
        if (ownUserInfo != null) {
            // Deleting first keeps the table at a single row for loadFromDb.
            ownUserInfoDao.deleteAll();
            ownUserInfoDao.insertOrReplace(ownUserInfo);
        }
    }

    private void syncIfNeeded() {
        if (!needsSync()) {
            return;
        }
        LogUtil.warn("MyUserInfoManager", "should sync");
        if (DrariroAdapter.getInstance().isLogined() && DrariroAdapter.getInstance().isConnected()) {
            RxHelper.runOnMainThread(() -> {
                syncOwnInfo();
            });
        } else {
            Subscriptions.getInstance().subscribeTo(DrariroLoginEvent.class, (event) -> {
                // Uses needsSync instead of a null check, so a cached profile for another uid also
                // starts a fetch.
                if (event.loggedIn && needsSync()) {
                    RxHelper.runOnMainThread(() -> {
                        syncOwnInfo();
                    });
                }
            }).once().tag("syncOwnInfo").register();

            Subscriptions.getInstance().subscribeTo(DrariroConnectEvent.class, (event) -> {
                if (event.connected && needsSync()) {
                    RxHelper.runOnMainThread(() -> {
                        syncOwnInfo();
                    });
                }
            }).once().tag("syncOwnInfo").register();
        }
    }

}
