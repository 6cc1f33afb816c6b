package com.xiaomi.mico.device.detail.card.impl

/**
 * 根据端点列表解析 dongle 的 deviceId，channel 为 [DONGLE_CHANNEL] 的端点即为 dongle。
 */
object WirelessGroupDongleResolver {

    private const val DONGLE_CHANNEL = 0

    /**
     * @param devices endpoints 列表，每项为 (deviceId, channel)
     * @return dongle endpoint 的 deviceId，找不到时返回 null
     */
    fun resolve(devices: List<Pair<String, String?>>): String? {
        // Channel is a string, so null or non-numeric values are skipped. "0" and "00" both match,
        // and the first match wins.
        return devices.firstOrNull { (deviceId, channel) ->
            deviceId.isNotBlank() && channel != null && channel.toIntOrNull() == DONGLE_CHANNEL
        }?.first
    }
}
