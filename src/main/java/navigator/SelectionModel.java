package navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the bottom navigator, up to a maximum count, and which one is selected. Before any
 * selection the initial index applies.
 */
public class SelectionModel {
    private final int maxItems;
    private final List<Object> items = new ArrayList<>();
    private int selectedIndex = -1;
    private int initialSelectedIndex = 0;

    public SelectionModel(int maxItems) {
        this.maxItems = maxItems;
    }

    /** Refuses the item once the maximum is reached. */
    public boolean add(Object item) {
        if (items.size() >= maxItems) {
            return false;
        }
        items.add(item);
        return true;
    }

    public void clear() {
        items.clear();
        selectedIndex = -1;
    }

    public List<Object> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getInitialSelectedIndex() {
        return initialSelectedIndex;
    }

    public void setInitialSelectedIndex(int index) {
        initialSelectedIndex = index;
    }

    /** Returns whether the selection changed; an index outside the items changes nothing. */
    public boolean select(int index) {
        if (index < 0 || index >= items.size() || index == selectedIndex) {
            return false;
        }
        selectedIndex = index;
        return true;
    }

    /**
     * Selects the current item again, or the initial one when none is selected yet (the first item
     * if the initial index is out of range). Returns the selected index, or -1 without items.
     */
    public int selectInitialItem() {
        if (items.isEmpty()) {
            selectedIndex = -1;
            return -1;
        }
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            selectedIndex = initialSelectedIndex >= 0 && initialSelectedIndex < items.size() ? initialSelectedIndex : 0;
        }
        return selectedIndex;
    }
}
