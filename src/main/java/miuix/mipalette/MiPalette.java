/*
 * Finds dominant colors and brightness of Android bitmaps by passing their pixels to a native
 * library. Each bitmap overload checks its input, copies pixels into the shared static pixels
 * buffer through getPixels (downscaling large images), then calls the matching native method with
 * the scaled size. A null image or rejected rect gives defaultColor for color queries and 0 for
 * brightness. Multi-rect overloads hand each rectangle to the pool created by init(), where each
 * task calls the synchronized getMainColorRect, and block on a latch until every task finishes.
 * Setters forward settings to the native side; setDefaultMainColor also updates the Java fallback.
 */
package miuix.mipalette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MiPalette {
    private static final String TAG = "MiPalette_log";

    static {
        // Runs once when the class loads, so every native method below can be linked; if the
        // library cannot be loaded, class initialization fails.
        System.loadLibrary("MiMainColor");
    }

    /**
     * Created only by the no-argument init(); all three multi-rect overloads submit their tasks to
     * this pool.
     */
    private static ExecutorService executorService;
    public static final int DEFAULT_MAIN_COLORS = Color.rgb(64, 126, 191);
    /**
     * Fallback returned by color queries on null or rejected input; setDefaultMainColor replaces
     * it and sends the same value to the native side.
     */
    private static int defaultColor = DEFAULT_MAIN_COLORS;
    /**
     * Pixel-count cap of 12544; larger bitmaps are scaled down to about this area before their
     * pixels are read.
     */
    static int MAX_AREA = 112 * 112;


    public static native int getMainColorHCT(int[] px, int width, int height);

    public static native void getMainColorsHSV(int[] px, int width, int height, int[] result, int count);

    public static native int getMainColorHSV(int[] px, int width, int height);

    public static native int getMainColorRect(int[] px, int width, int height, int[] result);

    public static native int getMainColorMultiRect(int[] px, int[] regions, int width, int height, int[] result, int rectNums);

    public static native int getPaletteColor(int state, int paletteType, int level);

    public static native void init_module();

    public static native void nSetDefaultColor(int defaultColor);

    public static native void nSetMode(int mode);

    public static native int getDurationTime();

    public static native void nSetToneThreshold(int toneThreshold);

    public static native void nSetChromaThreshold(int chromaThreshold);

    public static native void nSetSmooth(boolean enable);

    public static native void reset();

    public static native int getBrightness(int[] px, int width, int height);

    public static native int getBrightnessRect(int[] px, int width, int height, int[] results);

    public static native int nGetHCTBrightness(int[] px, int width, int height);

    public static native float[] nGetHCTColor(int color);

    /**
     * Twice MAX_AREA because the scaled sides are rounded up: a 300x200 bitmap scales to 138x92,
     * which needs 12696 entries.
     */
    static int[] pixels = new int[MAX_AREA * 2];
    /**
     * Filled by init(int, int) with five palette names mapped to indices 0 to 4; getPaletteColor
     * looks names up here.
     */
    static Map<String, Integer> map = new HashMap<>();

    /**
     * Rejects a null rect, negative fields, an empty or inverted rect, and a rect reaching past
     * the right or bottom edge of the bitmap. Callers then return their fallback value.
     */
    private static boolean isRectValid(Rect rect, Bitmap image) {
        if (rect == null) {
            Log.e(TAG, "rect == null");
            return false;
        }

        if (rect.left < 0 || rect.top < 0 || rect.right < 0 || rect.bottom < 0) {
            Log.e(TAG, "fields of Rect must >= 0");
            return false;
        }

        if (rect.left >= rect.right || rect.bottom <= rect.top) {
            Log.e(TAG, "left must < right  or  bottom must > top");
            return false;
        }

        if (rect.right > image.getWidth() || rect.bottom > image.getHeight()) {
            Log.e(TAG, "rect size must <= bitmap size");
            return false;
        }

        return true;
    }

    /**
     * Downscales only when width*height exceeds MAX_AREA, and writes the pixels row by row with
     * the bitmap width as stride. The returned bitmap may be a new scaled one, so callers take its
     * size for the native call. Rects in rectList are scaled in place, which is why callers pass
     * copies.
     */
    private static Bitmap getPixels(int[] pixel, Bitmap image, List<Rect> rectList) { // 获取图像里的像素值，面积超过MAX_AREA时先缩放
        int width = image.getWidth();
        int height = image.getHeight();
        int square = width * height;
        if (square > MAX_AREA) {

            // Scaling both sides by the square root keeps the aspect ratio: 224x224 (50176 pixels)
            // gives scale 0.5 and a 112x112 bitmap.
            float scale = (float) Math.sqrt(((float) MAX_AREA) / square);
            int width_scale = (int) Math.ceil(width * scale);
            int height_scale = (int) Math.ceil(height * scale);
            Bitmap bitmap = Bitmap.createScaledBitmap(image, width_scale, height_scale, false);
            bitmap.getPixels(pixel, 0, width_scale, 0, 0, width_scale, height_scale);

            // update rectList
            if(rectList != null) {
                for (Rect r : rectList) {
                    // Rect edges are truncated while bitmap sides are rounded up, so a rect
                    // (10,20,100,200) on the 224x224 image becomes (5,10,50,100) and stays inside
                    // the 112x112 result.
                    r.left = (int) (r.left * scale);
                    r.right = (int) (r.right * scale);
                    r.top = (int) (r.top * scale);
                    r.bottom = (int) (r.bottom * scale);
                }
            }
            return bitmap;
        } else {
            image.getPixels(pixel, 0, width, 0, 0, width, height);
            return image;
        }
    }

    public enum MODE {
        /**
         * The int values are what setMode sends to nSetMode.
         */
        MODE_FAST(0),
        MODE_PRESION(1),;

        private int value;

        MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }


    /**
     * Builds the pool the multi-rect overloads need, then applies tone and chroma thresholds of
     * 20.
     */
    public static void init() {
        executorService = Executors.newCachedThreadPool();
        init(20, 20);
    }

    /**
     * 设置色调(tone)与饱和度(chroma)阈值，并初始化调色板映射与本地模块
     */
    public static void init(int toneThreshold, int chromaThreshold) {
        // Thresholds are sent before init_module runs.
        nSetToneThreshold(toneThreshold);
        nSetChromaThreshold(chromaThreshold);
        // Clearing first lets init run again without leaving stale names behind.
        map.clear();
        map.put("primary", 0);
        map.put("secondary", 1);
        map.put("tertiary", 2);
        map.put("neutral", 3);
        map.put("neutral-variant", 4);
        init_module();
    }

    public static int getMainColor(Bitmap bitmap) { // 获得一张图片的主色
        return getMainColorHCT(bitmap);
    }

    public static int getBrightness(Bitmap image) {
        if (image == null) {
            return 0;
        }
        image = getPixels(pixels, image, null);
        return getBrightness(pixels, image.getWidth(), image.getHeight());
    }

    public static int getBrightnessRect(Bitmap image, Rect r) {
        if (image == null || !isRectValid(r, image)) {
            return 0;
        }

        // The ArrayList lets getPixels rescale the copied rect together with the image.
        ArrayList<Rect> rectList = new ArrayList<>();
        int[] rects = new int[4]; // 4 elements of a rect, left, top, width, height
        // rects 包含的每个块的坐标以 left,top,width,height 为一组，存放在一维数组rects[]

        r = new Rect(r);
        rectList.add(r);

        image = getPixels(pixels, image, rectList);
        // Read after getPixels, so the region is given in the coordinates of the possibly scaled
        // bitmap.
        rects[0] = r.left;
        rects[1] = r.top;
        rects[2] = r.width();
        rects[3] = r.height();
        return getBrightnessRect(pixels, image.getWidth(), image.getHeight(), rects);
    }

    public static int getHCTBrightness(Bitmap image) {
        if (image == null) {
            return 0;
        }
        image = getPixels(pixels, image, null);
        return nGetHCTBrightness(pixels, image.getWidth(), image.getHeight());
    }

    public static int getHCTBrightness(Bitmap image, Rect r) {
        if (image == null || !isRectValid(r, image)) {
            return 0;
        }

        ArrayList<Rect> rectList = new ArrayList<>();
        rectList.add(new Rect(r));
        // Cropping first means the native call sees only the region's pixels; a 100x100 crop is
        // 10000 pixels, under MAX_AREA, so no further scaling happens.
        image = Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
        image = getPixels(pixels, image, rectList);
        return nGetHCTBrightness(pixels, image.getWidth(), image.getHeight());
    }

    public static float[] getHCTColor(int color) {
        return nGetHCTColor(color);
    }

    public static int getMainColorHCT(Bitmap image) { // 获得一张图片的主色
        if (image == null) {
            return defaultColor;
        }
        image = getPixels(pixels, image, null);
        return getMainColorHCT(pixels, image.getWidth(), image.getHeight());
    }

    public static int getMainColorHSV(Bitmap image, Rect r) { // 获得图片的一个矩形区域里的主色
        if (image == null || !isRectValid(r, image)) {
            return defaultColor;
        }

        ArrayList<Rect> rectList = new ArrayList<>();
        rectList.add(new Rect(r));
        // As above, the crop turns the region query into a whole-image HSV query on the cropped
        // bitmap.
        image = Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
        image = getPixels(pixels, image, null);
        return getMainColorHSV(pixels, image.getWidth(), image.getHeight());
    }

    public static int getMainColorHSV(Bitmap image) { // 获得一张图片的主色
        if (image == null) {
            return defaultColor;
        }
        image = getPixels(pixels, image, null);
        return getMainColorHSV(pixels, image.getWidth(), image.getHeight());
    }

    /**
     * Synchronized because it fills the shared static pixel buffer, which the multi-rect overloads
     * would otherwise fill from several pool threads at once.
     */
    public static synchronized int getMainColorRect(Bitmap image, Rect r) { // 获得图片的一个矩形区域里的主色
        if (image == null || !isRectValid(r, image)) {
            return defaultColor;
        }

        ArrayList<Rect> rectList = new ArrayList<>();
        int[] rects = new int[4]; // 4 elements of a rect, left, top, width, height
        // rects 使用left、top、width、height等4个值来描述裁剪区域

        r = new Rect(r);
        rectList.add(r);

        // The rect copy made just before keeps the caller's rect unchanged when getPixels scales
        // it.
        image = getPixels(pixels, image, rectList);
        rects[0] = r.left;
        rects[1] = r.top;
        rects[2] = r.width();
        rects[3] = r.height();

        return getMainColorRect(pixels, image.getWidth(), image.getHeight(), rects);
    }

    /*
     * image  原始图像
     */
    public static List<Integer> getMainColorMultiRect(Bitmap image, List<Rect> rects) {
        // The result is filled with defaultColor first, so a null image returns one default per
        // rect, and an index whose task never finishes keeps the default.
        int rectsSize = rects.size();
        List<Integer> result = new ArrayList<>();

        for (int i = 0; i < rectsSize; i++) {
            result.add(defaultColor);
        }

        if (image == null) {
            return result;
        }

        final List<Rect> finalRects = rects;
        final List<Integer> finalResult = result;
        final Bitmap finalImage = image;
        try {
            // One count per rect; an empty list gives a zero count, so await returns at once.
            CountDownLatch latch = new CountDownLatch(rectsSize);
            for (int index = 0; index < rectsSize; index++) {
                final int finalIndex = index;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Invalid rects are caught inside getMainColorRect and yield defaultColor;
                        // each task writes only its own index, so the list size never changes.
                        int mainColor = getMainColorRect(finalImage, finalRects.get(finalIndex));
                        finalResult.set(finalIndex, mainColor);
                        latch.countDown();
                    }
                });
            }
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            // On interruption the interrupt flag is restored and a copy is returned, holding
            // colors finished so far and defaults elsewhere.
            return new ArrayList<>(result);
        }
        return result;
    }

    /*
     * image  原始图像
     */
    public static Vector<Integer> getMainColorMultiRect(Bitmap image, Vector<Rect> rects) {
        // Same flow as the List overload, with Vector for both the rects and the colors.
        int rectsSize = rects.size();
        Vector<Integer> result = new Vector<>();

        for (int i = 0; i < rectsSize; i++) {
            result.add(defaultColor);
        }

        if (image == null) {
            return result;
        }

        final Vector<Rect> finalRects = rects;
        final Vector<Integer> finalResult = result;
        final Bitmap finalImage = image;
        try {
            CountDownLatch latch = new CountDownLatch(rectsSize);
            for (int index = 0; index < rectsSize; index++) {
                final int finalIndex = index;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        int mainColor = getMainColorRect(finalImage, finalRects.get(finalIndex));
                        finalResult.set(finalIndex, mainColor);
                        latch.countDown();
                    }
                });
            }
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return new Vector<>(result);
        }
        return result;
    }

    /*
     * image  原始图像
     */
    public static Map<String, Integer> getMainColorMultiRect(Bitmap image, Map<String, Rect> rects) {
        int rectsSize = rects.size();
        Map<String, Integer> result = new HashMap<>();

        // Every key is present with defaultColor before any task runs; each task then overwrites
        // only its own key.
        for (Map.Entry<String, Rect> entry : rects.entrySet()) {
            result.put(entry.getKey(), defaultColor);
        }

        if (image == null) {
            return result;
        }

        try {
            CountDownLatch latch = new CountDownLatch(rectsSize);
            for (Map.Entry<String, Rect> entry : rects.entrySet()) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        int mainColor = getMainColorRect(image, entry.getValue());
                        result.put(entry.getKey(), mainColor);
                        latch.countDown();
                    }
                });
            }
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return new HashMap<>(result);
        }
        return result;
    }

    public static void getMainColorsHSV(Bitmap image, int[] splitLimit) {
        if (image == null || splitLimit == null) {
            return;
        }
        image = getPixels(pixels, image, null);
        // splitLimit also serves as the native result array, and its length is passed as the
        // count.
        getMainColorsHSV(pixels, image.getWidth(), image.getHeight(), splitLimit, splitLimit.length);
    }

    public static void setChromaThreshold(int chromaThreshold) {
        nSetChromaThreshold(chromaThreshold);
    }

    /**
     * Updates both the Java fallback used on rejected input and the native default.
     */
    public static void setDefaultMainColor(int color) {
        defaultColor = color;
        nSetDefaultColor(color);
    }

    public static void setMode(MODE mode) {
        nSetMode(mode.getValue());
    }

    public static void setSmooth(boolean enable) {
        nSetSmooth(enable);
    }

    public static void setToneThreshold(int toneThreshold) {
        nSetToneThreshold(toneThreshold);
    }

    /**
     * Unknown names, and any name before init(int, int) fills the map, return 0; "secondary" is
     * passed to the native call as 1.
     */
    public static int getPaletteColor(int state, String paletteType, int level) {
        if (map.containsKey(paletteType)) {
            return getPaletteColor(state, map.get(paletteType), level);
        }
        return 0;
    }
}
