/*
 * Wraps one MQTT client for one device id: it builds the client from the stored settings, turns
 * its state flow into numbered state-change events, subscribes the configured topics after a
 * successful connect, and reposts every incoming message as a topic response event. connect()
 * launches a coroutine that first tears down any earlier client, then creates a new one, starts
 * the state collector and, only on success, the subscription job. The volatile failure count,
 * last-disconnect time and last-success time are written by the state collector and read by
 * connect() as a backoff cooldown. Dynamic subscribe and unsubscribe calls go through one mutex
 * and share the subscribedTopics record with the static path and with disconnect(). Instances come
 * only from the nested Builder, since the constructor is private.
 */
package com.xiaomi.mico.mqtt

import com.lanvalix.kmpmqtt.QoS
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.utils.CoroutineScopes
import events.EventCenter
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import logging.Logger
import logging.Logger3
import mqttclient.AppLogger
import mqttclient.AutofillHost
import mqttclient.BaseDialog
import mqttclient.IConnectListener
import mqttclient.ISyncListener
import mqttclient.Message
import mqttclient.MessageListener
import mqttclient.MqttResult
import mqttclient.MqttState

/**
 * Reached only through Builder.build(), which always passes a null connectListener; a null or
 * empty topics list means subscribe() sends nothing to the broker.
 */
class MQTTClientBuilder private constructor(
    private val brokerUri: String,
    private val port: Int,
    private val miotDid: String,
    private val clientId: String,
    private val username: String,
    private val password: String,
    private val keepAlive: Int,
    private val cleanSession: Boolean,
    private val connectTimeout: Int,
    private val connectListener: IConnectListener?,
    private val topics: List<Pair<String, QoS>>?
) {
    //日志
    private val logger: Logger = Logger3.create("MQTT#MQTTClientBuilder").build()

    // ✅ 协程上下文（基于 CoroutineScopes.mqttScope）
    private val coroutineContext = CoroutineScopes.mqttScope

    // ✅ 创建独立 Scope（SupervisorJob 防止子协程异常影响整体）
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineContext + CoroutineName("MQTTScope"))

    // 状态监听 Job
    @Volatile
    private var stateJob: Job? = null

    // 客户端
    @Volatile
    private var client: BaseDialog? = null

    // 成功连接保护期时间戳
    @Volatile
    private var protectStartTime: Long = 0

    // 连接失败计数（用于指数退避）
    @Volatile
    private var reconnectFailCount: Int = 0

    // 上次断开时间戳
    @Volatile
    private var lastDisconnectTime: Long = 0

    // 计算重连延迟（指数退避）
    private fun calcReconnectDelay(): Long {
        // Counts of 0 and 1 give no wait, so the first failure after a success never delays the
        // next connect().
        if (reconnectFailCount <= 1) return 0
        // 使用更安全的方式计算指数：限制在 5 次以内（最大 30s * 2^4 = 480s ≈ 8 分钟）
        // 但我们希望最大延迟是 5 分钟，所以进一步限制
        val exponent = (reconnectFailCount - 1).coerceAtMost(4)
        // Shifting a Long keeps the multiplier exact; with the exponent capped at 4 it is at most
        // 16.
        val multiplier = (1L shl exponent) // 2^exponent
        val delay = 30_000L * multiplier // 最小 30s，最大 30s * 16 = 480s
        // Traced: count 2 gives exponent 1 and 60 000 ms, count 3 gives 120 000 ms, count 4 gives
        // 240 000 ms, and any count of 5 or more gives 480 000 ms, which this cap cuts to 300 000
        // ms.
        return delay.coerceAtMost(5 * 60_000L) // 硬限制：不超过 5 分钟
    }

    /**
     * Passed into the client config, so messages logged by the client library come out through
     * this class's logger, each tagged with its level and followed by its context map.
     */
    private val mqttLogger: AppLogger = object : AppLogger {
        override fun debug(message: String, context: Map<String, *>) {
            logger.warn("[DEBUG] $message ${context.format()}")
        }

        override fun info(message: String, context: Map<String, *>) {
            logger.info("[INFO] $message ${context.format()}")
        }

        override fun warn(message: String, context: Map<String, *>) {
            logger.warn("[WARN] $message ${context.format()}")
        }

        override fun error(message: String, context: Map<String, *>, throwable: Throwable?) {
            // 特殊处理协程取消异常，避免被日志框架重新包装
            if (throwable is CancellationException) {
                // 协程取消是正常操作，不记录为错误，而是记录为调试信息
                logger.debug("协程正常取消: $message", throwable)
                return
            }
            logger.error("[ERROR] $message ${context.format()} ${if (throwable != null) "${throwable.message}" else ""}", throwable)
        }

        // An empty map adds nothing; for example a map of code=1 and retry=true renders as
        // "[code=1, retry=true]".
        private fun Map<String, *>.format() = if (this.isEmpty()) "" else this.entries.joinToString(", ", "[", "]") { "${it.key}=${it.value}" }
    }

    // ✅ 记录已订阅的基础主题，用于解订阅
    // 用 CopyOnWriteArrayList 替代 MutableList：subscribe() 在一个协程中写入，
    // unsubscribe() 在另一个协程中读取，并发访问普通 MutableList 可能导致
    // ConcurrentModificationException 或读到脏数据。CopyOnWriteArrayList 写时复制，
    // 读操作不加锁、保证看到的是写入完成后的完整快照，适合这种读多写少的场景。
    private val subscribedTopics = CopyOnWriteArrayList<String>()

    // 动态订阅防并发锁
    private val mutex = Mutex()

    // ----------------- 检测状态并将状态传递上去 Start ------------
    /**
     * 监听客户端连接状态，并通过 MQTTClientStateChangedEvent 将状态传递上去：
     * - 0 未连接 / 4 错误：失败计数 +1，记录断开时间
     * - 1 连接中
     * - 2 已连接：重置失败计数，更新成功连接时间
     * - 3 重连中：尝试次数达到 10 且距上次成功连接已超过 60 秒时，主动断开且不再传递事件
     * - 5 未知状态
     */
    private suspend fun collectConnectionState() {
        logger.info("----------------- 状态监听 Start ----------------")
        // The client is read once into a local, so a later disconnect() that clears the field does
        // not change which client this collector watches.
        val c = client
        if (c == null) {
            logger.error("客户端未初始化")
            logger.info("----------------- 状态监听 End ----------------")
            return
        }
        logger.info("状态监听中...")
        // On the JVM, coroutine cancellation arrives as
        // java.util.concurrent.CancellationException, the type caught first below; any other
        // throwable also ends collection, and nothing here restarts it.
        try {
            // Suspends for as long as the flow keeps emitting and the coroutine is not cancelled;
            // each state posts one event, except the reconnect cutoff below.
            c.stateFlow.collect { state ->
                logger.info("状态监听收到：${state}")
                when (state) {
                    // 连接状态
                    is MqttState.Connected -> {
                        // Resetting the count to 0 makes the next connect() cooldown zero, since
                        // calcReconnectDelay returns 0 for counts of 1 or less.
                        logger.info("监听状态结果：【已连接】")
                        // ✅ 重置失败计数和退避时间
                        reconnectFailCount = 0
                        // ✅ 更新成功连接时间
                        protectStartTime = System.currentTimeMillis()
                        logger.info("✅ 连接成功，重置失败计数，更新成功连接时间戳: $protectStartTime")
                        EventCenter.instance().post(MicoEvent.MQTTClientStateChangedEvent(miotDid, 2))
                    }
                    // 连接中
                    is MqttState.Connecting -> {
                        logger.info("监听状态结果：【连接中...】")
                        EventCenter.instance().post(MicoEvent.MQTTClientStateChangedEvent(miotDid, 1))
                    }
                    // 未连接
                    is MqttState.Disconnected -> {
                        logger.warn("监听状态结果：【未连接】")
                        // Each Disconnected state adds one failure; three in a row with no
                        // Connected in between leave the count at 3, so connect() then waits 120
                        // 000 ms after lastDisconnectTime.
                        reconnectFailCount++
                        lastDisconnectTime = System.currentTimeMillis()
                        logger.info("连接失败计数: $reconnectFailCount, 断开时间: $lastDisconnectTime")
                        EventCenter.instance().post(MicoEvent.MQTTClientStateChangedEvent(miotDid, 0))
                    }
                    // 重连中
                    is MqttState.Reconnecting -> {
                        logger.info("监听状态结果：【重连中 (尝试 ${state.attempt})】")
                        // ✅ 检查是否超过保护期（60秒），并限制最大重连次数到10次
                        val elapsed = System.currentTimeMillis() - protectStartTime
                        val isProtected = elapsed < 60_000L  // 60 秒保护期
                        
                        // Example: at attempt 10, a last success 90 000 ms ago is past the 60 000
                        // ms window, so the client is dropped and code 3 is not posted; at attempt
                        // 10 with a last success 20 000 ms ago, reconnecting goes on and code 3 is
                        // posted.
                        if (state.attempt >= 10) {
                            if (!isProtected) {
                                logger.warn("⚠️ 已达到最大重连次数(10)且距离上次成功连接已${elapsed}ms，停止重连")
                                // ✅ 增加失败计数，设置断开时间
                                reconnectFailCount++
                                lastDisconnectTime = System.currentTimeMillis()
                                // 完全断开，等待用户手动重连（不向上传递事件）
                                disconnect()
                                // While stateJob is this collector, disconnect() cancels it, so
                                // collection ends here; return@collect only skips posting code 3
                                // for this state.
                                return@collect
                            } else {
                                // 在保护期内，继续重连
                                logger.info("⚠️ 已达到最大重连次数(10)，但距离上次成功连接仅${elapsed}ms，允许继续重连")
                            }
                        }
                        // Posted for attempts below 10, and for attempts of 10 or more that fall
                        // inside the protection window.
                        EventCenter.instance().post(MicoEvent.MQTTClientStateChangedEvent(miotDid, 3))
                    }
                    // 错误
                    is MqttState.Error -> {
                        // Counted the same way as Disconnected, so errors also lengthen the
                        // cooldown seen by connect().
                        logger.error("监听状态结果：【错误】: ${state.message}", state.cause)
                        // ✅ 增加失败计数和更新断开时间
                        reconnectFailCount++
                        lastDisconnectTime = System.currentTimeMillis()
                        logger.info("连接失败计数: $reconnectFailCount, 断开时间: $lastDisconnectTime")
                        // 向上传递错误事件
                        EventCenter.instance().post(MicoEvent.MQTTClientStateChangedEvent(miotDid, 4))
                    }
                    // 未知状态
                    else -> {
                        // Any MqttState subtype not matched above is reported with code 5.
                        logger.error("监听状态结果：【未知状态】")
                        EventCenter.instance().post(MicoEvent.MQTTClientStateChangedEvent(miotDid, 5))
                    }
                }
            }
        } catch (e: CancellationException) {
            // 协程正常取消是预期行为
            logger.debug("✅ 状态监听协程已取消（正常操作）: ${e.message}")
        } catch (t: Throwable) {
            // 监听异常警告
            logger.error("❌ 状态监听异常：", t)
        } finally {
            logger.debug("🔚 状态监听协程执行完成/取消")

            // Runs on every exit, including cancellation. stateJob goes back to null only while it
            // still refers to this collector.
            if (stateJob === kotlin.coroutines.coroutineContext[Job]) stateJob = null
        }
        logger.info("----------------- 状态监听 End ----------------")
    }
    // ----------------- 检测状态并将状态传递上去 End ------------

    // ----------------- 订阅监听 Start ------------
    // 从主题中提取设备ID (主题格式: device/{did}/up/xxx)
    private fun extractDid(topic: String): String {
        // Example: "device/abc/up/x" gives "abc"; a topic that does not begin with "device", or
        // has no second segment, falls back to miotDid.
        val parts = topic.split("/")
        // 验证主题格式
        if (parts.size >= 2 && parts[0] == "device" ) {
            return parts[1]
        }
        // 后备方案：使用当前对象的 miotDid
        return miotDid
    }

    /**
     * Called only from connect() after a Success result, yet connection is checked again because
     * the state may have changed before this job runs.
     */
    private suspend fun subscribe() {
        // 已连接才能订阅
        logger.info("------------------- 订阅 Start -------------------")
        val c =  client
        if (c == null) {
            logger.error("客户端未初始化 from subscribe")
            logger.info("------------------- 订阅 End -------------------")
            return
        }
        if (!c.isConnected()) {      
            logger.error("客户端未建立连接 from subscribe")
            logger.info("------------------- 订阅 End -------------------")
            return
        }
        logger.info("订阅中...")
        logger.info("开始订阅 ${topics?.size ?: 0}个主题...")
        try {
            // With null or empty topics, the block is skipped and only the start and end lines are
            // logged.
            topics
                ?.takeIf { it.isNotEmpty() }
                ?.let { 
                    // These counters only feed the summary log; the caller learns nothing of
                    // failures.
                    var successCount = 0
                    var failureCount = 0
                    // ✅ 逐个订阅，失败则跳过
                    it.forEach { (topic, qos) ->
                        when (val result = c.subscribe(topic, qos, MessageListener { message ->
                            onMessage(message)
                        })) {
                            is MqttResult.Success -> {
                                logger.info("✅ 订阅成功:[$topic]|[${qos.value}]")
                                // ✅ 记录已订阅的 topic（用于后续解订阅）
                                if (!subscribedTopics.contains(topic)) {
                                    // The check keeps each topic once in the record, whether it is
                                    // listed twice in the builder or is still recorded from an
                                    // earlier client because disconnect() ran while not connected.
                                    subscribedTopics.add(topic)
                                }
                                successCount++
                            }
                            is MqttResult.Failure -> {
                                // A failure does not stop the loop; only that topic stays out of
                                // subscribedTopics, so unsubscribe() will not send it later.
                                val msg = "❌ 订阅失败:[$topic]|[${qos.value}]"
                                logger.error(msg, result.error)
                                failureCount++
                                // ✅ 跳过失败的 topic，继续订阅下一个
                            }
                        }
                    }
                    logger.info("📊 订阅完成 - 总计主题:${it.size}, 成功:$successCount, 失败:$failureCount")
                }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // ✅ CancellationException 是协程正常取消的标记，无需记录
            logger.debug("✅ 订阅协程已取消（正常操作）")
        } catch (e: Exception) {
            // 真实的错误才记录
            logger.error("❌ 订阅错误", e)
        }
        logger.info("------------------- 订阅 End -------------------")
    }

    /**
     * Every message on a statically subscribed topic is reposted as MQTTTopicRespEvent, with the
     * device id taken from its topic; throwables are logged and not rethrown into the client's
     * listener.
     */
    private fun onMessage(message: Message) {
        logger.info("收到Message:" + message)
         try {
            // 提取主题和payload
            val topic = message.topic
            val payload = message.payload

            // 提取设备ID: topic格式为 device/{miotDID}/up/xxx
            val did = extractDid(topic)
            val logInfo = "[$topic, $payload]"
            logger.info("收到Message解码:${logInfo}")
            // ✅ 使用提取出来的 did 而不是 this.miotDid，支持多设备订阅
            EventCenter.instance().post(MicoEvent.MQTTTopicRespEvent(did, topic, payload))
        } catch (t: Throwable) {
            logger.error(t)
        }
    }

    /**
     * 动态订阅专用消息回调，与静态订阅 onMessage 彻底解耦
     * 静态订阅日志为「收到Message解码:[topic, payload]」，动态订阅为「动态订阅收到Message:[topic, payload]」
     * 一眼可区分，定位问题时不会混淆
     */
    private fun onDynamicMessage(message: Message) {
        // Same handling as onMessage; only the log line differs, and nothing is logged before the
        // topic and payload are read.
        try {
            val topic = message.topic
            val payload = message.payload
            val did = extractDid(topic)
            val logInfo = "[$topic, $payload]"
            logger.info("动态订阅收到Message:${logInfo}")
            EventCenter.instance().post(MicoEvent.MQTTTopicRespEvent(did, topic, payload))
        } catch (t: Throwable) {
            logger.error(t)
        }
    }

    /**
     * Unsubscribes what was actually recorded, not the configured list, so dynamically added
     * topics are included and topics whose subscribe failed are left out.
     */
    private suspend fun unsubscribe() {
        // 已连接才能解订阅
        logger.info("------------------- 解除订阅 Start -------------------")
        val c =  client
        if (c == null) {
            logger.error("客户端未初始化 from unsubscribe")
            logger.info("------------------- 解除订阅 End -------------------")
            return
        }
        if (!c.isConnected()) {
            logger.error("客户端未建立连接 from unsubscribe")
            logger.info("------------------- 解除订阅 End -------------------")
            return
        }
        logger.info("解订阅中...")
        // After the broker call, the record is cleared whether the call returned Success or
        // Failure; an exception thrown by that call skips the clearing.
        try {
            // ✅ 根据已订阅的 topics 进行解订阅（而不是使用传入的 topics 列表）
            if (subscribedTopics.isNotEmpty()) {
                // All recorded topics go to the broker in one call, so a Failure covers the whole
                // batch.
                when (val result = c.unsubscribe(subscribedTopics)) {
                    is MqttResult.Success -> logger.info("✅ 解订阅成功")
                    is MqttResult.Failure -> logger.error("❌ 解订阅失败：${result.message}", result.error)
                }
            }
            // ✅ 解订阅后清空已记录的 topic
            subscribedTopics.clear()
        } catch (e: kotlinx.coroutines.CancellationException) {
            // ✅ CancellationException 是协程正常取消的标记，无需记录
            logger.debug("✅ 取消订阅协程已取消（正常操作）")
        } catch (t: Throwable) {
            logger.error("❌ 解订阅错误", t)
        }
        logger.info("------------------- 解除订阅 End -------------------")
    }
    // ----------------- 订阅监听 End ------------

    // ========================= Connect ===============================
    fun connect()  {
        // Not a suspend function; it returns as soon as the cooldown check passes and the job is
        // launched, so the connection result shows up only in logs and state events.
        logger.info("开始连接 MQTT broker...")

        // 冷却检查：计算等待时间，如果还在冷却中则跳过本次连接
        if (lastDisconnectTime > 0) {
            // Example: with a failure count of 3 and a disconnect 50 000 ms ago, the required
            // delay is 120 000 ms, so this call is skipped and only a warning is logged.
            val elapsed = System.currentTimeMillis() - lastDisconnectTime
            val requiredDelay = calcReconnectDelay()
            
            if (elapsed < requiredDelay) {
                logger.warn("⏳ 连接冷却中，距离上次断开仅${elapsed}ms，需等待${requiredDelay}ms，跳过本次连接")
                return
            }
        }

        // 在连接成功时也需要记录时间，但这里记录初始时间戳用于判断首次连接
        if (protectStartTime == 0L) {
            // Set only while it is still 0, so a Reconnecting state seen before any Connected
            // state measures its 60-second window from this first call.
            protectStartTime = System.currentTimeMillis()
            logger.info("首次连接，设置保护期起点: $protectStartTime")
        }

        // Dispatchers.IO replaces the dispatcher from the shared context for this job only.
        scope.launch(context = Dispatchers.IO + CoroutineName("MQTTConnectJob")) {
            try {
                logger.info("连接前，先断开老的MQTT连接》》》")
                // The old client is torn down first, cancelling its collector and clearing the
                // field, before the new client is assigned below.
                disconnect()
                logger.info("----------------- MQTT连接 Start ----------------")

                // ----------------- 监听 MQTT Client 状态 Start ------------
                val config = AutofillHost(
                    brokerUrl = brokerUri,
                    port = port,
                    clientId = clientId,
                    username = username,
                    password = password,
                    keepAlive = keepAlive,
                    cleanSession = cleanSession,
                    connectTimeout = connectTimeout,
                    connectListener = connectListener,
                    logger = mqttLogger
                )
                logger.info("************************************************************")
                logger.info("连接MQTT配置 miotDID：" + GsonUtil.toJson2(miotDid))
                // 不输出密码
                logger.info("连接MQTT配置 config：brokerUri=$brokerUri, port=$port, clientId=$clientId, keepAlive=$keepAlive, cleanSession=$cleanSession, connectTimeout=$connectTimeout")
                logger.info("************************************************************")
                // The client is assigned before the state job starts, because
                // collectConnectionState reads the field once at its start.
                client = ISyncListener.create(config)
                // 启动状态监听 Job
                stateJob = scope.launch(CoroutineName("MQTTStateCollectJob")) { 
                    collectConnectionState() 
                }
                // ----------------- 监听 MQTT Client 状态 End --------------

                // 触发连接
                when (val result = client?.connect() ?: MqttResult.Failure("客户端未初始化 from connect", null)) {
                    is MqttResult.Success -> {
                        // Subscription runs as a separate job, so this coroutine finishes without
                        // waiting for it.
                        logger.info("✅ 连接成功!")
                        // ----------------- 开启订阅 Start ----------------------   
                        scope.launch(CoroutineName("MQTTSubscribeJob")) { 
                            subscribe() 
                        }
                        // ----------------- 开启订阅 End ----------------------   
                    }
                    is MqttResult.Failure -> logger.error("❌ 连接失败[0]：" + result.message, result.error)
                    else -> logger.error("❌ 连接失败[1]：" + result)
                }
                logger.info("----------------- MQTT连接 End ----------------")
            } catch (t: Throwable) {
                // Cancellation of this job is logged at debug level; any other throwable is logged
                // as a connection error, and no retry is scheduled here.
                if (t !is CancellationException) {
                    logger.error("❌ 连接错误：", t)
                } else {
                    logger.debug("✅ 连接协程已取消（正常操作）")
                }
            }
        }
    }
    // ================================= Connect ================================

    // ========================= Disconnect ====================================
    suspend fun disconnect() {
        // The state job is cancelled first, so the collector stops turning later states into
        // events and counter changes.
        logger.info("----------------- MQTT断开 Start ----------------")
        logger.info("开始断开 MQTT 连接（优雅模式）")
        // 取消状态监听
        stateJob?.let {
            it.cancel("手动断开连接，取消状态监听")
        }
        // 执行断开
        val c = client
        // With no client, it returns here; the state job has still been cancelled above.
        if (c == null) {
            logger.error("客户端未初始化 with disconnect")
            logger.info("----------------- MQTT断开 End ----------------")
            return
        }
        try {
            // 如果已连接，先解除订阅 ====> 然后再断开连接
            // 如果未连接（可能在重连中），直接关闭客户端取消重连任务
            if (c.isConnected()) {
                // While connected, the recorded topics are unsubscribed before the disconnect
                // call, and the client is closed in both branches.
                logger.info("客户端已连接，执行优雅断开...")
                logger.info("开始解除订阅... with disconnect")
                unsubscribe()
                logger.info("断开连接中... with disconnect")
                when (c.disconnect()) {
                    is MqttResult.Success -> logger.info("✅  断开连接成功")
                    is MqttResult.Failure -> logger.error("❌  断开连接失败")
                }
            } else {
                // 未连接状态：直接关闭客户端以停止可能的重连任务
                logger.warn("客户端未连接（可能在重连中），直接关闭以停止重连任务")
            }
            // 关闭客户端 => 正常操作
            c.close()
            logger.info("✅ 客户端已关闭")
        } catch (e: CancellationException) {
            logger.debug("✅ 断开连接协程已取消（正常操作）")
        } catch (t: Throwable) {
            // Both catches fall through to clearing client, so even a failed close leaves no
            // client reference for the next connect().
            logger.error("❌ 断开连接错误", t)
        }
        // 清空客户端引用
        client = null
        logger.info("----------------- MQTT断开 End ----------------")
    }
    // ================================= Disconnect ================================
    // ✅ MQTT连接状态检测方法
    fun isConnected(): Boolean {
        // client为空（未初始化）直接返回false，代表未连接
        val c = client
        // Logs an error on every call made while no client exists, for example before the first
        // connect() job has run or after disconnect().
        if (c == null) {
            logger.error("客户端未初始化 from isConnected")
            return false
        }
        // 调用SDK的状态判断方法，返回真实连接状态 ✅
        return c.isConnected()
    }

    // ================================= Release 方法 ===================================
    // 同步释放所有资源
    suspend fun release() {
        // Steps run in order: cancel the collector, disconnect, cancel this instance's scope, then
        // clear the topic record.
        logger.info("📢 手动释放 MQTT 所有资源（同步模式）")
        // 先取消状态监听
        stateJob?.let {
            it.cancel("手动释放，取消状态监听")
        }
        // Cleared here, so the disconnect() below finds no job to cancel.
        stateJob = null
        // 分步串行释放，确保执行顺序
        disconnect()
        // Once the scope is cancelled, later connect(), subscribeTopic() and unsubscribeTopic()
        // calls on this instance launch jobs that never run their bodies.
        scope.cancel(CancellationException("MQTT: 手动释放资源"))
        // Runs in the caller's coroutine, not in the scope just cancelled, so it still executes.
        withContext(Dispatchers.IO) {
            clearSubscribedTopics()
        }
        logger.info("✅ 线程调度器（集中管理）已释放引用")
        // 清空客户端引用
        client = null
        logger.info("✅ MQTT 所有资源已完全释放")
    }
    // ================================= Release 方法 结束 ===============================

    // Drops the record of the released client's topics; the dispatcher is CoroutineScopes' and stays open.
    private fun clearSubscribedTopics() {
        subscribedTopics.clear()
    }

    // ✅ 动态订阅 topic（线程安全）
    fun subscribeTopic(topic: String, qos: QoS) {
        // Returns at once; whether the subscribe succeeded shows up only in the logs.
        scope.launch(Dispatchers.IO + CoroutineName("MQTTDynamicSubscribe")) {
            // The mutex serializes dynamic subscribe and unsubscribe, so their check-then-update
            // steps on subscribedTopics do not interleave with each other; the static subscribe()
            // path does not take it.
            mutex.lock(null)
            try {
                val c = client
                if (c == null) {
                    logger.warn("subscribeTopic: 客户端未初始化，跳过 [$topic]")
                    // Returning from inside try still runs finally, so the mutex is released on
                    // every early exit.
                    return@launch
                }
                if (!c.isConnected()) {
                    logger.warn("subscribeTopic: 客户端未连接，跳过 [$topic]")
                    return@launch
                }
                // The record includes topics from the static subscription, so a configured topic
                // is never subscribed a second time here.
                if (subscribedTopics.contains(topic)) {
                    logger.info("subscribeTopic: topic 已存在，跳过重复订阅 [$topic]")
                    return@launch
                }
                try {
                    // 动态订阅使用专用回调，日志一眼可辨
                    when (val result = c.subscribe(topic, qos, MessageListener { message -> onDynamicMessage(message) })) {
                        is MqttResult.Success -> {
                            // Recorded only on Success, so a later disconnect() unsubscribes only
                            // topics the broker accepted.
                            subscribedTopics.add(topic)
                            logger.info("✅ 动态订阅成功: [$topic]")
                        }
                        is MqttResult.Failure -> logger.error("❌ 动态订阅失败: [$topic]", result.error)
                    }
                } catch (t: Throwable) {
                    logger.error("❌ 动态订阅异常: [$topic]", t)
                }
            } finally {
                mutex.unlock(null)
            }
        }
    }

    // ✅ 动态取消订阅（线程安全）
    fun unsubscribeTopic(topic: String) {
        scope.launch(Dispatchers.IO + CoroutineName("MQTTDynamicUnsubscribe")) {
            mutex.lock(null)
            try {
                val c = client
                if (c == null) {
                    logger.warn("unsubscribeTopic: 客户端未初始化，跳过 [$topic]")
                    return@launch
                }
                if (!c.isConnected()) {
                    logger.warn("unsubscribeTopic: 客户端未连接，跳过 [$topic]")
                    return@launch
                }
                // Topics not in the record are never sent to the broker.
                if (!subscribedTopics.contains(topic)) {
                    logger.info("unsubscribeTopic: topic 不存在，跳过重复退订 [$topic]")
                    return@launch
                }
                try {
                    when (val result = c.unsubscribe(listOf(topic))) {
                        is MqttResult.Success -> {
                            // Removed only on Success; on Failure the topic stays recorded, so a
                            // later disconnect() sends it again.
                            subscribedTopics.remove(topic)
                            logger.info("✅ 动态取消订阅成功: [$topic]")
                        }
                        is MqttResult.Failure -> logger.error("❌ 动态取消订阅失败: [$topic]", result.error)
                    }
                } catch (t: Throwable) {
                    logger.error("❌ 动态取消订阅异常: [$topic]", t)
                }
            } finally {
                mutex.unlock(null)
            }
        }
    }

    // ------------------ Builder ------------------
    class Builder {
        /**
         * Null until set; build() throws IllegalStateException for any required string still null,
         * checking brokerUri first.
         */
        private var brokerUri: String? = null
        /**
         * Not checked by build(), so 0 is passed through if port() is never called.
         */
        private var port: Int = 0
        private var miotDid: String? = null
        private var clientId: String? = null
        private var username: String? = null
        private var password: String? = null
        /**
         * Defaults of 120 for keepAlive and 30 for connectTimeout are passed to the client config
         * unchanged, with no unit conversion here.
         */
        private var keepAlive: Int = 120
        private var cleanSession: Boolean = false
        private var connectTimeout: Int = 30
        /**
         * Stays null until the first addTopic(), which gives the built client a null topics list
         * when no topics are added.
         */
        private var topics: MutableList<Pair<String, QoS>>? = null

        fun brokerUri(brokerUri: String) = apply { this.brokerUri = brokerUri }
        fun port(value: Int) = apply { this.port = value }
        fun miotDid(miotDID: String) = apply { this.miotDid = miotDID }
        fun clientId(clientId: String) = apply { this.clientId = clientId }
        fun username(username: String) = apply { this.username = username }
        fun password(password: String) = apply { this.password = password }
        fun keepAlive(value: Int) = apply { this.keepAlive = value }
        fun cleanSession(value: Boolean) = apply { this.cleanSession = value }
        fun connectTimeout(value: Int) = apply { this.connectTimeout = value }
        /**
         * Topics keep the order they were added in, and duplicates are kept; subscribe() later
         * records each topic only once.
         */
        fun addTopic(topic: String, qoS: QoS) = apply {
            if (topics == null) topics = mutableListOf()
            topics?.add(topic to qoS)
        }

        fun build(): MQTTClientBuilder {
            // connectListener is always null here, so configs built from this path never carry a
            // connect listener.
            return MQTTClientBuilder(
                brokerUri = brokerUri ?: throw IllegalStateException("brokerUri 不能为空"),
                port = port,
                miotDid = miotDid ?: throw IllegalStateException("miotDID 不能为空"),
                clientId = clientId ?: throw IllegalStateException("clientId 不能为空"),
                username = username ?: throw IllegalStateException("username 不能为空"),
                password = password ?: throw IllegalStateException("password 不能为空"),
                keepAlive = keepAlive,
                cleanSession = cleanSession,
                connectTimeout = connectTimeout,
                topics = topics,
                connectListener = null
            )
        }
    }

    companion object
}
