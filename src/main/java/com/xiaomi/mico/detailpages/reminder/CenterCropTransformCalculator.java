/*
 * Computes the scale that makes a source fill a frame without letter-boxing, by comparing
 * width-to-height ratios. Exactly one axis gets a factor of 1 and the other gets a factor of at
 * least 1.
 */
package com.xiaomi.mico.detailpages.reminder;

public final class CenterCropTransformCalculator {
    public static final CenterCropTransformCalculator INSTANCE = new CenterCropTransformCalculator();

    private CenterCropTransformCalculator() {
    }

    public final CenterCropTransform computeScale(final int srcW, final int srcH, final int frameW, final int frameH) {
        // A zero or negative dimension would make a ratio zero, infinite or NaN, so the identity
        // scale is returned instead.
        if (srcW <= 0 || srcH <= 0 || frameW <= 0 || frameH <= 0) {
            return new CenterCropTransform(1.0f, 1.0f);
        }
        final float srcRatio = srcW / (float)srcH;
        final float frameRatio = frameW / (float)frameH;
        // If the frame is wider than the source, X is stretched; for example, a 100x100 source in
        // a 200x100 frame gives ratios 1 and 2 and a scale of (2, 1). Equal ratios fall through to
        // (1, 1).
        if (frameRatio > srcRatio) {
            return new CenterCropTransform(frameRatio / srcRatio, 1.0f);
        }
        return new CenterCropTransform(1.0f, srcRatio / frameRatio);
    }
}
