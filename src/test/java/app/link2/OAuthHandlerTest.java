package app.link2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in's return link opens the page it names in the web page when that page's host is on the web allowlist. */
@RunWith(RobolectricTestRunner.class)
public class OAuthHandlerTest {
    private static Intent followed(String address) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new OAuthHandler().process(from, Uri.parse("mico://oauth/result?status=success&followed=" + Uri.encode(address)));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void opensTheFollowedPageOnlyOnAnAllowedHost() {
        assertEquals("https://i.ai.vendor.example/skills/done",
                followed("https://i.ai.vendor.example/skills/done").getStringExtra("common_web_url"));
        assertNull(followed("https://www.elsewhere.example/done"));
    }
}
