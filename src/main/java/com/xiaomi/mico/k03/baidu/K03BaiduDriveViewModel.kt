/*
 * Holds the state of a page for picking audio files from a Baidu netdisk directory. `init` stores
 * the credentials and directory and then starts `load`, which fetches the user info and the
 * directory contents through `K03BaiduApiHelper` and publishes them in state flows. The
 * multi-select methods rebuild the audio list with updated `isSelected` flags and keep
 * `selectedCount` and `isSelectedAll` in step with it. One-off messages go out through a shared
 * flow. The token is reported to the server only when an expiry time and a device ID were given.
 */
package com.xiaomi.mico.k03.baidu

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03ApiHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * K03 百度网盘文件选择页面 ViewModel
 *
 * 管理百度网盘音频文件选择页面的状态和业务逻辑
 */
class K03BaiduDriveViewModel: BaseViewModel() {

    companion object {
        private const val TAG = "K03BaiduDriveVM"
    }

    // ==================== 页面状态枚举 ====================

    enum class Status {
        LOADING,    // 加载中
        SUCCESS,    // 成功
        EMPTY,      // 空数据
        ERROR       // 错误
    }

    // ==================== 数据 ====================

    private val _folders = MutableStateFlow<List<BaiduItem>>(emptyList())

    val folders = _folders.asStateFlow()

    private val _audios = MutableStateFlow<List<BaiduItem>>(emptyList())

    val audios = _audios.asStateFlow()

    private val _userInfo = MutableStateFlow<BaiduUserInfo?>(null)

    val userInfo = _userInfo.asStateFlow()

    private val _loadingStatus = MutableStateFlow(Status.LOADING)

    val loadingStatus = _loadingStatus.asStateFlow()

    /**
     * Passed as the third argument of `getDirectoryContent`; `sort` compares against it to skip
     * reloads when the order is unchanged.
     */
    private val _order = MutableStateFlow("time")

    val order = _order.asStateFlow()

    // ==================== 多选状态 ====================

    private val _isEditing = MutableStateFlow(false)

    val isEditing = _isEditing.asStateFlow()

    /**
     * Both selection flows are recomputed by every method that changes `isSelected` on the audio
     * list, and reset to 0 and false after each successful load.
     */
    private val _selectedCount = MutableStateFlow(0)

    val selectedCount = _selectedCount.asStateFlow()

    private val _isSelectedAll = MutableStateFlow(false)

    val isSelectedAll = _isSelectedAll.asStateFlow()

    // ==================== 提示消息 ====================

    private val _toastMessage = MutableSharedFlow<String>()

    /**
     * This is a default `MutableSharedFlow` with no replay, so a message emitted while nothing is
     * collecting is not kept for later collectors.
     */
    val toastMessage: Flow<String> = _toastMessage.asSharedFlow()

    // ==================== 百度网盘凭证 ====================

    private var token: String = ""
    /**
     * Used only by `updateBaiduToken`; `init` skips that report when either value is empty.
     */
    private var expiresTime: String = ""
    private var deviceId: String = ""

    // ==================== 当前目录路径 ====================

    private var currentDir: String = "/"

    // ==================== 初始化 ====================

    /**
     * 初始化（接收凭证参数），并开始加载数据
     * @param token 百度网盘 token
     * @param expiresTime token 过期时间
     * @param deviceId 设备 ID
     * @param dir 当前目录路径
     */
    fun init(token: String, expiresTime: String = "", deviceId: String = "", dir: String = "/") {
        // These fields are set before `load()` because `load` reads `token` and `currentDir` from
        // them.
        this.token = token
        this.expiresTime = expiresTime
        this.deviceId = deviceId
        this.currentDir = dir
        logI("init token=${token?.take(10)}... dir=$dir")
        load()
        // 上报 token 到服务器
        if (expiresTime.isNotEmpty() && deviceId.isNotEmpty()) {
            updateBaiduToken()
        }
    }

    // ==================== 加载数据 ====================

    /**
     * 加载百度网盘文件列表
     *
     * 分别调用 getUserInfo 和 getDirectoryContent，
     * 用户信息加载失败不影响文件列表加载。
     */
    fun load() {
        logI("load start, token=${token?.take(10)}...")
        // This is set synchronously, before the coroutine starts, so observers see `LOADING` at
        // once.
        _loadingStatus.value = Status.LOADING

        viewModelScope.launch {
            try {
                // 1. 获取用户信息（独立处理，不影响文件列表加载）
                val userInfoResult = K03BaiduApiHelper.getUserInfo(token)
                // On failure `_userInfo` keeps its previous value and the directory request still
                // runs.
                userInfoResult.getOrNull()?.let { data ->
                    _userInfo.value = data
                    logI("getUserInfo success: ${data.name}, hasAvatar=${data.avatarUrl.isNotEmpty()}")
                }
                userInfoResult.exceptionOrNull()?.let { e ->
                    // 用户信息加载失败不影响文件列表，仅记录日志
                    logE("getUserInfo failed: ${e.message}")
                }

                // 2. 获取文件列表
                val dirResult = K03BaiduApiHelper.getDirectoryContent(token, currentDir, _order.value)
                // The success value is destructured into the folder list and the audio list.
                // Selection is reset because the new list replaces the old one. For example, 0
                // folders and 0 audios gives `EMPTY`.
                dirResult.getOrNull()?.let { (folders, audios) ->
                    logI("getDirectoryContent success: ${folders.size} folders, ${audios.size} audios")
                    _folders.value = folders
                    _audios.value = audios
                    _selectedCount.value = 0
                    _isSelectedAll.value = false
                    // 文件列表正常加载，设为 SUCCESS（或 EMPTY）
                    _loadingStatus.value = if (folders.isEmpty() && audios.isEmpty()) Status.EMPTY else Status.SUCCESS
                    // Leaves the coroutine so that the error handling below runs only for a failed
                    // result.
                    return@launch
                }

                dirResult.exceptionOrNull()?.let { e ->
                    logE("getDirectoryContent failed: ${e.javaClass.simpleName}: ${e.message}")
                    handleBaiduError(e)
                }
            } catch (e: Exception) {
                // This catches exceptions thrown outside the `Result` values. The old folder and
                // audio lists stay in place while the status turns to `ERROR`.
                logE("load failed: ${e.message}")
                _loadingStatus.value = Status.ERROR
                _toastMessage.emit("网络异常，请稍后再试")
            }
        }
    }

    // ==================== 排序 ====================

    /**
     * 切换排序方式并重新加载
     * @param order 排序方式
     */
    fun sort(order: String) {
        if (order == _order.value) return
        _order.value = order
        load()
    }

    // ==================== 多选操作 ====================

    /**
     * 切换音频选择状态
     */
    fun toggleAudioSelection(index: Int) {
        // Each item is copied before its flag is flipped, so the items of the previously published
        // list are not mutated. An index outside the list is ignored.
        val audios = _audios.value.map { it.copy() }.toMutableList()
        if (index in audios.indices) {
            audios[index].isSelected = !audios[index].isSelected
            _audios.value = audios
            _selectedCount.value = audios.count { it.isSelected }
            // For example, with 3 audios and 3 of them selected, the count is 3 and the flag is
            // true.
            _isSelectedAll.value = _selectedCount.value == audios.size
        }
    }

    /**
     * 切换编辑模式
     */
    fun toggleEditMode() {
        val wasEditing = _isEditing.value
        _isEditing.value = !wasEditing
        // Entering edit mode keeps the current flags; only leaving it clears them.
        if (wasEditing) {
            // 退出编辑模式时清空选中
            clearSelection()
        }
    }

    /**
     * 清除选中状态
     */
    private fun clearSelection() {
        var audios = _audios.value.map { it.copy() }.toMutableList()
        audios.forEach { it.isSelected = false }
        _audios.value = audios
        _selectedCount.value = 0
        _isSelectedAll.value = false
    }

    /**
     * 全选/取消全选当前目录文件（仅音频）
     */
    fun toggleSelectAll() {
        // The new state is the opposite of the current flag, not of the actual selections. For
        // example, with 4 audios and the flag false, all 4 are selected and the count becomes 4.
        val shouldSelect = !_isSelectedAll.value
        _isSelectedAll.value = shouldSelect
        var audios = _audios.value.map { it.copy() }.toMutableList()
        audios.forEach { it.isSelected = shouldSelect }
        _audios.value = audios
        _selectedCount.value = if (shouldSelect) audios.size else 0
    }

    /**
     * 获取选中的音频文件
     */
    fun getSelectedAudios(): List<BaiduItem> =
        _audios.value.filter { it.isSelected }

    /**
     * 获取选中音频的总大小
     */
    fun getSelectedTotalSize(): Long =
        getSelectedAudios().sumOf { it.size }

    // ==================== 百度鉴权错误处理 ====================

    /**
     * 处理百度网盘 API 错误，特别是身份验证失败错误
     * -6、111: 身份验证失败
     */
    private suspend fun handleBaiduError(e: Throwable) {
        // Only errno `-6` and `111` produce the re-login toast; every error, of any type, still
        // ends in `ERROR`.
        if (e is BaiduApiException) {
            when (e.errno) {
                -6, 111 -> {
                    _toastMessage.emit("身份验证失败，请重新登录")
                }
            }
        }
        _loadingStatus.value = Status.ERROR
    }

    // ==================== Token 更新 ====================

    /**
     * 上报百度网盘 token 到服务器
     */
    private fun updateBaiduToken() {
        viewModelScope.launch {
            // This runs in its own coroutine alongside `load`, and its result is only logged, with
            // no state change.
            val result = K03ApiHelper.updateBaiduToken(deviceId, token, expiresTime)
            when (result) {
                is ApiResult.Success -> logI("updateBaiduToken success")
                is ApiResult.Error -> logE("updateBaiduToken failed: ${result.code} ${result.message}")
            }
        }
    }

    // ==================== Logging ====================

    private fun logI(msg: String) {
        LogChannels.deviceLogger.info("$TAG: $msg")
    }

    private fun logE(msg: String) {
        LogChannels.deviceLogger.error("$TAG: $msg")
    }
}
