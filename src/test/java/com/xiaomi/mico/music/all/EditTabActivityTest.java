package com.xiaomi.mico.music.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import com.xiaomi.mico.api.model.MusicChannel;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.ChannelManagerV4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The music tab editor (mico://common/music_tab_edit_activity): a channel taken out is saved to the service. */
@RunWith(RobolectricTestRunner.class)
public class EditTabActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        cloud = CloudStandIn.start();
        // Answers are delivered through the main looper, which only runs when the test idles it.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        // Blocks until the login completes; single() fails unless exactly one value is emitted.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Stays null while loading, then holds true on success or the ApiError on failure.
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
        // On failure the assertion message shows the ApiError received instead of true.
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        cloud.stop();
    }

    /**
     * Polls about every 20 ms for up to 10 seconds, idling the main looper each time so posted
     * callbacks run; the final assertion fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads the channel codes from the shared LiveData; a null value gives an empty list.
     */
    private static List<String> shownCodes() {
        List<String> codes = new ArrayList<>();
        List<MusicChannel.Chan> list = ChannelManagerV4.INSTANCE.getChanListLiveData().getValue();
        if (list != null) {
            for (MusicChannel.Chan chan : list) {
                codes.add(chan.getCode());
            }
        }
        return codes;
    }

    /**
     * Looks only at the recycler's direct children that are TextViews; getText returns a
     * CharSequence, so contentEquals compares by characters.
     */
    private static View rowWithText(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void channelTakenOutInEditModeIsSavedWhenDone() throws Exception {
        ChannelManagerV4.INSTANCE.refreshChanList(false);
        waitFor(() -> shownCodes().size() == 5);

        EditTabActivity activity = Robolectric.buildActivity(EditTabActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitFor(() -> recycler.getChildCount() > 0);
        TitleBar titleBar = activity.findViewById(R.id.title_bar);

        titleBar.getRightButton().performClick();
        // Lets the switch into edit mode settle before a row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        rowWithText(recycler, "Songs").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        titleBar.getRightButton().performClick();

        waitFor(activity::isFinishing);
        assertEquals(666, shadowOf(activity).getResultCode());
        waitFor(() -> !shownCodes().contains("songs"));
        // The four remaining channels keep their order.
        assertEquals(Arrays.asList("recommend", "audiobooks", "children", "radio"), shownCodes());
    }
}
