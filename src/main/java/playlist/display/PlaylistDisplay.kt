/*
 * Adds two checks: whether a request kind is not an audio album, and whether display info has a
 * settled source.
 */
package playlist.display

import com.xiaomi.mico.flow.model.PlaylistDisplaySource
import com.xiaomi.mico.flow.model.PlaylistRequestKind

internal fun PlaylistRequestKind.isNotAudioAlbum(): Boolean {
    return this != PlaylistRequestKind.AudioAlbum
}

val PlaylistDisplayInfo.hasResolvedSource: Boolean
    get() = source != PlaylistDisplaySource.FLOW_DATA_PENDING
