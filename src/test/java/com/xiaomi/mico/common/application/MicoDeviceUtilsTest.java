/*
 * Checks MicoDeviceUtils' device rules on Admin.Mico values built by a local helper: which models
 * are restricted, which join the wireless combination or have Bluetooth, alarm support for t646
 * hardware, when the wake-up dialogue applies, and how rom versions become comparable numbers.
 */
package com.xiaomi.mico.common.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.mico.api.model.Admin;

import org.junit.Test;

import java.util.HashMap;

/** The device rules the menus, settings and the wireless combination decide by. */
public class MicoDeviceUtilsTest {

    /**
     * Builds a device with the given hardware, a deviceID of dev- plus that hardware, and each
     * named capability set to 1; romVersion stays unset.
     */
    private static Admin.Mico mico(String hardware, String... capabilities) {
        Admin.Mico mico = new Admin.Mico();
        mico.deviceID = "dev-" + hardware;
        mico.hardware = hardware;
        mico.capabilities = new HashMap<>();
        for (String capability : capabilities) {
            mico.capabilities.put(capability, 1);
        }
        return mico;
    }

    @Test
    public void dongleAndSpeakerOnlyModelsAreRestrictedFromVoiceServices() {
        Admin.Mico dongle = mico("X1", MicoCapability.WIRELESS_COMBINATION_DONGLE);
        Admin.Mico speakerOnly = mico("X2", MicoCapability.SPEAKER_ONLY_MODEL);
        Admin.Mico speaker = mico("LX06", MicoCapability.AUDIO_EXTENSION);

        assertTrue(MicoDeviceUtils.isRestrictedDevice(dongle));
        assertTrue(MicoDeviceUtils.isRestrictedDevice(speakerOnly));
        assertFalse(MicoDeviceUtils.isRestrictedDevice(speaker));
        // A null device counts as not restricted rather than failing.
        assertFalse(MicoDeviceUtils.isRestrictedDevice(null));
        // A dongle can join a combination, but has no Bluetooth or Wi-Fi settings of its own.
        assertTrue(MicoDeviceUtils.isWirelessDevice(dongle));
        assertTrue(MicoDeviceUtils.isWirelessDevice(speaker));
        assertFalse(MicoDeviceUtils.supportsBluetooth(dongle));
        assertTrue(MicoDeviceUtils.supportsBluetooth(speaker));
        // The TV model has no alarms.
        assertFalse(MicoDeviceUtils.supportsAlarm(mico("t646")));
    }

    @Test
    public void wakeUpPageShowsWhenAnyConversationFeatureIsThere() {
        // With neither capability the wake-up page is off; either one alone turns it on.
        assertFalse(MicoDeviceUtils.supportsArouseDialogue(mico("LX06")));
        assertTrue(MicoDeviceUtils.supportsArouseDialogue(mico("LX06", MicoCapability.NEARBY_WAKEUP_CLOUD)));
        assertTrue(MicoDeviceUtils.supportsArouseDialogue(mico("LX06", MicoCapability.ANSWER_TONE)));
    }

    @Test
    public void romVersionsCompareByEachDottedPart() {
        Admin.Mico older = mico("LX06");
        older.romVersion = "1.9.30";
        Admin.Mico newer = mico("LX06");
        newer.romVersion = "1.10.2";
        // 1.10.2 ranks above 1.9.30 because 10 and 9 are compared as numbers; comparing the
        // strings as text would rank it lower.
        assertTrue(MicoDeviceUtils.getRomVersionCode(newer) > MicoDeviceUtils.getRomVersionCode(older));
        // Only the first two parts make the common version.
        Admin.Mico patched = mico("L05B");
        patched.romVersion = "1.10.7";
        // 1.10.2 and 1.10.7 differ only in the third part, so their common codes match even across
        // LX06 and L05B hardware.
        assertEquals(MicoDeviceUtils.getCommonVersionCode(newer), MicoDeviceUtils.getCommonVersionCode(patched));
        // A device with no romVersion gives code 0.
        assertEquals(0, MicoDeviceUtils.getRomVersionCode(mico("L05B")));
    }
}
