/*
 * Declares three int constants with consecutive values, inlined into callers at compile time.
 */
package app.resources;

public abstract class FontWeightResources {
    public static final int font_weight_medium = 2131427365;
    public static final int font_weight_regular = 2131427366;
    public static final int font_weight_semibold = 2131427367;
}
