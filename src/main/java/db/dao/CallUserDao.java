/*
 * Maps CallUser objects to rows of the CALL_USER table through greenDAO's AbstractDao with no
 * primary key, so the three key hooks all return null. createTable and dropTable manage the
 * schema. bindValues writes an entity's eleven fields into a statement, and the two readEntity
 * methods rebuild an entity from a cursor in the column order that Properties lists.
 * _queryCallLog_CallUsers builds one shared query on LOG_ID the first time it is needed and runs a
 * copy of it for the calling thread.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table "CALL_USER": the peers of each {@link CallLog}, one row for each peer of a log
 * (the pair LOG_ID, UUID is unique, so insertOrReplace replaces that peer's row).
 */
public class CallUserDao extends AbstractDao<CallUser, Void> {

    public static final String TABLENAME = "CALL_USER";

    /** Properties of entity CallUser, in column order. */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset, and one less than its statement bind index;
         * MiId has ordinal 4, so it is read at offset + 4 and bound at index 5.
         */
        public final static Property LogId = new Property(0, String.class, "logId", false, "LOG_ID");
        public final static Property Uuid = new Property(1, long.class, "uuid", false, "UUID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property MiId = new Property(4, Long.class, "miId", false, "MI_ID");
        public final static Property DeviceName = new Property(5, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(6, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceFactory = new Property(7, String.class, "deviceFactory", false, "DEVICE_FACTORY");
        public final static Property DeviceBrand = new Property(8, String.class, "deviceBrand", false, "DEVICE_BRAND");
        public final static Property DeviceModel = new Property(9, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceCategory = new Property(10, Integer.class, "deviceCategory", false, "DEVICE_CATEGORY");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    /**
     * Built on first use, then reused; creation is guarded by this DAO's monitor.
     */
    private Query<CallUser> callLog_CallUsersQuery;

    public CallUserDao(DaoConfig config) {
        super(config);
    }

    public CallUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the index, so with ifNotExists true a repeated call leaves table
        // and index alone, while with false it fails on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CALL_USER' (" + //
                "'LOG_ID' TEXT NOT NULL ," + // 0: logId
                "'UUID' INTEGER NOT NULL ," + // 1: uuid
                "'NICK_NAME' TEXT," + // 2: nickName
                "'AVATAR' TEXT," + // 3: avatar
                "'MI_ID' INTEGER," + // 4: miId
                "'DEVICE_NAME' TEXT," + // 5: deviceName
                "'DEVICE_TYPE' INTEGER," + // 6: deviceType
                "'DEVICE_FACTORY' TEXT," + // 7: deviceFactory
                "'DEVICE_BRAND' TEXT," + // 8: deviceBrand
                "'DEVICE_MODEL' TEXT," + // 9: deviceModel
                "'DEVICE_CATEGORY' INTEGER);"); // 10: deviceCategory
        // The unique index on (LOG_ID, UUID) makes a second plain insert for the same log and uuid
        // fail with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CALL_USER_LOG_ID_UUID ON CALL_USER (LOG_ID,UUID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CALL_USER'");
    }

    @Override
    protected void attachEntity(CallUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CallUser entity) {
        // Clearing first matters because nullable fields are bound only when non-null: a skipped
        // index reads as NULL instead of keeping the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
        // logId and uuid are bound unconditionally, matching their NOT NULL columns;
        // SQLiteStatement.bindString rejects null, so logId must be set before writing.
        stmt.bindString(1, entity.getLogId());
        stmt.bindLong(2, entity.getUuid());
        bindString(stmt, 3, entity.getNickName());
        bindString(stmt, 4, entity.getAvatar());
        Long miId = entity.getMiId();
        if (miId != null) {
            stmt.bindLong(5, miId);
        }
        bindString(stmt, 6, entity.getDeviceName());
        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(7, deviceType);
        }
        bindString(stmt, 8, entity.getDeviceFactory());
        bindString(stmt, 9, entity.getDeviceBrand());
        bindString(stmt, 10, entity.getDeviceModel());
        Integer deviceCategory = entity.getDeviceCategory();
        if (deviceCategory != null) {
            stmt.bindLong(11, deviceCategory);
        }
    }

    /**
     * Skips null so the column stays NULL after clearBindings, since SQLiteStatement.bindString
     * does not accept null.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for any cursor row, because the table has no primary-key column to read.
        return null;
    }

    @Override
    public CallUser readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this also works for a CallUser that starts
        // partway through a row; nullable columns are checked with isNull first so NULL comes back
        // as null rather than as 0.
        return new CallUser( //
                cursor.getString(offset + 0), // logId
                cursor.getLong(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // miId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceName
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // deviceType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceFactory
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceBrand
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceModel
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // deviceCategory
        );
    }

    @Override
    public void readEntity(Cursor cursor, CallUser entity, int offset) {
        // Builds a temporary CallUser and copies all eleven of its fields into entity, so the
        // caller's object is kept while every field, nulls included, is overwritten.
        CallUser read = readEntity(cursor, offset);
        entity.setLogId(read.getLogId());
        entity.setUuid(read.getUuid());
        entity.setNickName(read.getNickName());
        entity.setAvatar(read.getAvatar());
        entity.setMiId(read.getMiId());
        entity.setDeviceName(read.getDeviceName());
        entity.setDeviceType(read.getDeviceType());
        entity.setDeviceFactory(read.getDeviceFactory());
        entity.setDeviceBrand(read.getDeviceBrand());
        entity.setDeviceModel(read.getDeviceModel());
        entity.setDeviceCategory(read.getDeviceCategory());
    }

    @Override
    protected Void updateKeyAfterInsert(CallUser entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(CallUser entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "callUsers" to-many relationship of CallLog. */
    public List<CallUser> _queryCallLog_CallUsers(String logId) {
        // Building under the lock ensures that only one query is created even when two threads
        // arrive at once; the value given to eq here is overwritten by setParameter(0, logId) on
        // every call.
        synchronized (this) {
            if (callLog_CallUsersQuery == null) {
                QueryBuilder<CallUser> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.LogId.eq(null));
                callLog_CallUsersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the shared query, so setting
        // parameter 0 to logId cannot clash with a concurrent call from another thread.
        Query<CallUser> query = callLog_CallUsersQuery.forCurrentThread();
        query.setParameter(0, logId);
        return query.list();
    }
}
