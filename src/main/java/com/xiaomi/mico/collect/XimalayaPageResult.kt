/*
 * Holds one Ximalaya page plus the cursor value for the next fetch.
 */
package com.xiaomi.mico.collect

/**
 * 喜马拉亚分页结果。nextTime > 0 表示还有下一页。
 */
internal data class XimalayaPageResult(
    val items: List<Any>,
    val nextTime: Long
) {
    fun hasNextPage(): Boolean = nextTime > 0
}
