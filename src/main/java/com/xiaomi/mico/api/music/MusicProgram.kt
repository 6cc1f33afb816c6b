/*
 * Maps each program constant to its Android package name.
 */
package com.xiaomi.mico.api.music

enum class MusicProgram(val packageName: String) {
    QQ_MUSIC("com.tencent.qqmusic"),
    NE("com.netease.cloudmusic"),
    KG("com.kugou.android"),
    VELVAVIO("com.xiaomi.smarthome");
}
