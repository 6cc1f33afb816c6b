/*
 * Starts the launcher screen against a local cloud and presses its agreement buttons. Declining
 * must finish the screen without starting anything. Ticking the check and agreeing must start the
 * sign-in screen and finish this one.
 */
package com.xiaomi.mico.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mico.R;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen: the privacy agreement decides whether the app goes on to sign-in or closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    /**
     * Sets up the screen and runs the main thread's queued work, so what the screen posts on start
     * is done before any button is looked up.
     */
    private SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.exit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Declining starts no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeingLeadsToSignIn() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.check_layout).performClick();
        activity.findViewById(R.id.agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing both starts sign-in and finishes the launcher, so the launcher does not stay
        // behind sign-in.
        assertTrue(activity.isFinishing());
    }
}
