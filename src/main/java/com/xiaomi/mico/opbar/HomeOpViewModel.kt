/*
 * Keeps the home operation-bar models for each tab and exposes them per tab, hiding a tab's bar
 * for three days after the user removes it. fetchHomeAllOp pulls the whole tab-to-model map from
 * OperationConfigApi on IO and replaces opStates in one step. homeOpState derives a per-tab
 * StateFlow from that map and checks a per-user removal timestamp in preferences. Refetches are
 * triggered by the grouping subscriber and by EventBus events, so registration in init must be
 * paired with the unregister in onCleared.
 */
package com.xiaomi.mico.opbar

import logging.Logger3
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OperationConfigApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.common.application.AccountProfile
import com.xiaomi.mico.common.event.DeDaoAuthEvent
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.launch.startconfig.GroupRefresh
import com.xiaomi.mico.store.GroupingSubscriber
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeOpViewModel : ViewModel() {
    /**
     * The whole map is replaced on each successful fetch and never edited in place, so every fetch
     * result reaches each tab's filter as one new emission.
     */
    private val opStates = MutableStateFlow<HashMap<String, HomeOpModel>>(hashMapOf())
    /**
     * Fetches started through this subscriber pass fromSubscriber=true, so a failed request
     * revokes its applied revision.
     */
    private val groupingSubscriber = GroupingSubscriber("home_op", false)

    init {
        groupingSubscriber.start(viewModelScope) {
            fetchHomeAllOp(true)
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Each call builds a new eagerly started StateFlow in viewModelScope. When an emission is
     * filtered out, the tab keeps its previous value, which starts as HomeOpModel.empty.
     */
    fun homeOpState(tab: String): StateFlow<HomeOpModel> {
        // Nothing is emitted while the tab's op bar was removed less than EXPIRE_DURATION ago
        return opStates.filter {
            // The -1 default makes the difference larger than three days, so the emission passes.
            // Example: removed at T and checked at T plus one day gives one day, which is not over
            // three days, so the emission is dropped.
            val lastRemoveTime = PreferenceUtils.getLong2(MicoApplication.globalContext,
                    buildRemoveTimeKey(tab),-1)
            return@filter (System.currentTimeMillis() - lastRemoveTime).milliseconds > EXPIRE_DURATION
        }.mapNotNull {
            // Lookup strips "_collection", but the removal key above uses the full tab name, so
            // the two variants are hidden independently.
            it[tab.removeSuffix("_collection")] ?: HomeOpModel.empty
        }.flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, HomeOpModel.empty)
    }

    private fun fetchHomeAllOp(fromSubscriber: Boolean = false) {
        Logger3.tag("HomeOpViewModel").debug("fetchHomeAllOp() called, fromSubscriber=${fromSubscriber}")
        flow {
            emit(ApiManager.getInstance().getService(OperationConfigApi::class.java)
                .getHomeOpMap())
        }
            .flowOn(Dispatchers.IO)
            .catch {
                if (fromSubscriber) {
                    groupingSubscriber.revokeAppliedRevision()
                }
                Logger3.tag("HomeOpViewModel").warn("catch fetchHomeAllOp: $it")
            }
            .map {
                // A null payload becomes an empty map, which resets every tab to
                // HomeOpModel.empty.
                it.data ?: hashMapOf()
            }.onEach {
                opStates.value = it
            }.launchIn(viewModelScope)
    }

    private fun clearAllRemoveTimes() {
        // Only tabs in the current map are reset. Writing -1 for both the plain and "_collection"
        // keys lets the next emission pass the filter.
        val keysCopy = opStates.value.keys
        for (key in keysCopy) {
            val removeTimeKey = buildRemoveTimeKey(key)
            PreferenceUtils.putLong2(MicoApplication.globalContext, removeTimeKey, -1L)
            PreferenceUtils.putLong2(MicoApplication.globalContext, buildRemoveTimeKey("${key}_collection"), -1L)
        }
    }

    fun recordRemoveTime(tab: String) {
        val removeTimeKey = buildRemoveTimeKey(tab)
        val now = System.currentTimeMillis()
        val globalContext = MicoApplication.globalContext
        PreferenceUtils.putLong2(globalContext, removeTimeKey, now)
    }

    private fun buildRemoveTimeKey(tab: String): String {
        val userId = AccountProfile.getInstance().getUserId()
        // The user id in the key keeps one account's removals from hiding bars for another
        // account.
        val removeTimeKey = "home_op_bar_remove_time_${userId}_$tab"
        return removeTimeKey
    }

    @Subscribe
    fun onBindEvent(event: GroupRefresh.BindEvent) {
        Logger3.tag("HomeOpViewModel").debug("onBindEvent() called with: event = $event")
        viewModelScope.launch(Dispatchers.IO) {
            fetchHomeAllOp()
        }
    }

    @Subscribe
    fun onUnBindEvent(event: GroupRefresh.UnBindEvent) {
        Logger3.tag("HomeOpViewModel").debug("onUnBindEvent() called with: event = $event")
        viewModelScope.launch(Dispatchers.IO) {
            fetchHomeAllOp()
        }
    }

    @Subscribe
    fun onCountdownEvent(event: GroupRefresh.CountDownEvent) {
        groupingSubscriber.retry {
            fetchHomeAllOp(true)
        }
    }

    @Subscribe
    fun onPaySuccessEvent(event: GroupRefresh.PaySuccessEvent) {
        Logger3.tag("HomeOpViewModel").debug("onPaySuccessEvent() called with: event = $event")
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing runs before the fetch is launched, so the new map is not filtered out by
            // old removal times.
            clearAllRemoveTimes()
            fetchHomeAllOp()
        }
    }

    @Subscribe
    fun onDedaoAuthStatusChanged(event: DeDaoAuthEvent) {
        Logger3.tag("HomeOpViewModel").debug("onDedaoAuthStatusChanged() called with: event = $event")
        fetchHomeAllOp()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private val EXPIRE_DURATION = 3.days
    }
}
