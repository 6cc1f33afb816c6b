package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.detail.DeviceDetailActivity;
import com.xiaomi.mico.device.detail.DeviceDetailFragment;

import org.junit.Test;

/** A card opens its speaker's page; once the account has a single speaker left on line, its page shows in the tab. */
public class DeviceTabDetailTest extends DeviceTabPage {
    @Test
    public void aCardOpensItsSpeakersPageAndTheOnlySpeakersPageShowsInTheTab() throws Exception {
        View page = devicesTab(cloud -> { });
        waitFor(() -> cardNames().size() == 2);
        card("Living room speaker").performClick();
        Intent detail = started();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("dev-0001", detail.getStringExtra("deviceId"));

        // The other speaker has long been off line: back on the tab, the one left shows its page there.
        cloud.setDeviceField("dev-0002", "lastOnline", String.valueOf(System.currentTimeMillis() - 30 * DAY));
        nav().getItemView(3).performClick();
        nav().getItemView(2).performClick();
        waitFor(() -> page.findViewById(R.id.detailContainer).isShown());
        Fragment inline = tab.getChildFragmentManager().findFragmentById(R.id.detailContainer);
        assertEquals(DeviceDetailFragment.class, inline.getClass());
        assertEquals("dev-0001", inline.requireArguments().getString("deviceId"));
        assertFalse(page.findViewById(R.id.deviceList).isShown());
    }
}
