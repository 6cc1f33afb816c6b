/*
 * Maps OwnUserInfo objects to and from the OWN_USER_INFO table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an object into a prepared
 * statement, and the two readEntity methods build or refresh an object from a cursor row. All of
 * them share one column order: column index i is bound at statement position i + 1 and read at
 * cursor offset + i. A change to a column has to be made in the same place in Properties,
 * createTable, bindValues and both readEntity methods.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OWN_USER_INFO".
 */
public class OwnUserInfoDao extends AbstractDao<OwnUserInfo, Long> {

    /**
     * The table name, matching the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "OWN_USER_INFO";

    /** Properties of entity OwnUserInfo, in column order. */
    public static class Properties {
        /**
         * The first argument is the column index used by the cursor reads. For example, Nickname
         * has index 3, so it is read at offset + 3 and bound at position 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property XiaomiId = new Property(2, long.class, "xiaomiId", false, "XIAOMI_ID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property DeviceName = new Property(5, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(6, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Factory = new Property(7, String.class, "factory", false, "FACTORY");
        public final static Property Brand = new Property(8, String.class, "brand", false, "BRAND");
        public final static Property Model = new Property(9, String.class, "model", false, "MODEL");
        public final static Property Category = new Property(10, int.class, "category", false, "CATEGORY");
    }

    public OwnUserInfoDao(DaoConfig config) {
        super(config);
    }

    public OwnUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left in place instead of making execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite give each new row an id larger than any used before in this
        // table, so ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "'OWN_USER_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UID' INTEGER NOT NULL," + // 1: uid
                "'XIAOMI_ID' INTEGER NOT NULL," + // 2: xiaomiId
                "'NICKNAME' TEXT," + // 3: nickname
                "'AVATAR' TEXT," + // 4: avatar
                "'DEVICE_NAME' TEXT," + // 5: deviceName
                "'DEVICE_TYPE' INTEGER NOT NULL," + // 6: deviceType
                "'FACTORY' TEXT," + // 7: factory
                "'BRAND' TEXT," + // 8: brand
                "'MODEL' TEXT," + // 9: model
                "'CATEGORY' INTEGER NOT NULL);"); // 10: category
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without the IF EXISTS clause, dropping a missing table makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OWN_USER_INFO'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OwnUserInfo entity) {
        // The statement is reused across entities, so old bindings are cleared first. Otherwise a
        // null field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound position stays NULL, so a new object without an id gets its key from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields cannot be null, so they are bound unconditionally, which satisfies
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getXiaomiId());
        String nickname = entity.getNickname();
        // Each nullable String is bound only when set; otherwise its column becomes NULL.
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(6, deviceName);
        }
        stmt.bindLong(7, entity.getDeviceType());
        String factory = entity.getFactory();
        if (factory != null) {
            stmt.bindString(8, factory);
        }
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(9, brand);
        }
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(10, model);
        }
        stmt.bindLong(11, entity.getCategory());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OwnUserInfo readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns are read without an isNull check, while each nullable column is
        // checked first so that NULL becomes a Java null rather than a default value.
        return new OwnUserInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // uid
                cursor.getLong(offset + 2), // xiaomiId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceName
                cursor.getInt(offset + 6), // deviceType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // factory
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brand
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // model
                cursor.getInt(offset + 10) // category
        );
    }

    @Override
    public void readEntity(Cursor cursor, OwnUserInfo entity, int offset) {
        // Refreshes an existing object in place with the same column reads as the method above, so
        // references to that object see the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setXiaomiId(cursor.getLong(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceType(cursor.getInt(offset + 6));
        entity.setFactory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrand(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCategory(cursor.getInt(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(OwnUserInfo entity, long rowId) {
        // rowId is the value returned by the SQLite insert. Storing it lets a later update or
        // delete of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OwnUserInfo entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
