/*
 * Contract that exposes the current user id, with a KEY string for router lookup.
 */
package com.xiaomi.mico.api.account

interface IAccountManager {
    companion object {
        const val KEY = "com.xiaomi.mico.api.IAccountManager"
    }

    fun getUserId(): String
}
