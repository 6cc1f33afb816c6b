package com.xiaomi.mico.provisioning.util

import connection.RemoteService

/**
 * connectFailFirstTime starts true; the other fields start false or null.
 */
data class BluetoothState(
    var connectFailFirstTime: Boolean = true,
    var isAndroid12Error: Boolean = false,
    var connectStatusListener: RemoteService? = null,
)
