/*
 * Checks that AuxInDescActivity, opened for dev-0001, shows the speaker's line-in volume on its
 * seek bar. When the user drags to 0 and lets go, the page must send volume 1. setUp logs in with
 * the immediate scheduler, loads the device list through MicoManager, sets the speaker's volume to
 * 7, and then switches LoginManager to the main-thread scheduler for the page. speakerVolume reads
 * the volume back through ObservableApiHelper.remote, so the final check is made against what the
 * speaker reports, not what the seek bar shows. tearDown logs out, resets MicoManager and stops
 * the cloud.
 */
package com.xiaomi.mico.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.RemoteResponse;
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
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The line-in page shows the speaker's line-in volume and sends the one the user drags to. */
@RunWith(RobolectricTestRunner.class)
public class AuxInDescActivityTest {
    private CloudStandIn cloud;

    /**
     * Polls for up to ten seconds of wall time, idling the main looper and sleeping 20 ms between
     * checks. The final assert fails the test if the condition never held.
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
     * Asks dev-0001 for its linein soft volume and waits until the answer is set, then returns the
     * answer's vol field.
     */
    private static int speakerVolume() throws InterruptedException {
        AtomicReference<RemoteResponse.AuxInVol> answer = new AtomicReference<>();
        ObservableApiHelper.remote("dev-0001", "linein", "get_soft_vol", "{}", RemoteResponse.AuxInVol.class)
                .subscribe(answer::set);
        waitFor(() -> answer.get() != null);
        return answer.get().vol;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, Schedulers.immediate(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        AtomicReference<Object> loaded = new AtomicReference<>();
        // Records true on success or the ApiError on failure, so the wait ends either way. The
        // assert that follows requires success.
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
        // Sets the starting volume to 7, the value the seek bar must show once the page loads.
        // single() blocks until the call is answered.
        ObservableApiHelper.remote("dev-0001", "linein", "set_soft_vol", "{\"vol\":7}", com.xiaomi.mico.api.model.Remote.Response.NullInfo.class)
                .toBlocking().single();
        // From here answers reach the page on the main thread, as in the app.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void showsTheSpeakersVolumeAndSendsTheDraggedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuxInDescActivity.class)
                .putExtra("deviceId", "dev-0001");
        AuxInDescActivity activity = Robolectric.buildActivity(AuxInDescActivity.class, intent).setup().get();
        SeekBar seekBar = activity.findViewById(R.id.aux_in_seekbar);
        // Waits for the page's own read of the speaker to reach the seek bar.
        waitFor(() -> seekBar.getProgress() == 7);

        // A drag down to 0 still sends the lowest volume, 1.
        seekBar.setProgress(0);
        // setProgress does not fire the end of a drag, so the test calls the listener's
        // onStopTrackingTouch itself, as a finished drag would.
        Shadows.shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Each poll makes a fresh read of the speaker's volume, so the wait ends once the sent
        // value has arrived: a drag to 0 reads back as 1. InterruptedException is rethrown as
        // AssertionError because BooleanSupplier cannot throw checked exceptions.
        waitFor(() -> {
            try {
                return speakerVolume() == 1;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }
}
