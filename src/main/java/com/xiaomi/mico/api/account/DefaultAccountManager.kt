/*
 * Fallback IAccountManager whose user id is always the empty string.
 */
package com.xiaomi.mico.api.account

object DefaultAccountManager : IAccountManager {
    override fun getUserId() = ""

}
