/*
 * Starts a signed-in cloud, stores one purchased record in it, opens PurchasedRecordActivity with
 * a bare intent, and waits until the record's title shows in the window.
 */
package com.xiaomi.mico.music.puchased;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;

import android.content.Intent;
import android.view.View;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Purchased content, opened as the settings page opens it: the album the account bought is listed. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedRecordActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own cloud, which tearDown stops again.
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void listsTheAlbumTheAccountBought() throws Exception {
        // A purchase (test-only: the stand-in's account buys nothing on its own).
        cloud.putRecord("audiobook/purchased", "{\"list\":[{\"id\":\"501\",\"title\":\"Tales by the Fire\","
                + "\"description\":\"Elena Ross\",\"origin\":\"xiaomi\"}],\"nextIndex\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedRecordActivity.class);
        PurchasedRecordActivity activity = Robolectric.buildActivity(PurchasedRecordActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // find walks the whole decor view and matches only shown text views, so this passes once
        // the row is laid out and visible.
        waitFor(() -> find(root, "Tales by the Fire") != null);
    }
}
