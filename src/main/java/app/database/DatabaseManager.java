/*
 * Holds one process-wide DaoMaster and DaoSession for the database file "miliaosdk", each created
 * lazily on first request. Every static method here is synchronized, so all access goes through
 * the class lock.
 */
package app.database;

import app.core.WelriTecManager;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import db.dao.DaoMaster;
import db.dao.DaoSession;

public abstract class DatabaseManager {

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Empties five tables through the shared session; holding the class lock keeps getDaoSession
     * calls from other threads waiting until all five deleteAll calls finish.
     */
    public synchronized static void clearAll() {
        DatabaseManager.getDaoSession(WelriTecManager.getInstance().getContext()).getCallLogDao().deleteAll();
        DatabaseManager.getDaoSession(WelriTecManager.getInstance().getContext()).getCallUserDao().deleteAll();
        DatabaseManager.getDaoSession(WelriTecManager.getInstance().getContext()).getStatDBDao().deleteAll();
        DatabaseManager.getDaoSession(WelriTecManager.getInstance().getContext()).getOwnUserInfoDao().deleteAll();
        DatabaseManager.getDaoSession(WelriTecManager.getInstance().getContext()).getUserAccountDao().deleteAll();
    }

    /**
     * Only the first call's context is used; getWritableDatabase is where SQLiteOpenHelper runs
     * onCreate or onUpgrade.
     */
    private static synchronized DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            SQLiteOpenHelper helper = new DatabaseHelper(context, "miliaosdk", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }
}
