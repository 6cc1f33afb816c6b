package com.xiaomi.mico.music.player.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import com.xiaomi.mico.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The player page's background, coloured after the playing cover. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, in the covers and on screen
public class FlowingColorBackgroundViewTest {

    @Test
    public void theLastAskedCoverColoursTheBackground() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        FlowingColorBackgroundView background = new FlowingColorBackgroundView(activity);
        activity.setContentView(background, new FrameLayout.LayoutParams(200, 200));
        String red = cover(activity, "red", Color.RED);
        String blue = cover(activity, "blue", Color.BLUE);

        background.setCoverUrl(red);
        settle();
        assertTrue(reddish(background));
        // The next song's cover is asked for, then the red song comes back before it loads.
        background.setCoverUrl(blue);
        background.setCoverUrl(red);
        settle();
        assertTrue(reddish(background));
    }

    /** Taken off the screen and put back at the same size, as a list does with its rows, it still shows the cover's colours. */
    @Test
    public void putBackAtTheSameSizeItStillShowsTheCover() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        FlowingColorBackgroundView background = new FlowingColorBackgroundView(activity);
        FrameLayout row = new FrameLayout(activity);
        activity.setContentView(row);
        row.addView(background, new FrameLayout.LayoutParams(200, 200));
        background.setCoverUrl(cover(activity, "red", Color.RED));
        settle();
        row.removeView(background);
        row.addView(background, new FrameLayout.LayoutParams(200, 200));
        settle();
        assertTrue(reddish(background));
    }

    /** Lets the cover loads finish and the colour change play out. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean reddish(FlowingColorBackgroundView background) {
        Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        background.draw(new Canvas(shown));
        int pixel = shown.getPixel(100, 100);
        return Color.red(pixel) > Color.blue(pixel) + 20;
    }

    private static String cover(BaseActivity activity, String name, int color) throws Exception {
        Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        File file = new File(activity.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
