package com.xiaomi.mico.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.mine.usagehelp.UsageHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A speaker's function menu lists its entries by section; an entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuEditActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    private static void collect(View view, List<TextView> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static TextView find(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView view : texts) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void listsTheSpeakersEntries() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuEditActivity.class)
                .putExtra("deviceId", "dev-0001");
        MainMenuEditActivity page = Robolectric.buildActivity(MainMenuEditActivity.class, intent).setup().visible().get();
        RecyclerView sections = page.findViewById(R.id.menu_list);
        SignedInCloud.waitFor(() -> find(sections, "Daily life") != null && find(sections, "Alarms") != null);
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        SignedInCloud.waitFor(() -> find(sections, "Usage help") != null);
        assertTrue(find(sections, "Help and feedback") != null);

        View entry = (View) find(sections, "Usage help").getParent();
        entry.findViewById(R.id.menu_icon).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName()
                .equals(UsageHelpActivity.class.getName()));
    }
}
