/*
 * Function0 that tells the fragment to show its empty state.
 */
package com.xiaomi.mico.flow.ui

internal class ReloadAction(private val fragment: BlockListFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showEmptyState()
    }
}
