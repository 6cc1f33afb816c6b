/*
 * Tests the skill store pages against a local cloud with a signed-in account whose device list has
 * loaded. One test follows a category link through the link handler into the category page and
 * reads its first row; the other types a search and fires the keyboard's search action. Each test
 * stores the cloud's answer first, then waits for rows to be laid out. Teardown signs out, resets
 * the device manager and stops the cloud.
 */
package com.xiaomi.mico.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;

import app.link2.SchemaHandlerEpsilon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The skill store: a category opened from its link, and the skill search. */
@RunWith(RobolectricTestRunner.class)
public class SkillStoreTest {
    private CloudStandIn cloud;
    private Application app;

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 20 ms between checks, and
     * ends with an assert so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // answers on the main thread, as in the app: the pages write their views from them
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Holds true on success or the ApiError on failure, so null means the device list is still
        // loading; comparing with true makes a failure print the error.
        AtomicReference<Object> loaded = new AtomicReference<>();
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                loaded.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                loaded.set(error);
            }
        }, true);
        waitFor(() -> loaded.get() != null);
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        // Resets the device manager so the list loaded here is not seen by the next test.
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    /**
     * A skill record for the search reply: one skill with id 1001, a rating, a link and one tip.
     */
    private static final String WEATHER = "{\"skillId\":\"1001\",\"displayName\":\"Weather\",\"rating\":4.5,"
            + "\"action\":\"mico://services/skill?skillId=1001\",\"tips\":[\"What's the weather today\"]}";

    @Test
    public void aCategoryLinkListsTheCategorysSkills() throws Exception {
        cloud.putRecord("mina/skill_sub_category_list", "{\"skillItems\":[{\"skillID\":\"1001\",\"name\":\"Weather\","
                + "\"tips\":[\"What's the weather today\"]}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link's name parameter, Life, becomes the category page's title, which the test
        // checks below.
        new SchemaHandlerEpsilon().handle(host, Uri.parse("mico://services/category?category=life&name=Life"), null);
        // The handler starts the category page from the host rather than showing it, so its intent
        // is taken from the host's shadow.
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(SkillCategoryActivity.class, started).setup().get();
        assertEquals("Life", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.listview);
        // Waits for a laid-out row, not the adapter count, since the row's view is read next.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Weather", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void searchingSkillsListsTheSkillsFound() throws Exception {
        cloud.putRecord("mina/search_skills", "[" + WEATHER + "]");
        Activity activity = Robolectric.buildActivity(SkillSearchActivity.class,
                SkillSearchActivity.createIntent(app, null)).setup().get();
        EditText editor = activity.findViewById(R.id.search_bar_editor);
        editor.setText("weather");
        // Firing the search action on the editor starts the search the way the keyboard's search
        // key does.
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.findViewById(R.id.search_result_view);
        waitFor(() -> results.getChildCount() == 1);
        assertEquals("Weather", ((TextView) results.getChildAt(0).findViewById(R.id.skill_title)).getText().toString());
    }
}
