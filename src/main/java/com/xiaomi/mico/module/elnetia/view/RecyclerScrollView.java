/*
 * Extends ScrollView so that it takes over a drag from its children once the finger has moved
 * vertically past the system touch slop since the down event. Every constructor reads the slop, so
 * it is set before any touch can arrive.
 */
package com.xiaomi.mico.module.elnetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {
	/**
	 * Raw screen Y at ACTION_DOWN. Raw coordinates do not shift when the content scrolls under the
	 * finger.
	 */
	private int lastTouchY;
	private int touchSlop;

	public RecyclerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSlop(context);
	}

	public RecyclerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSlop(context);
	}

	public RecyclerScrollView(Context context) {
		super(context);
		setSlop(context);
	}

	private void setSlop(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point, not the previous move. With a down at 500, a move to
			// 520 and a slop of 16, the delta is 20, which is more than 16, so the gesture is
			// intercepted; horizontal motion is never checked.
			final int deltaY = (int) ev.getRawY() - lastTouchY;
			if (Math.abs(deltaY) > touchSlop) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
