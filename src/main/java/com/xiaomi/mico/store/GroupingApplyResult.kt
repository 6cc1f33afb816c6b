package com.xiaomi.mico.store

// 应用 start 配置的结果：
// REJECTED  — userId 为空或与已绑定用户不一致（切换/登出），拒绝写入
// UNCHANGED — 已写入并置 CONFIRMED，tvb/exp/level 均未变化
// CHANGED   — 已写入并置 CONFIRMED，分组值有变化
enum class GroupingApplyResult { REJECTED, UNCHANGED, CHANGED }
