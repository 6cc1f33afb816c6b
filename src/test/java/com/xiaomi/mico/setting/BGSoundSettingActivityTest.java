/*
 * Checks that BGSoundSettingActivity, opened for dev-0001, turns on the switches for the sounds
 * the speaker listens for and leaves the others off. setUp logs in against the cloud from
 * CloudStandIn.start(), sends environ_detect set with open [1,4], and waits for the answer. The
 * test then opens the page and polls until the baby-crying and water switches are both checked,
 * then confirms the smoke alarm switch is unchecked. tearDown logs out and stops the cloud.
 */
package com.xiaomi.mico.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.widget.SwitchItemView;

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

/** The background sound page (mico://device/bg_sound) turns on the switches of the sounds the speaker listens for. */
@RunWith(RobolectricTestRunner.class)
public class BGSoundSettingActivityTest {
    private CloudStandIn cloud;

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 20 ms each round, and fails
     * the test if the condition never held.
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
        // Answers are set to arrive on the main thread, which is why waitFor idles the main
        // looper.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // The speaker listens for a crying baby (1) and running water (4).
        AtomicReference<Object> set = new AtomicReference<>();
        // The listener stores true or the ApiError, so the wait below ends on either outcome. The
        // result of this set is not asserted here.
        ApiHelper.remote("dev-0001", "environ_detect", "set", "{\"open\":[1,4]}", new ApiRequest.Listener<Object>() {
            @Override
            public void onSuccess(Object result) {
                set.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                set.set(error);
            }
        });
        waitFor(() -> set.get() != null);
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        cloud.stop();
    }

    @Test
    public void showsTheSoundsTheSpeakerListensFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BGSoundSettingActivity.class)
                .putExtra("deviceId", "dev-0001");
        BGSoundSettingActivity activity =
                Robolectric.buildActivity(BGSoundSettingActivity.class, intent).setup().get();
        SwitchItemView baby = activity.findViewById(R.id.baby_crying_switch);
        SwitchItemView water = activity.findViewById(R.id.water_sensor_switch);
        SwitchItemView smoke = activity.findViewById(R.id.smoke_alarm_switch);

        // The page's read of the speaker arrives later, so the test waits for both switches.
        // Smoke, which is not in the open list, is checked only after that, once the page has
        // applied the answer.
        waitFor(() -> baby.isItemChecked() && water.isItemChecked());
        assertFalse(smoke.isItemChecked());
    }
}
