/*
 * Signs in with the local account against the cloud that CloudStandIn starts and loads the
 * account's speakers through MicoManager. Then it builds each call page from the intent its caller
 * would send, and checks the names, buttons, status text and toasts the page shows. Every test
 * runs only after setUp has finished that load. tearDown signs out, clears the loaded list and
 * stops the cloud.
 */
package com.xiaomi.mico.tool.embedded.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoApplication;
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

import rx.android.schedulers.AndroidSchedulers;

/** The call screens, opened as the contacts pages open them, for the account's speakers and contacts. */
@RunWith(RobolectricTestRunner.class)
public class CallPagesTest {
    private CloudStandIn cloud;
    private Application app;

    /**
     * Polls the condition for up to 10 seconds. Each round drains the main looper so that
     * callbacks posted there can run, then sleeps 20 ms so background work can progress. The
     * closing assert fails the test on a timeout, so it never goes on with unset state.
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
        app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // Results are delivered through the main looper here, which is why waitFor idles that
        // looper.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        // Both managers are process-wide singletons, so service state left by an earlier test is
        // cleared before signing in.
        ApiManager.getInstance().clearService();
        // single() blocks until the login emits exactly one item and rethrows its error, so a
        // failed sign-in fails setUp.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Holds true on success or the ApiError on failure; null means the request is still
        // pending.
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
        // Comparing with true, rather than only checking for non-null, puts any ApiError into the
        // failure message.
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        // Sign out first, while the cloud is still up, then clear the loaded list, then stop the
        // cloud.
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void callingASpeakerNamesItAndSaysTheCallServiceIsNotReady() throws Exception {
        // Granted before setup(), which runs create, start and resume in one go.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // as the contacts list calls a speaker: its device id, an outgoing call
        Intent intent = new Intent(app, CallingActivityV3.class).putExtra("key_device", "dev-0001");
        CallingActivityV3 activity = Robolectric.buildActivity(CallingActivityV3.class, intent).setup().get();
        // Runs work the page posted to the main looper during its start before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Living room speaker", ((TextView) activity.findViewById(R.id.call_name)).getText().toString());
        // An outgoing call has no accept button.
        assertEquals(View.GONE, activity.findViewById(R.id.call_accept).getVisibility());
        // the call signals' messaging (MIMC) was never registered here, so no call is placed
        assertEquals(app.getString(R.string.voip_is_not_init), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingASpeakerFromTheCallsHomeOpensAnOutgoingVoiceCallToIt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the call SDK's set-up, as the app's start makes it once the privacy terms are agreed
        ((MicoApplication) app).initSdkConfig();
        // A bare host activity records the intent that launchOutgoingCall starts; that intent then
        // builds the call page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the calls home calls a speaker: its peer id, voice, its name
        XiaoMiCallActivity.launchOutgoingCall(host, 30000001L, false, "Living room speaker");
        // getNextStartedActivity also removes the intent from the host's queue.
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(XiaoMiCallActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the outgoing voice layout for the peer handed over
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_call_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_out_control_panel).getVisibility());
        assertEquals("Living room speaker", ((TextView) activity.findViewById(R.id.voice_call_name)).getText().toString());
        // Before anyone answers, the status line reads the call_ring string.
        assertEquals(app.getString(R.string.call_ring), ((TextView) activity.findViewById(R.id.voice_call_status)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aContactsPageShowsItsNumberAndName() {
        Voip.Contact contact = new Voip.Contact();
        contact.contactId = "12345";
        contact.nickName = "Mum";
        contact.deviceName = "Kitchen speaker";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInfoActivity.start(host, new Voip.Caller(contact), 2);
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ContactInfoActivity.class, started).setup().get();
        // The number line is the contact_number format string filled with the contact id.
        assertEquals(app.getString(R.string.contact_number, "12345"),
                ((TextView) activity.findViewById(R.id.contactIdText)).getText().toString());
        // The nickname field shows the contact's deviceName, not its nickName.
        assertEquals("Kitchen speaker", ((TextView) activity.findViewById(R.id.nicknameText)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
