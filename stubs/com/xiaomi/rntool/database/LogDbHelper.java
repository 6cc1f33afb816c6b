/*
 * Stand-in for the RN dev tool library's log database (the library can't be had): the
 * net_log_info table that its content provider (rntool.database.Provider) reads and writes, one row
 * per logged request, keyed by log_id.
 */
package com.xiaomi.rntool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "rntool_log.db";
    private static final int DB_VERSION = 1;

    public LogDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE net_log_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, log_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
