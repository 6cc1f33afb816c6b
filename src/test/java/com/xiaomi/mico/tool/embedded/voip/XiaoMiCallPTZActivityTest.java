package com.xiaomi.mico.tool.embedded.voip;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.music.player.controller.PlayerSessionPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.voip.VoipManager;

/** The pan-tilt call page, opened as a call to one of the account's pan-tilt speakers opens it, and its volume dialog. */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiCallPTZActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        cloud.setDeviceField("dev-0001", "hardware", "OH8");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // the call SDK's set-up and the calls' service, as the app's start makes them
        ((MicoApplication) app).initSdkConfig();
        VOIPActivityV2.initVoip(app);
    }

    @After
    public void tearDown() throws Exception {
        VoipManager.getInstance().reset();
        SignedInCloud.stop(cloud);
    }

    @Test
    public void callingAPanTiltSpeakerOpensItsCallPageWhoseVolumeDialogShowsTheVolume() throws Exception {
        // this run's answer (an earlier test's list stays in VoipManager until it comes)
        waitFor(() -> VoipManager.getInstance().contactsData != null && VoipManager.getInstance().contactsData.users != null
                && "OH8".equals(VoipManager.getInstance().contactsData.users.get(0).deviceModel));
        Voip.Caller caller = new Voip.Caller(VoipManager.getInstance().contactsData.users.get(0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VoipContactsFragment.startXiaoMiCall(caller, host);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(XiaoMiCallPTZActivity.class.getName(), started.getComponent().getClassName());
        XiaoMiCallPTZActivity activity = Robolectric.buildActivity(XiaoMiCallPTZActivity.class, started).setup().get();
        // the speaker's player session, which the app's start opens and the dialog reads
        waitFor(() -> PlayerSessionPool.INSTANCE.getCurrentSession().getValue() != null
                && PlayerSessionPool.INSTANCE.getCurrentSession().getValue().getState().getValue().getVolume() > 0);
        // (the RTC engine's native library isn't here, so the call itself ends; its page's volume button stays)
        activity.findViewById(R.id.option_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("volumeSettingDialogFragment")).getDialog();
        assertTrue(dialog.isShowing());
        // the speaker's volume, as its player reports it
        TextView volume = dialog.findViewById(R.id.tv_sub_title);
        assertEquals("50", volume.getText().toString());
        // dragging the slider to its end sets 100 (the call's device id stays unresolved here, so nothing reaches the speaker)
        View slider = dialog.findViewById(R.id.volume_slider);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth(), 1, 0));
        assertEquals("100", volume.getText().toString());
    }
}
