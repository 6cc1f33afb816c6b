/*
 * Holds fixed UUIDs, one per provisioning role such as region, session, status, bind token, SSID,
 * password and result, plus errorCodeMap, which turns an error code string into a WifiErrorInfo.
 * Every value is a read-only constant with no shared state. The map is keyed by decimal strings,
 * so an integer code must be converted with toString before lookup. A code missing from the table,
 * such as "4", yields null, and the caller needs its own fallback for it. Codes "2", "3" and "19"
 * set showDns to true, and "2" and "19" share the same internet message.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.provisioning.ProvisioningStringIds
import java.util.UUID

/**
 * 配网 UUID 常量
 */
object ProvisioningUuids {
    /**
     * All entries share one prefix and differ only in the final group, so each final group must
     * stay unique or two roles would resolve to the same UUID.
     */
    val connectionServiceUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040511")

    val regionUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040603")
    val sessionUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040604")
    val statusUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040510")
    val bindTokenUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040601")
    val bindResultUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040602")
    val connectionServiceUuid2: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040506")
    val passwordUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-01020304050A")
    val wifiSsidUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040507")
    val errorUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040512")
    val resultUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040509")
    val deviceInfoUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040513")

    // 错误码映射
    val errorCodeMap =
            mapOf(
                    "1" to
                            WifiErrorInfo(
                                    ProvisioningStringIds.provisioning_error_dhcp,
                                    showDns = false
                            ),
                    "2" to
                            WifiErrorInfo(ProvisioningStringIds.provisioning_error_internet, showDns = true),
                    "3" to
                            WifiErrorInfo(
                                    ProvisioningStringIds.provisioning_error_ma_tool,
                                    showDns = true
                            ),
                    "7" to
                            WifiErrorInfo(
                                    ProvisioningStringIds.provisioning_error_network_module,
                                    showDns = false
                            ),
                    "8" to
                            WifiErrorInfo(ProvisioningStringIds.provisioning_error_pwd, showDns = false),
                    "9" to
                            WifiErrorInfo(ProvisioningStringIds.provisioning_error_ssid, showDns = false),
                    "10" to
                            WifiErrorInfo(
                                    ProvisioningStringIds.provisioning_error_signal_weak,
                                    showDns = false
                            ),
                    "11" to
                            WifiErrorInfo(ProvisioningStringIds.provisioning_error_region, showDns = false),
                    "12" to
                            WifiErrorInfo(
                                    ProvisioningStringIds.provisioning_error_wifi_connect,
                                    showDns = false
                            ),
                    "18" to
                            WifiErrorInfo(
                                    ProvisioningStringIds.provisioning_error_device_preparing,
                                    showDns = false
                            ),
                    "19" to
                            WifiErrorInfo(ProvisioningStringIds.provisioning_error_internet, showDns = true)
            )
}
