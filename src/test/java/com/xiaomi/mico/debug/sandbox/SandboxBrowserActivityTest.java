/*
 * Writes a five-byte file into the app's files folder, then calls SandboxBrowserActivity's start
 * helper from a plain activity and builds the page from the captured intent. It polls the entry
 * list for the files folder and opens it. It then finds the written file and checks its size text.
 * Finally it presses back and expects the folder list again. The row helper measures and lays out
 * the list on every call, so newly bound entries exist as child views.
 */
package com.xiaomi.mico.debug.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.debug.DebugViewIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The sandbox browser, opened from the debug settings, lists the app's folders; a folder shows its files with their sizes, and back returns to the folders. */
@RunWith(RobolectricTestRunner.class)
public class SandboxBrowserActivityTest {
    /**
     * These are instance fields, so each test gets its own references. The file sits in the files
     * folder that the browser lists.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File file = new File(app.getFilesDir(), "sandbox-notes.txt");

    @After
    public void tearDown() {
        // Removes the written file after each test so it does not appear in later runs.
        file.delete();
    }

    @Test
    public void aFolderShowsItsFiles() throws Exception {
        AppContext.Companion.init(app);
        // hello is five UTF-8 bytes, which the file's detail text shows as 5 B.
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // start only sends an intent. Robolectric records it on the settings activity instead of
        // launching the page.
        SandboxBrowserActivity.start(settings);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        SandboxBrowserActivity page = Robolectric.buildActivity(SandboxBrowserActivity.class, opened).setup().visible().get();
        // The binding exposes the page's list view directly.
        RecyclerView list = page.getBinding().entriesList;

        SignedInCloud.waitFor(() -> row(list, "files") != null);
        row(list, "files").performClick();
        SignedInCloud.waitFor(() -> row(list, "sandbox-notes.txt") != null);
        assertEquals("5 B", ((TextView) row(list, "sandbox-notes.txt").findViewById(DebugViewIds.tv_sandbox_entry_detail)).getText().toString());

        // Back through the dispatcher returns to the folder list instead of finishing the page;
        // the cache row showing again proves this.
        page.getOnBackPressedDispatcher().onBackPressed();
        SignedInCloud.waitFor(() -> row(list, "cache") != null);
        // The files folder is listed again as well.
        assertNotNull(row(list, "files"));
    }

    /** The shown row whose name is the given text, or null. */
    private static View row(RecyclerView list, String name) {
        // Measure and layout run on every poll, because new adapter data becomes child views only
        // after a layout pass. Only rows that fit in 1920 pixels are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(DebugViewIds.tv_sandbox_entry_name);
            // Rows without the name view are skipped. contentEquals compares against the
            // CharSequence directly, without converting it to a String.
            if (text != null && name.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }
}
