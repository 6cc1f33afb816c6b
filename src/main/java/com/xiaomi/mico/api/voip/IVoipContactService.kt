/*
 * Declares a service that refreshes VoIP user contacts; KEY equals the interface's fully qualified
 * name.
 */
package com.xiaomi.mico.api.voip

interface IVoipContactService {

    fun refreshVoipUserContacts()

    companion object {
        const val KEY = "com.xiaomi.mico.api.voip.IVoipContactService"
    }
}
