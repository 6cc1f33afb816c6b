package miuix.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogTest {

    @Test
    public void showsMessageAndRunsThePositiveButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        List<String> events = new ArrayList<>();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Unbind device")
                .setMessage("The speaker will be reset.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Unbind", (d, which) -> events.add("unbind"))
                .setOnDismissListener(d -> events.add("dismissed"))
                .setCancelable(false)
                .show();

        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("The speaker will be reset.", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("unbind", "dismissed"), events);
        assertFalse(dialog.isShowing());
    }
}
