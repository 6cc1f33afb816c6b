/*
 * Opens the speaker's settings page and waits for the name from the loaded speaker list to appear,
 * then checks the serial and MAC rows. It renames the speaker through the dialog and waits until
 * the new name shows both in the cloud's record and on the page.
 */
package com.xiaomi.mico.detailpages.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.widget.RenameDialog;
import com.xiaomi.mico.widget.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device settings page shows the speaker's name, serial number and MAC address; a new name is written back. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsActivityTest extends SignedInSpeakers {
    @Test
    public void showsTheSpeakerAndRenamesIt() throws Exception {
        DeviceSettingsActivity page = open(DeviceSettingsActivity.class);
        TextView name = page.findViewById(R.id.tv_device_name);
        waitFor(() -> "Living room speaker".contentEquals(name.getText()));
        assertEquals("SN: SN0001", ((TextView) page.findViewById(R.id.tv_sn)).getText().toString());
        assertEquals("00:11:22:33:44:01", ((TextView) page.findViewById(R.id.tv_mac_address)).getText().toString());

        page.findViewById(R.id.item_device_name).performClick();
        // The dialog fragment is added asynchronously and has a view only once it is created, so
        // both are waited for before the input is searched.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("RenameDialog") != null
                && page.getSupportFragmentManager().findFragmentByTag("RenameDialog").getView() != null);
        RenameDialog dialog = (RenameDialog) page.getSupportFragmentManager().findFragmentByTag("RenameDialog");
        findInput(dialog.getView()).setText("Kitchen speaker");
        // Calls the confirm handler directly instead of clicking, so the rename is sent from the
        // text just entered.
        dialog.onRightButtonClick();
        waitFor(() -> "Kitchen speaker".equals(cloud.deviceName(SPEAKER)));
        waitFor(() -> "Kitchen speaker".contentEquals(name.getText()));
    }

    /**
     * Depth-first search that returns the first TextInputView in child order, or null if there is
     * none.
     */
    private static TextInputView findInput(android.view.View view) {
        if (view instanceof TextInputView) {
            return (TextInputView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextInputView found = findInput(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
