/*
 * Holds the state for one album detail screen. init stores the device, album, source flag and
 * category, restarts a playback monitor, then fetches the album from the local or network-disk
 * endpoint chosen by isNetworkDisk. Results reach the UI through StateFlows for the album, songs,
 * loading status and current play id, and through a SharedFlow of toast text. The move methods
 * only reorder the in-memory song list; saveSongOrder sends that order and reloads from the server
 * if sending fails. Deleting, renaming and saving order apply only to network-disk albums.
 */
package com.xiaomi.mico.k03.local

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03ApiHelper
import com.xiaomi.mico.k03.api.K03LocalAlbumDetailResponse
import com.xiaomi.mico.k03.api.K03PresetSong
import com.xiaomi.mico.k03.category.K03AlbumChangedEvent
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
import logging.DeviceLog

class K03LocalAlbumDetailViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "K03LocalAlbumDetailVM"
    }

    /**
     * EMPTY is chosen when the request succeeds but returns a null or empty song list; ERROR is
     * chosen only when the request fails.
     */
    enum class LoadingStatus {
        LOADING, SUCCESS, EMPTY, ERROR
    }

    private var deviceId: String = ""
    /**
     * Used only as an argument to playLocalAlbum; the default applies when init is called without
     * it.
     */
    private var categoryType: Int = 100
    private var albumId: String = ""
    /**
     * Chooses which detail endpoint loadAlbumDetail calls, and makes saveSongOrder, deleteSong,
     * deleteSongs and renameAlbum return early when false.
     */
    private var isNetworkDisk = false

    /**
     * The monitor and its collector job are always replaced together in startPlaybackMonitor.
     */
    private var playbackMonitor: K03PlaybackMonitor? = null
    private var monitorJob: Job? = null

    private fun logE(msg: String) = DeviceLog.INSTANCE.error("$TAG: $msg")
    private fun logI(msg: String) = DeviceLog.INSTANCE.info("$TAG: $msg")

    private val _album = MutableStateFlow<K03LocalAlbumDetailResponse?>(null)
    val album: StateFlow<K03LocalAlbumDetailResponse?> = _album.asStateFlow()

    private val _songs = MutableStateFlow<List<K03PresetSong>>(emptyList())
    val songs: StateFlow<List<K03PresetSong>> = _songs.asStateFlow()

    private val _loadingStatus = MutableStateFlow(LoadingStatus.LOADING)
    val loadingStatus: StateFlow<LoadingStatus> = _loadingStatus.asStateFlow()

    /**
     * Written both by the monitor collector and by a successful playAudio, so whichever writes
     * last decides the highlighted song.
     */
    internal val _currentPlayId = MutableStateFlow<String?>(null)
    val currentPlayId: StateFlow<String?> = _currentPlayId.asStateFlow()

    /**
     * Has no replay or buffer, so a toast emitted while nothing is collecting is dropped.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()

    fun init(
        deviceId: String,
        albumId: String,
        isNetworkDisk: Boolean = false,
        categoryType: Int = 100
    ) {
        this.deviceId = deviceId
        this.albumId = albumId
        this.isNetworkDisk = isNetworkDisk
        this.categoryType = categoryType
        // The monitor is started before the load, so the play id can update while the detail
        // request is still running.
        startPlaybackMonitor()
        loadAlbumDetail()
    }

    private fun startPlaybackMonitor() {
        // Releasing the old monitor and cancelling its collector first keeps a repeated init from
        // leaving two collectors writing _currentPlayId.
        playbackMonitor?.release()
        monitorJob?.cancel()
        val monitor = K03PlaybackMonitor(deviceId)
        playbackMonitor = monitor
        monitor.start(viewModelScope)
        monitorJob = viewModelScope.launch {
            monitor.currentPlayId.collect { _currentPlayId.value = it }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the monitor needs explicit release here; the collector job runs in viewModelScope,
        // which is cancelled when the ViewModel is cleared.
        playbackMonitor?.release()
    }

    fun loadAlbumDetail() {
        // Set before launching, so observers see LOADING at once, including on the reload after a
        // failed save or a delete.
        _loadingStatus.value = LoadingStatus.LOADING
        viewModelScope.launch {
            when (val result = if (!isNetworkDisk) {
                K03ApiHelper.getLocalAlbumDetail(
                    deviceId,
                    albumId
                )
            } else {
                K03ApiHelper.getNetworkDiskAlbumDetail(
                    deviceId,
                    albumId
                )
            }) {
                is ApiResult.Success -> {
                    val data = result.data
                    logI("loadAlbumDetail success: isNetworkDisk=$isNetworkDisk albumName=${data.albumName} cpName=${data.cpName} count=${data.count} downLoadStatus=${data.downLoadStatus} songs=${data.songs?.size ?: 0}")
                    data.songs?.firstOrNull()?.let { song ->
                        logI("loadAlbumDetail first song: audioId=${song.audioId} fsId=${song.fsId} name=${song.name} duration=${song.duration}")
                    } ?: logI("loadAlbumDetail songs is null or empty")
                    _album.value = data
                    // A null song list is stored as an empty list, and the album object is stored
                    // either way.
                    _songs.value = data.songs ?: emptyList()
                    _loadingStatus.value = if (data.songs.isNullOrEmpty()) {
                        LoadingStatus.EMPTY
                    } else {
                        LoadingStatus.SUCCESS
                    }
                }

                is ApiResult.Error -> {
                    logE("loadAlbumDetail failed: isNetworkDisk=$isNetworkDisk errorCode=${result.code} message=${result.message}")
                    _loadingStatus.value = LoadingStatus.ERROR
                    // Falls back to a fixed message when the error carries none.
                    _toastMessage.emit(result.message ?: "获取专辑详情失败")
                }
            }
        }
    }

    fun playAll() {
        val songsList = _songs.value
        // With no songs loaded, nothing is played and no toast is shown.
        if (songsList.isEmpty()) return
        val firstSong = songsList[0]
        playAudio(firstSong.audioId)
    }

    fun playAudio(audioId: String) {
        viewModelScope.launch {
            showProgressDialog()
            when (val result = K03ApiHelper.playLocalAlbum(deviceId, categoryType, albumId, audioId)) {
                is ApiResult.Success -> {
                    logI("playLocalAlbum success: audioId=$audioId")
                    // Set as soon as the play call succeeds; a later value from the monitor may
                    // overwrite it.
                    _currentPlayId.value = audioId
                    dismissProgressDialog()
                }
                is ApiResult.Error -> {
                    // The dialog is dismissed on both branches, so it never stays open after the
                    // request ends.
                    dismissProgressDialog()
                    logE("playLocalAlbum failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "播放失败")
                }
            }
        }
    }

    fun saveSongOrder() {
        if (!isNetworkDisk) return
        val songIds = _songs.value.map { it.audioId }
        if (songIds.isEmpty()) return
        // The sort call also carries the album name and cover, so the current values are sent back
        // unchanged, or empty strings if no album has loaded.
        val albumName = _album.value?.albumName ?: ""
        val cover = _album.value?.cover ?: ""
        viewModelScope.launch {
            when (val result = K03ApiHelper.sortNetworkDiskAlbumSongs(deviceId, albumId, albumName, cover, songIds)) {
                is ApiResult.Success -> {
                    logI("saveSongOrder success")
                }
                is ApiResult.Error -> {
                    logE("saveSongOrder failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "保存失败")
                    // Reloading replaces the unsaved local order with the server's order.
                    loadAlbumDetail()
                }
            }
        }
    }

    /**
     * Each selected song whose upper neighbour is unselected moves up one slot, and a run of
     * selected songs moves up as a block. Example: [A,B,C,D] with {B,C} becomes [B,A,C,D] at i=1,
     * then [B,C,A,D] at i=2.
     */
    fun moveUpSelected(selectedIds: List<String>) {
        val list = _songs.value.toMutableList()
        if (list.isEmpty() || selectedIds.isEmpty()) return
        val selectedSet = selectedIds.toSet()
        // 检查是否可以上移（是否已经在最顶部）
        val firstSelectedIndex = list.indexOfFirst { it.audioId in selectedSet }
        // Also true when no selected id is in the list, because indexOfFirst then returns -1, so
        // the same top-of-list toast is shown.
        if (firstSelectedIndex <= 0) {
            viewModelScope.launch {
                _toastMessage.emit("已经到顶了~")
            }
            return
        }
        // Scanning upward means that after a swap the slot above the next song holds an unselected
        // song, so a song directly below a moved song also moves, and no song moves more than one
        // slot.
        for (i in 1 until list.size) {
            if (list[i].audioId in selectedSet && list[i - 1].audioId !in selectedSet) {
                val temp = list[i]
                list[i] = list[i - 1]
                list[i - 1] = temp
            }
        }
        _songs.value = list
    }

    /**
     * This is the mirror of moveUpSelected, scanning from the bottom. Example: [A,B,C,D] with
     * {A,C} becomes [A,B,D,C] at i=2, then [B,A,D,C] at i=0.
     */
    fun moveDownSelected(selectedIds: List<String>) {
        val list = _songs.value.toMutableList()
        if (list.isEmpty() || selectedIds.isEmpty()) return
        val selectedSet = selectedIds.toSet()
        // 检查是否可以下移（是否已经在最底部）
        val lastSelectedIndex = list.indexOfLast { it.audioId in selectedSet }
        // A result of -1 means no selected id is in the list; a selected last song blocks the
        // whole move.
        if (lastSelectedIndex < 0 || lastSelectedIndex >= list.size - 1) {
            viewModelScope.launch {
                _toastMessage.emit("已经到底了~")
            }
            return
        }
        for (i in list.size - 2 downTo 0) {
            if (list[i].audioId in selectedSet && list[i + 1].audioId !in selectedSet) {
                val temp = list[i]
                list[i] = list[i + 1]
                list[i + 1] = temp
            }
        }
        _songs.value = list
    }

    fun deleteSong(audioId: String) {
        if (!isNetworkDisk) return
        viewModelScope.launch {
            // Uses the same removal endpoint as deleteSongs, with a one-item list.
            when (val result = K03ApiHelper.removeSongsFromNetworkDiskAlbum(deviceId, albumId, listOf(audioId))) {
                is ApiResult.Success -> {
                    logI("deleteSong success: audioId=$audioId")
                    _toastMessage.emit("删除成功")
                    // loadAlbumDetail starts its own coroutine, so the event is posted before the
                    // reload finishes.
                    loadAlbumDetail()
                    EventBus.getDefault().post(K03AlbumChangedEvent())
                }

                is ApiResult.Error -> {
                    logE("deleteSong failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "删除失败")
                }
            }
        }
    }

    fun deleteSongs(audioIds: List<String>) {
        if (!isNetworkDisk || audioIds.isEmpty()) return
        viewModelScope.launch {
            when (val result = K03ApiHelper.removeSongsFromNetworkDiskAlbum(deviceId, albumId, audioIds)) {
                is ApiResult.Success -> {
                    logI("deleteSongs success: count=${audioIds.size}")
                    _toastMessage.emit("删除成功")
                    loadAlbumDetail()
                    EventBus.getDefault().post(K03AlbumChangedEvent())
                }

                is ApiResult.Error -> {
                    logE("deleteSongs failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "删除失败")
                }
            }
        }
    }

    /**
     * Renaming reuses the sort endpoint with the current in-memory song order, so any unsaved
     * reorder is saved along with the new name.
     */
    fun renameAlbum(newName: String) {
        if (!isNetworkDisk) return
        val songIds = _songs.value.map { it.audioId }
        val cover = _album.value?.cover ?: ""
        viewModelScope.launch {
            showProgressDialog()
            when (val result = K03ApiHelper.sortNetworkDiskAlbumSongs(deviceId, albumId, newName, cover, songIds)) {
                is ApiResult.Success -> {
                    logI("renameAlbum success: newName=$newName")
                    dismissProgressDialog()
                    _toastMessage.emit("重命名成功")
                    val current = _album.value
                    if (current != null) {
                        // Only the name is updated locally, without a reload; if no album has
                        // loaded, the local state is left unchanged.
                        _album.value = current.copy(albumName = newName)
                    }
                }

                is ApiResult.Error -> {
                    dismissProgressDialog()
                    logE("renameAlbum failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "重命名失败")
                }
            }
        }
    }
}
