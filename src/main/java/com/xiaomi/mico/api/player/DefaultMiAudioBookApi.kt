package com.xiaomi.mico.api.player

import com.xiaomi.mico.api.model.MiAudioBookMemberStatus
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.NextContractDeduct
import rh.d_2

/**
 * Fallback with no audiobook membership: both contract lookups return d_2.r() and every VIP check
 * answers false.
 */
object DefaultMiAudioBookApi : IMiAudioBookApi {
    override fun getNextContractDeduct(force: Boolean): d_2<out NextContractDeduct> = d_2.r()
    override fun refreshMemberStatus(forceRefresh: Boolean): d_2<out MiAudioBookMemberStatus> = d_2.r()
    override fun getDeductContractId(): String? = null
    override fun writeDeductContract(contractId: String?) = Unit
    override fun isMiAudioVipOpened(): Boolean = false
    override fun isMiAudioBookVipFree(station: Music.Station?): Boolean = false
}
