package com.xiaomi.mico.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.home.ui.HomeActivity;
import com.xiaomi.passport.accountmanager.SignInActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/** Sign-in: the account SDK signs the account in, the app takes it over, fetches its speakers and opens Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // The services an earlier run built point at another server.
        ApiManager.getInstance().clearService();
    }

    @After
    public void tearDown() throws Exception {
        // The device list is process-wide: later tests start signed out, with none.
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    /** Runs the main looper until the condition holds; background calls to the stand-in post their results there. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void signingInLeadsToHome() throws Exception {
        // ButterKnife's click guard is static: a click of an earlier test may have left it closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_ck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, null);

        waitFor(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
        assertTrue(login.isFinishing());
    }
}
