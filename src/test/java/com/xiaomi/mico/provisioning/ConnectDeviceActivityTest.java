package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import miuix.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The connect screen, opened as the Wi-Fi step opens it, with no speaker chosen ends in the set-up
 * failed dialog, which offers a new scan. Its connect scenes play one after another for as long as
 * the screen is shown, so frames run only when the test moves the clock (a paused choreographer).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void withoutSpeakerShowsFailureWithRescan() throws Exception {
        ProvisioningManager.INSTANCE.setBindDevices(Collections.emptyList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class)
                .putExtra("ssid", "home").putExtra("password", "12345678");
        ConnectDeviceActivity activity =
                Robolectric.buildActivity(ConnectDeviceActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.error_msg);
        assertEquals(activity.getString(R.string.provisioning_error_no_device), message.getText().toString());
        assertEquals(activity.getString(R.string.provisioning_error_rescan),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
