package com.xiaomi.mico.tool.embedded.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.device.detail.DeviceDetailActivity;
import com.xiaomi.mico.music.search.SearchActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.router.uri.RouterUriKt;
import app.voip.VoipManager;

/** The calls home as the Me page's Contacts row opens it (mico://device/voip): the account's call contacts, and a call from one; and a speaker's page's Calls row. */
@RunWith(RobolectricTestRunner.class)
public class VOIPActivityV2Test extends SignedInSpeakers {
    /** A speaker the call service doesn't list among the account's users: it has no miotDID (the users' uid) and takes no network calls. */
    @Override
    protected void seed(CloudStandIn cloud) {
        cloud.addSpeaker("dev-0003", "Kitchen speaker", "LX06");
        cloud.setDeviceField("dev-0003", "miotDID", null);
        cloud.setCapability("dev-0003", MicoCapability.VOIP, 0);
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // the call SDK's set-up, as the app's start makes it
        ((MicoApplication) app).initSdkConfig();
    }

    @After
    public void tearDown() throws Exception {
        VoipManager.getInstance().reset();
    }

    @Test
    public void theContactsPageListsTheAccountsSpeakersAndCallsOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUriKt.openUriInContext(host, "mico://device/voip");
        Intent started = shadowOf(host).getNextStartedActivity();
        VOIPActivityV2 calls = Robolectric.buildActivity(VOIPActivityV2.class, started).setup().get();
        RecyclerView users = calls.findViewById(R.id.contentRecyclerView);
        waitFor(() -> users.getChildCount() == 2);
        assertEquals("Living room speaker", ((TextView) users.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Bedroom speaker", ((TextView) users.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // the account's own app, above them
        assertEquals("Alex", ((TextView) calls.findViewById(R.id.descText)).getText().toString());
        // its card opens its details
        calls.findViewById(R.id.detailCardView).performClick();
        assertEquals(ContactInfoActivity.class.getName(), shadowOf(calls).getNextStartedActivity().getComponent().getClassName());
        // a speaker's call button, then voice: its call page
        users.getChildAt(0).findViewById(R.id.right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_call_layout).performClick();
        waitFor(() -> shadowOf(calls).peekNextStartedActivity() != null);
        assertEquals(XiaoMiCallActivity.class.getName(), shadowOf(calls).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSpeakersPageCallsRowCallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the call service and the account's call contacts, as Home's start loads them
        VOIPActivityV2.initVoip(app);
        waitFor(() -> VoipManager.getInstance().contactsData.users != null && VoipManager.getInstance().isStarted());
        // the speaker's page, as its card opens it
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class,
                new Intent(app, DeviceDetailActivity.class).putExtra("deviceId", SPEAKER)).setup().get();
        waitFor(() -> SearchActivityTest.find(detail.getWindow().getDecorView(), "Calls") != null);
        View row = SearchActivityTest.find(detail.getWindow().getDecorView(), "Calls");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // a voice-only speaker: no call-mode choice
        row.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(XiaoMiCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Living room speaker", ((Voip.Caller) call.getSerializableExtra("KEY_CALLER")).deviceName);
    }

    @Test
    public void aVoiceCallToASpeakerWithoutTheV3CallOpensItsCallPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUriKt.openUriInContext(host, "mico://device/voip");
        VOIPActivityV2 calls = Robolectric.buildActivity(VOIPActivityV2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the account's speakers that are no call users, below the users
        RecyclerView speakers = calls.findViewById(R.id.infoRecyclerView);
        waitFor(() -> speakers.getChildCount() == 1);
        assertEquals("Kitchen speaker", ((TextView) speakers.getChildAt(0).findViewById(R.id.name)).getText().toString());
        speakers.getChildAt(0).findViewById(R.id.right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_call_layout).performClick();
        Intent started = shadowOf(calls).getNextStartedActivity();
        assertEquals(CallingActivityV2.class.getName(), started.getComponent().getClassName());
        // as on a device, only a page that the manifest declares opens
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        // without the microphone yet (the RTC engine's native library isn't here: a granted call would start it)
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        CallingActivityV2 call = Robolectric.buildActivity(CallingActivityV2.class, started).setup().get();
        assertEquals("Kitchen speaker", ((TextView) call.findViewById(R.id.call_name)).getText().toString());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);
    }
}
