/*
 * Holds a copy of a list together with a count and a flag. Equality and hashing use the items and
 * the flag but not the count.
 */
package app.codec;

import java.util.ArrayList;
import java.util.List;

final class ListSnapshot {
  private final List items;
  private final int count;
  private final boolean flag;

  ListSnapshot(List items, int count, boolean flag) {
    // Copying keeps later changes to the caller's list out of the snapshot.
    this.items = new ArrayList(items);
    this.count = count;
    this.flag = flag;
  }
  List getItems() {
    return items;
  }

  int getCount() {
    return count;
  }

  /**
   * Compares the items alone, ignoring the flag that equals also checks.
   */
  boolean matches(List otherItems) {
    return items.equals(otherItems);
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof ListSnapshot)) return false;

    ListSnapshot that = (ListSnapshot) o;
    return this.items.equals(that.getItems()) &&
            this.flag == that.flag;
  }

  @Override public int hashCode() {
    return items.hashCode() ^ ((Boolean)flag).hashCode();
  }

  @Override public String toString() {
    return "{ " + items + " }";
  }
}
