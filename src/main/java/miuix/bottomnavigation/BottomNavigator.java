/*
 * A floating bottom navigation bar: this FrameLayout holds one rounded container frame, and inside
 * it a horizontal LinearLayout of inflated item views, a sliding selection overlay and a hover
 * highlight overlay. Items enter through setItems, are checked and added to a SelectionModel, and
 * rebuildItems then inflates, binds and selects them before posting updateItemLayout, which sizes
 * the container once the view has a width. Taps, overlay drags and ViewPager2 page changes reach
 * onItemSelected and moveOverlayTo, which keep the model, the item views and the overlay position
 * in step. Background, corner radius, color mode and the blur material are recomputed together
 * through refreshBackground and the BaseDialog helper, and window insets set the container's
 * bottom margin. While the title show/hide animation runs, the inOverlayAnimation flag stops the
 * layout listeners from resizing the container or the overlays.
 */
package miuix.bottomnavigation;

import com.xiaomi.mico.R;

import common.AutofillHost;
import app.window.DimenUtils;
import common.ISyncListener;

import navigator.AppLogger;
import navigator.AttachHelper;
import navigator.BaseDialog;
import navigator.BottomNavItem;
import theme.ColorModeProvider;
import navigator.OnNavigationItemReselectedListener;
import navigator.SelectionModel;
import theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import miuix.animation.Folme;
import miuix.navigation.HoverOverlayView;
import miuix.navigation.OverlayView;
import miuix.view.IConnectListener;

/**
 * The overridden material accessors pass straight to materialHelper, which is created near the end
 * of the four-argument constructor that every other constructor chains to.
 */
public class BottomNavigator extends FrameLayout implements IConnectListener {
    /**
     * Holds the item list and the selected index. setItems stops adding at the first item that add
     * rejects, and updateItemLayout only lays out between two and five items.
     */
    private final SelectionModel selectionModel = new SelectionModel(5);
    /**
     * Child i of this container is the view for model item i, because buildItems adds views in
     * model order. updateItemSelection and updateItemTextAppearance rely on that index match.
     */
    private LinearLayout itemContainer;
    /**
     * The rounded, tinted pill. Its outline follows getContainerCornerRadius, and it holds the
     * item row, the selection overlay and the hover overlay.
     */
    private FrameLayout containerFrame;
    private int layoutStyle = 0;
    private int itemTextAppearance;
    /**
     * Zero means no custom color was set, so the theme background for the current colorMode is
     * used instead.
     */
    private int backgroundColor = 0;
    /**
     * Zero is treated as "no explicit mode": overlays only receive setColorMode when this is
     * nonzero, and rebuildItems only recolors items in that case.
     */
    private int colorMode = 0;
    /**
     * Called after the model has already switched to the new index. With setupWithViewPager2 it
     * drives the pager.
     */
    private AppLogger navigationListener;
    private boolean gradientBackground = true;
    /**
     * Zero means derive the gradient base color from the theme or from the background color (see
     * updateBackground).
     */
    private int gradientColor = 0;
    /**
     * The item views in model order, replaced as a whole by each buildItems call and handed to
     * both overlays as their item list.
     */
    private List itemViews;
    private BaseDialog materialHelper;
    private OverlayView overlayView;
    private HoverOverlayView hoverOverlayView;
    /**
     * The bottom inset left after the window-insets arithmetic in updateContainerInsets.
     * getBottomMargin turns it into the container's bottom margin.
     */
    private int bottomInset = 0;
    private AccessibilityManager.TouchExplorationStateChangeListener
            touchExplorationStateChangeListener;
    private final CustomViewHelper customViewHelper;
    private AccessibilityManager accessibilityManager;

    public BottomNavigator(Context context) {
        this(context, null);
    }

    /**
     * Lazily creates the hover highlight and syncs it with the current items and selection. Its
     * height matches the selection overlay once that has been measured, and otherwise falls back
     * to the row height minus 3dp top and bottom. It does nothing while there are no item views.
     */
    private void updateHoverOverlay() {
        if (itemViews == null || itemViews.isEmpty()) {
            return;
        }
        if (hoverOverlayView == null) {
            hoverOverlayView = new HoverOverlayView(getContext());
            int margin = DimenUtils.dp2px(getContext(), 3);
            FrameLayout.LayoutParams params = createOverlayLayoutParams();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = margin;
            params.bottomMargin = margin;
            hoverOverlayView.setLayoutParams(params);
            // Index 0 puts the hover highlight first in the frame's draw order, so the item row
            // and the selection overlay draw over it.
            containerFrame.addView(hoverOverlayView, 0);
            if (colorMode != 0) {
                hoverOverlayView.setColorMode(colorMode);
            }
        }
        hoverOverlayView.setCornerRadius(getOverlayCornerRadius());
        hoverOverlayView.setItemList(itemViews);
        hoverOverlayView.setCurrentSelectedIndex(selectionModel.getSelectedIndex());

        // Copying the overlay's measured height keeps both highlights the same size, so their
        // corner radii match.
        if (overlayView != null && overlayView.getHeight() > 0) {
            hoverOverlayView.setOverlayHeight(overlayView.getHeight());
        } else {
            int margin = DimenUtils.dp2px(getContext(), 3);
            int itemHeight = itemContainer.getHeight();
            if (itemHeight > 0) {
                hoverOverlayView.setOverlayHeight(itemHeight - margin * 2);
            }
        }
        for (int i = 0; i < itemViews.size(); i++) {
            final int index = i;
            View item = (View) itemViews.get(i);
            // One listener per item captures that item's index. It returns false, so the item
            // still receives its own hover events.
            item.setOnHoverListener(
                    (view, event) -> {
                        int eventAction = event.getAction();
                        switch (eventAction) {
                            case MotionEvent.ACTION_HOVER_ENTER: // 进入悬浮
                            case MotionEvent.ACTION_HOVER_MOVE: // 悬浮
                                hoverOverlayView.selectIndex(index);
                                break;
                            case MotionEvent.ACTION_HOVER_EXIT: // 离开
                                hoverOverlayView.selectIndex(-1);
                                break;
                        }
                        return false; // 不消耗，让事件继续传递
                    });
        }
    }

    /**
     * Reset to zero just before the navigation listener runs. If it is nonzero once the listener
     * returns, the overlay move that would normally follow is skipped.
     */
    private int pendingNavigations = 0;

    /**
     * Refreshes the overlay when it exists and creates it otherwise. On refresh, running Folme
     * animations are cancelled first so they cannot drag the overlay back after it jumps to the
     * selected item.
     */
    private void updateOverlayView() {
        if (itemViews == null || itemViews.isEmpty()) {
            return;
        }
        if (overlayView != null) {
            // 先停止任何正在运行的动画，避免与新的位置设置冲突
            Folme.use(overlayView).state().cancel();

            overlayView.setItemList(itemViews);
            overlayView.setCurrentIndex(selectionModel.getSelectedIndex());
            // false snaps the overlay straight to the item with no animation, because this runs
            // during layout rather than after a user action.
            overlayView.selectItem(selectionModel.getSelectedIndex(), false);
            updateOverlayPosition();
            overlayView.setCornerRadius(getOverlayCornerRadius());
            return;
        }
        // A new overlay starts at the selected item's current width and the row height minus 6dp.
        // Before the first layout both are zero until updateOverlayPosition or updateOverlaySize
        // fix them.
        overlayView = new OverlayView(getContext());
        overlayView.setItemList(itemViews);
        overlayView.setCornerRadius(getOverlayCornerRadius());
        int margin = DimenUtils.dp2px(getContext(), 3);

        FrameLayout.LayoutParams params = createOverlayLayoutParams();
        params.topMargin = margin;
        params.bottomMargin = margin;
        overlayView.setLayoutParams(params);
        // overlayConfig is built in updateItemLayout, so the color config is only applied here if
        // a layout pass has already happened.
        if (overlayConfig != null) {
            overlayView.applyColorConfig(overlayConfig);
        }

        // Only item selection is handled. Drag start and drag move are empty because the overlay
        // animates itself while it is dragged.
        overlayView.setOnOverlayDragListener(
                new OverlayView.OnOverlayDragListener() {
                    @Override
                    public void onDragStart() {
                    }

                    @Override
                    public void onDragMove(float progress, float targetIndex) {
                    }

                    @Override
                    public void onItemSelected(int index) {
                        // A drag released over the item that is already selected just animates the
                        // overlay back into place. Any other index goes through the same path as a
                        // tap.
                        if (index == selectionModel.getSelectedIndex()) {
                            moveOverlayTo(index, true);
                        } else {
                            pendingNavigations = 0;
                            BottomNavigator.this.onItemSelected(index);

                            if (navigationListener != null) {
                                navigationListener.onNavigationItemSelected(index);
                            }

                            if (pendingNavigations == 0) {
                                moveOverlayTo(index, true);
                            }
                        }
                    }
                });

        containerFrame.addView(overlayView);
        // The overlay is hidden when touch exploration is on, so screen-reader users get no moving
        // highlight. updateOverlayVisibility keeps this in step later.
        AccessibilityManager am =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isTouchExplorationEnabled()) {
            overlayView.setVisibility(View.GONE);
        }
        overlayView.setCurrentIndex(selectionModel.getSelectedIndex());
        overlayView.selectItem(selectionModel.getSelectedIndex(), false);
        // Only the height is corrected here. The width comes from the layout params created above.
        updateOverlaySize();
        if (colorMode != 0) {
            overlayView.setColorMode(colorMode);
        }
    }

    /**
     * The theme lookup runs only when no explicit background color is set, so a color passed to
     * setBackgroundColor wins.
     */
    private void updateBackgroundTint() {
        if (containerFrame == null) {
            return;
        }
        int backgroundColor =
                this.backgroundColor != 0
                        ? this.backgroundColor
                        : ThemeUtils.getBackgroundColor(getContext(), colorMode);
        containerFrame.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }

    private final int minItems = 3;
    private final int maxItems = 3;

    View.OnLayoutChangeListener itemLayoutListener;

    /**
     * Sizes and positions the container for two to five items. With zero width it waits for the
     * next layout with a positive width, and it returns early if the container has no FrameLayout
     * params yet. It then sets the 24dp side margins and 20dp top margin, keeps the bottom margin,
     * lets NavItemLayouter fit the items into the width inside the padding, places any custom view
     * and rebuilds the overlay config.
     */
    final void updateItemLayout() {
        if (getItems().size() < 2) {
            return;
        }
        if (getItems().size() > 5) {
            return;
        }
        if (getWidth() == 0) {
            // 宽度为0时，延迟执行
            addOnLayoutChangeListener(
                    new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(
                                View v,
                                int left,
                                int top,
                                int right,
                                int bottom,
                                int oldLeft,
                                int oldTop,
                                int oldRight,
                                int oldBottom) {
                            // The listener removes itself first so it runs once. If that layout is
                            // still zero wide, nothing is scheduled again.
                            removeOnLayoutChangeListener(this);
                            if (right - left > 0) {
                                updateItemLayout();
                            }
                        }
                    });
            requestLayout();
            return;
        }

        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) containerFrame.getLayoutParams();
        if (params == null) {
            return;
        }

        // The bottom margin belongs to updateBottomMargin (insets), so it is passed through
        // unchanged.
        int currentBottomMargin = params.bottomMargin;

        int horizontalMargin = DimenUtils.dp2px(getContext(), 24);
        int topMargin = DimenUtils.dp2px(getContext(), 20);
        measurer.setItemMargins(params, horizontalMargin, topMargin, currentBottomMargin);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.height = LayoutParams.WRAP_CONTENT;

        // The custom view's multi-line mode must be set before layoutItems, which receives the
        // helper's layout mode.
        View view = customViewHelper.getCustomView();
        if (view != null && view.getVisibility() != View.GONE) {
            boolean multiLine = hasMultiLineTitle();
            customViewHelper.resetLayout();
            customViewHelper.setMultiLine(multiLine);
            customViewHelper.adjustForItems(itemContainer, multiLine);
        }
        // The available width excludes this view's padding. The insets listener sets that padding
        // to the left and right insets in landscape.
        this.measurer.layoutItems(
                itemContainer,
                params,
                getItems(),
                view,
                customViewHelper.getLayoutMode(),
                getWidth() - getPaddingLeft() - getPaddingRight());

        containerFrame.setLayoutParams(params);
        containerFrame.requestLayout();

        // The custom view is positioned after the container params are applied, because its
        // position depends on the container.
        if (view != null && view.getVisibility() != View.GONE) {
            this.customViewHelper.updatePosition(this, this.containerFrame, this.itemContainer);
        }

        // 3dp insets match the 3dp gap the overlays keep around each item.
        overlayConfig =
                new ColorModeProvider.Builder()
                        .setInsets(DimenUtils.dp2px(getContext(), 3), DimenUtils.dp2px(getContext(), 3))
                        .build();
        // The previous listener is removed so repeated layouts leave exactly one
        // ItemLayoutChangeListener on the row.
        if (itemLayoutListener != null) {
            itemContainer.removeOnLayoutChangeListener(itemLayoutListener);
        }
        itemLayoutListener = new ItemLayoutChangeListener(this);
        itemContainer.addOnLayoutChangeListener(itemLayoutListener);
    }


    /**
     * selectInitialItem returns a negative value when nothing can be selected, which leaves both
     * the overlay and the item states untouched.
     */
    private void restoreSelection() {
        int selectedItem = selectionModel.selectInitialItem();
        if (selectedItem >= 0) {
            moveOverlayTo(selectedItem, false);
            updateItemSelection();
        }
    }

    /**
     * Used for font scales of 1.6 and above: the title is pinned to 16sp instead of its scaled
     * size.
     */
    private void applyItemTextSize(View itemView) {
        TextView title = itemView.findViewById(R.id.navigation_title);
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    /**
     * Paints this view's own background behind the pill. The base color is gradientColor when set;
     * otherwise it is a light or dark theme color when the gradient is on, or the container
     * background color when it is off.
     */
    private void updateBackground() {
        int baseColor = gradientColor;
        if (baseColor == 0) {
            if (gradientBackground) {
                boolean isLightMode = ThemeUtils.isLightMode(getContext(), colorMode);
                baseColor =
                        ContextCompat.getColor(
                                getContext(),
                                isLightMode
                                        ? R.color.miuix_navigator_gradient_color_light
                                        : R.color.miuix_navigator_gradient_color_dark);
            } else {
                baseColor =
                        this.backgroundColor != 0
                                ? this.backgroundColor
                                : ThemeUtils.getBackgroundColor(getContext(), colorMode);
            }
        }
        if (gradientBackground) {
            // The second stop keeps the RGB and clears the alpha, so for example 0xFFF7F7F7 fades
            // to 0x00F7F7F7 going up from the bottom.
            int[] colors = new int[]{baseColor, baseColor & 0x00FFFFFF};
            Drawable background =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            // super is used because this class overrides setBackgroundColor to call
            // refreshBackground, which would lead back here.
            super.setBackground(background);
        } else {
            super.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * select returns false when nothing changed, so re-selecting the current index leaves the item
     * views alone.
     */
    private void onItemSelected(int index) {
        if (selectionModel.select(index)) {
            updateItemSelection();
        }
    }

    /**
     * Inflates and binds one view per model item and collects them into a new list. The list
     * replaces itemViews only at the end, so the overlays keep the old list until they are
     * refreshed.
     */
    private void buildItems() {
        List itemViews = new ArrayList();
        // The same 1.6 threshold is used again by updateTextSizes after a configuration change.
        boolean isLargeFont = getContext().getResources().getConfiguration().fontScale >= 1.6f;
        for (int i = 0; i < getItems().size(); i++) {
            BottomNavItem item = (BottomNavItem) getItems().get(i);
            if (item != null) {
                android.view.View itemView = itemBinder.inflateItem(item, itemContainer);
                // The tag key passed here is read back with getTag by the click and touch
                // listeners, so it must stay the same in all three places.
                this.itemBinder.bindItem(
                        itemView,
                        item,
                        i,
                        getItems().size(),
                        2130706433,
                        this.itemClickListener,
                        this.itemTextAppearance);
                // The same touch listener instance goes on every item, so its double-tap and drag
                // state is shared across items.
                itemView.setOnTouchListener(itemTouchListener);
                if (isLargeFont) {
                    applyItemTextSize(itemView);
                }
                itemContainer.addView(itemView);
                itemViews.add(itemView);
                // Hidden titles are applied at build time, so items rebuilt while titles are off
                // stay hidden.
                if (!titleVisible) {
                    TextView title = itemView.findViewById(R.id.navigation_title);
                    if (title != null) {
                        title.setVisibility(View.GONE);
                    }
                }
            }
        }
        this.itemViews = itemViews;
    }

    /**
     * Sizes the overlay from the selected item, clamping the index into range; with three items an
     * index of -1 uses item 0 and 7 uses item 2. Callers make sure itemViews is not empty. Width
     * and height are zero until the row has been laid out.
     */
    private FrameLayout.LayoutParams createOverlayLayoutParams() {
        int selectedIndex = selectionModel.getSelectedIndex();
        int clampedIndex = Math.max(0, Math.min(selectedIndex, itemViews.size() - 1));
        View item = (View) itemViews.get(clampedIndex);

        int overlayWidth = item.getWidth();

        int margin = DimenUtils.dp2px(getContext(), 3f);
        int itemHeight = itemContainer.getHeight();
        int overlayHeight = itemHeight > 0 ? itemHeight - margin * 2 : 0;

        return new FrameLayout.LayoutParams(overlayWidth, overlayHeight);
    }

    private View.OnLayoutChangeListener containerLayoutListener;

    /**
     * Clipping is turned off on this view and on the frame so overlays and shadows can draw
     * outside their bounds. The frame's outline is a rounded rect that follows
     * getContainerCornerRadius.
     */
    private void setupContainer(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        containerFrame = new FrameLayout(context);
        containerFrame.setClipChildren(false);
        containerFrame.setClipToPadding(false);
        containerFrame.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        float cornerRadius = getContainerCornerRadius();
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                    }
                });

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        containerFrame.addView(
                itemContainer,
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutParams containerLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, which centres the pill.
        containerLayoutParams.gravity = 1;
        addView(containerFrame, containerLayoutParams);
        // super again avoids this class's setBackgroundColor override, which would store
        // TRANSPARENT as the custom background color.
        super.setBackgroundColor(Color.TRANSPARENT);
        updateContainerInsets();

        refreshBackground();

        // The helpers are built after the item row exists, because NavExpandAnimator keeps a
        // reference to it.
        this.layoutHelper = new NavExpandAnimator(this.itemContainer);
        this.measurer = new NavItemLayouter(context);
        this.itemBinder = new BottomNavigatorItemBinder(context);
        // The listener is kept in a field so onAttachedToWindow and onDetachedFromWindow can take
        // it off and put it back.
        itemContainer.addOnLayoutChangeListener(
                containerLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // 正在做展开/收起或浮层动画时，不要用布局变化去改容器尺寸与浮层
                    if (inOverlayAnimation) {
                        return;
                    }
                    int width = right - left;
                    int height = bottom - top;
                    int oldWidth = oldRight - oldLeft;
                    int oldHeight = oldBottom - oldTop;
                    boolean widthChanged = width != oldWidth;
                    boolean heightChanged = height != oldHeight;
                    // 仅当高度变化且宽度未变化时，判定为展开/收起动画，跳过重复布局
                    boolean onlyHeightChanged = heightChanged && !widthChanged;
                    // Given onlyHeightChanged, this runs only when both width and height changed;
                    // a height-only change is taken to be the expand/collapse animation.
                    if (heightChanged && !onlyHeightChanged) {
                        // Corners are updated in a post so they read the row height from the
                        // finished layout.
                        updateOverlaySize();
                        itemContainer.post(
                                () -> {
                                    updateContainerCorners();
                                    // 确保浮层圆角也完成更新
                                    if (overlayView != null) {
                                        overlayView.setCornerRadius(getOverlayCornerRadius());
                                    }
                                });
                    }
                    // A collapsed or unmeasured row skips the relayout below.
                    if (width <= 0 || height <= 0) {
                        return;
                    }
                    // Runs on any width change, with or without a height change, and only when
                    // items exist.
                    if ((widthChanged || heightChanged) && !getItems().isEmpty() && !onlyHeightChanged) {
                        itemContainer.post(
                                () -> {
                                    if (inOverlayAnimation) {
                                        return;
                                    }
                                    int maxHeight = 0;
                                    for (int i = 0; i < itemContainer.getChildCount(); i++) {
                                        View child = itemContainer.getChildAt(i);
                                        if (child != null) {
                                            int childHeight = child.getHeight();
                                            LinearLayout.LayoutParams lp =
                                                    (LinearLayout.LayoutParams) child.getLayoutParams();
                                            if (lp != null) {
                                                childHeight += lp.topMargin + lp.bottomMargin;
                                            }
                                            maxHeight = Math.max(maxHeight, childHeight);
                                        }
                                    }
                                    View customView = customViewHelper.getCustomView();
                                    if (customView != null && customView.getVisibility() != View.GONE) {
                                        boolean multiLine = hasMultiLineTitle();
                                        // When titles wrap, the custom view's width is compared
                                        // before and after adjustForItems. A changed width needs
                                        // the full updateItemLayout; otherwise repositioning is
                                        // enough.
                                        if (multiLine) {
                                            int oldCustomViewWidth = 0;
                                            if (customView.getLayoutParams() != null) {
                                                oldCustomViewWidth = customView.getLayoutParams().width;
                                            }
                                            customViewHelper.setMultiLine(true);
                                            customViewHelper.adjustForItems(itemContainer, true);
                                            int newCustomViewWidth = 0;
                                            if (customView.getLayoutParams() != null) {
                                                newCustomViewWidth = customView.getLayoutParams().width;
                                            }
                                            if (oldCustomViewWidth != newCustomViewWidth) {
                                                updateItemLayout();
                                            } else {
                                                customViewHelper.updatePosition(this, containerFrame, itemContainer);
                                            }
                                        } else {
                                            customViewHelper.updatePosition(this, containerFrame, itemContainer);
                                        }
                                    }
                                    // Finishes by refreshing corners, the custom view and both
                                    // overlays.
                                    refreshLayout();
                                });
                    }
                });
    }

    /**
     * getLineCount is zero before the title has been laid out, so this reports false until layout
     * has run, and also whenever titles are hidden.
     */
    private boolean hasMultiLineTitle() {
        if (itemContainer == null || !titleVisible) {
            return false;
        }
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View itemView = itemContainer.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            TextView title = itemView.findViewById(R.id.navigation_title);
            if (title != null && title.getVisibility() == View.VISIBLE) {
                int lineCount = title.getLineCount();
                if (lineCount > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private List getItems() {
        return selectionModel.getItems();
    }

    /**
     * Reset to -1 removes the hover highlight so it does not sit over the item the selection just
     * moved to.
     */
    private void moveOverlayTo(int index, boolean animate) {
        if (overlayView != null) {
            overlayView.selectItem(index, animate);
        }

        if (hoverOverlayView != null) {
            hoverOverlayView.setCurrentSelectedIndex(index);
            hoverOverlayView.selectIndex(-1);
        }
    }

    /**
     * The constructor arguments are kept so readAttributes can run again when the display density
     * changes.
     */
    private final AttributeSet attributes;
    private final int defStyleAttr;
    private final int defStyleRes;
    private int densityDpi;
    private float fontScale;

    /**
     * Reads layout style, text appearance, background color, initial index, the gradient flag and
     * color mode. When attrs is null, every field keeps its default.
     */
    private void readAttributes(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.BottomNavigator, defStyleAttr, defStyleRes);
        int resId = R.styleable.BottomNavigator_miuix_navigator_layoutStyle;
        this.layoutStyle = a.getInt(resId, 0);
        this.itemTextAppearance = a.getResourceId(R.styleable.BottomNavigator_miuix_navigator_itemTextAppearance, 0);
        resId =
                R.styleable.BottomNavigator_miuix_navigator_backgroundColor;

        // hasValue is checked so an absent attribute leaves backgroundColor at zero, meaning "use
        // the theme".
        if (a.hasValue(resId)) {
            this.backgroundColor = a.getColor(resId, 0);
        }
        // The model's current initial index is the default, so an earlier setInitialSelectedIndex
        // survives when the attribute is absent.
        int initial = a.getInt(
                R.styleable.BottomNavigator_miuix_navigator_initialSelectedIndex,
                selectionModel.getInitialSelectedIndex()
        );
        selectionModel.setInitialSelectedIndex(initial);

        this.gradientBackground = a.getBoolean(R.styleable.BottomNavigator_miuix_navigator_gradientBackground, true);
        int defaultColorMode =
                context.getResources()
                        .getInteger(R.integer.miuix_navigator_default_color_mode);
        // The fallback color mode comes from an integer resource, not from the zero default of the
        // field.
        this.colorMode = a.getInt(R.styleable.BottomNavigator_colorMode, defaultColorMode);
        a.recycle();
    }

    private boolean titleVisible = true;

    /**
     * Called from the posted container-layout callback. Container corners are recomputed before
     * the overlays are refreshed, and the overlays take their radius from the same corner
     * calculation.
     */
    final void refreshLayout() {
        boolean needFlexibleLayout = hasMultiLineTitle();
        if (needFlexibleLayout) {
            this.customViewHelper.setMultiLine(true);
        }
        this.updateContainerCorners();
        View v = this.customViewHelper.getCustomView();
        if (v != null && v.getVisibility() != View.GONE) {
            if (needFlexibleLayout) {
                this.customViewHelper.adjustForItems(this.itemContainer, true);
            }
            this.customViewHelper.updatePosition(this, this.containerFrame, this.itemContainer);
        }
        this.updateOverlayView();
        this.updateHoverOverlay();
    }

    /**
     * Captured before titles are hidden, because hasMultiLineTitle returns false once titleVisible
     * is false.
     */
    private boolean titleWasMultiLine = false;

    /**
     * Runs after the hide animation. It re-fits the custom view to the shorter row and swaps in an
     * ItemLayoutRestoreListener in place of any earlier item listener.
     */
    private void restoreItemLayout() {
        View customView = customViewHelper.getCustomView();

        // 根据当前customView状态重新计算检测结果
        if (customView != null && customView.getVisibility() != View.GONE) {
            customViewHelper.adjustForItems(itemContainer, hasMultiLineTitle());
            customViewHelper.updatePosition(this, containerFrame, itemContainer);
        }
        if (itemLayoutListener != null) {
            itemContainer.removeOnLayoutChangeListener(itemLayoutListener);
        }
        itemLayoutListener = new ItemLayoutRestoreListener(this);
        itemContainer.addOnLayoutChangeListener(itemLayoutListener);
    }

    /**
     * Applies one ColorStateList to every icon and title, so selected and unselected colors come
     * from the view's selected state.
     */
    private void updateItemColors() {
        if (itemContainer == null) {
            return;
        }
        ColorStateList colorStateList = ThemeUtils.getItemColors(getContext(), colorMode);

        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View itemView = itemContainer.getChildAt(i);
            ImageView icon = itemView.findViewById(R.id.navigation_icon);
            if (icon != null) {
                icon.setImageTintList(colorStateList);
            }

            TextView title = itemView.findViewById(R.id.navigation_title);
            if (title != null) {
                title.setTextColor(colorStateList);
            }
        }
    }

    /**
     * Walks the model count and matches each item to the child at the same index. A missing child
     * is skipped.
     */
    private void updateItemTextAppearance() {
        for (int i = 0; i < getItems().size(); i++) {
            android.view.View itemView = itemContainer.getChildAt(i);
            if (itemView != null) {
                itemBinder.applyTextAppearance(itemView, itemTextAppearance);
            }
        }
    }

    /**
     * Uses the stored fontScale: at 1.6 and above titles get a fixed 16sp, otherwise the footnote
     * dimension in pixels, which does not scale again.
     */
    private void updateTextSizes() {
        if (itemContainer == null) {
            return;
        }

        boolean isLargeFont = fontScale >= 1.6f;
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View itemView = itemContainer.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            TextView title = itemView.findViewById(R.id.navigation_title);
            if (title != null) {
                if (isLargeFont) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    float textSize =
                            getResources()
                                    .getDimension(
                                            R.dimen.miuix_font_size_footnote3);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }
    }

    /**
     * A non-null manager means the listener is already registered, so repeated attaches do not
     * register it twice.
     */
    private void registerTouchExplorationListener() {
        if (accessibilityManager != null) {
            return;
        }
        accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null) {
            return;
        }
        touchExplorationStateChangeListener =
                enabled -> updateOverlayVisibility();
        // Each touch-exploration change re-runs updateOverlayVisibility, showing or hiding both
        // overlays.
        accessibilityManager.addTouchExplorationStateChangeListener(
                touchExplorationStateChangeListener);
    }

    /**
     * Works on this class's own customView field, not the helper's view, cancelling its animation
     * before detaching it from its parent.
     */
    private void removeCustomView() {
        if (customView != null) {
            customView.animate().cancel();
            ViewGroup parent = (ViewGroup) customView.getParent();
            if (parent != null) {
                parent.removeView(customView);
            }
            customView = null;
        }
    }

    /**
     * Resets the pill background and corners, then sets the fixed side and top margins and
     * installs the insets listener. The margins are skipped until the frame has params of this
     * layout's type.
     */
    private void updateContainerInsets() {
        if (containerFrame == null) {
            return;
        }
        containerFrame.setBackgroundResource(DrawableResourceIds.miuix_navigator_floating_background);
        updateContainerCorners();

        ViewGroup.LayoutParams params = containerFrame.getLayoutParams();
        if (!(params instanceof LayoutParams)) {
            return;
        }
        int baseMargin = DimenUtils.dp2px(getContext(), 24);
        int baseTopMargin = DimenUtils.dp2px(getContext(), 20);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        layoutParams.setMargins(
                baseMargin, baseTopMargin, baseMargin, layoutParams.bottomMargin);
        containerFrame.setLayoutParams(layoutParams);

        ViewCompat.setOnApplyWindowInsetsListener(
                this,
                (view, windowInsets) -> {
                    // The navigation-bar insets (held in imeInsets) and cutout insets are combined
                    // per side, then the IME insets (held in systemBarsInsets) are subtracted with
                    // a floor of 0. For example, a 48px navigation bar with no keyboard gives 48,
                    // and with a 300px keyboard gives 0.
                    Insets imeInsets =
                            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    Insets systemBarsInsets =
                            windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                    Insets cutoutInsets =
                            windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
                    int leftInset =
                            Math.max(Math.max(imeInsets.left, cutoutInsets.left) - systemBarsInsets.left, 0);
                    int rightInset =
                            Math.max(Math.max(imeInsets.right, cutoutInsets.right) - systemBarsInsets.right, 0);
                    bottomInset =
                            Math.max(Math.max(imeInsets.bottom, cutoutInsets.bottom) - systemBarsInsets.bottom, 0);

                    // The bottom inset goes into the container's margin, not this view's padding.
                    updateBottomMargin();

                    int orientation = getResources().getConfiguration().orientation;
                    // Only in landscape is horizontal padding applied, and only when
                    // DimenUtils.needsHorizontalInsets allows it. Bottom padding is always 0
                    // because the bottom inset goes into the container margin instead.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        boolean applyInsets = DimenUtils.needsHorizontalInsets(view);
                        int paddingLeft = applyInsets ? leftInset : 0;
                        int paddingRight = applyInsets ? rightInset : 0;
                        setPadding(paddingLeft, getPaddingTop(), paddingRight, 0);
                    } else {
                        setPadding(0, getPaddingTop(), 0, 0);
                    }
                    return windowInsets;
                });

        // Insets are requested right away so the listener runs without waiting for the next insets
        // dispatch.
        ViewCompat.requestApplyInsets(this);
        // The material helper refreshes after the background resource has been reset above.
        if (materialHelper != null) {
            materialHelper.refresh();
        }
    }

    /**
     * Matches the overlay to the selected item's width and the row height minus 6dp, and gives the
     * hover overlay the same height. It does nothing without a valid selection or a measured row.
     */
    private void updateOverlayPosition() {
        if (overlayView == null
                || itemViews == null
                || selectionModel.getSelectedIndex() < 0
                || selectionModel.getSelectedIndex() >= itemViews.size()) {
            return;
        }
        View item = (View) itemViews.get(selectionModel.getSelectedIndex());
        int margin = DimenUtils.dp2px(getContext(), 3);
        int itemHeight = itemContainer.getHeight();
        if (itemHeight <= 0) {
            return;
        }

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) overlayView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int newWidth = item.getWidth();
        int newHeight = itemHeight - margin * 2;
        // 仅在尺寸变化时更新LayoutParams，减少不必要的重新布局
        if (layoutParams.width != newWidth || layoutParams.height != newHeight) {
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            overlayView.setLayoutParams(layoutParams);
        }
        // 同步更新 HoverOverlayView 的高度，确保 R(corner radius) 一致
        if (hoverOverlayView != null) {
            FrameLayout.LayoutParams hoverLp =
                    (FrameLayout.LayoutParams) hoverOverlayView.getLayoutParams();
            if (hoverLp != null && hoverLp.height != newHeight) {
                hoverLp.height = newHeight;
                hoverOverlayView.setLayoutParams(hoverLp);
                hoverOverlayView.setCornerRadius(getOverlayCornerRadius());
            }
        }
    }

    /**
     * Updates only the overlay heights, keeping their widths, and recomputes their corner radii
     * when a height actually changes.
     */
    private void updateOverlaySize() {
        if (overlayView == null && hoverOverlayView == null) {
            return;
        }
        int margin = DimenUtils.dp2px(this.getContext(), 3.0F);
        int itemHeight = this.itemContainer.getHeight();
        if (itemHeight <= 0) {
            return;
        }
        int newHeight = itemHeight - margin * 2;
        if (this.overlayView != null) {
            LayoutParams lp = (LayoutParams) this.overlayView.getLayoutParams();
            if (lp != null && lp.height != newHeight) {
                lp.height = newHeight;
                this.overlayView.setLayoutParams(lp);
                this.overlayView.setCornerRadius(this.getOverlayCornerRadius());
            }
        }
        if (this.hoverOverlayView != null) {
            LayoutParams lp = (LayoutParams) this.hoverOverlayView.getLayoutParams();
            if (lp != null && lp.height != newHeight) {
                lp.height = newHeight;
                this.hoverOverlayView.setLayoutParams(lp);
                this.hoverOverlayView.setCornerRadius(this.getOverlayCornerRadius());
            }
        }
    }

    /**
     * A single-line row becomes a pill with radius half its height, so a 168px row gives 84px.
     * Multi-line titles or an unmeasured row use a fixed 28dp, or 31dp when
     * DimenUtils.getScreenMode returns 2.
     */
    private float getContainerCornerRadius() {
        boolean hasMultiLine = hasMultiLineTitle();
        int height = itemContainer != null ? itemContainer.getHeight() : 0;
        if (!hasMultiLine && height > 0) {
            return height / 2f;
        } else {
            boolean landscape = DimenUtils.getScreenMode(getContext()) == 2;
            float radiusDp = landscape ? 31f : 28f;
            return DimenUtils.dp2px(getContext(), radiusDp);
        }
    }

    /**
     * The overlay sits 3dp inside the container, so its radius is 3dp smaller to stay concentric.
     * The multi-line values 25dp and 28dp are the container's 28dp and 31dp minus 3dp.
     */
    private float getOverlayCornerRadius() {
        boolean hasMultiLine = hasMultiLineTitle();
        if (!hasMultiLine) {
            float radius =
                    getContainerCornerRadius() - DimenUtils.dp2px(getContext(), 3);
            return radius;
        } else {
            boolean landscape = DimenUtils.getScreenMode(getContext()) == 2;
            float radiusDp = landscape ? 28f : 25f;
            return DimenUtils.dp2px(getContext(), radiusDp);
        }
    }

    /**
     * Both fields are cleared so a later attach registers again.
     */
    private void unregisterTouchExplorationListener() {
        if (accessibilityManager == null || touchExplorationStateChangeListener == null) {
            return;
        }
        accessibilityManager.removeTouchExplorationStateChangeListener(
                touchExplorationStateChangeListener);
        touchExplorationStateChangeListener = null;
        accessibilityManager = null;
    }

    /**
     * Read only by onConfigurationChanged to decide whether the view is shown again after its
     * animation is reset.
     */
    private boolean visibleOnAttach = true;

    private View customView;

    /**
     * When the blur material is active, the container's background is left to the material helper
     * and only this view's gradient is refreshed.
     */
    private void refreshBackground() {
        if (containerFrame == null) {
            return;
        }
        if (materialHelper != null && materialHelper.isMaterialActive()) {
            updateBackground();
            return;
        }
        containerFrame.setBackgroundResource(DrawableResourceIds.miuix_navigator_floating_background);
        updateContainerCorners();
        updateBackgroundTint();
        updateBackground();
    }

    /**
     * Applies getBottomMargin to the container and moves the custom view with it, since the custom
     * view is placed relative to the container.
     */
    private void updateBottomMargin() {
        ViewGroup.LayoutParams lp = containerFrame.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            int newBottomMargin = getBottomMargin();
            flp.bottomMargin = newBottomMargin;
            containerFrame.setLayoutParams(flp);
        }
        View customView = customViewHelper.getCustomView();
        if (customView != null && customView.getVisibility() != View.GONE) {
            customViewHelper.updatePosition(this, containerFrame, itemContainer);
        }
    }

    /**
     * Sets the radius on the background when it is a GradientDrawable, and always invalidates the
     * outline so clipping and shadow follow the new radius.
     */
    private void updateContainerCorners() {
        if (containerFrame == null) {
            return;
        }
        float radius = getContainerCornerRadius();
        Drawable drawable = containerFrame.getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(radius);
        }
        containerFrame.invalidateOutline();
    }

    /**
     * Updates only the container and the selection overlay. The hover overlay's radius changes in
     * updateOverlaySize and updateOverlayPosition.
     */
    private void refreshCorners() {
        updateContainerCorners();
        if (overlayView != null) {
            overlayView.setCornerRadius(getOverlayCornerRadius());
        }
    }


    private final View.OnClickListener itemClickListener;
    private final View.OnTouchListener itemTouchListener;

    /**
     * Each call replaces the item's delegate. The selected item is reported as not clickable and
     * loses its click action; the others are reported as not selected.
     */
    private void setItemAccessibility(View itemView, boolean selected) {
        if (selected) {
            ViewCompat.setAccessibilityDelegate(itemView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                }
            });
        } else {
            ViewCompat.setAccessibilityDelegate(itemView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setSelected(false);
                }
            });
        }
    }

    /**
     * With no registered manager, touch exploration counts as off and both overlays are shown.
     */
    private void updateOverlayVisibility() {
        boolean isTouchExplorationEnabled = false;

        if (accessibilityManager != null) {
            isTouchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
        }

        if (overlayView != null) {
            overlayView.setVisibility(
                    isTouchExplorationEnabled ? View.GONE : View.VISIBLE);
        }

        if (hoverOverlayView != null) {
            hoverOverlayView.setVisibility(
                    isTouchExplorationEnabled ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Mirrors each model item's selected flag onto its view, raises the selected view by 1dp of
     * translationZ, and updates its accessibility delegate.
     */
    private void updateItemSelection() {
        for (int i = 0; i < getItems().size(); i++) {
            View itemView = itemContainer.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            BottomNavItem item = (BottomNavItem) getItems().get(i);
            if (item != null) {
                boolean selected = item.isSelected();
                itemView.setSelected(selected);
                itemView.setTranslationZ(selected ? DimenUtils.dp2px(getContext(), 1) : 0);
                setItemAccessibility(itemView, selected);
            }
        }
    }

    /**
     * Order matters: views are built before restoreSelection needs them, and the layout is posted
     * so it runs after the new children are measured.
     */
    private void rebuildItems() {
        itemContainer.removeAllViews();
        buildItems();

        restoreSelection();
        itemContainer.post(() -> updateItemLayout());
        if (colorMode != 0) {
            updateItemColors();
        }
    }

    /**
     * Type 3 needs only a non-empty title and type 1 only an icon. Every other type needs both.
     */
    private boolean isItemValid(BottomNavItem item) {
        if (item == null) {
            return false;
        }
        int itemType = item.getType();
        if (itemType == 3) {
            return item.getTitle() != null && !item.getTitle().isEmpty();
        } else if (itemType == 1) {
            return item.getIcon() != null;
        } else {
            return item.getIcon() != null && item.getTitle() != null && !item.getTitle().isEmpty();
        }
    }

    private BottomNavigatorItemBinder itemBinder;

    /**
     * Adds to the model without clearing it, skips invalid items and stops at the first item add
     * rejects. Views are rebuilt only when at least two items are present.
     */
    public void setItems(List items) {
        if (items == null) {
            return;
        }
        for (BottomNavItem item : (List<BottomNavItem>) items) {
            if (!isItemValid(item)) {
                continue;
            }

            if (!selectionModel.add(item)) {
                break;
            }
        }
        int size = selectionModel.getItemCount();
        if (size >= 2) {
            rebuildItems();
        }
    }

    /**
     * Returns null for any index outside the built views, including before any views are built.
     */
    public View getItemView(int index) {
        if (itemViews == null || index < 0 || index >= itemViews.size()) {
            return null;
        }
        return (View) itemViews.get(index);
    }

    /**
     * Clears the model first. When fewer than two items remain, setItems did not rebuild, so this
     * rebuild removes the old item views instead of leaving them on screen.
     */
    public void setItemsAndRebuild(List items) {
        selectionModel.clear();
        setItems(items);
        int size = selectionModel.getItemCount();
        if (size < 2) {
            rebuildItems();
        }
    }

    @Override
    public AutofillHost getMaterial() {
        return materialHelper.getMaterial();
    }

    public BottomNavigator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private NavExpandAnimator layoutHelper;
    private NavItemLayouter measurer;

    private boolean inOverlayAnimation = false;

    /**
     * The helper runs the callback to re-run updateItemLayout, so the row resizes around the
     * custom view.
     */
    public void setCustomView(View targetView, int isNavigatorGone) {
        if (targetView == null) {
            return;
        }
        this.customViewHelper.setCustomViewWithMode(this, this.containerFrame, this.itemContainer, targetView, isNavigatorGone, () -> {
            this.updateItemLayout();
        });
    }

    public View getCustomView() {
        return customViewHelper.getCustomView();
    }

    /**
     * True between the start and end callbacks of setTitleVisible's animation.
     */
    public boolean getInOverlayViewAnimation() {
        return this.inOverlayAnimation;
    }

    private ColorModeProvider overlayConfig;

    public BottomNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Listeners are created first, then the attributes are read, because setupContainer uses
     * colorMode and the background color. The material helper comes last because it needs
     * containerFrame.
     */
    public BottomNavigator(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.customViewHelper = new CustomViewHelper();
        this.itemClickListener =
                v -> {
                    // The index comes from the tag set by bindItem. A missing or out-of-range tag
                    // ignores the click.
                    Integer index = (Integer) v.getTag(2130706433);
                    if (index == null || index < 0 || index >= getItems().size()) {
                        return;
                    }
                    int nextSelectedIndex = index;
                    // Tapping the selected item fires no listener, but snaps the overlay back if a
                    // drag or touch left it on another index.
                    if (nextSelectedIndex == selectionModel.getSelectedIndex()) {
                        if (overlayView != null) {
                            int currentIndex = overlayView.getCurrentIndex();

                            if (currentIndex != index) {
                                moveOverlayTo(index, true);
                            }
                        }
                        return;
                    }

                    // 重置导航计数器，表示这是一次新的用户导航操作
                    pendingNavigations = 0;
                    onItemSelected(index);
                    if (navigationListener != null) {
                        navigationListener.onNavigationItemSelected(index);
                    }

                    // When the listener left pendingNavigations at zero, the overlay is animated
                    // to the tapped item, unless it is already there.
                    if (pendingNavigations == 0) {
                        if (overlayView != null) {
                            int currentIndex = overlayView.getCurrentIndex();
                            if (currentIndex != index) {
                                moveOverlayTo(index, true);
                            }
                        }
                    }
                };

        // One instance is shared by every item. A second press within 200ms of the last accepted
        // press is swallowed until its UP or CANCEL. A horizontal move past the touch slop hands
        // the gesture to the overlay as a drag.
        this.itemTouchListener =
                new OnTouchListener() {
                    private long lastClickTime = 0;
                    private int touchSlop = -1;

                    private float downRawX = 0;
                    private boolean isDragging = false;

                    private View pressedView;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The touch slop is looked up on the first event because the listener is
                        // built before any item has a context to ask.
                        if (this.touchSlop < 0) {
                            this.touchSlop =
                                    ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        }

                        // Every event of a swallowed gesture is consumed, so the fast second tap
                        // never reaches the click listener.
                        if (v == pressedView) {
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_UP
                                    || action == MotionEvent.ACTION_CANCEL) {
                                pressedView = null;
                            }
                            return true;
                        }
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                long currentTime = SystemClock.uptimeMillis();
                                if (currentTime - lastClickTime < 200) {
                                    pressedView = v;
                                    return true;
                                }
                                lastClickTime = currentTime;

                                this.downRawX = event.getRawX();
                                this.isDragging = false;

                                // The overlay starts moving on press, before the click fires, so
                                // the highlight responds at once. Returning false lets the normal
                                // click still happen.
                                final Integer index = (Integer) v.getTag(2130706433);
                                if (index != null && index >= 0 && index < getItems().size()) {
                                    if (index != selectionModel.getSelectedIndex()) {
                                        moveOverlayTo(index, true);
                                    }
                                }

                                if (overlayView != null) {
                                    overlayView.animatePress(true);
                                }
                                return false;

                            case MotionEvent.ACTION_MOVE:
                                float currentX = event.getRawX();
                                // Past the slop, the parent is told not to intercept, but only if
                                // the overlay can drag, so a scrolling parent cannot steal the
                                // gesture.
                                if (!this.isDragging
                                        && Math.abs(currentX - this.downRawX) > this.touchSlop) {
                                    this.isDragging = true;

                                    if (overlayView != null && overlayView.isCanDrag()) {
                                        overlayView.startDrag(event);
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                }
                                if (this.isDragging && overlayView != null) {
                                    overlayView.handleTouchEvent(event);
                                    return true;
                                }
                                return false;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                boolean wasDragging = this.isDragging;
                                // Ending a drag cancels the item's pending click and clears its
                                // pressed state, so a drag released over an item does not also
                                // count as a tap.
                                if (wasDragging && overlayView != null) {
                                    overlayView.handleTouchEvent(event);
                                    this.isDragging = false;

                                    v.cancelPendingInputEvents();
                                    v.setPressed(false);
                                    return true;
                                }
                                if (overlayView != null) {
                                    overlayView.animatePress(false);
                                }
                                this.isDragging = false;
                                return false;

                            default:
                                break;
                        }
                        return false;
                    }
                };
        this.attributes = attrs;
        this.defStyleAttr = defStyleAttr;
        this.defStyleRes = defStyleRes;
        // Saved so onConfigurationChanged can tell which of the two changed.
        densityDpi = getContext().getResources().getConfiguration().densityDpi;
        fontScale = context.getResources().getConfiguration().fontScale;
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        setupContainer(context);

        BaseDialog.Callback materialCallback =
                new BaseDialog.Callback() {
                    @Override
                    public int getBackgroundColor() {
                        // A custom background color is given to the material only in color mode 3.
                        // Other modes use the theme color.
                        if (colorMode == 3 && backgroundColor != 0) {
                            return backgroundColor;
                        }
                        return ThemeUtils.getBackgroundColor(getContext(), colorMode);
                    }

                    @Override
                    public int getColorMode() {
                        return colorMode;
                    }

                    @Override
                    public float getCornerRadius() {
                        return getContainerCornerRadius();
                    }

                    @Override
                    public void onBlurChanged(boolean enabled) {
                        refreshBackground();
                    }
                };
        materialHelper =
                new BaseDialog(context, containerFrame, materialCallback);
        materialHelper.setEnabled(true);
        materialHelper.refresh();
        // colorMode is reset to zero so setColorMode sees a change and applies the mode to the
        // background, the items and the material.
        if (colorMode != 0) {
            int tempColorMode = colorMode;
            colorMode = 0;
            setColorMode(tempColorMode);
        }
    }

    /**
     * The ConfigurationLayoutChangeListener added after a configuration change. It is kept so the
     * next change can remove it first.
     */
    View.OnLayoutChangeListener layoutListener;

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Deprecated
    public LinearLayout getItemContainer() {
        return itemContainer;
    }

    public void setCustomView(View targetView, boolean isNavigatorGone) {
        if (targetView == null) {
            return;
        }
        this.customViewHelper.setCustomView(this, this.containerFrame, this.itemContainer, targetView, isNavigatorGone, () -> {
            this.updateItemLayout();
        });
    }

    /**
     * At least 24dp; once the inset reaches 24dp, it is the inset plus 8dp. At density 3, an inset
     * of 63px gives 72px and 90px gives 114px.
     */
    int getBottomMargin() {
        int minBottomMargin = DimenUtils.dp2px(this.getContext(), 24.0F);
        return this.bottomInset < minBottomMargin
                ? minBottomMargin
                : this.bottomInset + DimenUtils.dp2px(this.getContext(), 8.0F);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A scaled view or a leftover custom view is reset and shown, or hidden again according to
        // visibleOnAttach.
        if (getScaleX() != 1.0f || getScaleY() != 1.0f || customView != null) {
            this.layoutHelper.resetAnimation(this, this.containerFrame, this.customViewHelper.getCustomView());
            removeCustomView();
            setScaleX(1.0f);
            setScaleY(1.0f);
            if (visibleOnAttach) {
                setVisibility(View.VISIBLE);
                updateBackground();
            } else {
                setVisibility(View.GONE);
            }
        }
        // Attributes are re-read only when the density changes, and the text appearance is
        // reapplied to the existing item views.
        if (this.densityDpi != newConfig.densityDpi) {
            this.densityDpi = newConfig.densityDpi;
            if (this.attributes != null) {
                readAttributes(getContext(), this.attributes, this.defStyleAttr, this.defStyleRes);
            }

            if (this.itemTextAppearance != 0) {
                this.setItemTextAppearance(this.itemTextAppearance);
            }
        }
        if (Float.compare(this.fontScale, newConfig.fontScale) != 0) {
            this.fontScale = newConfig.fontScale;
            this.updateTextSizes();
        }

        if (this.materialHelper != null) {
            this.materialHelper.onConfigurationChanged();
        }

        // Posted so the insets and margins are redone after the new configuration has been
        // dispatched, with one ConfigurationLayoutChangeListener replacing the previous one.
        this.post(
                () -> {
                    this.updateContainerInsets();
                    if (this.layoutListener != null) {
                        this.removeOnLayoutChangeListener(this.layoutListener);
                    }

                    this.layoutListener = new ConfigurationLayoutChangeListener(this);
                    this.addOnLayoutChangeListener(this.layoutListener);
                    this.requestLayout();
                });
    }

    @Override
    public void setMaterial(AutofillHost provider) {
        materialHelper.setMaterial(provider);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (materialHelper != null) {
            materialHelper.onAttached();
        }

        AttachHelper.onAttached(this);

        // Removing before adding keeps a single copy of the listener on the row across repeated
        // attaches.
        if (this.containerLayoutListener != null) {
            this.itemContainer.removeOnLayoutChangeListener(this.containerLayoutListener);
            this.itemContainer.addOnLayoutChangeListener(this.containerLayoutListener);
        }

        ViewCompat.requestApplyInsets(this);
        registerTouchExplorationListener();
        updateOverlayVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (materialHelper != null) {
            materialHelper.onDetached();
        }
        unregisterTouchExplorationListener();
        super.onDetachedFromWindow();
        if (this.containerLayoutListener != null) {
            this.itemContainer.removeOnLayoutChangeListener(this.containerLayoutListener);
        }
        if (preDrawListener != null && containerFrame.getViewTreeObserver().isAlive()) {
            containerFrame.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
        // Cleared so an animation cut short by detaching cannot leave the layout listeners
        // blocked.
        this.inOverlayAnimation = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (materialHelper != null) {
            materialHelper.onLayout();
        }
    }

    /**
     * The color is stored for the pill and the gradient, not set on this view, whose own
     * background stays the gradient or transparent.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        refreshBackground();
        if (materialHelper != null && materialHelper.isMaterialEnabled()) {
            materialHelper.updateMaterial();
        }
    }

    /**
     * A changed gradient color only takes effect while the gradient background is on.
     */
    public void setGradientColor(int color) {
        if (gradientColor == color) {
            return;
        }
        gradientColor = color;
        if (gradientBackground) {
            refreshBackground();
        }
    }

    public void setColorMode(int colorMode) {
        if (this.colorMode != colorMode) {
            this.colorMode = colorMode;
            // The theme cache is cleared before refreshBackground and updateItemColors look up
            // colors for the new mode.
            ThemeUtils.clearCache();
            refreshBackground();
            updateItemColors();
            if (overlayView != null) {
                overlayView.setColorMode(colorMode);
            }
            if (hoverOverlayView != null) {
                hoverOverlayView.setColorMode(colorMode);
            }
            if (materialHelper != null) {
                materialHelper.onColorModeChanged();
                if (materialHelper.isMaterialEnabled()) {
                    materialHelper.updateMaterial();
                }
            }
        }
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setInitialSelectedIndex(int index) {
        selectionModel.setInitialSelectedIndex(index);
    }

    public void setOnNavigationItemReselectedListener(OnNavigationItemReselectedListener listener) {
    }

    /**
     * A changed layout style rebuilds every item view.
     */
    public void setLayoutStyle(int layoutStyle) {
        if (this.layoutStyle != layoutStyle) {
            this.layoutStyle = layoutStyle;
            rebuildItems();
        }
    }

    public void setItemTextAppearance(int resId) {
        itemTextAppearance = resId;
        updateItemTextAppearance();
    }

    /**
     * When titles are hidden, the multi-line state is captured first. The animation then runs with
     * inOverlayAnimation set, and afterwards either updateItemLayout (show) or restoreItemLayout
     * (hide) runs, followed by a corner and custom-view refresh.
     */
    public void setTitleVisible(boolean visible) {
        if (titleVisible == visible) {
            return;
        }
        if (!visible) {
            titleWasMultiLine = hasMultiLineTitle();
        }

        titleVisible = visible;

        Runnable afterAnimation =
                visible
                        ? this::updateItemLayout
                        : this::restoreItemLayout;

        this.layoutHelper.animateVisibility(
                visible,
                this.itemContainer,
                this.overlayView,
                this.hoverOverlayView,
                this.customViewHelper.getCustomView(),
                this.customViewHelper.getCustomView() != null,
                this.getItems(),
                3,
                this.titleWasMultiLine,
                afterAnimation,
                () -> this.inOverlayAnimation = true,
                () -> this.inOverlayAnimation = false,
                () -> {
                    this.refreshCorners();
                    View customViewAfter = this.customViewHelper.getCustomView();
                    if (customViewAfter != null && customViewAfter.getVisibility() != View.GONE) {
                        this.customViewHelper
                                .updatePosition(
                                        BottomNavigator.this,
                                        BottomNavigator.this.containerFrame,
                                        BottomNavigator.this.itemContainer);
                    }
                });
    }

    @Override
    public ISyncListener getCurrentMaterial() {
        return materialHelper.getCurrentMaterial();
    }

    public void setEnableBlur(boolean enable) {
        materialHelper.setEnableBlur(enable);
    }

    public void setAdvancedMaterialEnabled(boolean enabled) {
        materialHelper.setAdvancedMaterialEnabled(enabled);
    }

    public void setSupportBlur(boolean support) {
        materialHelper.setSupportBlur(support);
    }

    public void setGradientBackground(boolean useGradient) {
        if (gradientBackground == useGradient) {
            return;
        }
        gradientBackground = useGradient;
        refreshBackground();
    }

    public void setOnNavigationItemSelectedListener(AppLogger listener) {
        navigationListener = listener;
    }

    /**
     * Links both directions: page changes select the matching item, and item selection sets the
     * pager page. It replaces any earlier selection listener, and the position check keeps the two
     * sides from calling each other in a loop.
     */
    public void setupWithViewPager2(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        if (position != getSelectedItem()) {
                            setSelectedItem(position);
                        }
                    }
                });
        this.setOnNavigationItemSelectedListener(position -> viewPager.setCurrentItem(position));
    }

    /**
     * Counts the built views, not the model's items.
     */
    public int getItemCount() {
        return this.itemContainer != null ? this.itemContainer.getChildCount() : 0;
    }

    public int getSelectedItem() {
        return selectionModel.getSelectedIndex();
    }

    /**
     * Out-of-range indices are ignored. This does not call the navigation listener, so a pager
     * driving it is not told to change pages again.
     */
    public void setSelectedItem(int index) {
        if (index < 0 || index >= this.getItems().size()) {
            return;
        }
        onItemSelected(index);
        moveOverlayTo(index, true);
    }
}
