/*
 * Contract for the scrollable content inside a refresh layout. The content exposes its view and
 * its scrollable child and reports whether it can load more. It also receives layout, scroll and
 * touch events, and it builds the animator listener that moves it toward a final spinner offset.
 */
package ui.refresh.smart;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.refresh.ContentScrollChecker;

/**
 * 内容视图接口
 */
public interface RefreshContent {

    @NonNull
    View getView();
    @Nullable
    View getScrollableView();

    void setEnableNestedScroll(boolean enabled);

    @NonNull
    ValueAnimator.AnimatorUpdateListener createScrollAnimatorListener(int finalSpinner);

    boolean isNestedScrolling();

    boolean canLoadMore();

    void setRefreshKernel(@NonNull ContentScrollChecker checker);

    void onLayoutContent(@NonNull RefreshLayout refreshLayout, @NonNull View headerView, @NonNull View footerView);

    void onScrollChanged(int scrollX, int scrollY, int headerScrollY);

    void handleTouchEvent(MotionEvent ev);
}
