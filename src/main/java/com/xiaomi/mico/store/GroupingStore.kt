/*
 * Keeps the grouping values of one bound user in a StateFlow and mirrors them to SharedPreferences
 * under keys suffixed with the userId. bindUser loads that user's stored values with phase
 * PENDING. applyFromStartConfig then writes network values and sets CONFIRMED, but only for the
 * same bound user. markFetchFailed and markRetriesExhausted move the phase when fetching does not
 * succeed. The getters first align the bound user with the login manager, rebinding on a user
 * change or clearing on logout, and every mutation of state and prefs runs under one lock.
 */
package com.xiaomi.mico.store

import android.content.Context
import android.content.SharedPreferences
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.AppContext
import logging.Logger3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object GroupingStore {
    /**
     * Starts unbound (empty userId, PENDING, no cache), so applyFromStartConfig returns REJECTED
     * until bindUser has run for that user.
     */
    private val state = MutableStateFlow(GroupingState())
    @JvmStatic
    val stateFlow: StateFlow<GroupingState> = state.asStateFlow()

    // 分组数据来源："network"（远端下发）、"local"（本地缓存）或空
    @Volatile
    private var source: String = ""
    /**
     * Opened lazily on first use, so AppContext must already hold the application before any bind
     * or apply.
     */
    private val prefs: SharedPreferences by lazy {
        AppContext.requireApplication().getSharedPreferences("grouping_store", Context.MODE_PRIVATE)
    }

    // 串行化状态与持久化的读写，保证写 prefs 时 state 对应同一用户
    private val lock = Any()

    // 应用 startConfig 下发的分组：持久化并置 CONFIRMED
    @JvmStatic
    fun applyFromStartConfig(snapshot: GroupingSnapshot, userId: String): GroupingApplyResult =synchronized(lock){
        if (userId.isEmpty()) {
            Logger3.tag("Grouping").message("applyFromStartConfig REJECTED: empty userId")
            return GroupingApplyResult.REJECTED
        }
        val current = state.value
        // 已绑定用户变更中（切换/登出）拒绝写入：持久化 key 以 userId 为后缀、state 只绑定最新 userId，
        // 若放行会发生跨账号写入与 userId/revision 不一致。
        if (current.userId != userId) {
            Logger3.tag("Grouping").error("applyFromStartConfig REJECTED: bound user changed in flight (switched or logged out), bound=[%s], incoming=[%s]",current.userId, userId)
            return GroupingApplyResult.REJECTED
        }
        // 持久化到 SharedPreferences（保留 userId 后缀命名空间）
        prefs.edit().putString(prefKey("tvb_group_ids", userId), snapshot.tvbGroupIds).putString(prefKey("client_exp_ids", userId), snapshot.clientExpIds).putString(prefKey("user_level", userId), snapshot.userLevel).apply()
        source = "network"
        val changed = current.snapshot != snapshot
        // The phase becomes CONFIRMED even when the values are unchanged. When the previous state
        // was already identical, StateFlow emits nothing, so subscribers see no update.
        val newState = GroupingState(snapshot, ConfigPhase.CONFIRMED, userId, hasCache = true)
        Logger3.tag("Grouping").info("applyFromStartConfig CONFIRMED: changed=%b, old=[%s|%s|%s], new=[%s|%s|%s], revision=%d",
            changed, current.snapshot.tvbGroupIds, current.snapshot.clientExpIds, current.snapshot.userLevel, snapshot.tvbGroupIds, snapshot.clientExpIds, snapshot.userLevel, newState.revision)
        setState(newState)
        return if (changed) GroupingApplyResult.CHANGED else GroupingApplyResult.UNCHANGED
    }

    // 绑定用户：加载该用户的本地缓存分组，phase 置 PENDING
    @JvmStatic
    fun bindUser(userId: String): Unit = synchronized(lock) {
        if (userId.isEmpty()) {
            Logger3.tag("Grouping").warn("bindUser skipped: empty userId, keep %s", state.value.phase)
            return
        }
        // Binding the already-bound user does nothing, so an existing CONFIRMED or FAILED phase is
        // not reset to PENDING.
        if (state.value.userId == userId) return
        // Only the tvb key decides hasCache, and missing values for the other keys fall back to
        // the snapshot defaults.
        val hasCache = prefs.contains(prefKey("tvb_group_ids", userId))
        val snapshot = GroupingSnapshot(prefs.getString(prefKey("tvb_group_ids", userId), "") ?: "",
            prefs.getString(prefKey("client_exp_ids", userId), "") ?: "",
            prefs.getString(prefKey("user_level", userId), "1") ?: "1"
        )
        source = if (hasCache) "local" else ""
        val newState = GroupingState(snapshot, ConfigPhase.PENDING, userId, hasCache)
        Logger3.tag("Grouping").info("bindUser: userId=%s, hasCache=%b, tvb=%s, expIds=%s, level=%s, phase=PENDING, revision=%d", userId, hasCache, snapshot.tvbGroupIds, snapshot.clientExpIds, snapshot.userLevel, newState.revision)
        setState(newState)
    }

    @JvmStatic
    fun getSource(): String = source
    /* 读取前先与当前登录用户对齐 */
    @JvmStatic
    fun getClientExpIds(): String {
        syncBoundUser()
        return state.value.snapshot.clientExpIds
    }

    @JvmStatic
    fun getTvbGroupIds(): String {
        syncBoundUser()
        return state.value.snapshot.tvbGroupIds
    }

    @JvmStatic
    fun getUserLevel(): String {
        syncBoundUser()
        return state.value.snapshot.userLevel
    }
    /**
     * Example: prefix "user_level" with user "42" gives "user_level-42".
     */
    private fun prefKey(prefix: String, userId: String) = "$prefix-$userId"

    // 拉取失败：仅 PENDING 会转为 FAILED
    @JvmStatic
    fun markFetchFailed(reason: String): Unit = synchronized(lock) {
        val current = state.value
        when (current.phase) {
            ConfigPhase.CONFIRMED -> Logger3.tag("Grouping").warn("markFetchFailed ignored (already CONFIRMED): %s", reason)
            ConfigPhase.EXHAUSTED -> Logger3.tag("Grouping").warn("markFetchFailed ignored (already EXHAUSTED): %s", reason)
            ConfigPhase.FAILED -> Logger3.tag("Grouping").error("markFetchFailed (still FAILED): %s", reason)
            ConfigPhase.PENDING -> {
                Logger3.tag("Grouping").error("markFetchFailed: phase=PENDING -> FAILED, reason=%s", reason)
                setState(current.copy(phase = ConfigPhase.FAILED))
            }
        }
    }

    // 重试耗尽：非 CONFIRMED/EXHAUSTED 时置 EXHAUSTED（保留 hasCache）。
    // 返回是否真的发生了状态变更
    @JvmStatic
    fun markRetriesExhausted(reason: String): Boolean = synchronized(lock) {
        val current = state.value
        // PENDING and FAILED both move to EXHAUSTED, and the data is then usable only if hasCache
        // is set. For example, a user bound with no stored keys ends EXHAUSTED but not usable.
        if (current.phase == ConfigPhase.CONFIRMED || current.phase == ConfigPhase.EXHAUSTED) return false
        val newState = current.copy(phase = ConfigPhase.EXHAUSTED)
        Logger3.tag("Grouping").error("markRetriesExhausted: %s -> EXHAUSTED, hasCache=%b, usable=%b, reason=%s",
            current.phase, newState.hasCache, newState.isUsable, reason)
        setState(newState)
        return true
    }

    // 更新状态并通知订阅方
    private fun setState(newState: GroupingState) {
        // MutableStateFlow skips emission when the new value equals the current one, so setting an
        // identical state notifies no collector.
        state.value = newState
    }

    // 与当前登录用户对齐：登出则清空，用户变化则重新绑定
    private fun syncBoundUser() {
        // A null login id is treated as logged out.
        val currentUserId = MicoFactory.getLoginManager().userId ?: ""
        val boundUserId = state.value.userId
        // The first comparison runs without the lock. The logout branch checks again under the
        // lock, and bindUser locks itself and ignores an already-bound user, so two callers racing
        // here do not clear or rebind twice.
        if (currentUserId == boundUserId) return
        if (currentUserId.isEmpty()) {
            synchronized(lock) {
                if (state.value.userId.isNotEmpty()) {
                    source = ""
                    Logger3.tag("Grouping").info("logged out, clear grouping of %s", boundUserId)
                    // Resetting to the defaults drops the snapshot, the cache flag and the phase,
                    // so subscribers then see an unbound state and hold.
                    setState(GroupingState())
                }
            }
        } else {
            Logger3.tag("Grouping").warn("late/changed user detected, rebind: bound=%s, current=%s", boundUserId, currentUserId)
            bindUser(currentUserId)
        }
    }
}
