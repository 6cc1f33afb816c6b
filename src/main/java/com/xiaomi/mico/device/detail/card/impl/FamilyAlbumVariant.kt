package com.xiaomi.mico.device.detail.card.impl

import com.xiaomi.mico.device.detail.R

/**
 * The family album pages a speaker can open, with the icon, title and route of each entry.
 * [FamilyAlbumVariantResolver] picks one from the device's album capabilities.
 */
enum class FamilyAlbumVariant(val iconRes: Int, val titleRes: Int, val route: String) {
    VELVAVIO(R.drawable.ic_feature_album, R.string.family_album_setting, "mico://device/family_photo_velvavio"),
    ART(R.drawable.ic_feature_art_gallery, R.string.family_album_setting, "mico://device/family_photo_v2"),
    V2(R.drawable.ic_feature_album, R.string.family_album_setting, "mico://device/family_photo_v2"),
    V1(R.drawable.ic_feature_album, R.string.family_album_setting, "mico://device/family_photo"),
}
