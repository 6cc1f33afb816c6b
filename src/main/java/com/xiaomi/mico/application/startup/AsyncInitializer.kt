/*
 * Runs startup work through the androidx startup library once CommonInitializer has been created,
 * because dependencies lists that class and it is created first. create builds and installs the
 * indexed default EventBus on the calling thread. It then launches a coroutine on the main scope
 * that sets the hidden-API warning flag and creates a notification channel. An Exception in that
 * coroutine is logged and does not stop startup.
 */
package com.xiaomi.mico.application.startup

import app.account.MicoSubscriberIndex
import android.content.Context
import android.os.Build
import com.xiaomi.mico.common.util.ChildMessageNotifier
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.wireless.WirelessSubscriberIndex
import logging.Logger3

/**
 * 异步初始化器
 * 处理一些可以异步执行的初始化任务
 */
class AsyncInitializer : androidx.startup.Initializer<Unit> {
    
    /**
     * Holds the bus built by initNetwork. The null check there means repeated calls on the same
     * instance build it only once. It stays null if the builder threw.
     */
    private var eventBus: org.greenrobot.eventbus.EventBus? = null
    
    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
        return listOf(CommonInitializer::class.java)
    }
    
    override fun create(context: Context) {
        initializeAsync(context)
    }
    
    private fun initializeAsync(context: Context) {
        Logger3.info("AsyncInitializer: Starting async initialization")
        // The indexed default EventBus is installed before create returns: the default instance
        // can only be installed before its first use, and the app uses it right after start.
        initNetwork()
        // create does not wait for this block. Any Exception from the reflection step or the
        // channel creation is caught here, so the completion log line is skipped on failure.
        CoroutineScopes.INSTANCE.mainScope.launchInScope {
            try {
                // 禁用隐藏API警告
                disableHiddenApiWarning()
                
                ChildMessageNotifier.createNotificationChannel2(context)
                
                Logger3.info("AsyncInitializer: Async initialization completed")
            } catch (e: Exception) {
                Logger3.error("AsyncInitializer: Error during async initialization", e)
            }
        }
    }
    
    fun initNetwork() {
        if (eventBus == null) {
            try {
                eventBus = org.greenrobot.eventbus.EventBus.builder()
                    .addIndex(MicoSubscriberIndex())
                    .addIndex(WirelessSubscriberIndex())
                    .logNoSubscriberMessages(false)
                    .installDefaultEventBus()
            } catch (e: Exception) {
                Logger3.exception(e)
            }
        }
    }
    
    fun disableHiddenApiWarning() {
        // Runs only below API 33 (TIRAMISU). It fetches the current ActivityThread by reflection
        // and sets its mHiddenApiWarningShown field to true. Any lookup or access failure is
        // printed and ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
                currentActivityThreadMethod.isAccessible = true
                val activityThread = currentActivityThreadMethod.invoke(null)
                val field = activityThreadClass.getDeclaredField("mHiddenApiWarningShown")
                field.isAccessible = true
                field.setBoolean(activityThread, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
