/*
 * Declares a callback reporting that the item with the given id became selected or unselected.
 */
package app.playlist;

public interface SelectionListener {
   void notifySelectionChanged(String id, boolean selected);
}
