/*
 * Plays Morning Light so that Living room speaker's card shows a song, then uses three of its
 * buttons in turn. Play/pause must reach the service as a pause call for dev-0001, volume must
 * open VolumeControlDialog at 50% media volume, and call must end in XiaoMiCallActivity.
 */
package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.find;
import static com.xiaomi.mico.home.ui.PlayerBarTest.tap;
import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.PopupMenu;

import com.xiaomi.mico.R;
import com.xiaomi.mico.devicemgmt.VolumeControlDialog;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallActivity;

import app.voip.VoipManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** A card's player controls act on its speaker: play/pause, its volume dialog and a call. */
public class DeviceTabControlsTest extends DeviceTabPage {
    @Test
    public void aCardsControlsPlayPauseSetTheVolumeAndCallItsSpeaker() throws Exception {
        devicesTab(cloud -> { });
        // a song played from the music tab shows on its speaker's card
        nav().getItemView(0).performClick();
        waitFor(() -> find(home.getWindow().getDecorView(), "Morning Light") != null);
        tap(home.getWindow().getDecorView(), "Morning Light");
        nav().getItemView(2).performClick();
        // Both cards and the song on this card must show first, so the play/pause tap below acts
        // on a playing speaker and sends pause.
        waitFor(() -> cardNames().size() == 2 && find(card("Living room speaker"), "Morning Light") != null);
        View speaker = card("Living room speaker");
        speaker.findViewById(R.id.btnPlayPause).performClick();
        // A matching call must start with mediaplayer player_play_operation and contain pause.
        waitFor(() -> cloud.ubusCalls("dev-0001").stream()
                .anyMatch(call -> call.startsWith("mediaplayer player_play_operation") && call.contains("pause")));

        speaker.findViewById(R.id.btnVolume).performClick();
        waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("VolumeControlDialog") != null);
        VolumeControlDialog volume = (VolumeControlDialog) tab.getChildFragmentManager().findFragmentByTag("VolumeControlDialog");
        waitFor(() -> find(volume.requireDialog().getWindow().getDecorView(), "Media volume 50%") != null);
        volume.dismiss();

        // The first call waits for the account's call contacts; the next one calls.
        speaker.findViewById(R.id.btnCall).performClick();
        waitFor(() -> VoipManager.getInstance().contactsData.users != null);
        speaker.findViewById(R.id.btnCall).performClick();
        PopupMenu kinds = ShadowPopupMenu.getLatestPopupMenu();
        // A menu of call kinds may or may not appear; if it does, Voice call is picked.
        if (kinds != null) pick(kinds, "Voice call");
        assertEquals(XiaoMiCallActivity.class.getName(), started().getComponent().getClassName());
    }
}
