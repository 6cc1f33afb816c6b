package com.xiaomi.mico.infrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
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
import com.xiaomi.mico.infrared.activity.AddIRDeviceActivity;
import com.xiaomi.mico.infrared.activity.BrandListActivity;
import com.xiaomi.mico.infrared.activity.CategoryListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The remote-control pages, opened as the speaker's page opens them for one of the account's speakers. */
@RunWith(RobolectricTestRunner.class)
public class InfraredPagesTest {
    /**
     * Started per test in setUp; a test seeds its records before opening the page that reads them.
     */
    private CloudStandIn cloud;
    private Application app;

    /**
     * Polls for up to ten seconds of wall time, running the main looper's queued tasks between
     * checks, because background answers are posted there; the final assert fails the test if the
     * condition never came true.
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
        // answers come on the main thread, as the app's ApiManager has them (the list is a view)
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Holds true on success or the ApiError on failure, so the wait ends either way and the
        // assert below tells which one arrived.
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
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void theCategoryListShowsTheTypesTheSpeakerCanLearn() throws Exception {
        Intent intent = CategoryListActivity.createIntent(app, "dev-0001");
        Activity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        assertTrue(!activity.isFinishing());
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("TV", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Cooling and heating",
                ((TextView) list.getChildAt(1).findViewById(R.id.category_des)).getText().toString());
    }

    @Test
    public void choosingATvBrandOpensTheRemoteMatchForIt() throws Exception {
        // Seeds one brand into the answer the brand page requests, so that page lists only "Sony".
        cloud.putRecord("v2/ircode/category/brands", "{\"result\":{\"brands\":["
                + "{\"id\":7,\"name\":\"Sony\",\"en_name\":\"Sony\",\"pinyin\":\"suoni\"}]}}");
        Activity categories = Robolectric.buildActivity(CategoryListActivity.class,
                CategoryListActivity.createIntent(app, "dev-0001")).setup().get();
        RecyclerView types = categories.findViewById(R.id.recycler_view);
        waitFor(() -> types.getChildCount() == 2);
        // Taps the first category row, which the other test shows is "TV"; the tap starts the
        // brand page, whose intent is then built into an activity.
        types.getChildAt(0).performClick();
        Intent brandsIntent = shadowOf(categories).getNextStartedActivity();
        Activity brands = Robolectric.buildActivity(BrandListActivity.class, brandsIntent).setup().get();
        AtomicReference<View> sony = new AtomicReference<>();
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            brands.getWindow().getDecorView().findViewsWithText(found, "Sony", View.FIND_VIEWS_WITH_TEXT);
            sony.set(found.isEmpty() ? null : found.get(0));
            return sony.get() != null;
        });
        View row = sony.get();
        // The view found is the text itself, which has no click listener; walking up its parents
        // reaches the row that takes the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent addIntent = shadowOf(brands).getNextStartedActivity();
        assertEquals(AddIRDeviceActivity.class.getName(), addIntent.getComponent().getClassName());
        // The chosen brand's name reaches the add page through this extra.
        assertEquals("Sony", addIntent.getStringExtra("EXTRA_BRAND_NAME"));
        Activity add = Robolectric.buildActivity(AddIRDeviceActivity.class, addIntent).setup().get();
        assertTrue(!add.isFinishing());
    }
}
