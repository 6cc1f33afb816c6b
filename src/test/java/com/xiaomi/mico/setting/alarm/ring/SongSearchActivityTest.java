package com.xiaomi.mico.setting.alarm.ring;

import static com.xiaomi.mico.setting.SignedInCloud.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.xiaomi.mico.R;
import com.xiaomi.mico.detailpages.reminder.AlarmEditSheet;
import com.xiaomi.mico.detailpages.reminder.AlarmFragment;
import com.xiaomi.mico.detailpages.reminder.AlarmRingSheet;
import com.xiaomi.mico.detailpages.reminder.ReminderActivity;
import com.xiaomi.mico.setting.SignedInCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A new alarm's ring sheet opens the song search; a song searched and tapped there comes back to the sheet as the
 * current song, and the alarm is saved on the speaker with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SongSearchActivityTest {
    private SignedInCloud signedIn;

    @Before
    public void setUp() throws Exception {
        signedIn = new SignedInCloud();
    }

    @After
    public void tearDown() throws Exception {
        signedIn.stop();
    }

    /** The alarm fragment's edit sheet once it shows, other than the one given. */
    private static AlarmEditSheet editSheet(AlarmFragment alarms, AlarmEditSheet other) throws InterruptedException {
        AtomicReference<AlarmEditSheet> sheet = new AtomicReference<>();
        waitFor(() -> {
            sheet.set((AlarmEditSheet) alarms.getChildFragmentManager().findFragmentByTag("AlarmEditSheet"));
            // Requiring a built view skips a sheet that has been added but not yet created.
            // Excluding other lets a second opening return the newly shown sheet, even if the
            // earlier one is still found under the same tag.
            return sheet.get() != null && sheet.get() != other && sheet.get().getView() != null;
        });
        return sheet.get();
    }

    @Test
    public void aSearchedSongIsTheRingTheAlarmIsSavedWith() throws Exception {
        ReminderActivity reminders = SignedInCloud.open(ReminderActivity.class);
        AtomicReference<Fragment> tab = new AtomicReference<>();
        waitFor(() -> {
            // Only the fragment tagged f0 is looked up, and it must be the AlarmFragment with its
            // view built before its add button is tapped.
            tab.set(reminders.getSupportFragmentManager().findFragmentByTag("f0"));
            return tab.get() instanceof AlarmFragment && tab.get().getView() != null;
        });
        AlarmFragment alarms = (AlarmFragment) tab.get();
        alarms.requireView().findViewById(R.id.fab_add).performClick();
        AlarmEditSheet edit = editSheet(alarms, null);
        edit.requireView().findViewById(R.id.layoutRingtone).performClick();
        AtomicReference<AlarmRingSheet> ring = new AtomicReference<>();
        waitFor(() -> {
            ring.set((AlarmRingSheet) edit.getChildFragmentManager().findFragmentByTag(AlarmRingSheet.Companion.getTag()));
            return ring.get() != null && ring.get().getView() != null;
        });
        // A new alarm's ring is the system sound, chosen once the ring catalogue is loaded.
        View systemChosen = ring.get().requireView().findViewById(R.id.ivSystemRingSelected);
        waitFor(() -> systemChosen.getVisibility() == View.VISIBLE);

        ring.get().requireView().findViewById(R.id.rowPickSong).performClick();
        // The ring sheet starts the search page with startActivity, so the intent is taken from
        // the application's started-activity queue, and it must carry the speaker's id under
        // deviceId.
        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignedInCloud.SPEAKER, started.getStringExtra("deviceId"));
        SongSearchActivity search = Robolectric.buildActivity(SongSearchActivity.class, started).setup().get();
        ((TextView) search.findViewById(R.id.search_bar_editor)).setText("tide");
        search.findViewById(R.id.tv_search_trigger).performClick();
        RecyclerView results = search.findViewById(R.id.result_view);
        waitFor(() -> results.getChildCount() == 1 && SignedInCloud.shows(search, "Slow Tide"));
        results.getChildAt(0).performClick();
        waitFor(search::isFinishing);

        View currentSong = ring.get().requireView().findViewById(R.id.rowCurrentSong);
        TextView currentName = ring.get().requireView().findViewById(R.id.tvCurrentSongName);
        // Back on the ring sheet, the current-song row must be visible and carry the tapped song's
        // name before the sheet's right button confirms it.
        waitFor(() -> currentSong.getVisibility() == View.VISIBLE && "Slow Tide".contentEquals(currentName.getText()));
        ring.get().onRightButtonClick();
        TextView ringtone = edit.requireView().findViewById(R.id.tvRingtone);
        // The edit sheet's ringtone text is read right after the ring sheet confirms, with no
        // idling, so it must already name the song at that point.
        assertEquals("Slow Tide", ringtone.getText().toString());
        edit.onRightButtonClick();

        // The speaker holds the alarm with the song, and the alarm opened from the list names it.
        RecyclerView list = alarms.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        JsonObject saved = signedIn.cloud.setting(SignedInCloud.SPEAKER, "alarm/list").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("music.song", saved.get("ringtone_type").getAsString());
        assertEquals("Slow Tide Mara Lind", saved.get("ringtone_query").getAsString());
        list.getChildAt(0).performClick();
        // Passing edit makes the helper wait for a newly opened sheet, whose ringtone text must
        // again name the song as read back from the list.
        assertEquals("Slow Tide", ((TextView) editSheet(alarms, edit).requireView().findViewById(R.id.tvRingtone)).getText().toString());
    }
}
