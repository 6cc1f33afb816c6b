/*
 * Stand-in for the camera SDK's GL video view types (a renderer is not rebuilt): its listeners
 * for the first shown frame, taps and snapshots.
 */
package com.xiaomi.smarthome.camera;

import android.graphics.Bitmap;

public interface XmVideoViewGl {
    interface OnScaleListener {
        void onFirstVideoShow();
    }

    interface IVideoViewListener {
        void onVideoViewClick();
    }

    interface PhotoSnapCallback {
        /** The shown picture, or null when nothing is shown. */
        void onSnap(Bitmap bitmap);
    }
}
