/*
 * Carries one item show or click event across the Pigeon channel as a six-slot list. toList and
 * fromList must keep the same order, pageContext through extra, because fields are matched by
 * index alone.
 */
package com.xiaomi.mico.bridge.pigeon

/**
 * 内容项埋点事件（内容项展示 / 点击）。
 */
data class ItemTrackParams(
  /** 当前页面上下文 */
  val pageContext: Map<String?, Any?>?,
  /** 来源专辑 */
  val album: Map<String?, Any?>?,
  /** 媒体项 */
  val media: Map<String?, Any?>?,
  /** 点击位置 */
  val clickLocation: String?,
  /** 来源场景 */
  val fromSource: String?,
  val extra: Map<String?, Any?>?
)
{
  fun toList(): List<Any?> {
    return listOf<Any?>(
      pageContext,
      album,
      media,
      clickLocation,
      fromSource,
      extra,
    )
  }
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): ItemTrackParams {
      // Every field is nullable, so any slot may be null, but a list shorter than six entries
      // throws IndexOutOfBoundsException.
      val pageContext = pigeonVar_list[0] as Map<String?, Any?>?
      val album = pigeonVar_list[1] as Map<String?, Any?>?
      val media = pigeonVar_list[2] as Map<String?, Any?>?
      val clickLocation = pigeonVar_list[3] as String?
      val fromSource = pigeonVar_list[4] as String?
      val extra = pigeonVar_list[5] as Map<String?, Any?>?
      return ItemTrackParams(pageContext, album, media, clickLocation, fromSource, extra)
    }
  }
}
