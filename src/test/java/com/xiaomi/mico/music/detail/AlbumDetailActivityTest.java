package com.xiaomi.mico.music.detail;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;

import android.content.Intent;
import android.view.View;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An album's page (opened as the artist page opens it): a song's heart collects it (the service confirms), a second tap takes it out again. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    /** The heart of the list row that shows the text. */
    private static View love(View root, String text) {
        View view = find(root, text);
        while (view != null && view.findViewById(R.id.love) == null) {
            view = (View) view.getParent();
        }
        return view == null ? null : view.findViewById(R.id.love);
    }

    @Test
    public void theHeartCollectsTheSongAndTakesItOutAgain() throws Exception {
        Music.Album album = new Music.Album();
        album.albumID = "202";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("music", album);
        AlbumDetailActivity page = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> love(root, "Slow Tide") != null);

        love(root, "Slow Tide").performClick();
        String added = page.getString(R.string.music_channel_add_song_success, page.getString(R.string.music_my_collection));
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));

        // Now collected, the heart takes the song out of the collection (a later tap: the heart lets one through per 200 ms).
        Thread.sleep(300);
        love(root, "Slow Tide").performClick();
        waitFor(() -> page.getString(R.string.music_unloved).equals(ShadowToast.getTextOfLatestToast()));
    }
}
