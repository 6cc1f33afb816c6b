/*
 * Builds MiuixBaseActivity under Robolectric and checks two of its behaviours: its progress
 * dialog, and how StatusBarUtil pads headers on MIUIX pages. Each test first initialises
 * AppContext, as the app's Application would. A progress dialog only shows once the main looper's
 * clock has moved on by half a second.
 */
package com.xiaomi.mico.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.StatusBarUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MiuixBaseActivityTest {

    @Before
    public void initAppContext() {
        // The app's Application does this at start; the loggers' files live under its folder.
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A fresh activity that has been taken through setup, so it is created, started and resumed.
     */
    private MiuixBaseActivity page() {
        return Robolectric.buildActivity(MiuixBaseActivity.class).setup().get();
    }

    @Test
    public void progressShowsItsMessageWithinHalfASecondAndDismisses() {
        MiuixBaseActivity page = page();
        page.showProgressDialog("Saving");
        // Advances the main looper's clock by 500 ms, so work the dialog posts with a delay up to
        // that point gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saving", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        page.dismissProgressDialog();
        // The check comes right after dismissing, with no idle in between, so dismissal is
        // expected to take effect synchronously.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aBlankProgressMessageFallsBackToLoading() {
        MiuixBaseActivity page = page();
        // A message of only whitespace counts as blank. The string new_loading is expected to be
        // shown instead.
        page.showProgressDialog(" ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(page.getString(R.string.new_loading), message.getText().toString());
    }

    @Test
    public void statusBarPaddingGoesOnMiuixPagesOnlyAndAddsUpOnEachCall() {
        MiuixBaseActivity page = page();
        // A plain Activity, to check that pages that are not MIUIX get no padding.
        android.app.Activity plain = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        int height = StatusBarUtil.getStatusBarHeight(page);
        // The status bar height must come out positive and not trivially small. Otherwise the
        // checks below would be meaningless.
        assertTrue(height > 10);

        View other = new View(plain);
        StatusBarUtil.applyStatusBarPaddingIfNeeded(plain, other);
        assertEquals(0, other.getPaddingTop());

        View header = new View(page);
        StatusBarUtil.applyStatusBarPaddingIfNeeded(page, header);
        // The padding is added to whatever top padding the view already has. A status bar height
        // of 50 px gives 50 after one call and 100 after two.
        StatusBarUtil.applyStatusBarPaddingIfNeeded(page, header);
        assertEquals(2 * height, header.getPaddingTop());
    }
}
