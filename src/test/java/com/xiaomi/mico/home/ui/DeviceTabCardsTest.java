/*
 * Seeds a third speaker and backdates dev-0002's last time on line, then checks the order of the
 * cards, the home's name, where the offline header sits and the status, room and playing texts on
 * the cards.
 */
package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.find;
import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;

import java.util.List;

import org.junit.Test;

/** The devices tab shows the current home's speakers as cards under the home's name, those long off line under their header. */
public class DeviceTabCardsTest extends DeviceTabPage {
    @Test
    public void theHomesSpeakersShowAsCardsThoseLongOffLineUnderTheirHeader() throws Exception {
        View page = devicesTab(cloud -> {
            cloud.addSpeaker("dev-0003", "Study speaker", "L05B");
            cloud.setDeviceField("dev-0003", "miotDID", "30000003");
            // 30 * DAY is 2,592,000,000 ms before now, enough for Bedroom speaker to count as long
            // off line.
            cloud.setDeviceField("dev-0002", "lastOnline", String.valueOf(System.currentTimeMillis() - 30 * DAY));
        });
        // On-line cards come first and long-off-line ones after them, so Bedroom speaker ends last
        // although Study speaker was added after it.
        waitFor(() -> cardNames().equals(List.of("Living room speaker", "Study speaker", "Bedroom speaker")));
        assertEquals("Home", homeName());
        RecyclerView list = page.findViewById(R.id.deviceList);
        // Child 2 of the list is the offline header, between the two on-line cards and Bedroom
        // speaker's card.
        assertEquals(R.id.tvOfflineHeader, list.getChildAt(2).getId());
        View offline = card("Bedroom speaker");
        assertEquals("Offline", ((TextView) offline.findViewById(R.id.tvDeviceStatus)).getText().toString());
        assertEquals("No room", ((TextView) offline.findViewById(R.id.tvRoomName)).getText().toString());
        assertEquals("Online", ((TextView) card("Study speaker").findViewById(R.id.tvDeviceStatus)).getText().toString());
        assertNotNull(find(card("Living room speaker"), "Nothing is playing"));
    }
}
