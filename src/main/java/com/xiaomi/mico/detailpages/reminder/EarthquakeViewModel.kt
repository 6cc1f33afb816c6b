/*
 * Holds the state of an earthquake alert detail screen for one device: an on/off flag, a display
 * address and two one-shot event streams, one for toast message ids and one for location failures.
 * init must set the device id before the load and update calls, since each of them sends that id.
 * loadConfig parses the server config and either shows the position stored in it or falls back to
 * loadDeviceLocation, which writes the fetched address back to the server. setEnabled moves the
 * switch at once and reverts it if the server rejects the change, and earthquakeConfig is the
 * cached copy that all these paths read and replace.
 */
package com.xiaomi.mico.detailpages.reminder

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import app.resid.StringIds
import com.google.gson.Gson
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.LbsResponse
import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.device.DeviceHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 地震预警设备详情页 ViewModel
 *
 * 1. switch（开关）→ enabledFlow
 * 2. current location（当前设备位置）→ locationFlow
 */
class EarthquakeViewModel : BaseViewModel() {

    // [1] 开关
    private val _enabled = MutableStateFlow(false)
    val enabledFlow: StateFlow<Boolean> = _enabled.asStateFlow()

    // [2] 设备当前位置
    private val _location = MutableStateFlow("")
    val locationFlow: StateFlow<String> = _location.asStateFlow()

    // 事件
    private val _messageFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    /**
     * With extraBufferCapacity 1, tryEmit inside a coroutine does not suspend; with no collector
     * subscribed, the emitted value is simply dropped.
     */
    val messageFlow = _messageFlow.asSharedFlow()

    // 当前设备 location 加载失败时的一次性事件
    private val _locationErrorFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val locationErrorFlow = _locationErrorFlow.asSharedFlow()

    /**
     * Stays null until loadConfig succeeds or loadDeviceLocation or setEnabled stores a config.
     */
    private var earthquakeConfig: LbsResponse.EarthQuakeAlarmConfig? = null
    /**
     * Must be set through init before any load or update call uses it.
     */
    private var deviceId: String = ""

    /** 获取有效的 POI 信息（城市与区县均非空） */
    fun getValidPoi(): ThirdPartyResponse.POIResponse? {
        // Returns null when nothing is cached, when conversion yields null, or when city or
        // district is null or empty, so callers only get a POI that has both parts.
        val config = earthquakeConfig ?: return null
        val poi = config.toPOIResponse() ?: return null
        if (poi.city.isNullOrEmpty() || poi.district.isNullOrEmpty()) return null
        return poi
    }

    fun init(deviceId: String) {
        // Only the first six characters of the id are logged.
        LogChannels.main.info("$TAG: init deviceId=${deviceId.take(6)}")
        this.deviceId = deviceId
    }

    /** 加载地震预警配置 */
    fun loadConfig() {
        LogChannels.main.info("$TAG: loadConfig started")
        viewModelScope.launch {
            when (val result = DetailApiHelper.getEarthquakeConfig(deviceId)) {
                is ApiResult.Success -> {
                    val json = result.data
                    LogChannels.main.info("$TAG: loadConfig success hasConfig=${json != "{}" && !json.isBlank()}")
                    // A body of exactly "{}" means nothing is saved, so a default config with
                    // enable false is built instead of being parsed.
                    earthquakeConfig = if (json == "{}") {
                        LbsResponse.EarthQuakeAlarmConfig().also { it.enable = false }
                    } else {
                        Gson().fromJson(json, LbsResponse.EarthQuakeAlarmConfig::class.java)
                    }
                    val cfg = earthquakeConfig!!
                    _enabled.value = cfg.enable
                    // 显示当前位置
                    val posData = cfg.data?.positionData
                    // The stored position is shown only when city and district are both non-empty.
                    // For example, city "A", district "B" and a null address give "A B ", which
                    // trim turns into "A B". Otherwise the device location is fetched, and that
                    // path also rewrites the server config.
                    if (posData != null && !posData.city.isNullOrEmpty() && !posData.district.isNullOrEmpty()) {
                        val addr = "${posData.city} ${posData.district} ${posData.address ?: ""}"
                        _location.value = addr.trim()
                    } else {
                        // 位置字段未填充，改为获取设备当前位置
                        loadDeviceLocation()
                    }
                }
                is ApiResult.Error -> {
                    LogChannels.main.error("$TAG: loadConfig failed: ${result.code} ${result.message}")
                    // On failure only a message id is emitted, and the switch and location keep
                    // their previous values.
                    _messageFlow.tryEmit(StringIds.loading_failed)
                }
            }
        }
    }

    /**
     * 获取设备当前位置
     * 获取成功：更新展示位置 + 调 updateEarthquakeConfig 回写后台，对齐设备/后端状态
     * 获取失败或地址为空：发出一次性 locationErrorFlow
     */
    fun loadDeviceLocation() {
        viewModelScope.launch {
            when (val result = DetailApiHelper.getDeviceLocation(deviceId)) {
                is ApiResult.Success -> {
                    val locData = result.data
                    val cityStr = locData.displayAddress
                    LogChannels.main.info("$TAG: loadDeviceLocation success hasAddress=${!cityStr.isBlank()}")
                    // A blank displayAddress counts as failure: the error event fires, and nothing
                    // is cached or uploaded.
                    if (cityStr.isBlank()) {
                        _locationErrorFlow.tryEmit(Unit)
                        return@launch
                    }
                    // [1] 更新展示位置
                    _location.value = cityStr

                    // [2] 获取成功后回写地震预警配置
                    val poi = ThirdPartyResponse.POIResponse().apply {
                        city = locData.city
                        district = locData.district
                        name = locData.name
                    }
                    val trafficAddress = ThirdPartyResponse.TrafficAddress(poi)
                    // Keeps the cached switch state; with no cached config yet, the rebuilt config
                    // defaults to enabled.
                    val currentEnabled = earthquakeConfig?.enable ?: true
                    val config = LbsResponse.EarthQuakeAlarmConfig(trafficAddress).apply {
                        this.enable = currentEnabled
                    }
                    // The new config is cached before the upload, and an upload failure is only
                    // logged, so the cache can differ from the server.
                    earthquakeConfig = config
                    val postResult = DetailApiHelper.updateEarthquakeConfig(
                        deviceId, Gson().toJson(config))
                    when (postResult) {
                        is ApiResult.Success -> LogChannels.main.info("$TAG: loadDeviceLocation updateConfig success")
                        is ApiResult.Error -> LogChannels.main.error("$TAG: loadDeviceLocation updateConfig failed")
                    }
                }
                is ApiResult.Error -> {
                    LogChannels.main.error("$TAG: loadDeviceLocation failed: ${result.code} ${result.message}")
                    _locationErrorFlow.tryEmit(Unit)
                }
            }
        }
    }

    /** 设置设备位置 */
    fun setDeviceLocation(appId: String, poi: ThirdPartyResponse.POIResponse, onComplete: () -> Unit) {
        LogChannels.main.info("$TAG: setDeviceLocation deviceId=${deviceId.take(6)}")
        // Uses the listener-based API rather than the coroutine helpers, and passes the given
        // empty strings as they are.
        DeviceHelper.setMicoLocation(
            deviceId, appId, "",
            poi.city, poi.district,
            poi.latitude, poi.longitude,
            poi.name, "",
            object : ApiRequest.Listener<MicoLocation> {
                override fun onSuccess(result: MicoLocation?) {
                    LogChannels.main.info("$TAG: setDeviceLocation success")
                    // Joins city, district and name and skips null or blank parts; for example,
                    // city "A", district "" and name "C" give "A C". earthquakeConfig is not
                    // touched here.
                    _location.value = listOf(poi.city, poi.district, poi.name)
                        .filter { !it.isNullOrBlank() }.joinToString(" ")
                    onComplete()
                }
                override fun onFailure(error: ApiError?) {
                    LogChannels.main.error("$TAG: setDeviceLocation failed: ${error?.message}")
                    // onComplete runs on both success and failure, so the caller can finish its
                    // flow either way; on failure the location text is unchanged.
                    onComplete()
                }
            }
        )
    }

    fun setEnabled(enable: Boolean) {
        LogChannels.main.info("$TAG: setEnabled($enable)")
        // When a config is cached, that cached object is changed before the server answers;
        // otherwise a fresh default config is used.
        val config = earthquakeConfig ?: LbsResponse.EarthQuakeAlarmConfig()
        config.enable = enable
        val json = Gson().toJson(config)
        // Updated before the request so the switch moves at once; the branches below roll it back
        // on failure.
        _enabled.value = enable
        viewModelScope.launch {
            when (val result = DetailApiHelper.updateEarthquakeConfig(deviceId, json)) {
                is ApiResult.Success -> {
                    // The success payload is read as a Boolean, and false means the server refused
                    // the change.
                    val success = result.data as Boolean
                    LogChannels.main.info("$TAG: setEnabled($enable) success=$success")
                    if (success) {
                        earthquakeConfig = config
                        _enabled.value = enable
                        // 数据上报：开关变化
                        StatManger.recordCountEvent(
                            if (enable) StatKey.EARTHQUAKE_WARNING_OPEN
                            else StatKey.EARTHQUAKE_WARNING_CLOSE
                        )
                        // 开启时若当前位置为空，重新获取设备位置
                        if (enable && _location.value.isBlank()) {
                            // Only when enabling with no address shown does this fetch the
                            // location, and the upload that follows carries the new enable value,
                            // because earthquakeConfig was just replaced.
                            loadDeviceLocation()
                        }
                    } else {
                        // 状态回滚
                        _enabled.value = !enable
                        // A refusal shows setting_failed, while a transport or API error shows the
                        // retry variant below.
                        _messageFlow.tryEmit(StringIds.setting_failed)
                    }
                }
                is ApiResult.Error -> {
                    // 状态回滚
                    _enabled.value = !enable
                    LogChannels.main.error("$TAG: setEnabled($enable) failed: ${result.code} ${result.message}")
                    // The switch has already been flipped back to its previous state before this
                    // message is sent.
                    _messageFlow.tryEmit(StringIds.setting_failed_retry)
                }
            }
        }
    }

    companion object {
        /**
         * Prefixes every log line written by this class.
         */
        private const val TAG = "[DetailPages] EarthquakeViewModel"
    }
}
