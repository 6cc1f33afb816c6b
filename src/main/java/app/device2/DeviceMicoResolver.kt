package app.device2

import com.xiaomi.mico.api.model.Admin

/**
 * 设备 Mico 解析器
 */
object DeviceMicoResolver {

    /**
     * 根据 deviceId 精确查找 Mico，找不到则 fallback 到当前 Mico
     */
    fun resolveMico(
        deviceId: String?,
        findByDeviceId: (String) -> Admin.Mico?,
        currentMico: () -> Admin.Mico
    ): Admin.Mico {
        var targetMico: Admin.Mico? = null
        // 空白的 deviceId 视为未指定
        val resolvedDeviceId = deviceId?.takeIf { !it.isNullOrBlank() }
        if (resolvedDeviceId != null) {
            targetMico = findByDeviceId.invoke(resolvedDeviceId)
        }
        // A lookup result of null also falls back. currentMico runs only when needed.
        return targetMico ?: currentMico()
    }
}
