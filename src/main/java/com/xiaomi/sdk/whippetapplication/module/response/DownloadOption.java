package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

/** How a package is to be downloaded, as the module service describes it (nothing reads its fields). */
@Keep
public class DownloadOption {
}
