package com.xiaomi.mico.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * 协程调度器
 *
 * 统一管理各类IO任务使用的协程调度器
 */
object CoroutineScopes {

    /**
     * MQTT协程调度器
     */
    val mqttScope: CoroutineDispatcher by lazy { createMqttScope() }

    /**
     * 文件上传协程调度器
     */
    private val uploadScope by lazy { createUploadScope() }

    /**
     * 预缓存协程调度器
     */
    private val preCacheScope by lazy { createPreCacheScope() }

    /**
     * 创建MQTT协程调度器
     */
    private fun createMqttScope() = ThreadPoolUtils.getMqttExecutor().asCoroutineDispatcher()

    /**
     * 创建预缓存协程调度器
     */
    private fun createPreCacheScope() = ThreadPoolUtils.getPrecacheExecutor().asCoroutineDispatcher()

    /**
     * 创建上传协程调度器
     */
    private fun createUploadScope() = ThreadPoolUtils.getUploadExecutor().asCoroutineDispatcher()

}
