package com.xiaomi.mico.api.player

import com.xiaomi.mico.api.model.MiAudioBookMemberStatus
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.NextContractDeduct
import rx.Observable

/**
 * Fallback with no audiobook membership: both contract lookups return Observable.empty() and every VIP check
 * answers false.
 */
object DefaultMiAudioBookApi : IMiAudioBookApi {
    override fun getNextContractDeduct(force: Boolean): Observable<out NextContractDeduct> = Observable.empty()
    override fun refreshMemberStatus(forceRefresh: Boolean): Observable<out MiAudioBookMemberStatus> = Observable.empty()
    override fun getDeductContractId(): String? = null
    override fun writeDeductContract(contractId: String?) = Unit
    override fun isMiAudioVipOpened(): Boolean = false
    override fun isMiAudioBookVipFree(station: Music.Station?): Boolean = false
}
