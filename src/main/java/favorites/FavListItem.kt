package favorites

import com.xiaomi.mico.collect.data.FavAssetItem

/**
 * An entry of a collection tab's list: a collected song list or album, the card that offers to
 * import collections from other apps, and the entry to the collected songs.
 */
sealed class FavListItem {
    /** A collected song list (the music tabs). */
    data class SongItem(val asset: FavAssetItem) : FavListItem()

    /** A collected album (the radio tabs). */
    data class AlbumItem(val asset: FavAssetItem) : FavListItem()

    data class ImportCardItem(val title: String, val subtitle: String) : FavListItem()

    /** The entry to the collected songs; the list holds it at most once. */
    object SongsHeaderItem : FavListItem()
}
