/*
 * Builds the ringtone fields for a video alarm: the type is fixed to "video.default", the query is
 * empty, and a missing image file id becomes an empty string.
 */
package com.xiaomi.mico.detailpages.reminder

object VideoParamsFactory {
    data class Params(
        val displayTxt: String,
        val ringtoneType: String,
        val ringtoneQuery: String,
        val ringtoneVideo: String,
        val ringtoneVideoImage: String,
    )

    fun createVideoParams(
        displayName: String,
        fileId: String,
        imageFileId: String?,
    ): Params =
        Params(
            displayTxt = displayName,
            ringtoneType = "video.default",
            ringtoneQuery = "",
            ringtoneVideo = fileId,
            ringtoneVideoImage = imageFileId ?: "",
        )
}
