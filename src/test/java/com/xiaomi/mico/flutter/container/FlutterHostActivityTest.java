package com.xiaomi.mico.flutter.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.music.IdRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A mico://flutter link opens the Flutter container (its slide-up form) on the link's page, with the link's parameters. */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void aFlutterLinkOpensItsPage() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SchemaRouter.handleSchema(from, "mico://flutter/openpage/contentListEditPage?listId=42");
        // Under Robolectric nothing is really launched, so the Intent the router started is taken
        // here and the host is built from it by hand below.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(FlutterHostActivity.FlutterHostActivitySlideUp.class.getName(), opened.getComponent().getClassName());

        FlutterHostActivity host = Robolectric.buildActivity(FlutterHostActivity.FlutterHostActivitySlideUp.class, opened).setup().visible().get();
        FlutterBoostFragment page = (FlutterBoostFragment) host.getSupportFragmentManager().findFragmentById(IdRes.mico_flutter_container);
        assertEquals("/openpage/contentListEditPage", page.getUrl());
        @SuppressWarnings("unchecked")
        Map<String, Object> params = (Map<String, Object>) page.getArguments().getSerializable("url_param");
        assertEquals("42", params.get("listId"));
        // Only the prefix of channelName is checked: mico., then the page path, then a dot; the
        // rest of it is not fixed by this test.
        assertTrue(String.valueOf(params.get("channelName")).startsWith("mico./openpage/contentListEditPage."));
    }
}
