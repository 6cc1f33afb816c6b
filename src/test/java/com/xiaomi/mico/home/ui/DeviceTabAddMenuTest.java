/*
 * Opens the devices tab with nothing extra seeded, then for each add-menu title in turn opens the
 * menu, picks that item and checks the started activity against the class at the same index.
 */
package com.xiaomi.mico.home.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.xiaomi.mico.R;
import com.xiaomi.mico.provisioning.ScanDeviceActivity;
import com.xiaomi.mico.setting.QRScanActivity;
import com.xiaomi.mico.wireless.WirelessCombinationFlowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** The add menu's items open the pages the app has for them. */
public class DeviceTabAddMenuTest extends DeviceTabPage {
    @Test
    public void theAddMenuOpensTheAddScanAndCombinationPages() throws Exception {
        View page = devicesTab(cloud -> { });
        Class<?>[] pages = {ScanDeviceActivity.class, QRScanActivity.class, WirelessCombinationFlowActivity.class};
        String[] items = {"Add device", "Scan", "Create combo"};
        for (int i = 0; i < items.length; i++) {
            // started() consumes each Intent, so every round checks only what its own pick opened.
            page.findViewById(R.id.llRightAction).performClick();
            pick(ShadowPopupMenu.getLatestPopupMenu(), items[i]);
            assertEquals(pages[i].getName(), started().getComponent().getClassName());
        }
    }
}
