package app.deduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentDialogFragmentTest {

    /** A dialog shown with its content, then the screen turns: no empty full-screen dialog is left. */
    @Test
    public void aRecreatedActivityKeepsNoEmptyDialog() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TextView content = new TextView(controller.get());
        content.setText("Auto-renewal in 3 days");
        ContentDialogFragment shown = ContentDialogFragment.Companion.show(controller.get(), content);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, shown.getDialog().isShowing());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
    }
}
