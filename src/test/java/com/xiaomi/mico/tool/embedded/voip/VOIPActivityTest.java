/*
 * Checks the link filter of the ImsFragment's WebView: a link on the page's own host stays in the
 * WebView, and a link to another host is intercepted.
 */
package com.xiaomi.mico.tool.embedded.voip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calling service's page, whose bridge gives it the contacts and speakers, stays on the host it was loaded from. */
@RunWith(RobolectricTestRunner.class)
public class VOIPActivityTest {
    @Test
    public void imsPageLoadsLinksOfItsOwnHostOnly() {
        // The fragment is built without a fragment manager. webView is assigned first because
        // configureWebView installs its client on that field.
        VOIPActivity.ImsFragment page = new VOIPActivity.ImsFragment();
        page.webView = new WebView(RuntimeEnvironment.getApplication());
        page.configureWebView();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // false lets the WebView load the link itself; true means the client took the link over.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://video.hjq.komect.com/hjgh/contacts"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://www.elsewhere.example/"));
    }
}
