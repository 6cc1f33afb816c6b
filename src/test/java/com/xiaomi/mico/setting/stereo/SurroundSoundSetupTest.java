/*
 * Drives the surround sound setup pages in order under Robolectric, each page opened from the
 * intent the page before it started. One network group, holding one TV and two speakers, goes to
 * the TV page. The TV is picked, then both speakers, then the forward placement. The group handed
 * on to the channel page is then checked field by field.
 */
package com.xiaomi.mico.setting.stereo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.SurroundSoundDevice;
import com.xiaomi.mico.api.model.TvSurroundSoundModel.ValidLanGroup;
import com.xiaomi.mico.api.model.TvSurroundSound;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Surround sound setup, as the surround list opens it with the network's groups: the TV is picked,
 * then two speakers, then where they stand; the channel page gets the group with the TV and both speakers.
 */
@RunWith(RobolectricTestRunner.class)
public class SurroundSoundSetupTest extends SignedInSpeakers {
    /**
     * Builds a device with only an id and a name set; a null name is allowed and is passed for
     * both speakers below.
     */
    private static SurroundSoundDevice device(String id, String name) {
        SurroundSoundDevice device = new SurroundSoundDevice();
        device.deviceId = id;
        device.deviceName = name;
        return device;
    }

    @Test
    public void aTvAndTwoSpeakersMakeASurroundGroup() throws Exception {
        ArrayList<ValidLanGroup> groups = new ArrayList<>();
        // One group: its first list holds the TV, its second the two speakers with SPEAKER first,
        // and neither speaker carries a name here.
        groups.add(new ValidLanGroup(List.of(device("tv-1", "Living room TV")),
                List.of(device(SPEAKER, null), device("dev-0003", null)), 0, 7, null));
        SelectTvActivity tvPage = open(SelectTvActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectTvActivity.class)
                .putParcelableArrayListExtra("validLanGroups", groups));
        RecyclerView tvs = tvPage.findViewById(R.id.devices_rv);
        // The list fills after the page opens, so the test waits for two rows; the TV is the
        // second row, index 1, and that row is the one clicked.
        waitFor(() -> tvs.getChildCount() == 2);
        assertEquals("Living room TV", ((TextView) tvs.getChildAt(1).findViewById(R.id.name)).getText().toString());
        tvs.getChildAt(1).performClick();
        tvPage.findViewById(R.id.tv_next).performClick();

        // The TV page starts the speaker page rather than showing it, so its intent is taken from
        // the TV page's shadow and opened here.
        Intent toSpeakers = shadowOf(tvPage).getNextStartedActivity();
        SelectSpeakerActivity speakerPage = open(SelectSpeakerActivity.class, toSpeakers);
        RecyclerView speakers = speakerPage.findViewById(R.id.list);
        waitFor(() -> speakers.getChildCount() == 2);
        // Both speakers were given null names in the group, so the name this row shows is not one
        // the group carried.
        assertEquals("Living room speaker", ((TextView) speakers.getChildAt(0).findViewById(R.id.name)).getText().toString());
        speakers.getChildAt(0).performClick();
        speakers.getChildAt(1).performClick();
        speakerPage.findViewById(R.id.tv_next).performClick();

        SpeakerPlacementPositionActivity placement = open(SpeakerPlacementPositionActivity.class,
                shadowOf(speakerPage).getNextStartedActivity());
        placement.findViewById(R.id.check_forward_ll).performClick();
        // Runs what the forward click posted to the main thread before next is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        placement.findViewById(R.id.next_tv).performClick();

        // The channel page's intent carries the built group: the server is the TV's id, members
        // hold three entries (the TV and both speakers), and SPEAKER sits at index 1.
        TvSurroundSound.Groups group = shadowOf(placement).getNextStartedActivity().getParcelableExtra("group");
        assertEquals("tv-1", group.server);
        assertEquals(3, group.members.size());
        assertEquals(SPEAKER, group.members.get(1).device.deviceId);
        assertEquals("PLAY_SURROUND_STEREO", group.playType);
    }
}
