package com.xiaomi.mico.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.detailpages.settings.DeviceSettingsActivity;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.widget.SwitchItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A speaker with the newer Bluetooth options: the settings page's Bluetooth row opens the second Bluetooth page,
 * whose switch turns the speaker's Bluetooth off and shows it off once the speaker reports the change done.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingActivityV2Test extends SignedInSpeakers {
    @Override
    protected String[] capabilities() {
        return new String[]{MicoCapability.BLUETOOTH_OPTION_V2};
    }

    @Test
    public void bluetoothRowOpensTheSecondPage() throws Exception {
        DeviceSettingsActivity settings = open(DeviceSettingsActivity.class);
        settings.findViewById(R.id.item_bluetooth).performClick();
        Intent toBluetooth = shadowOf(settings).getNextStartedActivity();
        assertEquals(BluetoothSettingActivityV2.class.getName(), toBluetooth.getComponent().getClassName());
        BluetoothSettingActivityV2 page = open(BluetoothSettingActivityV2.class, toBluetooth);
        SwitchItemView connect = page.findViewById(R.id.connect_switch);
        RecyclerView devices = page.findViewById(R.id.devices);
        waitFor(() -> connect.isItemChecked() && devices.getAdapter().getItemCount() == 2);
        View section = page.findViewById(R.id.section);
        assertEquals(View.VISIBLE, section.getVisibility());

        connect.findViewById(R.id.switcher).performClick();
        // the page asks the speaker's state again each second until its change is done
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return section.getVisibility() == View.GONE;
        });
        assertFalse(connect.isItemChecked());
        assertFalse(page.isFinishing());
    }
}
