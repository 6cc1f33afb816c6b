/*
 * Turns the Uri returned by an authorization redirect into a success flag.
 */
package com.xiaomi.mico.common.event

import android.net.Uri

/**
 * 喜马拉雅授权后回调
 *
 */
class XimalayaAuthSuccessEvent {

    /**
     * 喜马拉雅跳转响应
     */
    class XimalayaAuthResult {
        @JvmField
        var success : Boolean = false

        companion object {
            @JvmStatic
            fun complete(uri: Uri?) : XimalayaAuthResult = XimalayaAuthResult().also {
                // A null Uri fails, and otherwise only a status parameter equal to "fail" in any
                // case fails, so a missing status counts as success.
                it.success = uri != null && !"fail".equals(uri.getQueryParameter("status"), true)
            }
        }
    }

}
