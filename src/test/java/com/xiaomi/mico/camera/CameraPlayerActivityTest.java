/*
 * Runs the camera page against a CloudStandIn cloud signed in with a local account, whose first
 * speaker is set up as a T646 with the monitor capability and its camera switched on. One test
 * walks from the device page's camera card to the page it opens and waits for the play error; the
 * other pauses and resumes the page and checks that the cloud sees a new camera-state read. Every
 * wait goes through waitFor, which pumps the main looper while cloud replies arrive, and tearDown
 * undoes the preference, sign-in, device list and cloud so the shared singletons start clean.
 */
package com.xiaomi.mico.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.device.detail.DeviceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.ui.binding2.LoadingStateBinding;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The camera page, opened from the full-screen button of the device page's camera card, for a screen
 * speaker with a camera that is on: it asks the cloud for the camera's state and starts the player;
 * no camera can be played here (the camera SDK is a stand-in), so it shows the play error with its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayerActivityTest {
    /**
     * Started fresh in each setUp and stopped in tearDown; cameraStatusReads reads its recorded
     * calls.
     */
    private CloudStandIn cloud;

    /**
     * Polls the condition for up to ten seconds, idling the main looper on each pass so posted
     * callbacks run and sleeping 20 ms so work off the main thread can finish; the final
     * assertTrue turns a timeout into a test failure rather than a silent pass.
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
        // The app context is set before anything reads it, and the cloud is started before the
        // login manager is initialised, so it is running before any request is made.
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        // The API manager's service is cleared before the sign-in; the blocking single() waits for
        // the sign-in to finish before the device list is asked for.
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // The first speaker is a screen model with a camera.
        cloud.setDeviceField("dev-0001", "hardware", "T646");
        // Set before the device list is loaded so the loaded speaker already carries the monitor
        // capability.
        cloud.setCapability("dev-0001", MicoCapability.MONITOR, 1);
        // Holds true on success or the ApiError on failure; null means no answer yet, which is
        // what waitFor polls for, and the assertEquals below shows the error if loading failed.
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
        // The first speaker's camera is on.
        AtomicReference<Object> set = new AtomicReference<>();
        // Switches the camera on through a remote call to the speaker, with the same true-or-error
        // holder as the device list.
        ApiHelper.remote("dev-0001", "camera", "set", "{\"isOpened\":true}", new ApiRequest.Listener<Object>() {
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
        assertEquals(true, set.get());
        // Granted before any page is built, so the phone-state permission is already held when the
        // pages start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The user agreed to the camera's terms before (the card asks for that first).
        UserPreference.setHouseKeeping(true);
    }

    @After
    public void tearDown() throws Exception {
        // Each step undoes one made in setUp, in reverse: the preference, the sign-in, the cached
        // device list, and last the cloud everything else was set up on.
        UserPreference.setHouseKeeping(false);
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void theDevicePagesCameraCardOpensTheCameraPageWhichShowsThePlayError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                new Intent(app, DeviceDetailActivity.class).putExtra("deviceId", "dev-0001")).setup().get();
        // The card starts paused: a press on it plays, which sets up its controls.
        waitFor(() -> detail.findViewById(R.id.stop_state) != null && detail.findViewById(R.id.stop_state).hasOnClickListeners());
        // full_screen is clicked only once it has a listener; clicking earlier would do nothing
        // and the started-activity wait would time out.
        detail.findViewById(R.id.stop_state).performClick();
        waitFor(() -> detail.findViewById(R.id.full_screen).hasOnClickListeners());
        detail.findViewById(R.id.full_screen).performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CameraPlayerActivity.class.getName(), opened.getComponent().getClassName());

        // The page is built from the exact intent the card started, so it gets whatever extras the
        // card put in.
        CameraPlayerActivity activity = Robolectric.buildActivity(CameraPlayerActivity.class, opened).setup().get();
        // The binding is made on card_layout's parent, the loading-state layout that holds the
        // card, the message text and the progress bar.
        LoadingStateBinding binding = LoadingStateBinding.bind((View) activity.findViewById(R.id.card_layout).getParent());
        // Waits for the visible card with the play-error message, then requires the progress bar
        // to be gone, so the page has fully left its loading state.
        waitFor(() -> binding.cardLayout.getVisibility() == View.VISIBLE
                && activity.getString(R.string.video_stop_error).contentEquals(binding.messageText.getText()));
        assertEquals(View.GONE, binding.progressBar.getVisibility());
    }

    @Test
    public void leavingAndReturningToTheCameraPageStartsThePlayerAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page is opened directly with the deviceId extra, skipping the device page, and the
        // controller is kept to drive pause and resume.
        ActivityController<CameraPlayerActivity> page = Robolectric.buildActivity(CameraPlayerActivity.class,
                new Intent(app, CameraPlayerActivity.class).putExtra("deviceId", "dev-0001")).setup();
        CameraPlayerActivity activity = page.get();
        LoadingStateBinding binding = LoadingStateBinding.bind((View) activity.findViewById(R.id.card_layout).getParent());
        waitFor(() -> activity.getString(R.string.video_stop_error).contentEquals(binding.messageText.getText()));
        // Taken only after the first start has reached its error, so reads from that start are
        // already counted and any later rise comes from the resume.
        int starts = cameraStatusReads();
        // The user leaves for another app (the page pauses the player), then comes back.
        page.pause();
        page.resume();
        // The player starts again: it asks the camera's state, as its first start did.
        waitFor(() -> cameraStatusReads() > starts);
        // The restarted player must reach the same play error again, with the card shown.
        waitFor(() -> binding.cardLayout.getVisibility() == View.VISIBLE
                && activity.getString(R.string.video_stop_error).contentEquals(binding.messageText.getText()));
    }

    /**
     * Counts the cloud's recorded ubus calls for dev-0001 that begin with camera get; returns 0
     * when none are recorded.
     */
    private int cameraStatusReads() {
        int reads = 0;
        for (String call : cloud.ubusCalls("dev-0001")) {
            if (call.startsWith("camera get")) {
                reads++;
            }
        }
        return reads;
    }
}
