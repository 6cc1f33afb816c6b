/*
 * Holds a cpCode and name with counts of song lists and songs.
 */
package com.xiaomi.mico.api.music

data class ImportPopupData(
    val cpCode: String,
    val name: String,
    val songList: Int,
    val song: Int,
)
