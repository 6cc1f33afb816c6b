/*
 * Sets the width and weight of each item view in a horizontal bar. layoutItems accepts 2 to 5
 * items and gives every item that is not type 3 10 dp side padding. It then picks one strategy by
 * item type: per-type fixed widths when any item is type 2, a uniform 88 dp width when all items
 * are type 1, a shared measured width for two or three items, and weights from title widths
 * otherwise. Each strategy takes its width budget from resolveAvailableWidth, and clampWidth then
 * caps the bar beside a visible large icon. The bar's i-th child is taken to match the i-th item.
 */
package miuix.bottomnavigation;

import com.xiaomi.mico.R;

import app.window.DimenUtils;

import navigator.BottomNavItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Used for dp conversion and display metrics; the constructor rejects null.
 */
class NavItemLayouter {
    private final Context context;
    /**
     * Type 2 items get 105 dp and the others 88 dp. For example, at density 2, types 2, 1, 1 need
     * 210 + 176 + 176 = 562 px. Above the budget, the bar fills its parent with equal weights;
     * otherwise it wraps the fixed widths.
     */
    private void layoutByType(LinearLayout bar, FrameLayout.LayoutParams layoutParams, List<BottomNavItem> items,
                             View largeIcon, int explicitWidthDp, int availableWidth) {
        int type2Width = DimenUtils.dpToPx(context, 105f);
        int type1Width = DimenUtils.dpToPx(context, 88f);
        int maxWidth = resolveAvailableWidth(items.size(), largeIcon, bar, explicitWidthDp, availableWidth);
        int totalWidth = 0;
        for (BottomNavItem item : items) {
            totalWidth += (item.getType() == 2) ? type2Width : type1Width;
        }
        if (totalWidth > maxWidth) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            for (int i = 0; i < items.size(); i++) {
                setItemWidthWeight(bar.getChildAt(i), 0, 1f);
            }
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            for (int i = 0; i < items.size(); i++) {
                int width = (items.get(i).getType() == 2) ? type2Width : type1Width;
                setItemWidthWeight(bar.getChildAt(i), width, 0f);
            }
        }
    }

    private void layoutMeasuredWidth(LinearLayout bar, FrameLayout.LayoutParams layoutParams, List<BottomNavItem> items,
                                   View largeIcon, int explicitWidthDp, int availableWidth) {
        int minWidth = DimenUtils.dpToPx(context, 88f);
        // The budget split evenly. items.size() is at least 2 here, because only layoutItems calls
        // this method, after its size check.
        int equalWidth = resolveAvailableWidth(items.size(), largeIcon, bar, explicitWidthDp, availableWidth) / items.size();

        int maxMeasuredWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            View item = bar.getChildAt(i);
            if (item != null) {
                int width = measureWidth(item);
                if (width > maxMeasuredWidth) {
                    maxMeasuredWidth = width;
                }
            }
        }

        // Too wide: shrink the side padding and measure again
        if (maxMeasuredWidth > minWidth) {
            int shrunkPadding = DimenUtils.dpToPx(context, 5f);
            for (int i = 0; i < items.size(); i++) {
                View item = bar.getChildAt(i);
                // Type 3 items keep their current padding.
                if (item != null && items.get(i).getType() != 3) {
                    item.setPaddingRelative(shrunkPadding, item.getPaddingTop(), shrunkPadding, item.getPaddingBottom());
                }
            }
            maxMeasuredWidth = 0;
            for (int i = 0; i < items.size(); i++) {
                View item = bar.getChildAt(i);
                if (item != null) {
                    int width = measureWidth(item);
                    if (width > maxMeasuredWidth) {
                        maxMeasuredWidth = width;
                    }
                }
            }
        }

        // All items share one width: the widest measured item, capped at the even share but never
        // below 88 dp. For example, with a minimum of 176 px, a measured 250 and an even share of
        // 220 give 220, and a measured 150 gives 176.
        int targetWidth = Math.max(minWidth, Math.min(maxMeasuredWidth, equalWidth));
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < items.size(); i++) {
            setItemWidthWeight(bar.getChildAt(i), targetWidth, 0f);
        }
    }

    /**
     * Every item gets 88 dp. For example, 4 items at density 3 need 1056 px; if the budget is
     * smaller, the items switch to equal weights across the parent.
     */
    private void layoutFixedWidth(LinearLayout bar, FrameLayout.LayoutParams layoutParams, List<BottomNavItem> items,
                                 View largeIcon, int explicitWidthDp, int availableWidth) {
        int itemWidth = DimenUtils.dpToPx(context, 88f);
        int maxAvailableWidth = resolveAvailableWidth(items.size(), largeIcon, bar, explicitWidthDp, availableWidth);
        if (items.size() * itemWidth > maxAvailableWidth) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            for (int i = 0; i < items.size(); i++) {
                setItemWidthWeight(bar.getChildAt(i), 0, 1f);
            }
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            for (int i = 0; i < items.size(); i++) {
                setItemWidthWeight(bar.getChildAt(i), itemWidth, 0f);
            }
        }
    }

    private void distributeWeights(LinearLayout bar, FrameLayout.LayoutParams layoutParams, List<BottomNavItem> items,
                                  View largeIcon, int explicitWidthDp, int availableWidth) {
        int itemCount = items.size();
        int maxWidth = resolveAvailableWidth(itemCount, largeIcon, bar, explicitWidthDp, availableWidth);

        // A budget above 400 dp is replaced by a fixed 344 dp bar width.
        boolean capWidth = maxWidth > DimenUtils.dpToPx(context, 400f);
        if (capWidth) {
            maxWidth = DimenUtils.dpToPx(context, 344f);
        }

        int textPadding = DimenUtils.dpToPx(context, 20f);
        int threshold = maxWidth / itemCount;
        // Total weight when one item has 6 and the rest have 4. largeTextThreshold and
        // mediumTextThreshold are those two shares. For example, a budget of 1800 with 4 items
        // gives a total of 18, an even share of 450, a 6-share of 600 and a 4-share of 400.
        int totalWeights = 6 + 4 * (itemCount - 1);
        int largeTextThreshold = (maxWidth * 6) / totalWeights;
        int mediumTextThreshold = (maxWidth * 4) / totalWeights;

        int largeCount = 0;
        int largeIndex = -1;
        boolean allSmall = true;

        for (int i = 0; i < itemCount; i++) {
            View item = bar.getChildAt(i);
            View title = item.findViewById(R.id.navigation_title);
            int width = 0;
            // A child without a title counts as width 0.
            if (title != null) {
                width = measureWidth(title);
            }
            // Each width is compared after removing 20 dp of text padding. A title wider than the
            // even share counts as large. A large title that doesn't fit the 6-share, or any other
            // title that doesn't fit the 4-share, clears allSmall.
            if (width > threshold - textPadding) {
                largeCount++;
                if (width > largeTextThreshold - textPadding) {
                    allSmall = false;
                }
                // When several titles are large, the last one's index is kept.
                largeIndex = i;
            } else if (width > mediumTextThreshold - textPadding) {
                allSmall = false;
            }
        }

        // The bar is either the capped 344 dp wide or fills its parent; the weights below share
        // that width.
        layoutParams.width = capWidth ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        // A single long title gets a 6:4 share if it fits that way
        if (largeCount == 1 && allSmall) {
            for (int i = 0; i < itemCount; i++) {
                float weight = (i == largeIndex) ? 6f : 4f;
                setItemWidthWeight(bar.getChildAt(i), 0, weight);
            }
        } else {
            for (int i = 0; i < itemCount; i++) {
                setItemWidthWeight(bar.getChildAt(i), 0, 1f);
            }
        }
    }

    NavItemLayouter(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        } else {
            this.context = context;
        }
    }

    /**
     * Acts only when the large icon is visible. The room beside the icon is availableWidth minus
     * 24 dp on each side, a 12 dp gap and the icon width. With an explicit width, the budget is
     * that dp value, lowered to the room when the room is positive, and the bar is always clamped.
     * Without one, the budget is the room, and clamping happens only when the current bar would be
     * wider.
     */
    private void clampWidth(LinearLayout bar, FrameLayout.LayoutParams layoutParams, View largeIcon,
                            int explicitWidthDp, int availableWidth) {
        if (largeIcon == null || largeIcon.getVisibility() == View.GONE) {
            return;
        }

        int maxIconWidth;
        if (explicitWidthDp > 0) {
            maxIconWidth = DimenUtils.dpToPx(context, explicitWidthDp);
            int iconWidth = getViewWidth(largeIcon, bar);
            if (iconWidth > 0) {
                int padding = DimenUtils.dpToPx(context, 24f) * 2;
                int gap = DimenUtils.dpToPx(context, 12f);
                int available = availableWidth - padding - gap - iconWidth;
                if (available > 0) {
                    maxIconWidth = Math.min(maxIconWidth, available);
                }
            }
        } else {
            int iconWidth = getViewWidth(largeIcon, bar);
            if (iconWidth <= 0) {
                return;
            }
            int padding = DimenUtils.dpToPx(context, 24f) * 2;
            int gap = DimenUtils.dpToPx(context, 12f);
            maxIconWidth = availableWidth - padding - gap - iconWidth;
        }

        if (maxIconWidth <= 0) {
            return;
        }

        boolean shouldClamp = explicitWidthDp > 0;
        if (!shouldClamp) {
            int currentWidth = layoutParams.width;
            if (currentWidth == ViewGroup.LayoutParams.MATCH_PARENT || currentWidth > maxIconWidth) {
                shouldClamp = true;
            } else if (currentWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int totalWidth = 0;
                for (int i = 0; i < bar.getChildCount(); i++) {
                    View child = bar.getChildAt(i);
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    int width = childParams.width;
                    if (width <= 0) {
                        // Weighted or wrapping children (width of 0 or less) count with their
                        // laid-out width.
                        width = child.getWidth();
                    }
                    totalWidth += width;
                }
                if (totalWidth > maxIconWidth) {
                    shouldClamp = true;
                }
            }
        }
        if (!shouldClamp) {
            return;
        }

        // Fixes the bar width and turns fixed-width, unweighted children into weight-1 children so
        // they share the capped width. Children that already have a weight are kept.
        layoutParams.width = maxIconWidth;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (childParams != null && childParams.width > 0 && childParams.weight == 0f) {
                childParams.width = 0;
                childParams.weight = 1f;
                child.setLayoutParams(childParams);
            }
        }
    }

    /**
     * A positive layout width wins. Otherwise the laid-out width is used, unless it is 0 or less
     * or under half the bar's height, in which case the bar height (or 0) is used. For example, a
     * width of 20 in a bar 60 high returns 60.
     */
    static int getViewWidth(View view, LinearLayout bar) {
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0) {
            return params.width;
        }
        int width = view.getWidth();
        int barHeight = bar != null ? bar.getHeight() : 0;
        if (width <= 0 || (barHeight > 0 && width < barHeight / 2)) {
            return Math.max(barHeight, 0);
        }
        return width;
    }

    /**
     * Example: screen 1080 px at density 3 with 4 children and a 150 px icon gives 1080 - 144 - 18
     * + 90 = 1008, then minus 150 + 36 leaves 822. The result is floored at 0.
     */
    private int calculateAvailableWidth(int availableWidth, int childCount, View largeIcon, LinearLayout bar) {
        int screenWidth = availableWidth > 0 ? availableWidth : context.getResources().getDisplayMetrics().widthPixels;
        int contentWidth = screenWidth - DimenUtils.dpToPx(context, 24f) * 2 - DimenUtils.dpToPx(context, 3f) * 2;
        contentWidth += DimenUtils.dpToPx(context, 10f) * (childCount - 1);

        if (largeIcon != null && largeIcon.getVisibility() != View.GONE) {
            int iconWidth = getViewWidth(largeIcon, bar);
            if (iconWidth > 0) {
                contentWidth -= iconWidth + DimenUtils.dpToPx(context, 12f);
            }
        }

        return Math.max(0, contentWidth);
    }

    /**
     * Returns whether every non-null item is type 3, or false when the input is rejected. The
     * fields of layoutParams and of the children's params are changed in place.
     */
    boolean layoutItems(LinearLayout bar, FrameLayout.LayoutParams layoutParams, List<BottomNavItem> items,
                        View largeIcon, int explicitWidthDp, int availableWidth) {
        boolean allType3 = false;
        if (bar == null || layoutParams == null || items == null || items.size() < 2 || items.size() > 5) {
            return false;
        }

        // Height always wraps; only the width depends on the chosen strategy.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int compactPadding = DimenUtils.dpToPx(context, 10f);
        for (int i = 0; i < items.size(); i++) {
            View item = bar.getChildAt(i);
            if (item != null && items.get(i).getType() != 3) {
                item.setPaddingRelative(compactPadding, item.getPaddingTop(), compactPadding, item.getPaddingBottom());
            }
        }

        allType3 = allType3(items);
        // The order matters: any type 2 item wins, even when the other items are all type 1.
        if (containsType2(items)) {
            layoutByType(bar, layoutParams, items, largeIcon, explicitWidthDp, availableWidth);
        } else if (allType1(items)) {
            layoutFixedWidth(bar, layoutParams, items, largeIcon, explicitWidthDp, availableWidth);
        } else if (items.size() == 2 || items.size() == 3) {
            layoutMeasuredWidth(bar, layoutParams, items, largeIcon, explicitWidthDp, availableWidth);
        } else {
            distributeWeights(bar, layoutParams, items, largeIcon, explicitWidthDp, availableWidth);
        }

        // Runs last because it reads the width the strategy has just chosen.
        clampWidth(bar, layoutParams, largeIcon, explicitWidthDp, availableWidth);
        return allType3;
    }

    /**
     * An explicit dp width overrides the width computed from the screen.
     */
    private int resolveAvailableWidth(int childCount, View largeIcon, LinearLayout bar,
                                      int explicitWidthDp, int availableWidth) {
        return explicitWidthDp > 0 ? DimenUtils.dpToPx(context, explicitWidthDp) : calculateAvailableWidth(availableWidth, childCount, largeIcon, bar);
    }

    /**
     * Measures with no limits to get the view's natural width. This replaces the view's measured
     * size until the next layout pass.
     */
    int measureWidth(View view) {
        if (view == null) {
            return 0;
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredWidth();
        }
    }

    /**
     * Applies equal left and right margins and lets the width wrap its content.
     */
    void setItemMargins(FrameLayout.LayoutParams layoutParams, int horizontalMargin, int topMargin, int bottomMargin) {
        layoutParams.setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private boolean containsType2(List<BottomNavItem> items) {
        for (BottomNavItem item : items) {
            if (item != null && item.getType() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null items are skipped, so a list of nulls counts as all type 1.
     */
    private boolean allType1(List<BottomNavItem> items) {
        for (BottomNavItem item : items) {
            if (item != null && item.getType() != 1) {
                return false;
            }
        }
        return true;
    }

    private boolean allType3(List<BottomNavItem> items) {
        for (BottomNavItem item : items) {
            if (item != null && item.getType() != 3) {
                return false;
            }
        }
        return true;
    }


    /**
     * Width 0 with a positive weight shares the leftover space; a positive width with weight 0 is
     * a fixed size. Views without LinearLayout params would fail the cast.
     */
    private void setItemWidthWeight(View view, int width, float weight) {
        if (view == null) {
            return;
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.weight = weight;
                view.setLayoutParams(params);
            }
        }
    }
}
