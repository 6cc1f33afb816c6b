/*
 * Holds two nullable string lists, hots and tags, whose entries may also be null.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class HotKeyTagInfo(val hots: ArrayList<String?>?, val tags: ArrayList<String?>?)
