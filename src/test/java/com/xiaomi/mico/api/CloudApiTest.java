package com.xiaomi.mico.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.schedulers.Schedulers;

/**
 * The network layer against the cloud stand-in: sign-in, the device list, and a signed-out session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().init(app, Schedulers.immediate(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    private static ApiError fetchDevices() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ApiError> failure = new AtomicReference<>();
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFailure(ApiError error) {
                failure.set(error);
                done.countDown();
            }
        }, true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return failure.get();
    }

    @Test
    public void signedInAccountGetsItsDevicesAndAnOnlineOneBecomesCurrent() throws Exception {
        assertEquals(LoginState.SUCCESS, LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single());
        assertTrue(LoginManager.getInstance().hasValidAccount());

        assertEquals(null, fetchDevices());
        assertEquals(2, MicoManager.getInstance().getMicoList().size());
        Admin.Mico current = MicoManager.getInstance().getCurrentMico();
        assertEquals("dev-0001", current.deviceID);
        assertTrue(current.isOnline());
    }

    @Test
    public void signedOutSessionSendsNothingAndAsksForSignIn() throws Exception {
        assertFalse(LoginManager.getInstance().hasValidAccount());
        assertSame(ApiError.TOKEN_INSUFFICIENT, fetchDevices());
        assertFalse(MicoManager.getInstance().hasValidMico());
    }

    @Test
    public void refusedTokenIsRenewedOnceAndTheCallGoesThrough() throws Exception {
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        LoginManager.getInstance().testToolModifyServiceToken("break");

        assertEquals(null, fetchDevices());
        assertEquals(2, MicoManager.getInstance().getMicoList().size());
    }
}
