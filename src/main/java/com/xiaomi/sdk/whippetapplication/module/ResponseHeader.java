package com.xiaomi.sdk.whippetapplication.module;

import androidx.annotation.Keep;

/**
 * The header of a module update check's answer; nothing reads its fields.
 */
@Keep
public class ResponseHeader {
}
