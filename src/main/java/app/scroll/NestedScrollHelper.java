/*
 * Adapts a content view for a refresh layout. It finds the real scrollable descendant, optionally
 * wraps the content in a FrameLayout that also holds pinned header and footer views, and answers
 * the layout's scroll checks through a ScrollConditions. Three views are tracked: originalView
 * stays the view passed in, wrapperView is what sits in the layout (the FrameLayout once wrapped),
 * and targetView is the view that scrolls, which touches can retarget. initContent should run
 * before touch handling, since it sets targetView and the wrapper. The helper is also its own
 * animator listener and turns animated values into scroll steps.
 */
package app.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.core.view.C_2;
import androidx.core.view.G_2;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

import app.teltafen.RefreshLayout;
import app.teltafen.ScrollChecker;
import app.teltafen.ScrollContent;

import app.scrollview.ViewProvider;

import app.scrollutil.ScrollSetup;
import app.scrollutil.ScrollUtils;
import app.scrollutil.ViewUtils;

/**
 * 滚动帮助类
 */
public class NestedScrollHelper implements ScrollContent, ViewProvider, ValueAnimator.AnimatorUpdateListener {

    /**
     * Last animated value applied. onAnimationUpdate scrolls by the difference from it, so
     * createAnimatorUpdateListener must seed it before an animation runs.
     */
    protected int lastScrollOffset = 0;
    protected View originalView;//原始View
    protected View wrapperView;//外包裹View
    protected View targetView;//滚动的View
    protected View headerView;//吸顶View
    protected View footerView;//吸低View

    /**
     * These flags gate canScroll and isScrollable no matter what the view itself reports.
     */
    protected boolean upEnabled = true;//是否允许向上滚动
    protected boolean downEnabled = true;//是否允许向下滚动

    /**
     * Replaced outright when setScrollListener gets a ScrollConditions; any other checker becomes
     * its delegate instead.
     */
    protected ScrollConditions scrollState = new ScrollConditions();


    /**
     * All three references start as the same view; initContent later splits them.
     */
    public NestedScrollHelper(View scrollableView) {
        this.targetView = scrollableView;
        this.originalView = scrollableView;
        this.wrapperView = scrollableView;
    }

    /**
     * 触摸事件
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        // Moves the event point into wrapperView coordinates by subtracting its left and top.
        point.offset(-wrapperView.getLeft(), -wrapperView.getTop());
        // Retargeting only happens once resolveTarget has found a view distinct from the wrapper.
        // findChildAt keeps the current target when no scrollable child is under the point.
        if (targetView != wrapperView) {
            targetView = findChildAt(wrapperView, point, targetView);
        }
        // No point is stored while the wrapper itself is the target.
        if (targetView == wrapperView) {
            scrollState.touchPoint = null;
        } else {
            scrollState.touchPoint = point;
        }
    }

    @Override
    public void setNestedEnabled(boolean strictContent) {
        scrollState.strict = strictContent;
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int offset) {
        // Returns itself as listener only when there is movement and the target can still scroll
        // that way: a negative offset needs room toward the bottom, a positive one room toward the
        // top. Otherwise it returns null. The offset is stored as the starting value, so an update
        // equal to it scrolls by zero.
        if (targetView != null && offset != 0) {
            if ((offset < 0 && ScrollUtils.canScrollToBottom(targetView))
                    || (offset > 0 && ScrollUtils.canScrollToTop(targetView))) {
                lastScrollOffset = offset;
                return this;
            }
        }
        return null;
    }

    @Override
    public View getContentView() {
        return targetView;
    }


    @Override
    public boolean canScroll() {
        // Both the direction flag and the checker must allow the scroll.
        return upEnabled && scrollState.canScrollUp(wrapperView);
    }

    @Override
    public void setTranslation(int offset, int headerDisplacement, int bottomDisplacement) {
        // Records whether a pinned header or footer took the offset. If one did, the content
        // itself is held at zero translation.
        boolean fixed = false;
        // An id of -1 means no view. Example: offset 40 with the header found moves that header
        // down 40 and keeps the content at 0. A later offset of -10 resets the header to 0 and
        // moves the footer, or, without a footer, the content, by -10.
        if (headerDisplacement != -1) {
            View header = originalView.findViewById(headerDisplacement);
            if (header != null) {
                if (offset > 0) {
                    header.setTranslationY(offset);
                    fixed = true;
                } else if (header.getTranslationY() > 0) {
                    header.setTranslationY(0);
                }
            }
        }
        if (bottomDisplacement != -1) {
            View footer = originalView.findViewById(bottomDisplacement);
            if (footer != null) {
                if (offset < 0) {
                    footer.setTranslationY(offset);
                    fixed = true;
                } else if (footer.getTranslationY() < 0) {
                    footer.setTranslationY(0);
                }
            }
        }
        if (!fixed) {
            originalView.setTranslationY(offset);
        } else {
            originalView.setTranslationY(0);
        }
        // Pinned views from initContent follow only their own direction: the header never moves up
        // and the footer never moves down.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    @Override
    public boolean isScrollable() {
        return downEnabled && scrollState.canScrollDown(wrapperView);
    }


    @Override
    public View getView() {
        return wrapperView;
    }


    @Override
    public void setEnabledDirections(boolean isScrollableUp, boolean isScrollableDown) {
        upEnabled = isScrollableUp;
        downEnabled = isScrollableDown;
    }

    /**
     * 初始化内容
     */
    @Override
    public void initContent(RefreshLayout refreshLayout, View fixedHeader, View fixedFooter) {
        // Runs before any wrapping, so the search for targetView starts from the original content.
        resolveTarget(wrapperView, refreshLayout);
        if (fixedHeader != null || fixedFooter != null) {
            this.headerView = fixedHeader;
            this.footerView = fixedFooter;
            // The content is removed from the layout and placed in a new FrameLayout that it
            // fills. The frame is then added back with the content's old params, so it takes the
            // content's place.
            View wrapper = wrapperView;
            FrameLayout frameLayout = new FrameLayout(wrapper.getContext());
            refreshLayout.getRefreshKernel().getLayout().removeView(wrapper);
            ViewGroup.LayoutParams params = wrapper.getLayoutParams();
            frameLayout.addView(wrapper, -1, -1);
            refreshLayout.getRefreshKernel().getLayout().addView(frameLayout, params);
            wrapperView = frameLayout;

            // The header leaves its parent, and a Space at the header's measured height keeps its
            // slot so surrounding views do not shift. The header is then drawn over the content
            // inside the frame, and being clickable makes it consume its own touches.
            if (fixedHeader != null) {
                fixedHeader.setClickable(true);
                ViewGroup.LayoutParams lp = fixedHeader.getLayoutParams();
                ViewGroup vp = (ViewGroup) fixedHeader.getParent();
                int index = vp.indexOfChild(fixedHeader);
                vp.removeView(fixedHeader);
                lp.height = ViewUtils.measureViewHeight(fixedHeader);
                vp.addView(new Space(wrapperView.getContext()), index, lp);
                frameLayout.addView(fixedHeader);
            }
            if (fixedFooter != null) {
                fixedFooter.setClickable(true);
                ViewGroup.LayoutParams lp = fixedFooter.getLayoutParams();
                ViewGroup vp = (ViewGroup) fixedFooter.getParent();
                int index = vp.indexOfChild(fixedFooter);
                vp.removeView(fixedFooter);
                // The frame params are copied before the height is changed. The footer keeps its
                // original size, pinned to the bottom of the frame, while the Space gets the
                // measured height.
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(lp);
                lp.height = ViewUtils.measureViewHeight(fixedFooter);
                vp.addView(new Space(wrapperView.getContext()), index, lp);
                lp2.gravity = Gravity.BOTTOM;
                frameLayout.addView(fixedFooter, lp2);
            }
        }
    }

    @Override
    public void setScrollListener(ScrollChecker scrollChecker) {
        if (scrollChecker instanceof ScrollConditions) {
            scrollState = (ScrollConditions) scrollChecker;
        } else {
            scrollState.delegate = scrollChecker;
        }
    }


    /**
     * Drills down in passes. Each pass runs a breadth-first search from the last view found, and
     * the loop stops when the search returns that same view, or when the found view is not a G_2
     * or is also a C_2. Only the first pass may accept the root itself. Each view found is
     * attached through ScrollSetup unless in edit mode.
     */
    protected void resolveTarget(View contentView, RefreshLayout refreshLayout) {
        View inputView = contentView;
        View outputView = null;
        boolean isInEditMode = wrapperView.isInEditMode();
        while (outputView == null || outputView instanceof G_2 && !(outputView instanceof C_2)) {
            View tempView = findScrollableView(inputView, outputView == null);
            if (tempView == outputView) {
                break;
            } else {
                inputView = tempView;
            }
            if (!isInEditMode) {
                ScrollSetup.attach(inputView, refreshLayout, this);
            }
            outputView = inputView;
        }
        if (outputView != null) {
            targetView = outputView;
        }
    }

    /**
     * 查找触摸点下的View
     *
     * @param pointRelativeTo 相对rootView的坐标
     */
    protected View findChildAt(View rootView, PointF pointRelativeTo, View targetView) {
        // Walks children from last to first, so the topmost child under the point wins. The point
        // is shifted into the child's coordinates for the recursive call and shifted back
        // afterwards, leaving the caller's PointF unchanged. A ViewPager or non-scrollable child
        // is searched into, while a scrollable one is returned. If no child is hit, the given
        // targetView comes back.
        if (rootView instanceof ViewGroup && pointRelativeTo != null) {
            ViewGroup rootGroup = (ViewGroup) rootView;
            int count = rootGroup.getChildCount();
            PointF pointRelativeToChild = new PointF();
            for (int i = count; i > 0; i--) {
                View view = rootGroup.getChildAt(i - 1);
                if (ScrollUtils.isPointInChild(rootGroup, view, pointRelativeTo.x, pointRelativeTo
                        .y, pointRelativeToChild)) {
                    if (view instanceof ViewPager || !ViewUtils.isScrollableView(view)) {
                        pointRelativeTo.offset(pointRelativeToChild.x, pointRelativeToChild.y);
                        View childView = findChildAt(view, pointRelativeTo, targetView);
                        pointRelativeTo.offset(-pointRelativeToChild.x, -pointRelativeToChild.y);
                        return childView;
                    } else {
                        return view;
                    }
                }
            }
        }
        return targetView;
    }

    /**
     * 广度优先查找可滚动的View，找不到时返回rootContentView
     */
    protected View findScrollableView(View rootContentView, boolean isDirectParent) {
        // Breadth-first, so the shallowest scrollable view wins, and among equals the earlier
        // child wins. With isDirectParent false the root is only searched through, never accepted.
        // Null entries are skipped.
        Queue<View> viewQueue = new LinkedList<>(Collections.singletonList(rootContentView));
        View scrollableView = null;
        while (!viewQueue.isEmpty() && scrollableView == null) {
            View view = viewQueue.poll();
            if (view != null) {
                if ((isDirectParent || view != rootContentView) && ViewUtils.isScrollableView(view)) {
                    scrollableView = view;
                } else if (view instanceof ViewGroup) {
                    ViewGroup vp = (ViewGroup) view;
                    int childCount = vp.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        viewQueue.add(vp.getChildAt(i));
                    }
                }
            }
        }

        return scrollableView == null ? rootContentView : scrollableView;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the step since the last value. Example: seeded with -120, values -120, -80
        // and 0 scroll by 0, 40 and 80, which is 120 in total. An error while scrolling is
        // swallowed, and the value is still recorded.
        int val = (int) animation.getAnimatedValue();
        try {
            if (targetView instanceof AbsListView) {
                ViewUtils.scrollListBy((AbsListView) targetView, val - lastScrollOffset);
            } else {
                targetView.scrollBy(0, (val - lastScrollOffset));
            }
        } catch (Throwable ignored) {

        }
        lastScrollOffset = val;
    }
}
