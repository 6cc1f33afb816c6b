/*
 * Selection indicator whose horizontal extent is its own left and right frame edges. Folme
 * animates those edges through the two custom ViewProperty objects. selectItem springs or jumps
 * the edges onto a target item, with a spring config picked from the move direction. During a
 * touch, a float pair of drag edges tracks the finger inside the parent. The nearest item by
 * centre distance then decides whether the indicator stretches elastically or springs onto a new
 * item, and release reports that nearest index. onLayout keeps the animated bounds while animating
 * or dragging and otherwise snaps back to the current item. OverlayAccessibilityDelegate reads
 * itemList, currentIndex and dragListener directly.
 */
package miuix.navigation;

import app.window.DimenUtils;

import theme.ThemeUtils;
import theme.ColorModeProvider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.IStateStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

/**
 * Selection indicator that follows the current navigation item.
 * Handles press feedback, selection animation, drag tracking, and nearest-item calculation.
 */
public final class OverlayView extends View {

    /**
     * Callback for drag events on the overlay.
     */
    public interface OnOverlayDragListener {
        /**
         * Called on touch down, or from startDrag, before press feedback begins.
         */
        void onDragStart();

        /**
         * Receives the overlay's current left edge and translationY, not the touch coordinates.
         */
        void onDragMove(float x, float y);

        /**
         * Receives the nearest item's index at the end of a drag, or currentIndex on an
         * accessibility click.
         */
        void onItemSelected(int index);
    }

    /**
     * Default spring for most edge moves, bouncy for one edge in directional moves and for
     * settling, snappy for following the finger.
     */
    private static final EaseManager.EaseStyle SPRING_DEFAULT = FolmeEase.spring(0.7F, 0.4F);
    private static final EaseManager.EaseStyle SPRING_BOUNCY = FolmeEase.spring(0.75F, 0.5F);
    private static final EaseManager.EaseStyle SPRING_SNAPPY = FolmeEase.spring(1.0F, 0.15F);

    /**
     * Animates the view's left coordinate. For an OverlayView the value is clamped so it never
     * goes left of the first visual item, and it is recorded in dragLeft so syncLayoutBounds can
     * restore it after a layout pass. For example, with a minimum of 16 a spring overshoot to 10
     * is held at 16.
     */
    public static final ViewProperty LEFT_PROPERTY = new ViewProperty("left", 1.0F) {
        @Override
        public float getValue(View target) {
            return target.getLeft();
        }

        @Override
        public void setValue(View target, float value) {
            if (target instanceof OverlayView) {
                OverlayView overlay = (OverlayView) target;
                int minValue = overlay.getMinValue();
                // A minimum of -1 means there are no items, so no clamp is applied.
                if (minValue >= 0 && value < (float) minValue) {
                    value = (float) minValue;
                }
                overlay.dragLeft = (int) value;
            }
            target.setLeft((int) value);
        }
    };

    public static final ViewProperty RIGHT_PROPERTY = new ViewProperty("right", 1.0F) {
        @Override
        public float getValue(View target) {
            return target.getRight();
        }

        @Override
        public void setValue(View target, float value) {
            if (target instanceof OverlayView) {
                OverlayView overlay = (OverlayView) target;
                int maxValue = overlay.getMaxValue();
                // A maximum of -1 or 0 disables the clamp. With a maximum of 400, an overshoot to
                // 412 is held at 400.
                if (maxValue > 0 && value > (float) maxValue) {
                    value = (float) maxValue;
                }
                overlay.dragRight = (int) value;
            }
            target.setRight((int) value);
        }
    };

    /**
     * Depth-first search for the first non-empty text among children. A TextView passed in
     * directly returns its text even when that text is empty; the result is null when nothing is
     * found.
     */
    static CharSequence findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                CharSequence text = findText(viewGroup.getChildAt(i));
                if (text != null && text.length() > 0) return text;
            }
        }

        return null;
    }

    /**
     * Folme state handle for this view, driving both the edge animations and the press scale.
     */
    private IStateStyle stateStyle;
    private AlphaStateDrawable backgroundDrawable;
    private int colorMode = 0;
    private boolean canDrag = true;
    private float cornerRadius;
    private int backgroundAlpha;
    /**
     * Pixels taken off both width and height while pressed; 6dp by default.
     */
    private int pressInset;

    // Animation states
    private AnimState leftState;
    /**
     * The left and right edge targets are kept in separate states and cleared before each reuse.
     */
    private AnimState rightState;
    private AnimState dragState;
    private AnimState scaleState;

    // Animation configs
    private AnimConfig normalConfig;
    private AnimConfig forwardConfig;  // Special: LEFT animates slower than RIGHT (LEFT is leading edge in reverse RTL)
    /**
     * Used when the target index equals the current one, so there is no direction.
     */
    private AnimConfig settleConfig;
    private AnimConfig dragConfig;
    /**
     * Default config for the press scale animation.
     */
    private AnimConfig pressConfig;
    private AnimConfig currentConfig;
    // State tracking
    private boolean inAnimation = false;
    /**
     * True from a touch down while dragging is allowed until up or cancel.
     */
    private boolean dragging;
    /**
     * Set only around the setPressed call in animatePress, so the override lets press=true through
     * from there alone.
     */
    private boolean internalPress;
    // Drag tracking
    private float downRawX;
    /**
     * Last left and right edge values written by the property setters or by onDragMove; -1 until
     * then. syncLayoutBounds uses them only when both are non-negative.
     */
    int dragLeft = -1;
    int dragRight = -1;
    /**
     * Index in itemList of the item the overlay stands for.
     */
    int currentIndex;
    /**
     * Screen x of the parent, used to turn raw screen touch x into parent coordinates.
     */
    private int parentOffsetX;
    /**
     * Drag edges in parent coordinates, kept exactly itemWidth apart by onDragMove.
     */
    private float dragLeftEdge;
    private float dragRightEdge;
    private float dragStartLeft;
    private float dragStartRight;
    /**
     * Finger x in parent coordinates, compared with item centres by findNearestIndex.
     */
    private float touchX;
    // Item tracking
    List itemList;
    /**
     * List size captured by setItemList, used as the bound check in selectItem.
     */
    private int itemCount;
    /**
     * Index pressed at drag start, reset to -1 when the press is released.
     */
    private int pressedIndex = -1;
    /**
     * Width of the first item at setItemList, later the width of the selected item. While it is
     * zero, selectItem ignores every call.
     */
    private int itemWidth;
    /**
     * @noinspection unused
     */
    private int itemHeight;
    // Listener
    OnOverlayDragListener dragListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    /**
     * Places the overlay right after the current item in the accessibility traversal order.
     */
    private void updateAccessibilityTraversal() {
        if (itemList != null && currentIndex >= 0 && currentIndex < itemList.size()) {
            View currentItem = (View) itemList.get(currentIndex);
            if (currentItem != null) {
                if (currentItem.getId() == View.NO_ID) {
                    // Traversal order refers to views by id, so an item without an id is given a
                    // generated one.
                    currentItem.setId(View.generateViewId());
                }
                setAccessibilityTraversalAfter(currentItem.getId());
            }
        }
    }

    /**
     * Mirrors the press state onto the item at currentIndex; an out-of-range index does nothing.
     */
    private void setItemPressed(boolean pressed) {
        if (itemList != null && currentIndex >= 0 && currentIndex < itemList.size()) {
            View item = (View) itemList.get(currentIndex);
            item.setPressed(pressed);
        }
    }

    /**
     * Right edge of the rightmost item on screen, or -1 when there is no usable item; used as the
     * clamp in RIGHT_PROPERTY.
     */
    private int getMaxValue() {
        if (itemList == null || itemList.isEmpty()) {
            return -1;
        }
        // On RTL, the last visual item is the first list item
        View lastItem = (View) (isRtl() ? itemList.get(0) : itemList.get(itemList.size() - 1));
        return lastItem != null ? lastItem.getRight() : -1;
    }

    /**
     * Left edge of the leftmost item on screen, or -1 when there is no usable item; used as the
     * clamp in LEFT_PROPERTY.
     */
    private int getMinValue() {
        if (itemList == null || itemList.isEmpty()) {
            return -1;
        }
        // On RTL, the first visual item is the last list item
        View firstItem = (View) (isRtl() ? itemList.get(itemList.size() - 1) : itemList.get(0));
        return firstItem != null ? firstItem.getLeft() : -1;
    }

    private void dragToItem(int targetIndex, float touchDelta) {
        // Also drops the -1 that findNearestIndex returns for an empty list.
        if (stateStyle == null || itemList == null || targetIndex < 0 || targetIndex >= itemList.size()
                || currentIndex >= itemList.size()) {
            return;
        }

        if (targetIndex == currentIndex) {
            // Staying on current item — track finger directly
            dragStartLeft = dragLeftEdge;
            dragStartRight = dragRightEdge;
            // Stretches from the drag edges as they are now.
            animateDragBy(touchDelta);
        } else {
            switchToItem(targetIndex, touchDelta);
        }
    }

    /**
     * Moves the press feedback to the new item and springs both edges to the drag edges resized to
     * the target width around the same centre. For example, edges 100–200 (centre 150) with a
     * target width of 140 become 80–220. A rightward finger move (positive delta) picks
     * forwardConfig, anything else normalConfig.
     */
    private void switchToItem(int index, float touchDelta) {
        View targetItem = (View) itemList.get(index);
        View currentItem = (View) itemList.get(currentIndex);

        if (targetItem == null || currentItem == null) {
            return;
        }

        // Adjust edges to target item size (keep center point)
        if (targetItem.getWidth() != currentItem.getWidth()) {
            float centerX = (dragLeftEdge + dragRightEdge) / 2.0f;
            float newHalfWidth = targetItem.getWidth() / 2.0f;
            dragLeftEdge = centerX - newHalfWidth;
            dragRightEdge = centerX + newHalfWidth;
        }

        // Remove press feedback from old item
        setItemPressed(false);

        currentIndex = index;

        // Add press feedback to new item
        setItemPressed(true);
        itemWidth = targetItem.getWidth();

        // Select forward or normal config based on direction
        currentConfig = touchDelta > 0.0f ? forwardConfig : normalConfig;
        // Drops the listener animateSelection attaches, so this drag-driven animation never clears
        // inAnimation.
        currentConfig.removeListeners();
        
        // Animate smoothly from old position to new position
        leftState.clear();
        rightState.clear();
        // The targets are the drag edges, not the item bounds, so the indicator lands under the
        // finger.
        leftState.add(LEFT_PROPERTY, dragLeftEdge);
        rightState.add(RIGHT_PROPERTY, dragRightEdge);
        stateStyle.to(leftState, currentConfig);
        stateStyle.to(rightState, currentConfig);
    }

    /**
     * Reapplies the last animated edges so a layout pass during an animation or drag does not move
     * the overlay back. lp.width is updated to match the new span.
     */
    private void syncLayoutBounds() {
        if (dragLeft >= 0 && dragRight >= 0) {
            setLeft(dragLeft);
            setRight(dragRight);
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.width = dragRight - dragLeft;
            }
        }
    }

    /**
     * Stretches the edge that trails the drag, by four times the finger delta capped at 60 px. A 5
     * px move gives 20 px; a 20 px move gives 80, capped to 60. A rightward move pulls the left
     * edge further left, and a leftward move pushes the right edge further right. At a parent
     * limit, or for a zero delta, both edges spring to the drag edges.
     */
    private void animateDragBy(float touchDelta) {
        float newLeft = dragLeftEdge;
        float newRight = dragRightEdge;
        // Amplified translation for elasticity
        float elasticDelta = Math.min(Math.abs(touchDelta) * 4.0f, 60.0f);

        // Without a FrameLayout parent the width is 0, which turns off the right-limit check.
        float parentWidth = getParent() instanceof FrameLayout
                ? (float) ((FrameLayout) getParent()).getWidth()
                : 0.0f;

        boolean atLeftEdge = dragLeftEdge <= 0.0f;
        boolean atRightEdge = parentWidth > 0.0f && dragRightEdge >= parentWidth;

        if (touchDelta > 0.0f) {
            // Dragging right — stretch unless at the right edge
            if (!atRightEdge) {
                newLeft = dragLeftEdge - elasticDelta;
            }
        } else if (touchDelta < 0.0f) {
            // Dragging left — stretch unless at the left edge
            if (!atLeftEdge) {
                newRight = dragRightEdge + elasticDelta;
            }
        }

        // The snappy drag config keeps the stretch close to the finger.
        dragState.add(LEFT_PROPERTY, newLeft).add(RIGHT_PROPERTY, newRight);
        stateStyle.to(dragState, dragConfig);
    }

    /**
     * Snaps the frame and lp.width to the current item whenever they differ; runs on every layout
     * that has no animation or drag in progress.
     */
    private void syncToCurrentItem() {
        if (itemList == null || currentIndex < 0 || currentIndex >= itemList.size()) return;
        View currentItem = (View) itemList.get(currentIndex);
        if (currentItem != null) {
            int left = currentItem.getLeft();
            int right = currentItem.getRight();
            if (getLeft() != left || getRight() != right) {
                setLeft(left);
                setRight(right);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = right - left;
                }
            }
        }
    }

    private void animateSelection(boolean forward, boolean normal) {
        // On RTL, reverse forward and normal because visual direction is mirrored
        if (isRtl()) {
            boolean tmp = forward;
            forward = normal;
            normal = tmp;
        }

        if (forward) {
            currentConfig = forwardConfig;
        } else if (normal) {
            currentConfig = normalConfig;
        } else {
            currentConfig = settleConfig;
        }
        // Clearing old listeners first stops completion listeners from piling up on the reused
        // config across selections.
        currentConfig.removeListeners();
        currentConfig.addListeners(new TransitionListener() {
            @Override
            public void onComplete(Object object) {
                inAnimation = false;
            }
        });

        // Set before the animation starts, so any layout triggered by the moving edges keeps the
        // animated bounds.
        inAnimation = true;
        stateStyle.to(leftState, currentConfig);
        stateStyle.to(rightState, currentConfig);
    }

    private void updateParentOffset() {
        // When the parent is not a View, the previous offset (initially 0) is kept.
        if (getParent() instanceof View) {
            int[] location = new int[2];
            ((View) getParent()).getLocationOnScreen(location);
            this.parentOffsetX = location[0];
        }
    }

    private float toLocalX(float rawX) {
        // For example, a parent at screen x 40 and a raw touch x of 240 give a local x of 200.
        return rawX - parentOffsetX;
    }

    /**
     * Scans every item and keeps the one whose centre is closest to touchX; the strict comparison
     * keeps the lower index on a tie. Items spanning 0–100 and 100–200 have centres 50 and 150, so
     * touchX 130 (distances 80 and 20) gives index 1.
     */
    private int findNearestIndex() {
        if (itemList == null || itemList.isEmpty() || itemCount == 0) {
            return -1;
        }
        float bestDistance = Float.MAX_VALUE;
        int bestIndex = 0;
        for (int i = 0; i < itemList.size(); i++) {
            View item = (View) itemList.get(i);
            float centerX = (float) (item.getLeft() + item.getRight()) / 2.0f;
            float distance = Math.abs(touchX - centerX);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    private boolean onDragStart(MotionEvent event) {
        // When dragging is off, the press feedback still plays, but moves are ignored and release
        // reports no selection.
        this.dragging = canDrag;
        this.downRawX = event.getRawX();
        updateParentOffset();
        this.touchX = toLocalX(event.getRawX());
        this.dragLeftEdge = getLeft();
        this.dragRightEdge = getRight();
        if (dragListener != null) dragListener.onDragStart();
        pressedIndex = currentIndex;
        animatePress(true);
        setItemPressed(true);
        // Returning true claims the gesture, so the later move and up events arrive here.
        return true;
    }

    private boolean onDragMove(MotionEvent event) {
        if (canDrag && dragging && itemList != null) {
            // downRawX is reset at the end of each move, so this is the distance since the
            // previous event, not since touch down.
            float deltaX = event.getRawX() - downRawX;
            dragLeftEdge += deltaX;
            float parentWidth = getParent() instanceof FrameLayout ? ((FrameLayout) getParent()).getWidth() - itemWidth : 0f;
            // Keeps the left drag edge between 0 and parent width minus item width. With a parent
            // of 400 and items of 100, left 290 plus 20 gives 300, and the right edge becomes 400.
            dragLeftEdge = Math.max(0.0f, Math.min(dragLeftEdge, parentWidth));
            dragRightEdge = dragLeftEdge + itemWidth;
            // Stored now so syncLayoutBounds has the finger position even before a property setter
            // runs.
            dragLeft = (int) dragLeftEdge;
            dragRight = (int) dragRightEdge;
            touchX = toLocalX(event.getRawX());
            int nearest = findNearestIndex();
            dragToItem(nearest, deltaX);
            downRawX = event.getRawX();
            // getLeft is the frame as it is now, which may still be partway through a spring.
            if (dragListener != null) dragListener.onDragMove(getLeft(), getTranslationY());
        }
        return true;
    }

    private boolean onDragEnd() {
        if (dragging) {
            dragging = false;
            // The selection comes from the last finger position, not from where the indicator
            // currently sits.
            int selected = findNearestIndex();
            if (selected >= 0 && dragListener != null) {
                dragListener.onItemSelected(selected);
            }
        }
        // Delay release press feedback when touch exploration is enabled
        AccessibilityManager am =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isTouchExplorationEnabled()) {
            // The release runs after 100 ms.
            postDelayed(() -> {
                animatePress(false);
                setItemPressed(false);
                pressedIndex = -1;
            }, 100);
        } else {
            animatePress(false);
            setItemPressed(false);
            pressedIndex = -1;
        }
        return true;
    }

    private void initStyle() {
        // Set accessibility delegate
        setAccessibilityDelegate(new OverlayAccessibilityDelegate(this));

        // colorMode is still 0 here, so the first style follows whatever ThemeUtils resolves for
        // mode 0. Light mode uses black at 6/10/16% for normal/hovered/pressed, and dark mode uses
        // white at 12/20/26%.
        boolean isLightMode = ThemeUtils.isLightMode(getContext(), colorMode);
        cornerRadius = DimenUtils.dpToPx(getContext(), 25f);
        backgroundAlpha = 0;
        pressInset = DimenUtils.dpToPx(getContext(), 6f);
        int bgColor = isLightMode ? Color.BLACK : Color.WHITE;
        float normalAlpha = isLightMode ? 0.06f : 0.12f;
        float hoveredAlpha = isLightMode ? 0.10f : 0.20f;
        float pressedAlpha = isLightMode ? 0.16f : 0.26f;
        backgroundDrawable = new AlphaStateDrawable(bgColor, cornerRadius, normalAlpha, hoveredAlpha, pressedAlpha);
        setBackground(backgroundDrawable);

        // Initialize Folme
        stateStyle = Folme.use(this).state();

        // Animation configs
        normalConfig = new AnimConfig()
                .setEase(SPRING_DEFAULT)
                .setSpecial(RIGHT_PROPERTY, SPRING_BOUNCY);
        // normalConfig gives the bouncy spring to the right edge and forwardConfig gives it to the
        // left edge. The other edge keeps the default spring, so the two edges follow different
        // curves.
        forwardConfig = new AnimConfig()
                .setEase(SPRING_DEFAULT)
                .setSpecial(LEFT_PROPERTY, SPRING_BOUNCY);
        settleConfig = new AnimConfig()
                .setEase(SPRING_BOUNCY);
        dragConfig = new AnimConfig()
                .setEase(SPRING_SNAPPY);
        pressConfig = new AnimConfig();

        // Create AnimStates
        leftState = new AnimState();
        rightState = new AnimState();
        dragState = new AnimState();
        scaleState = new AnimState();
    }

    private boolean isRtl() {
        // Direction is read from the resource configuration, not from this view's resolved layout
        // direction.
        return getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Tell the overlay to select a new item.
     * Animates from current position/size to the new item's bounds.
     *
     * @param index   the list index to select
     * @param animate true to animate to the new bounds, false to jump there
     */
    public void selectItem(int index, boolean animate) {
        // While itemWidth is zero (for example the first item was unmeasured at setItemList), the
        // call is ignored.
        if (index < 0 || index >= itemCount || itemWidth == 0) return;
        if (itemList == null || itemList.get(index) == null) return;

        // Cancel any ongoing animation
        if (inAnimation) {
            // Stops the running edge animation before new targets are set.
            stateStyle.cancel(LEFT_PROPERTY, RIGHT_PROPERTY);
            inAnimation = false;
        }

        // Clear states
        leftState.clear();
        rightState.clear();

        // Get target item position
        itemWidth = ((View) itemList.get(index)).getWidth();
        int targetLeft = ((View) itemList.get(index)).getLeft();
        int targetRight = ((View) itemList.get(index)).getRight();

        if (animate) {
            // Animate from current position to target
            leftState.add(LEFT_PROPERTY, targetLeft);
            rightState.add(RIGHT_PROPERTY, targetRight);

            // Determine animation direction
            int oldIndex = currentIndex;
            // Moving from index 1 to 3 sets forward, which picks forwardConfig left-to-right and
            // normalConfig right-to-left; the same index sets neither flag and picks settleConfig.
            boolean forward = index > oldIndex;
            boolean backward = index < oldIndex;
            animateSelection(forward, backward);
        } else {
            // Instant switch
            stateStyle.setTo(LEFT_PROPERTY, targetLeft, RIGHT_PROPERTY, targetRight);
        }

        // Assigned only after the direction has been derived from the old value.
        currentIndex = index;
        updateAccessibilityTraversal();
    }

    /**
     * Animate press feedback (scale down/up).
     *
     * @param pressed true to scale down, false to scale up
     */
    public void animatePress(boolean pressed) {
        // Skipped before the view has a size, which also avoids dividing by zero below.
        if (stateStyle == null || getWidth() == 0 || getHeight() == 0) return;

        // Width 200 with an 18 px inset scales to 182 / 200 = 0.91. Very small views are held at
        // 0.5, for example width 20 gives 0.1 and is raised to 0.5.
        float scaleX = pressed ? Math.max(0.5f, (float) (getWidth() - pressInset) / getWidth()) : 1.0f;
        float scaleY = pressed ? Math.max(0.5f, (float) (getHeight() - pressInset) / getHeight()) : 1.0f;

        scaleState.clear();
        scaleState.add(ViewProperty.SCALE_X, scaleX).add(ViewProperty.SCALE_Y, scaleY);
        stateStyle.to(scaleState, pressConfig);
        internalPress = true;
        setPressed(pressed);
        internalPress = false;
    }

    /**
     * Start drag from the current selected item.
     */
    public void startDrag(MotionEvent event) {
        // Same steps as onDragStart for a gesture that began in the container; the following move,
        // up and cancel events must then be passed to handleTouchEvent.
        this.dragging = canDrag;
        this.downRawX = event.getRawX();
        updateParentOffset();
        this.touchX = toLocalX(event.getRawX());
        this.dragLeftEdge = getLeft();
        this.dragRightEdge = getRight();
        if (dragListener != null) dragListener.onDragStart();
        // Press feedback on current item
        pressedIndex = currentIndex;
        animatePress(true);
        setItemPressed(true);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void applyColorConfig(ColorModeProvider config) {
        if (config == null) return;
        this.backgroundAlpha = config.getBackgroundAlpha();
        invalidate();
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                // The hovered flag reaches AlphaStateDrawable.onStateChange through the
                // background's drawable state, which moves its alpha toward the hovered value.
                setHovered(true);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                setHovered(false);
                break;
        }
        return super.onHoverEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // If animation/drag in progress, keep the bounds set by the animation.
        // Otherwise sync to current item.
        if (inAnimation || dragging) {
            syncLayoutBounds();
        } else {
            syncToCurrentItem();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return onDragStart(event);
            case MotionEvent.ACTION_MOVE:
                return onDragMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return onDragEnd();
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Handle touch event forwarded from the container.
     *
     * @param event the touch event
     * @return true if event was handled
     */
    public boolean handleTouchEvent(MotionEvent event) {
        // There is no down case here because startDrag handles it; unhandled actions return false
        // so the container can process them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return onDragMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return onDragEnd();
        }
        return false;
    }

    /**
     * Set whether the overlay can be dragged.
     */
    public void setCanDrag(boolean canDrag) {
        // dragging copies this on touch down. Turning it off mid-drag stops movement, but the
        // release that follows still reports a selection.
        this.canDrag = canDrag;
    }

    public void setColorMode(int mode) {
        // An unchanged mode is ignored; a new one recomputes the same colour and alpha table as
        // initStyle.
        if (this.colorMode != mode) {
            this.colorMode = mode;
            if (backgroundDrawable != null) {
                boolean isLightMode = ThemeUtils.isLightMode(getContext(), colorMode);
                int bgColor = isLightMode ? Color.BLACK : Color.WHITE;
                float normalAlpha = isLightMode ? 0.06f : 0.12f;
                float hoveredAlpha = isLightMode ? 0.10f : 0.20f;
                float pressedAlpha = isLightMode ? 0.16f : 0.26f;
                backgroundDrawable.updateStyle(bgColor, normalAlpha, hoveredAlpha, pressedAlpha);
            }
        }
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        if (backgroundDrawable != null) {
            backgroundDrawable.setCornerRadius(radius);
        }
    }

    /**
     * Set the overlay's current position.
     */
    public void setCurrentIndex(int index) {
        // Out-of-range indices are ignored. Nothing animates; the frame follows on the next layout
        // through syncToCurrentItem.
        if (itemList != null && index >= 0 && index < itemList.size()) {
            currentIndex = index;
            updateAccessibilityTraversal();
        }
    }

    /**
     * Set whether a selection animation is in progress.
     */
    public void setInAnimation(boolean inAnimation) {
        // Lets a caller keep the animated bounds through layout passes, and releases them once set
        // back to false.
        this.inAnimation = inAnimation;
    }

    public void setItemList(List<View> itemList) {
        // A null list is ignored. The sizes come from the first item, so an unmeasured first item
        // leaves itemWidth at zero and selectItem inactive.
        if (itemList != null) {
            this.itemList = itemList;
            this.itemCount = itemList.size();
            if (!itemList.isEmpty() && itemList.get(0) != null) {
                this.itemWidth = itemList.get(0).getWidth();
                this.itemHeight = itemList.get(0).getHeight();
            }
        }
    }

    /**
     * Set drag listener.
     */
    public void setOnOverlayDragListener(OnOverlayDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void setPressed(boolean pressed) {
        // Outside presses that would set pressed are ignored, so only animatePress shows the
        // press; releasing is always allowed.
        if (!internalPress && pressed) return;
        super.setPressed(pressed);
    }

    public boolean isCanDrag() {
        return canDrag;
    }
}
