/*
 * Serves the single net_log_info table of the database opened by LogDbHelper through a content
 * provider. Every operation passes its URI through matchCode, which rejects anything but the
 * net_log_info path, then works on the table and notifies observers of that URI whenever rows
 * change. insert acts as an upsert keyed on the log_id column: it queries for the row first and
 * hands off to this provider's own update when the row already exists.
 */
package com.xiaomi.rntool.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Provider extends ContentProvider {
    /**
     * The authority is built from the host app's package name, so a package com.example.app gives
     * com.example.app.rntool.provider and each embedding app gets its own authority. It must equal
     * the authority the provider is declared with, or no URI will match.
     */
    public String getAuthority() {
        return getContext().getPackageName() + ".rntool.provider";
    }

    //日志表
    private static final int NET_LOG_MATCH_CODE = 1;

    /**
     * Built in onCreate with only the net_log_info path registered under getAuthority(), mapped to
     * NET_LOG_MATCH_CODE.
     */
    private UriMatcher uriMatcher;

    private LogDbHelper dbHelper;

    public Provider() {
    }

    @Override
    public boolean onCreate() {
        // Built here rather than in the constructor because getAuthority needs getContext(), which
        // is available once onCreate runs.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(getAuthority(), "net_log_info", NET_LOG_MATCH_CODE);

        dbHelper = new LogDbHelper(getContext());

        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        // getReadableDatabase may open or create the database on the calling thread.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        switch (matchCode(uri)) {
            case NET_LOG_MATCH_CODE:
                cursor = db.query("net_log_info", projection, selection, selectionArgs, null,
                        null, sortOrder);
                break;
            // matchCode throws for unmatched URIs and only code 1 is registered, so the null
            // cursor is a fallback for any code added later without a case here.
            default:
                cursor = null;
        }

        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (matchCode(uri)) {
            case NET_LOG_MATCH_CODE: {
                String selection = "log_id=?";
                // getAsString returns null when log_id is absent, and String.valueOf then yields
                // the text "null", so the lookup matches rows whose log_id is that text.
                String[] selectionArgs = {String.valueOf(values.getAsString("log_id"))};
                Cursor cursor = null;
                try {
                    cursor = db.query("net_log_info", null, selection, selectionArgs, null, null,
                            null);
                    // 插入前判断是否存在，有则更新，无则插入
                    if (cursor.getCount() > 0) {
                        // The existing-row path goes through this class's update, which sends
                        // notifyChange itself, so no separate notification is sent here.
                        int rowId = update(uri, values, selection, selectionArgs);
                        if (rowId > 0) {
                            return ContentUris.withAppendedId(uri, rowId);
                        }
                    } else {
                        // SQLiteDatabase.insert returns -1 on failure, so the rowId > 0 check
                        // skips notification and the method falls through to return null.
                        long rowId = db.insert("net_log_info", null, values);
                        if (rowId > 0) {
                            getContext().getContentResolver().notifyChange(uri, null);
                            return ContentUris.withAppendedId(uri, rowId);
                        }
                    }
                } finally {
                    // Runs on every exit from the try, including both early returns, so the lookup
                    // cursor is always closed.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        // Reached when nothing was inserted or updated.
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int rowNumDeleted = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (matchCode(uri)) {
            case NET_LOG_MATCH_CODE:
                // A null selection deletes every row of net_log_info.
                rowNumDeleted = db.delete("net_log_info", selection, selectionArgs);
                if (rowNumDeleted > 0) {
                    // Observers are notified only when at least one row was removed; the same rule
                    // holds in update.
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
        }
        return rowNumDeleted;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        int rowNumUpdated = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (matchCode(uri)) {
            case NET_LOG_MATCH_CODE:
                rowNumUpdated = db.update("net_log_info", values, selection, selectionArgs);
                if (rowNumUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
        }
        return rowNumUpdated;
    }

    /**
     * Turns a URI into its match code; UriMatcher reports NO_MATCH as -1, which is turned into an
     * IllegalArgumentException, so callers never see a negative code.
     */
    private int matchCode(Uri uri) {
        int code = uriMatcher.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return code;
    }
}
