/*
 * Builds ConfigWifiActivity after setting the bind device in ProvisioningManager, runs the main
 * looper, and checks whether the screen has finished: once around a ProvisioningSuccess event, and
 * once for a device with null hardware.
 */
package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.model.event.ProvisioningSuccess;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Wi-Fi step stays open while the speaker is set up, and closes once provisioning succeeds. */
@RunWith(RobolectricTestRunner.class)
public class ConfigWifiActivityTest {

    @Test
    public void closesOnceProvisioningSucceeds() {
        // The bind device is set before the activity is built.
        ProvisioningManager.INSTANCE.setBindDevice(new BindDeviceInfo("W1", "Speaker-W1", "speaker",
                MicoFactory.getHarWareManger().getDefaultHardware()));
        ConfigWifiActivity activity = Robolectric.buildActivity(ConfigWifiActivity.class).setup().get();
        // Idling runs the work the activity posted to the main looper, so finishing is checked
        // after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // This is eventbus.EventBus, not greenrobot's; the idle after it runs the main-looper work
        // before the check.
        eventbus.EventBus.post(new ProvisioningSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensForASpeakerOfUnknownHardware() {
        // A speaker from the account's list whose hardware this app doesn't know comes without one.
        ProvisioningManager.INSTANCE.setBindDevice(new BindDeviceInfo("W2", "Speaker-W2", "speaker", null));
        ConfigWifiActivity activity = Robolectric.buildActivity(ConfigWifiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This test checks only that the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
