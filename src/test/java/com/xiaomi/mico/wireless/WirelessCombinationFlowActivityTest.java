package com.xiaomi.mico.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.atomic.AtomicReference;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.schedulers.Schedulers;

/** The combination flow, opened as the device page's combination card opens it, starts on the choice of type. */
@RunWith(RobolectricTestRunner.class)
public class WirelessCombinationFlowActivityTest {
    private CloudStandIn cloud;

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Frames (layout, the pager's pages) run as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, Schedulers.immediate(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        AtomicReference<Object> loaded = new AtomicReference<>();
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                loaded.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                loaded.set(error);
            }
        }, true);
        waitFor(() -> loaded.get() != null);
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void opensOnTheChoiceOfType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WirelessCombinationFlowActivity.class);
        WirelessCombinationFlowActivity activity =
                Robolectric.buildActivity(WirelessCombinationFlowActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_stereo_title) != null);
        TextView stereo = activity.findViewById(R.id.tv_stereo_title);
        assertEquals(activity.getString(R.string.combination_mode_stereo), stereo.getText().toString());
    }
}
