/*
 * Result type for a failed provisioning step: Failure carries a message resource ID and a raw code
 * that defaults to -1, and Unknown carries nothing.
 */
package com.xiaomi.mico.provisioning.util

/**
 * 配网错误信息
 */
sealed class ProvisioningError {
    data class Failure(val errorMsgResId: Int, val rawErrorCode: Int = -1) :
            ProvisioningError() {
        override fun toString(): String {
            return "Error(errorMsgResId=$errorMsgResId, rawErrorCode=$rawErrorCode)"
        }
    }

    object Unknown : ProvisioningError()
}
