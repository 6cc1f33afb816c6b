package com.xiaomi.mico.common.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's round typeface (assets/fonts/mi_round.ttf, as PriceTextView loads it), read once and
 * shared; where the app ships no such font, the default typeface.
 */
public final class FontProvider {

    private static final String FONT_PATH = "fonts/mi_round.ttf";
    private static Typeface typeface;

    private FontProvider() {
    }

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
