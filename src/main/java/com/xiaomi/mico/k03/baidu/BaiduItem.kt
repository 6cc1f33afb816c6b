/*
 * Describes a file or folder entry; isSelected is its only mutable field, so selection can change
 * in place.
 */
package com.xiaomi.mico.k03.baidu

data class BaiduItem(
    val name: String,
    val path: String,
    val isFolder: Boolean,
    val size: Long = 0,
    val fsId: String = "",
    var isSelected: Boolean = false
)
