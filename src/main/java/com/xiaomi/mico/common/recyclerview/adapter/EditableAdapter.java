/*
 * Adds multi-select editing to a song list. Selection is a list of adapter positions. A long
 * press, with editing enabled and data present, preselects the pressed row and starts editing
 * through the EditorController. While editing, each bind shows the row's checkbox and routes
 * clicks to a toggle that updates the editor bar's selected and total counts. SelectableEditor
 * callbacks (edit start and end, select all, clear) adjust the selection and rebind all rows,
 * which swaps the checkbox and listeners back and forth.
 */
package com.xiaomi.mico.common.recyclerview.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.xiaomi.mico.common.editorbar.ActionMenu;
import com.xiaomi.mico.common.editorbar.EditorController;
import com.xiaomi.mico.common.editorbar.SelectableEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides ability for adapter to make its item checkable.
 */
public abstract class EditableAdapter extends PlayableSongAdapter implements SelectableEditor {

    private EditorController editorBar;
    /**
     * Holds boxed adapter positions, not items, so each entry means whatever row currently sits at
     * that position.
     */
    private List selectedPositions;

    public EditableAdapter(final EditorController editorController, final ActionMenu.ActionMenuListener actionMenuListener) {
        editorBar = editorController;
        selectedPositions = new ArrayList();
        // Without an action-menu listener no long-click listener is set, so a long press cannot
        // start editing.
        if (actionMenuListener == null) {
            return;
        }

        longClickListener = new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, int position) {
                // Editing starts only with at least one item; the pressed item is pre-selected.
                if (editorController.isEnabled() && getDataCount() > 0) {
                    // A negative position starts editing with nothing preselected.
                    if (position >= 0) {
                        selectedPositions.add(position);
                    }
                    editorController.startEditing(actionMenuListener);
                }
            }
        };
    }

    /**
     * Pushes the selected and total counts to the bar, e.g. 3 of 20.
     */
    private void updateEditorBar() {
        editorBar.updateState(getSelectedCount(), getTotalCount());
    }

    @Override
    public void append(List list) {
        super.append(list);
        // Appending changes the total count, so the bar is refreshed, but only while editing.
        if (editorBar.isEditing()) {
            updateEditorBar();
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        super.bindItem(holder, position);
        ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
        // Checkbox visibility and state are reapplied on every bind, because holders are recycled
        // between rows.
        itemViewHolder.setCheckMode(editorBar.isEditing(), selectedPositions.contains(position));
        if (editorBar.isEditing()) {
            // While editing, a row click toggles its selection instead of reaching the item click
            // listener, and the null argument removes long click.
            itemViewHolder.bindListeners(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder holder, int position) {
                    CompoundButton checkBoxView = ((ItemViewHolder) holder).checkBox;
                    if (selectedPositions.contains(position)) {
                        // The Integer cast makes this remove(Object), which drops the value; for a
                        // selection of [5, 2], remove(2) as an int index would throw.
                        selectedPositions.remove((Integer) position);
                        checkBoxView.setChecked(false);
                    } else {
                        selectedPositions.add(position);
                        checkBoxView.setChecked(true);
                    }
                    updateEditorBar();
                }
            }, null);
        } else {
            // Outside editing, rows get the adapter's normal listeners back, replacing the toggle
            // handler.
            itemViewHolder.bindListeners(super.itemClickListener, super.longClickListener);
        }
    }

    /**
     * Returns a new copy of the selected positions, or the immutable Collections.EMPTY_LIST when
     * nothing is selected, so callers must not add to the result.
     */
    public List getSelectedItems() {
        List items;
        if (selectedPositions == null || selectedPositions.isEmpty()) {
            items = Collections.EMPTY_LIST;
        } else {
            items = new ArrayList(selectedPositions.size());
            items.addAll(selectedPositions);
        }
        return items;
    }

    /**
     * Expects positions, such as from getSelectedItems. Every position is mapped to its item
     * before anything is removed, so earlier removals cannot shift later lookups; removeAll then
     * drops each element equal to a collected item.
     */
    public void removeItems(List items) {
        List wrappers = new ArrayList(items.size());
        for (Integer item : (List<Integer>) items) {
            wrappers.add(getItem(item));
        }
        dataList.removeAll(wrappers);
        if (sourceList != null) {
            sourceList.removeAll(wrappers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getTotalCount() {
        return getDataCount();
    }

    @Override
    public int getSelectedCount() {
        return selectedPositions.size();
    }

    @Override
    public void clearSelection() {
        // The selection is emptied and the bar updated before the rebind unchecks every row.
        selectedPositions.clear();
        updateEditorBar();
        notifyDataSetChanged();
    }

    @Override
    public void onEditStart() {
        // Rebinding every row makes bindItem show the checkboxes and install the toggle listener.
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        // Every position except full-span ones is selected; e.g. 10 rows where only position 0 is
        // full-span select positions 1 to 9.
        selectedPositions.clear();
        for (int i = 0; i < getItemCount(); i++) {
            if (!isFullSpanItem(i)) {
                selectedPositions.add(i);
            }
        }

        updateEditorBar();
        notifyDataSetChanged();
    }

    @Override
    public void onEditEnd() {
        // Drops the selection without updating the bar; the rebind hides the checkboxes and
        // restores the normal listeners.
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Row holder with a required checkbox bound by ButterKnife; the click listener given to the
     * constructor is replaced by bindListeners on every bind.
     */
    public static abstract class ItemViewHolder extends BaseViewHolder {

        @BindView(0x7f0a0402)
        CheckBox checkBox;

        public ItemViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
        }

        protected void setCheckMode(boolean editMode, boolean srcSelected) {
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(srcSelected);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        void bindListeners(OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            setClickListener(clickListener);
            setLongClickListener(longClickListener);
        }
    }

}
