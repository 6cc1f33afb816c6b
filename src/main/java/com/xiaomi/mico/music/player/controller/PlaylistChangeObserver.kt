/*
 * Compares each new device play-state snapshot with the previous one to decide whether the
 * playlist, the playing track, or both changed. The first snapshot, or the first after reset,
 * counts as a full change. After that, a diff rule is chosen by whether the device has the AI
 * protocol 3.0 capability. Any change goes to the player API's syncPlayerStatus, whose completion
 * callback posts a PlayerStatusEvent over EventBus.
 */
package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.music.event.MusicEvent
import org.greenrobot.eventbus.EventBus
import logging.Logger3
import app.music.player.MusicServiceLocator

/**
 * 播放列表变化观察者。
 *
 * 对比连续状态快照，检测播放列表变化并通知。
 *
 * 两种差异策略（根据当前设备是否支持 AI 协议 3.0 分支）：
 * - 非 3.0：mediaType、listId、trackListIds 或 extraTrackList 任一变化即视为列表变化；
 *   mediaType 变化时同时视为播放歌曲变化
 * - 3.0：只看 trackListIds/audioId/mediaType 变化，并识别加载更多
 *
 * 通知完成后通过 sendPlayerStatusUpdateEvent 发送播放状态事件。
 */
class PlaylistChangeObserver {

    companion object {
        private const val TAG = "PlaylistObs"
    }

    // 上一次收到的状态，作为“上一次快照”，初始为 null
    private var lastState: DevicePlayState? = null

    /**
     * 对比当前状态与上一次状态，判断是否 PlaylistChanged 或 PlayingMusicChanged。
     */
    fun onStateUpdated(newState: DevicePlayState) {
        // previous 为上一次收到的状态，作为“上一次快照”
        val previous = lastState
        // Stored before diffing, so the sync callback, which reads lastState, sees this snapshot
        // or a newer one.
        lastState = newState

        // 首次收到状态，视为全部变化
        if (previous == null) {
            notifyChange(newState, playlistChanged = true, playingMusicChanged = true, onlyLoadMore = false)
            return
        }

        // The device is looked up by id; a device missing from the list falls back to the non-3.0
        // rule.
        val isV3 = isCurrentDeviceV3(newState.deviceId)
        if (isV3) {
            diffV3(previous, newState)
        } else {
            diffNonV3(previous, newState)
        }
    }

    /** 重置后，下次 onStateUpdated 当首次处理。 */
    fun reset() {
        lastState = null
    }

    private fun diffNonV3(previous: DevicePlayState, state: DevicePlayState) {
        // trackListIds uses list equality, so the same ids in the same order count as unchanged.
        val playlistChanged = previous.mediaType != state.mediaType
                || previous.listId != state.listId
                || previous.trackListIds != state.trackListIds
                || !ContainerUtil.isEqual(previous.extraTrackList, state.extraTrackList)
        // mediaType 变化时同时视为播放歌曲变化
        val playingMusicChanged = previous.mediaType != state.mediaType || previous.audioId != state.audioId
        if (!playlistChanged && !playingMusicChanged) return
        notifyChange(state, playlistChanged, playingMusicChanged, onlyLoadMore = false)
    }

    private fun diffV3(previous: DevicePlayState, state: DevicePlayState) {
        // An audioId of 0 on either side always counts as a change, so two states both at 0 still
        // report that the playing track changed.
        val audioIdChanged = previous.audioId != state.audioId || previous.audioId == 0L || state.audioId == 0L
        val listIdChanged = previous.trackListIds != state.trackListIds
        val isLoadMore = isLoadMore(previous.trackListIds, state.trackListIds)

        // mediaType 变化时列表与播放歌曲都视为变化；
        // 列表变化且不是加载更多时，播放歌曲也视为变化。
        val mediaTypeChanged = previous.mediaType != state.mediaType
        val playlistChanged = listIdChanged || mediaTypeChanged
        // Example: ids [1,2] to [1,2,3] with the same audioId and mediaType gives playlistChanged
        // true and playingMusicChanged false, and is notified as a load more.
        val playingMusicChanged = (playlistChanged && !isLoadMore) || audioIdChanged || mediaTypeChanged

        if (!playlistChanged && !playingMusicChanged) return
        notifyChange(state, playlistChanged, playingMusicChanged, onlyLoadMore = isLoadMore)
    }

    private fun notifyChange(
        state: DevicePlayState,
        playlistChanged: Boolean,
        playingMusicChanged: Boolean,
        onlyLoadMore: Boolean,
    ) {
        val micoManager = MicoFactory.getMicoManager()
        val admin = micoManager.getMicoFromAllList(state.deviceId)
        val deviceName = admin?.name ?: state.deviceId
        // The capability is read again for the log and the sync; a device missing from the list
        // counts as non-3.0 and is logged by its id.
        val isV3 = admin?.hasCapability(MicoCapability.AI_PROTOCOL_3_0) ?: false
        Logger3.tag(TAG).log(
            "notifyChange: deviceName=%s, isV3=%b, playlistChanged=%b, playingMusicChanged=%b, onlyLoadMore=%b",
            deviceName, isV3, playlistChanged, playingMusicChanged, onlyLoadMore
        )

        MusicServiceLocator.instance.getMicoPlayerApi().syncPlayerStatus(
            state.rawPlayerStatus, isV3,
            playlistChanged, playingMusicChanged, onlyLoadMore
        ) { sendPlayerStatusUpdateEvent() }
    }

    private fun sendPlayerStatusUpdateEvent() {
        // Reads lastState when the callback runs: if a newer snapshot has arrived, that one is
        // posted, and after reset nothing is posted.
        val raw = lastState?.rawPlayerStatus ?: return
        EventBus.getDefault().post(MusicEvent.PlayerStatusEvent(raw, true))
    }

    private fun isCurrentDeviceV3(deviceId: String): Boolean {
        val admin = MicoFactory.getMicoManager().getMicoFromAllList(deviceId) ?: return false
        return admin.hasCapability(MicoCapability.AI_PROTOCOL_3_0)
    }

    /**
     * True only when the new list strictly extends the old one: [1,2] to [1,2,3] is true, while
     * [1,2] to [1,3,4] or to [1,2] is false, and a null or empty side is false.
     */
    private fun isLoadMore(oldList: List<Long>?, newList: List<Long>?): Boolean {
        if (oldList.isNullOrEmpty() || newList.isNullOrEmpty()) return false
        if (newList.size <= oldList.size) return false
        for (i in oldList.indices) {
            if (oldList[i] != newList[i]) return false
        }
        return true
    }
}
