/*
 * Declares int constants in three name groups, font_size_*, gap_* and radius_*, each value a
 * distinct literal rising in declaration order. As compile-time constants they are inlined into
 * callers, so a changed value takes effect only where callers are recompiled.
 */
package app.resources;

public abstract class SizeResources {
    public static final int font_size_11 = 2131165469;
    public static final int font_size_12 = 2131165471;
    public static final int font_size_13 = 2131165473;
    public static final int font_size_14 = 2131165475;
    public static final int font_size_15 = 2131165477;
    public static final int font_size_16 = 2131165479;
    public static final int font_size_17 = 2131165482;
    public static final int font_size_18 = 2131165484;
    public static final int font_size_20 = 2131165488;
    public static final int font_size_24 = 2131165493;
    public static final int font_size_28 = 2131165496;
    public static final int font_size_32 = 2131165499;
    /**
     * gap_* names sort as text, so gap_12 (2131165516) precedes gap_2 (2131165518) and gap_8 holds
     * the largest value; numeric ordering must come from the suffix.
     */
    public static final int gap_0 = 2131165514;
    public static final int gap_12 = 2131165516;
    public static final int gap_16 = 2131165517;
    public static final int gap_2 = 2131165518;
    public static final int gap_20 = 2131165519;
    public static final int gap_24 = 2131165520;
    public static final int gap_28 = 2131165521;
    public static final int gap_32 = 2131165522;
    public static final int gap_36 = 2131165523;
    public static final int gap_4 = 2131165524;
    public static final int gap_6 = 2131165527;
    public static final int gap_8 = 2131165528;
    /**
     * radius_* follows the same text order, putting radius_4 (2131167459) after radius_36 and
     * radius_999 last.
     */
    public static final int radius_0 = 2131167441;
    public static final int radius_12 = 2131167443;
    public static final int radius_16 = 2131167446;
    public static final int radius_20 = 2131167448;
    public static final int radius_24 = 2131167451;
    public static final int radius_28 = 2131167454;
    public static final int radius_32 = 2131167455;
    public static final int radius_36 = 2131167456;
    public static final int radius_4 = 2131167459;
    public static final int radius_40 = 2131167460;
    public static final int radius_44 = 2131167461;
    public static final int radius_8 = 2131167463;
    public static final int radius_999 = 2131167465;
}
