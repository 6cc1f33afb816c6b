/*
 * Follows startBabyScheduleEdit from a bare activity to the editor it starts, and checks that the
 * album title arrives on screen.
 */
package app.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.setting.babyschedule.BabyScheduleEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device pages' navigator (as the router hands it out) opens the baby schedule editor for an album. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNavigatorTest {
    @Test
    public void babyScheduleRouteOpensTheEditorForTheAlbum() {
        Activity devicePage = Robolectric.setupActivity(Activity.class);
        MicoFactory.getDeviceNavigator().startBabyScheduleEdit(devicePage, "album-1", "Bedtime stories", "cp", "cover");
        // Robolectric records the intent instead of launching it, so the intent can be checked and
        // then used to build the editor.
        Intent next = shadowOf(devicePage).getNextStartedActivity();
        assertEquals(BabyScheduleEditActivity.class.getName(), next.getComponent().getClassName());

        // Building the editor from that same intent shows that the title passed to the navigator
        // lands in the R.id.text8 view.
        BabyScheduleEditActivity editor = Robolectric.buildActivity(BabyScheduleEditActivity.class, next).setup().get();
        assertEquals("Bedtime stories", ((TextView) editor.findViewById(R.id.text8)).getText().toString());
    }
}
