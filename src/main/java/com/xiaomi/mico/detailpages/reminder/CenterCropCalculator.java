/*
 * Computes the extra per-axis scale needed to center-crop an image into a view, through one
 * stateless shared instance.
 */
package com.xiaomi.mico.detailpages.reminder;

public final class CenterCropCalculator {
    public static final CenterCropCalculator INSTANCE = new CenterCropCalculator();

    private CenterCropCalculator() {
    }

    // Scales up the axis whose aspect ratio overflows so the image fills the view; invalid sizes give no scaling.
    public final CenterCropScale computeCenterCropScale(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return new CenterCropScale(1.0f, 1.0f);
        }
        // Converting to float before dividing keeps the ratios fractional; integer division would
        // turn 16/9 into 1.
        float viewW = viewWidth;
        float viewH = viewHeight;
        float viewRatio = viewW / viewH;
        float imageW = imageWidth;
        float imageH = imageHeight;
        float imageRatio = imageW / imageH;
        // Example: a 100x100 view (ratio 1) and a 200x100 image (ratio 2) give scaleX 2 and scaleY
        // 1; equal ratios fall through to (1, 1).
        if (imageRatio > viewRatio) {
            return new CenterCropScale(imageRatio / viewRatio, 1.0f);
        }
        return new CenterCropScale(1.0f, viewRatio / imageRatio);
    }
}
