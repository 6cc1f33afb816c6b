/*
 * Builds ScanDeviceAffirmActivity with no extras and checks that, right after setup, its title
 * reads the provisioning_scan_device_affirm_scaning string, so the page opens in its searching
 * state.
 */
package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scan after a Wi-Fi reset starts by looking for the speaker. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceAffirmActivityTest {

    @Test
    public void startsLookingForSpeaker() {
        ScanDeviceAffirmActivity activity = Robolectric.buildActivity(ScanDeviceAffirmActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.titleView);
        assertEquals(activity.getString(R.string.provisioning_scan_device_affirm_scaning), title.getText().toString());
    }
}
