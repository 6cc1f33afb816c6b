/*
 * Drives the feedback form activity under Robolectric against a CloudStandIn with a signed-in
 * account. setUp starts the cloud, signs in the local account and blocks until the speaker list
 * has loaded, so the form opens with a session and speakers already in place; tearDown undoes
 * those steps in reverse. The test picks the second segment tab, checks that submit stays disabled
 * until text is typed, submits, and then waits for the activity to finish and for the success
 * toast. Every wait goes through waitFor, which keeps the paused main looper running.
 */
package com.xiaomi.mico.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.binding.mine.FeedbackFormBinding;
import rx.android.schedulers.AndroidSchedulers;

/** The feedback form: a suggestion about the app, typed and submitted, is uploaded to the cloud and closes the form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFormActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        // ApiManager is a singleton shared by all tests in the process, so its service is cleared
        // before this sign-in.
        ApiManager.getInstance().clearService();
        // toBlocking().single() waits for the login observable's one value, so sign-in is done
        // before the speakers are requested; it throws if the observable emits nothing, more than
        // one value, or an error.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // The account's speakers, as the start loads them: the first is the current one.
        AtomicReference<Object> loaded = new AtomicReference<>();
        // loaded stays null until a callback runs: it holds true on success and the ApiError on
        // failure, so the wait below ends either way instead of running out its full timeout.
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
    }

    /**
     * Polls the condition for up to 10 seconds, idling the main looper each round so main-thread
     * callbacks run, and sleeping 20 ms so background work can progress; that is at most about 500
     * rounds. The final assertTrue turns a timeout into a test failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric's main looper is paused, so without this idle the callbacks posted
            // through AndroidSchedulers.mainThread() and the Handler would never run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in reverse of setUp: it signs out, then resets the MicoManager singleton's
        // speakers, then stops the cloud, so the next test starts from empty singletons.
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void submittedSuggestionIsUploadedAndClosesTheForm() throws Exception {
        Intent intent = new Intent(app, FeedbackFormActivity.class).putExtra("extra_is_app_problem", true);
        FeedbackFormActivity activity = Robolectric.buildActivity(FeedbackFormActivity.class, intent).setup().get();
        FeedbackFormBinding form = activity.getBinding();

        // Child index 1 is the second segment tab. Submit is still disabled here because the
        // content field is empty.
        form.segmentTabs.getChildAt(1).performClick();
        assertFalse(form.submitButton.isEnabled());
        form.contentInput.setText("The timer does not ring");
        assertTrue(form.submitButton.isEnabled());
        form.submitButton.performClick();

        // The upload's response arrives asynchronously. waitFor keeps the looper running until the
        // activity has called finish, and only then is the latest toast read.
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.feedback_succ), ShadowToast.getTextOfLatestToast());
    }
}
