/*
 * Builds an off-line device with two command tips and passes it in the device_info extra instead
 * of a deviceId. The test then checks that each tip becomes one row, in order, and that the state
 * view is visible.
 */
package com.xiaomi.mico.device;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Miot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A smart-home device opened from the legacy smart-home device list (DeviceFragment) shows whether it is on line and the commands the speaker takes for it. */
@RunWith(RobolectricTestRunner.class)
public class MiotDeviceCmdActivityV2Test extends SignedInSpeakers {
    @Test
    public void showsTheDevicesCommands() throws Exception {
        Miot.Device lamp = new Miot.Device();
        lamp.deviceID = "40000001";
        lamp.name = "Desk lamp";
        lamp.isOnline = false;
        lamp.tips = List.of("Turn on the desk lamp", "Dim the desk lamp");
        MiotDeviceCmdActivityV2 page = open(MiotDeviceCmdActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), MiotDeviceCmdActivityV2.class).putExtra("device_info", lamp));
        LinearLayout commands = page.findViewById(R.id.miot_device_cmd_list);
        // Two tips give two rows, and the second row's text shows that the rows keep the list's
        // order.
        assertEquals(2, commands.getChildCount());
        assertEquals("Dim the desk lamp", ((TextView) commands.getChildAt(1)).getText().toString());
        // Checked with isOnline set to false on the device passed in.
        assertEquals(View.VISIBLE, page.findViewById(R.id.miot_device_state).getVisibility());
    }
}
