/*
 * Loads operation bar content for a song and exposes it as a state flow that falls back to the
 * empty model. Each fetch cancels the previous one, clears the state, and publishes the response
 * data when present. Failures clear it again.
 */
package com.xiaomi.mico.opbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OperationConfigApi
import com.xiaomi.mico.api.ApiManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PlayerOpViewModel : ViewModel() {
    private val _state = MutableStateFlow(PlayerOpModel.getEmpty())
    val state: StateFlow<PlayerOpModel>
        get() = _state

    private var fetchJob: Job? = null

    fun fetchPlayerOpState(songId: String, cpCode: String) {
        // Cancelling first keeps a slower earlier request from overwriting the state for a newer
        // song.
        fetchJob?.cancel()
        fetchJob = flow {
            val response = ApiManager.getInstance()
                .getService(OperationConfigApi::class.java)
                .getMusicDetail(songId, cpCode)
            emit(response)
        }.catch {
            _state.value = PlayerOpModel.getEmpty()
        }.mapNotNull {
            it.data
        }.onEach {
            _state.value = it
        }.onStart {
            _state.value = PlayerOpModel.getEmpty()
        }.launchIn(viewModelScope)
    }

    fun reset() {
        // Cancelling before clearing stops an in-flight response from filling the state again
        // afterwards.
        fetchJob?.cancel()
        _state.value = PlayerOpModel.getEmpty()
    }
}
