/*
 * Defers two startup tasks until the main thread first goes idle: installing default header and
 * footer factories for SmartRefreshLayout, and starting the MQTT subscriber. create only queues a
 * one-shot idle handler on the main looper, so both tasks run on the main thread after the
 * messages already queued there are handled. The MQTT step waits for the privacy agreement, then
 * launches a main-scope coroutine. That coroutine checks login and current-device state up to four
 * times, 500 ms apart, before it gives up.
 */
package com.xiaomi.mico.application.startup

import androidx.startup.Initializer
import android.content.Context
import android.os.Looper
import android.os.MessageQueue
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xiaomi.mico.R
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.mqtt.MQTTMicoSubscriber
import com.xiaomi.mico.privacy.PrivacyManager
import kotlinx.coroutines.delay
import logging.Logger3

/**
 * 空闲时初始化组件
 * 在主线程空闲时执行
 *
 * 包含以下内容：
 * 1. SmartRefreshLayout 默认 Creator
 * 2. MQTT 初始化
 */
class IdleInitializer : Initializer<Unit> {

    /**
     * androidx.startup runs CommonInitializer's create before this one, so whatever it sets up is
     * in place when the idle handler is queued.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(CommonInitializer::class.java)
    }

    override fun create(context: Context) {
        Logger3.info("IdleInitializer: Starting idle initialization")
        // 在主线程空闲时初始化
        Looper.getMainLooper().queue.addIdleHandler(MessageQueue.IdleHandler {
            // Any Exception from either step is logged and swallowed so startup continues; an
            // exception in setupRefreshStyles also skips initMQTT.
            try {
                Logger3.info("IdleInitializer: Main thread is idle, starting idle initialization")

                // 1. SmartRefreshLayout 默认风格配置
                setupRefreshStyles()

                // 2. MQTT 后台初始化
                initMQTT()

                Logger3.info("IdleInitializer: Idle initialization completed")
            } catch (e: Exception) {
                Logger3.error("IdleInitializer: Error during idle initialization", e)
            }

            // 返回 false IdleHandler 执行一次后就会自动移除
            false
        })
    }

    /**
     * SmartRefreshLayout 默认刷新头部和尾部样式配置
     */
    private fun setupRefreshStyles() {
        // Only the creator lambdas are stored here; their bodies run later with the context and
        // layout that SmartRefreshLayout passes in.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.main_color, android.R.color.white)
            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            val footer = ClassicsFooter(context).setDrawableSize(20.0f)
                    as ClassicsFooter
            // REFRESH_FOOTER_LOADING is a static field, so every footer creation rewrites the
            // shared loading text from the resources of the context passed in.
            ClassicsFooter.REFRESH_FOOTER_LOADING =
                context.getString(R.string.sr_footer_loading)
            footer.setFinishDuration(
                0
            )
            footer
        }
    }

    /**
     * MQTT 后台初始化
     */
    private fun initMQTT() {
        Logger3.tag("IdleInitializer").debug("initMQTT: start...")

        // The work is wrapped in a Runnable so it can either run now or be handed to
        // PrivacyManager to run once the user agrees.
        val runnable = Runnable {
            // run only launches the coroutine and returns; the checks themselves run later on the
            // main scope.
            CoroutineScopes.INSTANCE.mainScope.launchInScope {
                // 检查 1: 登录状态
                val hasLogin = LoginManager.getInstance().hasValidAccount()

                // 检查 2: Mico 设备
                val hasMico = MicoFactory.getMicoManager().getCurrentMico() != null

                // The subscriber is created here only when a valid account and a current device
                // both exist.
                if (hasLogin && hasMico) {
                    Logger3.tag("MQTT")
                        .info("init: dependencies ready (hasLogin=$hasLogin, hasMico=$hasMico)")
                    MQTTMicoSubscriber.create()
                    return@launchInScope
                }

                Logger3.tag("MQTT")
                    .info("init deferred: hasLogin=$hasLogin, hasMico=$hasMico, will retry")

                // 依赖未就绪，延迟后重试（最多3次）
                repeat(3) { retry ->
                    delay(500L) // 延迟 500ms

                    // Each retry reads both conditions again after a 500 ms delay, so the worst
                    // case is three delays, about 1.5 s, before the warning below.
                    val retryLogin = LoginManager.getInstance().hasValidAccount()
                    val retryMico = MicoFactory.getMicoManager().getCurrentMico() != null

                    if (retryLogin && retryMico) {
                        Logger3.tag("MQTT").info(
                            "init: dependencies ready after retry ${retry + 1} (hasLogin=$retryLogin, hasMico=$retryMico)"
                        )
                        MQTTMicoSubscriber.create()
                        return@launchInScope
                    }

                    Logger3.tag("MQTT").info(
                        "init retry ${retry + 1}/3: hasLogin=$retryLogin, hasMico=$retryMico"
                    )
                }

                // 重试3次后仍失败，放弃 IdleInitializer 的初始化尝试
                Logger3.tag("MQTT")
                    .warn("init failed after 3 retries, will rely on EventBus events")
            }
        }

        // 检查隐私协议状态
        if (UserPreference.isPrivacyAgreement()) {
            // 隐私协议已接受，立即执行
            Logger3.tag("MQTT").info("init: privacy agreement accepted, will init immediately")
            runnable.run()
        } else {
            // 等待隐私协议接受后执行
            Logger3.tag("MQTT").warn("init: privacy agreement not accepted, will init after user agrees")
            // The runnable is only queued here; nothing runs until PrivacyManager invokes it.
            PrivacyManager.addCallback(runnable)
        }
    }
}
