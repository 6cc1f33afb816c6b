/*
 * Stores detail page flags in a dedicated MMKV instance: a child privacy agreement per user and an
 * alarm volume preview switch per device. Each accessor wraps its MMKV call in runCatching, logs
 * failures through DetailPageLogger, and then rethrows them with getOrThrow. Callers therefore
 * still receive the exception after it has been logged. Keys come from the two private builders,
 * so reads and writes for the same id always use the same entry.
 */
package com.xiaomi.mico.detailpages.common

import com.tencent.mmkv.MMKV

object DetailPagesMmkvStore {
    /**
     * The instance is opened on first use, and Kotlin's default lazy makes that opening
     * synchronized across threads.
     */
    private val mmkv by lazy {
        MMKV.mmkvWithID("mico_detail_pages")
    }

    fun isChildPrivacyAgreed(userId: String): Boolean {
        return runCatching {
            // An entry that was never written reads as false, and every successful read is logged
            // with its value.
            mmkv.decodeBool(childPrivacyKey(userId), false).also { shown ->
                DetailPageLogger.logInfo(
                    component = "DetailPagesMmkvStore",
                    operation = "childPrivacyAgreement",
                    phase = "read",
                    "shown" to shown
                )
            }
        }.onFailure { throwable ->
            DetailPageLogger.logError(
                component = "DetailPagesMmkvStore",
                operation = "childPrivacyAgreement",
                phase = "readFailed",
                throwable = throwable
            )
        }.getOrThrow()
    }

    fun isAlarmVolumePreviewEnabled(deviceId: String): Boolean {
        return runCatching {
            // The default is true, so the preview stays enabled until it is explicitly turned off.
            // Successful reads are not logged.
            mmkv.decodeBool(alarmVolumeKey(deviceId), true)
        }.onFailure { throwable ->
            DetailPageLogger.logError(
                component = "DetailPagesMmkvStore",
                operation = "alarmVolumePreview",
                phase = "readFailed",
                throwable = throwable
            )
        }.getOrThrow()
    }

    fun saveChildPrivacyAgreed(userId: String) {
        runCatching {
            // Only true is ever written here, and this store has no way to clear the agreement.
            // The boolean returned by encode is logged as "saved".
            mmkv.encode(childPrivacyKey(userId), true).also { saved ->
                DetailPageLogger.logInfo(
                    component = "DetailPagesMmkvStore",
                    operation = "childPrivacyAgreement",
                    phase = "write",
                    "saved" to saved
                )
            }
        }.onFailure { throwable ->
            DetailPageLogger.logError(
                component = "DetailPagesMmkvStore",
                operation = "childPrivacyAgreement",
                phase = "writeFailed",
                throwable = throwable
            )
        }.getOrThrow()
    }

    fun setAlarmVolumePreviewEnabled(deviceId: String, enabled: Boolean) {
        runCatching {
            // Logs keep just the last six characters of the device id, the same as the rest of the
            // detail page logging.
            mmkv.encode(alarmVolumeKey(deviceId), enabled).also { saved ->
                DetailPageLogger.logInfo(
                    component = "DetailPagesMmkvStore",
                    operation = "alarmVolumePreview",
                    phase = "write",
                    "deviceId" to deviceId.takeLast(6),
                    "enabled" to enabled,
                    "saved" to saved
                )
            }
        }.onFailure { throwable ->
            DetailPageLogger.logError(
                component = "DetailPagesMmkvStore",
                operation = "alarmVolumePreview",
                phase = "writeFailed",
                throwable = throwable,
                "deviceId" to deviceId.takeLast(6),
                "enabled" to enabled
            )
        }.getOrThrow()
    }

    /**
     * Every blank user id maps to the same unsuffixed key and so shares one flag. A user id "123"
     * maps to the key ending in "_123".
     */
    private fun childPrivacyKey(userId: String): String = if (userId.isBlank()) {
        "KEY_HAS_SHOW_CHILD_MODE_PRIVACY_DIALOG"
    } else {
        "KEY_HAS_SHOW_CHILD_MODE_PRIVACY_DIALOG_$userId"
    }

    private fun alarmVolumeKey(deviceId: String): String = "PREVIEW_ALARM_VOLUME_$deviceId"
}
