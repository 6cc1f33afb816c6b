/*
 * Holds a snapshot of which content-provider light accounts have valid authorization, published as
 * a read-only StateFlow. Until refreshBindStatus runs, every flag is false. Each refresh asks the
 * account bridge once per id and replaces the whole snapshot, and collectors are notified only
 * when it differs from the previous one.
 */
package com.xiaomi.mico.collect

import account2.CpAccountIds
import account2.MicoServices
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object BindStatusRepository {

    data class BindStatus(
        val qqBound: Boolean = false,
        val neBound: Boolean = false,
        val kgBound: Boolean = false,
        val xmBound: Boolean = false
    ) {
        /**
         * Only the qq, ne and kg flags count here; the xm flag is read through checkXmBound or
         * isXmBound.
         */
        fun isAnyBound(): Boolean = qqBound || neBound || kgBound
        fun checkXmBound(): Boolean = xmBound
        fun isXmBound(): Boolean = xmBound

        /**
         * In radio mode an unbound xm account gets the import card in the list, so the toolbar's
         * import icon is not reported as shown then.
         */
        val skipImportIconShow: Boolean
            get() = !xmBound
    }

    private val _status = MutableStateFlow(BindStatus())
    val status: StateFlow<BindStatus> = _status.asStateFlow()

    fun refreshBindStatus() {
        _status.value =
            BindStatus(
                qqBound = MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpQqId),
                neBound = MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpNeId),
                kgBound = MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpKgId),
                xmBound = MicoServices.cpAccountBridge.isLightAccountAuthValid(CpAccountIds.INSTANCE.cpXmlyId)
            )
    }
}
