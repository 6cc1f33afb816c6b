package com.xiaomi.mico.device.detail.card.impl

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoCapability

/**
 * 根据 Mico 的 ability 字段映射到对应的 FamilyAlbumVariant。
 *
 * 映射规则：
 *   hasVelvavioAlbum → VELVAVIO
 *   hasArtAlbum   → ART
 *   hasV2Album    → V2
 *   hasV1Album    → V1
 *   (同时满足两个 V2/V1 开关时)→ V2 优先
 */
object FamilyAlbumVariantResolver {

    /**
     * 解析 Mico 对应的相册变体。
     * @return 若 Mico 为空或不支持任何相册能力则返回 null
     */
    fun resolve(mico: Admin.Mico?): FamilyAlbumVariant? {
        // A null mico makes every flag false, so the result is null.
        return resolve(
            hasVelvavio = mico != null && mico.hasCapability(MicoCapability.FAMILY_ALBUM_VELVAVIO),
            hasArt = mico != null && mico.hasCapability(MicoCapability.FAMILY_ALBUM_ART),
            hasV2 = mico != null && mico.hasCapability(MicoCapability.FAMILY_ALBUM_V2),
            hasV1 = mico != null && mico.hasCapability(MicoCapability.FAMILY_ALBUM),
        )
    }

    /**
     * 纯逻辑方法，不依赖 Android/Mico 类型。
     * 各参数对应 Mico 是否含有对应能力位。
     */
    internal fun resolve(
        hasVelvavio: Boolean,
        hasArt: Boolean,
        hasV2: Boolean,
        hasV1: Boolean,
    ): FamilyAlbumVariant? = when {
        hasVelvavio -> FamilyAlbumVariant.VELVAVIO
        hasArt   -> FamilyAlbumVariant.ART
        hasV2    -> FamilyAlbumVariant.V2
        hasV1    -> FamilyAlbumVariant.V1
        else     -> null
    }
}
