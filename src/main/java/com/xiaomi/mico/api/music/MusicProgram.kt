package com.xiaomi.mico.api.music

/**
 * Reordering constants changes ordinal values and compareTo results.
 */
enum class MusicProgram {
    QQ_MUSIC,
    NE,
    KG,
    VELVAVIO;
}
