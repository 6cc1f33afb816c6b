/*
 * Positions an optional accessory view inside a BottomNavigator beside the frame that holds the
 * navigation items, either pinned to the end or placed just after the centered item row.
 * attachView swaps in the view and sets its gravity, then either relays out at once (same view
 * again) or adds it and posts a deferred sizing pass. updateSize makes the view square, using the
 * item row height or a two-thirds indicator size, and updateLayout recomputes margins and widths
 * for both the item frame and the accessory. State shared across calls is the current view, its
 * alignment, an optional dp width cap, the vertical-centering flag and the single posted runnable,
 * which is cancelled before any replacement or re-attach. attachView, attachViewWithMaxWidth and
 * updateSize synchronize on the instance, and the posted runnable takes the same lock.
 */
package miuix.bottomnavigation;

import app.window.DimenUtils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Manages the lifecycle and layout of the accessory view that sits alongside
 * the bottom-navigation items.
 */
class BottomNavigatorAccessoryLayout {

    /**
     * Accessory currently held, or null when none; every sizing and layout method returns early
     * while it is null.
     */
    private View view;
    /**
     * Width cap in dp for the item frame; any value not above zero means no cap. attachView resets
     * it to -1, so attachViewWithMaxWidth sets it only after attaching.
     */
    private int maxWidthDp = -1;
    private boolean endAligned;
    /**
     * When set, the accessory is centered vertically on the item row, and the deferred sizing pass
     * uses computeIndicatorSize instead of the full row height.
     */
    private boolean centerVertically;
    /**
     * Last runnable posted to the accessory, kept so it can be removed before another is posted or
     * the view is replaced.
     */
    private Runnable pendingUpdate;

    // -----------------------------------------------------------------------
    // State accessors
    // -----------------------------------------------------------------------

    View getView() {
        return view;
    }

    int getMaxWidthDp() {
        return maxWidthDp;
    }

    boolean isEndAligned() {
        return endAligned;
    }

    void setCenterVertically(boolean centerVertically) {
        this.centerVertically = centerVertically;
    }

    // -----------------------------------------------------------------------
    // Container positioning
    // -----------------------------------------------------------------------

    /**
     * Centers the main item container horizontally within the navigator.
     */
    public void centerContainer(FrameLayout container, LinearLayout itemContainer,
                                BottomNavigator navigator) {
        FrameLayout.LayoutParams containerLayoutParams =
                (FrameLayout.LayoutParams) container.getLayoutParams();
        // Nothing is adjusted until the container has layout params.
        if (containerLayoutParams == null) {
            return;
        }

        // Wrap-content width plus horizontal centering puts the item row in the middle, with 24dp
        // sides, 20dp top and the navigator's bottom margin; itemContainer is not used here.
        containerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int marginSide = dpToPx(navigator, 24);
        int marginTop = dpToPx(navigator, 20);
        containerLayoutParams.setMargins(marginSide, marginTop, marginSide, navigator.getBottomMargin());
        // setMargins sets only left and right, so start and end are set too to keep the side
        // margins under right-to-left layouts.
        containerLayoutParams.setMarginStart(marginSide);
        containerLayoutParams.setMarginEnd(marginSide);
        container.setLayoutParams(containerLayoutParams);
    }

    // -----------------------------------------------------------------------
    // External callbacks (between navigator and container)
    // -----------------------------------------------------------------------

    synchronized void attachView(BottomNavigator navigator, FrameLayout container,
        LinearLayout itemContainer, View accessoryView, boolean endAlign,
        Runnable onUpdated) {
        // Re-attaching the view already held keeps it in the hierarchy and only refreshes layout;
        // any other view first causes the old one and its posted pass to be removed.
        boolean isSameView = accessoryView != null && accessoryView == view;
        if (view != null && !isSameView) {
            cancelPendingUpdate();
            navigator.removeView(view);
        }

        view = accessoryView;
        endAligned = endAlign;
        maxWidthDp = -1;
        if (view == null) {
            return;
        }

        view.setClipToOutline(true);
        FrameLayout.LayoutParams lp;
        // The same view reuses the params from its earlier attach; a new view gets fresh
        // wrap-content params.
        if (isSameView) {
            lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        } else {
            lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (endAlign) {
            lp.gravity = Gravity.END;
            // updateLayout later overwrites this end margin with its own 24dp side margin.
            lp.setMarginEnd(DimenUtils.dpToPx(navigator.getContext(), 24));
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }

        if (isSameView) {
            // The same-view path is synchronous: it drops any posted pass, makes the view visible
            // and runs onUpdated immediately rather than posting it.
            cancelPendingUpdate();
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            view.setLayoutParams(lp);
            // centerContainer resets the frame to wrap-content first, so layoutCentered measures
            // the row again instead of reusing a width clamped by an earlier pass.
            centerContainer(container, itemContainer, navigator);
            updateLayout(navigator, container, itemContainer);
            if (onUpdated != null) {
                onUpdated.run();
            }
            return;
        }

        // A view can have only one parent, and addView throws otherwise, so it is taken out of any
        // previous parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        navigator.addView(view, lp);
        // One unit above the container's elevation draws the accessory over the item frame.
        view.setTranslationZ(container.getElevation() + 1f);
        // Size and position depend on the item row height, which is zero before layout, so the
        // work is posted.
        postSizeUpdate(container, itemContainer, navigator, onUpdated);
    }

    synchronized void attachViewWithMaxWidth(BottomNavigator navigator, FrameLayout container,
        LinearLayout itemContainer, View accessoryView, int maxWidth, Runnable onUpdated) {
        // The no-op callback means the posted pass does nothing, because a non-null callback
        // replaces the default sizing; the cap is set afterwards because attachView clears it.
        attachView(navigator, container, itemContainer, accessoryView, true, () -> {});
        maxWidthDp = maxWidth;
        if (onUpdated != null) {
            onUpdated.run();
        }
    }

    synchronized void updateSize(LinearLayout itemContainer, boolean fullHeight) {
        if (view == null) {
            return;
        }
        int size = itemContainer.getHeight();
        // Before the first layout the row height is 0, and nothing changes.
        if (size <= 0) {
            return;
        }

        if (!fullHeight) {
            // Example at density 3: a 300px row gives 300*2/3 = 200, above the 168px floor, so the
            // view becomes 200x200.
            size = computeIndicatorSize(itemContainer, size);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            return;
        }
        // Skipping an unchanged size avoids a needless setLayoutParams and relayout.
        if (lp.width == size && lp.height == size) {
            return;
        }
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    /**
     * Recalculates the accessory-view position relative to the item container.
     * Called directly after attach and indirectly via the post-size-update path.
     */
    void updateLayout(BottomNavigator navigator, FrameLayout container,
        LinearLayout itemContainer) {
        if (view == null) {
            return;
        }

        FrameLayout.LayoutParams containerLayoutParams =
                (FrameLayout.LayoutParams) container.getLayoutParams();
        if (containerLayoutParams == null) {
            return;
        }

        // Both branches reserve this width plus a 12dp gap beside the item frame.
        int indicatorWidth = NavItemLayouter.getViewWidth(view, itemContainer);
        int gap = dpToPx(navigator, 12);
        int marginSide = dpToPx(navigator, 24);
        int marginTop = dpToPx(navigator, 20);
        int marginBottom = navigator.getBottomMargin();
        FrameLayout.LayoutParams indicatorLayoutParams =
                (FrameLayout.LayoutParams) view.getLayoutParams();

        // This branch applies both params here; layoutCentered applies its own.
        if (endAligned) {
            layoutEndAligned(navigator, container, itemContainer,
                containerLayoutParams, indicatorLayoutParams,
                indicatorWidth, gap, marginSide, marginTop, marginBottom);
            container.setLayoutParams(containerLayoutParams);
            view.setLayoutParams(indicatorLayoutParams);
            return;
        }

        layoutCentered(navigator, container, itemContainer,
            containerLayoutParams, indicatorLayoutParams,
            indicatorWidth, gap, marginSide, marginTop, marginBottom);
    }

    private void layoutEndAligned(BottomNavigator navigator, FrameLayout container,
                                  LinearLayout itemContainer,
                                  FrameLayout.LayoutParams containerLayoutParams,
                                  FrameLayout.LayoutParams indicatorLayoutParams,
                                  int indicatorWidth, int gap, int marginSide, int marginTop, int marginBottom) {
        // The item frame is pinned to the start with the side margin, and the accessory to the
        // end.
        containerLayoutParams.gravity = Gravity.START;

        containerLayoutParams.setMargins(0, marginTop, 0, marginBottom);
        containerLayoutParams.setMarginStart(marginSide);
        containerLayoutParams.setMarginEnd(0);

        int maxAvailableWidth =
                computeAvailableWidth(navigator, itemContainer, indicatorWidth, gap, marginSide);
        // Width is changed only when space is positive and no overlay animation runs: with a cap
        // it is always set to the available width, MATCH_PARENT is replaced, a fixed width is only
        // shrunk, and WRAP_CONTENT is left as is.
        if (maxAvailableWidth > 0 && !navigator.getInOverlayViewAnimation()) {
            if (maxWidthDp > 0) {
                containerLayoutParams.width = maxAvailableWidth;
            } else if (containerLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                containerLayoutParams.width = maxAvailableWidth;
            } else if (containerLayoutParams.width > 0 && containerLayoutParams.width > maxAvailableWidth) {
                containerLayoutParams.width = maxAvailableWidth;
            }
        }

        if (centerVertically) {
            int itemHeight = itemContainer.getHeight();
            int indicatorSize = indicatorLayoutParams.width > 0 ? indicatorLayoutParams.width : itemHeight;
            // Example: row 180, accessory 120, top margin 60 gives 60 + 30 = 90. With no positive
            // accessory width the size equals the row, so top stays at the margin.
            int top = marginTop + (itemHeight - indicatorSize) / 2;
            indicatorLayoutParams.gravity = Gravity.END;
            indicatorLayoutParams.setMargins(0, top, 0, marginBottom);
        } else {
            indicatorLayoutParams.gravity = Gravity.END;
            indicatorLayoutParams.setMargins(0, marginTop, 0, marginBottom);
        }
        // Set after setMargins so the relative end margin survives in both branches.
        indicatorLayoutParams.setMarginEnd(marginSide);
    }

    private void layoutCentered(BottomNavigator navigator, FrameLayout container,
                                LinearLayout itemContainer,
                                FrameLayout.LayoutParams containerLayoutParams,
                                FrameLayout.LayoutParams indicatorLayoutParams,
                                int indicatorWidth, int gap, int marginSide, int marginTop, int marginBottom) {
        // Navigator content width, or the screen width while the navigator has no width yet.
        int availableWidth =
                navigator.getWidth() > 0 ? navigator.getWidth() - (navigator.getPaddingLeft() + navigator.getPaddingRight()) :
                        navigator.getResources().getDisplayMetrics().widthPixels;

        int maxAvailableWidth =
                computeAvailableWidth(navigator, itemContainer, indicatorWidth, gap, marginSide);
        int containerWidth = containerLayoutParams.width;
        // A non-positive width means WRAP_CONTENT or MATCH_PARENT, so the row is measured at most
        // availableWidth to get a real pixel width.
        if (containerWidth <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemContainer.measure(widthSpec, heightSpec);
            containerWidth = itemContainer.getMeasuredWidth();
        }
        if (maxAvailableWidth > 0 && containerWidth > maxAvailableWidth) {
            containerWidth = maxAvailableWidth;
            containerLayoutParams.width = maxAvailableWidth;
        }
        int totalWidth = containerWidth + gap + indicatorWidth;
        // Example: available 1080, frame 600, gap 36, accessory 168 gives total 804 and left
        // margin 138, so the accessory starts at 138 + 600 + 36 = 774. The margin goes negative if
        // the total is wider than the space.
        int leftMargin = (availableWidth - totalWidth) / 2;

        containerLayoutParams.gravity = Gravity.START;
        containerLayoutParams.setMargins(0, marginTop, 0, marginBottom);
        containerLayoutParams.setMarginStart(leftMargin);
        containerLayoutParams.setMarginEnd(0);
        container.setLayoutParams(containerLayoutParams);

        if (centerVertically) {
            int itemHeight = itemContainer.getHeight();
            int indicatorSize = indicatorLayoutParams.width > 0 ? indicatorLayoutParams.width : itemHeight;
            int top = marginTop + (itemHeight - indicatorSize) / 2;
            indicatorLayoutParams.gravity = Gravity.START;
            indicatorLayoutParams.setMargins(0, top, 0, marginBottom);
        } else {
            indicatorLayoutParams.gravity = Gravity.START;
            indicatorLayoutParams.setMargins(0, marginTop, 0, marginBottom);
        }
        indicatorLayoutParams.setMarginStart(leftMargin + containerWidth + gap);
        indicatorLayoutParams.setMarginEnd(0);
        view.setLayoutParams(indicatorLayoutParams);
    }

    static int computeIndicatorSize(View host, int itemHeight) {
        // Integer division truncates, e.g. 100 gives 66, and then the 56dp floor applies.
        int size = (itemHeight * 2) / 3;
        int minSize = DimenUtils.dpToPx(host.getContext(), 56);
        return Math.max(size, minSize);
    }

    private int computeAvailableWidth(BottomNavigator navigator,
                                      LinearLayout itemContainer,
                                      int indicatorWidth, int gap, int marginSide) {
        int availableWidth =
                navigator.getWidth() > 0 ? navigator.getWidth() - (navigator.getPaddingLeft() + navigator.getPaddingRight()) :
                        navigator.getResources().getDisplayMetrics().widthPixels;
        // Example: 1080 wide, 72 side margins, 36 gap, 168 accessory gives 1080 - 144 - 36 - 168 =
        // 732.
        int available = availableWidth - (marginSide * 2) - gap - indicatorWidth;

        if (maxWidthDp > 0) {
            int maxPx = DimenUtils.dpToPx(navigator.getContext(), maxWidthDp);
            // A 300dp cap at density 3 is 900px, so min(900, 732) = 732; when the space is not
            // positive, the cap alone is returned.
            available = available > 0 ? Math.min(maxPx, available) : maxPx;
        }
        return available;
    }

    // -----------------------------------------------------------------------
    // Deferred-update plumbing
    // -----------------------------------------------------------------------

    private void cancelPendingUpdate() {
        // Callbacks are removed through the view they were posted to, so with no view the
        // reference is kept.
        if (pendingUpdate != null && view != null) {
            view.removeCallbacks(pendingUpdate);
            pendingUpdate = null;
        }
    }

    private void postSizeUpdate(FrameLayout container, LinearLayout itemContainer,
        BottomNavigator navigator, Runnable onUpdated) {
        if (view == null) {
            return;
        }
        cancelPendingUpdate();
        pendingUpdate = () -> {
            synchronized (BottomNavigatorAccessoryLayout.this) {
                // Returns if the accessory was cleared or is no longer attached to a window when
                // the runnable finally runs.
                if (view == null || !view.isAttachedToWindow()) {
                    return;
                }
                // A supplied callback replaces the default sizing and layout entirely.
                if (onUpdated != null) {
                    onUpdated.run();
                } else {
                    int size = itemContainer.getHeight();
                    if (size > 0) {
                        // Without centering, the accessory is a square of the full row height.
                        if (centerVertically) {
                            size = computeIndicatorSize(navigator, size);
                        }
                        FrameLayout.LayoutParams lp =
                                (FrameLayout.LayoutParams) view.getLayoutParams();
                        if (lp != null) {
                            lp.width = size;
                            lp.height = size;
                            view.setLayoutParams(lp);
                        }
                    }
                    updateLayout(navigator, container, itemContainer);
                }
            }
        };
        view.post(pendingUpdate);
    }

    void cancel() {
        // Drops a posted pass without attaching anything.
        cancelPendingUpdate();
    }

    private int dpToPx(View host, float dp) {
        return DimenUtils.dpToPx(host.getContext(), dp);
    }
}
