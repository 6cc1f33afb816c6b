/*
 * Carries one dialog tracking event across the Pigeon channel as a flat list. The list positions
 * fix the field order: toList writes dialogId, dialogType, btnName, extra, and fromList reads them
 * back by the same indices.
 */
package com.xiaomi.mico.bridge.pigeon

/**
 * 弹窗埋点事件（弹窗展示 / 点击按钮）。
 */
data class DialogTrackParams(
  /** 弹窗 ID */
  val dialogId: String,
  /** 弹窗类型 */
  val dialogType: String,
  /** 点击按钮名 */
  val btnName: String?,
  val extra: Map<String?, Any?>?
)
{
  fun toList(): List<Any?> {
    return listOf<Any?>(
      dialogId,
      dialogType,
      btnName,
      extra,
    )
  }
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(pigeonVar_list: List<Any?>): DialogTrackParams {
      // Slots 0 and 1 must hold non-null Strings, otherwise the cast throws.
      val dialogId = pigeonVar_list[0] as String
      val dialogType = pigeonVar_list[1] as String
      val btnName = pigeonVar_list[2] as String?
      val extra = pigeonVar_list[3] as Map<String?, Any?>?
      return DialogTrackParams(dialogId, dialogType, btnName, extra)
    }
  }
}
