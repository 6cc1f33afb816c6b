package com.xiaomi.mico.provider;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.UserPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app asks the manifest's device provider whether the account holds the speaker of a MAC. */
@RunWith(RobolectricTestRunner.class)
public class DeviceProviderTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        UserPreference.setPrivacyAgreement(true);
    }

    @After
    public void tearDown() throws Exception {
        // the app keeps its first test's preferences for the whole run (AppContext): take the agreement back
        UserPreference.setPrivacyAgreement(false);
        SignedInCloud.stop(cloud);
    }

    private static int isHave(String mac) {
        Uri uri = Uri.parse("content://com.xiaomi.mico.provider.DeviceProvider/device?mac=" + mac);
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow("isHave"));
        }
    }

    @Test
    public void answersWhetherTheAccountHoldsTheSpeaker() {
        assertEquals(1, isHave("00:11:22:33:44:02"));
    }
}
