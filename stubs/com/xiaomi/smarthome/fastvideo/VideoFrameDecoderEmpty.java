/*
 * Stand-in for the camera SDK's remote-play decoder target (a renderer is not rebuilt): the GL
 * surface that an outside player would draw into. No GL surface is made here, so there is no
 * Surface and a surface listener is kept but never told.
 */
package com.xiaomi.smarthome.fastvideo;

import android.view.Surface;

public class VideoFrameDecoderEmpty {
    private OnSurfaceAvailableListener listener;

    public VideoFrameDecoderEmpty(VideoGlSurfaceView view) {
    }

    public Surface getSurface() {
        return null;
    }

    public void setOnSurfaceAvailableListener(OnSurfaceAvailableListener listener) {
        this.listener = listener;
    }

    public void setVideoSize(int width, int height) {
    }

    public interface OnSurfaceAvailableListener {
        void onAvailable();
    }
}
