/*
 * Polls the server until the device reports a requested idle mode, and merges a pending target
 * over a stale server value so the UI shows the request. It also decides whether a watchface's
 * resource is absent from the loaded list, and shows the offline dialog. IdleModeTarget.matches is
 * the single test for whether a mode has been applied.
 */
package com.xiaomi.mico.detailpages.screensetting

import common.StringRes
import android.content.Context
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.getOrNull
import com.xiaomi.mico.detailpages.model.ScreenSaverResourceItem
import com.xiaomi.mico.widget.createMiuiDialog
import app.resource.StringResourceIds
import kotlinx.coroutines.delay

/**
 * Fetches once at once, then after every pollIntervalMs. It returns the first matching mode with
 * true. Otherwise it returns the last non-null fetch with false. With the defaults, at most 31
 * fetches run, at elapsed 0, 500, up to 15000. A failed fetch keeps the earlier good value.
 */
internal suspend fun awaitIdleModeApplied(
    target: IdleModeTarget,
    fetch: suspend () -> ApiResult<ScreenIdleMode>,
    pollIntervalMs: Long = 500L,
    timeoutMs: Long = 15_000L
): Pair<ScreenIdleMode?, Boolean> {
    var lastFetchedMode: ScreenIdleMode? = null
    var elapsed = 0L
    while (true) {
        val fetched = fetch().getOrNull()
        if (fetched != null) {
            lastFetchedMode = fetched
            if (target.matches(fetched)) {
                return fetched to true
            }
        }
        // The timeout is checked after the fetch, so a match on the final poll still wins. The
        // elapsed count holds only delays, so wall time can exceed timeoutMs.
        if (elapsed >= timeoutMs) {
            return lastFetchedMode to false
        }
        delay(pollIntervalMs)
        elapsed += pollIntervalMs
    }
}

/**
 * With no target, or a target that already matches, the server value is returned. Otherwise the
 * target's mode and resourceCode are overlaid on the server object, keeping its other fields; a
 * null target resourceCode clears the server's code. A null server value gets a fresh object.
 */
internal fun resolveIdleMode(
    serverMode: ScreenIdleMode?,
    target: IdleModeTarget?
): ScreenIdleMode? {
    target ?: return serverMode
    if (target.matches(serverMode)) return serverMode
    return serverMode?.copy(
        mode = target.mode,
        resourceCode = target.resourceCode
    ) ?: ScreenIdleMode(
        mode = target.mode,
        resourceCode = target.resourceCode
    )
}

/**
 * This returns true only after loading has finished, for a watchface mode with a non-blank code
 * that no item in resources carries.
 */
internal fun isResourceMissing(
    mode: ScreenIdleMode?,
    resources: List<ScreenSaverResourceItem>,
    modeLoadCompleted: Boolean
): Boolean {
    if (!modeLoadCompleted) return false
    // Passing this check also proves mode is non-null, which the next line relies on.
    if (mode?.mode != "watchface") return false
    val code = mode.resourceCode
    if (code.isNullOrBlank()) return false
    if (resources.isEmpty()) return true
    resources.forEach { resource ->
        if (resource.resourceCode == code) return false
    }
    return true
}

/**
 * Both the negative button and a dialog cancel call onCancel. If the builder returns null, nothing
 * is shown and neither callback runs.
 */
internal fun Context.showOfflineDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    createMiuiDialog {
        setTitle(getString(StringResourceIds.screen_saver_offline_dialog_title))
        setMessage(getString(StringResourceIds.screen_saver_offline_dialog_message))
        setPositiveButton(getString(StringResourceIds.screen_saver_offline_dialog_confirm)) { _, _ ->
            onConfirm()
        }
        setNegativeButton(getString(StringRes.common_cancel)) { _, _ ->
            onCancel()
        }
    }?.apply {
        setOnCancelListener { onCancel() }
        show()
    }
}
