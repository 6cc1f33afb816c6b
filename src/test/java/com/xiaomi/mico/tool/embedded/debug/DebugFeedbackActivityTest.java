/*
 * Opens DebugFeedbackActivity with a record whose domain is music and checks the categories it
 * offers, then picks one, types words and commits. Once the page has finished, the body stored
 * under the cloud's debug/feedback record is checked for the chosen type and the text.
 */
package com.xiaomi.mico.tool.embedded.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.LabelToggle;
import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug feedback page offers the music categories for a music record and sends the chosen one with the user's words. */
@RunWith(RobolectricTestRunner.class)
public class DebugFeedbackActivityTest {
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
    public void sendsTheChosenCategory() throws Exception {
        DebugActivity.ParsedDebugMessage record = new DebugActivity.ParsedDebugMessage();
        record.origin = new RemoteResponse.DebugMessage.Record();
        record.origin.timestamp = 1700000000L;
        record.nlp = new RemoteResponse.DebugMessage.Nlp();
        record.nlp.domain = "music";
        // The record reaches the page only through the "record" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugFeedbackActivity.class)
                .putExtra("record", record);
        DebugFeedbackActivity page = Robolectric.buildActivity(DebugFeedbackActivity.class, intent).setup().visible().get();

        SingleSelectToggleGroup categories = page.findViewById(R.id.feedback_categories);
        // A music record gets five categories; the third, index 2, is "Wrong song" and is sent as
        // type "2".
        assertEquals(5, categories.getChildCount());
        LabelToggle wrongSong = (LabelToggle) categories.getChildAt(2);
        assertEquals("Wrong song", wrongSong.getText().toString());
        wrongSong.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.content)).setText("Played another singer");
        page.findViewById(R.id.commit).performClick();

        // The page's finishing is polled before the stored body is read.
        SignedInCloud.waitFor(page::isFinishing);
        String sent = cloud.getRecord("debug/feedback");
        assertTrue(sent, sent.contains("\"type\":\"2\"") && sent.contains("Played another singer"));
    }
}
