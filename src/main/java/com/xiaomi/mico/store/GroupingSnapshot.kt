/*
 * Value type for the three grouping fields, compared by equality to detect changes.
 */
package com.xiaomi.mico.store

// startConfig 下发的三个分组字段
data class GroupingSnapshot(
    val tvbGroupIds: String = "",
    val clientExpIds: String = "",
    val userLevel: String = "1"// 默认 1
) {
    companion object

}
