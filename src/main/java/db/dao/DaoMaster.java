package db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the call database (schema version 6): creates and drops the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CallLogDao.createTable(db, ifNotExists);
        CallUserDao.createTable(db, ifNotExists);
        StatDBDao.createTable(db, ifNotExists);
        OwnUserInfoDao.createTable(db, ifNotExists);
        UserAccountDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CallLogDao.dropTable(db, ifExists);
        CallUserDao.dropTable(db, ifExists);
        StatDBDao.dropTable(db, ifExists);
        OwnUserInfoDao.dropTable(db, ifExists);
        UserAccountDao.dropTable(db, ifExists);
    }

    /** Opens the database and creates every table on first use; upgrades are the subclass's. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CallLogDao.class);
        registerDaoClass(CallUserDao.class);
        registerDaoClass(StatDBDao.class);
        registerDaoClass(OwnUserInfoDao.class);
        registerDaoClass(UserAccountDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
