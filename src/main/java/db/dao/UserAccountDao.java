/*
 * Maps UserAccount objects to and from the USER_ACCOUNT table for greenDAO's AbstractDao. It uses
 * the same positional scheme as the other DAOs: column index i is bound at position i + 1 and read
 * at cursor offset + i. The boolean flag is stored as an INTEGER of 0 or 1 and converted in
 * bindValues and in both readEntity methods. A change to a column has to be made in the same place
 * in Properties, createTable, bindValues and the readers.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_ACCOUNT".
 */
public class UserAccountDao extends AbstractDao<UserAccount, Long> {

    /**
     * Matches the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_ACCOUNT";

    /** Properties of entity UserAccount, in column order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, long.class, "uuid", false, "UUID");
        public final static Property XiaomiId = new Property(2, long.class, "xiaomiId", false, "XIAOMI_ID");
        public final static Property XiaomiServiceToken = new Property(3, String.class, "xiaomiServiceToken", false, "XIAOMI_SERVICE_TOKEN");
        public final static Property ServiceToken = new Property(4, String.class, "serviceToken", false, "SERVICE_TOKEN");
        public final static Property SecurityKey = new Property(5, String.class, "securityKey", false, "SECURITY_KEY");
        public final static Property PassToken = new Property(6, String.class, "passToken", false, "PASS_TOKEN");
        /**
         * Declared boolean here, but the column is an INTEGER, since SQLite has no boolean type.
         */
        public final static Property NeedFillUserInfo = new Property(7, boolean.class, "needFillUserInfo", false, "NEED_FILL_USER_INFO");
        public final static Property LoginStatus = new Property(8, int.class, "loginStatus", false, "LOGIN_STATUS");
    }

    public UserAccountDao(DaoConfig config) {
        super(config);
    }

    public UserAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, an existing table is kept instead of making execSQL fail.
        // AUTOINCREMENT keeps new ids above every id used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "'USER_ACCOUNT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UUID' INTEGER NOT NULL," + // 1: uuid
                "'XIAOMI_ID' INTEGER NOT NULL," + // 2: xiaomiId
                "'XIAOMI_SERVICE_TOKEN' TEXT," + // 3: xiaomiServiceToken
                "'SERVICE_TOKEN' TEXT," + // 4: serviceToken
                "'SECURITY_KEY' TEXT," + // 5: securityKey
                "'PASS_TOKEN' TEXT," + // 6: passToken
                "'NEED_FILL_USER_INFO' INTEGER NOT NULL," + // 7: needFillUserInfo
                "'LOGIN_STATUS' INTEGER NOT NULL);"); // 8: loginStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_ACCOUNT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserAccount entity) {
        // Clearing first stops a skipped null string from keeping the previous entity's value at
        // its position.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unset id leaves position 1 NULL, so SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uuid and xiaomiId are primitives and always bound, which satisfies their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getUuid());
        stmt.bindLong(3, entity.getXiaomiId());
        String xiaomiServiceToken = entity.getXiaomiServiceToken();
        if (xiaomiServiceToken != null) {
            stmt.bindString(4, xiaomiServiceToken);
        }
        String serviceToken = entity.getServiceToken();
        if (serviceToken != null) {
            stmt.bindString(5, serviceToken);
        }
        String securityKey = entity.getSecurityKey();
        if (securityKey != null) {
            stmt.bindString(6, securityKey);
        }
        String passToken = entity.getPassToken();
        if (passToken != null) {
            stmt.bindString(7, passToken);
        }
        // Encodes the flag as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getNeedFillUserInfo() ? 1L : 0L);
        stmt.bindLong(9, entity.getLoginStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAccount readEntity(Cursor cursor, int offset) {
        // The flag is decoded as true for any non-zero value; for example, a stored 2 reads back
        // as true, and the next bindValues writes it as 1.
        return new UserAccount( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // uuid
                cursor.getLong(offset + 2), // xiaomiId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xiaomiServiceToken
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serviceToken
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // securityKey
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // passToken
                cursor.getShort(offset + 7) != 0, // needFillUserInfo
                cursor.getInt(offset + 8) // loginStatus
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserAccount entity, int offset) {
        // Refreshes an existing object in place with the same reads and flag decoding as the
        // method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.getLong(offset + 1));
        entity.setXiaomiId(cursor.getLong(offset + 2));
        entity.setXiaomiServiceToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServiceToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecurityKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNeedFillUserInfo(cursor.getShort(offset + 7) != 0);
        entity.setLoginStatus(cursor.getInt(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(UserAccount entity, long rowId) {
        // Stores the row id returned by the insert, so later updates or deletes of this object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAccount entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
