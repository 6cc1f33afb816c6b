package section;

import java.util.List;

import menu.BaseMainMenu;

/**
 * One titled group of a device's menu entries, as the device menu lists them.
 */
public class MenuSection {
    private final int title;
    private final List<BaseMainMenu> menus;

    /** title is a string resource. */
    public MenuSection(int title, List<BaseMainMenu> menus) {
        this.title = title;
        this.menus = menus;
    }

    public int getTitle() {
        return title;
    }

    public List<BaseMainMenu> getMenus() {
        return menus;
    }
}
