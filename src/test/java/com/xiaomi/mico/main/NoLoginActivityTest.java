/*
 * Builds NoLoginActivity with cloud running and idles the main looper so its posted setup work
 * runs. It then compares the list's row count with the length of the no_mico_music_type string
 * array, taps the button and expects the page to finish.
 */
package com.xiaomi.mico.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-out screen (sign-in declined): it lists the music types and its button leaves for sign-in. */
@RunWith(RobolectricTestRunner.class)
public class NoLoginActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void listsTheMusicTypesAndLeavesForSignIn() {
        NoLoginActivity activity = Robolectric.buildActivity(NoLoginActivity.class).setup().get();
        // The adapter's rows are read only after posted setup work has run.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.scroll_list);
        assertEquals(activity.getResources().getStringArray(R.array.no_mico_music_type).length,
                list.getAdapter().getItemCount());

        activity.findViewById(R.id.scroll_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing is the only check here; the sign-in page it leads to is not inspected.
        assertTrue(activity.isFinishing());
    }
}
