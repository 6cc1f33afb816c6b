/*
 * Checks which navigation requests MicoRouterWebBridge accepts by feeding JSON payloads straight
 * to its command handler, without going through a page's JavaScript. The bridge is built on a
 * plain Robolectric activity and a new WebView. setUp only signs in, with no speaker list loaded.
 * Each request returns a MicoRouterResult whose code tells the outcome, and the host's shadow
 * shows whether a page was started.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.tool.embedded.activity.AITrainWebActivity;

import Bb.MicoRouterResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import rx.android.schedulers.AndroidSchedulers;

/** The AI training page's router bridge: what a page's window.micoRouter.navigate request gets, as the bridge the page installs answers it. */
@RunWith(RobolectricTestRunner.class)
public class MicoRouterWebBridgeTest {
    private CloudStandIn cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // answers on the main thread, as in the app: the pages write their views from them
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        cloud.stop();
    }

    /**
     * Reads the bridge's private commandHandler field by reflection and hands it a payload built
     * by string concatenation. The arguments are pasted in unescaped, so they must contain no
     * double quotes or backslashes.
     */
    private MicoRouterResult navigate(MicoRouterWebBridge bridge, String requestId, String route, String url) throws Exception {
        Field field = MicoRouterWebBridge.class.getDeclaredField("commandHandler");
        field.setAccessible(true);
        MicoRouterCommandHandler handler = (MicoRouterCommandHandler) field.get(bridge);
        return handler.handlePayload("{\"requestId\":\"" + requestId + "\",\"route\":\"" + route
                + "\",\"params\":{\"common_web_url\":\"" + url + "\"}}");
    }

    @Test
    public void aTrainingPageOpensATrustedTrainingPageAndIsRefusedAnUntrustedWebPage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MicoRouterWebBridge bridge = new MicoRouterWebBridge(page, new WebView(page));

        // The common web route with an address outside the trusted ones is refused with code 1005,
        // and nothing is started.
        MicoRouterResult refused = navigate(bridge, "r1", "mico://web/common_web", "https://untrusted.example/page");
        assertEquals(1005, refused.getCode());
        // getNextStartedActivity consumes the queue, so this null also ensures the intent read
        // below comes from the accepted request alone.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        MicoRouterResult accepted = navigate(bridge, "r2", "mico://device/ai_train", "https://i.ai.vendor.example/training");
        // Code 0 marks acceptance: the training route with a training-page address starts
        // AITrainWebActivity.
        assertEquals(0, accepted.getCode());
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(AITrainWebActivity.class.getName(), started.getComponent().getClassName());
    }
}
