/*
 * Draws a hover highlight over a navigation item by moving this view's own left and right frame
 * edges onto the hovered item, including the item's translationX. selectIndex remembers the
 * hovered index. It shows the overlay only when no animation is flagged, the index is within
 * itemList, and the index differs from the currently selected item. setAnimating(false) re-shows
 * the overlay for the remembered index, and setCurrentSelectedIndex hides it when the hovered item
 * becomes the selected one. The fill colour comes from a light or dark resource chosen through
 * colorMode.
 */
package miuix.navigation;

import com.xiaomi.mico.R;

import app.window.DimenUtils;

import theme.ThemeUtils;


import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Hover overlay for navigation items.
 * Draws a rounded rectangle over the currently hovered item, following the item's translation.
 */
public final class HoverOverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Passed to ThemeUtils.isLightMode to choose between the light and dark hover colour.
     */
    private int colorMode = 0;
    private int color;
    private float cornerRadius;
    /**
     * Index of the hovered item, or -1 when nothing is hovered.
     */
    private int selectedIndex = -1;
    /**
     * Index of the selected item; no hover highlight is shown over it.
     */
    private int currentSelectedIndex = -1;
    private int overlayHeight = 0;
    private List<View> itemList;
    private boolean animating = false;

    public HoverOverlayView(Context context) {
        this(context, null);
    }

    public HoverOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoverOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    private void initStyle() {
        // Keeps accessibility services from reporting this view.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        boolean isLightMode = ThemeUtils.isLightMode(getContext(), colorMode);
        int colorResId = isLightMode ? R.color.miuix_navigator_item_hover_light : R.color.miuix_navigator_item_hover_dark;
        color = ContextCompat.getColor(getContext(), colorResId);
        // Default radius of 25dp, replaceable through setCornerRadius.
        cornerRadius = DimenUtils.dpToPx(getContext(), 25f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // Starts hidden until selectIndex finds a usable item.
        setVisibility(View.INVISIBLE);
    }

    /**
     * Set the hovered item index. The overlay will be positioned over that item.
     *
     * @param index index of the hovered item, or a negative value to hide the overlay
     */
    public void selectIndex(int index) {
        if (index == selectedIndex) return;
        // The index is recorded before any of the hide checks below. That way setAnimating(false)
        // can later show the overlay for it even if it is hidden now.
        selectedIndex = index;
        
        // During animation, always hide hover overlay
        if (animating) {
            setVisibility(View.INVISIBLE);
            return;
        }
        
        // Hide for an invalid index or when hovering over the current selected item
        if (index < 0 || index == currentSelectedIndex || itemList == null || index >= itemList.size()) {
            setVisibility(View.INVISIBLE);
            return;
        }
        
        View item = itemList.get(index);
        if (item == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        
        showAt(item, index);
    }

    private void showAt(View item, int index) {
        // The translation is added so the overlay follows an item that is offset by translation.
        // The cast truncates, so left 100 with translationX 12.7 gives 112.
        int left = item.getLeft() + (int) item.getTranslationX();
        int right = item.getRight() + (int) item.getTranslationX();
        if (right - left <= 0) {
            // Layout not ready yet, post to retry
            post(() -> {
                // Each retry checks again that no animation started and that the hovered index is
                // unchanged. If the width is still zero, the retry posts itself again.
                if (!animating && index == selectedIndex) showAt(item, index);
            });
            return;
        }
        // Moves this view's frame directly instead of going through layout params.
        setLeft(left);
        setRight(right);
        setVisibility(View.VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() != View.VISIBLE) return;
        // Spans the whole view in local coordinates, so the width comes from showAt and the height
        // from layout.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        // When animation ends, update position to match the hovered item
        if (!animating && selectedIndex >= 0 && selectedIndex != currentSelectedIndex
                && itemList != null && selectedIndex < itemList.size()) {
            View item = itemList.get(selectedIndex);
            if (item != null) {
                showAt(item, selectedIndex);
            }
        }
    }

    /**
     * Re-resolves the colour on every call, even when the mode is unchanged.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        boolean isLightMode = ThemeUtils.isLightMode(getContext(), this.colorMode);
        int colorResId = isLightMode ? R.color.miuix_navigator_item_hover_light : R.color.miuix_navigator_item_hover_dark;
        color = ContextCompat.getColor(getContext(), colorResId);
        paint.setColor(color);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        // No invalidate here, so the new radius appears on the next draw.
        this.cornerRadius = radius;
    }

    public void setCurrentSelectedIndex(int index) {
        currentSelectedIndex = index;
        // If target matches current selection, hide hover
        if (selectedIndex == index) {
            // Clearing the hover to -1 means hovering the same item later is not swallowed by the
            // equal-index early return in selectIndex.
            selectedIndex = -1;
            setVisibility(View.INVISIBLE);
        }
    }

    public void setItemList(List<View> itemList) {
        // Indices passed to selectIndex refer to positions in this list.
        this.itemList = itemList;
    }

    public void setOverlayHeight(int height) {
        this.overlayHeight = height;
    }
}
