/*
 * Stand-in for the maker's UI library (miuix) contract of a preference row inside a group: where
 * it stands in the group and whether the group is drawn as a card. No served package provides it.
 */
package miuix.preference;

public interface GroupItemPreference {
    int getGroupItemType();

    boolean isCardEnabled();
}
