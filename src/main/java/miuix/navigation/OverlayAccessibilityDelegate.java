/*
 * Makes the selection overlay announce itself as the selected navigation item. It copies the
 * content description of the item at overlay.currentIndex, or falls back to the first non-empty
 * text in that item's subtree. The node is marked selected, clickable and long-clickable. An
 * accessibility click plays a brief press animation and reports the current index to the overlay's
 * drag listener.
 */
package miuix.navigation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility delegate for OverlayView.
 * Reports the overlay as selected with clickable and longClickable states.
 */
class OverlayAccessibilityDelegate extends View.AccessibilityDelegate {

    final OverlayView overlay;

    OverlayAccessibilityDelegate(OverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Set content description based on currently selected item
        if (overlay.itemList != null && overlay.currentIndex >= 0 && overlay.currentIndex < overlay.itemList.size()) {
            View selectedItem = (View) overlay.itemList.get(overlay.currentIndex);
            if (selectedItem != null) {
                CharSequence contentDescription = selectedItem.getContentDescription();
                // The fallback search runs only for ViewGroup items, so a bare TextView item
                // without a description leaves the node description unset.
                if (contentDescription == null && selectedItem instanceof ViewGroup) {
                    contentDescription = OverlayView.findText(selectedItem);
                }
                if (contentDescription != null) {
                    info.setContentDescription(contentDescription);
                }
            }
        }
        // The overlay is the effective selected item
        info.setSelected(true);
        info.setClickable(true);
        info.setLongClickable(true);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            overlay.animatePress(true);
            // The press is released 150 ms later on the overlay's message queue, so the scale-down
            // and scale-up are both visible.
            overlay.postDelayed(() -> overlay.animatePress(false), 150L);
            if (overlay.dragListener != null) {
                // Reports the index already under the overlay, meaning the current item is
                // selected again.
                overlay.dragListener.onItemSelected(overlay.currentIndex);
            }
            return true;
        }
        // Other actions, including long click, fall through to the default handling.
        return super.performAccessibilityAction(host, action, args);
    }
}
