package com.xiaomi.mico.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.xiaomi.mico.base.AppContext;

import web.action.WebAction;

@RunWith(RobolectricTestRunner.class)
public class MiuixWebActivityTest {

    /** Records what the page asked of it. */
    private static class RecordingAction implements WebAction {
        final List<Uri> handled = new ArrayList<>();
        int cleared;

        @Override
        public String getAction() {
            return "appinfo";
        }

        @Override
        public void handle(Context context, WebView webView, Uri uri) {
            handled.add(uri);
        }

        @Override
        public void clear() {
            cleared++;
        }
    }

    @Test
    public void micoLinkRunsTheRegisteredActionAndDestroyClearsIt() {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("common_web_url", "https://page.test/train");
        ActivityController<MiuixWebActivity> controller =
                Robolectric.buildActivity(MiuixWebActivity.class, intent).setup();
        MiuixWebActivity activity = controller.get();
        RecordingAction action = new RecordingAction();
        activity.registerAction(action);
        WebViewClient client = Shadows.shadowOf(activity.mWebView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "mico://appinfo?callback=cb1"));
        assertEquals(1, action.handled.size());
        assertEquals("cb1", action.handled.get(0).getQueryParameter("callback"));
        // A page link stays in the web view and reaches no action.
        assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, "https://page.test/next"));
        assertEquals(1, action.handled.size());

        controller.destroy();
        assertEquals(1, action.cleared);
    }
}
