package com.xiaomi.mico.provisioning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;

import java.util.Collections;

import miuix.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The connect screen with no speaker chosen ends in the set-up failed dialog, which offers a new scan. */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {

    @Test
    public void withoutSpeakerShowsFailureWithRescan() {
        ProvisioningManager.INSTANCE.setBindDevices(Collections.emptyList());
        ConnectDeviceActivity activity = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.error_msg);
        assertEquals(activity.getString(R.string.provisioning_error_no_device), message.getText().toString());
        assertEquals(activity.getString(R.string.provisioning_error_rescan),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
