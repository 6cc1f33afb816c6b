/*
 * Holds the mutable state of one non-RTOS configuration run, including two Bluetooth data buffers,
 * a notification subject and an optional BindKeyHelper alongside the key, retry and timing values.
 * The class defines its own equals, hashCode and toString so that the session key array is
 * compared, hashed and printed by content rather than by reference.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.api.GetBindKeyHelper
import com.xiaomi.mico.bluetooth.BlePacketAssembler
import java.util.Arrays
import rx.subjects.PublishSubject

class NonRtosConfigState(
    var bindKey: String = "",
    var retryCount: Int = 0,
    var currentSessionKey: ByteArray? = null,

    val wifiResponseData: BlePacketAssembler = BlePacketAssembler(),
    val rc4EncryptedData: BlePacketAssembler = BlePacketAssembler(),
    val notifySubject: PublishSubject<Any> = PublishSubject.create(),
    var connStarTime: Long = 0,
    var bindKeyHelper: GetBindKeyHelper? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NonRtosConfigState

        if (retryCount != other.retryCount) return false
        if (connStarTime != other.connStarTime) return false
        if (bindKey != other.bindKey) return false
        // contentEquals accepts null on either side, so two states with no session key are equal,
        // while a null key and a set key are not.
        if (!currentSessionKey.contentEquals(other.currentSessionKey)) return false
        if (wifiResponseData != other.wifiResponseData) return false
        if (rc4EncryptedData != other.rc4EncryptedData) return false
        if (notifySubject != other.notifySubject) return false
        if (bindKeyHelper != other.bindKeyHelper) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same fields as equals with the usual multiplier of 31, and uses
        // contentHashCode for the key so equal bytes give equal hashes. Changing any of these var
        // fields or buffers changes the result.
        var result = retryCount
        result = 31 * result + connStarTime.hashCode()
        result = 31 * result + bindKey.hashCode()
        result = 31 * result + (currentSessionKey?.contentHashCode() ?: 0)
        result = 31 * result + wifiResponseData.hashCode()
        result = 31 * result + rc4EncryptedData.hashCode()
        result = 31 * result + notifySubject.hashCode()
        result = 31 * result + (bindKeyHelper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the key bytes as a bracketed list, or the text null when no key
        // is set.
        return "NonRtosConfigState(bindKey=$bindKey, retryCount=$retryCount, currentSessionKey=${Arrays.toString(currentSessionKey)}" +
            ", wifiResponseData=$wifiResponseData, rc4EncryptedData=$rc4EncryptedData, notifySubject=$notifySubject" +
            ", connStarTime=$connStarTime, getBindKeyHelper=$bindKeyHelper)"
    }
}
