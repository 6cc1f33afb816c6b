/*
 * Adds a single selected row index, starting at 0, on top of PlayableSongAdapter.
 */
package com.xiaomi.mico.common.recyclerview.adapter;

public abstract class SelectableAdapter extends PlayableSongAdapter {
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedIndex) {
        // Repaints both the old and the new row so the highlight moves; passing the same index
        // does nothing.
        if (selectedIndex != this.selectedPosition) {
            int lastSelected = this.selectedPosition;
            this.selectedPosition = selectedIndex;
            this.notifyItemChanged(lastSelected);
            this.notifyItemChanged(selectedIndex);
        }

    }
}
