package com.xiaomi.mico.module.elnetia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.common.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The family album: a record's photos, and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAlbumTest {
    private static ArrayList<LocalAlbum.UploadObjectDef> photos(int count) {
        ArrayList<LocalAlbum.UploadObjectDef> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The album's records come as JSON from the cloud.
            photos.add(new Gson().fromJson("{\"url\":\"file:///nonexistent/album/" + i + ".jpg\"}",
                    LocalAlbum.UploadObjectDef.class));
        }
        return photos;
    }

    /** The album's pages are opened from another page; this one stands for it. */
    private Activity opener;

    @Before
    public void setUp() {
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(opener).getNextStartedActivity();
    }

    @Test
    public void aRecordShowsItsPhotosInAGrid() {
        RecordDetailActivity.start(opener, "Mum", "05-01 10:00", photos(3));
        RecordDetailActivity activity = Robolectric.buildActivity(RecordDetailActivity.class, nextStarted()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void theViewerTitleCountsFromTheChosenPhoto() {
        ImageViewPagerActivity.Companion.start(opener, photos(3), 1);
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, nextStarted()).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertEquals("2/3", titleBar.getTitleView().getText().toString());
    }
}
