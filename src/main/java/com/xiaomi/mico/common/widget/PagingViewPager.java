/*
 * A ViewPager whose touch paging can be switched off and on with setPagingEnabled, while it keeps
 * working in every other way.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose paging by touch can be turned off with setPagingEnabled(false).
 */
public class PagingViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public PagingViewPager(Context context) {
        super(context);
    }

    public PagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled this returns false without calling super, so the pager neither
        // takes touches from its children nor scrolls from a swipe.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        // Only the touch methods check this flag, so setCurrentItem can still change the page.
        this.pagingEnabled = enabled;
    }
}
