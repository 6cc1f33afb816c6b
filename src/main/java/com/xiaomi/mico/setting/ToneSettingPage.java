package com.xiaomi.mico.setting;

/** Which tone settings page a device opens: the web page, the first native page or the second. */
public enum ToneSettingPage {
    H5,
    LEGACY,
    NATIVE_V2
}
