/*
 * Maps a model and two flags to a ToneSettingPage. useNative together with model OH11 or X10A
 * (case-insensitive) gives H5. Otherwise useNativeV2 gives NATIVE_V2, and anything else gives
 * LEGACY. For example, useNative true with any other model still falls through to the useNativeV2
 * check.
 */
package com.xiaomi.mico.setting;

import kotlin.text.StringsKt;

public final class ToneSettingPageSelector {

    private ToneSettingPageSelector() {

    }

    public static final ToneSettingPageSelector instance = new ToneSettingPageSelector();

    public static final ToneSettingPage selectToneSettingPage(final String model, final boolean useNative, final boolean useNativeV2) {
        if (useNative && (StringsKt.equals(model, "OH11", true) || StringsKt.equals(model, "X10A", true))) {
            return ToneSettingPage.H5;
        } else if (useNativeV2) {
            return ToneSettingPage.NATIVE_V2;
        } else {
            return ToneSettingPage.LEGACY;
        }
    }
}
