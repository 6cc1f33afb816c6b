/*
 * Stores a flag for the share of the device a page occupies. The share is the width share, except
 * in portrait, where the height share is used once the width share reaches 0.95.
 */
package app.display;

import app.window.InfoPageFactory;

import android.graphics.Point;

public abstract class ScreenRatioFlags {

    public static void applyScreenRatioFlags(InfoPageFactory pageInfo, Point deviceSize) {
        float ratio;
        if (isLandscape(deviceSize)) {
            ratio = 1.0f * pageInfo.size.x / (deviceSize.x + 0.0F);
        } else {
            ratio = 1.0f * pageInfo.size.x / (deviceSize.x + 0.0F);
            // On a portrait 1080x2340 device, a 1080x1170 page has a width share of 1.0, so the
            // height share of 0.5 is used, giving 4098.
            if (ratio >= 0.95F) {
                ratio = 1.0f * pageInfo.size.y / (deviceSize.y + 0.0F);
            }
        }

        // The lower bound is inclusive and the upper exclusive. A ratio of 0.8 or more sets 0, as
        // does Infinity or NaN from a zero device size.
        if (isInRange(ratio, 0.0F, 0.4F)) {
            pageInfo.flags = 4097;
        } else if (isInRange(ratio, 0.4F, 0.6F)) {
            pageInfo.flags = 4098;
        } else if (isInRange(ratio, 0.6F, 0.8F)) {
            pageInfo.flags = 4099;
        } else {
            pageInfo.flags = 0;
        }
    }

    /**
     * 是否位于区间
     */
    private static boolean isInRange(float ratio, float min, float max) {
        return ratio >= min && ratio < max;
    }

    private static boolean isLandscape(Point p) {
        return p.x > p.y ? true : false;
    }
}
