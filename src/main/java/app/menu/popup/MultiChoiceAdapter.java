/*
 * Adapter for a submenu popup whose row 0 is a head entry and whose choices start at row 2; row 1
 * is never treated as a choice. handleItemClick fetches the group's Boolean array from the
 * checkedStates map, keyed by the head entry's id. With multiSelect it toggles the clicked choice;
 * otherwise it makes the clicked choice the only one checked. Both paths store the array back, may
 * rewrite the head's title and refresh the list.
 */
package app.menu.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import app.resources3.ViewIds;

import miuix.appcompat.internal.view.menu.f_2;
import miuix.appcompat.view.menu.HyperMenuContract;

public class MultiChoiceAdapter extends HyperMenuAdapter {

    /**
     * Raw map from group id to a Boolean[] whose index 0 matches list row 2. The reference passed
     * in is stored, so writes here reach the caller's map.
     */
    private Map checkedStates;
    private View headView;

    protected MultiChoiceAdapter(LayoutInflater inflater, List<MenuItemEntry> items, Map checkedStates) {
        super(inflater, items);
        this.checkedStates = checkedStates;
    }

    @Override
    public View getView(int index, View recyclerView, ViewGroup viewGroup) {
        View itemView = super.getView(index, recyclerView, viewGroup);
        // Row 0 gets the head id and is kept as headView. Other rows are reset to -1 so a reused
        // view that once served as the head drops that id.
        if (index == 0) {
            itemView.setId(ViewIds.tag_secondary_popup_menu_item_head);
            headView = itemView;
        } else {
            itemView.setId(-1);
        }
        return itemView;
    }

    public void handleItemClick(int id) {
        // Two rows or fewer means the group has no choices.
        if (this.items == null || this.items.size() <= 2) {
            return;
        }
        int groupId = ((MenuItemEntry) this.items.get(0)).getId();
        Boolean[] checkedStates = (Boolean[]) this.checkedStates.get(groupId);
        if (checkedStates == null) {
            // A group with no stored state starts with one null slot per choice, and null reads as
            // unchecked.
            checkedStates = new Boolean[this.items.size() - 2];
        }
        CheckableEntry headItem = this.items.get(0) instanceof CheckableEntry ? (CheckableEntry) this.items.get(0) : null;
        if (multiSelect) {
            toggleCheckableItem(id, groupId, checkedStates, headItem);
        } else {
            selectSingleItem(id, groupId, checkedStates, headItem);
        }
    }

    private void toggleCheckableItem(int itemId, int groupId, Boolean[] checkedStates, CheckableEntry headItem) {
        for (int i = 2; i < this.items.size(); i++) {
            MenuItemEntry item = (MenuItemEntry) this.items.get(i);
            if (item instanceof CheckableEntry) {
                CheckableEntry checkableItem = (CheckableEntry) item;
                f_2 menuItem = checkableItem.getMenuItem();
                if (menuItem != null && menuItem.isCheckable() && !checkableItem.locked && checkableItem.getId() == itemId) {
                    // Row 4 maps to index 2. The length check covers a stored array shorter than
                    // the current list, and the break stops at the first match.
                    int index = i - 2;
                    if (index < checkedStates.length) {
                        boolean newCheckedState = !Boolean.TRUE.equals(checkedStates[index]);
                        checkedStates[index] = newCheckedState;
                        checkableItem.checkableType = newCheckedState ? HyperMenuContract.CheckableType.CHECKED : HyperMenuContract.CheckableType.NOT_CHECKED;
                        menuItem.setChecked(newCheckedState);
                        break;
                    }
                }
            }
        }
        if (headItem != null && headItem.titleUpdatable && this.items.size() >= 2) {
            // The head title becomes the checked titles joined with 、, or null when none are
            // checked.
            updateItemTitle(headItem, MenuUtils.joinCheckedTitles(this.items.subList(2, this.items.size()), checkedStates));
        }
        this.checkedStates.put(groupId, checkedStates);
        notifyDataSetChanged();
    }

    private void selectSingleItem(int itemId, int groupId, Boolean[] checkedStates, CheckableEntry headItem) {
        for (int i = 0; i < this.items.size(); i++) {
            MenuItemEntry item = (MenuItemEntry) this.items.get(i);
            if (item instanceof CheckableEntry) {
                CheckableEntry checkableItem = (CheckableEntry) item;
                f_2 menuItem = checkableItem.getMenuItem();
                // The i >= 2 test leaves rows 0 and 1 unchanged even though the loop visits them.
                if (menuItem != null && menuItem.isCheckable() && !checkableItem.locked && i >= 2) {
                    boolean isChecked = checkableItem.getId() == itemId;
                    checkedStates[i - 2] = isChecked;
                    checkableItem.checkableType = isChecked ? HyperMenuContract.CheckableType.CHECKED : HyperMenuContract.CheckableType.NOT_CHECKED;
                    menuItem.setChecked(checkableItem.isChecked());
                    // The head takes the title of the clicked choice. If no choice matches itemId,
                    // every unlocked choice ends unchecked and the head title is left alone.
                    if (isChecked && headItem != null && headItem.titleUpdatable) {
                        updateItemTitle(headItem, menuItem.getTitle());
                    }
                }
            }
        }
        this.checkedStates.put(groupId, checkedStates);
        notifyDataSetChanged();
    }

    private void updateItemTitle(CheckableEntry item, CharSequence title) {
        if (item != null) {
            // The entry's own title is set first, then the same text is passed to the menu item's
            // B.
            item.setTitle(title);
            f_2 menuItem = item.getMenuItem();
            if (menuItem != null) {
                menuItem.B(title);
            }
        }
    }

    public View getHeadView() {
        return headView;
    }
}
