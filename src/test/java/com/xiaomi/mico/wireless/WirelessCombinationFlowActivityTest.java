/*
 * Robolectric tests for WirelessCombinationFlowActivity, run against a cloud object that the tests
 * configure per device. setUp works in a fixed order: init AppContext, start the cloud, init
 * LoginManager on the main scheduler, clear the API services, log in a local account, load the
 * speakers, and then load the homes. tearDown undoes this in reverse. The main Choreographer is
 * paused, so frames run only when waitFor or press advance the looper clock. One test opens the
 * flow directly. The other sets up two stereo speakers, clicks the device page's combination card,
 * and follows the started intent through the flow's steps to the device list.
 */
package com.xiaomi.mico.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.device.detail.DeviceDetailActivity;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import androidx.recyclerview.widget.RecyclerView;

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

import rx.android.schedulers.AndroidSchedulers;

/** The combination flow, opened as the device page's combination card opens it, starts on the choice of type. */
@RunWith(RobolectricTestRunner.class)
public class WirelessCombinationFlowActivityTest {
    /**
     * Started in setUp and stopped in tearDown; tests change device fields and settings through
     * it, then reload the speakers so the app sees the changes.
     */
    private CloudStandIn cloud;

    /**
     * Polls for up to 10 seconds of wall time. Each round advances the main looper by 20 ms and
     * then sleeps 5 ms of real time. For example, a condition that becomes true on the third round
     * returns after 60 ms of looper time. If the condition is still false at the deadline, the
     * final assertTrue fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Frames (layout, the pager's pages) run as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives work on other threads, such as cloud responses, time to finish
            // and post back to the main looper.
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // With frames paused, layout and pager pages happen only when a test moves the clock,
        // which keeps the steps in a known order.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        // toBlocking().single() waits for the login observable and throws unless it emits exactly
        // one value, so a failed login stops setUp here.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        loadSpeakers();
        // The speakers' homes and rooms, as Home's start loads them (an earlier test may have left its rooms cached).
        AtomicReference<Object> homes = new AtomicReference<>();
        // Either the Boolean result or the ApiError is stored, so waitFor ends on success or
        // failure alike, and the assertion below tells the two apart.
        VelvavioCacheManager.loadHomeData(null, app, MijiaEvent.Reason.INIT, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                homes.set(result);
            }

            @Override
            public void onFailure(ApiError error) {
                homes.set(error);
            }
        });
        waitFor(() -> homes.get() != null);
        // Comparing with true rather than using assertTrue makes a failure show the stored
        // ApiError in its message.
        assertEquals(true, homes.get());
    }

    /** Loads the account's speakers, as the device tab does. */
    private static void loadSpeakers() throws InterruptedException {
        AtomicReference<Object> loaded = new AtomicReference<>();
        // Same pattern as the home load: success stores true and failure stores the error, so the
        // caller's wait ends either way.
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
        // Logout blocks until done. The choreographer is unpaused last so that later tests in the
        // same process do not inherit paused frames.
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
        // The stereo title only exists once frames have laid out the first page, so the test waits
        // for it before reading.
        waitFor(() -> activity.findViewById(R.id.tv_stereo_title) != null);
        TextView stereo = activity.findViewById(R.id.tv_stereo_title);
        assertEquals(activity.getString(R.string.combination_mode_stereo), stereo.getText().toString());
    }

    /**
     * Two speakers of one stereo model, both on line: the device page's combination entry opens the flow, and
     * stereo, its recommended set-up and the placement check lead to the step that lists both speakers.
     */
    @Test
    public void listsTheTwoSpeakersOfAStereoPair() throws Exception {
        // Both speakers get the same hardware, presence, the stereo capability set to 1, and
        // combination status 0; they must be changed before loadSpeakers below re-reads them.
        for (String id : new String[] {"dev-0001", "dev-0002"}) {
            cloud.setDeviceField(id, "hardware", "OH1P");
            cloud.setPresence(id, true);
            cloud.setCapability(id, MicoCapability.STEREO_MODE, 1);
            cloud.putSetting(id, "wireless_combination/status", "{\"status\":0}");
        }
        loadSpeakers();
        Application app = RuntimeEnvironment.getApplication();
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                new Intent(app, DeviceDetailActivity.class).putExtra("deviceId", "dev-0001")).setup().get();
        String entry = app.getString(R.string.wireless_device_combination);
        // withText only matches a view that isShown, so this waits until the combination entry is
        // actually visible on the device page.
        waitFor(() -> withText(detail.getWindow().getDecorView(), entry) != null);
        View card = withText(detail.getWindow().getDecorView(), entry);
        // The text view itself may have no click listener, so the loop climbs to the nearest
        // ancestor that has one, which is the card.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line then takes it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(WirelessCombinationFlowActivity.class.getName(), opened.getComponent().getClassName());

        // The flow is built from the exact intent the card started, so it receives the card's
        // extras.
        WirelessCombinationFlowActivity flow =
                Robolectric.buildActivity(WirelessCombinationFlowActivity.class, opened).setup().get();
        waitFor(() -> flow.findViewById(R.id.btn_stereo_action) != null);
        flow.findViewById(R.id.btn_stereo_action).performClick();
        View next = flow.findViewById(R.id.btn_next);
        // Pressing next before it is visible and enabled would do nothing, so the test waits for
        // both.
        waitFor(() -> next.getVisibility() == View.VISIBLE && next.isEnabled());
        press(next);
        // tv_position_desc belongs to the placement check; next is enabled again before the second
        // press.
        waitFor(() -> flow.findViewById(R.id.tv_position_desc) != null && next.isEnabled());
        press(next);
        // Waits until the list has bound exactly two rows, one for each configured speaker.
        waitFor(() -> flow.findViewById(R.id.rv_available_devices) != null
                && ((RecyclerView) flow.findViewById(R.id.rv_available_devices)).getChildCount() == 2);
        RecyclerView list = flow.findViewById(R.id.rv_available_devices);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_device_name)).getText().toString());
        }
        // The names are compared as sets, so the order of the rows does not matter.
        assertEquals(java.util.Set.of("Living room speaker", "Bedroom speaker"), names);
    }

    /** The next button drops a second press within half a second. */
    private static void press(View button) throws InterruptedException {
        // Both clocks are advanced past the half-second window, by 600 ms of looper time and 600
        // ms of real time, so the press counts whichever clock the button checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(600);
        button.performClick();
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given string,
     * or null if there is none. contentEquals compares the text as a CharSequence, so styled text
     * matches too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
