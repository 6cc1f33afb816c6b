/*
 * Starts the API monitoring client and turns each result it reports into a OneTrack
 * service-quality event. startMonitoring runs initialization directly on the main thread and
 * otherwise on the IO scope. Initialization caches the monitoring config and registers a reporter
 * whose success and failure callbacks both lead to reportMonitoring. Each report moves to the main
 * scope, passes through shouldSample, is copied field by field into a ServiceQualityEvent, and is
 * sent through Analytics. config is assigned only in initSdkInternal, so later changes in
 * UserPreference are not seen until it runs again.
 */
package com.xiaomi.mico.quality

import logging.Logger

import monitor.ApiMonitorClient
import apimonitor.ApiMonitorReporter

import com.commoncomponent.apimonitor.bean.ApiMonitorDataBean
import com.commoncomponent.apimonitor.bean.NetState
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.AppInfo
import com.xiaomi.mico.common.util.AppVersionUtil
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.isMainThread
import com.xiaomi.mico.model.ApiMonitorConfig
import com.xiaomi.mico.model.ApiMonitorSamplingConfig
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.onetrack.ServiceQualityEvent

import java.util.HashMap

import kotlin.random.Random

import kotlinx.coroutines.launch

/**
 * API 监测管理器
 *
 * 管理 apimonitor SDK 的初始化和数据上报
 */
object MicoApiMonitorManager {

    /** netsdk 版本号 */
    private const val netSdkVersion = "4.11.0"

    /** 缓存的监测配置 */
    private var config: ApiMonitorConfig? = null

    /**
     * 初始化 SDK
     *
     * 在主线程上直接初始化，否则在协程中初始化
     */
    fun startMonitoring() {
        // Off the main thread, startMonitoring returns before initialization has run.
        if (isMainThread()) {
            initSdkInternal()
        } else {
            CoroutineScopes.INSTANCE.ioScope.launch {
                initSdkInternal()
            }
        }
    }

    @Suppress("MagicNumber")
    private fun initSdkInternal() {
        val application = MicoApplication.globalApplication
        // A missing user ID or channel is passed to the client as an empty string, not null.
        val userId = LoginManager.getInstance().getUserId() ?: ""
        val versionCode = AppVersionUtil.getVersionCode(application)
        val channel = AppInfo.getChannel(application) ?: ""

        Logger.withTag("MicoApiMonitorManager")
            .debug("Initializing ApiMonitorManager: appId=YOUR_APP_ID, userId=$userId, versionCode=$versionCode, channel=$channel")

        // 读取并缓存监测配置
        config = UserPreference.getApiMonitorConfig()

        // config is assigned just above, before the reporter is registered with the client.
        ApiMonitorClient.getInstance().init(
            application,
            "YOUR_APP_ID",
            userId,
            versionCode,
            channel,
            object : ApiMonitorReporter {
                // Both callbacks share one path, and only the flag differs; it decides the event's
                // SUCCESS or FAILED result type.
                override fun reportFailure(apiMonitorDataBean: ApiMonitorDataBean, netState: NetState) {
                    reportMonitoring(apiMonitorDataBean, netState, false)
                }

                override fun reportSuccess(apiMonitorDataBean: ApiMonitorDataBean, netState: NetState) {
                    reportMonitoring(apiMonitorDataBean, netState, true)
                }

                override fun getTag(): String {
                    return "https://www.baidu.com"
                }
            }
        )
    }

    /**
     * 上报监测数据
     *
     * @param apiMonitorDataBean 监测数据
     * @param netState 网络状态
     * @param isSuccess 是否成功
     */
    private fun reportMonitoring(
        apiMonitorDataBean: ApiMonitorDataBean,
        netState: NetState?,
        isSuccess: Boolean
    ) {
        // Each report is handed to the main scope, so the reporter callback returns without
        // waiting for sampling, building or sending.
        CoroutineScopes.INSTANCE.mainScope.launch {
            sendQualityEvent(apiMonitorDataBean, netState, isSuccess)
        }
    }

    /**
     * 构建质量事件并上报
     */
    private fun sendQualityEvent(
        data: ApiMonitorDataBean,
        netState: NetState?,
        isSuccess: Boolean
    ) {
        // 检查是否需要采样
        if (!shouldSample(data)) {
            // A call dropped by sampling produces no event, whether it succeeded or failed.
            return
        }

        // 处理 IP 地址列表
        val ips: Array<String> = data.ips?.map { it as String }?.toTypedArray()
            ?: emptyArray()

        // Most fields are copied straight from the monitor bean. The ips list is cast element by
        // element to String, and a null list becomes an empty array. The result type comes from
        // isSuccess and the net type from toOneTrackNetType, which may be null.
        val serviceQualityEvent = ServiceQualityEvent
            .Builder()
            .setScheme(data.scheme)
            .setHost(data.host)
            .setPort(data.port)
            .setPath(data.path)
            .setIps(*ips)
            .setResponseCode(data.responseCode)
            .setResultType(if (isSuccess) ServiceQualityEvent.ResultType.SUCCESS else ServiceQualityEvent.ResultType.FAILED)
            .setDnsLookupTime(data.dnsLookupTime)
            .setTcpConnectTime(data.tcpConnectTime)
            .setExceptionTag(data.exceptionTag)
            .setHandshakeTime(data.handshakeTime)
            .setRequestDataSendTime(data.requestDataSendTime)
            .setReceiveFirstByteTime(data.receiveFirstByteTime)
            .setReceiveAllByteTime(data.receiveAllByteTime)
            .setDuration(data.duration)
            .setNetSdkVersion(netSdkVersion)
            .setRequestTimestamp(data.requestTimestamp)
            .setRequestNetType(
                toOneTrackNetType(
                    netState
                )
            )
            .build()

        // 上报数据
        com.xiaomi.mico.common.stat.Analytics.tackNetApiQuality(
            serviceQualityEvent
        )
    }

    /**
     * 判断是否需要采样
     *
     * @return true 表示需要上报，false 表示跳过
     */
    private fun shouldSample(data: ApiMonitorDataBean): Boolean {
        // Reads config once into a local, so the null check and the lookups below all see the same
        // object.
        val cachedConfig = config
        // With sampling enabled, the first entry whose monitoringHost equals the request host is
        // used, and its map is keyed by path. For example, an entry mapping this path to 30
        // reports the call when the draw is 0 through 29.
        if (cachedConfig?.enableSampling == true) {
            val samplingConfig: ApiMonitorSamplingConfig? = cachedConfig.samplingConfigList
                ?.find { it.monitoringHost == data.host }

            val samplingInfo: HashMap<String, Int>? = samplingConfig?.apiSamplingInfo
            val probability = samplingInfo?.get(data.path)

            // nextInt(100) gives 0..99, so prob 10 passes 10 of 100 draws, prob 0 never passes,
            // and 100 or more always passes. With no entry for the host or path, the call is always
            // reported.
            return probability?.let { prob ->
                Random.nextInt(100) < prob
            } ?: true
        } else {
            // With no config or sampling disabled, only this path is thinned. Draws 0 through 10
            // pass, about 11 of every 100 calls, and every other path is reported.
            if (data.path == "/remote/ubus") {
                return Random.nextInt(100) <= 10
            }
        }
        return true
    }

    /**
     * 将 NetState 转换为 OneTrack NetType
     */
    private fun toOneTrackNetType(netState: NetState?): OneTrack.NetType? {
        // Any other value, including a null netState, maps to null.
        return when (netState) {
            NetState.NOT_CONNECTED -> OneTrack.NetType.NOT_CONNECTED
            NetState.UNKNOWN -> OneTrack.NetType.UNKNOWN
            NetState.ETHERNET -> OneTrack.NetType.ETHERNET
            NetState.WIFI -> OneTrack.NetType.WIFI
            NetState.MOBILE_2G -> OneTrack.NetType.MOBILE_2G
            NetState.MOBILE_3G -> OneTrack.NetType.MOBILE_3G
            NetState.MOBILE_4G -> OneTrack.NetType.MOBILE_4G
            NetState.MOBILE_5G -> OneTrack.NetType.MOBILE_5G
            else -> null
        }
    }
}
