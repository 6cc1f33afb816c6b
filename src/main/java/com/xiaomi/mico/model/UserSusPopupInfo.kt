/*
 * Every field is nullable but has no default, so callers must pass all eight, null included.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class UserSusPopupInfo(
    val name: String?,
    val songList: Int?,
    val song: Int?,
    val infoUrl: String?,
    val infoTarget: String?,
    val activateBtnText: String?,
    val activateBtnTarget: String?,
    val enjoyBtnTarget: String?,
)
