package com.xiaomi.mico.music.favourite;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionManager;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.flutter.container.FlutterHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

/** The collection page opened on its radio side: the Ximalaya tab lists the linked Ximalaya account's albums, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        // The account's Ximalaya link (test-only: Ximalaya sign-in is not rebuilt, the stand-in's account has none).
        cloud.putRecord("account/bindinfo", "[{\"providerName\":\"ximalaya\",\"state\":\"binded\",\"lightState\":\"binded\"}]");
        cloud.putRecord("account/userinfo", "[{\"providerName\":\"ximalaya\",\"nickName\":\"Alex\"}]");
        // As sign-in does, the account's music-source links are fetched.
        CpAccountManager.launchLoading();
        waitFor(() -> CpAccountManager.isLightAccountValid("ximalaya"));
    }

    @After
    public void tearDown() throws Exception {
        // As signing out does.
        CpAccountManager.resetAccountMap();
        CollectionManager.getInstance().clearState();
        SignedInCloud.stop(cloud);
    }

    @Test
    public void theXimalayaTabListsTheAccountsAlbums() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("type", "station");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        waitFor(() -> tabs(activity) != null);
        // The user picks the Ximalaya tab.
        ((TabLayout) tabs(activity).findViewById(R.id.tabsLayout)).getTabAt(1).view.performClick();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Tales by the Fire") != null && find(root, "World in Five Minutes") != null);

        // A song collected meanwhile (as a song's heart does) reaches the open page's collection listeners.
        Music.Song song = new Music.Song();
        song.audioID = "104";
        CollectionManager.getInstance().collectSong(song);
        waitFor(() -> CollectionManager.getInstance().collectedSongIds.contains("104"));
        assertNotNull(find(root, "Tales by the Fire"));

        // Tapping an album opens its sound list page on the album.
        View row = find(root, "Tales by the Fire");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("SoundListPage", opened.getStringExtra("url"));
        assertEquals("501", ((Map<?, ?>) opened.getSerializableExtra("url_param")).get("id"));
        Robolectric.buildActivity(FlutterHostActivity.FlutterHostActivityDialog.class, opened).setup();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, where the title wrapped
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void theSelectedTabsTitleStaysOnOneLine() {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout_0247);
        TextView title = (TextView) tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView();
        assertEquals("Music", title.getText().toString());
        assertEquals(1, title.getLineCount());
    }

    @Test
    public void theLikedStationsShowWithoutTheLoadingState() throws Exception {
        // The user liked an album earlier, as its page's heart does (4: a station).
        boolean[] liked = {false};
        ApiHelper.like(4, 501L, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                liked[0] = true;
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
        waitFor(() -> liked[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("type", "station");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        waitFor(() -> stations(activity) != null && stations(activity).getView() != null
                && find(stations(activity).requireView(), "Tales by the Fire") != null);
        assertEquals(View.GONE, stations(activity).getDataStateView().getVisibility());
    }

    /** The radio side's page of music sources, once shown. */
    private static View tabs(CollectionActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavouriteTabsFragment && fragment.isVisible()) return fragment.requireView();
        }
        return null;
    }

    /** The radio side's own tab (the account's liked stations), once made. */
    private static StationContentCollectionFragment stations(CollectionActivity activity) {
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            if (!(tabs instanceof FavouriteTabsFragment)) continue;
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                for (Fragment list : page.getChildFragmentManager().getFragments()) {
                    if (list instanceof StationContentCollectionFragment) return (StationContentCollectionFragment) list;
                }
            }
        }
        return null;
    }
}
