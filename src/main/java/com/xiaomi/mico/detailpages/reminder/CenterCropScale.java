/*
 * Immutable pair of horizontal and vertical scale factors produced by CenterCropCalculator, with
 * value-based equality, hashing and a readable string form.
 */
package com.xiaomi.mico.detailpages.reminder;

public final class CenterCropScale {
    private final float scaleX;
    private final float scaleY;

    public CenterCropScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare is used instead of ==, so two NaN factors count as equal while 0.0f and
        // -0.0f do not; hashCode agrees because Float.hashCode works from the same bit pattern.
        return (obj instanceof CenterCropScale) && Float.compare(this.scaleX, ((CenterCropScale) obj).scaleX) == 0 && Float.compare(this.scaleY, ((CenterCropScale) obj).scaleY) == 0;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(this.scaleX) * 31) + Float.hashCode(this.scaleY);
    }

    @Override
    public String toString() {
        return "CenterCropTransform(scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ")";
    }
}
