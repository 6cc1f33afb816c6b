/*
 * Reports whether certain apps are installed, through a lazily created singleton. WeChat is
 * checked through the application's shared API object, and the other app by package lookup.
 */
package com.xiaomi.mico.common.application

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.xiaomi.mico.api.common.ICommonBridge
import com.xiaomi.mico.application.MicoApplication

class CommonBridgeImpl private constructor() : ICommonBridge {

    override fun isAliPayInstalled(context: Context): Boolean {
        // Any exception from the lookup, including a missing package, counts as not installed.
        return try {
            context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isWeChatInstalled(context: Context): Boolean {
        val wxApi: IWXAPI? = MicoApplication.obtainWxApiInstance()
        return wxApi != null && wxApi.isWXAppInstalled
    }

    companion object {
        // 单例模式
        @Volatile
        private var instance: CommonBridgeImpl? = null

        @JvmStatic
        fun getOrCreateInstance(): CommonBridgeImpl {
            // The second check inside the lock keeps two racing threads from each creating an
            // instance.
            return instance ?: synchronized(this) {
                instance ?: CommonBridgeImpl().also { instance = it }
            }
        }
    }
}
