package com.xiaomi.mico.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Test base for the device pages: the cloud stand-in runs, the account is signed in and its speakers
 * are loaded (dev-0001 "LX06" on line, dev-0002 off line), as the device tab has them before it opens a page.
 */
public abstract class SignedInSpeakers {
    protected static final String SPEAKER = "dev-0001";
    protected CloudStandIn cloud;

    /** Capabilities the speaker reports before the list is loaded (name, value pairs). */
    protected String[] capabilities() {
        return new String[0];
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What the service holds besides its defaults, seeded before sign-in. */
    protected void seed(CloudStandIn cloud) {
    }

    @Before
    public void signIn() throws Exception {
        // ButterKnife lets one click through per main-loop turn; a turn left pending by an earlier test
        // (its looper is reset) would keep every later click out.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        String[] caps = capabilities();
        for (int i = 0; i < caps.length; i++) {
            cloud.setCapability(SPEAKER, caps[i], 1);
        }
        seed(cloud);
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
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
    public void signOut() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    /** Opens a page for the speaker as the detail page's cards and the router do: with its deviceId. */
    protected <T extends Activity> T open(Class<T> page) throws InterruptedException {
        return open(page, new Intent(RuntimeEnvironment.getApplication(), page).putExtra("deviceId", SPEAKER));
    }

    protected <T extends Activity> T open(Class<T> page, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
