/*
 * Opens the app's greenDAO-managed SQLite database and migrates its schema when the stored version
 * is lower than the new one. onUpgrade builds four steps, one for each version boundary, and hands
 * them to RxHelper.runAllSafely. Each step tests oldVersion and newVersion itself, so only the
 * boundaries that were crossed do any work. A step either adds a column through
 * alterTableAddColumn or, when that fails, drops and recreates the table, which loses the table's
 * rows.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.channel.welritec.utils.LogUtil;

import db.dao.CallLogDao;
import db.dao.CallUserDao;
import db.dao.DaoMaster;
import db.dao.OwnUserInfoDao;
import db.dao.StatDBDao;

import app.bus.RxHelper;

public class DatabaseHelper extends DaoMaster.OpenHelper {

    /**
     * Protected, so it is built from inside this package, as DatabaseManager does, or by a
     * subclass.
     */
    protected DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Builds a plain ALTER statement; ("CALL_USER", "X", "''") gives alter table CALL_USER add
     * column X DEFAULT '';, so defaultValue must already be an SQL literal.
     */
    private static String alterTableAddColumn(String tableName, String columnName, String defaultValue) {
        return "alter table " + tableName + " add column " + columnName + " DEFAULT " + defaultValue + ";";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.warn("DBHelper", "onUpgrade old = " + oldVersion + " new = " + newVersion);

        RxHelper.runAllSafely(
                () -> {
                    // Crossing version 2 or 3 rebuilds both call tables from scratch; 1→6 and 2→3
                    // both match, while 3→6 does not.
                    if (oldVersion < 2 && newVersion >= 2 || oldVersion < 3 && newVersion >= 3) {
                        CallLogDao.dropTable(db, true);
                        CallLogDao.createTable(db, false);
                        CallUserDao.dropTable(db, true);
                        CallUserDao.createTable(db, false);
                    }
                },
                () -> {
                    if (oldVersion < 4 && newVersion >= 4) {
                        // If the ALTER throws, the catch drops and recreates the table, which
                        // gives the new column at the cost of the existing rows.
                        try {
                            db.execSQL(alterTableAddColumn("CALL_USER", CallUserDao.Properties.DeviceName.columnName, "''"));
                        } catch (Exception e) {
                            CallUserDao.dropTable(db, true);
                            CallUserDao.createTable(db, false);
                        }

                        try {
                            db.execSQL(alterTableAddColumn("OWN_USER_INFO", OwnUserInfoDao.Properties.DeviceName.columnName, "''"));
                        } catch (Exception e) {
                            OwnUserInfoDao.dropTable(db, true);
                            OwnUserInfoDao.createTable(db, false);
                        }
                    }
                },
                () -> {
                    if (oldVersion < 5 && newVersion >= 5) {
                        try {
                            db.execSQL(alterTableAddColumn("CALL_LOG", CallLogDao.Properties.ShowUserId.columnName, "''"));
                        } catch (Exception e) {
                            CallLogDao.dropTable(db, true);
                            CallLogDao.createTable(db, false);
                        }
                    }
                },
                () -> {
                    if (oldVersion < 6 && newVersion >= 6) {
                        // The true flag is greenDAO's if-not-exists option, so this step does not
                        // fail when the table is already present.
                        StatDBDao.createTable(db, true);
                    }
                }
        );
    }
}
