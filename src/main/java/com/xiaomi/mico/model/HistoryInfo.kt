/*
 * An immutable history record that builds originId fresh on each read from its two string fields.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class HistoryInfo(
    val globalId: Long = 0,
    val cp: String = "",
    val cpSoundId: String = ""
) {
    /**
     * For example, cp "a" and cpSoundId "7" give "a_7".
     */
    val originId: String
        get() = cp + "_" + cpSoundId
}
