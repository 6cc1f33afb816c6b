/*
 * Holds compile-time int constants for styles, each a public static final field of an abstract
 * class with no other members. Like any constant expression, each value is copied into referencing
 * classes at compile time.
 */
package app.res;

/** Style 资源ID常量 */
public abstract class StyleIds {

    public static final int DialogThemeMiuix_Combination = 0x7f1401a7;

    public static final int DialogThemeMiuix_Combination_Warning = 0x7f1401a8;

    public static final int BottomDialogTheme = 0x7f140182;

    public static final int FullScreenDialogStyle = 0x7f1401c4;

    public static final int CombinationConfigOption = 0x7f140192;

    public static final int ConfigAdjustOption = 0x7f140195;

    /**
     * Five ShapeAppearanceOverlay constants take consecutive values 0x7f140395 to 0x7f140399, and
     * the two ConfigCheck ones are separate stereo and surround fields.
     */
    public static final int ShapeAppearanceOverlay_Combination_ConfigCheck_Stereo = 0x7f140395;

    public static final int ShapeAppearanceOverlay_Combination_ConfigCheck_Surround = 0x7f140396;

    public static final int ShapeAppearanceOverlay_Combination_Image = 0x7f140397;

    public static final int ShapeAppearanceOverlay_Combination_PositionGuide = 0x7f140398;

    public static final int ShapeAppearanceOverlay_Combination_ScanFailed = 0x7f140399;

    /**
     * The destructive and negative button constants follow the two dialog theme values at
     * 0x7f1401a9 and 0x7f1401aa.
     */
    public static final int DialogThemeMiuixCombinationDestructiveButton = 0x7f1401a9;

    public static final int DialogThemeMiuixCombinationNegativeButton = 0x7f1401aa;

    public static final int Widget_BottomSheetDialog_Combination = 0x7f140602;

}
