package com.xiaomi.mico.collect

/**
 * 非音乐分类播放列表的加载结果。
 */
data class RadioLoadResult(
    val items: List<Any>,
    val useServerPaging: Boolean,
    val ximalayaNextTime: Long
)
