/*
 * One edit-mode session over three speakers: Bedroom speaker is dragged to the top, Living room
 * speaker gets a small card, is renamed Kitchen speaker and moved to a new Kitchen room, and
 * Bedroom speaker is unbound. Each step waits for the tab or the CloudStandIn to show its change.
 * refresh then reloads from the service, so the later assertions show that the results were saved
 * and not only drawn.
 */
package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.find;
import static com.xiaomi.mico.home.ui.PlayerBarTest.tap;
import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit mode: picked speakers are reordered, made small, renamed, moved to a room and unbound; each result stays after a refresh. */
public class DeviceTabEditTest extends DeviceTabPage {
    /**
     * Waits for the child dialog fragment with this tag and returns its dialog window's root view
     * for searching.
     */
    private View sheet(String tag) throws InterruptedException {
        waitFor(() -> tab.getChildFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView();
    }

    /**
     * Depth-first search returning the first EditText, the view itself included, or null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The tab loads the account's speakers and their layout again. */
    private void refresh() throws InterruptedException {
        // Notes the layout version already applied and waits for a larger one, so refresh returns
        // only once the reloaded layout has been applied, not while the old one still shows.
        long applied = tab.tabViewModel().getLayoutAppliedVersion().getValue();
        tab.tabViewModel().refresh(true);
        waitFor(() -> tab.tabViewModel().getLayoutAppliedVersion().getValue() > applied);
    }

    @Test
    public void editModeReordersResizesRenamesMovesAndUnbindsSpeakers() throws Exception {
        // a third speaker, so that two are left on line after the unbind (a single one shows its page instead)
        View page = devicesTab(cloud -> {
            cloud.addSpeaker("dev-0003", "Study speaker", "L05B");
            cloud.setDeviceField("dev-0003", "miotDID", "30000003");
        });
        waitFor(() -> cardNames().equals(List.of("Living room speaker", "Bedroom speaker", "Study speaker")));
        edit();
        RecyclerView list = page.findViewById(R.id.deviceList);
        RecyclerView.ViewHolder bedroom = list.findViewHolderForAdapterPosition(1);
        // Drives the tab's drag callback by hand, in the order a real drag calls it: start
        // dragging position 1, move it onto position 0, end the drag.
        tab.getCardMover().onSelectedChanged(bedroom, ItemTouchHelper.ACTION_STATE_DRAG);
        tab.getCardMover().onMove(list, bedroom, list.findViewHolderForAdapterPosition(0));
        tab.getCardMover().clearView(list, bedroom);
        // dev-0002 heading the view model's normal devices shows that the drop reached the state
        // and not only the adapter.
        waitFor(() -> tab.tabViewModel().getDeviceListState().getValue().getNormalDevices().get(0).getDeviceId().equals("dev-0002"));
        card("Living room speaker").performClick();
        // In edit mode the home-name slot shows how many speakers are picked instead of the home's
        // name.
        assertEquals("1 selected", homeName());
        tap(page, "Small cards");
        waitFor(() -> cloud.cardStyle("dev-0001") == 2); // saved before the refresh fetches the layout again
        refresh();
        // The small card is recognised by its ivPlayPause view.
        waitFor(() -> card("Living room speaker").findViewById(R.id.ivPlayPause) != null);
        assertEquals(List.of("Bedroom speaker", "Living room speaker", "Study speaker"), cardNames());

        edit("Living room speaker");
        tap(page, "Rename");
        View rename = sheet("RenameDialog");
        editText(rename).setText("Kitchen speaker");
        rename.findViewById(R.id.btnRight).performClick();
        waitFor(() -> cardNames().contains("Kitchen speaker"));

        // The room is created straight through VelvavioCacheManager; the current home must list
        // two rooms before the room sheet is opened.
        VelvavioCacheManager.createRoom("Kitchen", "1001", new String[0], MijiaEvent.Reason.MICO_EDIT);
        waitFor(() -> VelvavioCacheManager.getRoomList(VelvavioCacheManager.getCurrentHome()).size() == 2);
        edit("Kitchen speaker");
        tap(page, "Change room");
        View rooms = sheet("ChangeRoomDialog");
        waitFor(() -> find(rooms, "Kitchen") != null);
        // Confirmed without tapping a room; the wait below expects Kitchen on the card all the
        // same.
        rooms.findViewById(R.id.btnRight).performClick();
        waitFor(() -> find(card("Kitchen speaker"), "Kitchen") != null);

        edit("Bedroom speaker");
        tap(page, "Unbind");
        // Unbinding asks first in an AlertDialog, and its positive button confirms.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cardNames().equals(List.of("Kitchen speaker", "Study speaker")));
        // A null name means the service no longer has dev-0002 at all.
        assertNull(cloud.deviceName("dev-0002"));

        // Reloads once more, so the order, the room and the small card must all come back from the
        // service.
        refresh();
        assertEquals(List.of("Kitchen speaker", "Study speaker"), cardNames());
        assertNotNull(find(card("Kitchen speaker"), "Kitchen"));
        assertNotNull(card("Kitchen speaker").findViewById(R.id.ivPlayPause));
    }
}
