/*
 * Starts UpdateInfoActivity through its own start method from a plain launcher activity, builds
 * the page from the queued intent, and checks that the header shows the passed notes and that
 * clicking the back icon finishes the page.
 */
package com.xiaomi.mico.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The update notes page shows the notes it is started with, and its back icon closes it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInfoActivityTest {

    @Test
    public void showsTheNotesAndBackCloses() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // start packs the notes into the intent, so the page is built from the same extras the app
        // would pass.
        UpdateInfoActivity.start(launcher, "Fixes the alarm volume");
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();

        ActivityController<UpdateInfoActivity> controller =
                Robolectric.buildActivity(UpdateInfoActivity.class, started).setup();
        UpdateInfoActivity page = controller.get();

        assertEquals("Fixes the alarm volume", page.binding.headerText.getText().toString());
        // The left icon of the header bar acts as back, and clicking it finishes the page.
        page.binding.headerBar.getLeftIcon().performClick();
        assertTrue(page.isFinishing());
    }
}
