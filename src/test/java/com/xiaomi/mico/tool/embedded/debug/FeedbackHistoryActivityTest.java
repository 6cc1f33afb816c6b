/*
 * Seeds one feedback entry in the cloud and checks that FeedbackHistoryActivity shows its status,
 * query and spoken answer in one RecyclerView row, with the row's reportQuery view gone. The entry
 * is built with Gson's JsonObject. Its response field holds the whole record as a JSON string, and
 * the record's nlp field is itself a JSON string, so both levels are serialised text rather than
 * nested objects. DebugAdapterTest also uses forgetAiService, and it runs before and after each
 * test.
 */
package com.xiaomi.mico.tool.embedded.debug;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.service.AiTrackService;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback history lists the account's feedback with its status and the record it was about. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHistoryActivityTest {
    private CloudStandIn cloud;

    /** The AI service's sign-in is kept for the process; each test's cloud issues its own token. */
    static void forgetAiService() throws Exception {
        // Calls the private static setPrepared(false) on AiTrackService.Helper by reflection;
        // invoke takes a null receiver because the method is static.
        java.lang.reflect.Method setPrepared = AiTrackService.Helper.class.getDeclaredMethod("setPrepared", boolean.class);
        setPrepared.setAccessible(true);
        setPrepared.invoke(null, false);
    }

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        forgetAiService();
    }

    @After
    public void tearDown() throws Exception {
        forgetAiService();
        SignedInCloud.stop(cloud);
    }

    @Test
    public void listsTheFeedbackWithItsRecord() throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("asr", "{}");
        record.addProperty("timestamp", 1700000000L);
        record.addProperty("nlp", "{\"response\":{\"answer\":[{\"domain\":\"weather\","
                + "\"intention\":{\"query\":\"Will it rain\"},\"content\":{\"toSpeak\":\"No rain today\"}}]}}");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("response", record.toString());
        // Status 3 must read "Resolved" in the row.
        feedback.addProperty("status", 3);
        feedback.addProperty("updateTime", 1700000000000L);
        cloud.putRecord("feedback", "[" + feedback + "]");

        FeedbackHistoryActivity page = Robolectric.buildActivity(FeedbackHistoryActivity.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.listview);
        // Waits for the spoken-answer text as well as the row, so the assertions below run on a
        // filled row.
        SignedInCloud.waitFor(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.toSpeak)).length() > 0);
        View row = list.getChildAt(0);
        assertEquals("Resolved", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("Will it rain", ((TextView) row.findViewById(R.id.query)).getText().toString());
        assertEquals("No rain today", ((TextView) row.findViewById(R.id.toSpeak)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.reportQuery).getVisibility());
    }
}
