/*
 * Holds fifty-one shared gradient presets, each a GradientStyle built once in the static
 * initializer when the class is first initialized. Each preset comes from a new GradientBuilder
 * that wraps one fresh GradientStyle, fills its primary color and mode arrays and, for twelve
 * presets, its secondary arrays, then hands back that same object from build. A layer is a color
 * literal paired by index with the int value of a BlendModeToken, so colors[i] is read with
 * blendModes[i]; every preset here passes arrays of equal length, one to three entries long. The
 * builder leaves positions and secondaryPositions null, and presets without a secondary call keep
 * null secondary arrays. Presets and their arrays are shared by reference, so writing to one
 * changes it for every reader.
 */
package app.style;

import miuix.theme.token.BlendModeToken;

/**
 * The type Gradient style.
 */
public class GradientStyle {
    /**
     * The Gradient preset 1.
     */
    public static GradientStyle gradientPreset01;
    /**
     * The Gradient preset 2.
     */
    public static GradientStyle gradientPreset02;
    /**
     * The Gradient preset 3.
     */
    public static GradientStyle gradientPreset03;
    /**
     * The Gradient preset 4.
     */
    public static GradientStyle gradientPreset04;
    /**
     * The Gradient preset 5.
     */
    public static GradientStyle gradientPreset05;
    /**
     * The Gradient preset 6.
     */
    public static GradientStyle gradientPreset06;
    /**
     * The Gradient preset 7.
     */
    public static GradientStyle gradientPreset07;
    /**
     * The Gradient preset 8.
     */
    public static GradientStyle gradientPreset08;
    /**
     * The Gradient preset 9.
     */
    public static GradientStyle gradientPreset09;
    /**
     * The Gradient preset 10.
     */
    public static GradientStyle gradientPreset10;
    /**
     * The Gradient preset 11.
     */
    public static GradientStyle gradientPreset11;
    /**
     * The Gradient preset 12.
     */
    public static GradientStyle gradientPreset12;
    /**
     * The Gradient preset 13.
     */
    public static GradientStyle gradientPreset13;
    /**
     * The Gradient preset 14.
     */
    public static GradientStyle gradientPreset14;
    /**
     * The Gradient preset 15.
     */
    public static GradientStyle gradientPreset15;
    /**
     * The Gradient preset 16.
     */
    public static GradientStyle gradientPreset16;
    /**
     * The Gradient preset 17.
     */
    public static GradientStyle gradientPreset17;
    /**
     * The Gradient preset 18.
     */
    public static GradientStyle gradientPreset18;
    /**
     * The Gradient preset 19.
     */
    public static GradientStyle gradientPreset19;
    /**
     * The Gradient preset 20.
     */
    public static GradientStyle gradientPreset20;
    /**
     * The Gradient preset 21.
     */
    public static GradientStyle gradientPreset21;
    /**
     * The Gradient preset 22.
     */
    public static GradientStyle gradientPreset22;
    /**
     * The Gradient preset 23.
     */
    public static GradientStyle gradientPreset23;
    /**
     * The Gradient preset 24.
     */
    public static GradientStyle gradientPreset24;
    /**
     * The Gradient preset 25.
     */
    public static GradientStyle gradientPreset25;
    /**
     * The Gradient preset 26.
     */
    public static GradientStyle gradientPreset26;
    /**
     * The Gradient preset 27.
     */
    public static GradientStyle gradientPreset27;
    /**
     * The Gradient preset 28.
     */
    public static GradientStyle gradientPreset28;
    /**
     * The Gradient preset 29.
     */
    public static GradientStyle gradientPreset29;
    /**
     * The Gradient preset 30.
     */
    public static GradientStyle gradientPreset30;
    /**
     * The Gradient preset 31.
     */
    public static GradientStyle gradientPreset31;
    /**
     * The Gradient preset 32.
     */
    public static GradientStyle gradientPreset32;
    /**
     * The Gradient preset 33.
     */
    public static GradientStyle gradientPreset33;
    /**
     * The Gradient preset 34.
     */
    public static GradientStyle gradientPreset34;
    /**
     * The Gradient preset 35.
     */
    public static GradientStyle gradientPreset35;
    /**
     * The Gradient preset 36.
     */
    public static GradientStyle gradientPreset36;
    /**
     * The Gradient preset 37.
     */
    public static GradientStyle gradientPreset37;
    /**
     * The Gradient preset 38.
     */
    public static GradientStyle gradientPreset38;
    /**
     * The Gradient preset 39.
     */
    public static GradientStyle gradientPreset39;
    /**
     * The Gradient preset 40.
     */
    public static GradientStyle gradientPreset40;
    /**
     * The Gradient preset 41.
     */
    public static GradientStyle gradientPreset41;
    /**
     * The Gradient preset 42.
     */
    public static GradientStyle gradientPreset42;
    /**
     * The Gradient preset 43.
     */
    public static GradientStyle gradientPreset43;
    /**
     * The Gradient preset 44.
     */
    public static GradientStyle gradientPreset44;
    /**
     * The Gradient preset 45.
     */
    public static GradientStyle gradientPreset45;
    /**
     * The Gradient preset 46.
     */
    public static GradientStyle gradientPreset46;
    /**
     * The Gradient preset 47.
     */
    public static GradientStyle gradientPreset47;
    /**
     * The Gradient preset 48.
     */
    public static GradientStyle gradientPreset48;
    /**
     * The Gradient preset 49.
     */
    public static GradientStyle gradientPreset49;
    /**
     * The Gradient preset 50.
     */
    public static GradientStyle gradientPreset50;
    /**
     * The Gradient preset 51.
     */
    public static GradientStyle gradientPreset51;

    /**
     * The Colors.
     */
    public int[] colors;
    /**
     * The Blend modes.
     */
    public int[] blendModes;
    /**
     * The Positions.
     */
    public float[] positions;
    /**
     * The Secondary colors.
     */
    public int[] secondaryColors;
    /**
     * The Secondary blend modes.
     */
    public int[] secondaryBlendModes;
    /**
     * The Secondary positions.
     */
    public float[] secondaryPositions;

    static {
        // Presets 01 through 08 are one-layer pairs: each pair holds the same color literal and
        // differs only in whether its single mode is PLUS_DARKER or PLUS_LIGHTER; for 01 and 02
        // both colors arrays are {0x3bb1b1b1}.
        gradientPreset01 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x3bb1b1b1}, new int[]{BlendModeToken.PLUS_DARKER.value})
            .build();
        // Shares 01's color contents but not its array object, since each preset gets its own new
        // int[], so changing one preset's array leaves the other as it was.
        gradientPreset02 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x3bb1b1b1}, new int[]{BlendModeToken.PLUS_LIGHTER.value})
            .build();
        // From this pair on the lighter mode comes first: 03 is PLUS_LIGHTER and 04 is
        // PLUS_DARKER, the reverse of 01 and 02, so the mode cannot be inferred from odd or even
        // numbering.
        gradientPreset03 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x80989898}, new int[]{BlendModeToken.PLUS_LIGHTER.value})
            .build();
        gradientPreset04 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x80989898}, new int[]{BlendModeToken.PLUS_DARKER.value})
            .build();
        // 05/06 and 07/08 repeat the 03/04 pattern; across these presets the literals 0x80989898,
        // 0xb3989898 and 0xff989898 differ only in their top byte.
        gradientPreset05 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xb3989898}, new int[]{BlendModeToken.PLUS_LIGHTER.value})
            .build();
        gradientPreset06 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xb3989898}, new int[]{BlendModeToken.PLUS_DARKER.value})
            .build();
        gradientPreset07 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xff989898}, new int[]{BlendModeToken.PLUS_LIGHTER.value})
            .build();
        gradientPreset08 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xff989898}, new int[]{BlendModeToken.PLUS_DARKER.value})
            .build();
        // First two-layer preset: index 0 pairs 0xff9b9b9b with COLOR_DODGE and index 1 pairs
        // 0x0fffffff with PLUS_LIGHTER; reordering either array alone would re-pair colors and
        // modes, because nothing ties them but position.
        gradientPreset09 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xff9b9b9b, 0x0fffffff},
                new int[]{BlendModeToken.COLOR_DODGE.value, BlendModeToken.PLUS_LIGHTER.value})
            .build();
        // Three layers ending in SRC_OVER; the builder does not compare the two arrays' lengths,
        // so a mismatch here would be stored exactly as given.
        gradientPreset10 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x80666666, 0x26f1f1f1, 0x1ad1d1d1},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.COLOR_DODGE.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset11 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xc7cccccc, 0x2e525252},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset12 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x997f7f7f, 0x80fefefe},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.SOFT_LIGHT.value})
            .build();
        // First preset with a secondary set: the primary has two layers and the secondary three,
        // so the two sets may differ in length; only each color array and its own mode array line
        // up.
        gradientPreset13 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x1a666666, 0x33585858},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.PLUS_DARKER.value})
            .setSecondaryColorsAndModes(new int[]{0x29666666, 0x4d1c1c1c, 0x1a000000},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.OVERLAY.value, BlendModeToken.SRC_OVER.value})
            .build();
        // Each setter writes only its own three fields, so calling the secondary setter after the
        // primary one, as here, gives the same result as the reverse order.
        gradientPreset14 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x85a6a6a6, 0x1cffffff},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.PLUS_LIGHTER.value})
            .setSecondaryColorsAndModes(new int[]{0x99757575, 0x61c0c0c0, 0x59000000},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset15 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x70000000, 0x14000000},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset16 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xe6747474, 0x99525252, 0x33d1d1d1},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.COLOR_DODGE.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset17 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x66777777, 0x33747474, 0x33000000},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.OVERLAY.value, BlendModeToken.SRC_OVER.value})
            .build();
        // The primary starts with PLUS_LIGHTER while the secondary starts with COLOR_DODGE;
        // pairing is per set, so secondaryColors[0], 0x4dcfcfcf, goes with COLOR_DODGE.
        gradientPreset18 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x4d8f8f8f, 0x6bc0c0c0},
                new int[]{BlendModeToken.PLUS_LIGHTER.value, BlendModeToken.COLOR_DODGE.value})
            .setSecondaryColorsAndModes(new int[]{0x4dcfcfcf, 0x52bdbdbd, 0x70f5f5f5},
                new int[]{BlendModeToken.COLOR_DODGE.value, BlendModeToken.OVERLAY.value,
                    BlendModeToken.SRC_OVER.value})
            .build();
        // Index 1 holds the same literal 0x61c0c0c0 in both sets and is paired with COLOR_BURN in
        // each, while index 0 changes from PLUS_DARKER to OVERLAY.
        gradientPreset19 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x66757575, 0x61c0c0c0},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.COLOR_BURN.value})
            .setSecondaryColorsAndModes(new int[]{0x4d757575, 0x61c0c0c0, 0x59000000},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value})
            .build();
        // 20 and 21 put SRC_OVER first and OVERLAY second, the reverse of the
        // OVERLAY-then-SRC_OVER order used by 15 and 26.
        gradientPreset20 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xb0fd6925, 0x1affffff},
                new int[]{BlendModeToken.SRC_OVER.value, BlendModeToken.OVERLAY.value})
            .build();
        gradientPreset21 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xcc594aff, 0x2effffff},
                new int[]{BlendModeToken.SRC_OVER.value, BlendModeToken.OVERLAY.value})
            .build();
        // Uses SRC_OVER for two layers in a row, so a mode may repeat within one array;
        // PLUS_LIGHTER repeats the same way in 27 and SRC_OVER in 49.
        gradientPreset22 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x4d627ebb, 0xcc5266c8, 0x1cffffff},
                new int[]{BlendModeToken.SRC_OVER.value, BlendModeToken.SRC_OVER.value, BlendModeToken.OVERLAY.value})
            .build();
        gradientPreset23 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xabffc30f, 0x2bffc71f, 0x14ffffff},
                new int[]{BlendModeToken.SRC_OVER.value, BlendModeToken.OVERLAY.value,
                    BlendModeToken.PLUS_LIGHTER.value})
            .build();
        gradientPreset24 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x33f0e8e4, 0xcc35291d},
                new int[]{BlendModeToken.SRC_OVER.value, BlendModeToken.OVERLAY.value})
            .build();
        // The secondary repeats 0xccffffff at indexes 0 and 1 with COLOR_BURN and OVERLAY, so one
        // color may fill several layers as long as each index has its own mode.
        gradientPreset25 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xccffffff, 0x5effffff, 0x24ffffff},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.PLUS_LIGHTER.value,
                    BlendModeToken.SRC_OVER.value})
            .setSecondaryColorsAndModes(new int[]{0xccffffff, 0xccffffff, 0x6bffffff},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.OVERLAY.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset26 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xe6707070, 0xcc141414},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.SRC_OVER.value})
            .build();
        // Three layers in both sets with SRC_OVER last in each; only index 0's mode changes
        // between sets, from PLUS_LIGHTER to COLOR_DODGE, while index 1 moves from PLUS_LIGHTER to
        // OVERLAY.
        gradientPreset27 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x306d6d6d, 0x5effffff, 0x66ffffff},
                new int[]{BlendModeToken.PLUS_LIGHTER.value, BlendModeToken.PLUS_LIGHTER.value,
                    BlendModeToken.SRC_OVER.value})
            .setSecondaryColorsAndModes(new int[]{0xb36d6d6d, 0x66ffffff, 0xa8ffffff},
                new int[]{BlendModeToken.COLOR_DODGE.value, BlendModeToken.OVERLAY.value,
                    BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset28 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x947d7d7d, 0x66000000},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.SRC_OVER.value})
            .setSecondaryColorsAndModes(new int[]{0xa37d7d7d, 0x33878787, 0x69000000},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.OVERLAY.value,
                    BlendModeToken.SRC_OVER.value})
            .build();
        // First use of HARD_LIGHT; 35, 37 and 39 use it again as their last layer.
        gradientPreset29 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x33f9f9f9, 0xb3ffffff},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.HARD_LIGHT.value})
            .build();
        gradientPreset30 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x75000000, 0x52000000},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset31 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x99ffffff, 0xbfffffff},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset32 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x4d000000, 0x80121212},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset33 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x66ffffff, 0x99f5f5f5},
                new int[]{BlendModeToken.PLUS_LIGHTER.value, BlendModeToken.SRC_OVER.value})
            .setSecondaryColorsAndModes(new int[]{0x80ffffff, 0x66ffffff, 0x99f5f5f5},
                new int[]{BlendModeToken.OVERLAY.value, BlendModeToken.COLOR_DODGE.value, BlendModeToken.SRC_OVER.value})
            .build();
        // 34, 43 and 44 are the secondary presets whose two sets both have two layers, and each of
        // them starts both sets with LUMINOSITY.
        gradientPreset34 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xcc191919, 0x54313131},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.PLUS_LIGHTER.value})
            .setSecondaryColorsAndModes(new int[]{0xc2262626, 0x54626262},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.COLOR_DODGE.value})
            .build();
        // 35, 37 and 39 share the mode triple PLUS_DARKER, SOFT_LIGHT, HARD_LIGHT; 35 and 37 also
        // share 0x05000000 and 0x99ffffff at indexes 0 and 1, so they differ in the third color
        // alone.
        gradientPreset35 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x05000000, 0x99ffffff, 0x66ffffff},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.SOFT_LIGHT.value,
                    BlendModeToken.HARD_LIGHT.value})
            .build();
        // 36, 38 and 40 open with 0x1a000000 under PLUS_DARKER and then a LUMINOSITY layer; 36
        // ends in OVERLAY while 38 and 40 end in SOFT_LIGHT.
        gradientPreset36 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x1a000000, 0x66565656, 0x993f3f3f},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.LUMINOSITY.value,
                    BlendModeToken.OVERLAY.value})
            .build();
        gradientPreset37 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x05000000, 0x99ffffff, 0x99ffffff},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.SOFT_LIGHT.value,
                    BlendModeToken.HARD_LIGHT.value})
            .build();
        // 38 and 40 differ only in the middle color, 0x996c6c6c here against 0x99575757 in 40.
        gradientPreset38 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x1a000000, 0x996c6c6c, 0x99060606},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.LUMINOSITY.value,
                    BlendModeToken.SOFT_LIGHT.value})
            .build();
        gradientPreset39 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x26000000, 0xccffffff, 0xccffffff},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.SOFT_LIGHT.value,
                    BlendModeToken.HARD_LIGHT.value})
            .build();
        gradientPreset40 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x1a000000, 0x99575757, 0x99060606},
                new int[]{BlendModeToken.PLUS_DARKER.value, BlendModeToken.LUMINOSITY.value,
                    BlendModeToken.SOFT_LIGHT.value})
            .build();
        // 41 and 42 are single LUMINOSITY layers with no secondary call, so their secondary arrays
        // and both positions fields stay null.
        gradientPreset41 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x0f999999}, new int[]{BlendModeToken.LUMINOSITY.value})
            .build();
        gradientPreset42 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x75272727}, new int[]{BlendModeToken.LUMINOSITY.value})
            .build();
        // 43 and 44 keep LUMINOSITY with PLUS_DARKER in the primary and LUMINOSITY with COLOR_BURN
        // in the secondary, and share the primary index 0 literal 0x4d969696.
        gradientPreset43 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x4d969696, 0x1a666666},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.PLUS_DARKER.value})
            .setSecondaryColorsAndModes(new int[]{0x4d969696, 0x33666666},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.COLOR_BURN.value})
            .build();
        gradientPreset44 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x4d969696, 0x1a000000},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.PLUS_DARKER.value})
            .setSecondaryColorsAndModes(new int[]{0x33828282, 0x2b000000},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.COLOR_BURN.value})
            .build();
        gradientPreset45 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xa81f1f1f, 0xff9a9a9a},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.OVERLAY.value})
            .build();
        // Extends the 43/44 pattern with a third secondary layer in SRC_OVER, giving two primary
        // and three secondary layers.
        gradientPreset46 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x66b3b3b3, 0x9e666666},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.PLUS_DARKER.value})
            .setSecondaryColorsAndModes(new int[]{0x66b3b3b3, 0x9e8e8e8e, 0x5e000000},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset47 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xcc616161, 0x4d000000},
                new int[]{BlendModeToken.LUMINOSITY.value, BlendModeToken.COLOR_BURN.value})
            .build();
        // 48 and 50 pair COLOR_DODGE with SRC_OVER; 30, 32 and 51 use the same two-layer shape
        // with COLOR_BURN in place of COLOR_DODGE.
        gradientPreset48 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x8f616060, 0xa3ffffff},
                new int[]{BlendModeToken.COLOR_DODGE.value, BlendModeToken.SRC_OVER.value})
            .build();
        // Last three-layer preset; its trailing two layers are both SRC_OVER.
        gradientPreset49 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x75737373, 0x8a000000, 0x0affffff},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value, BlendModeToken.SRC_OVER.value})
            .build();
        gradientPreset50 = new GradientBuilder()
            .setColorsAndModes(new int[]{0xa66b6b6b, 0xccf5f5f5},
                new int[]{BlendModeToken.COLOR_DODGE.value, BlendModeToken.SRC_OVER.value})
            .build();
        // Final assignment of the block; a preset field with no line here would stay null, since
        // the declarations above have no initializer.
        gradientPreset51 = new GradientBuilder()
            .setColorsAndModes(new int[]{0x805c5c5c, 0xbf1f1f1f},
                new int[]{BlendModeToken.COLOR_BURN.value, BlendModeToken.SRC_OVER.value})
            .build();
    }

    /**
     * The type Gradient builder.
     */
    public static class GradientBuilder {
        /**
         * The one object this builder fills; it is created with the builder and never replaced, so
         * every setter writes into it and build returns it.
         */
        private final GradientStyle gradient;

        /**
         * Instantiates a new Gradient builder.
         */
        public GradientBuilder() {
            // The new style starts with all six arrays null, so anything not set before build
            // stays null; building it from inside GradientStyle's own static initializer works
            // because the constructor does instance setup only and does not rerun the static
            // block.
            this.gradient = new GradientStyle();
        }

        /**
         * Build gradient style.
         *
         * @return the gradient style
         */
        public GradientStyle build() {
            // Returns the wrapped object itself rather than a copy, so a second build yields the
            // same instance and a setter called afterwards still changes the style already handed
            // out.
            return gradient;
        }

        /**
         * Sets colors and modes.
         *
         * @param colors the colors
         * @param modes  the modes
         * @return this builder
         */
        public GradientBuilder setColorsAndModes(int[] colors, int[] modes) {
            // Keeps the caller's arrays by reference without copying or checking length, so three
            // colors with two modes are kept as given, and later edits to those arrays show
            // through in the style.
            gradient.colors = colors;
            gradient.blendModes = modes;
            // Clears positions on every call, so the primary layers carry no position data;
            // calling this setter twice keeps only the second pair of arrays.
            gradient.positions = null;
            return this;
        }

        /**
         * Sets secondary colors and modes.
         *
         * @param secondaryColors     the secondary colors
         * @param secondaryBlendModes the secondary blend modes
         * @return this builder
         */
        public GradientBuilder setSecondaryColorsAndModes(int[] secondaryColors, int[] secondaryBlendModes) {
            // Same rule as the primary setter but on the secondary fields only, leaving colors,
            // blendModes and positions untouched.
            gradient.secondaryColors = secondaryColors;
            gradient.secondaryBlendModes = secondaryBlendModes;
            // Clears secondaryPositions, so a style from this builder never has secondary position
            // data.
            gradient.secondaryPositions = null;
            return this;
        }
    }
}
