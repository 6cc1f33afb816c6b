/*
 * Holds the fixed BLE identifiers for the provisioning service and its characteristics, plus a
 * table from raw error code strings to a user-facing message resource and a flag for suggesting
 * DNS settings. All values are top-level properties built once when this file's class is
 * initialized. Error lookups use the exact string key, so an unlisted code gets null from the map.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.provisioning.ProvisioningStringIds
import java.util.UUID

// BLE service/characteristic UUIDs and error-code mapping used by the WiFi
// provisioning flow.

/**
 * Provisioning service and characteristic UUIDs.
 */
internal val provisionServiceUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040506")
/**
 * Each characteristic shares the service UUID's leading groups and differs only in the last group;
 * a malformed string would make UUID.fromString throw when these properties are first initialized.
 */
internal val wifiCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040507")
/**
 * UUID.fromString reads hex digits case-insensitively and toString returns lowercase, so compare
 * these as UUID objects, not raw strings.
 */
internal val statusCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-01020304050A")
internal val scanCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040509")
internal val connectCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040510")
internal val sendCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040511")
internal val notifyCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040513")
internal val responseCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040512")
/**
 * These four end in 0601 through 0604, apart from the 0507 to 0513 run above.
 */
internal val configCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040601")
internal val keyCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040602")
internal val deviceInfoCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040603")
internal val versionCharUuid: UUID = UUID.fromString("8CBEBE01-0001-0002-0003-010203040604")

/**
 * Error code → friendly message resource mapping.
 * Maps a raw error code string to [WifiErrorInfo] containing the user-facing
 * string resource ID and optional DNS recommendation flag.
 */
internal val errorInfoMap: Map<String, WifiErrorInfo> = mapOf(
    "1" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_dhcp),
    "2" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_internet, showDns = true),
    "3" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_ma_tool, showDns = true),
    "7" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_network_module),
    "8" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_pwd),
    "9" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_ssid),
    "10" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_signal_weak),
    "11" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_region),
    "12" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_wifi_connect),
    "18" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_device_preparing),
    "19" to WifiErrorInfo(ProvisioningStringIds.provisioning_error_internet, showDns = true),
)
