/*
 * Runs every registered ad SDK initializer in two phases, in list order. initBeforePrivacy calls
 * preInit on each module, and initAfterPrivacy calls init on each module.
 */
package app.ads

import logging.Logger
import logging.Logger3
import android.content.Context
import ad.meishu.MeishuSdkInitializer

/**
 * 广告SDK初始化器
 *
 * 负责统一初始化已注册的广告SDK
 */
object AdSdkInitializer2 {
    private val LOG: Logger = Logger3.named("AdSdkInitializer").build()

    // 广告SDK的初始化模块列表
    private val modules: List<AdSdkInitializer> = listOf(
        MeishuSdkInitializer(),
    )

    /**
     * 隐私政策同意前的初始化
     */
    fun initBeforePrivacy(context: Context) {
        modules.forEach { module ->
            LOG.logFormat("initBeforePrivacy: %s", module.tag)
            module.preInit(context)
        }
    }

    /**
     * 隐私政策同意后的初始化
     */
    fun initAfterPrivacy(context: Context) {
        modules.forEach { module ->
            LOG.logFormat("initAfterPrivacy: %s", module.tag)
            // Each phase logs the module tag before making its call.
            module.init(context)
        }
    }
}
