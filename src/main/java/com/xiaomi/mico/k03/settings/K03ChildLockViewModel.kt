/*
 * Keeps the child-lock state for one device and talks to K03ApiHelper: init stores the id and
 * reads the state once, and setChildLock writes a new value. Results go out on three flows:
 * childLockEnabled holds the last confirmed value, while rollbackChildLock and toastMessage carry
 * one-off failure events. init has to run before setChildLock, since both requests use the stored
 * deviceId.
 */
package com.xiaomi.mico.k03.settings

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03ApiHelper
import app.diagnostics.LogChannels
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * K03 儿童锁 ViewModel。
 * 管理儿童锁状态的获取和设置。
 */
class K03ChildLockViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "K03ChildLockVM"
        private fun logI(message: String) {
            LogChannels.deviceLogger.info("K03ChildLockVM: $message")
        }
        private fun logE(message: String) {
            LogChannels.deviceLogger.error("K03ChildLockVM: $message")
        }
    }

    /**
     * Starts at false, so the switch shows off until the first read succeeds.
     */
    private val _childLockEnabled = MutableStateFlow(false)
    val childLockEnabled = _childLockEnabled.asStateFlow()

    /**
     * With no replay or buffer, a message emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage = _toastMessage.asSharedFlow()

    // 当设置失败时，发出需要回滚 UI 的状态变化
    private val _rollbackChildLock = MutableSharedFlow<Boolean>()
    val rollbackChildLock = _rollbackChildLock.asSharedFlow()

    /**
     * Empty until init runs.
     */
    private var deviceId: String = ""

    fun init(deviceId: String) {
        this.deviceId = deviceId
        loadState()
    }

    private fun loadState() {
        viewModelScope.launch {
            when (val result = K03ApiHelper.getChildLockState(deviceId)) {
                is ApiResult.Success -> {
                    logI("getChildLockState success: ${result.data.isEnabled}")
                    _childLockEnabled.value = result.data.isEnabled
                }
                is ApiResult.Error -> {
                    logE("getChildLockState failed: ${result.code} ${result.message}")
                    // Falls back to a fixed text when the error carries no message.
                    _toastMessage.emit(result.message ?: "获取设置失败")
                }
                else -> {}
            }
        }
    }

    fun setChildLock(enable: Boolean) {
        viewModelScope.launch {
            when (val result = K03ApiHelper.setChildLockState(deviceId, enable)) {
                is ApiResult.Success -> {
                    logI("setChildLockState success: $enable")
                    // Setting a value equal to the current one does not re-emit, because a
                    // StateFlow ignores equal values.
                    _childLockEnabled.value = enable
                }
                is ApiResult.Error -> {
                    logE("setChildLockState failed: ${result.code} ${result.message}")
                    // 通知 UI 回滚切换开关到原状态
                    _rollbackChildLock.emit(!enable)
                    _toastMessage.emit(result.message ?: "设置失败")
                }
                else -> {}
            }
        }
    }
}
