/*
 * Checks that LedClockSettingActivity, opened for dev-0001, shows the speaker's LED clock state.
 * When the 24-hour switch is turned on, the page must send a clock with mode24 set while state
 * stays on and night stays off. setUp logs in, loads the device list through MicoManager and
 * requires success, then writes a starting clock with state set and waits for the answer.
 * speakerClock reads the clock back through ApiHelper, and the test polls it until mode24 is true,
 * so the check is against what the speaker stores, not what the page shows. tearDown logs out,
 * resets MicoManager and stops the cloud.
 */
package com.xiaomi.mico.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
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

/** The LED clock page shows the speaker's clock settings and sends each switch the user turns to it. */
@RunWith(RobolectricTestRunner.class)
public class LedClockSettingActivityTest {
    private CloudStandIn cloud;

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 20 ms between checks, and
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Requests the clock status and stores either the result or the ApiError. If an error came
     * back, the cast throws ClassCastException, which fails the caller's wait.
     */
    private static RemoteResponse.LedClock speakerClock() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        ApiHelper.getLedClockStatus("dev-0001", new ApiRequest.Listener<Object>() {
            @Override
            public void onSuccess(Object result) {
                answer.set(result);
            }

            @Override
            public void onFailure(ApiError error) {
                answer.set(error);
            }
        });
        waitFor(() -> answer.get() != null);
        return (RemoteResponse.LedClock) answer.get();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        AtomicReference<Object> loaded = new AtomicReference<>();
        // Either outcome ends the wait, and the assert then requires success before the clock is
        // written.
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
        // The speaker shows its clock, in 12-hour time, lit at night.
        RemoteResponse.LedClock clock = new RemoteResponse.LedClock();
        clock.state = true;
        AtomicReference<Object> set = new AtomicReference<>();
        // Writes this clock as the speaker's starting setting. The listener stores true or the
        // ApiError, so the wait ends either way without asserting success.
        ApiHelper.setLedClockStatus("dev-0001", clock, new ApiRequest.Listener<Object>() {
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
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void showsTheSpeakersClockAndSendsTheSwitchTurned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LedClockSettingActivity.class)
                .putExtra("deviceId", "dev-0001");
        LedClockSettingActivity activity =
                Robolectric.buildActivity(LedClockSettingActivity.class, intent).setup().get();
        SwitchItemView clockSwitch = activity.findViewById(R.id.led_clock_switch);
        SwitchItemView hour24 = activity.findViewById(R.id.hour24_switch);

        View subItems = activity.findViewById(R.id.sub_items_group);
        // Waits until the clock switch is on and the sub-items group is visible, so the page has
        // applied the speaker's state before the 24-hour switch is turned.
        waitFor(() -> clockSwitch.isItemChecked() && subItems.getVisibility() == View.VISIBLE);
        // The starting clock did not set mode24, so the 24-hour switch must start unchecked.
        assertFalse(hour24.isItemChecked());

        // Only setChecked is called, with no listener invoked by hand, so the page must send the
        // change from the switch itself.
        hour24.setChecked(true);
        AtomicReference<RemoteResponse.LedClock> sent = new AtomicReference<>();
        // Each poll reads the speaker's clock again and keeps the latest answer in sent. After the
        // wait, state and night are checked on the same answer that showed mode24.
        waitFor(() -> {
            try {
                sent.set(speakerClock());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return sent.get().mode24;
        });
        // The 24-hour change must keep the clock on and leave night off.
        assertTrue(sent.get().state);
        assertFalse(sent.get().night);
    }
}
