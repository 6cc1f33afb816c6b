package com.xiaomi.mico.music.search;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music search, opened as its router path opens it: it lists the hot words, and a query typed in the search bar's
 * editor (shown, with a height) lists the catalogue's songs that match it, and only those.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private CloudStandIn cloud;

    /** The shown text view with the text, or null (the music tests look their rows up by text). */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("Search", 0).edit().clear().commit();
        SignedInCloud.stop(cloud);
    }

    @Test
    public void typingAQueryListsTheMatchingSongs() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), SearchActivity.class.getName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText editor = activity.findViewById(R.id.search_bar_editor);
        waitFor(() -> editor.getHeight() > 0 && editor.isShown() && find(root, "The Rivers") != null);
        editor.setText("Mara Lind");
        activity.findViewById(R.id.tv_search_trigger).performClick();

        waitFor(() -> find(root, "Slow Tide") != null && find(root, "Blue Hour") != null);
        assertNull(find(root, "Morning Light"));
    }
}
