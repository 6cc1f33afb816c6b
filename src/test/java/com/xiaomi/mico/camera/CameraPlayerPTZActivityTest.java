/*
 * Runs the pan-tilt camera page against a CloudStandIn cloud whose first speaker has the monitor
 * and monitor_motor capabilities and camera settings saved before the local-account sign-in and
 * device list load. One test walks from the device page's camera card to this page, waits for its
 * play error, opens the caller_dialog from the call button and picks voice, expecting a
 * XiaoMiCallActivity start with a voice caller; the other recreates the page while the dialog is
 * open and checks the restored dialog still places the call. waitFor comes from SignedInCloud, and
 * tearDown resets the call manager and stops the cloud through that helper.
 */
package com.xiaomi.mico.camera;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.device.detail.DeviceDetailActivity;
import com.xiaomi.mico.tool.embedded.voip.VOIPActivityV2;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.ui.binding2.VoipCallBinding2;
import app.voip.VoipManager;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The pan-tilt camera page, opened from the full-screen button of the device page's camera card for a
 * screen speaker whose camera turns (monitor_motor), and its call button's choice of a video or voice call
 * (the speaker is one of the account's call contacts).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayerPTZActivityTest {
    /**
     * Started fresh in each setUp and stopped through SignedInCloud in tearDown.
     */
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // the first speaker is a screen model whose camera turns; its camera is on and awake
        cloud.setDeviceField("dev-0001", "hardware", "T646");
        cloud.setCapability("dev-0001", MicoCapability.MONITOR, 1);
        cloud.setCapability("dev-0001", MicoCapability.MONITOR_MOTOR, 1);
        // Saved straight into the cloud before the sign-in, so the camera is on and awake when the
        // page first asks; the plain camera test switches it on with a remote call instead.
        cloud.putSetting("dev-0001", "camera", "{\"isOpened\":true}");
        cloud.putSetting("dev-0001", "camera_sleep", "{\"isOn\":false}");
        // Same order as the plain camera test: initialise the login manager, clear the API
        // service, then block until the local-account sign-in is done.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // true on success, the ApiError on failure, null while still waiting.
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
        // The phone-state permission and the housekeeping preference are both set before any page
        // is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserPreference.setHouseKeeping(true);
        // the calls' service, as the Home start starts it
        VOIPActivityV2.initVoip(app);
    }

    @After
    public void tearDown() throws Exception {
        UserPreference.setHouseKeeping(false);
        // VoipManager is a singleton, so it is reset before the cloud is stopped, keeping call
        // state from reaching the next test.
        VoipManager.getInstance().reset();
        SignedInCloud.stop(cloud);
    }

    @Test
    public void theCameraCardOpensThePanTiltPageWhoseCallButtonOffersVideoOrVoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                new Intent(app, DeviceDetailActivity.class).putExtra("deviceId", "dev-0001")).setup().get();
        // Same path as on the plain camera page: wait for the play control, press it, wait for the
        // full-screen listener, press that.
        waitFor(() -> detail.findViewById(R.id.stop_state) != null && detail.findViewById(R.id.stop_state).hasOnClickListeners());
        detail.findViewById(R.id.stop_state).performClick();
        waitFor(() -> detail.findViewById(R.id.full_screen).hasOnClickListeners());
        detail.findViewById(R.id.full_screen).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        // With monitor_motor set, the full-screen button starts the pan-tilt page rather than the
        // plain CameraPlayerActivity.
        assertEquals(CameraPlayerPTZActivity.class.getName(), opened.getComponent().getClassName());

        CameraPlayerPTZActivity activity = Robolectric.buildActivity(CameraPlayerPTZActivity.class, opened).setup().get();
        // The binding is made on the first child of the content frame, the root of the page's own
        // layout.
        VoipCallBinding2 binding = VoipCallBinding2.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // the camera stand-in plays nothing: the page shows the play error
        waitFor(() -> activity.getString(R.string.video_stop_error).contentEquals(binding.titleText.getText()));

        // rightImage is the call button; its click adds the caller_dialog fragment.
        binding.rightImage.performClick();
        // Idling runs the pending fragment transaction, so the fragment can be found by tag and
        // its dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup depends on the tag caller_dialog; a different tag would give null and fail
        // the cast's call.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("caller_dialog")).getDialog();
        View video = dialog.findViewById(R.id.choice_video_call);
        View voice = dialog.findViewById(R.id.choice_voice_call);
        // Each choice view must keep its TextView as child 0, or the casts in these label checks
        // fail.
        assertEquals(app.getString(R.string.video_call), ((TextView) ((ViewGroup) video).getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.call___puffing_or_voice), ((TextView) ((ViewGroup) voice).getChildAt(0)).getText().toString());
        voice.performClick();
        // Idling lets the dismissal run before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
        // the speaker is one of the account's call contacts: a voice call to it starts
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiaoMiCallActivity.class.getName(), call.getComponent().getClassName());
        // The caller comes back as a Serializable under KEY_CALLER; its isVideo must be false
        // because the voice choice was taken.
        Voip.Caller caller = (Voip.Caller) call.getSerializableExtra("KEY_CALLER");
        assertEquals(30000001L, caller.contactId);
        assertEquals(false, caller.isVideo);
    }

    @Test
    public void theCallChoiceStillPlacesTheCallAfterThePageIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opened directly with the deviceId extra; the controller is kept so the page can be
        // recreated.
        ActivityController<CameraPlayerPTZActivity> controller = Robolectric.buildActivity(CameraPlayerPTZActivity.class,
                new Intent(app, CameraPlayerPTZActivity.class).putExtra("deviceId", "dev-0001")).setup();
        // This binding belongs to the first activity instance and is used only to open the dialog
        // before the recreate.
        VoipCallBinding2 binding = VoipCallBinding2.bind(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
        binding.rightImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the screen turns while the choice is open
        controller.recreate();
        // Idling after recreate lets the fragment manager restore caller_dialog on the new
        // instance.
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() now returns the recreated activity, so the fragment is looked up on it
        // rather than on the old one.
        CameraPlayerPTZActivity activity = controller.get();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("caller_dialog")).getDialog();
        assertEquals(true, dialog.isShowing());
        // The voice choice on the restored dialog must still reach the new activity, which is
        // where the started call is then looked for.
        dialog.findViewById(R.id.choice_voice_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, dialog.isShowing());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiaoMiCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(false, ((Voip.Caller) call.getSerializableExtra("KEY_CALLER")).isVideo);
    }
}
