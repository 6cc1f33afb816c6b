/*
 * Exposes one lazily created instance whose only operation forwards a contact refresh to a static
 * method of VoipContactsFragment. No state other than the instance is kept.
 */
package com.xiaomi.mico.common.widget

import com.xiaomi.mico.api.voip.IVoipContactService
import com.xiaomi.mico.tool.embedded.voip.VoipContactsFragment

/**
 * Voip 家庭联系人能力实现（单例）。
 *
 * 直接委托 [com.xiaomi.mico.tool.embedded.voip.VoipContactsFragment] 的静态方法。
 */
class VoipContactServiceImpl private constructor() : IVoipContactService {

    companion object {
        @Volatile
        private var instance: VoipContactServiceImpl? = null

        @JvmStatic
        fun getInstance(): VoipContactServiceImpl {
            // Double-checked locking on the volatile field creates exactly one instance under
            // concurrent calls.
            return instance ?: synchronized(this) {
                instance ?: VoipContactServiceImpl().also { instance = it }
            }
        }
    }

    override fun refreshVoipUserContacts() {
        VoipContactsFragment.refreshVoipUserContacts()
    }
}
