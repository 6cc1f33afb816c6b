package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

/** The change log of a package's description, as the module service sends it (nothing reads its fields). */
@Keep
public class ChangeLog {
}
