/*
 * Wraps a non-null string list, sortList, and @Keep exempts it from code shrinking.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class MusicsOrder(val sortList: List<String>)
