package com.xiaomi.mico.setting.babyschedule;

import static com.xiaomi.mico.setting.SignedInCloud.openStarted;
import static com.xiaomi.mico.setting.SignedInCloud.shows;
import static com.xiaomi.mico.setting.SignedInCloud.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.setting.SignedInCloud;
import com.xiaomi.mico.setting.babyschedule.bean.K03Album;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The baby schedule pages: the list shows the speaker's courses and deletes one on a long press; the edit page saves one. */
@RunWith(RobolectricTestRunner.class)
public class BabyScheduleActivityTest {
    private SignedInCloud signedIn;

    @Before
    public void setUp() throws Exception {
        signedIn = new SignedInCloud();
    }

    @After
    public void tearDown() throws Exception {
        signedIn.stop();
    }

    @Test
    public void listsTheSpeakersCoursesAndDeletesOne() throws Exception {
        AtomicReference<Object> posted = new AtomicReference<>();
        // The course is posted directly and awaited, so the speaker already holds it when the list
        // loads. A failure leaves posted holding the error, and the wait then fails at its
        // ten-second limit.
        BabyScheduleApi.postDeviceCourses(SignedInCloud.SPEAKER, "07:30", 0x7F, 480, new ArrayList<>(), "album-1",
                new ApiRequest.Listener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        posted.set(true);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        posted.set(error);
                    }
                });
        waitFor(() -> Boolean.TRUE.equals(posted.get()));
        BabyScheduleActivity.start(SignedInCloud.opener(), SignedInCloud.SPEAKER);
        BabyScheduleActivity page = openStarted(BabyScheduleActivity.class);
        waitFor(() -> shows(page, "07:30 - 08:00  Every day"));
        RecyclerView list = page.findViewById(R.id.list);
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void editPageSavesTheAlbumAsACourseOfTheSpeaker() throws Exception {
        K03Album album = new K03Album();
        album.albumId = "album-7";
        album.albumName = "Lullabies";
        BabyScheduleEditActivity.start(SignedInCloud.opener(), album);
        BabyScheduleEditActivity edit = openStarted(BabyScheduleEditActivity.class);
        assertTrue(shows(edit, "Lullabies"));
        edit.findViewById(R.id.title_bar_right_button).performClick();
        // Saving finishes the edit page; reopening the list afterwards and finding exactly one
        // item shows that the album was stored as a course.
        waitFor(edit::isFinishing);
        BabyScheduleActivity.start(SignedInCloud.opener(), SignedInCloud.SPEAKER);
        BabyScheduleActivity page = openStarted(BabyScheduleActivity.class);
        RecyclerView list = page.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
