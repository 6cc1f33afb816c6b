/*
 * Records one trace step's result; success requires status exactly zero.
 */
package com.xiaomi.mico.test.debug

/**
 * trace执行结果
 */
data class Span(
    val name: String,
    var status: Int?,
    var errorMessage: String?,
    val log: String?
) {
    fun isSuccess() = status != null && status == 0
}
