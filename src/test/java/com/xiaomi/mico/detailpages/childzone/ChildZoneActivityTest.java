package com.xiaomi.mico.detailpages.childzone;

import static org.junit.Assert.assertTrue;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import miuix.slidingwidget.widget.SlidingButton;

/** The child zone page shows whether the speaker is in child mode, and turning it off is written to the speaker. */
@RunWith(RobolectricTestRunner.class)
public class ChildZoneActivityTest extends SignedInSpeakers {
    @Override
    protected String[] capabilities() {
        return new String[]{"child_mode"};
    }

    @Test
    public void showsAndWritesTheSpeakersChildMode() throws Exception {
        cloud.putSetting(SPEAKER, "path_child_mode/status", "{\"isChildMode\":true}");
        ChildZoneActivity page = open(ChildZoneActivity.class);
        SlidingButton childMode = page.findViewById(R.id.switchChildMode);
        waitFor(childMode::isChecked);

        childMode.performClick();
        waitFor(() -> cloud.setting(SPEAKER, "path_child_mode") != null);
        String written = cloud.setting(SPEAKER, "path_child_mode").getAsJsonObject().get("message").getAsString();
        assertTrue(written, written.contains("\"isChildMode\":false"));
    }
}
