package com.xiaomi.mico.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The settings tests' start: the cloud stand-in, its account signed in and its speakers loaded. */
public final class SignedInCloud {
    public static final String SPEAKER = "dev-0001";
    public final CloudStandIn cloud;

    public SignedInCloud() throws Exception {
        // ButterKnife lets one click through per main-loop turn; a turn an earlier test left pending keeps later clicks out
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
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
        waitFor(() -> Boolean.TRUE.equals(loaded.get()));
        // From here answers reach the screens on the main thread, as in the app.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
    }

    public void stop() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main looper run for millis. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Writes a speaker setting (a ubus set method of path) as the speaker would hold it. */
    public static void speakerHolds(String path, String method, String json) throws InterruptedException {
        AtomicReference<Object> set = new AtomicReference<>();
        ApiHelper.remote(SPEAKER, path, method, json, new ApiRequest.Listener<Object>() {
            @Override
            public void onSuccess(Object result) {
                set.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                set.set(error);
            }
        });
        waitFor(() -> Boolean.TRUE.equals(set.get()));
    }

    /** Opens the screen as the device pages do: with the speaker's id. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceId", SPEAKER);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether a shown text view of the screen reads text. */
    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /** Whether a shown text view under view reads text. */
    public static boolean shows(android.view.View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A plain page to open screens from, as their openers do from theirs. */
    public static Activity opener() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the last startActivity asked for; as on a device, only one that the manifest declares. */
    public static <T extends Activity> T openStarted(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent != null && screen.getName().equals(intent.getComponent().getClassName()));
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
