/*
 * Turns numeric provisioning and Bluetooth error codes into string resource IDs from
 * ProvisioningStringIds (the guides: ProvisioningStrings) for the UI. The three lookups share no state: one gives the main message for
 * a code, one gives a Bluetooth message plus a flag, and one gives an optional subtitle with a
 * list of tips. Each call logs its input at debug level before the lookup, and any code without
 * its own branch falls to a default message or to null.
 */
package com.xiaomi.mico.provisioning.util

import app.upload.AppLogger
import com.xiaomi.mico.bluetooth.BluetoothError
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.ProvisioningStrings

object ErrorCodeMapper {

    /**
     * 根据错误码获取错误消息
     * @param errorCode 错误码
     * @return 错误消息资源 ID
     */
    fun getErrorMessageResId(errorCode: Int): Int {
        AppLogger.logger.debug("ErrorCodeMapper: getErrorMessageResId, code=$errorCode")
        // Codes not listed, including negative ones, get the default message. Several codes share
        // a message: 2 and 100 both give the timeout text, and 5 and 9 both give the password
        // text, so a caller can't tell them apart from the result alone.
        return when (errorCode) {
            0 -> ProvisioningStringIds.provisioning_error_connect_fail
            2 -> ProvisioningStringIds.provisioning_error_timeout
            3 -> ProvisioningStringIds.provisioning_error_bind_key_fail
            5, 9 -> ProvisioningStringIds.provisioning_error_pwd
            7 -> ProvisioningStringIds.provisioning_error_json
            8 -> ProvisioningStringIds.provisioning_error_ssid
            10 -> ProvisioningStringIds.provisioning_error_signal_weak
            11 -> ProvisioningStringIds.provisioning_error_dhcp
            12 -> ProvisioningStringIds.provisioning_error_internet
            100 -> ProvisioningStringIds.provisioning_error_timeout
            else -> ProvisioningStringIds.provisioning_error_default
        }
    }

    /**
     * 映射蓝牙相关错误到资源 ID
     * @param errorCode 蓝牙错误码
     * @return Pair<Int, Boolean> 资源 ID 和标志
     */
    fun mapBluetoothErrorToResId(errorCode: Int, isEncryptInit: Boolean): Pair<Int, Boolean> {
        AppLogger.logger.debug("ErrorCodeMapper: mapBluetoothErrorToResId, errorCode=$errorCode, isEncryptInit=$isEncryptInit")
        // Branches are tested top to bottom, so if BluetoothError.CONNECT_FAIL equals 2, 3, 6 or
        // 7, its branch wins over the literal one. The second value of the pair is true only on
        // that branch.
        return when (errorCode) {
            BluetoothError.CONNECT_FAIL -> Pair(ProvisioningStringIds.provisioning_error_ble_connect_failed, true)
            2 -> Pair(ProvisioningStringIds.provisioning_error_bluetooth_notification_failed, false)
            3 -> {
                // Code 3 is the only branch that reads isEncryptInit: true picks the write-key
                // message and false picks the write-WiFi message.
                val messageRes = if (isEncryptInit) {
                    ProvisioningStringIds.provisioning_error_bluetooth_write_key_failed
                } else {
                    ProvisioningStringIds.provisioning_error_bluetooth_write_wifi_failed
                }
                Pair(messageRes, false)
            }
            6 -> Pair(ProvisioningStringIds.provisioning_error_bluetooth_timeout, false)
            7 -> Pair(ProvisioningStringIds.provisioning_error_bluetooth_disabled, false)
            else -> Pair(ProvisioningStringIds.provisioning_error_bluetooth_unknown, false)
        }
    }

    /**
     * 错误指南数据结构
     */
    data class ErrorGuide(
        val subtitleResId: Int,
        val tipResIds: List<Int>
    )

    /**
     * 根据错误码获取错误指南
     * @param errorCode 错误码
     * @return ErrorGuide 包含副标题和提示列表，如果没有对应的指南则返回null
     */
    fun getErrorGuide(errorCode: Int): ErrorGuide? {
        /**
         * Unlike the other lookups, this one logs the code in hexadecimal, so 10 appears as 0xa
         * and -1 as 0xffffffff.
         */
        AppLogger.logger.debug("ErrorCodeMapper: getErrorGuide, code=0x${Integer.toHexString(errorCode)}")
        /**
         * Guides exist only for codes 8 to 12, and each of these also has its own message in
         * getErrorMessageResId. Any other code, such as 0, 2 or 100, returns null, so callers must
         * handle a missing guide.
         */
        return when (errorCode) {
            8 -> {
                // Each list keeps its written order, so tip 1 comes first. Lengths vary by code,
                // from two tips for 11 to six for 9.
                ErrorGuide(
                    subtitleResId = ProvisioningStrings.provisioning_error_guide_ssid_not_found_subtitle,
                    tipResIds = listOf(
                        ProvisioningStrings.provisioning_error_guide_ssid_not_found_tip_1,
                        ProvisioningStrings.provisioning_error_guide_ssid_not_found_tip_2,
                        ProvisioningStrings.provisioning_error_guide_ssid_not_found_tip_3,
                        ProvisioningStrings.provisioning_error_guide_ssid_not_found_tip_4
                    )
                )
            }
            // Code 5 shares the password message with 9, but only 9 gets this guide; 5 falls to
            // null.
            9 -> {
                ErrorGuide(
                    subtitleResId = ProvisioningStrings.provisioning_error_guide_auth_fail_subtitle,
                    tipResIds = listOf(
                        ProvisioningStrings.provisioning_error_guide_auth_fail_tip_1,
                        ProvisioningStrings.provisioning_error_guide_auth_fail_tip_2,
                        ProvisioningStrings.provisioning_error_guide_auth_fail_tip_3,
                        ProvisioningStrings.provisioning_error_guide_auth_fail_tip_4,
                        ProvisioningStrings.provisioning_error_guide_auth_fail_tip_5,
                        ProvisioningStrings.provisioning_error_guide_auth_fail_tip_6
                    )
                )
            }
            10 -> {
                ErrorGuide(
                    subtitleResId = ProvisioningStrings.provisioning_error_guide_bad_network_subtitle,
                    tipResIds = listOf(
                        ProvisioningStrings.provisioning_error_guide_bad_network_tip_1,
                        ProvisioningStrings.provisioning_error_guide_bad_network_tip_2,
                        ProvisioningStrings.provisioning_error_guide_bad_network_tip_3
                    )
                )
            }
            11 -> {
                ErrorGuide(
                    subtitleResId = ProvisioningStrings.provisioning_error_guide_dhcp_fail_subtitle,
                    tipResIds = listOf(
                        ProvisioningStrings.provisioning_error_guide_dhcp_fail_tip_1,
                        ProvisioningStrings.provisioning_error_guide_dhcp_fail_tip_2
                    )
                )
            }
            12 -> {
                ErrorGuide(
                    subtitleResId = ProvisioningStrings.provisioning_error_guide_wan_disconnected_subtitle,
                    tipResIds = listOf(
                        ProvisioningStrings.provisioning_error_guide_wan_disconnected_tip_1,
                        ProvisioningStrings.provisioning_error_guide_wan_disconnected_tip_2,
                        ProvisioningStrings.provisioning_error_guide_wan_disconnected_tip_3,
                        ProvisioningStrings.provisioning_error_guide_wan_disconnected_tip_4
                    )
                )
            }
            else -> null
        }
    }
}
