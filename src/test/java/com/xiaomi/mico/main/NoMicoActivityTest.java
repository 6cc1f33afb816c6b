/*
 * Builds NoMicoActivity with cloud running, checks that its list has one row per entry of the
 * no_mico_music_type array, then taps add. The tap must start BindDeviceScanActivity with the
 * is_from_no_mico flag set. The ButterKnife click guard is reset first so the tap is not
 * swallowed.
 */
package com.xiaomi.mico.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BindDeviceScanActivity;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/** The screen of an account without a speaker: it lists the music types and its add button opens the device scan. */
@RunWith(RobolectricTestRunner.class)
public class NoMicoActivityTest {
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
    public void listsTheMusicTypesAndAddOpensTheDeviceScan() {
        // ButterKnife's click guard is static: a click of an earlier test may have left it closed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        NoMicoActivity activity = Robolectric.buildActivity(NoMicoActivity.class).setup().get();
        // Runs posted setup work before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.mi_recycler_view);
        assertEquals(activity.getResources().getStringArray(R.array.no_mico_music_type).length,
                list.getAdapter().getItemCount());

        activity.findViewById(R.id.add_mico_button).performClick();
        // Lets the click's work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindDeviceScanActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so an intent without the extra fails here too.
        assertTrue(next.getBooleanExtra("is_from_no_mico", false));
    }
}
