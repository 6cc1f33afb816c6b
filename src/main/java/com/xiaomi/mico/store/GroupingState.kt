package com.xiaomi.mico.store

// 分组配置的内存态：快照、阶段、绑定用户以及是否带有本地缓存
data class GroupingState(
    val snapshot: GroupingSnapshot = GroupingSnapshot(),
    val phase: ConfigPhase = ConfigPhase.PENDING,
    val userId: String = "",                             // 当前绑定用户，辅助"未登录/未绑定"判定
    val hasCache: Boolean = false) {
    // 下游订阅去重键：由 userId 与 snapshot 的 hash 计算，phase/hasCache 不参与。
    val revision: Int get() = userId.hashCode() * 31 + snapshot.hashCode()

    // 数据可用：CONFIRMED 一定可用；EXHAUSTED 仅当 hasCache 时可用。
    val isUsable: Boolean get() = phase == ConfigPhase.CONFIRMED || (phase == ConfigPhase.EXHAUSTED && hasCache)
}
