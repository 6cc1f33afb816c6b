/*
 * Maps StatDB objects to and from the STAT_DB table for greenDAO's AbstractDao. It uses the same
 * scheme as the other DAOs here: column index i is bound at position i + 1 and read at cursor
 * offset + i. Every column except the key is nullable, and the entity uses boxed types for all of
 * them, so each value is null-checked in both directions.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STAT_DB".
 */
public class StatDBDao extends AbstractDao<StatDB, Long> {

    public static final String TABLENAME = "STAT_DB";

    /** Properties of entity StatDB, in column order. */
    public static class Properties {
        /**
         * The Property indices give the cursor positions: TYPE is 1, BODY is 2 and TS is 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property Ts = new Property(3, Long.class, "ts", false, "TS");
    }

    public StatDBDao(DaoConfig config) {
        super(config);
    }

    public StatDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the key has a constraint; TYPE, BODY and TS accept NULL, which matches StatDB's
        // boxed fields.
        db.execSQL("CREATE TABLE " + constraint + "'STAT_DB' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TYPE' INTEGER," + // 1: type
                "'BODY' TEXT," + // 2: body
                "'TS' INTEGER);"); // 3: ts
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STAT_DB'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StatDB entity) {
        // Clearing the bindings first means a null field below becomes NULL rather than the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves position 1 unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long for bindLong; SQLite stores it as an INTEGER either
            // way.
            stmt.bindLong(2, type);
        }
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(4, ts);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatDB readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL TYPE or TS reads back as null rather
        // than 0.
        return new StatDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // ts
        );
    }

    @Override
    public void readEntity(Cursor cursor, StatDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTs(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(StatDB entity, long rowId) {
        // Writes the id that SQLite assigned back into the entity, so later updates or deletes of
        // the same object target its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatDB entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
