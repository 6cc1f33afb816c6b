/*
 * Tests the family voice page and a speaker's message board against the signed-in speakers' cloud,
 * whose records each test sets before opening a page. The family page needs a home, its settings
 * and a message list; the boards need only the message list. A token is put into the credentials
 * singleton before each test and cleared after it. Each page fills its list after loading, so the
 * tests wait on the adapter or the laid-out rows.
 */
package com.xiaomi.mico.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.UserCredentialsManager;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.speech.view.Speech4k03Activity;
import com.xiaomi.mico.speech.view.SpeechActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The family voice page (from the detail page's card) lists the messages left in the family's home, and a
 * recorded message is sent to the home's speakers; a speaker's message board lists the speaker's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechPagesTest extends SignedInSpeakers {
    /**
     * One message left open after audio_url: each use appends the quoted audio address and closes
     * the object and array. The inner message is itself JSON text, and the timestamp is the time
     * the class loads, which makes the message today's.
     */
    private static final String MESSAGE = "{\"message_id\":\"m1\",\"audio_duration\":4000,\"file_id\":\"f1\","
            + "\"message\":\"{\\\"device_name\\\":\\\"Kitchen speaker\\\"}\",\"message_status\":\"UNREAD\",\"message_timestamp\":" + System.currentTimeMillis() + ",\"audio_url\":";

    @Before
    public void keepToken() throws Exception {
        // The account service's token takes the app's id, which the first commit holds redacted: the
        // account keeps one here, as it would once signed in to that service.
        java.lang.reflect.Field token = UserCredentialsManager.class.getDeclaredField("authToken");
        // The field is private, so access is opened before it is set on the shared instance.
        token.setAccessible(true);
        token.set(UserCredentialsManager.getInstance(), "AO-TOKEN-V1 test");
    }

    @After
    public void dropToken() {
        // Clears the token so it does not carry into later tests.
        UserCredentialsManager.getInstance().clearToken();
    }

    @Test
    public void listsTheHomesMessagesAndSendsARecordedOne() throws Exception {
        cloud.putRecord("intercom/home_list", "{\"code\":0,\"data\":[{\"homeId\":7,\"homeName\":\"Home\"}]}");
        cloud.putRecord("intercom/settings", "{\"code\":0,\"data\":{\"family_device\":[{\"device_id\":\"dev-0001\"}]}}");
        cloud.putRecord("intercom/message_list", "{\"code\":0,\"data\":[" + MESSAGE + "\"" + cloud.getUrl() + "m1?x=1\"}]}");
        SpeechActivity page = open(SpeechActivity.class);
        RecyclerView messages = page.findViewById(R.id.rv_speech_msg);
        // The adapter may be set only once the messages load, so it is checked for null before its
        // count.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertEquals("Home", ((TextView) page.findViewById(R.id.tv_speech_family)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_speech_add).getVisibility());

        File recorded = File.createTempFile("speech_", ".wav", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(recorded.toPath(), new byte[64]);
        // Hands a 64-byte file straight to the page as a finished recording, skipping the
        // recorder; success is seen only as the add_success toast.
        page.onRecordFinished(recorded, "trace-1");
        waitFor(() -> page.getString(R.string.add_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theSpeakersMessageBoardListsItsMessages() throws Exception {
        cloud.putRecord("intercom/message_list", "{\"code\":0,\"data\":[" + MESSAGE + "\"" + cloud.getUrl() + "m1?x=1\"}]}");
        Speech4k03Activity page = open(Speech4k03Activity.class);
        RecyclerView messages = page.findViewById(R.id.rv_speech_msg);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, messages.getVisibility());
    }

    @Test
    public void aMessageBoardWithNoMessagesShowsItsEmptyState() throws Exception {
        // A reply with code 0 but no data field.
        cloud.putRecord("intercom/message_list", "{\"code\":0}");
        Speech4k03Activity page = open(Speech4k03Activity.class);
        waitFor(() -> page.findViewById(R.id.lin_speech_empty).getVisibility() == View.VISIBLE);
        // The empty state shows and the latest toast is not the load failure text, so a missing
        // data field counts as no messages, not as an error.
        assertNotEquals(page.getString(R.string.load_message_failed), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMessageLeftTodayIsLabelledToday() throws Exception {
        cloud.putRecord("intercom/message_list", "{\"code\":0,\"data\":[" + MESSAGE + "\"" + cloud.getUrl() + "m1?x=1\"}]}");
        Speech4k03Activity page = open(Speech4k03Activity.class);
        RecyclerView messages = page.findViewById(R.id.rv_speech_msg);
        waitFor(() -> messages.getChildCount() == 1);
        String label = ((TextView) messages.getChildAt(0).findViewById(R.id.tv_msg_time)).getText().toString();
        // The label must be the today string, a space, then more; the label is also the
        // assertion's message, so a failure shows it.
        assertTrue(label, label.startsWith(page.getString(R.string.today) + " "));
    }
}
