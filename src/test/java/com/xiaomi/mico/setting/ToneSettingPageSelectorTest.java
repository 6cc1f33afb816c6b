package com.xiaomi.mico.setting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Which tone page a speaker opens: the web page only for the two web models with native pages on. */
public class ToneSettingPageSelectorTest {
    @Test
    public void webModelsOpenTheWebPageOnlyWithNativePagesOn() {
        assertEquals(ToneSettingPage.H5, ToneSettingPageSelector.selectToneSettingPage("oh11", true, true));
        assertEquals(ToneSettingPage.H5, ToneSettingPageSelector.selectToneSettingPage("X10A", true, false));
        assertEquals(ToneSettingPage.NATIVE_V2, ToneSettingPageSelector.selectToneSettingPage("X10A", false, true));
        assertEquals(ToneSettingPage.LEGACY, ToneSettingPageSelector.selectToneSettingPage("LX06", true, false));
        assertEquals(ToneSettingPage.LEGACY, ToneSettingPageSelector.selectToneSettingPage(null, true, false));
    }
}
