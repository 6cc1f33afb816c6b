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
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.schedulers.Schedulers;

/**
 * The network layer against the cloud stand-in: sign-in, the device list, and a signed-out session.
 */
@RunWith(RobolectricTestRunner.class)
// The signed-out case needs a process without a device list; MicoApplication keeps the last run's one.
@Config(application = Application.class)
public class CloudApiTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // With Schedulers.immediate(), the login's Rx work runs on the calling thread, so the
        // blocking single() calls in the tests return without anyone driving the main looper.
        LoginManager.getInstance().init(app, Schedulers.immediate(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    /**
     * Returns null when onSuccess fires, or the ApiError passed to onFailure. The latch is counted
     * down on both paths, so the wait ends whichever callback comes.
     */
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
        // If neither callback arrives within 10 seconds, the test fails here instead of hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return failure.get();
    }

    @Test
    public void signedInAccountGetsItsDevicesAndAnOnlineOneBecomesCurrent() throws Exception {
        // loginByLocalAccount(null) is blocked on until it emits one LoginState, and SUCCESS is
        // expected.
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
        // No login happens in this test, so there is no account to sign requests with.
        assertFalse(LoginManager.getInstance().hasValidAccount());
        // assertSame requires the very TOKEN_INSUFFICIENT constant, not just an equal error.
        assertSame(ApiError.TOKEN_INSUFFICIENT, fetchDevices());
        assertFalse(MicoManager.getInstance().hasValidMico());
    }

    @Test
    public void refusedTokenIsRenewedOnceAndTheCallGoesThrough() throws Exception {
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Replaces the service token with "break". The fetch that follows is expected to succeed
        // anyway with both devices.
        LoginManager.getInstance().testToolModifyServiceToken("break");

        assertEquals(null, fetchDevices());
        assertEquals(2, MicoManager.getInstance().getMicoList().size());
    }

    /** Waits for one result of a request. */
    private static class Result<T> implements ApiRequest.Listener<T> {
        /**
         * Each field is written before countDown, so after await returns, value or error is
         * visible to the waiting thread.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        T value;
        ApiError error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done.countDown();
        }

        @Override
        public void onFailure(ApiError apiError) {
            error = apiError;
            done.countDown();
        }

        /**
         * Returns this so a call can chain into the fields, as in get.await().error.
         */
        Result<T> await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void offlineSpeakerFailsWithTheRemoteErrorAndItsMessage() throws Exception {
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();

        Result<RemoteResponse.DormancyStatus> get = new Result<>();
        // dev-0002 is the offline speaker. The call is expected to fail with the remote ubus error
        // code.
        ApiHelper.getDormancyStatus("dev-0002", get);
        assertEquals(ApiErrorMsg.ErrorMsg.REMOTE_UBUS_ERROR.getCode(), get.await().error.getCode());
        // The error is expected to map to this readable message through ApiErrorMsg.
        assertEquals("The speaker did not answer", ApiErrorMsg.getMsgString(RuntimeEnvironment.getApplication(), get.error));
    }

    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void on(MicoEvent.MicoNameChangeEvent event) {
            received.add(event);
        }

        @Subscribe
        public void on(MicoEvent.MicoAutoSwitched event) {
            received.add(event);
        }
    }

    @Test
    public void renamingAndUnbindingChangeTheListAndAreAnnounced() throws Exception {
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Loads the two devices so dev-0001 is current before the rename. Its result is not
        // checked here.
        fetchDevices();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            CountDownLatch renamed = new CountDownLatch(1);
            MicoManager.getInstance().renameMicoByDeviceId("dev-0001", "Kitchen", new IncompleteApiListener() {
                @Override
                public void onSuccess() {
                    renamed.countDown();
                }

                @Override
                public void onFailure(ApiError error) {
                }
            });
            assertTrue(renamed.await(10, TimeUnit.SECONDS));
            assertEquals("Kitchen", MicoManager.getInstance().getCurrentMicoName());

            CountDownLatch unbound = new CountDownLatch(1);
            MicoManager.getInstance().unbindCurrentMico(new IncompleteApiListener() {
                @Override
                public void onSuccess() {
                    unbound.countDown();
                }

                @Override
                public void onFailure(ApiError error) {
                }
            });
            assertTrue(unbound.await(10, TimeUnit.SECONDS));
            // Unbinding the current dev-0001 leaves one device, and dev-0002 becomes current.
            assertEquals("dev-0002", MicoManager.getInstance().getCurrentMicoID());
            assertEquals(1, MicoManager.getInstance().getMicoList().size());
            // Index 1 assumes the rename's name-change event arrived first and the auto-switch
            // second.
            MicoEvent.MicoAutoSwitched switched = (MicoEvent.MicoAutoSwitched) events.received.get(1);
            assertEquals(MicoEvent.MicoAutoSwitched.Reason.UNBIND, switched.reason);

            // The service no longer lists it either.
            assertEquals(null, fetchDevices());
            assertEquals(1, MicoManager.getInstance().getMicoList().size());
        } finally {
            // Unregistered in finally, so a failed assertion does not leave the subscriber to
            // receive other tests' events.
            EventBus.getDefault().unregister(events);
        }
    }
}
