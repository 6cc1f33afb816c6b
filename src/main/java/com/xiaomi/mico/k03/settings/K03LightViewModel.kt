/*
 * Reads and writes one device's light state through K03ApiHelper. init stores the device id and
 * starts a load, and setLight must come after it, since the id is empty until then. The last
 * confirmed state is exposed as a StateFlow, and failure rollbacks and messages as SharedFlows.
 */
package com.xiaomi.mico.k03.settings

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03ApiHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * K03 灯光设置页 ViewModel
 */
class K03LightViewModel : BaseViewModel() {

    /**
     * Holds the last value the API confirmed. It stays false until a load succeeds.
     */
    private val _lightEnabled = MutableStateFlow(false)
    val lightEnabled: StateFlow<Boolean> = _lightEnabled.asStateFlow()

    /**
     * There is no replay or buffer, so a message emitted while nothing collects is dropped.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()

    private val _rollbackLight = MutableSharedFlow<Boolean>() // 设置失败时发射开关应回滚到的值
    val rollbackLight: SharedFlow<Boolean> = _rollbackLight.asSharedFlow()

    private var deviceId: String = ""

    fun init(deviceId: String) {
        this.deviceId = deviceId
        loadState()
    }

    private fun loadState() {
        viewModelScope.launch {
            // Results other than Success and Error are ignored, so they change no state and show
            // no message.
            when (val result = K03ApiHelper.getLightState(deviceId)) {
                is ApiResult.Success -> {
                    logI("getLightState success: ${result.data.isEnabled}")
                    _lightEnabled.value = result.data.isEnabled
                }
                is ApiResult.Error -> {
                    logE("getLightState failed: ${result.code} ${result.message}")
                    // Falls back to a fixed text when the error has no message.
                    _toastMessage.emit(result.message ?: "获取设置失败")
                }
                else -> {}
            }
        }
    }

    fun setLight(enable: Boolean) {
        // Each call starts its own request, and calls are not serialized, so rapid toggles can run
        // at once.
        viewModelScope.launch {
            when (val result = K03ApiHelper.setLightState(deviceId, enable)) {
                is ApiResult.Success -> {
                    logI("setLightState success: $enable")
                    // State changes only after the device accepts it.
                    _lightEnabled.value = enable
                }
                is ApiResult.Error -> {
                    logE("setLightState failed: ${result.code} ${result.message}")
                    // Emits the value from before the toggle, for example false when enabling
                    // failed. It is emitted before the toast, so the switch is reverted first.
                    _rollbackLight.emit(!enable) // 回滚开关状态
                    _toastMessage.emit(result.message ?: "设置失败")
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val TAG = "K03LightVM"
        /**
         * TAG prefixes every log line from this view model.
         */
        private fun logI(msg: String) = LogChannels.deviceLogger.info("$TAG: $msg")
        private fun logE(msg: String) = LogChannels.deviceLogger.error("$TAG: $msg")
    }
}
