/*
 * Stateless helpers that match alarm rings by their video string. They decide which video card
 * shows as selected, when a stored ring gives way to a replacement, and which upload result to
 * keep. No state is shared, so the functions can be called in any order.
 */
package com.xiaomi.mico.detailpages.reminder

import com.xiaomi.mico.api.model.RemoteResponse.AlarmRing
import com.xiaomi.mico.api.reminder.AlarmVideoUploadResult

object AlarmRingSelector {
    fun andNot(left: Boolean, right: Boolean): Boolean = left && !right

    fun buildVideoCardSelection(
        selectedRing: AlarmRing?,
        defaultVideoRing: AlarmRing?,
        customRing: AlarmRing?
    ): VideoCardSelection {
        // A null or blank selected video becomes null. This way a ring with no video never matches
        // another ring whose video is also null.
        val selectedVideo = selectedRing?.video.takeUnless { it.isNullOrBlank() }
        val defaultSelected = selectedVideo != null && selectedVideo == defaultVideoRing?.video
        val customSelected = selectedVideo != null && selectedVideo == customRing?.video
        return VideoCardSelection(
            defaultSelected = defaultSelected,
            customSelected = customSelected
        )
    }

    fun replaceIfSameVideo(
        oldRing: AlarmRing?,
        newRing: AlarmRing?,
        replacementCustomRing: AlarmRing
    ): AlarmRing? {
        val newVideo = newRing?.video?.takeUnless { it.isBlank() }
        // A blank or missing new video never triggers replacement. Only an exact string match with
        // the old ring's video swaps in the replacement.
        return if (newVideo != null && newVideo == oldRing?.video) {
            replacementCustomRing
        } else {
            oldRing
        }
    }

    fun resolveUploadResult(
        selectedVideo: String?,
        defaultVideo: String,
        currentUploadedResult: AlarmVideoUploadResult?
    ): AlarmVideoUploadResult? {
        val uploadedVideoFileId = selectedVideo
            ?.takeUnless { it.isBlank() || it == defaultVideo || it.startsWith("http", ignoreCase = true) }
            ?: return currentUploadedResult

        val matchedUploadedResult = currentUploadedResult?.takeIf { it.fileId == uploadedVideoFileId }
        // A current result with the same fileId is reused. Otherwise a fresh result is built with
        // a null second field.
        return matchedUploadedResult ?: AlarmVideoUploadResult(uploadedVideoFileId, null)
    }

    fun selectByFlag(
        currentRing: AlarmRing?,
        interactedRing: AlarmRing,
        hasUserInteracted: Boolean
    ): AlarmRing? {
        return if (hasUserInteracted) interactedRing else currentRing
    }

    fun logicalAnd(left: Boolean, right: Boolean): Boolean {
        return left && right
    }

    fun logicalOr(left: Boolean, right: Boolean): Boolean {
        return left || right
    }


    data class VideoCardSelection(
        val defaultSelected: Boolean,
        val customSelected: Boolean
    )
}
