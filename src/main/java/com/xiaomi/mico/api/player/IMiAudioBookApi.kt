/*
 * Declares the audiobook membership contract: Observable lookups for the next deduction and the
 * member status, a getter and writer for a deduct contract id, and two VIP checks.
 */
package com.xiaomi.mico.api.player

import com.xiaomi.mico.api.model.MiAudioBookMemberStatus
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.NextContractDeduct
import rx.Observable

interface IMiAudioBookApi {
    companion object {
        /**
         * Holds this interface's fully qualified name as a string constant.
         */
        const val KEY = "com.xiaomi.mico.api.player.IMiAudioBookApi"
    }

    fun getNextContractDeduct(force: Boolean): Observable<out NextContractDeduct>
    fun refreshMemberStatus(forceRefresh: Boolean): Observable<out MiAudioBookMemberStatus>
    fun getDeductContractId(): String?
    fun writeDeductContract(contractId: String?)
    fun isMiAudioVipOpened(): Boolean
    fun isMiAudioBookVipFree(station: Music.Station?): Boolean
}
