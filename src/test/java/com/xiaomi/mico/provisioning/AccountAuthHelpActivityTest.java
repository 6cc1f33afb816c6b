/*
 * Builds AccountAuthHelpActivity, posts a failed and then a successful QRAuthEvent on the default
 * EventBus, and checks whether the screen finishes and with which result code; a second screen is
 * then closed through its close button.
 */
package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.bluetooth.QRAuthEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The account-auth help screen ends with OK only after a successful QR auth; a failed one keeps it open. */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthHelpActivityTest {
    @Before
    public void initAppContext() {
        // AppContext is set up before any activity is built.
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void qrAuthResultDecidesTheScreensResult() {
        ActivityController<AccountAuthHelpActivity> controller =
                Robolectric.buildActivity(AccountAuthHelpActivity.class).setup();
        AccountAuthHelpActivity activity = controller.get();

        // The assertions right after each post rely on delivery finishing before post returns.
        EventBus.getDefault().post(new QRAuthEvent(false));
        assertFalse(activity.isFinishing());
        // RESULT_CANCELED is the code an activity holds until setResult is called.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());

        EventBus.getDefault().post(new QRAuthEvent(true));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The first screen is destroyed before a second one is built for the close case.
        controller.destroy();

        // Closing reports a cancel.
        AccountAuthHelpActivity closed = Robolectric.buildActivity(AccountAuthHelpActivity.class).setup().get();
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(closed).getResultCode());
    }
}
