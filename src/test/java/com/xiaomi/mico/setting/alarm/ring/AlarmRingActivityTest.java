package com.xiaomi.mico.setting.alarm.ring;

import static com.xiaomi.mico.setting.SignedInCloud.shows;
import static com.xiaomi.mico.setting.SignedInCloud.waitFor;

import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.setting.SignedInCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm ring page opens on the tab of the chosen ring and lists each tab's rings from the service's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingActivityTest {
    private SignedInCloud signedIn;

    @Before
    public void setUp() throws Exception {
        signedIn = new SignedInCloud();
    }

    @After
    public void tearDown() throws Exception {
        signedIn.stop();
    }

    @Test
    public void showsTheRingsOfTheChosenRingsTabThenAnother() throws Exception {
        RemoteResponse.AlarmRing chosen = new RemoteResponse.AlarmRing();
        chosen.id = "r2";
        chosen.name = "Birdsong";
        chosen.tab = "自然";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmRingActivity.class)
                .putExtra("deviceId", SignedInCloud.SPEAKER)
                .putExtra(AlarmRingActivity.SELECTED_ALARM_RING, chosen);
        AlarmRingActivity page = Robolectric.buildActivity(AlarmRingActivity.class, intent).setup().get();
        // Both names showing means the page opened on the chosen ring's tab rather than on another
        // one.
        waitFor(() -> shows(page, "Birdsong") && shows(page, "Rain"));
        page.findViewById(R.id.alarm_ring_tab_fun).performClick();
        // Rain no longer showing proves that the fun tab's rings replaced the list rather than
        // being added to it.
        waitFor(() -> shows(page, "Cuckoo") && !shows(page, "Rain"));
    }
}
