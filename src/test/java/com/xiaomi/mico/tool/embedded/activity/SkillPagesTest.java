package com.xiaomi.mico.tool.embedded.activity;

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
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.setting.AddressSelectionActivity;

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

/** The embedded skill pages, opened as the skill list opens them, for the account's current speaker. */
@RunWith(RobolectricTestRunner.class)
public class SkillPagesTest {
    private CloudStandIn cloud;
    private Application app;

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
        // ButterKnife lets one click through per main-loop turn; a turn an earlier test left pending keeps later clicks out
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // answers on the main thread, as in the app: the pages write their views from them
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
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
    public void aDidiHomeAddressPickedFromTheSearchIsSavedForTheSpeaker() throws Exception {
        cloud.putRecord("mina/poisuggest", "[{\"city\":\"Beijing\",\"district\":\"Haidian\",\"name\":\"Zhongguancun\"}]");
        DidiAddressActivity page = Robolectric.buildActivity(DidiAddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.home_address).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(AddressSelectionActivity.class.getName(), picker.getComponent().getClassName());

        // the picker searches with the Didi provider the page names
        AddressSelectionActivity selection = Robolectric.buildActivity(AddressSelectionActivity.class, picker).setup().get();
        ((EditText) selection.findViewById(R.id.address_search)).setText("Zhong");
        ListView list = selection.findViewById(R.id.address_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertTrue(selection.isFinishing());

        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        // saved with the speaker's Didi places, then read back
        TextView home = page.findViewById(R.id.home_address).findViewById(R.id.item_desc);
        waitFor(() -> "Zhongguancun".equals(home.getText().toString()));
    }
}
