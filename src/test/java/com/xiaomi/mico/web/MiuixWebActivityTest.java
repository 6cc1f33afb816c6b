package com.xiaomi.mico.web;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.tool.embedded.activity.AITrainWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The AI training page, opened as its menu entry opens it, answers the page's app-info request (AppInfoAction). */
@RunWith(RobolectricTestRunner.class)
public class MiuixWebActivityTest {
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
    public void thePageGetsTheAppInfoItAsksFor() throws Exception {
        // The extras of main.menu.AiTrainMenuItem.show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AITrainWebActivity.class)
                .putExtra("deviceId", "dev-0001")
                .putExtra("common_web_url", ApiConstants.getAiTrainUrl("train"))
                .putExtra("fullscreen", false)
                .putExtra("ssid", "voice.vendor.example")
                .putExtra("COMM_FORCE_GET_TOKEN", true)
                .putExtra("show_close_on_top", true)
                .putExtra("CLEAR_COOKIE_FIRST_TIME", true)
                .putExtra("common_flag", false);
        AITrainWebActivity activity = Robolectric.buildActivity(AITrainWebActivity.class, intent).setup().get();
        // The page loads once the token of its service id is fetched.
        SignedInCloud.waitFor(() -> ApiConstants.getAiTrainUrl("train").equals(Shadows.shadowOf(activity.mWebView).getLastLoadedUrl()));

        // The client is read after the page has loaded, so it is the one the activity installed.
        WebViewClient client = Shadows.shadowOf(activity.mWebView).getWebViewClient();
        // true means the activity handled the link instead of loading it; the answer then names
        // the link's callback parameter, cb1.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "mico://appinfo?callback=cb1"));
        String answer = Shadows.shadowOf(activity.mWebView).getLastLoadedUrl();
        // The answer calls cb1 with "1" and a JSON object string that mentions Android. The
        // message argument prints the URL when the check fails.
        assertTrue(answer, answer.startsWith("javascript:cb1(\"1\", \"{") && answer.contains("Android"));
    }
}
