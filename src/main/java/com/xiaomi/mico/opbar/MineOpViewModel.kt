/*
 * Keeps the operation list in a state flow and fetches it from the operation config API only once
 * GroupingStore reports a usable state. Bind, unbind, countdown and payment events each request a
 * fetch. If grouping is not yet usable, the request is remembered in a flag and replayed when the
 * grouping subscriber's callback runs. The view model registers with EventBus when it is built and
 * unregisters in onCleared.
 */
package com.xiaomi.mico.opbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OperationConfigApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.launch.startconfig.GroupRefresh
import com.xiaomi.mico.store.GroupingState
import com.xiaomi.mico.store.GroupingStore
import com.xiaomi.mico.store.GroupingSubscriber
import logging.Logger3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MineOpViewModel : ViewModel() {
    /**
     * loading stays true until the first response arrives.
     */
    private val state = MutableStateFlow(MineOpListUIState(loading = true))
    fun getState(): StateFlow<MineOpListUIState> = state
    private fun fetchMineOp() {
        Logger3.tag("MineOpViewModel").debug("fetchMineOp() called")
        // Each call starts its own collection in viewModelScope, so when fetches overlap,
        // whichever response arrives last sets the state.
        flow {
            emit(
                ApiManager.getInstance()
                    .getService(OperationConfigApi::class.java).getMineOp()
            )
        }
            .catch { Logger3.tag("MineOpViewModel").error("fetchMineOp caught: $it", it) }
            .mapNotNull { it.data ?: emptyList() }
            .onEach { state.value = MineOpListUIState(ops = it, loading = false) }
            .launchIn(viewModelScope)
    }

    private fun onGroupingUsable(groupingState: GroupingState){
        if (fetchDeferred) {
            // The flag is cleared before fetching, so a later callback does not repeat the same
            // deferred fetch.
            fetchDeferred = false
            Logger3.tag("MineOpViewModel").debug("grouping usable now, run deferred fetchMineOp")
            fetchMineOp()
        }
    }

    @Volatile private var fetchDeferred = false
    private val groupingSubscriber = GroupingSubscriber(tag = "mine_op", false)
    init {
        groupingSubscriber.start(scope = viewModelScope) {
            onGroupingUsable(it)
        }
        EventBus.getDefault().register(this)
    }

    /**
     * 绑定完成事件
     */
    @Subscribe
    fun onBindEvent(event: GroupRefresh.BindEvent) {
        Logger3.tag("MineOpViewModel").debug("onBindEvent() called with: event = $event")
        // EventBus's default mode calls subscribers on the posting thread, so this hop makes the
        // fetch check run on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            fetchMineOpIfUsable()
        }
    }

    @Subscribe
    fun onCountdownEvent(event: GroupRefresh.CountDownEvent) {
        Logger3.tag("MineOpViewModel").debug("onCountdownEvent() called with: event = $event")
        viewModelScope.launch(Dispatchers.Main) {
            fetchMineOpIfUsable()
        }
    }

    /**
     * 支付完成事件
     */
    @Subscribe
    fun onPaySuccessEvent(event: GroupRefresh.PaySuccessEvent) {
        Logger3.tag("MineOpViewModel").debug("onPaySuccessEvent() called with: event = $event")
        viewModelScope.launch(Dispatchers.Main) {
            fetchMineOpIfUsable()
        }
    }

    /**
     * 解绑完成事件
     */
    @Subscribe
    fun onUnBindEvent(event: GroupRefresh.UnBindEvent) {
        Logger3.tag("MineOpViewModel").debug("onUnBindEvent() called with: event = $event")
        viewModelScope.launch(Dispatchers.Main) {
            fetchMineOpIfUsable()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init, so EventBus stops delivering events to a cleared
        // view model.
        EventBus.getDefault().unregister(this)
    }

    fun fetchMineOpIfUsable() {
        // Reads only the store's current value. If grouping is not usable, the request is parked
        // instead of waiting here.
        if (!GroupingStore.stateFlow.value.isUsable) {
            fetchDeferred = true
            Logger3.tag("MineOpViewModel").debug("fetchMineOp deferred: grouping not usable yet")
            return
        }
        fetchMineOp()
    }

    companion object {
        const val MAX_ITEMS = 8
    }
}
