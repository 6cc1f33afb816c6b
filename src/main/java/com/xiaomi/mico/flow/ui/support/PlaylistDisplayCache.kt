package com.xiaomi.mico.flow.ui.support

import playlist.display.PlaylistDisplayContent

// Access-ordered map that evicts the least recently used entry beyond 128 entries.
internal class PlaylistDisplayCache : LinkedHashMap<String, PlaylistDisplayContent>(128, 0.75f, true) {
    /**
     * Checked after each insert, so at most one eldest entry is removed.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, PlaylistDisplayContent>?): Boolean =
        size > 128
}
