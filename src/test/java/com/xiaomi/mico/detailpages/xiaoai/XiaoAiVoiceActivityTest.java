/*
 * Does its own sign-in instead of extending SignedInSpeakers: it starts the cloud service, signs
 * in with the local account and loads the speaker list, then opens the voice page for dev-0001 and
 * checks which section titles are visible. No capabilities are set on the service. Teardown signs
 * out, resets the speaker manager and stops the service.
 */
package com.xiaomi.mico.detailpages.xiaoai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;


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

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The voice assistant page shows the sections the speaker supports. */
@RunWith(RobolectricTestRunner.class)
public class XiaoAiVoiceActivityTest {
    private CloudStandIn cloud;

    /**
     * Polls for up to ten seconds, running pending main-looper work between checks so that
     * callbacks posted there can run; the final assertion fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Holds true on success or the ApiError on failure. Null means the list call has not
        // returned yet, which is what the wait checks for, and assertEquals then shows the error
        // if the load failed.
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
        // Stopped last, after sign-out and the manager reset, which run while the service is still
        // up.
        cloud.stop();
    }

    @Test
    public void showsTheSectionsTheSpeakerSupports() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoAiVoiceActivity.class)
                .putExtra("deviceId", "dev-0001");
        // setup() takes the activity through create, start and resume; idling the main looper
        // afterwards lets work posted during those steps run before the views are checked.
        XiaoAiVoiceActivity activity = Robolectric.buildActivity(XiaoAiVoiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The speaker is no restricted model, so it offers training; it names no tone, wake-up or
        // timetable capability, so those sections stay hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aiTrainTitle).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toneGroupTitle).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scheduleTitle).getVisibility());
    }
}
