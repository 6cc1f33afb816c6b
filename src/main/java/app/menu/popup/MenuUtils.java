/*
 * Static helpers for popup menus. They set a submenu parent's visibility from its children and
 * track which checkable entries are selected. They also build header text from checked titles.
 * updateSubMenuVisibility sets each parent's visibility with hasVisibleSubItem, then calls the
 * menu's b0 only when hasMenuChanged finds that the list from C differs from the items visible
 * now. The checked-state helpers read a Boolean array indexed in step with a list of entries, up
 * to the shorter of the two; a null state counts as unchecked.
 */
package app.menu.popup;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miuix.appcompat.internal.view.menu.d_2;
import miuix.appcompat.internal.view.menu.f_2;
import miuix.appcompat.view.menu.HyperMenuContract;

public abstract class MenuUtils {

    /**
     * Entries without a title are skipped. The separator goes before every title but the first, so
     * titles A, B and C become A、B、C.
     */
    private static void appendTitle(StringBuilder sb, MenuItemEntry menuItemEntry) {
        if (menuItemEntry == null || menuItemEntry.getMenuItem() == null || menuItemEntry.getMenuItem().getTitle() == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append("、");
        }
        sb.append(menuItemEntry.getMenuItem().getTitle());
    }

    public static void updateSubMenuVisibility(d_2 menu) {
        if (menu == null || menu.size() == 0) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            // The old visibility is read first so setVisible runs only on a real mismatch. A
            // visible parent whose children are all hidden gets hidden, and a hidden parent with
            // one visible child gets shown.
            boolean withSubMenu = menuItem.isVisible();
            if (!menuItem.hasSubMenu()) {
                continue;
            }

            boolean hasVisibleSubItem = hasVisibleSubItem(menuItem.getSubMenu());
            if (withSubMenu != hasVisibleSubItem) {
                menuItem.setVisible(hasVisibleSubItem);
            }
        }
        // This runs after the loop so the comparison sees the visibility just changed; b0 is
        // skipped when nothing differs.
        if (hasMenuChanged(menu)) {
            menu.b0();
        }
    }

    public static CharSequence getFirstCheckedTitle(List<MenuItemEntry> items, Boolean[] checkedStates) {
        if (items == null || checkedStates == null) {
            return null;
        }
        // Bounding by the shorter length keeps a short state array from throwing when there are
        // more items than states. The result is the title of the first checked entry that has a
        // menu item, or null.
        int minLength = Math.min(items.size(), checkedStates.length);
        for (int i = 0; i < minLength; i++) {
            if (!Boolean.TRUE.equals(checkedStates[i])) {
                continue;
            }
            MenuItemEntry entry = items.get(i);
            if (entry != null && entry.getMenuItem() != null) {
                return entry.getMenuItem().getTitle();
            }
        }
        return null;
    }

    public static int updateCheckedItems(ArrayList<MenuItemEntry> subList, Map<Integer, Boolean> checkedMap, int itemId, boolean multiChoice) {
        // The entry whose id equals itemId becomes checked and every other checkable, unlocked
        // entry becomes unchecked; lockedChecked entries keep their state. The result is the list
        // index of the match, or -1, and the index is kept even when that entry's menu item is
        // null. With multiChoice, checkedMap gets one pair per visited menu item id, true only for
        // itemId.
        int index = -1;
        for (int i = 0; i < subList.size(); i++) {
            if (!(subList.get(i) instanceof CheckableEntry)) {
                continue;
            }
            CheckableEntry checkableEntry = (CheckableEntry) subList.get(i);
            f_2 menuItem = checkableEntry.getMenuItem();
            if (checkableEntry.getId() == itemId) {
                index = i;
            }
            if (menuItem == null) {
                continue;
            }
            if (menuItem.isCheckable() && !checkableEntry.lockedChecked) {
                checkableEntry.checkableType = checkableEntry.getId() == itemId ? HyperMenuContract.CheckableType.CHECKED : HyperMenuContract.CheckableType.NOT_CHECKED;
                menuItem.setChecked(checkableEntry.isChecked());
            }
            if (multiChoice) {
                checkedMap.put(menuItem.getItemId(), menuItem.getItemId() == itemId);
            }
        }
        return index;
    }

    public static CharSequence joinCheckedTitles(List<MenuItemEntry> items, Boolean[] checkedStates) {
        if (items == null || checkedStates == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int minLength = Math.min(items.size(), checkedStates.length);
        for (int i = 0; i < minLength; i++) {
            if (!Boolean.TRUE.equals(checkedStates[i])) {
                continue;
            }
            MenuItemEntry entry = items.get(i);
            appendTitle(sb, entry);
        }
        // An empty builder gives null rather than an empty string, so callers can tell that
        // nothing was checked.
        if (sb.length() > 0) {
            return sb.toString();
        }
        return null;
    }

    public static boolean isCondensedTitleWrapped(f_2 menuItem) {
        if (menuItem == null || menuItem.getTitle() == null) {
            return false;
        }
        // This matches only when the condensed title is exactly the title wrapped in # and !; a
        // title Sort needs the condensed title #Sort!.
        return TextUtils.equals(menuItem.getTitleCondensed(), "#" + menuItem.getTitle() + "!");
    }

    public static boolean hasVisibleItem(List<MenuItemEntry> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (MenuItemEntry item : items) {
            // Entries themselves must be non-null; an entry without a menu item counts as hidden.
            f_2 menuItem = item.getMenuItem();
            if (menuItem != null && menuItem.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public static void setCheckedIfChanged(f_2 menuItem, boolean checked) {
        // setChecked is skipped when the state already matches.
        if (menuItem != null && menuItem.isChecked() != checked) {
            menuItem.setChecked(checked);
        }
    }

    public static boolean hasVisibleSubItem(SubMenu subMenu) {
        if (subMenu == null || subMenu.size() == 0) {
            return false;
        }

        for (int i = 0; i < subMenu.size(); i++) {
            MenuItem menuItem = subMenu.getItem(i);
            if (menuItem != null && menuItem.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public static void fillCheckedMap(Map<Integer, Boolean> checkedMap, int itemId, int groupId, int remainingItemCount) {
        // Ids from itemId - groupId to itemId + remainingItemCount - groupId - 1 are written, and
        // only itemId maps to true. With itemId 12, groupId 2 and remainingItemCount 4, ids 10 to
        // 13 are written and only 12 is true. A count of zero or less writes nothing.
        int minId = itemId - groupId;
        int maxId = itemId + remainingItemCount - groupId - 1;
        // The currentId >= minId test ends the loop if currentId wraps past Integer.MAX_VALUE.
        for (int currentId = minId; currentId >= minId && currentId <= maxId; currentId++) {
            checkedMap.put(currentId, currentId == minId + groupId);
        }
    }

    // true when the menu's cached visible items no longer match the items that are visible now
    public static boolean hasMenuChanged(d_2 menu) {
        if (menu == null || menu.size() == 0) {
            return false;
        }
        ArrayList<f_2> currentVisibleItems = menu.C();
        ArrayList<f_2> realVisibleItems = new ArrayList<>();
        collectVisibleItems(menu, realVisibleItems);
        // An empty or null list from C counts as changed only when some item is visible now.
        if (currentVisibleItems == null || currentVisibleItems.isEmpty()) {
            return !realVisibleItems.isEmpty();
        }
        if (currentVisibleItems.size() != realVisibleItems.size()) {
            return true;
        }
        // Order is ignored: equal sizes, with every live visible item found in C's list, count as
        // unchanged.
        return hasItemMissingFrom(realVisibleItems, currentVisibleItems);
    }

    private static void collectVisibleItems(d_2 menu, ArrayList<f_2> destination) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Only f_2 instances are collected, so visible items of other MenuItem types are left
            // out of the comparison.
            if (item.isVisible() && item instanceof f_2) {
                destination.add((f_2) item);
            }
        }
    }

    private static boolean hasItemMissingFrom(ArrayList<f_2> source, ArrayList<f_2> reference) {
        for (int i = 0; i < source.size(); i++) {
            if (!reference.contains(source.get(i))) {
                return true;
            }
        }
        return false;
    }

}
