package com.xiaomi.mico.tool.embedded.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Campaign;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The web page, opened as the privacy dialogs open it (title and address), loads its address; a
 * link to a host off the web allowlist is kept from loading, and a link of another scheme goes to its app. The
 * campaign page loads the campaign the service answers and hands its app links to the router.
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

    @Test
    public void campaignPageLoadsTheCampaignAndOpensItsAppLinks() throws Exception {
        String url = cloud.getUrl() + "campaign/spring";
        cloud.putRecord("mina/live_campaign", "{\"alertID\":\"spring\",\"alertAction\":\"" + url + "\",\"maxTimes\":3,\"trackKey\":\"k\"}");
        // As requestCampaign and the home dialog queue (which shows only on a resumed HomeActivity) do: the
        // service's live campaign goes to launch.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Campaign.CampaignInfo> live = new AtomicReference<>();
        ApiHelper.getLiveCampaign(new ApiRequest.Listener<Campaign.CampaignInfo>() {
            @Override
            public void onSuccess(Campaign.CampaignInfo result) {
                live.set(result);
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
        SignedInCloud.waitFor(() -> live.get() != null);
        CampaignWebActivity.launch(home, live.get());
        CampaignWebActivity page = Robolectric.buildActivity(CampaignWebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());

        assertTrue(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "mico://setting/usage_help"));
        assertEquals(com.xiaomi.mico.mine.usagehelp.UsageHelpActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
