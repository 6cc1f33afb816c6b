/*
 * Either no error, or an error carrying a string resource id.
 */
package com.xiaomi.mico.provisioning.util

sealed class ErrorState {
    object None : ErrorState()
    data class Error(val errorMsgResId: Int) : ErrorState()
}
