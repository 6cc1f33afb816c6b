package com.xiaomi.mico.tool.embedded.voip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One video tile of a call: the frame the call engine renders a user's video into, the user's nickname over it
 * while the video is off, and a bottom bar. A movable tile (the floating one) follows the finger inside its
 * parent; a double tap tells the listener, which switches the tiles.
 */
public class MRTCVideoLayout extends FrameLayout {

    /** Hears a tile's double taps and its going full size or back. */
    public interface VideoLayoutListener {
        void onVideoLayoutDoubleClick(MRTCVideoLayout videoLayout, boolean doubleClick);

        void onVideoLayoutFull(MRTCVideoLayout videoLayout, boolean sendMessage);

        void onVideoLayoutRestore(MRTCVideoLayout videoLayout, boolean sendMessage);

        void onFrameAnimationEnd();
    }

    private final FrameLayout videoView;
    private final TextView nickNameView;
    private final LinearLayout bottomController;
    private final GestureDetector gestureDetector;
    private VideoLayoutListener listener;
    private boolean moveable;
    private float lastX;
    private float lastY;

    public MRTCVideoLayout(Context context) {
        super(context);
        videoView = new FrameLayout(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        nickNameView = new TextView(context);
        nickNameView.setTextColor(Color.WHITE);
        nickNameView.setVisibility(GONE);
        addView(nickNameView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomController = new LinearLayout(context);
        addView(bottomController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onVideoLayoutDoubleClick(MRTCVideoLayout.this, true);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** Where the call engine puts the user's video. */
    public FrameLayout getVideoView() {
        return videoView;
    }

    public void setIVideoLayoutListener(VideoLayoutListener listener) {
        this.listener = listener;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    /** Shows the nickname over the tile (visibility: VISIBLE while the video is off). */
    public void showNickName(String nickName, int visibility) {
        nickNameView.setText(nickName);
        nickNameView.setVisibility(visibility);
    }

    public void setBottomControllerVisibility(int visibility) {
        bottomController.setVisibility(visibility);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (!moveable || !(getParent() instanceof View)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                break;
            default:
                break;
        }
        return true;
    }
}
