/*
 * Holds shared keys and codes for K03 screens: string keys for Intent extras, integer category
 * ids, and a map from category id to display name.
 */
package com.xiaomi.mico.k03.common

object K03Constants {
    // Intent extras
    const val EXTRA_CATEGORY_TYPE = "category_type"
    const val EXTRA_ALBUM_ID = "album_id"
    const val EXTRA_ALBUM_NAME = "album_name"
    const val EXTRA_FOLDER_PATH = "folder_path"
    const val EXTRA_FOLDER_NAME = "folder_name"
    const val EXTRA_CAN_BACK = "can_back"
    const val EXTRA_SEARCH_KEY = "search_key"
    const val EXTRA_TOKEN = "token"
    const val EXTRA_EXPIRES_TIME = "expires_time"
    const val EXTRA_CP_DISPLAY_NAME = "cp_display_name"

    // Category IDs
    const val CATEGORY_STORY = 1       // 故事
    const val CATEGORY_SONG = 2        // 儿歌
    const val CATEGORY_GUOXUE = 3      // 国学
    const val CATEGORY_ENGLISH = 4     // 英语
    const val CATEGORY_PRESET = 5      // 预置

    // Local categories
    const val CATEGORY_LOCAL = 6       // 本设备
    const val CATEGORY_JQD_LOCAL = 7   // 机器人本地
    const val ALBUM_TYPE_NET_DISK = 100 // 网盘

    // Category name mapping
    val CATEGORY_NAMES = mapOf(
        CATEGORY_STORY to "故事",
        CATEGORY_SONG to "儿歌",
        CATEGORY_GUOXUE to "国学",
        CATEGORY_ENGLISH to "英语"
    )
}
