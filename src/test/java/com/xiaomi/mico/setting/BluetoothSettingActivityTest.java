/*
 * Extends SignedInSpeakers, using its open, waitFor, cloud and SPEAKER members, to walk from
 * DeviceDetailActivity through DeviceSettingsActivity to BluetoothSettingActivity. Each page is
 * opened with the intent the previous page started, so the test checks both the navigation target
 * and the page it reaches. On the Bluetooth page it checks the shown name, the checked switch and
 * a two-entry device list. It then switches Bluetooth off and waits until the cloud's mibt setting
 * for the speaker has connect equal to 0.
 */
package com.xiaomi.mico.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.xiaomi.mico.R;
import com.xiaomi.mico.detailpages.settings.DeviceSettingsActivity;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.device.detail.DeviceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device page's settings button, then its Bluetooth row, open the speaker's Bluetooth page, which shows and switches its Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingActivityTest extends SignedInSpeakers {
    @Test
    public void devicePageOpensTheSpeakersBluetooth() throws Exception {
        DeviceDetailActivity detail = open(DeviceDetailActivity.class);
        // The custom action bar view is present only once it has been set, so the test waits for
        // it before clicking.
        waitFor(() -> detail.getSupportActionBar().getCustomView() != null);
        // the action bar's end icon: settings
        detail.getSupportActionBar().getCustomView().performClick();
        Intent toSettings = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeviceSettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        DeviceSettingsActivity settings = open(DeviceSettingsActivity.class, toSettings);
        // Waiting for the status text to read "On" makes sure the settings page has loaded the
        // speaker's state before its Bluetooth row is clicked.
        waitFor(() -> "On".contentEquals(((TextView) settings.findViewById(R.id.tv_bluetooth_status)).getText()));

        settings.findViewById(R.id.item_bluetooth).performClick();
        Intent toBluetooth = shadowOf(settings).getNextStartedActivity();
        assertEquals(BluetoothSettingActivity.class.getName(), toBluetooth.getComponent().getClassName());
        BluetoothSettingActivity page = open(BluetoothSettingActivity.class, toBluetooth);
        TextView name = page.findViewById(R.id.name);
        waitFor(() -> "Bluetooth name: Xiaomi Speaker Pro".contentEquals(name.getText()));
        SwitchCompat switcher = page.findViewById(R.id.switcher);
        ListView devices = page.findViewById(R.id.devices);
        assertEquals(true, switcher.isChecked());
        assertEquals(2, devices.getAdapter().getCount());
        assertFalse(page.isFinishing());

        // switched off, the speaker's Bluetooth is off on its next read
        waitFor(switcher::isEnabled);
        switcher.performClick();
        waitFor(() -> switcher.isEnabled());
        // The check reads the speaker's mibt setting from the cloud rather than from the page, so
        // it shows the change was sent.
        waitFor(() -> cloud.setting(SPEAKER, "mibt").getAsJsonObject().get("connect").getAsInt() == 0);
        assertFalse(page.isFinishing());
    }
}
