/*
 * Checks the call log DAOs on a new file and the upgrade of a version 4 file. A log loads with its
 * peers, and a peer row is keyed by its log and uuid. An old file gains the show-user column and
 * the stat table without losing rows.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import db.dao.CallLog;
import db.dao.CallUser;
import db.dao.DaoMaster;
import db.dao.DaoSession;
import db.dao.StatDB;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The call log database: a log and its peers through the DAOs, and the upgrade of an older file. */
@RunWith(RobolectricTestRunner.class)
public class CallDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static CallUser peer(String logId, long uuid, String nickName) {
        // Every field but the log id, uuid and nickname is the same for each peer, so rows differ
        // only in those three.
        return new CallUser(logId, uuid, nickName, "a.png", 9L, "speaker", 1, "f", "b", "m", 2);
    }

    @Test
    public void callLogKeepsItsPeersAndAPeerIsReplacedPerLog() {
        SQLiteDatabase db = new DatabaseHelper(context, "calls", null).getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        session.getCallLogDao().insertOrReplace(new CallLog("log1", 30, 1, 2, 0, 1000L, 5L, null));
        session.getCallUserDao().insertOrReplace(peer("log1", 11, "Ann"));
        session.getCallUserDao().insertOrReplace(peer("log1", 12, "Bob"));
        session.getCallUserDao().insertOrReplace(peer("log2", 11, "Ann"));
        // Same log and uuid as Ann's first row, so it replaces that row; log2's row with uuid 11
        // stays apart, leaving 3 rows, 2 of them on log1.
        session.getCallUserDao().insertOrReplace(peer("log1", 11, "Anna"));
        // A new session, so the loads below read the stored rows and not entities the first
        // session already holds.
        session = new DaoMaster(db).newSession();

        CallLog log = session.getCallLogDao().load("log1");
        assertEquals(Integer.valueOf(30), log.getDuration());
        assertNull(log.getShowUserId());
        List<CallUser> users = log.getCallUsers();
        assertEquals(2, users.size());
        assertEquals("Anna", users.get(0).getNickName());
        assertEquals(3, session.getCallUserDao().count());
    }

    @Test
    public void upgradeFromVersion4AddsTheShowUserColumnAndTheStatTableAndKeepsTheLogs() {
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "old", null, 4) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE CALL_LOG (LOG_ID TEXT PRIMARY KEY NOT NULL, DURATION INTEGER, CALL_TYPE INTEGER,"
                        + " CALL_STATUS INTEGER, CALL_WAY INTEGER, START_TIME INTEGER, ROOM_ID INTEGER)");
                // One row with only an id and a duration, to see that the upgrade keeps existing
                // data.
                db.execSQL("INSERT INTO CALL_LOG (LOG_ID, DURATION) VALUES ('kept', 12)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the helper creates the version 4 file; closing it lets DatabaseHelper open the
        // same file and upgrade it.
        old.getWritableDatabase();
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context, "old", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        assertEquals(Integer.valueOf(12), session.getCallLogDao().load("kept").getDuration());
        // The query would fail if the column were missing; a count of 1 also shows that the kept
        // row is still there.
        try (Cursor c = db.rawQuery("SELECT SHOW_USER_ID FROM CALL_LOG", null)) {
            assertEquals(1, c.getCount());
        }
        session.getStatDBDao().insert(new StatDB(null, 1, "{}", 5L));
        assertEquals(1, session.getStatDBDao().loadAll().size());
    }
}
