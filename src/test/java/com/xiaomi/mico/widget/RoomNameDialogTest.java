/*
 * Robolectric tests that show RoomNameDialog in a bare FragmentActivity and drive it through its
 * views. show() builds the activity, creates the dialog with the room names already taken, records
 * every confirmed name in the shared confirmed list, and idles the main looper so the sheet's view
 * exists. Each test then clicks views found by their IdRes ids, idles again, and checks confirmed,
 * whether the dialog is still added, and the latest toast.
 */
package com.xiaomi.mico.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The room name sheet that the room list and device settings show. */
@RunWith(RobolectricTestRunner.class)
public class RoomNameDialogTest {

    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time; the
     * refusal test relies on that for its isEmpty check.
     */
    private final List<String> confirmed = new ArrayList<>();

    private RoomNameDialog show(List<String> existingRooms) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the dialog is shown, so the sheet inflated after this line picks
        // up the AppCompat light theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        RoomNameDialog dialog = RoomNameDialog.Companion.newInstance(existingRooms, 0)
                .setOnConfirmListener(name -> {
                    confirmed.add(name);
                    // The listener is a Kotlin function type returning Unit, so a Java lambda has
                    // to return Unit.INSTANCE explicitly.
                    return Unit.INSTANCE;
                });
        dialog.show(activity.getSupportFragmentManager(), "room_name");
        // Without this idle the show transaction is not yet run, and requireView in the tests
        // would throw because the view does not exist yet.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void suggestsTheRoomsNotTakenAndConfirmsTheOneTapped() {
        RoomNameDialog dialog = show(List.of("客厅", "卧室"));
        View sheet = dialog.requireView();
        assertEquals("New room", ((TextView) sheet.findViewById(IdRes.tvTitle)).getText().toString());

        LinearLayout rooms = sheet.findViewById(IdRes.llRecommendedRooms);
        List<TextView> names = new ArrayList<>();
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View row = rooms.getChildAt(i).findViewById(IdRes.tvRoomName);
            // Children without a tvRoomName view are skipped, so only the rows that show a room
            // name are counted.
            if (row != null) names.add((TextView) row);
        }
        assertEquals(6, names.size());
        assertEquals("厨房", names.get(0).getText().toString());

        names.get(0).performClick();
        // The confirm button hands over the suggestion tapped just before; the idle that follows
        // lets the dismissal run, which is why isAdded is false afterwards.
        sheet.findViewById(IdRes.btnRight).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("厨房"), confirmed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aOneCharacterNameIsRefusedAndTheSheetStaysOpen() {
        RoomNameDialog dialog = show(List.of());
        View sheet = dialog.requireView();
        ((TextInputView) sheet.findViewById(IdRes.textInputView)).setText("房");

        // A one-character name is below the 2 to 24 range that the toast states, so confirming
        // adds nothing to confirmed and leaves the dialog added.
        sheet.findViewById(IdRes.btnRight).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed.isEmpty());
        assertTrue(dialog.isAdded());
        assertEquals("A room name has 2 to 24 letters, digits, spaces, brackets, dots or hyphens",
                ShadowToast.getTextOfLatestToast());
    }
}
