/*
 * Checks that AddressSelectionActivity, started with a previous address whose city is Beijing,
 * lists the search results for typed text as district plus name. On a tap it must return the full
 * place with RESULT_OK and finish. setUp logs in against the cloud from CloudStandIn.start() and
 * then posts the place list the search answers with. tearDown logs out and stops that cloud. In
 * setUp the API service is cleared before login, and the place list is posted after login.
 */
package com.xiaomi.mico.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.MinaService;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;

/** The address picker searches places in the given address's city and hands the chosen one back. */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectionActivityTest {
    private CloudStandIn cloud;
    /**
     * Shared by setUp and the test, so both use the same Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // Login answers are set to arrive on the main thread through the main-thread scheduler and
        // a main-looper handler, so the test must idle that looper to see the page update.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        // toBlocking().single() waits for the login to complete before the next step runs.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // The place search the service will answer with.
        String places = "[{\"city\":\"Beijing\",\"district\":\"Haidian\",\"name\":\"Library\",\"latitude\":39.9,\"longitude\":116.3}]";
        // mina/set_poisuggest takes the JSON list under the key "list". first() blocks until the
        // post is answered.
        ApiManager.getInstance().getService(MinaService.class)
                .post("mina/set_poisuggest", Collections.singletonMap("list", places)).toBlocking().first();
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        cloud.stop();
    }

    @Test
    public void searchedPlaceIsHandedBackAsTheSelectedAddress() throws Exception {
        ThirdPartyResponse.POIResponse before = new ThirdPartyResponse.POIResponse();
        before.city = "Beijing";
        Intent intent = new Intent(app, AddressSelectionActivity.class)
                .putExtra(AddressSelectionActivity.EXTRA_SELECTED_ADDRESS, before);
        AddressSelectionActivity activity =
                Robolectric.buildActivity(AddressSelectionActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.address_search)).setText("Lib");
        ListView list = activity.findViewById(R.id.address_list);
        // Polls for up to ten seconds, idling the main looper and sleeping 20 ms each round, until
        // the search fills the list. The assert below then reads the first row.
        long end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The row text joins district and name with a space: Haidian plus Library gives "Haidian
        // Library".
        assertEquals("Haidian Library", list.getAdapter().getItem(0));

        // Tapping row 0 must set a result intent carrying the whole place. Its name and district
        // are checked apart from the row text.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ThirdPartyResponse.POIResponse chosen = (ThirdPartyResponse.POIResponse)
                shadowOf(activity).getResultIntent().getSerializableExtra(AddressSelectionActivity.EXTRA_SELECTED_ADDRESS);
        assertEquals("Library", chosen.name);
        assertEquals("Haidian", chosen.district);
        assertTrue(activity.isFinishing());
    }
}
