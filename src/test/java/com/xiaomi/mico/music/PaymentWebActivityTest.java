/*
 * Builds a paid station and lets StationHelper.gotoPay start the payment page from a plain
 * activity, as the buy button does. The intent it started is then used to build
 * PaymentWebActivity, and the URL its web view last loaded is checked for the cashier host, the
 * product id, a count of 1 and an action naming the station.
 */
package com.xiaomi.mico.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.music2.StationHelper;

/** A paid station's payment page, opened as the buy button opens it: it loads the station's cashier for one copy. */
@RunWith(RobolectricTestRunner.class)
public class PaymentWebActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void loadsTheStationsCashier() {
        // A plain activity is enough as the starter; its shadow records the intents it starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Music.Station station = new Music.Station();
        station.stationID = "501";
        station.saleType = 1;
        station.paymentUrl = "https://pay.example.test/cashier?product=501";
        StationHelper.gotoPay(from, station, null);

        // This is the intent gotoPay started, so the page is built with the extras the app itself
        // puts in.
        Intent intent = shadowOf(from).getNextStartedActivity();
        PaymentWebActivity page = Robolectric.buildActivity(PaymentWebActivity.class, intent).setup().get();
        // Robolectric's web view shadow remembers the last URL passed to it instead of loading
        // anything.
        Uri loaded = Uri.parse(shadowOf(page.mWebView).getLastLoadedUrl());
        assertEquals("pay.example.test", loaded.getHost());
        assertEquals("501", loaded.getQueryParameter("product"));
        assertEquals("1", loaded.getQueryParameter("productCount"));
        assertTrue(loaded.getQueryParameter("action").contains("501"));
    }
}
