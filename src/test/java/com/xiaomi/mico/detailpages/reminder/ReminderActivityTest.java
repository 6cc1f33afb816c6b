/*
 * Runs ReminderActivity against a CloudStandIn started fresh for each test. setUp signs in with
 * the local account, clears cached API services and loads the device list, and it fails if that
 * load reports an error; tearDown undoes all of this. The test opens the page for one device id
 * and waits for the alarm tab and its empty view. It opens the edit sheet from the add button and
 * saves through the right button. It then polls until the list shows exactly one row and the empty
 * view is hidden.
 */
package com.xiaomi.mico.detailpages.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

/** The reminder page lists the speaker's alarms; an alarm added in the edit sheet is saved on the speaker and listed. */
@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own instance.
     */
    private CloudStandIn cloud;

    /**
     * Polls for up to ten seconds. Between checks it idles the main looper so posted callbacks
     * run, then sleeps 20 ms so background threads can progress. The final assert fails the test
     * if the condition never held.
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
        // LoginManager is given the main-thread scheduler and a main-looper handler, so its
        // callbacks run on the looper that waitFor idles.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        // Clears cached services so none held from an earlier test are reused against the cloud
        // just started.
        ApiManager.getInstance().clearService();
        // Blocks until the local-account login emits. single fails if it emits nothing or more
        // than one item.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        AtomicReference<Object> loaded = new AtomicReference<>();
        // The listener stores true or the error, so waitFor ends either way, and the assert below
        // reports a failed load.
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
        // Logs out and resets MicoManager so the next test starts signed out with an empty speaker
        // list, then stops the cloud.
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void anAlarmAddedInTheEditSheetIsSavedAndListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("deviceId", "dev-0001");
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        AtomicReference<Fragment> tab = new AtomicReference<>();
        waitFor(() -> {
            // The loop waits until the fragment tagged f0 exists, is an AlarmFragment and has a
            // created view.
            tab.set(activity.getSupportFragmentManager().findFragmentByTag("f0"));
            return tab.get() instanceof AlarmFragment && tab.get().getView() != null;
        });
        AlarmFragment alarms = (AlarmFragment) tab.get();
        View empty = alarms.getView().findViewById(R.id.empty_view);
        RecyclerView list = alarms.getView().findViewById(R.id.recycler_view);
        // The speaker starts with no alarms, so the empty view shows before anything is added.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        alarms.getView().findViewById(R.id.fab_add).performClick();
        AtomicReference<AlarmEditSheet> sheet = new AtomicReference<>();
        waitFor(() -> {
            // The edit sheet is a child fragment of AlarmFragment, found by its tag after the add
            // click. Its dialog must exist before the save button is used.
            sheet.set((AlarmEditSheet) alarms.getChildFragmentManager().findFragmentByTag("AlarmEditSheet"));
            return sheet.get() != null && sheet.get().getDialog() != null;
        });
        // Saves the sheet with its default values, since no field is edited.
        sheet.get().onRightButtonClick();

        // The speaker now holds the alarm, and the list reloaded from it shows one row.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        // Once a row is listed, the empty view is hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
