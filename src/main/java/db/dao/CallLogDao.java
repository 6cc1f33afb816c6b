/*
 * Maps CallLog entities to rows of the CALL_LOG SQLite table through the greenDAO AbstractDao
 * base. The eight columns keep one order across Properties, createTable, readEntity and
 * bindValues. Cursor offsets start at 0 and bind positions start at 1, so logId is read at offset
 * + 0 and bound at 1. The string logId is the primary key, so inserts keep it instead of the
 * SQLite row id. Attached entities receive the DaoSession, which lets them resolve their call
 * users and delete, update or refresh themselves.
 */
package db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CALL_LOG".
 */
public class CallLogDao extends AbstractDao<CallLog, String> {

    public static final String TABLENAME = "CALL_LOG";

    /**
     * Properties of entity CallLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal that readEntity uses. The fourth
         * argument marks logId as the primary key.
         */
        public final static Property LogId = new Property(0, String.class, "logId", true, "LOG_ID");
        public final static Property Duration = new Property(1, Integer.class, "duration", false, "DURATION");
        public final static Property CallType = new Property(2, Integer.class, "callType", false, "CALL_TYPE");
        public final static Property CallStatus = new Property(3, Integer.class, "callStatus", false, "CALL_STATUS");
        public final static Property CallWay = new Property(4, Integer.class, "callWay", false, "CALL_WAY");
        public final static Property StartTime = new Property(5, Long.class, "startTime", false, "START_TIME");
        public final static Property RoomId = new Property(6, Long.class, "roomId", false, "ROOM_ID");
        public final static Property ShowUserId = new Property(7, Long.class, "showUserId", false, "SHOW_USER_ID");
    }

    /**
     * Null when the one-argument constructor is used. In that case attached entities get a null
     * session, and their relation and active calls throw DaoException.
     */
    private DaoSession daoSession;


    public CallLogDao(DaoConfig config) {
        super(config);
    }

    public CallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone. With false, the statement fails
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CALL_LOG' (" + //
                "'LOG_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: logId
                "'DURATION' INTEGER," + // 1: duration
                "'CALL_TYPE' INTEGER," + // 2: callType
                "'CALL_STATUS' INTEGER," + // 3: callStatus
                "'CALL_WAY' INTEGER," + // 4: callWay
                "'START_TIME' INTEGER," + // 5: startTime
                "'ROOM_ID' INTEGER," + // 6: roomId
                "'SHOW_USER_ID' INTEGER);"); // 7: showUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CALL_LOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(CallLog entity) {
        super.attachEntity(entity);
        // Runs after the base attach so each attached entity holds the session that getCallUsers
        // and the active delete, update and refresh calls need.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String getKey(CallLog entity) {
        if(entity != null) {
            return entity.getLogId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected String updateKeyAfterInsert(CallLog entity, long rowId) {
        // Ignores rowId because the key is the logId string the caller supplied.
        return entity.getLogId();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset moves every read when the entity's columns do not start at column 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallLog readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so a NULL becomes a null field instead of
        // a number. logId is read without a check because its column is NOT NULL.
        CallLog entity = new CallLog( //
            cursor.getString(offset + 0), // logId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // duration
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // callType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // callStatus
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // callWay
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // roomId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // showUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallLog entity, int offset) {
        // Fills an existing entity in place, using the same column order and null handling as the
        // constructor path.
        entity.setLogId(cursor.getString(offset + 0));
        entity.setDuration(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCallType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCallStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCallWay(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRoomId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setShowUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CallLog entity) {
        // Clears old bindings first. A null field is left unbound, which SQLite treats as NULL, so
        // without the clear a reused statement would keep the previous entity's value in that
        // column.
        stmt.clearBindings();
 
        // bindString rejects null, so logId must be set before an insert or update.
        stmt.bindString(1, entity.getLogId());
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            // Integer values are widened to long, so a duration of 42 is bound as 42L at position
            // 2.
            stmt.bindLong(2, duration);
        }
 
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(3, callType);
        }
 
        Integer callStatus = entity.getCallStatus();
        if (callStatus != null) {
            stmt.bindLong(4, callStatus);
        }
 
        Integer callWay = entity.getCallWay();
        if (callWay != null) {
            stmt.bindLong(5, callWay);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(6, startTime);
        }
 
        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(7, roomId);
        }
 
        Long showUserId = entity.getShowUserId();
        if (showUserId != null) {
            stmt.bindLong(8, showUserId);
        }
    }

}
