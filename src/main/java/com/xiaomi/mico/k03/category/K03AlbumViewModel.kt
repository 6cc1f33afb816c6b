/*
 * Backs an album detail screen for one device: init stores the device, category type and album ID
 * that every request reads, so it must run before any other call. It starts a playback monitor
 * whose current play ID is mirrored into a state flow, then loads the song list. Reordering
 * updates the local list at once and then sends the full order to the server, reloading the list
 * if that fails. A successful sort, rename or delete also tells the device that the album resource
 * changed.
 */
package com.xiaomi.mico.k03.category

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03AlbumSong
import com.xiaomi.mico.k03.api.K03ApiHelper
import com.xiaomi.mico.k03.common.K03PlaybackMonitor
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * K03 专辑歌曲详情 ViewModel
 *
 * 专辑排序：修改顺序时调用 sortAlbumSongs 实时排序。
 */
class K03AlbumViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "K03AlbumVM"
    }

    /**
     * LOADING is set at the start of every loadSongs call, and EMPTY means the request succeeded
     * with zero songs.
     */
    enum class LoadingStatus {
        LOADING, SUCCESS, EMPTY, ERROR
    }

    // 歌曲列表
    private val _songs = MutableStateFlow<List<K03AlbumSong>>(emptyList())
    /**
     * The whole list is replaced on each change, and move operations publish the new order before
     * the server confirms it.
     */
    val songs: StateFlow<List<K03AlbumSong>> = _songs.asStateFlow()

    // 专辑名
    private val _albumNameFlow = MutableStateFlow("")
    val albumNameFlow: StateFlow<String> = _albumNameFlow.asStateFlow()

    // 加载状态
    private val _loadingStatus = MutableStateFlow(LoadingStatus.LOADING)
    val loadingStatus: StateFlow<LoadingStatus> = _loadingStatus.asStateFlow()

    // 编辑模式
    private val _editState = MutableStateFlow(false)
    val editState: StateFlow<Boolean> = _editState.asStateFlow()

    // 当前播放歌曲 ID
    private val _currentPlayId = MutableStateFlow<String?>(null)
    /**
     * Both the monitor collector and a successful playSong write this value, so the last write
     * wins.
     */
    val currentPlayId: StateFlow<String?> = _currentPlayId.asStateFlow()

    // Toast消息
    private val _toastMessage = MutableSharedFlow<String>()
    /**
     * With no replay or buffer, a message emitted while nothing collects is dropped, and an emit
     * waits until every active collector has taken it.
     */
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()

    // 播放状态监听器
    private var playbackMonitor: K03PlaybackMonitor? = null
    private var monitorJob: Job? = null

    // 参数
    private var deviceId: String = ""
    private var categoryType: Int = 1
    private var albumId: String = ""
    private var albumName: String = ""

    /**
     * 初始化
     */
    fun init(deviceId: String, categoryType: Int, albumId: String, albumName: String) {
        // Every API call below reads these fields, so calling other methods before init sends
        // requests with unset parameters.
        this.deviceId = deviceId
        this.categoryType = categoryType
        this.albumId = albumId
        this.albumName = albumName
        _albumNameFlow.value = albumName

        // The monitor starts before loading, so the playing song can be highlighted once the list
        // arrives.
        startPlaybackMonitor()
        loadSongs()
    }

    /**
     * 开始监听播放状态
     */
    private fun startPlaybackMonitor() {
        // The previous monitor and its collector are stopped first, so calling init again does not
        // leave two sources writing _currentPlayId.
        playbackMonitor?.release()
        monitorJob?.cancel()
        val monitor = K03PlaybackMonitor(deviceId)
        playbackMonitor = monitor
        monitor.start(viewModelScope)
        monitorJob = viewModelScope.launch {
            monitor.currentPlayId.collect { playId ->
                _currentPlayId.value = playId
            }
        }
    }

    /**
     * 加载歌曲列表
     */
    fun loadSongs() {
        logI("loadSongs start: deviceId=$deviceId categoryType=$categoryType albumId=$albumId")
        // This is set before launching the request, so observers see LOADING even before the
        // coroutine runs.
        _loadingStatus.value = LoadingStatus.LOADING
        viewModelScope.launch {
            try {
                when (val result = K03ApiHelper.getAlbumSongs(deviceId, categoryType, albumId)) {
                    is ApiResult.Success -> {
                        val list = result.data
                        logI("getAlbumSongs success: ${list.size} songs")
                        // 打印第一首用于调试
                        if (list.isNotEmpty()) {
                            val first = list[0]
                            logI("getAlbumSongs first: audioId=${first.audioId} name=${first.name} albumName=${first.albumName}")
                        }
                        _songs.value = list
                        _loadingStatus.value = if (list.isEmpty()) LoadingStatus.EMPTY else LoadingStatus.SUCCESS
                    }
                    is ApiResult.Error -> {
                        logE("getAlbumSongs failed: ${result.code} ${result.message}")
                        _loadingStatus.value = LoadingStatus.ERROR
                        _toastMessage.emit(result.message ?: "获取歌曲列表失败")
                    }
                }
            } catch (e: Exception) {
                logE("loadSongs exception: ${e.javaClass.simpleName}: ${e.message}")
                _loadingStatus.value = LoadingStatus.ERROR
                _toastMessage.emit("加载异常: ${e.message}")
            }
        }
    }

    /**
     * 播放整个专辑
     */
    fun playAll() {
        val songs = _songs.value
        // Only the first song is sent, along with the album ID, and an empty list does nothing.
        if (songs.isEmpty()) return
        // 播放第一首
        playSong(songs[0])
    }

    /**
     * 播放单首歌曲
     * Response 后隐藏 Loading
     */
    fun playSong(song: K03AlbumSong) {
        logI("playSong: ${song.name} audioId=${song.audioId}")
        viewModelScope.launch {
            try {
                // The dialog is dismissed in the success branch, the error branch and the catch
                // block alike.
                showProgressDialog()

                when (val result = K03ApiHelper.playJQDAlbum(
                    deviceId = deviceId,
                    type = categoryType,
                    albumId = albumId,
                    songId = song.audioId
                )) {
                    is ApiResult.Success -> {
                        logI("playJQDAlbum success: ${song.name}")
                        // This highlights the song immediately, and a later value from the monitor
                        // can overwrite it.
                        _currentPlayId.value = song.audioId
                        dismissProgressDialog()
                    }
                    is ApiResult.Error -> {
                        dismissProgressDialog()
                        logE("playJQDAlbum failed: ${result.code} ${result.message}")
                        _toastMessage.emit(result.message ?: "播放失败")
                    }
                }
            } catch (e: Exception) {
                logE("playSong exception: ${e.javaClass.simpleName}: ${e.message}")
                dismissProgressDialog()
                _toastMessage.emit("播放异常: ${e.message}")
            }
        }
    }

    /**
     * 切换编辑模式
     */
    fun toggleEditMode() {
        _editState.value = !_editState.value
    }

    /**
     * 上移选中的歌曲
     */
    fun moveUpSelected(selectedIds: Set<String>) {
        val list = _songs.value.toMutableList()
        if (list.isEmpty() || selectedIds.isEmpty()) return

        // 检查是否在顶部
        if (selectedIds.contains(list[0].audioId)) {
            viewModelScope.launch { _toastMessage.emit("已经到顶了~") }
            return
        }

        // A forward scan swaps each selected song with the song before it, so a selected block
        // moves up one place as a unit. For example, with [A,B,C,D] and B and C selected, i=1
        // gives [B,A,C,D] and i=2 gives [B,C,A,D].
        for (i in list.indices) {
            if (selectedIds.contains(list[i].audioId) && i > 0) {
                val temp = list[i]
                list[i] = list[i - 1]
                list[i - 1] = temp
            }
        }

        // The new order is shown before the sort request, and a failed request reloads the
        // server's order.
        _songs.value = list
        // 调用排序 API
        sortSongs(list.map { it.audioId })
    }

    /**
     * 下移选中的歌曲
     */
    fun moveDownSelected(selectedIds: Set<String>) {
        val list = _songs.value.toMutableList()
        if (list.isEmpty() || selectedIds.isEmpty()) return

        // 检查是否在底部
        if (selectedIds.contains(list[list.size - 1].audioId)) {
            viewModelScope.launch { _toastMessage.emit("已经到底了~") }
            return
        }

        // The scan runs backwards so that a selected block moves down without being swapped twice.
        // For example, with [A,B,C,D] and B and C selected, i=2 gives [A,B,D,C] and i=1 gives
        // [A,D,B,C].
        for (i in list.indices.reversed()) {
            if (selectedIds.contains(list[i].audioId) && i < list.size - 1) {
                val temp = list[i]
                list[i] = list[i + 1]
                list[i + 1] = temp
            }
        }

        _songs.value = list
        // 调用排序 API
        sortSongs(list.map { it.audioId })
    }

    /**
     * 实时排序
     */
    private fun sortSongs(audioIdList: List<String>) {
        viewModelScope.launch {
            // Each move sends the complete ID order, not just the songs that moved.
            when (val result = K03ApiHelper.sortAlbumSongs(
                deviceId = deviceId,
                type = categoryType,
                albumId = albumId,
                audioIdList = audioIdList
            )) {
                is ApiResult.Success -> {
                    logI("sortAlbumSongs success")
                    // 排序成功后通知设备
                    notifyDeviceAlbumChanged()
                }
                is ApiResult.Error -> {
                    logE("sortAlbumSongs failed: ${result.code} ${result.message}")
                    // 出错后恢复列表，Toast提示
                    _toastMessage.emit(result.message ?: "排序失败")
                    // Reloading puts back the order the server holds and sets the status to
                    // LOADING until it returns.
                    loadSongs()
                }
            }
        }
    }

    /**
     * 重命名专辑
     * Edit State：全屏 Loading
     * 成功后：Toast "重命名成功" + 通知设备
     */
    fun renameAlbum(newName: String) {
        // The progress dialog is dismissed in both result branches before anything else is shown.
        viewModelScope.launch {
            showProgressDialog()

            when (val result = K03ApiHelper.renameAlbum(
                deviceId = deviceId,
                type = categoryType,
                albumId = albumId,
                name = newName
            )) {
                is ApiResult.Success -> {
                    logI("renameAlbum success")
                    dismissProgressDialog()
                    // Both the local field and albumNameFlow take the new name.
                    albumName = newName
                    // Screens observing albumNameFlow update their title from this value.
                    _albumNameFlow.value = newName
                    _toastMessage.emit("重命名成功")
                    notifyDeviceAlbumChanged()
                    // Other subscribers to K03AlbumChangedEvent learn about the rename only on
                    // success.
                    EventBus.getDefault().post(K03AlbumChangedEvent())
                }
                is ApiResult.Error -> {
                    dismissProgressDialog()
                    logE("renameAlbum failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "重命名失败")
                }
            }
        }
    }

    /**
     * 删除选中的歌曲
     * Edit State：全屏 Loading
     * 删除成功后：隐藏 Loading + 切回非编辑态 + 重新加载列表
     */
    fun deleteSongs(selectedIds: List<String>) {
        viewModelScope.launch {
            showProgressDialog()

            when (val result = K03ApiHelper.removeAlbumSongs(
                deviceId = deviceId,
                type = categoryType,
                albumId = albumId,
                audioIdList = selectedIds
            )) {
                is ApiResult.Success -> {
                    logI("removeAlbumSongs success")
                    dismissProgressDialog()
                    // Edit mode is left before reloading, so the refreshed list appears in normal
                    // mode.
                    _editState.value = false
                    // loadSongs launches its own coroutine, so the device notice and the event
                    // below go out without waiting for the reload to finish.
                    loadSongs()
                    // 通知设备
                    notifyDeviceAlbumChanged()
                    // 发出专辑变更事件
                    EventBus.getDefault().post(K03AlbumChangedEvent())
                }
                is ApiResult.Error -> {
                    dismissProgressDialog()
                    logE("removeAlbumSongs failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "删除失败")
                }
            }
        }
    }

    /**
     * 通知设备专辑资源已变更
     */
    private fun notifyDeviceAlbumChanged() {
        // This runs in the background and its result is not awaited, and a failure is only logged,
        // with no toast and no retry.
        viewModelScope.launch {
            val result = K03ApiHelper.updateAlbumResource(
                deviceId = deviceId,
                type = categoryType,
                albumId = albumId
            )
            if (result is ApiResult.Error) {
                logE("updateAlbumResource failed: ${result.code} ${result.message}")
            }
        }
    }

    /**
     * Each log line is prefixed with TAG so entries from this ViewModel can be filtered in the
     * device log.
     */
    private fun logE(msg: String) = LogChannels.deviceLogger.error("$TAG: $msg")
    private fun logI(msg: String) = LogChannels.deviceLogger.info("$TAG: $msg")

    override fun onCleared() {
        super.onCleared()
        // Releasing the monitor here stops its own work, and the collector job ends along with
        // viewModelScope.
        playbackMonitor?.release()
    }
}
