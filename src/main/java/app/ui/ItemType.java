/*
 * Lets a list item report whether it is editable and its integer item type.
 */
package app.ui;

public interface ItemType {

    boolean isEditable();

    int getItemType();

}
