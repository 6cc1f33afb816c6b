/*
 * Stand-in for the camera SDK's GL video surface (a renderer is not rebuilt): a plain black view.
 * No decoder runs, so no frame is drawn, the first-frame listener is never told, the view never
 * becomes initialized and a snapshot has no picture.
 */
package com.xiaomi.smarthome.fastvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.smarthome.camera.VideoFrame;
import com.xiaomi.smarthome.camera.XmVideoViewGl;

public class VideoGlSurfaceView extends View {
    public VideoGlSurfaceView(Context context, boolean isFull, Bitmap mask) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setDid(String did) {
    }

    public void changeVideoFrameDecoder(VideoFrameDecoderEmpty decoder) {
    }

    public void initVideoFrameDecoder() {
    }

    public void drawVideoFrame(VideoFrame frame) {
    }

    public boolean isInitial() {
        return false;
    }

    public void snap(XmVideoViewGl.PhotoSnapCallback callback) {
        callback.onSnap(null);
    }

    public void setOnScaleListener(XmVideoViewGl.OnScaleListener listener) {
    }

    public void setAutoRelease(boolean autoRelease) {
    }

    public void setAutoDetach(boolean autoDetach) {
    }

    public void setIsFull(boolean isFull) {
    }

    public void setMask(Bitmap mask) {
    }

    public void setOnFront(boolean onFront) {
    }

    public void setScale(float scale, boolean animate) {
    }

    public void setMinScale(boolean minScale) {
    }

    public void onPause() {
    }
}
