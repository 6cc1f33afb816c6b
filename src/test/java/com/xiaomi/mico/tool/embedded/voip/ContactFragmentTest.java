/*
 * Checks that the VOIPActivity contacts tab reloads from the cloud's mina/contacts record when the
 * page is paused and resumed. It also checks that the refreshed list shows no row twice. The
 * record is written before the activity is built, so the first load sees exactly one contact.
 */
package com.xiaomi.mico.tool.embedded.voip;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.UserContactsInfo;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The calls page's contacts tab: the account's contacts, as the service lists them. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void comingBackToTheContactsTabShowsEachContactOnce() throws Exception {
        cloud.putRecord("mina/contacts", "[{\"name\":\"Mum\",\"number\":\"13800000001\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VOIPActivity.class).putExtra("deviceID", "dev-0001");
        ActivityController<VOIPActivity> controller = Robolectric.buildActivity(VOIPActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.contactRecyclerView);
        // Waits on the adapter count because the list fills in after setup() returns.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // a contact added elsewhere meanwhile; the user leaves the page and comes back
        cloud.putRecord("mina/contacts", "[{\"name\":\"Mum\",\"number\":\"13800000001\"},{\"name\":\"Dad\",\"number\":\"13800000002\"}]");
        // Only the pause and resume comes between the two record writes and the second check.
        controller.pause().resume();
        // The test waits for at least two rows, then asserts exactly two. A reload that appended
        // to the old rows (three rows, with Mum twice) still ends the wait and fails the check,
        // instead of timing out.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
        PlayableSongAdapter rows = (PlayableSongAdapter) list.getAdapter();
        // Rows keep the record's order.
        assertEquals("Mum", ((UserContactsInfo.Contact) rows.getItem(0)).name);
        assertEquals("Dad", ((UserContactsInfo.Contact) rows.getItem(1)).name);
    }
}
