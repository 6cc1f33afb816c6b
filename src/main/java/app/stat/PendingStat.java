/*
 * Base for statistics records kept in the stat table and sent later. uploadAll loads every row,
 * turns each type-1 row into a FeeStat through fromRecord and calls send on it, while submitAsync
 * posts send to the main thread.
 */
package app.stat;

import app.bus.RxHelper;
import app.core.WelriTecManager;
import app.database.DatabaseManager;

import db.dao.StatDB;
import db.dao.StatDBDao;

public abstract class PendingStat {
    long rowId;
    long timestamp;

    private static PendingStat fromRecord(StatDB dao) {
        if (dao == null) {
            return null;
        }
        // Rows of any other type are skipped.
        if (dao.getType().intValue() != 1) {
            return null;
        }
        PendingStat stat = new FeeStat();
        stat.loadFrom(dao);
        return stat;
    }

    abstract void loadFrom(StatDB statDB);

    public abstract void send();

    public void submitAsync() {
        RxHelper.runOnMainThread(() -> send());
    }

    static StatDBDao statDao() {
        return DatabaseManager.getDaoSession(WelriTecManager.getInstance().getApplication()).getStatDBDao();
    }

    public static void uploadAll() {
        for (StatDB dao : statDao().loadAll()) {
            PendingStat stat = fromRecord(dao);
            if (stat != null) {
                stat.send();
            }
        }
    }
}
