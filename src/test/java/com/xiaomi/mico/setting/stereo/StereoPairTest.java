package com.xiaomi.mico.setting.stereo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A stereo pair, made with a second speaker of the same model: the channel page pairs them (sides
 * swapped), the stereo page lists the pair, and its settings page dissolves it.
 */
@RunWith(RobolectricTestRunner.class)
public class StereoPairTest extends SignedInSpeakers {
    @Override
    protected void seed(CloudStandIn cloud) {
        cloud.addSpeaker("dev-0003", "Kitchen speaker", "LX06");
    }

    @Test
    public void aPairIsMadeListedAndDissolved() throws Exception {
        StereoChannelSettingActivity channels = open(StereoChannelSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StereoChannelSettingActivity.class));
        TextView left = channels.findViewById(R.id.channel_left_device_name);
        assertEquals("Living room speaker", left.getText().toString());
        // The switch swaps the two sides, so the left name changes from the living room speaker to
        // the added kitchen speaker.
        channels.findViewById(R.id.channel_layout_switch).performClick();
        assertEquals("Kitchen speaker", left.getText().toString());
        // Idling runs whatever the switch posted before the finish button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        channels.findViewById(R.id.finish_btn).performClick();
        assertTrue(channels.isFinishing());

        StereoMainActivity stereo = open(StereoMainActivity.class);
        RecyclerView pairs = stereo.findViewById(R.id.recycler_view);
        waitFor(() -> pairs.isShown() && pairs.getChildCount() == 1);
        // The kitchen speaker is named first, matching the sides as swapped on the channel page.
        assertEquals("Kitchen speaker / Living room speaker",
                ((TextView) pairs.getChildAt(0).findViewById(R.id.stereo_group_devices)).getText().toString());
        pairs.getChildAt(0).performClick();

        StereoConfigActivity config = open(StereoConfigActivity.class, shadowOf(stereo).getNextStartedActivity());
        config.findViewById(R.id.delete_group_btn).performClick();
        ((CommonAlertDialog) ShadowDialog.getLatestDialog()).findTextView(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(config::isFinishing);

        StereoMainActivity again = open(StereoMainActivity.class);
        // A new stereo page showing the create button again means no pair remains on the speaker's
        // network.
        waitFor(() -> again.findViewById(R.id.stereo_create_btn) != null && again.findViewById(R.id.stereo_create_btn).isShown());
    }
}
