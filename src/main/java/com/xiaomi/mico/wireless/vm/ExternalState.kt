package com.xiaomi.mico.wireless.vm

/** State of the add-device (uninstall) side flow of the combination screen. */
sealed class ExternalState {
    object Idle : ExternalState()
}
