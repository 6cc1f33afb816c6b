package com.xiaomi.mico.music;

import static org.junit.Assert.assertEquals;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.music.search.SearchManager;
import com.xiaomi.mico.ui.widget.CustomTextSwitcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The K03 speaker's music page. */
@RunWith(RobolectricTestRunner.class)
public class MusicFragmentV2K03Test {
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
    public void theSearchBarHintsAHotWordOnALaterLaunch() throws Exception {
        // setup() drives the activity to resumed and visible() attaches its window, so the added
        // fragment gets laid out.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        // The surround-sound guide was seen on an earlier launch.
        PreferenceUtils.putBoolean2(host, "EVER_SHOW_DIALOG", true);
        // commitNow adds the fragment at once, so its views exist for the lookup below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MusicFragmentV2K03.newInstance("dev-0001")).commitNow();
        CustomTextSwitcher hint = host.findViewById(R.id.search_witcher);
        String hotWord = SearchManager.INSTANCE.getHotKeyTag().getFirst().get(0);
        // The hint that a tap on the bar hands to the search page.
        assertEquals(hotWord, hint.getCurrentPrimaryText());
    }
}
