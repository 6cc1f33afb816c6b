/*
 * Builds one music debug record by hand and shows it through DebugAdapter in a RecyclerView on a
 * visible FragmentActivity. The row's report button opens the FeedbackDialogFragment tagged
 * "feedback"; a kind is picked, words are typed, and sending changes the button's text. The sent
 * body is then read back from the cloud's feedback record. setUp and tearDown clear the AI
 * service's sign-in so it signs in again against this test's cloud.
 */
package com.xiaomi.mico.tool.embedded.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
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

import java.util.Collections;

/** A debug record's "wrong answer" button opens the feedback dialog, whose report reaches the service and marks the button. */
@RunWith(RobolectricTestRunner.class)
public class DebugAdapterTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        FeedbackHistoryActivityTest.forgetAiService();
    }

    @After
    public void tearDown() throws Exception {
        FeedbackHistoryActivityTest.forgetAiService();
        SignedInCloud.stop(cloud);
    }

    @Test
    public void aReportedAnswerReachesTheService() throws Exception {
        DebugActivity.ParsedDebugMessage message = new DebugActivity.ParsedDebugMessage();
        message.origin = new RemoteResponse.DebugMessage.Record();
        message.origin.timestamp = 1700000000L;
        message.nlp = new RemoteResponse.DebugMessage.Nlp();
        message.nlp.domain = "music";
        message.nlp.intention = new RemoteResponse.DebugMessage.Intention();
        message.nlp.intention.query = "Play some jazz";
        message.nlp.content = new RemoteResponse.DebugMessage.Content();
        message.nlp.content.toSpeak = "Here is some jazz";
        // visible() attaches the window, so the RecyclerView is laid out and creates its row.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new DebugAdapter(Collections.singletonList(message)));
        host.setContentView(list);
        // Rows are created on a layout pass, so the child count is polled.
        SignedInCloud.waitFor(() -> list.getChildCount() == 1);
        TextView report = list.getChildAt(0).findViewById(R.id.reportSpeaker);
        assertEquals("Wrong answer?", report.getText().toString());

        report.performClick();
        SignedInCloud.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("feedback") != null);
        Dialog dialog = ((FeedbackDialogFragment) host.getSupportFragmentManager().findFragmentByTag("feedback")).getDialog();
        SingleSelectToggleGroup kinds = dialog.findViewById(R.id.toggle_group);
        // The dialog offers four kinds. Choosing the second, index 1, is sent as types "2", as the
        // last assertion checks.
        assertEquals(4, kinds.getChildCount());
        kinds.getChildAt(1).performClick();
        // Runs whatever the selection click posted to the main looper before the text is typed and
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.edit_debug_input)).setText("Not this artist");
        dialog.findViewById(R.id.button_debug_feedback).performClick();

        SignedInCloud.waitFor(() -> "Reported".equals(report.getText().toString()));
        String sent = cloud.getRecord("feedback");
        // The body is the assertion message, so a failure prints what was sent.
        assertTrue(sent, sent.contains("Play some jazz") && sent.contains("\"types\":\"2\"") && sent.contains("Not this artist"));
    }
}
