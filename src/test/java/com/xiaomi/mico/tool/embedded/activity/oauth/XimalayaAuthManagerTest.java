/*
 * Exercises XimalayaAuthManager's link state through the access token the SDK stores. setUp signs
 * in and loads the speaker list, as the speaker pages do. Each test writes a token with
 * XmlyAuthClient.writeAccessToken and then calls checkXimalayaAuth so the manager picks it up.
 * memberStatus reads membership from the cloud by turning the callback into a blocking poll. In
 * the first test the link is set up and checked, then torn down with logout and checked again, in
 * that order.
 */
package com.xiaomi.mico.tool.embedded.activity.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.ximalaya.ting.android.opensdk.auth.XmlyAuthClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The Ximalaya link: a kept token is the link, whose membership the service tells; unlinking drops both. */
@RunWith(RobolectricTestRunner.class)
public class XimalayaAuthManagerTest {
    private CloudStandIn cloud;
    private Application app;

    /**
     * Same polling as in SkillPagesTest: up to 10 seconds of 20 ms rounds, idling the main looper
     * each time, ending in an assertion.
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
        waitFor(() -> loaded.get() != null);
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    /**
     * Waits for getMemberStatus and returns either the XimalayaMemberStatus or the ApiError, so
     * callers can assert on which type came back.
     */
    private static Object memberStatus() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        XimalayaAuthManager.getInstance().getMemberStatus(new ApiRequest.Listener<Payment.XimalayaMemberStatus>() {
            @Override
            public void onSuccess(Payment.XimalayaMemberStatus status) {
                result.set(status);
            }

            @Override
            public void onFailure(ApiError error) {
                result.set(error);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aKeptTokenIsTheLinkAndItsMembershipFreesVipStations() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Expires 3,600,000 ms, one hour, after now, so the token is still valid when
        // checkXimalayaAuth reads it.
        XmlyAuthClient.writeAccessToken(app, new XmlyAuthClient.AccessToken("token-1", "refresh-1", "u1",
                System.currentTimeMillis() + 3_600_000));
        // After this call the manager's OAuth info carries the stored access token.
        XimalayaAuthManager.getInstance().checkXimalayaAuth(activity);
        assertTrue(XimalayaAuthManager.getInstance().getOAuthInfo().contains("token-1"));
        // a member, set by the test alone (the stand-in's account has no membership)
        cloud.putRecord("mina/ximalaya_member_status", "{\"vip\":true,\"vipEndTime\":\"2030-01-01\"}");
        // The seeded record makes vip true, so the station marked isVipFree counts as free for
        // this account.
        Object status = memberStatus();
        assertTrue(status instanceof Payment.XimalayaMemberStatus && ((Payment.XimalayaMemberStatus) status).vip);
        Music.Station station = new Music.Station();
        station.isVipFree = true;
        assertTrue(XimalayaAuthManager.getInstance().isXimalayaCustomVipFree(station));

        // After logout the same station no longer counts as free, and the status request fails
        // with an ApiError.
        XimalayaAuthManager.getInstance().logout();
        assertFalse(XimalayaAuthManager.getInstance().isXimalayaCustomVipFree(station));
        assertTrue(memberStatus() instanceof ApiError);
        // the SDK keeps no token either, so the next start finds no link
        XimalayaAuthManager.getInstance().checkXimalayaAuth(activity);
        // A fresh check after logout finds no stored token, so getToken stays null.
        assertEquals(null, XimalayaAuthManager.getInstance().getToken());
    }

    @Test
    public void anExpiredTokenIsNoLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Expiry is 1 ms before now, already past when written, so checkXimalayaAuth must treat
        // the token as no link.
        XmlyAuthClient.writeAccessToken(app, new XmlyAuthClient.AccessToken("token-2", "refresh-2", "u1",
                System.currentTimeMillis() - 1));
        XimalayaAuthManager.getInstance().checkXimalayaAuth(activity);
        assertEquals(null, XimalayaAuthManager.getInstance().getToken());
    }
}
