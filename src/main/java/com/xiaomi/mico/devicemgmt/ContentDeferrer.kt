/*
 * Applies a content state at once, or hands it to scheduleContent and logs the deferral when the
 * fragment or its child manager has saved state.
 */
package com.xiaomi.mico.devicemgmt

import app.diagnostics.LogChannels

internal class ContentDeferrer(private val fragment: DeviceTabFragment) {
    suspend fun defer(content: DeviceTabFragment.ContentState) {
        // Either flag alone is enough to defer.
        if (fragment.isStateSaved || fragment.childFragmentManager.isStateSaved) {
            DeviceTabFragment.scheduleContent(fragment, content)
            LogChannels.deviceLogger.info("DeviceTab defer content=$content (state saved)")
            return
        }
        DeviceTabFragment.applyContentNow(fragment, content)
    }
}
