/*
 * Checks that the HTTP client's cookie jar holds the current speaker's identity cookies and that
 * they follow a switch to the other speaker. SignedInCloud signs in and loads two speakers before
 * each test. cookies() asks the jar for the MicoMinaService base URL and keys the result by cookie
 * name. When two cookies share a name, the later one wins.
 */
package com.xiaomi.mico.api;

import static org.junit.Assert.assertEquals;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The cloud requests carry the current speaker's cookies, and follow a switch to another speaker. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCookiesTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    private static Map<String, String> cookies() {
        HttpUrl url = HttpUrl.get(ApiConstants.getBaseUrl(com.xiaomi.mico.api.service.MicoMinaService.class));
        Map<String, String> byName = new HashMap<>();
        for (Cookie cookie : ApiManager.getInstance().getOkHttpClient().cookieJar().loadForRequest(url)) {
            byName.put(cookie.name(), cookie.value());
        }
        return byName;
    }

    @Test
    public void requestsCarryTheCurrentSpeakersCookies() {
        assertEquals("dev-0001", cookies().get("deviceId"));
        assertEquals("SN0001", cookies().get("sn"));
        assertEquals("LX06", cookies().get("hardware"));

        // Selecting dev-0002 changes the cookies at once. No request or looper turn is needed
        // before they are read again.
        MicoManager.getInstance().selectMicoById("dev-0002");
        assertEquals("dev-0002", cookies().get("deviceId"));
        assertEquals("L05B", cookies().get("hardware"));
    }
}
