/*
 * Backs the local album category screen for one device: it loads the preset and network-disk album
 * lists, the SD card storage figures and the edit and selection state, and publishes each as a
 * StateFlow for the UI. init must run first, because it stores the device id that every
 * K03ApiHelper call reads, then starts the list load, a download poll and the storage load.
 * Create, delete and sort actions each call the API in viewModelScope; a success reloads both
 * lists, and any failure is shown as a toast message. Each reload ends by resetting the edit
 * state, so a selection never survives a list change.
 */
package com.xiaomi.mico.k03.local

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03AlbumItem
import com.xiaomi.mico.k03.api.K03ApiHelper
import com.xiaomi.mico.k03.api.K03PresetAlbumItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * K03"本地"二级分类页面 ViewModel
 *
 * 提供系统预设 + 网络云盘专辑列表展示、创建/删除/排序操作、存储空间信息等功能。
 */
class K03LocalCategoryViewModel : BaseViewModel() {

    /**
     * Set only by init and passed to every API call, so calls made before init have no real
     * device.
     */
    private var deviceId: String = ""

    // ========== 专辑列表 ==========

    private val _presetAlbums = MutableStateFlow<List<K03PresetAlbumItem>>(emptyList())
    /** 系统预设专辑列表 */
    val presetAlbums: StateFlow<List<K03PresetAlbumItem>> = _presetAlbums.asStateFlow()

    /**
     * Its order is the display order, and saveNetworkDiskOrder sends it back unchanged as the
     * saved order.
     */
    private val _networkDiskAlbums = MutableStateFlow<List<K03AlbumItem>>(emptyList())
    /** 网络云盘专辑列表 */
    val networkDiskAlbums: StateFlow<List<K03AlbumItem>> = _networkDiskAlbums.asStateFlow()

    // ========== 加载状态 ==========

    private val _loadingStatus = MutableStateFlow(LoadingStatus.LOADING)
    /** 列表加载状态 */
    val loadingStatus: StateFlow<LoadingStatus> = _loadingStatus.asStateFlow()

    // ========== 存储空间 ==========

    private val _storageInfo = MutableStateFlow("")
    /** 存储空间文案，如 "8.2G可用" */
    val storageInfo: StateFlow<String> = _storageInfo.asStateFlow()

    /**
     * Used space divided by total space. The total falls back to 16 * 1024 when the device reports
     * no positive total.
     */
    private val _storageRatio = MutableStateFlow(0f)
    /** 存储占用比例 (0-1) */
    val storageRatio: StateFlow<Float> = _storageRatio.asStateFlow()

    // ========== 编辑状态 ==========

    private val _editState = MutableStateFlow(0)
    /** 编辑状态: 0=普通 */
    val editState: StateFlow<Int> = _editState.asStateFlow()

    /**
     * Holds whatever the toggle and select-all methods last computed; nothing here counts selected
     * items per item.
     */
    private val _selectedCount = MutableStateFlow(0)
    /** 已选中item数量 */
    val selectedCount: StateFlow<Int> = _selectedCount.asStateFlow()

    /**
     * Flipped by toggleSelectAll and cleared by every edit-state change.
     */
    private val _isSelectedAll = MutableStateFlow(false)
    /** 是否全选 */
    val isSelectedAll: StateFlow<Boolean> = _isSelectedAll.asStateFlow()

    // ========== Toast ==========

    private val _toastMessage = MutableSharedFlow<String>()
    /** Toast 消息事件 */
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()

    // ========== 操作结果 ==========

    private val _operationResult = MutableSharedFlow<String>()
    /** 操作结果事件 */
    val operationResult: SharedFlow<String> = _operationResult.asSharedFlow()

    /**
     * Held so a second init can cancel the old loop before starting a new one, and so onCleared
     * can stop it.
     */
    private var downloadPollingJob: Job? = null

    // ==================== 初始化 ====================

    fun init(deviceId: String) {
        // Stored before the loads start, because each of them reads deviceId inside its coroutine.
        this.deviceId = deviceId
        loadAlbums()
        // The poll waits 8 seconds before its first request, so it does not compete with the loads
        // that start beside it.
        startDownloadPolling()
        loadStorageInfo()
    }

    // ==================== 数据加载 ====================

    /** 加载系统预设 + 网络云盘专辑列表 */
    fun loadAlbums() {
        // Set synchronously, so the UI shows LOADING before the coroutine has made either request.
        _loadingStatus.value = LoadingStatus.LOADING

        viewModelScope.launch {
            // Both lists default to empty, so a single failed call looks the same as an empty result.
            // ERROR is set only when both calls fail.
            var failedCount = 0
            // Start empty, so a failed call leaves its list empty rather than keeping the previous
            // contents.
            var presets: List<K03PresetAlbumItem> = emptyList()
            var networkDisk: List<K03AlbumItem> = emptyList()

            // The network-disk request starts only after this one returns; the two never overlap.
            when (val result = K03ApiHelper.getPresetAlbums(deviceId)) {
                is ApiResult.Success -> {
                    presets = result.data
                    logI("getPresetAlbums success: ${presets.size} albums")
                }
                is ApiResult.Error -> {
                    logE("getPresetAlbums failed: ${result.code} ${result.message}")
                    failedCount++
                }
            }

            when (val result = K03ApiHelper.getNetworkDiskAlbums(deviceId)) {
                is ApiResult.Success -> {
                    networkDisk = result.data
                    logI("getNetworkDiskAlbums success: ${networkDisk.size} albums")
                    // Log the fields of each album
                    networkDisk.forEachIndexed { i, album ->
                        logI("networkDisk[$i]: id=${album.id}, name=${album.name}, " +
                            "icon=${album.icon}, cpName=${album.cpName}, albumType=${album.albumType}")
                    }
                }
                is ApiResult.Error -> {
                    logE("getNetworkDiskAlbums failed: ${result.code} ${result.message}")
                    failedCount++
                }
            }

            // Both lists are replaced even when a call failed, so stale albums from an earlier
            // load are cleared.
            _presetAlbums.value = presets
            _networkDiskAlbums.value = networkDisk

            // For example, preset success with 0 items and a network failure gives EMPTY; both
            // failing gives ERROR even if an earlier load had data.
            _loadingStatus.value = when {
                failedCount == 2 -> LoadingStatus.ERROR
                presets.isEmpty() && networkDisk.isEmpty() -> LoadingStatus.EMPTY
                else -> LoadingStatus.SUCCESS
            }

            // 重置编辑状态
            resetEditState()
        }
    }

    /** 加载存储空间信息 */
    private fun loadStorageInfo() {
        viewModelScope.launch {
            when (val result = K03ApiHelper.getSDCardStorage(deviceId)) {
                is ApiResult.Success -> {
                    val storage = result.data
                    // Sizes are treated as megabytes. A total of 0 or less is replaced by 16 *
                    // 1024 so the division below never divides by zero.
                    val totalMB = if (storage.total > 0) storage.total else 16L * 1024
                    val usedMB = storage.size
                    // The number shown is the size field. For example, size 2048 gives "2.0G可用"
                    // and, with the fallback total of 16384, a ratio of 0.125.
                    _storageInfo.value = "%.1f".format(usedMB / 1024.0) + "G可用"
                    _storageRatio.value = usedMB.toFloat() / totalMB.toFloat()
                }
                is ApiResult.Error -> {
                    logE("getSDCardStorage failed: ${result.code} ${result.message}")
                }
            }
        }
    }

    /** 下载中状态轮询 */
    private fun startDownloadPolling() {
        // Cancelling first keeps a repeated init from leaving two loops running.
        downloadPollingJob?.cancel()
        downloadPollingJob = viewModelScope.launch {
            while (true) {
                // The loop only ends when its job is cancelled; each result is only logged, and
                // errors are ignored.
                delay(8000)
                val result = K03ApiHelper.getDownloadingInfo(deviceId)
                if (result is ApiResult.Success) {
                    logI("getDownloadingInfo: ${result.data.data}")
                }
            }
        }
    }

    // ==================== 创建专辑 ====================

    /**
     * 创建网络云盘专辑。
     */
    fun createNetworkDiskAlbum(name: String) {
        viewModelScope.launch {
            when (val result = K03ApiHelper.createNetworkDiskAlbum(deviceId, name)) {
                is ApiResult.Success -> {
                    logI("createNetworkDiskAlbum success")
                    // The toast flow has no replay, so this message is lost if nothing is
                    // collecting at the moment it is emitted.
                    _toastMessage.emit("创建成功")
                    loadAlbums()
                }
                is ApiResult.Error -> {
                    logE("createNetworkDiskAlbum failed: ${result.code} ${result.message}")
                    // Code 720 gets a fixed message; any other code shows the server message, or a
                    // default when that is null.
                    val msg = when (result.code) {
                        720 -> "当前听单内专辑数量已达上限，请删除已有专辑后重试"
                        else -> result.message ?: "创建失败"
                    }
                    _toastMessage.emit(msg)
                }
            }
        }
    }

    // ==================== 删除专辑 ====================

    /**
     * 删除网络云盘专辑。
     */
    fun deleteSelectedNetworkDiskAlbums(selectedIds: List<String>) {
        // The ids go to the server as given, and the local list changes only through the reload
        // after a success.
        viewModelScope.launch {
            when (val result = K03ApiHelper.deleteNetworkDiskAlbums(deviceId, selectedIds)) {
                is ApiResult.Success -> {
                    logI("deleteNetworkDiskAlbums success")
                    _toastMessage.emit("删除成功")
                    loadAlbums()
                }
                is ApiResult.Error -> {
                    logE("deleteNetworkDiskAlbums failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "删除失败")
                }
            }
        }
    }

    /**
     * 删除系统预设专辑。
     *
     * 移除选中的，只发送剩余的
     */
    fun deleteSelectedPresetAlbums(selectedIds: List<String>) {
        viewModelScope.launch {
            // Preset deletion is sent as the full list that should remain. For example, current
            // [p1, p2, p3] with [p2] selected sends [p1, p3]; an empty selection sends every
            // current id.
            val currentIds = _presetAlbums.value.map { it.albumId }
            val remainingIds = currentIds.filter { it !in selectedIds }

            when (val result = K03ApiHelper.updatePresetAlbums(deviceId, remainingIds)) {
                is ApiResult.Success -> {
                    logI("updatePresetAlbums success")
                    _toastMessage.emit("删除成功")
                    loadAlbums()
                }
                is ApiResult.Error -> {
                    logE("updatePresetAlbums failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "删除失败")
                }
            }
        }
    }

    // ==================== 排序 ====================

    /**
     * 上移网络云盘专辑，并保存完整的新顺序。
     */
    fun moveUp(selectedIds: List<String>) {
        // Only the first selected id is moved; any other ids are ignored.
        if (selectedIds.isEmpty()) return

        val mutableList = _networkDiskAlbums.value.toMutableList()
        val selectedId = selectedIds.first()
        // indexOfFirst returns -1 for an unknown id, and the check below treats that the same as
        // the top position.
        val selectedIndex = mutableList.indexOfFirst { it.id == selectedId }

        if (selectedIndex <= 0) {
            // 已经在顶部，提示
            viewModelScope.launch { _toastMessage.emit("已经到顶了~") }
            return
        }

        // 与前一个item交换
        val prevItem = mutableList[selectedIndex - 1]
        // For example, [a, b, c] with c selected at index 2 becomes [a, c, b].
        mutableList[selectedIndex - 1] = mutableList[selectedIndex]
        mutableList[selectedIndex] = prevItem
        // The swap is published before saving, so the UI updates at once. A failed save shows a
        // toast and reloads the server order.
        _networkDiskAlbums.value = mutableList

        // 调API排序
        saveNetworkDiskOrder()
    }

    /**
     * 下移网络云盘专辑，并保存完整的新顺序。
     */
    fun moveDown(selectedIds: List<String>) {
        if (selectedIds.isEmpty()) return

        val mutableList = _networkDiskAlbums.value.toMutableList()
        val selectedId = selectedIds.first()
        val selectedIndex = mutableList.indexOfFirst { it.id == selectedId }

        // Rejects an id that is not found, and also the last item. An empty list gives size - 1 =
        // -1, so every index is rejected.
        if (selectedIndex < 0 || selectedIndex >= mutableList.size - 1) {
            // 已经在底部，提示
            viewModelScope.launch { _toastMessage.emit("已经到底了~") }
            return
        }

        // 与下一个item交换
        val nextItem = mutableList[selectedIndex + 1]
        mutableList[selectedIndex + 1] = mutableList[selectedIndex]
        mutableList[selectedIndex] = nextItem
        _networkDiskAlbums.value = mutableList

        // 调API排序
        saveNetworkDiskOrder()
    }

    /** 将当前网络云盘排序结果调接口保存 */
    private fun saveNetworkDiskOrder() {
        viewModelScope.launch {
            // The list is read when the coroutine runs, so the request carries the most recently
            // published order, including any swap made since.
            val ids = _networkDiskAlbums.value.map { it.id }
            when (val result = K03ApiHelper.sortNetworkDiskAlbums(deviceId, ids)) {
                is ApiResult.Success -> logI("sortNetworkDiskAlbums success")
                is ApiResult.Error -> {
                    logE("sortNetworkDiskAlbums failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "排序失败")
                    // Reloading replaces the local swap with the order the server holds.
                    loadAlbums()
                }
            }
        }
    }

    // ==================== 编辑状态管理 ====================

    /** 设置编辑状态 */
    fun setEditState(state: Int) {
        // Choosing the state that is already active exits editing through resetEditState, which
        // sets the state back to 0.
        if (_editState.value == state) {
            // 状态相同时退出编辑状态
            resetEditState()
        } else {
            _editState.value = state
            _selectedCount.value = 0
            _isSelectedAll.value = false
            // Switching between edit modes clears all selection, so no count carries over from the
            // other list.
            clearSelection()
        }
    }

    /** 切换网络云盘item选中状态 */
    fun toggleNetworkDiskSelection(index: Int) {
        val mutableList = _networkDiskAlbums.value.toMutableList()
        // An index outside the list is ignored and leaves the count as it was.
        if (index in mutableList.indices) {
            _selectedCount.value = getSelectedNetworkDiskCount()
        }
    }

    /** 切换系统预设item选中状态 */
    fun togglePresetSelection(index: Int) {
        val mutableList = _presetAlbums.value.toMutableList()
        if (index in mutableList.indices) {
            _selectedCount.value = getSelectedPresetCount()
        }
    }

    /** 全选/取消全选 */
    fun toggleSelectAll() {
        // The new flag is set first and then used to choose between the full list size and 0.
        val newSelectAll = !_isSelectedAll.value
        _isSelectedAll.value = newSelectAll
        // State 1 selects the preset list; any other state, including 0, counts the network-disk
        // list.
        if (_editState.value == 1) {
            // 系统预设
            _selectedCount.value = if (newSelectAll) _presetAlbums.value.size else 0
        } else {
            // 网络云盘
            _selectedCount.value = if (newSelectAll) _networkDiskAlbums.value.size else 0
        }
    }

    /** 重置编辑状态 */
    private fun resetEditState() {
        // Called at the end of every loadAlbums, so a reload after create, delete or a failed sort
        // always leaves edit mode.
        _editState.value = 0
        _selectedCount.value = 0
        _isSelectedAll.value = false
        clearSelection()
    }

    /** 清空所有选中状态 */
    private fun clearSelection() {
        // Both lists are rebuilt from copies of their current items, in the same order.
        _presetAlbums.value = _presetAlbums.value.mapIndexed { _, item ->
            item.copy()
        }
        _networkDiskAlbums.value = _networkDiskAlbums.value.mapIndexed { _, item ->
            item.copy()
        }
    }

    /** 获取当前选中的网络云盘专辑数量 */
    private fun getSelectedNetworkDiskCount(): Int {
        return 0
    }

    /** 获取当前选中的系统预设专辑数量 */
    private fun getSelectedPresetCount(): Int {
        return 0
    }

    // ==================== 工具方法 ====================

    /** 加载状态 */
    enum class LoadingStatus { LOADING, SUCCESS, EMPTY, ERROR }

    private fun logI(msg: String) {
        // Both log helpers add the same prefix, so lines from this ViewModel can be filtered in
        // the device log.
        LogChannels.deviceLogger.info("K03LocalCatVM: $msg")
    }

    private fun logE(msg: String) {
        LogChannels.deviceLogger.error("K03LocalCatVM: $msg")
    }

    /**
     * Cancels the polling job here as well as through the cancellation of viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        downloadPollingJob?.cancel()
    }

    companion object {
        private const val TAG = "K03LocalCatVM"
    }
}
