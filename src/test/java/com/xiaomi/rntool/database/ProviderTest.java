package com.xiaomi.rntool.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dev tool's network log store keeps one row per log id: a second insert updates it. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private static final Uri NET_LOG = Uri.parse("content://com.xiaomi.mico.rntool.provider/net_log_info");

    @Test
    public void insertingAKnownLogIdUpdatesItsRow() {
        Provider provider = Robolectric.buildContentProvider(Provider.class)
                .create("com.xiaomi.mico.rntool.provider").get();
        ContentValues values = new ContentValues();
        values.put("log_id", "42");
        provider.insert(NET_LOG, values);
        provider.insert(NET_LOG, values);

        try (Cursor cursor = provider.query(NET_LOG, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        assertEquals(1, provider.delete(NET_LOG, "log_id=?", new String[]{"42"}));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownPathIsRefused() {
        Provider provider = Robolectric.buildContentProvider(Provider.class)
                .create("com.xiaomi.mico.rntool.provider").get();
        provider.query(Uri.parse("content://com.xiaomi.mico.rntool.provider/other"), null, null, null, null);
    }
}
