package com.xiaomi.mico.provisioning.util

/**
 * 错误对话框数据
 */
data class ErrorDialogData(
    val errorMsgResId: Int, // 错误消息资源ID
    val errorCode: String, // 错误码字符串
    val showDns: Boolean, // 是否显示DNS提示
    val showRescan: Boolean, // 是否显示重新扫描
    val isAuthFail: Boolean, // 是否为认证失败
    val isAndroid12Error: Boolean, // 是否为Android 12错误
    val isRtos: Boolean, // 是否为RTOS设备
    val deviceAddress: String, // 设备地址
    val rawErrorCode: Int, // 原始错误码
)
