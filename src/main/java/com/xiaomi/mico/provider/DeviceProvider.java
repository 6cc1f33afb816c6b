/*
 * Answers a content query with whether the device named by the URI's mac parameter is in
 * MicoManager's device list, as a one-row cursor whose single isHave column holds 1 or 0. The
 * query checks the current list first. Only when that misses does it request a fresh list and
 * block on a latch until the success or failure callback runs. Without privacy agreement it
 * answers 0 at once, and every write operation throws.
 */
package com.xiaomi.mico.provider;

import logging.Logger;
import logging.Logs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.GsonUtil;

import java.util.concurrent.CountDownLatch;

public class DeviceProvider extends ContentProvider {
    private final String columnName = "isHave";
    /**
     * Fixed column set for every cursor returned; query reads this field, not its own projection
     * parameter, which shadows it.
     */
    private final String[] projection = new String[]{columnName};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String mac = uri.getQueryParameter("mac");
        Logs.log("DeviceProvider mac "+mac);
        MatrixCursor matrixCursor = new MatrixCursor(this.projection);

        // One-element array so the anonymous listener can write the result; it stays 0 on privacy
        // refusal, failure or interruption.
        final int[] isHave = {0};
        // Each callback counts down once, which releases the await below.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        if(UserPreference.isPrivacyAgreement()){
            boolean isHavePre = MicoManager.getInstance().selectMicoByMac(mac);
            Logs.log("DeviceProvider mico List "+GsonUtil.toJson2(MicoManager.getInstance().getMicoList()));
            Logs.log("DeviceProvider isHavePre "+isHavePre);
            if (isHavePre) {
                isHave[0] = 1;
            } else {
                MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
                    @Override
                    public void onSuccess() {
                        Logs.log("DeviceProvider getMicoList success ");
                        boolean isHavePre = MicoManager.getInstance().selectMicoByMac(mac);
                        isHave[0] =isHavePre ? 1 : 0;
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                        Logs.log("DeviceProvider getMicoList error "+apiError.getCode()+","+apiError.getMessage());
                        countDownLatch.countDown();
                    }
                },false);
                // Block until the device list refresh has finished
                try {
                    // Blocks the calling thread until a callback has run; on interrupt the answer
                    // is whatever isHave holds, 0 unless onSuccess already set it.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    Logs.log("DeviceProvider InterruptedException : "+Log.getStackTraceString(e));
                }
            }
        }else{
            Logs.log("DeviceProvider not agree privacy");
        }
        Logs.log("DeviceProvider isHave : "+isHave[0]);
        // Always exactly one row, so a caller reads isHave from the first row, e.g. 1 when the MAC
        // appears after the list refresh.
        MatrixCursor.RowBuilder builder = matrixCursor.newRow();
        builder.add(columnName, isHave[0]);
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
