/*
 * Supplies custom views with attribute arrays and index constants for reading their XML
 * attributes. Each int array lists attribute ids, and each View_attr constant is that attribute's
 * position in its view's array. A view passes the array to obtainStyledAttributes and reads the
 * returned TypedArray at those indexes, so reordering an array without renumbering its indexes
 * reads the wrong attribute.
 */
package com.xiaomi.mico;

public final class R$styleable {
    public static final int MaxHeightRecyclerView_maxHeight = 0;
    public static final int SideBar_scaleItemCount = 0;
    /**
     * SideBar_scaleSize is 1, so it selects 2130970467, the second entry of SideBar.
     */
    public static final int SideBar_scaleSize = 1;
    public static final int SideBar_scaleWidth = 2;
    public static final int SwitchTabView_selectedBackground = 0;
    public static final int SwitchTabView_selectedTextColor = 1;
    public static final int SwitchTabView_tab1Text = 2;
    public static final int SwitchTabView_tab2Text = 3;
    public static final int SwitchTabView_tabBackgroundColor = 4;
    public static final int SwitchTabView_tabHeight = 5;
    public static final int SwitchTabView_unSelectedTextColor = 6;
    public static final int VerticalProgress_vp_max = 0;
    public static final int VerticalProgress_vp_min = 1;
    public static final int WifiDeviceItemView_wdiCornerRadius = 0;
    public static final int WifiDeviceItemView_wdiLeftIcon = 1;
    public static final int WifiDeviceItemView_wdiPosition = 2;
    public static final int WifiDeviceItemView_wdiShowArrow = 3;
    public static final int WifiDeviceItemView_wdiTitle = 4;
    public static final int[] MaxHeightRecyclerView = {2130969946};
    public static final int[] SideBar = {2130970466, 2130970467, 2130970468};
    /**
     * The seven entries run in ascending order and match indexes 0 through 6, from
     * selectedBackground to unSelectedTextColor.
     */
    public static final int[] SwitchTabView = {2130970514, 2130970516, 2130970854, 2130970855, 2130970857, 2130970861, 2130971256};
    public static final int[] VerticalProgress = {2130971283, 2130971284};
    public static final int[] WifiDeviceItemView = {2130971292, 2130971293, 2130971294, 2130971295, 2130971296};
}
