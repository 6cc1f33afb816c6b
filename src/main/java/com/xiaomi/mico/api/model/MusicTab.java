/*
 * Models the music tab lists: MusicTab keeps two Tab lists, rawTabList and tabList. Each Tab
 * reports a display item type, clones shallowly, sorts by its recorded raw-list position and
 * equals another Tab by name alone.
 */
package com.xiaomi.mico.api.model;

import Fb.TabItem;

import java.util.ArrayList;

public class MusicTab {

    public ArrayList<Tab> rawTabList;
    public ArrayList<Tab> tabList;

    public static class Tab implements TabItem, Cloneable, Comparable {


        public static final int TAB_TYPE_COMMON = 0;

        public String name;
        public int editable;
        public int type;
        public boolean isFromAllTabs;
        public String desc;

        /**
         * Starts at -2; compareTo orders tabs by this value.
         */
        public int positionInRawTabList = -2;

        @Override
        public boolean isEditable() {
            return editable == 1;
        }

        @Override
        public int getItemType() {
            // isFromAllTabs outranks editability: such a tab is type 5 even with editable == 1.
            // Otherwise editable 1 gives 2 and any other value gives 3.
            if (isFromAllTabs) {
                return 5;
            }
            if (isEditable()) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public Tab clone() {
            try {
                return (Tab) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int compareTo(Object o) {
            if (!(o instanceof Tab)) return 0;
            // Equal positions give 0; for example 3 vs 5 gives -1
            // and 5 vs 3 gives 1.
            return Integer.compare(positionInRawTabList, ((Tab) o).positionInRawTabList);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                Tab tab = (Tab) o;
                return name.equals(tab.name);
            }
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }
    }
}
