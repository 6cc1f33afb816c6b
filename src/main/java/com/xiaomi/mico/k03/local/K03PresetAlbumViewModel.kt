/*
 * Backs a screen for one preset album on a device. It loads the album detail, exposes the album,
 * its songs, a loading status and the playing audio id as state flows, and sends error text
 * through a shared flow for toasts. init must run first: it stores the device and album ids that
 * every later request reads, and starts a playback monitor whose play id is copied into
 * currentPlayId. A successful playAudio writes that same value, so the monitor and local playback
 * both update it.
 */
package com.xiaomi.mico.k03.local

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03ApiHelper
import com.xiaomi.mico.k03.api.K03PresetAlbumItem
import com.xiaomi.mico.k03.api.K03PresetSong
import com.xiaomi.mico.k03.common.K03PlaybackMonitor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger

class K03PresetAlbumViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "K03PresetAlbumVM"
    }
    private fun logE(msg:String) = AppLogger.instance.error("$TAG: $msg")
    private fun logI(msg:String) = AppLogger.instance.info("$TAG: $msg")
    enum class LoadingStatus { LOADING, SUCCESS, EMPTY, ERROR }
    private var playbackMonitor: K03PlaybackMonitor? = null
    private var monitorJob: Job? = null
    private val _album = MutableStateFlow<K03PresetAlbumItem?>(null)
    val album: StateFlow<K03PresetAlbumItem?> = _album.asStateFlow()
    private val _songs = MutableStateFlow<List<K03PresetSong>>(emptyList())
    val songs: StateFlow<List<K03PresetSong>> = _songs.asStateFlow()
    private val _loadingStatus = MutableStateFlow(LoadingStatus.LOADING)
    val loadingStatus: StateFlow<LoadingStatus> = _loadingStatus.asStateFlow()
    /**
     * Written both by the monitor collector and by a successful playAudio; internal visibility
     * lets other code in the module set it as well.
     */
    internal val _currentPlayId = MutableStateFlow<String?>(null)
    val currentPlayId: StateFlow<String?> = _currentPlayId.asStateFlow()
    /**
     * No replay or buffer, so a message emitted while nothing is collecting is dropped.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()
    private var deviceId: String = ""
    private var albumId: String = ""

    private fun startPlaybackMonitor() {
        // Releasing the old monitor and cancelling its collector first keeps a repeated init from
        // leaving two monitors writing currentPlayId.
        playbackMonitor?.release()
        monitorJob?.cancel()
        playbackMonitor = K03PlaybackMonitor(deviceId).also { monitor ->
            monitor.start(viewModelScope)
            monitorJob = viewModelScope.launch {
                monitor.currentPlayId.collect { playId ->
                    _currentPlayId.value = playId
                }
            }
        }
    }

    fun init(deviceId: String, albumId: String) {
        // The ids are stored before the monitor starts and the load begins, because both read
        // these fields.
        this.deviceId = deviceId
        this.albumId = albumId
        startPlaybackMonitor()
        loadAlbumDetail()
    }

    fun loadAlbumDetail() {
        // Set before launching, so a retry shows LOADING at once, even after ERROR or EMPTY.
        _loadingStatus.value = LoadingStatus.LOADING
        viewModelScope.launch {
            val result = K03ApiHelper.getPresetAlbumDetail(deviceId, albumId)
            when (result) {
                is ApiResult.Success -> {
                    val album = result.data
                    logI("getPresetAlbumDetail success: albumName=${album.albumName}, songs=${album.songs?.size}")
                    _album.value = album
                    _songs.value = album.songs ?: emptyList()
                    // A null or empty song list gives EMPTY: zero songs gives EMPTY, three gives
                    // SUCCESS.
                    _loadingStatus.value = if (album.songs.isNullOrEmpty()) LoadingStatus.EMPTY else LoadingStatus.SUCCESS
                }
                is ApiResult.Error -> {
                    logE("getPresetAlbumDetail failed: ${result.code} ${result.message}")
                    _loadingStatus.value = LoadingStatus.ERROR
                    _toastMessage.emit(result.message ?: "加载失败")
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The collector job needs no cancel here, because viewModelScope is cancelled when the
        // ViewModel is cleared.
        playbackMonitor?.release()
    }

    fun playAll() {
        // With no songs loaded this returns without sending any request.
        val firstSong = _songs.value.firstOrNull() ?: return
        playAudio(firstSong.audioId)
    }

    fun playAudio(audioId: String) {
        viewModelScope.launch {
            showProgressDialog()
            val result = K03ApiHelper.playPresetAlbum(deviceId, albumId, audioId)
            when (result) {
                is ApiResult.Success -> {
                    logI("playPresetAlbum success: audioId=$audioId")
                    _currentPlayId.value = audioId
                }
                is ApiResult.Error -> {
                    logE("playPresetAlbum failed: ${result.code} ${result.message}")
                    _toastMessage.emit(result.message ?: "播放失败")
                }
            }
            // Runs after either branch, so the dialog closes on both success and failure.
            dismissProgressDialog()
        }
    }
}
