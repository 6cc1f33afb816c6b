/*
 * Contract record for one audio resource, with a mutable status code and contract id.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class AudioSinglePointContract(
    // 合约状态，2 为已签约
    var status: Int,
    var deductContractId: String,
    val signTime: Long,
    val resourceId: String,
    val resourceName: String,
    val resourceOrigin: String,
    val resourceOriginName: String,
    val resourcePictureUrl: String,
    val resourceAction: String? = null,
    val resourceType: String
) {

    /**
     * True only for status 2, so status 3 from setSignedInfo counts as unsigned.
     */
    val isSigned: Boolean
        get() {
            return status == 2
        }


    /**
     * 合约ID为空时状态置为3并清空合约ID，否则置为已签约并保存合约ID
     */
    fun setSignedInfo(contractId: String) {

        if (contractId.isEmpty()) {
            status = 3
            deductContractId = ""
            return
        }

        // A non-empty id such as "c1" sets status 2, so isSigned returns true.
        status = 2
        deductContractId = contractId
    }
}
