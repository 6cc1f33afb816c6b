/*
 * Holds the screen state for one album category on one device: an online list, a local list, a
 * loading status, an edit mode and one-shot toast texts, each exposed as a read-only flow. Calling
 * init stores the device id and category type that every later request uses. It then loads both
 * lists, starts a background poll and sends a category-changed notice to the device. Create,
 * delete and sort actions show a progress dialog and call K03ApiHelper, and on success they reload
 * the lists and send the notice again. Moving selected online albums reorders the list in memory
 * first, then sends the whole new order through the sort call.
 */
package com.xiaomi.mico.k03.category

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.api.K03AlbumItem
import com.xiaomi.mico.k03.api.K03ApiHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class K03CategoryViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "K03CategoryVM"
        /**
         * Milliseconds between download-status polls; the first poll comes only after one full
         * interval, because the loop delays before it polls.
         */
        private const val POLL_INTERVAL = 8_000L
    }

    private val _onlineAlbums = MutableStateFlow<List<K03AlbumItem>>(emptyList())
    val onlineAlbums = _onlineAlbums.asStateFlow()

    private val _localAlbums = MutableStateFlow<List<K03AlbumItem>>(emptyList())
    val localAlbums = _localAlbums.asStateFlow()

    private val _loadingStatus = MutableStateFlow(LoadingStatus.LOADING)
    val loadingStatus = _loadingStatus.asStateFlow()

    // 0 = not editing, 1 = editing online albums, 2 = editing local albums
    private val _editState = MutableStateFlow(0)
    val editState = _editState.asStateFlow()

    /**
     * Created with no replay, so a toast emitted while nothing is collecting is not shown later.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage = _toastMessage.asSharedFlow()

    /**
     * Set by init; every request below reads this and categoryType, so init must run before any
     * other public method.
     */
    private var deviceId = ""
    var categoryType = 1
        private set

    private var pollJob: Job? = null
    /**
     * Album id last reported as downloading; only a change in this id makes the poll refresh the
     * local list.
     */
    private var currentDownloadAlbumId: String? = null

    enum class LoadingStatus { LOADING, SUCCESS, EMPTY, ERROR }

    private fun logE(msg: String) {
        LogChannels.deviceLogger.error("${TAG}: $msg")
    }

    private fun logI(msg: String) {
        LogChannels.deviceLogger.info("${TAG}: $msg")
    }

    /**
     * The two fields must be set before the three calls, since each call launches requests that
     * read them.
     */
    fun init(deviceId: String, type: Int) {
        this.deviceId = deviceId
        this.categoryType = type
        loadAlbums()
        startDownloadPolling()
        notifyDeviceResourceChanged()
    }

    /**
     * Runs on its own: success is ignored and a failure is only logged, so callers neither wait
     * for it nor learn its outcome.
     */
    private fun notifyDeviceResourceChanged() {
        viewModelScope.launch {
            when (val r = K03ApiHelper.updateCategoryResource(deviceId, categoryType)) {
                is ApiResult.Success -> {}
                is ApiResult.Error -> logE("updateCategoryResource failed: ${r.code} ${r.message}")
            }
        }
    }

    fun loadAlbums() {
        // Set before the launch so the view sees LOADING at once, not after the first request
        // returns.
        _loadingStatus.value = LoadingStatus.LOADING
        viewModelScope.launch {
            var onlineList: List<K03AlbumItem> = _onlineAlbums.value
            var localList: List<K03AlbumItem> = _localAlbums.value
            var failures = 0

            // The two lists are fetched one after the other. A failed call keeps the list already
            // shown, and the status ends as ERROR only when both calls fail.
            when (val r = K03ApiHelper.getCategoryAlbums(deviceId, categoryType)) {
                is ApiResult.Success -> {
                    onlineList = r.data.albums ?: emptyList()
                    logI("getCategoryAlbums success: ${onlineList.size} online albums")
                }
                is ApiResult.Error -> {
                    logE("getCategoryAlbums failed: ${r.code} ${r.message}")
                    failures++
                }
            }

            when (val r = K03ApiHelper.getLocalCategoryAlbums(deviceId, categoryType)) {
                is ApiResult.Success -> {
                    localList = r.data.albums ?: emptyList()
                    logI("getLocalCategoryAlbums success: ${localList.size} local albums")
                }
                is ApiResult.Error -> {
                    logE("getLocalCategoryAlbums failed: ${r.code} ${r.message}")
                    failures++
                }
            }

            // Both flows are written only after both requests finish, so the view never sees one
            // list refreshed and the other not.
            _onlineAlbums.value = onlineList
            _localAlbums.value = localList

            val hasData = onlineList.isNotEmpty() || localList.isNotEmpty()
            // Example: the online call fails and the local call succeeds with an empty list, so
            // failures is 1 and hasData is false, and the status becomes EMPTY rather than ERROR.
            _loadingStatus.value = if (failures == 2) LoadingStatus.ERROR else if (hasData) LoadingStatus.SUCCESS else LoadingStatus.EMPTY
            // if current edit state tab has no data, reset
            val current = _editState.value
            // Leaves edit mode when the tab being edited is now empty, for example after its last
            // album was deleted.
            if (current == 1 && onlineList.isEmpty()) _editState.value = 0
            if (current == 2 && localList.isEmpty()) _editState.value = 0
        }
    }

    /**
     * No range check is made; callers are expected to pass one of the three values listed above.
     */
    fun setEditState(state: Int) {
        _editState.value = state
    }

    fun createAlbum(name: String) {
        viewModelScope.launch {
            // The dialog is dismissed in both branches before any toast is emitted or reload is
            // started.
            showProgressDialog()
            when (val r = K03ApiHelper.createOnlineAlbum(deviceId, categoryType, name)) {
                is ApiResult.Success -> {
                    logI("createOnlineAlbum success")
                    dismissProgressDialog()
                    _toastMessage.emit("创建成功")
                    loadAlbums()
                    notifyDeviceResourceChanged()
                }
                is ApiResult.Error -> {
                    dismissProgressDialog()
                    logE("createOnlineAlbum failed: ${r.code} ${r.message}")
                    // Error code 720 gets a fixed message; any other error shows the server
                    // message, or a default when that is null.
                    val msg = if (r.code == 720) "当前听单内专辑数量已达上限，请删除已有专辑后重试" else (r.message ?: "创建失败")
                    _toastMessage.emit(msg)
                }
            }
        }
    }

    fun deleteOnlineAlbums(selectedItems: List<K03AlbumItem>) {
        viewModelScope.launch {
            showProgressDialog()
            // Each selected album is sent as an albumId and cpName pair.
            val albumsToDelete = selectedItems.map { JSONObject().apply { put("albumId", it.id); put("cpName", it.cpName) } }
            when (val r = K03ApiHelper.deleteOnlineAlbums(deviceId, categoryType, albumsToDelete)) {
                is ApiResult.Success -> {
                    logI("deleteOnlineAlbums success")
                    dismissProgressDialog()
                    // Edit mode is cleared before the reload, so the view leaves selection even if
                    // the reload keeps the old lists.
                    _editState.value = 0
                    loadAlbums()
                    notifyDeviceResourceChanged()
                }
                is ApiResult.Error -> {
                    dismissProgressDialog()
                    logE("deleteOnlineAlbums failed: ${r.code} ${r.message}")
                    _toastMessage.emit(r.message ?: "删除失败")
                }
            }
        }
    }

    fun deleteLocalAlbums(selectedIds: List<String>) {
        viewModelScope.launch {
            showProgressDialog()
            // Local deletes send only the ids and no category type.
            when (val r = K03ApiHelper.deleteLocalAlbums(deviceId, selectedIds)) {
                is ApiResult.Success -> {
                    logI("deleteLocalAlbums success")
                    dismissProgressDialog()
                    _editState.value = 0
                    loadAlbums()
                    notifyDeviceResourceChanged()
                }
                is ApiResult.Error -> {
                    dismissProgressDialog()
                    logE("deleteLocalAlbums failed: ${r.code} ${r.message}")
                    _toastMessage.emit(r.message ?: "删除失败")
                }
            }
        }
    }

    /**
     * Expects the full list in its new order. Success does not reload, because the move methods
     * have already published that order. Failure reloads so the view returns to the order the
     * server holds.
     */
    fun sortOnlineAlbums(albumInfoList: List<JSONObject>) {
        viewModelScope.launch {
            showProgressDialog()
            when (val r = K03ApiHelper.sortOnlineAlbums(deviceId, categoryType, albumInfoList)) {
                is ApiResult.Success -> {
                    logI("sortOnlineAlbums success")
                    dismissProgressDialog()
                    notifyDeviceResourceChanged()
                }
                is ApiResult.Error -> {
                    dismissProgressDialog()
                    logE("sortOnlineAlbums failed: ${r.code} ${r.message}")
                    _toastMessage.emit(r.message ?: "排序失败")
                    loadAlbums()
                }
            }
        }
    }

    fun moveUpSelected(selectedItems: List<K03AlbumItem>) {
        val current = _onlineAlbums.value.toMutableList()
        // Returns silently on an empty list or empty selection, with no toast and no request.
        if (current.isEmpty() || selectedItems.isEmpty()) return

        // refuse to move when the selection already contains the top item
        val selectedIds = selectedItems.map { it.id }
        val topItem = current[0]
        if (selectedIds.contains(topItem.id)) {
            viewModelScope.launch { _toastMessage.emit("已经到顶了~") }
            return
        }

        val selectedSet = selectedIds.toSet()
        // Walking forward keeps a block of adjacent selections together. Example: [A,B,C,D] with B
        // and C selected gives [B,A,C,D] at i=1, then [B,C,A,D] at i=2.
        for (i in current.indices) {
            if (selectedSet.contains(current[i].id) && i > 0) {
                val temp = current[i]
                current[i] = current[i - 1]
                current[i - 1] = temp
            }
        }
        // The view is updated before the request, so a failed sort briefly shows an order the
        // server rejected until the reload replaces it.
        _onlineAlbums.value = current
        // call API
        val sortList = current.map { JSONObject().apply { put("albumId", it.id); put("cpName", it.cpName); put("albumType", it.albumType) } }
        sortOnlineAlbums(sortList)
    }

    fun moveDownSelected(selectedItems: List<K03AlbumItem>) {
        val current = _onlineAlbums.value.toMutableList()
        if (current.isEmpty() || selectedItems.isEmpty()) return

        // refuse to move when the selection already contains the bottom item
        val selectedIds = selectedItems.map { it.id }
        val bottomItem = current[current.size - 1]
        if (selectedIds.contains(bottomItem.id)) {
            viewModelScope.launch { _toastMessage.emit("已经到底了~") }
            return
        }

        val selectedSet = selectedIds.toSet()
        // Walks backward for the same reason as moving up. Example: [A,B,C,D] with B and C
        // selected gives [A,B,D,C] at i=2, then [A,D,B,C] at i=1.
        for (i in current.indices.reversed()) {
            if (selectedSet.contains(current[i].id) && i < current.size - 1) {
                val temp = current[i]
                current[i] = current[i + 1]
                current[i + 1] = temp
            }
        }
        _onlineAlbums.value = current
        val sortList = current.map { JSONObject().apply { put("albumId", it.id); put("cpName", it.cpName); put("albumType", it.albumType) } }
        sortOnlineAlbums(sortList)
    }

    private fun startDownloadPolling() {
        // Cancels any earlier loop so that calling init again does not leave two polls running.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            // Loops until pollJob is cancelled or viewModelScope ends.
            while (true) {
                delay(POLL_INTERVAL)
                pollDownloadStatus()
            }
        }
    }

    private suspend fun pollDownloadStatus() {
        when (val r = K03ApiHelper.getDownloadingInfo(deviceId)) {
            is ApiResult.Success -> {
                val album = r.data.data
                // A null album keeps the previous id, so when the same album is reported again
                // later no refresh happens.
                if (album == null) return
                val albumId = album.albumId
                // The first non-null report always differs from the initial null, so it refreshes
                // the local list once.
                if (albumId != currentDownloadAlbumId) {
                    // Only the local list is refreshed here. Loading status and edit state are
                    // left as they are, and a failed fetch is ignored.
                    currentDownloadAlbumId = albumId
                    // refresh local list
                    when (val lr = K03ApiHelper.getLocalCategoryAlbums(deviceId, categoryType)) {
                        is ApiResult.Success -> _localAlbums.value = lr.data.albums ?: emptyList()
                        is ApiResult.Error -> {}
                    }
                }
            }
            is ApiResult.Error -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the poll loop so no further status requests are sent once the view model is
        // cleared.
        pollJob?.cancel()
    }
}
