/*
 * Holds the auto-sleep and continuous-playback switch states for one device and keeps them in step
 * with the server through K03ApiHelper. A screen calls init with a device id and type. The type
 * decides whether continuous playback is shown, and init then loads the current values. After
 * that, setAutoSleep and setContinuesPlaying send changes. Each call runs in viewModelScope and
 * branches on ApiResult: success updates the matching StateFlow, while a failed write emits the
 * opposite value on a rollback flow plus a toast message, so the UI can put the switch back.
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

class K03AutoSleepViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "K03AutoSleepVM"
        private fun logI(msg: String) = LogChannels.deviceLogger.info("$TAG: $msg")
        private fun logE(msg: String) = LogChannels.deviceLogger.error("$TAG: $msg")
    }

    private val _autoSleepEnabled = MutableStateFlow(false)
    val autoSleepEnabled: StateFlow<Boolean> = _autoSleepEnabled.asStateFlow()

    private val _continuesPlayingEnabled = MutableStateFlow(false)
    val continuesPlayingEnabled: StateFlow<Boolean> = _continuesPlayingEnabled.asStateFlow()

    private val _showContinuesPlaying = MutableStateFlow(false)
    val showContinuesPlaying: StateFlow<Boolean> = _showContinuesPlaying.asStateFlow()

    /**
     * Has no replay or buffer, so a message emitted while nothing collects is dropped rather than
     * queued.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()

    /**
     * Carries the value a switch must return to after a failed write; for example, a failed
     * setAutoSleep(true) emits false.
     */
    private val _rollbackAutoSleep = MutableSharedFlow<Boolean>()
    val rollbackAutoSleep: SharedFlow<Boolean> = _rollbackAutoSleep.asSharedFlow()

    private val _rollbackContinuesPlaying = MutableSharedFlow<Boolean>()
    val rollbackContinuesPlaying: SharedFlow<Boolean> = _rollbackContinuesPlaying.asSharedFlow()

    /**
     * Stored by init and passed to every API call, so init must run before the setters.
     */
    private var deviceId: String = ""

    fun init(deviceId: String, type: Int = 1) {
        this.deviceId = deviceId
        // The continuous playback option is shown for every type except 1.
        _showContinuesPlaying.value = type != 1
        // Runs after the flag is set because loadStates reads that flag to decide whether to fetch
        // continuous playback.
        loadStates()
    }

    /**
     * Starts up to two independent coroutines, so the two fetches may finish in either order.
     */
    private fun loadStates() {
        viewModelScope.launch {
            when (val result = K03ApiHelper.getAutoSleepState(deviceId)) {
                is ApiResult.Success -> {
                    logI("getAutoSleepState success: ${result.data.isEnabled}")
                    _autoSleepEnabled.value = result.data.isEnabled
                }
                is ApiResult.Error -> {
                    logE("getAutoSleepState failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "获取设置失败")
                }
            }
        }
        if (_showContinuesPlaying.value) {
            viewModelScope.launch {
                when (val result = K03ApiHelper.getContinuesPlayingState(deviceId)) {
                    is ApiResult.Success -> {
                        logI("getContinuesPlayingState success: ${result.data.isEnabled}")
                        _continuesPlayingEnabled.value = result.data.isEnabled
                    }
                    is ApiResult.Error -> {
                        // No toast is emitted here, so a failed read silently leaves the switch at
                        // its default of false.
                        logE("getContinuesPlayingState failed: ${result.code} ${result.message}")
                    }
                }
            }
        }
    }

    fun setAutoSleep(enable: Boolean) {
        viewModelScope.launch {
            when (val result = K03ApiHelper.setAutoSleepState(deviceId, enable)) {
                is ApiResult.Success -> {
                    logI("setAutoSleepState success: $enable")
                    // The state changes only after the server accepts the write, so on failure the
                    // StateFlow keeps its old value.
                    _autoSleepEnabled.value = enable
                }
                is ApiResult.Error -> {
                    logE("setAutoSleepState failed: ${result.code} ${result.message}")
                    // Rollback is emitted before the toast, and each emit suspends until the
                    // current collectors have taken it.
                    _rollbackAutoSleep.emit(!enable)
                    _toastMessage.emit(result.message ?: "设置失败")
                }
            }
        }
    }

    fun setContinuesPlaying(enable: Boolean) {
        viewModelScope.launch {
            when (val result = K03ApiHelper.setContinuesPlayingState(deviceId, enable)) {
                is ApiResult.Success -> {
                    logI("setContinuesPlayingState success: $enable")
                    // Mirrors setAutoSleep, but nothing here checks showContinuesPlaying before
                    // writing.
                    _continuesPlayingEnabled.value = enable
                }
                is ApiResult.Error -> {
                    logE("setContinuesPlayingState failed: ${result.code} ${result.message}")
                    _rollbackContinuesPlaying.emit(!enable)
                    _toastMessage.emit(result.message ?: "设置失败")
                }
            }
        }
    }
}
