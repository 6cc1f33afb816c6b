/*
 * Lists the four home page kinds that a descriptor carries.
 */
package com.xiaomi.mico.base.home

enum class HomePageType {
    MUSIC,
    COLLECTION,     // 收藏夹
    DEVICE,
    SETTING,        // 设置页
}
