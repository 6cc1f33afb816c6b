package Fb;

/**
 * A tab of the music tab lists: whether the user may move or remove it, and the row type it shows
 * as in the tab editor.
 */
public interface TabItem {

    boolean isEditable();

    int getItemType();
}
