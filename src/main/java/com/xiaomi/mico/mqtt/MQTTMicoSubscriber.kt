/*
 * Keeps one MQTT connection for the currently selected speaker and turns its property-change
 * messages into EventBus events. The login, current-device-change, info-update and auto-switch
 * handlers all lead to setupMqtt. setupMqtt checks the device and account, then calls
 * buildMqttClient, which may refresh the service token first. buildMqttClient hands off to
 * startMqttClientBuild, which replaces the client on an IO coroutine; for devices without a screen
 * a repeating sub_dev request also runs every pollIntervalMs. Other devices join through
 * subscribeDevice/unsubscribeDevice, are reference-counted in subscribedDevices and get
 * resubscribed when the client reports state 2. Incoming MQTTTopicRespEvent messages are routed by
 * DID and topic, parsed by the findAttrValue helpers and republished as per-device events.
 */
package com.xiaomi.mico.mqtt

import logging.ErrorLog
import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvalix.kmpmqtt.QoS
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.UbusBuilder
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.utils.ThreadPoolUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor is private, so every caller shares the one lazily created instance, and all the
 * maps and flags below are process-wide.
 */
class MQTTMicoSubscriber private constructor() {

    private val logger = ErrorLog.tag("MQTT#MQTTMicoSubscriber").build()
    /**
     * Used both to rebuild the client and to parse payloads off the main thread; nothing here
     * cancels it, so it lives as long as the singleton.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val buildMutex = Mutex()

    /**
     * Volatile because startMqttClientBuild writes it on an IO coroutine while the EventBus
     * handlers and subscribe methods read it on other threads.
     */
    @Volatile
    private var mqttClient: MQTTClientBuilder? = null

    private val pollIntervalMs = 120000L // 120秒轮询间隔
    /**
     * subscribedDevices is a concurrent map, but the read-then-increment or decrement-then-remove
     * of refCount must happen under this lock, or two callers could both create an entry or both
     * drop it.
     */
    private val pollingLock = Any()  // 用于同步设备订阅表的增减
    // 存储设备订阅信息 = miotDID -> (deviceId, refCount)，引用计数避免提前解绑
    private data class DeviceSubscription(val deviceId: String, var refCount: Int = 1)
    /**
     * Keyed by miotDID; an entry exists only while its refCount is at least 1.
     */
    private val subscribedDevices = java.util.concurrent.ConcurrentHashMap<String, DeviceSubscription>()
    // 每个设备上次上报的音量
    private val micoVolumeCache = java.util.concurrent.ConcurrentHashMap<String, Int>()
    // 存储当前Mico引用 用于判断设备更新信息是否是当前设备
    @Volatile
    private var currentMico: Admin.Mico? = null
    /**
     * Guarded by compare-and-set, so only a false-to-true transition starts polling and only
     * true-to-false stops it.
     */
    private val isPollingActive = AtomicBoolean(false)
    /**
     * Holds whatever startPolling received (setupMqtt passes the deviceID there); pollingTask
     * reads it on every run and stops once it is null or empty.
     */
    private val currentPollingMiotDID = AtomicReference<String?>(null)

    /**
     * 每个设备需订阅的属性变化 topic 模板，{DID} 为 miotDID 占位符
     * */
    private val topics = listOf(
        "device/{DID}/up/properties_changed/2/1",   // 音量
        "device/{DID}/up/properties_changed/3/1",   // 播放状态
        "device/{DID}/up/properties_changed/3/2",
        "device/{DID}/up/properties_changed/3/3",
        "device/{DID}/up/properties_changed/4/1",   // 麦克风
        "device/{DID}/up/properties_changed/7/4",
        "device/{DID}/up/properties_changed/10/1",  // 自动亮度
        "device/{DID}/up/properties_changed/10/2",  // 亮度
    )

    /**
     * 单例，首次访问时惰性创建（线程安全）。
     */
    companion object {
        @get:JvmName("instanceLazy")
        private val instance: MQTTMicoSubscriber by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MQTTMicoSubscriber()
        }

        fun getInstance(): MQTTMicoSubscriber = instance

        /**
         * Starts the subscriber once the account and a speaker are there: registers it on the default
         * EventBus (once) for the login and device events, then sets up the client for the current
         * device.
         */
        fun create(): MQTTMicoSubscriber {
            if (!EventBus.getDefault().isRegistered(instance)) {
                EventBus.getDefault().register(instance)
            }
            instance.setupMqtt()
            return instance
        }

        // Detaches this object from the default EventBus and registers it again, then runs
        // setupMqtt directly on the calling thread, which rebuilds the client and polling for the
        // device the manager currently reports.
        fun restart() {
            instance.unregisterEventBus()
            EventBus.getDefault().register(instance)
            instance.setupMqtt()
        }
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    // ==================== EventBus 订阅触发 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountLogin(accountLogin: MicoEvent.AccountLogin?) {
        logger.info("MQTT>>>AccountLogin: user logged in, try to setup MQTT client")
        setupMqtt()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMicoChanged(changed: MicoEvent.CurrentMicoChanged?) {
        logger.info("MQTT>>>onCurrentMicoChanged")
        setupMqtt()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMicoInfoUpdate(update: MicoEvent.CurrentMicoInfoUpdate?) {
        logger.info("MQTT>>>CurrentMicoInfoUpdate")
        // With no client yet, any info update is a chance to finish a setup that an earlier guard
        // in setupMqtt had rejected.
        if (mqttClient == null) {
            logger.info("MQTT>>>CurrentMicoInfoUpdate: MQTT client not initialized, try to setup")
            setupMqtt()
        } else {
            // Compares against the snapshot taken by the last setupMqtt, not the live value, so a
            // rebuild happens only when the same device's online flag has flipped; a different
            // deviceID is left to onCurrentMicoChanged.
            val micoUpdate = MicoFactory.getMicoManager().currentMico ?: return
            if (currentMico?.deviceID == micoUpdate.deviceID) {
                if (currentMico?.isOnline != micoUpdate.isOnline) {
                    logger.info("MQTT>>>CurrentMicoInfoUpdate: online status changed, re-setup")
                    setupMqtt()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMicoAutoSwitched(switched: MicoEvent.MicoAutoSwitched?) {
        logger.info("MQTT>>>onMicoAutoSwitched")
        setupMqtt()
    }

    // ==================== EventBus 订阅触发 end ====================

    private fun setupMqtt() {
        // The guards run in a fixed order: null device, invalid, offline, empty miotDID, missing
        // account user ID, then MQTT support. Any failure logs and returns without touching the
        // existing client or polling.
        logger.info("MQTT setup start...")
        // Stored before the guards, so currentMico reflects the latest request even when setup is
        // abandoned; the routing and resubscribe code compare against it.
        currentMico = MicoFactory.getMicoManager().currentMico
        val mico = currentMico
        if (mico == null) {
            logger.error("MQTT setup failed: mico is NULL, waiting for device info")
            return
        }
        if (mico.isValid) {
            if (mico.isOffline) {
                logger.error("MQTT setup failed: mico is offline (deviceID=${mico.deviceID})")
                return
            }
            val deviceID = mico.deviceID
            val micoDID = mico.miotDID
            logger.info("MQTT setup: DeviceID【$deviceID】miotDID【$micoDID】")
            if (micoDID.isNullOrEmpty()) {
                logger.error("MQTT setup failed: miotDID is EMPTY")
                return
            }
            val passportInfo = MicoFactory.getLoginManager().passportInfo
            // Checked here because buildMqttClient reads passportInfo.cUserId without a null check
            // on passportInfo.
            if (passportInfo == null || passportInfo.cUserId.isNullOrEmpty()) {
                logger.error("MQTT setup failed: no valid account (passportInfo=${passportInfo != null}, userId=${passportInfo?.cUserId}), waiting for login")
                return
            }
            try {
                // A missing hardware type counts as no screen, which selects the branch that also
                // runs polling.
                val hasScreen = mico.hardwareType?.hasScreen() ?: false
                logger.info("MicoID【$micoDID】hasScreen: $hasScreen")
                val supportMQTT = MicoDeviceUtils.isMqttSupported(deviceID)
                logger.info("MicoID【$micoDID】support MQTT: $supportMQTT")
                if (supportMQTT) {
                    // The old poll is stopped before the new one starts, because startPolling's
                    // compare-and-set would refuse to run while the flag is still true. This lets
                    // a new device replace the polled ID.
                    if (!hasScreen) {
                        // 停止上一次的轮询任务
                        stopPolling()

                        // 构建MQTT客户端并且连接
                        buildMqttClient(micoDID)

                        // 启动全局轮询
                        startPolling(deviceID)
                    } else {
                        // 有屏设备只构建MQTT客户端
                        stopPolling()
                        buildMqttClient(micoDID)
                    }
                }
            } catch (throwable: Throwable) {
                // Catches anything thrown while deciding or starting the build; the asynchronous
                // build itself reports its own errors.
                logger.e(throwable)
            }
        } else {
            logger.error("MQTT setup failed: mico is invalid (deviceID=${mico.deviceID})")
        }
    }

    /**
     * 轮询任务：定期调用 miio/sub_dev 接口
     */
    private val pollingTask = object : Runnable {
        // Each run fires one sub_dev request in the background and, while the flag stays true,
        // reposts itself after pollIntervalMs. stopPolling removes the queued copy, and a run
        // already in progress sees the cleared flag and does not reschedule.
        override fun run() {
            val miotDID = currentPollingMiotDID.get()
            if (!isPollingActive.get() || miotDID.isNullOrEmpty()) {
                logger.info("轮询任务已结束或设备ID为空，停止调度")
                return
            }
            // The network request is moved off the handler thread, so rescheduling below does not
            // wait for it to finish.
            ThreadPoolUtils.executeOnIoPool {
                try {
                    UbusBuilder<Any>()
                        .deviceId(miotDID)
                        .path("miio")
                        .method("sub_dev")
                        .listener(DeviceSubscribeListener(this@MQTTMicoSubscriber))
                        .classOf(MicoResponse.NullInfo::class.java)
                        .build()
                } catch (e: Throwable) {
                    logger.e(e)
                }
            }
            // 判断是否需要继续轮询 进行下次调度
            if (isPollingActive.get()) {
                ThreadPoolUtils.postToMainDelayed(this, pollIntervalMs)
            } else {
                logger.info("轮询任务标记已关闭，不再继续调度")
            }
        }
    }

    /**
     * 启动轮询：通过 CAS 标记校验状态，重复启动直接返回，避免任务冗余
     */
    private fun startPolling(deviceID: String?) {
        if (deviceID.isNullOrEmpty()) {
            logger.warn("startPollingTask: deviceID is NULL or EMPTY")
            return
        }

        // Example: the first call flips false to true and posts the task; a second call before
        // stopPolling finds true, fails the compare-and-set and only logs.
        if (isPollingActive.compareAndSet(false, true)) {
            currentPollingMiotDID.set(deviceID)
            // Clearing any queued copy before posting ensures only one instance of the task is
            // ever scheduled.
            ThreadPoolUtils.removeFromMain(pollingTask)
            ThreadPoolUtils.postToMain(pollingTask)
            logger.info("全局轮询任务已启动，deviceID=$deviceID")
        } else {
            logger.warn("轮询任务已在运行中，无需重复启动")
        }
    }

    /**
     * 停止轮询时，要清空公共运行标记+设备ID，避免历史残留
     */
    private fun stopPolling() {
        // Clearing the ID as well as the flag makes a stray late run return at its first check.
        if (isPollingActive.compareAndSet(true, false)) {
            ThreadPoolUtils.removeFromMain(pollingTask)
            currentPollingMiotDID.set(null)
            logger.info("全局轮询任务已主动停止")
        } else {
            logger.info("轮询任务未运行，无需停止")
        }
    }

    /**
     * 构造某个 DID 的完整 topic 列表，替换模板占位符
     */
    private fun topicsForDevice(miotDID: String): List<String> {
        // Example: with miotDID "abc", the first template becomes
        // "device/abc/up/properties_changed/2/1".
        return topics.map { it.replace("{DID}", miotDID) }
    }

    /**
     * 获取账号与 serviceToken 后构建MQTT客户端，token 无效时先刷新
     */
    private fun buildMqttClient(miotDID: String?) {
        logger.info("buildMQTTClient...")

        // Reads passportInfo without a null check; setupMqtt has already confirmed it and its
        // cUserId before calling here.
        val cUserId = MicoFactory.getLoginManager().passportInfo.cUserId
        if (TextUtils.isEmpty(cUserId)) {
            logger.error("username is EMPTY")
            return
        }

        val serviceInfo = MicoFactory.getLoginManager().getServiceInfo("velvavio")
        var serviceToken = serviceInfo?.serviceToken
        // Takes the refresh path when the token is missing, or when service info exists but
        // reports an invalid token; otherwise it builds at once with the cached token.
        if (serviceInfo != null && !serviceInfo.isServiceTokenValid || serviceToken == null) {
            logger.warn("serviceInfo is invalid need refresh!!!")
            // The refresh is asynchronous, so this method returns before the client exists; the
            // build happens only in the success callback.
            MicoFactory.getLoginManager()
                .refreshServiceToken("velvavio")
                .subscribe(
                    { o: String? ->
                        ErrorLog.tag("MQTT#MQTTMicoSubscriber")
                            .info("checkServiceToken#refreshServiceToken done: $o")
                        // The token is re-read after the refresh instead of using the callback
                        // value; a still-null token only logs and no client is built.
                        serviceToken = MicoFactory.getLoginManager().getServiceInfo("velvavio").serviceToken
                        if (serviceToken == null) {
                            ErrorLog.tag("MQTT#MQTTMicoSubscriber")
                                .error("checkServiceToken#refreshServiceToken error: serviceToken is NULL")
                        } else {
                            // The failure callback below only logs, so a failed refresh leaves the
                            // previous client state as it was.
                            startMqttClientBuild(miotDID, cUserId, serviceToken!!)
                        }
                    },
                    { throwable: Throwable? ->
                        ErrorLog.tag("MQTT#MQTTMicoSubscriber")
                            .errorWithThrowable("checkServiceToken#refreshServiceToken fail: ", throwable)
                    }
                )
        } else {
            logger.info("serviceInfo isServiceTokenValid=" + serviceInfo.isServiceTokenValid)
            startMqttClientBuild(miotDID, cUserId, serviceToken!!)
        }
    }


    private fun startMqttClientBuild(miotDID: String?, cUserId: String, serviceToken: String) {
        logger.info("🔧 开始构建 MQTT 客户端 [miotDID=${miotDID}]")
        // Each replacement runs on an IO coroutine under buildMutex, so the old client is
        // disconnected before the new one connects.
        scope.launch(Dispatchers.IO) { buildMutex.withLock {
            try {
                // 完全释放旧客户端，清空本地状态
                mqttClient?.let { oldClient ->
                    logger.info("📤 释放旧的 MQTT 客户端...")
                    oldClient.disconnect()
                    logger.info("✅ 旧客户端已完全释放")
                }
                // Cleared before building, so if anything below throws, mqttClient stays null and
                // the next CurrentMicoInfoUpdate calls setupMqtt again.
                mqttClient = null
                // Emptying the cache makes the first volume report after reconnecting always
                // publish, since the remembered value falls back to -1.
                micoVolumeCache.clear()

                // Requires a non-null miotDID; setupMqtt only calls through after checking it is
                // non-empty.
                val uuid = UuidUtils.randomString(MicoApplication.globalContext, miotDID!!)
                logger.info("MQTT>>>uuid:" + uuid)
                val clientId = "app.xiaomi:$uuid"
                // Besides its online/offline state topics, the current device gets the same eight
                // property topics as the topics list, added to the builder rather than through
                // subscribeDevice. resubscribeAllDevices and the subscribe methods therefore skip
                // this DID.
                logger.info("MQTT>>>clientId:$clientId, miotDID=$miotDID")

                // 创建新客户端，使用用户认证信息
                mqttClient = MQTTClientBuilder.Builder()
                    .brokerUri("tls://cn.mqtt.io.mi.com")
                    .port(8883)
                    .clientId(clientId)
                    .miotDid(miotDID)
                    .username(cUserId)
                    .password(serviceToken)  // ServiceToken 作为密码
                    .keepAlive(300)
                    .cleanSession(false)
                    .connectTimeout(30)
                    .addTopic("device/${miotDID}/state/offline", QoS.AT_LEAST_ONCE)
                    .addTopic("device/${miotDID}/state/online", QoS.AT_LEAST_ONCE)
                    .addTopic("device/${miotDID}/up/properties_changed/2/1", QoS.AT_LEAST_ONCE)  // 音量
                    .addTopic("device/${miotDID}/up/properties_changed/3/1", QoS.AT_LEAST_ONCE)  // 播放状态
                    .addTopic("device/${miotDID}/up/properties_changed/3/2", QoS.AT_LEAST_ONCE)
                    .addTopic("device/${miotDID}/up/properties_changed/3/3", QoS.AT_LEAST_ONCE)
                    .addTopic("device/${miotDID}/up/properties_changed/4/1", QoS.AT_LEAST_ONCE)  // 麦克风
                    .addTopic("device/${miotDID}/up/properties_changed/7/4", QoS.AT_LEAST_ONCE)
                    .addTopic("device/${miotDID}/up/properties_changed/10/1", QoS.AT_LEAST_ONCE) // 自动亮度
                    .addTopic("device/${miotDID}/up/properties_changed/10/2", QoS.AT_LEAST_ONCE) // 亮度
                    .build()

                // 连接
                mqttClient?.connect()
            } catch (e: Exception) {
                logger.errorWithThrowable("❌ 构建 MQTT 客户端失败", e)
            }
        } }
    }

    // ---------- 读取 properties_changed 的公共解析方法 ----------

    /**
     * 从 properties_changed 消息中提取指定 siid.pid 的 value[0] 原始数据
     * 返回 JsonElement，外部按需转换（int/bool 等）
     */
    private fun findAttrValue(payload: String?, attrKey: String): JsonElement? {
        // Expects a payload like {"body":{"attrs":[{"key":"prop.2.1","value":[35]}]}} and returns
        // 35 for key "prop.2.1". Parse errors, non-object entries or wrong shapes are logged and
        // give null.
        return try {
            val root = GsonUtil.fromJsonClass(payload, JsonObject::class.java) ?: return null
            val body = root.getAsJsonObject("body") ?: return null
            val attrs: JsonArray = body.getAsJsonArray("attrs") ?: return null
            for (i in 0 until attrs.size()) {
                val attrObj = attrs[i].asJsonObject
                val keyElm = attrObj.get("key")
                // Entries without a "key" are skipped; a non-primitive key throws and ends in the
                // catch below.
                if (keyElm != null && keyElm.asString == attrKey) {
                    // A matching entry without a value array ends the search with null, while an
                    // empty value array lets the loop go on to later entries with the same key.
                    val valArray: JsonArray = attrObj.getAsJsonArray("value") ?: return null
                    if (valArray.size() > 0) {
                        return valArray[0]
                    }
                }
            }
            null
        } catch (e: Throwable) {
            logger.e(e)
            null
        }
    }

    /** 读取 Integer 属性 */
    private fun readIntAttr(payload: String?, attrKey: String): Int? {
        // Accepts numbers, booleans and numeric strings: 7 gives 7, true gives 1, " 12 " gives 12
        // after trimming, and "abc" gives null.
        val elm = findAttrValue(payload, attrKey) ?: return null
        if (elm.isJsonPrimitive) {
            val prim = elm.asJsonPrimitive
            return when {
                prim.isNumber -> prim.asInt
                prim.isBoolean -> if (prim.asBoolean) 1 else 0
                else -> prim.asString.trim().toIntOrNull()
            }
        }
        // Arrays, objects and JSON null give null.
        return null
    }

    /** 读取 String 属性 */
    private fun readStringAttr(payload: String?, attrKey: String): String? {
        val elm = findAttrValue(payload, attrKey) ?: return null
        if (elm.isJsonPrimitive) {
            // Numbers and booleans come back in their string form, for example 50 gives "50".
            return elm.asJsonPrimitive.asString
        }
        return null
    }

    private fun readBooleanAttr(payload: String?, attrKey: String): Boolean? {
        // Any non-zero number is true; strings are trimmed and lower-cased, so " ON " is true,
        // "off" is false and "maybe" is null.
        val elm = findAttrValue(payload, attrKey) ?: return null
        if (elm.isJsonPrimitive) {
            val prim = elm.asJsonPrimitive
            if (prim.isBoolean) return prim.asBoolean
            if (prim.isNumber) return prim.asInt != 0
            val text = prim.asString.trim().lowercase()
            return when (text) {
                "1", "true", "on" -> true
                "0", "false", "off" -> false
                else -> null
            }
        }
        return null
    }

    // ==================== 订阅辅助方法 ====================

    /**
     * 重新订阅所有已记录的设备 topic（当前设备除外）。
     */
    private fun resubscribeAllDevices() {
        // Without a live client there is nothing to do; startMqttClientBuild's connect and the
        // later state-2 event bring the client back here.
        val client = mqttClient ?: run {
            return
        }
        if (!client.isConnected()) {
            return
        }
        logger.info("resubscribeAllDevices: ${subscribedDevices.size} 个设备")
        // Iterating the concurrent map's keys is weakly consistent: an entry added or removed
        // during the loop may or may not be visited, but nothing throws.
        for (deviceId in subscribedDevices.keys) {
            // currentMico 已在构建客户端时通过 addSubscription 订阅，无需再补
            if (deviceId == currentMico?.miotDID) continue
            for (topic in topicsForDevice(deviceId)) {
                client.subscribeTopic(topic, QoS.AT_LEAST_ONCE)
            }
        }
    }

    /**
     * 为给定 did 订阅 MQTT topic，并记录引用计数。
     * 同一 did 多次订阅时 refCount++，仅在 refCount 归零时由 unsubscribeDevice 解绑。
     * 若订阅的是 currentMico，连接时已满足，无需再订。
     */
    fun subscribeDevice(deviceId: String, miotDID: String) {
        // Example: two calls for the same miotDID give refCount 2; the first unsubscribeDevice
        // lowers it to 1 and keeps the topics, and the second removes the entry and unsubscribes.
        logger.info("subscribeDevice: deviceId=$deviceId, miotDID=$miotDID")

        var needSubscribe = true
        synchronized(pollingLock) {
            // Only the first registration of a DID stores deviceId; later calls with a different
            // deviceId only raise the count.
            val existing = subscribedDevices[miotDID]
            if (existing != null) {
                existing.refCount++
                logger.info("subscribeDevice: refCount++ -> ${existing.refCount}")
                needSubscribe = false
                return@synchronized
            }
            subscribedDevices[miotDID] = DeviceSubscription(deviceId)
            // The current device is still recorded, so its messages carry a deviceId and it is
            // counted like any other, but it gets no second set of topic subscriptions.
            if (miotDID == currentMico?.miotDID) {
                logger.info("subscribeDevice: miotDID is currentMico, skip topic subscribe")
                needSubscribe = false
            }
        }
        // The MQTT calls run outside the lock so network work never holds it.
        if (!needSubscribe) return

        // ① MQTT 已连接 → 立刻订阅
        val client = mqttClient
        if (client != null && client.isConnected()) {
            for (topic in topicsForDevice(miotDID)) {
                client.subscribeTopic(topic, QoS.AT_LEAST_ONCE)
            }
            return
        }

        // The DID stays in subscribedDevices, so resubscribeAllDevices subscribes its topics once
        // the client reports state 2.
        logger.info("subscribeDevice: MQTT 未连接，仅记录映射，待重连后补订阅")
    }
    /**
     * 解除订阅：refCount--，仅在归零时从 MQTT 解绑 topic 并移除关联。
     * currentMico 设备无需去订阅。
     */
    fun unsubscribeDevice(miotDID: String) {
        logger.info("unsubscribeDevice: miotDID=$miotDID")

        var needUnsubscribe = true
        synchronized(pollingLock) {
            val existing = subscribedDevices[miotDID]
            // An unknown DID, or one already fully released, returns from the method at once, so
            // extra calls never drive a count below zero.
            if (existing == null) return
            existing.refCount--
            if (existing.refCount > 0) {
                logger.info("unsubscribeDevice: refCount-- -> ${existing.refCount}, keep subscription")
                needUnsubscribe = false
                return@synchronized
            }
            // refCount 归零，真正移除
            subscribedDevices.remove(miotDID)
            // The cached volume goes with the entry, so a later re-subscription publishes its
            // first volume report again.
            micoVolumeCache.remove(miotDID)
            if (miotDID == currentMico?.miotDID) {
                logger.info("unsubscribeDevice: miotDID is currentMico, skip topic unsubscribe")
                needUnsubscribe = false
            }
        }
        if (!needUnsubscribe) return

        val client = mqttClient
        // With no connected client the entry is gone but no unsubscribe is sent; a rebuilt client
        // only subscribes DIDs still in subscribedDevices.
        if (client != null && client.isConnected()) {
            for (topic in topicsForDevice(miotDID)) {
                client.unsubscribeTopic(topic)
            }
        }
    }

    // ==================== MQTT 回调 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMQTTTopicRespEvent(respEvent: MicoEvent.MQTTTopicRespEvent?) {
        logger.info("MQTT>>>onMQTTTopicRespEvent:" + respEvent)
        if (respEvent == null) return

        val miotDID = respEvent.did
        val topic = respEvent.topic
        val payload = respEvent.payload
        if (topic == null) return

        // 消息路由：判断是否为当前控制设备 或 已订阅设备
        val currentMicoDID = MicoFactory.getMicoManager().currentMico?.miotDID
        // Uses the manager's live current device rather than the currentMico snapshot, so a
        // message from the just-selected device is treated as current even before setup reruns.
        val isCurrentMico = miotDID == currentMicoDID
        // Null when the DID was never registered through subscribeDevice, which is normal for the
        // current device; device-level events below are then skipped.
        val deviceId = subscribedDevices[miotDID]?.deviceId
        if (!isCurrentMico && deviceId == null) {
            // 非当前控制设备也非已订阅设备 → 忽略
            return
        }

        try {
            // Matching uses substring checks on the topic; a topic that matches no branch is
            // silently ignored.
            when {
                topic.contains("/state/offline") || topic.contains("/state/online") -> {
                    // 上下线消息不在此处理
                    return
                }

                // Routing stays on the main thread, but payload parsing and event posting move to
                // an IO coroutine. The parsers catch their own errors, so a bad payload just
                // yields null and posts nothing.
                topic.contains("/up/properties_changed/2/1") -> {
                    // 音量
                    scope.launch {
                        val micoVolume = readIntAttr(payload, "prop.2.1")
                        if (micoVolume != null) {
                            val lastVolume: Int = micoVolumeCache[miotDID] ?: -1
                            logger.info("MQTT>>>volume:$micoVolume, lastVolume=$lastVolume, miotDID=$miotDID")
                            // Example: with cached volume 30, a report of 30 is dropped, 35 is
                            // cached and posted, and 2 is dropped because it is outside 4..100.
                            if (micoVolume in 4..100 && micoVolume != lastVolume) {
                                micoVolumeCache[miotDID] = micoVolume
                                // 当前设备：通知音量变化
                                if (isCurrentMico) {
                                    EventBus.getDefault().post(MicoEvent.MQTTVolumeChangedEvent(miotDID, micoVolume))
                                    // 发送主动查询指令
                                    EventBus.getDefault().post(MicoEvent.MicoQueryEvent())
                                }
                                // 发布设备级音量变化事件
                                if (deviceId != null) {
                                    EventBus.getDefault().post(
                                        MicoEvent.DeviceVolumeChangedEvent(deviceId, miotDID, micoVolume)
                                    )
                                }
                            }
                        }
                    }
                }

                topic.contains("/up/properties_changed/3/1") -> {
                    // 播放状态
                    scope.launch {
                        val ubusStatus = readIntAttr(payload, "prop.3.1")
                        if (ubusStatus != null) {
                            logger.info("MQTT>>>status:$ubusStatus, miotDID=$miotDID")
                            // Only values 0 to 2 are passed on; any other number is logged and
                            // dropped.
                            if (ubusStatus in 0..2) {
                                if (isCurrentMico) {
                                    EventBus.getDefault().post(MicoEvent.MQTTPlayChangedEvent(miotDID, ubusStatus))
                                    // 发送主动查询指令
                                    EventBus.getDefault().post(MicoEvent.MicoQueryEvent())
                                }
                                // 发布设备级播放状态变化事件
                                if (deviceId != null) {
                                    EventBus.getDefault().post(
                                        MicoEvent.DevicePlayChangedEvent(deviceId, miotDID, ubusStatus)
                                    )
                                }
                            }
                        }
                    }
                }

                // These topics carry no parsed value; they only post query events, synchronously
                // on the main thread.
                topic.contains("/up/properties_changed/3/2") || topic.contains("/up/properties_changed/3/3") ||
                    topic.contains("/up/properties_changed/7/4") -> {
                    logger.info("MQTT>>>topic:$topic, miotDID=$miotDID")
                    if (isCurrentMico) {
                        // 当前设备：发送常规属性轮询查询消息
                        EventBus.getDefault().post(MicoEvent.MicoQueryEvent())
                    }
                    // 已订阅设备：发布设备级查询事件
                    if (deviceId != null) {
                        EventBus.getDefault().post(MicoEvent.DeviceQueryEvent(deviceId, miotDID))
                    }
                }

                topic.contains("/up/properties_changed/4/1") -> {
                    // 麦克风
                    if (isCurrentMico) {
                        scope.launch {
                            val microphoneStatus = readBooleanAttr(payload, "prop.4.1")
                            if (microphoneStatus != null) {
                                logger.info("MQTT>>>microphone:$microphoneStatus")
                                EventBus.getDefault().post(
                                    MicoEvent.MicroPhoneStatusChangeEvent(deviceId, microphoneStatus)
                                )
                            }
                        }
                    }
                }

                topic.contains("/up/properties_changed/10/1") -> {
                    // 自动亮度
                    scope.launch {
                        val micoAutoBrightnessStatus = readStringAttr(payload, "prop.10.1")
                        // Empty or missing values are dropped, and the raw string is forwarded
                        // unconverted; only registered devices get the event, so the current
                        // device alone produces nothing.
                        if (!micoAutoBrightnessStatus.isNullOrEmpty()) {
                            logger.info("MQTT>>>auto-brightness(raw):$micoAutoBrightnessStatus, miotDID=$miotDID")
                            // 发布设备级自动亮度变化事件
                            if (deviceId != null) {
                                EventBus.getDefault().post(
                                    MicoEvent.DeviceAutoBrightnessChangedEvent(deviceId, miotDID, micoAutoBrightnessStatus)
                                )
                            }
                        }
                    }
                }

                topic.contains("/up/properties_changed/10/2") -> {
                    // 亮度
                    scope.launch {
                        // Handled like auto-brightness: a non-empty raw string goes to registered
                        // devices only.
                        val micoBrightness = readStringAttr(payload, "prop.10.2")
                        if (!micoBrightness.isNullOrEmpty()) {
                            logger.info("MQTT>>>brightness(raw):$micoBrightness, miotDID=$miotDID")
                            // 发布设备级亮度变化事件
                            if (deviceId != null) {
                                EventBus.getDefault().post(
                                    MicoEvent.DeviceBrightnessChangedEvent(deviceId, miotDID, micoBrightness)
                                )
                            }
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            logger.e(throwable)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMQTTClientStateChangedEvent(stateEvent: MicoEvent.MQTTClientStateChangedEvent?) {
        if (stateEvent == null) return
        // Only state value 2 triggers resubscription; every other state is ignored here.
        if (stateEvent.state == 2) {
            // 状态为 2 时重新订阅所有已记录设备
            resubscribeAllDevices()
        }
    }
}
