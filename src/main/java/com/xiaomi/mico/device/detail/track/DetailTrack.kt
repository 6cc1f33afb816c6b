/*
 * Sends device-detail analytics events through StatsFactory.statsManager. Each event carries the
 * device id and hardware, with empty strings when the device is null, merged over the current
 * session params.
 */
package com.xiaomi.mico.device.detail.track

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatsFactory
import com.xiaomi.mico.common.stat.StatsSession

object DetailTrack {
    @JvmStatic
    fun trackPageShow(mico: Admin.Mico?) {
        track(StatKey.device_detail_page_show, baseParams(mico))
        // Every page show also records a function show for DEVICE_SETTING, so two events are sent
        // per call.
        trackFuncShow(mico, DetailFuncName.DEVICE_SETTING)
    }

    @JvmStatic
    fun trackPageLeave(mico: Admin.Mico?, scrolled: Boolean) {
        track(
            StatKey.device_detail_page_leave,
            baseParams(mico) + ("device_detail_scrolled" to if (scrolled) 1 else 0)
        )
    }

    @JvmStatic
    fun trackFuncShow(mico: Admin.Mico?, funcName: String) {
        // An empty name is dropped and no event is sent.
        if (funcName.isEmpty()) return
        track(
            StatKey.device_detail_func_show,
            baseParams(mico) + ("device_detail_func_name" to funcName)
        )
    }

    @JvmStatic
    fun trackFuncClick(mico: Admin.Mico?, funcName: String) {
        if (funcName.isEmpty()) return
        track(
            StatKey.device_detail_func_click,
            baseParams(mico) + ("device_detail_func_name" to funcName)
        )
    }

    /**
     * The keys are always present, and a null mico or a null field becomes an empty string rather
     * than null.
     */
    private fun baseParams(mico: Admin.Mico?): Map<String, Any?> {
        return mapOf(
            "device_detail_id" to (mico?.deviceID ?: ""),
            "device_hardware" to (mico?.hardware ?: "")
        )
    }

    // Session params first; the event's own params override them. All flags keep their defaults.
    private fun track(event: StatKey, params: Map<String, Any?>) {
        StatsFactory.statsManager.track(
            event,
            params = StatsSession.params() + params
        )
    }
}
