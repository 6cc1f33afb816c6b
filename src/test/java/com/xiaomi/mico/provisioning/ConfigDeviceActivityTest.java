package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the Wi-Fi hand-over the set-up steps open on the new speaker's name, home and room. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDeviceActivityTest {

    @Test
    public void theFirstStepNamesTheNewSpeaker() {
        BindDeviceInfo speaker = new BindDeviceInfo("D1", "Speaker-D1", "speaker",
                MicoFactory.getHarWareManger().getDefaultHardware());
        ProvisioningManager.INSTANCE.resetProvisioningResults();
        ProvisioningManager.INSTANCE.addSuccessDevice(speaker);

        // As the connect page opens it for one speaker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigDeviceActivity.class)
                .putExtra("key_is_dongle", false).putExtra("key_from_dongle_manager", false)
                .putExtra("key_is_batch_provisioning", false);
        ConfigDeviceActivity activity = Robolectric.buildActivity(ConfigDeviceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // One speaker: its own picture and name (its model's name, as no other speaker has it yet),
        // no list, and no going on before a home and room are chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_single_device).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(speaker.getHardware().getDefaultAlias(),
                ((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
    }
}
