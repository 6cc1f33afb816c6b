/*
 * Int constants named for button styles in the Base, Default, Mini and Small families, plus a
 * bottom sheet dialog style; callers get the values inlined at compile time.
 */
package com.xiaomi.mico.widget;

public abstract class StyleResources {

    public static final int BaseButton = 2132017533;

    /**
     * Each family name is followed by the next three values for its _Destructive, _Primary and
     * _Secondary variants. For example, DefaultButton is 2132017565 and its variants are
     * 2132017566 to 2132017568.
     */
    public static final int DefaultButton = 2132017565;

    public static final int DefaultButton_Destructive = 2132017566;

    public static final int DefaultButton_Primary = 2132017567;

    public static final int DefaultButton_Secondary = 2132017568;

    public static final int MiniButton = 2132017661;

    public static final int MiniButton_Destructive = 2132017662;

    public static final int MiniButton_Primary = 2132017663;

    public static final int MiniButton_Secondary = 2132017664;

    public static final int SmallButton = 2132018094;

    public static final int SmallButton_Destructive = 2132018095;

    public static final int SmallButton_Primary = 2132018096;

    public static final int SmallButton_Secondary = 2132018097;

    public static final int Widget_BottomSheetDialog = 2132019209;
}
