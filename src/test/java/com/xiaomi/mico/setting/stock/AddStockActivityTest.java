/*
 * Checks the stock search page against a local cloud: setup signs in and stores the stock list the
 * service should answer, and the test searches and reads the first row. The search answer arrives
 * later on the main thread, so the test polls for it, then lays out the list itself to read the
 * row's view. Teardown signs out before the cloud stops.
 */
package com.xiaomi.mico.setting.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.service.MinaService;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.widget.SearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The stock search page (opened from the stock tool page) lists the stocks the service finds for a keyword. */
@RunWith(RobolectricTestRunner.class)
public class AddStockActivityTest {
    private CloudStandIn cloud;

    /**
     * Polls for up to ten seconds, running the main looper's queued work and sleeping 20 ms
     * between checks, then asserts the condition so a timeout fails the test rather than returning
     * quietly.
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
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // Answers are delivered on the main thread, which is why waitFor has to idle the main
        // looper.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // What the service finds.
        String stocks = "[{\"code\":\"600000\",\"dataType\":\"sh\",\"name\":\"Pudong Bank\",\"status\":\"0\"}]";
        // Blocks on the first reply so the record is stored before the test searches.
        ApiManager.getInstance().getService(MinaService.class)
                .post("mina/set_search_stock", Collections.singletonMap("list", stocks)).toBlocking().first();
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        cloud.stop();
    }

    @Test
    public void searchListsTheStocksFound() throws Exception {
        AddStockActivity activity = Robolectric.buildActivity(AddStockActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);

        ((SearchBar) activity.findViewById(R.id.search_bar)).search("600");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The adapter count proves the data arrived, but the views are not laid out yet; measuring
        // and laying out at 1000 by 1000 creates the first row so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Pudong Bank", ((TextView) list.getChildAt(0).findViewById(R.id.stock_name)).getText().toString());
    }
}
