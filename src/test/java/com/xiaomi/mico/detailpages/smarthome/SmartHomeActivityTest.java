package com.xiaomi.mico.detailpages.smarthome;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.widget.SwitchItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The smart home page shows whether the speaker's Bluetooth mesh gateway is on; turning it off is sent to the speaker. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeActivityTest extends SignedInSpeakers {
    @Override
    protected String[] capabilities() {
        return new String[]{"mesh"};
    }

    @Test
    public void showsAndTurnsOffTheSpeakersMeshGateway() throws Exception {
        cloud.putSetting(SPEAKER, "mibt_mesh/mesh_status", "{\"mesh_is_support\":true,\"mesh_is_enable\":true}");
        SmartHomeActivity page = open(SmartHomeActivity.class);
        SwitchItemView mesh = page.findViewById(R.id.switchMesh);
        waitFor(mesh::isItemChecked);
        // The gateway section holds its title, then the switch.
        ViewGroup section = page.findViewById(R.id.sectionMesh);
        assertEquals(0, section.indexOfChild(page.findViewById(R.id.tvGatewaySectionTitle)));
        assertEquals(1, section.indexOfChild(mesh));

        mesh.setChecked(false);
        // The speaker restarts without its gateway, so the page asks first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cloud.ubusCalls(SPEAKER).stream().anyMatch(call -> call.startsWith("mibt_mesh mesh_disable")));
        waitFor(() -> !mesh.isItemChecked());
    }
}
