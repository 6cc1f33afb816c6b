/*
 * Checks that MultipleDeviceActivity, given two speakers through the ProvisioningManager.INSTANCE
 * singleton, keeps Add enabled only while at least one row is chosen. It also checks that Add
 * writes just the chosen speakers back into that singleton and starts ConfigWifiActivity, and that
 * the page finishes once a ProvisioningStart event is posted. The singleton is the state shared
 * between the test and the page, and it is filled before the activity is built.
 */
package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.model.event.ProvisioningStart;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Several speakers found: the chosen ones go on to the Wi-Fi step, and the list closes once provisioning starts. */
@RunWith(RobolectricTestRunner.class)
public class MultipleDeviceActivityTest {

    /**
     * Builds a speaker whose name is "Speaker-" plus the id, so A1 becomes Speaker-A1, and which
     * uses the hardware returned by getDefaultHardware.
     */
    private static BindDeviceInfo speaker(String id) {
        return new BindDeviceInfo(id, "Speaker-" + id, "speaker", MicoFactory.getHarWareManger().getDefaultHardware());
    }

    @Test
    public void chosenSpeakersGoOnToTheWifiStep() {
        BindDeviceInfo first = speaker("A1");
        BindDeviceInfo second = speaker("B2");
        ProvisioningManager.INSTANCE.setBindDevices(Arrays.asList(first, second));
        MultipleDeviceActivity activity = Robolectric.buildActivity(MultipleDeviceActivity.class).setup().get();
        // Idling the main looper runs the posted work, so the list has its two rows laid out
        // before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        View add = activity.findViewById(R.id.btn_add);

        // Both start chosen; with none chosen there is nothing to add.
        assertTrue(add.isEnabled());
        // Each click toggles a row. After both rows are clicked no speaker is chosen, so Add must
        // be disabled.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isEnabled());

        // Choosing row 1 again leaves only the second speaker chosen, which is the list the
        // assertion after Add expects.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.performClick();
        assertEquals(Collections.singletonList(second), ProvisioningManager.INSTANCE.getBindDevices());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigWifiActivity.class.getName(), next.getComponent().getClassName());

        // Posting ProvisioningStart must make the page finish. Idling lets any delivery queued on
        // the main thread run before isFinishing is checked.
        eventbus.EventBus.post(new ProvisioningStart());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
