/*
 * Backs a debug browser over the app's sandbox storage roots. Entered directories form a stack,
 * and every navigation runs refresh, which lists the top directory (or the roots when the stack is
 * empty) and publishes a UiState. Refresh then computes folder stats in the background and swaps
 * the updated entries into the shown list. A shared busy flag keeps delete preflight, delete and
 * share from overlapping and blocks navigation while it is set. One-shot results go out as
 * ViewEvents through a buffered channel, and share progress goes out through loadingState.
 */
package com.xiaomi.mico.debug.sandbox

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.debug.DebugStringResources
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SandboxBrowserViewModel(
    private val application: Application
) : BaseViewModel() {
    /**
     * Each refresh first sets Loading. isRoot is true exactly when no directory has been entered.
     */
    sealed interface UiState {
        data object Loading : UiState
        data class Empty(val title: String, val isRoot: Boolean) : UiState
        data class Content(
            val title: String,
            val entries: List<SandboxEntry>,
            val isRoot: Boolean
        ) : UiState

        data class Error(val title: String, val message: String) : UiState
    }

    /**
     * Each event is delivered once through eventFlow. Unlike UiState, events are not replayed to a
     * later collector.
     */
    sealed interface ViewEvent {
        data class Message(val text: String) : ViewEvent
        data class ConfirmDelete(val entry: SandboxEntry, val itemCount: Int, val byteSize: Long) : ViewEvent
        data class ShareReady(val file: File) : ViewEvent
    }

    private val storage = SandboxRoots.create(application)
    private val repository = SandboxFileRepository(
        policy = storage,
        shareDirectory = File(application.cacheDir, ".sandbox-share")
    )
    private val uiState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * With BUFFERED capacity, send suspends only when the buffer is full. receiveAsFlow hands each
     * event to a single collector.
     */
    private val events = Channel<ViewEvent>(Channel.BUFFERED)
    private val loadingFlag = MutableStateFlow(false)
    /**
     * The last element is the directory being shown. An empty stack means the root list.
     */
    private val pathStack = ArrayDeque<File>()
    /**
     * Bumped by every refresh. Completions compare against it so that only the newest request
     * writes state.
     */
    private var requestCounter = 0L
    private var refreshJob: Job? = null
    private var shareJob: Job? = null
    /**
     * Set synchronously before an operation launches and cleared at the end of its coroutine, so
     * repeated taps are ignored until the operation finishes.
     */
    private var busy = false

    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()
    val eventFlow: Flow<ViewEvent> = events.receiveAsFlow()
    val loadingState: StateFlow<Boolean> = loadingFlag.asStateFlow()

    /**
     * Share-file cleanup runs concurrently with the first listing and does not block it.
     */
    init {
        viewModelScope.launch {
            repository.cleanupOldShareFiles()
        }
        refresh()
    }

    private val topDirectory: File?
        get() = pathStack.lastOrNull()

    fun enterDirectory(entry: SandboxEntry) {
        // Files and taps made while busy are ignored, so the stack only ever holds directories.
        if (busy || !entry.isDirectory) return
        pathStack.addLast(entry.file)
        refresh()
    }

    /**
     * Returns true when the back action was consumed, which includes the busy case. It returns
     * false on an empty stack so the caller can fall back to its own handling.
     */
    fun goBack(): Boolean {
        if (busy) return true
        if (pathStack.removeLastOrNull() == null) return false
        refresh()
        return true
    }

    /**
     * This is the preflight step. It counts items and bytes so the view can ask for confirmation;
     * the actual removal happens only when deleteEntry is called.
     */
    fun prepareDelete(entry: SandboxEntry) {
        if (busy) return
        busy = true
        viewModelScope.launch {
            runCatching {
                repository.scan(entry)
            }.onSuccess { stats ->
                events.send(
                    ViewEvent.ConfirmDelete(entry, stats.itemCount, stats.byteSize)
                )
            }.onFailure { throwable ->
                Log.w(TAG, "delete preflight failed: ${throwable.javaClass.simpleName}")
                events.send(
                    ViewEvent.Message(
                        application.getString(DebugStringResources.debug_sandbox_delete_preflight_failed)
                    )
                )
            }
            // Cleared only after the event is sent, so busy stays set while send waits for buffer
            // space.
            busy = false
        }
    }

    fun deleteEntry(entry: SandboxEntry) {
        if (busy) return
        busy = true
        // The dialog is dismissed after both the success path and the failure path below.
        showProgressDialog(application.getString(DebugStringResources.debug_sandbox_deleting), false)
        viewModelScope.launch {
            runCatching {
                repository.delete(entry)
            }.onSuccess {
                // Reloads the listing before any message is sent. For example, a result with 3
                // deleted and 2 failed produces the partial-delete message, while 0 failed
                // produces no message.
                refresh()
                if (it.failedCount > 0) {
                    events.send(
                        ViewEvent.Message(
                            application.getString(
                                DebugStringResources.debug_sandbox_delete_partial,
                                it.deletedCount,
                                it.failedCount
                            )
                        )
                    )
                }
            }.onFailure { throwable ->
                Log.w(TAG, "delete failed: ${throwable.javaClass.simpleName}")
                events.send(
                    ViewEvent.Message(
                        application.getString(DebugStringResources.debug_sandbox_delete_failed)
                    )
                )
            }
            dismissProgressDialog()
            busy = false
        }
    }

    /**
     * A running share is cancelled, and its finally block then resets busy and loading. With no
     * active share, this only clears busy. trySend does not suspend.
     */
    fun cancelShare() {
        if (shareJob?.isActive == true) {
            shareJob?.cancel()
            events.trySend(
                ViewEvent.Message(
                    application.getString(DebugStringResources.debug_sandbox_share_cancelled)
                )
            )
        } else {
            busy = false
        }
    }

    fun share(entry: SandboxEntry) {
        if (busy) return
        busy = true
        loadingFlag.value = true
        shareJob = viewModelScope.launch {
            try {
                val result = repository.createShareFile(entry)
                events.send(ViewEvent.ShareReady(result))
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (throwable: Throwable) {
                Log.w(TAG, "share failed: ${throwable.javaClass.simpleName}")
                events.send(
                    ViewEvent.Message(
                        application.getString(DebugStringResources.debug_sandbox_share_failed_short)
                    )
                )
            } finally {
                loadingFlag.value = false
                shareJob = null
                busy = false
            }
        }
    }

    fun refresh() {
        // For example, two quick refreshes get requests 1 and 2. The first job is cancelled, and
        // even if its result still arrives, 1 != 2, so that result is dropped.
        val request = ++requestCounter
        refreshJob?.cancel()
        uiState.value = UiState.Loading
        refreshJob = viewModelScope.launch {
            runCatching {
                // Falls back to the root list when there is no directory or it cannot be listed.
                request to (topDirectory?.let { repository.listChildren(it) }
                    ?: repository.listRoots())
            }.onSuccess { (_, entries) ->
                // Results of an outdated request are dropped.
                if (request != requestCounter) return@onSuccess
                // The stack is read again here, after listing, when building the title and root
                // flag.
                val currentDirectory = topDirectory
                val title = currentDirectory?.name
                    ?: application.getString(DebugStringResources.debug_sandbox_title)
                val isRoot = currentDirectory == null
                if (entries.isEmpty()) {
                    uiState.value = UiState.Empty(title, isRoot)
                } else {
                    uiState.value = UiState.Content(title, entries, isRoot)

                    // Stats coroutines are children of refreshJob, so cancelling a refresh also
                    // cancels its pending stats. A failure in one directory is dropped and leaves
                    // that entry unchanged.
                    entries
                        .filter(SandboxEntry::isDirectory)
                        .forEach { directoryEntry ->
                            launch {
                                runCatching {
                                    repository.calculateFolderStats(directoryEntry)
                                }.getOrNull()?.let { updatedEntry ->
                                    if (request == requestCounter) {
                                        replaceEntry(updatedEntry)
                                    }
                                }
                            }
                        }
                }
            }.onFailure { throwable ->
                Log.w(TAG, "load failed: ${throwable.javaClass.simpleName}")
                // A failure is shown only for the newest request, using the directory name as the
                // title and the root title when no directory is entered.
                if (request == requestCounter) {
                    val currentDirectory = topDirectory
                    uiState.value = UiState.Error(
                        currentDirectory?.name
                            ?: application.getString(DebugStringResources.debug_sandbox_title),
                        throwable.message
                            ?: application.getString(DebugStringResources.debug_sandbox_inaccessible)
                    )
                }
            }
        }
    }

    /**
     * Entries are matched by file. This does nothing unless the current state is Content, for
     * example after a newer refresh has set Loading.
     */
    private fun replaceEntry(entry: SandboxEntry) {
        val currentState = uiState.value as? UiState.Content ?: return
        uiState.value = currentState.copy(
            entries = currentState.entries.map { current ->
                if (current.file == entry.file) entry else current
            }
        )
    }

    /**
     * modelClass is not checked; the factory always builds a SandboxBrowserViewModel.
     */
    class ViewModelFactory(
        private val application: Application
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SandboxBrowserViewModel(application) as T
        }
    }

    companion object {
        private const val TAG = "SandboxBrowser"
    }
}
