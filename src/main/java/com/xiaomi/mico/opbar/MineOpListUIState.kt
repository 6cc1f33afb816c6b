/*
 * Card list state; the defaults start empty and loading, so the fragment draws nothing.
 */
package com.xiaomi.mico.opbar

data class MineOpListUIState(
    val ops: List<MineOpModel> = emptyList(),
    val loading: Boolean = true,
)
