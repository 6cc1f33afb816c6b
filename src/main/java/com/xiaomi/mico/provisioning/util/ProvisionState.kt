/*
 * Provisioning states: idle, a new QR URL, or a failure carrying a message.
 */
package com.xiaomi.mico.provisioning.util

sealed class ProvisionState {
    object Idle : ProvisionState()
    data class NewQrUrl(val qrUrl: String) : ProvisionState()
    data class Failed(val message: String) : ProvisionState()
}
