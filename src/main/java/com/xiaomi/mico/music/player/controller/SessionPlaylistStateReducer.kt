/*
 * Pure playlist UI transitions; the selection functions return copies of PlaylistUiState. An
 * optimistic selection moves playingIndex at once and remembers the last confirmed index. A later
 * confirm makes the new index final, while rollback restores the remembered one.
 */
package com.xiaomi.mico.music.player.controller

internal object SessionPlaylistStateReducer {

    // 隐藏不可播放的歌曲条目（itemType 为 0）
    fun filterVisibleItems(items: List<ISessionPlayerService.PlaylistItem>): List<ISessionPlayerService.PlaylistItem> =
        items.filter { it.itemType != 0 || it.isPlayable }

    /**
     * Sets both indices to the index the player reported and clears the pending flag.
     */
    fun confirmSelection(
        state: SessionPlaylistProvider.PlaylistUiState,
        playingIndex: Int,
    ): SessionPlaylistProvider.PlaylistUiState =
        state.copy(
            confirmedPlayingIndex = playingIndex,
            playingIndex = playingIndex,
            hasPendingSelection = false,
        )

    /**
     * Saves the current index as confirmed. Applying twice without confirming keeps the earlier
     * confirmed index.
     */
    fun applyOptimisticSelection(
        state: SessionPlaylistProvider.PlaylistUiState,
        newPlayingIndex: Int,
    ): SessionPlaylistProvider.PlaylistUiState =
        state.copy(
            playingIndex = newPlayingIndex,
            confirmedPlayingIndex = if (state.hasPendingSelection) state.confirmedPlayingIndex else state.playingIndex,
            hasPendingSelection = true,
        )

    /**
     * Example: confirmed 2, then optimistic 5 and 7, gives playingIndex 7 with confirmed still 2;
     * rollback returns playingIndex to 2.
     */
    fun rollbackOptimisticSelection(
        state: SessionPlaylistProvider.PlaylistUiState,
    ): SessionPlaylistProvider.PlaylistUiState =
        state.copy(
            playingIndex = state.confirmedPlayingIndex,
            hasPendingSelection = false,
        )
}
