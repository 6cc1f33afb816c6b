package com.xiaomi.mico.tool.embedded.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web page, opened as the privacy dialogs open it (title and address), loads its address; a
 * link to a host off the web allowlist is kept from loading, and a link of another scheme goes to its app.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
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
    public void loadsItsPageAndKeepsUntrustedLinksOut() {
        Activity dialogHost = Robolectric.buildActivity(Activity.class).setup().get();
        String url = BluetoothHelpUrls.getChildPrivacyPolicyUrl();
        CommonWebActivity.start(dialogHost, "Privacy policy", url, false);
        Intent opened = shadowOf(dialogHost).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, opened).setup().get();
        assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());

        WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page.mWebView, "https://privacy.vendor.example/app-share/zh_CN/"));
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "https://tracker.elsewhere.example/page"));
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }
}
