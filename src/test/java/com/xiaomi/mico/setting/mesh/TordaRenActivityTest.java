package com.xiaomi.mico.setting.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;
import com.xiaomi.mico.setting.SignedInCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;
import rx.android.schedulers.AndroidSchedulers;

/** The mesh gateway page (mico://device/mesh_setting) shows the speaker's gateway as on, with its devices entry. */
@RunWith(RobolectricTestRunner.class)
public class TordaRenActivityTest {
    private CloudStandIn cloud;

    /**
     * Polls the condition for up to ten seconds, idling the main looper and sleeping 20 ms between
     * tries, then asserts it so that a timeout fails the test.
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
        // Either callback ends this wait, because onFailure stores the error and any non-null
        // value stops it.
        waitFor(() -> loaded.get() != null);
        // The page works on the speaker its opener picked.
        MicoManager.getInstance().setTempMico(MicoManager.getInstance().getDevices().get(0));
        // speakerHolds writes to SignedInCloud.SPEAKER and waits for the set call to succeed, so
        // mesh is on before any test builds the page.
        SignedInCloud.speakerHolds("mesh", "set", "{\"isEnable\":true}");
        // The page takes the cloud's answers on the main thread, as in the app (on another thread its switch's animation threw).
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void showsTheGatewayOnWithItsDevicesEntry() throws Exception {
        TordaRenActivity activity = Robolectric.buildActivity(TordaRenActivity.class).setup().get();
        TitleLongDescAndSwitcher meshSwitch = activity.findViewById(0x7f0a0787);
        View devices = activity.findViewById(0x7f0a0786);

        // The wait lets the page receive its reading of the mesh setting; the devices entry is
        // checked only once the switch shows on.
        waitFor(() -> meshSwitch.getSlidingButton().isChecked());
        assertEquals(View.VISIBLE, devices.getVisibility());
    }

    @Test
    public void aRotatedPageStaysOnItsSpeaker() throws Exception {
        // The bedroom speaker is the current one; the page was opened for the living room one.
        MicoManager.getInstance().selectMicoById("dev-0002");
        // Keeping the controller, not just the activity, lets the test recreate the page as a
        // rotation would and then read the new instance.
        ActivityController<TordaRenActivity> page = Robolectric.buildActivity(TordaRenActivity.class).setup();
        TitleLongDescAndSwitcher meshSwitch = page.get().findViewById(0x7f0a0787);
        waitFor(() -> meshSwitch.getSlidingButton().isChecked());

        page.recreate();
        TitleLongDescAndSwitcher rotatedSwitch = page.get().findViewById(0x7f0a0787);
        // After recreation the page must again show the switch on and the devices entry, the state
        // written for SignedInCloud.SPEAKER in setUp.
        waitFor(() -> rotatedSwitch.getSlidingButton().isChecked());
        assertEquals(View.VISIBLE, page.get().findViewById(0x7f0a0786).getVisibility());
    }

    @Test
    public void turningMeshOnTheFirstTimeStepsThroughTheHintsAndTurnsItOn() throws Exception {
        // Overwrites setUp's setting with mesh off, so switching it on below goes through the hint
        // popup.
        SignedInCloud.speakerHolds("mesh", "set", "{\"isEnable\":false}");
        TordaRenActivity activity = Robolectric.buildActivity(TordaRenActivity.class).setup().get();
        TitleLongDescAndSwitcher meshSwitch = activity.findViewById(0x7f0a0787);
        // The page first takes the speaker's mesh state (off).
        SignedInCloud.idle(1_000);

        // Checking the sliding button directly runs the page's switch handling, which shows the
        // popup read below.
        meshSwitch.getSlidingButton().setChecked(true);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        TextView hint = popup.findViewById(R.id.content);
        Button next = popup.findViewById(R.id.action);
        assertEquals(activity.getString(R.string.setting_mesh_dialog_hint_1), hint.getText().toString());
        // The hint starts at hint 1. Two presses of the action button advance it to hint 3, and a
        // third press closes the popup and turns mesh on.
        next.performClick();
        next.performClick();
        assertEquals(activity.getString(R.string.setting_mesh_dialog_hint_3), hint.getText().toString());
        next.performClick();

        assertFalse(popup.isShowing());
        // The devices entry becoming visible shows that the enable reached the page, and the
        // switch must still be checked afterwards.
        waitFor(() -> activity.findViewById(0x7f0a0786).getVisibility() == View.VISIBLE);
        assertTrue(meshSwitch.getSlidingButton().isChecked());
    }
}
