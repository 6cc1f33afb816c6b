package com.xiaomi.mico.device.repo

/** 待保存的各家布局（homeId 与卡片列表）及当前家 id */
private data class LayoutSaveTask(
    val homeLayouts: List<Pair<String, List<DeviceCardItem>>>,
    val currentHomeId: String?
)
