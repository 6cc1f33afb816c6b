/*
 * Opens WifiSettingResetActivityV2 with a HARDWARE extra and checks how the reset guide adapts to
 * it. For a speaker model, the web view loads a reset page chosen by model and Next stays disabled
 * until the tick box is checked. For the dongle model, the tick box is hidden and Next is enabled
 * at once. AppContext is initialised before each test.
 */
package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.webkit.WebView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The Wi-Fi reset guide: a speaker's reset page, and Next only once the user ticks that it is reset. */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingResetActivityV2Test {
    @Before
    public void initAppContext() {
        // Gives the app-wide AppContext the Robolectric application before any activity is built
        // in the test.
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds and sets up the activity with the given string as its HARDWARE extra. The value is
     * passed exactly as given, so the dongle check uses a lowercase model string.
     */
    private WifiSettingResetActivityV2 start(String hardware) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSettingResetActivityV2.class)
                .putExtra("HARDWARE", hardware);
        return Robolectric.buildActivity(WifiSettingResetActivityV2.class, intent).setup().get();
    }

    @Test
    public void nextWaitsForTheTickExceptForADongle() {
        WifiSettingResetActivityV2 speaker = start("L16S");
        Button next = speaker.findViewById(R.id.btn_mb_reset_wifi_confirm);
        CheckBox tick = speaker.findViewById(R.id.rb_reset_wifi_tips);
        // Sibling models share the L16A reset page.
        assertEquals("https://home.vendor.example/views/deviceReset.html?model=xiaomi.wifispeaker.l16a",
                Shadows.shadowOf((WebView) speaker.findViewById(R.id.wv_reset_wifi_tips)).getLastLoadedUrl());
        // Next is checked before and after ticking, to show that the tick alone is what enables
        // it.
        assertFalse(next.isEnabled());
        tick.setChecked(true);
        assertTrue(next.isEnabled());

        // OH50 is the combination dongle: no tick box, Next at once.
        WifiSettingResetActivityV2 dongle = start("oh50");
        assertEquals(View.GONE, dongle.findViewById(R.id.rb_reset_wifi_tips).getVisibility());
        assertTrue(dongle.findViewById(R.id.btn_mb_reset_wifi_confirm).isEnabled());
    }
}
