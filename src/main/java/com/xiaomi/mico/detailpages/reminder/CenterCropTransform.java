/*
 * Holds immutable horizontal and vertical scale factors, as produced by
 * CenterCropTransformCalculator. Equality compares the fields with Float.compare and hashing uses
 * Float.hashCode, so the two agree with each other. Because of this, NaN equals NaN and 0.0f is
 * not equal to -0.0f, unlike the == operator.
 */
package com.xiaomi.mico.detailpages.reminder;

public final /* data */ class CenterCropTransform {
    private final float scaleX;
    private final float scaleY;

    public CenterCropTransform(final float scaleX, final float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(scaleX) * 31 + Float.hashCode(scaleY);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CenterCropTransform)) {
            return false;
        }
        final CenterCropTransform centerCropTransform = (CenterCropTransform)o;
        // Float.compare is used instead of != so that NaN fields still compare equal, keeping
        // equals consistent with Float.hashCode.
        if (Float.compare(scaleX, centerCropTransform.scaleX) != 0) {
            return false;
        }
        if (Float.compare(scaleY, centerCropTransform.scaleY) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CenterCropTransform(scaleX=" + scaleX + ", scaleY=" + scaleY + ")";
    }
}
