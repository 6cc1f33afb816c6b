/*
 * Declares a lookup that returns the untyped item at a given position.
 */
package app.flow.adapter;

public interface ItemProvider {
   Object getItem(int position);
}
