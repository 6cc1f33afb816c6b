/*
 * Stand-in for the camera player's gesture helper on its GL view (a renderer is not rebuilt): a
 * tap on the view tells the video view listener while the view is touchable; no zoom or pan.
 */
package com.velvavio.generalplayer.gl;

import android.view.View;

import com.xiaomi.smarthome.camera.XmVideoViewGl;

public class GestureHelper {
    private boolean touchable = true;
    private XmVideoViewGl.IVideoViewListener listener;

    public GestureHelper(View view) {
        view.setOnClickListener(v -> {
            if (touchable && listener != null) {
                listener.onVideoViewClick();
            }
        });
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setFull(boolean full) {
    }

    public void setVideoViewListener(XmVideoViewGl.IVideoViewListener listener) {
        this.listener = listener;
    }
}
