/*
 * Opens the home selector, expects two homes with the first one checked, then picks Holiday home.
 * Its page must show only the add-speaker card, and tapping that card must start
 * ScanDeviceActivity.
 */
package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.find;
import static com.xiaomi.mico.home.ui.PlayerBarTest.tap;
import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupMenu;

import com.xiaomi.mico.R;
import com.xiaomi.mico.provisioning.ScanDeviceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** The home's name lists the account's homes; picking the other one shows its cards: an empty home's add-speaker card. */
public class DeviceTabHomesTest extends DeviceTabPage {
    @Test
    public void theHomesNameSwitchesToTheOtherHomeWhoseEmptyCardAddsASpeaker() throws Exception {
        View page = devicesTab(cloud -> { });
        waitFor(() -> find(page, "Living room speaker") != null);
        page.findViewById(R.id.layoutHomeSelector).performClick();
        PopupMenu homes = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, homes.getMenu().size());
        // Item 0 is the home the tab opened on, checked as the current one.
        assertTrue(homes.getMenu().getItem(0).isChecked());
        pick(homes, "Holiday home");
        waitFor(() -> find(page, "Add a speaker") != null);
        assertEquals("Holiday home", homeName());
        // The first home's speaker must be gone, so the tab never shows cards from both homes.
        assertNull(find(page, "Living room speaker"));
        tap(page, "Add a speaker");
        assertEquals(ScanDeviceActivity.class.getName(), started().getComponent().getClassName());
    }
}
