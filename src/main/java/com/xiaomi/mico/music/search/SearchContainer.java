/*
 * A FrameLayout that tells one optional listener when a touch gesture starts anywhere inside it,
 * while passing every event on to normal dispatch.
 */
package com.xiaomi.mico.music.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SearchContainer extends FrameLayout{
    public SearchContainer(Context context) {
        super(context);
    }

    public SearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTouchStartListener {
        void onTouchStart();
    }

    private OnTouchStartListener touchStartListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires only on ACTION_DOWN, before any child sees the event; a second finger's
        // pointer-down does not match the unmasked action.
        if (touchStartListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartListener.onTouchStart();
        }
        // Always delegates, so the listener can neither consume nor block the touch.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchStartListener(OnTouchStartListener listener) {
        // Passing null turns the callback off.
        touchStartListener = listener;
    }
}
