/*
 * Runs an action once per new grouping revision published by GroupingStore. start collects the
 * StateFlow, and applyIfChanged holds while no user is bound or, unless allowStale is set, while
 * the state is not usable. With allowStale, the caller must first record its initial load through
 * markRevisionApplied. revokeAppliedRevision clears the record after a failure, so retry or the
 * next emission can fire again.
 */
package com.xiaomi.mico.store

import logging.Logger3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GroupingSubscriber(
    private val tag: String,
    private val allowStale: Boolean,
) {
    /**
     * Null means nothing has been applied yet or the record was revoked; a stale subscriber holds
     * in that case, while others fire on the next usable state.
     */
    private var appliedRevision: Int? = null

    private fun canApply(state: GroupingState): Boolean {
        if (state.userId.isEmpty()) {
            Logger3.tag("Grouping").info("[%s] hold: user not bound yet", tag)
            return false
        }
        if (!allowStale && !state.isUsable) {
            Logger3.tag("Grouping").info("[%s] hold: phase=%s, hasCache=%b (waiting usable grouping)", tag, state.phase, state.hasCache)
            return false
        }
        return true
    }

    private fun applyIfChanged(state: GroupingState, action: (GroupingState) -> Unit) {
        synchronized(this) {
            if (!canApply(state)) return
            val applied = appliedRevision
            if (allowStale && applied == null) {
                Logger3.tag("Grouping").info("[%s] hold: initial load not issued yet", tag)
                return
            }
            val rev = state.revision
            // Phase-only changes keep the same revision, so for a stale subscriber a switch from
            // PENDING to CONFIRMED with unchanged values does not fire again.
            if (applied == rev) return
            Logger3.tag("Grouping").info("[%s] fire: phase=%s, appliedRevision=%s -> %d, allowStale=%b",
                tag, state.phase, applied?.toString() ?: "none", state.revision, allowStale)
            appliedRevision = state.revision
        }
        // The action runs outside the lock, after the revision has been recorded.
        action(state)
    }

    // 初始加载不经过 revision 去重，需手动记下当前 revision，
    // 避免随后收到同一 revision 时再次触发
    @Synchronized
    fun markRevisionApplied() {
        appliedRevision = GroupingStore.stateFlow.value.revision
    }

    // 拉取失败时撤销已标记的 revision，以便之后重试或再次触发
    @Synchronized
    fun revokeAppliedRevision() {
        Logger3.tag("Grouping").warn("[%s] fetch failed, revoke applied revision so it can retry", tag)
        appliedRevision = null
    }

    fun retry(action: () -> Unit) {
        val state = GroupingStore.stateFlow.value
        synchronized(this) {
            // Fires only when no revision is recorded, that is, before any apply or after
            // revokeAppliedRevision.
            if (!canApply(state) || appliedRevision != null) return
            Logger3.tag("Grouping").info("[%s] retry: revision=%d, phase=%s", tag, state.revision, state.phase)
            appliedRevision = state.revision
        }
        action()
    }

    fun start(scope: CoroutineScope, action: (GroupingState) -> Unit): Job {
        return scope.launch {
            GroupingStore.stateFlow.collect { state ->
                applyIfChanged(state, action)
            }
        }
    }

}
