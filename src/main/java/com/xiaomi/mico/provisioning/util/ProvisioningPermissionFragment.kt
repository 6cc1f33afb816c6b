/*
 * Runs the permission chain needed for device provisioning and reports the outcome through one
 * Callback2. The chain checks the Bluetooth runtime permissions, then that the adapter is on, then
 * fine location permission, then the GPS provider state. Each step either calls the next step
 * directly or launches an activity-result request whose handler re-enters the chain at the
 * following step. Settings come from the arguments bundle, read again at each checkPermissions
 * call, and from fields set by the public methods. Denials lead to rationale or settings dialogs,
 * shown directly or pushed through the dialog manager bridge depending on useDialogManager.
 */
package com.xiaomi.mico.provisioning.util

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.util.PermissionHelper
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.widget.showMiuiDialog
import app.diagnostics.LogChannels
import app.res2.StringResources

/**
 * 权限检查 Fragment
 * 用于检查和申请配网流程所需的权限：
 * - 蓝牙权限 (BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
 * - 蓝牙开关
 * - 位置权限 (ACCESS_FINE_LOCATION)
 * - 位置服务开关 (GPS)
 */
class ProvisioningPermissionFragment : Fragment() {

    /**
     * 权限检查回调接口
     */
    interface Callback2 {
        /**
         * 权限检查通过
         */
        fun onSuccess()
        
        /**
         * 权限检查失败或用户拒绝
         */
        fun onFailure()
        
        /**
         * 用户拒绝权限
         */
        fun onUserDenied() {}
    }

    /**
     * Listener for the check in progress. Each entry method replaces it, and onDestroyView clears
     * it, so results that arrive after the view is destroyed reach no one.
     */
    private var callback: Callback2? = null
    /**
     * When true, GPS being off stops the flow with a blocking guide instead of reporting success.
     * Only checkLocationPermissionOnly sets it to true.
     */
    private var locationSwitchRequired = false
    /**
     * The inverse of the "CheckLocationSwitch" argument. checkLocationSwitch honours it only when
     * locationSwitchRequired is false.
     */
    private var skipLocationSwitch = false  // 配网流程中跳过位置开关检查
    private var useDialogManager = false  // 是否使用 DialogManager 推送弹窗
    /**
     * Neither entry method resets this, so it keeps whatever setBluetoothEnableAllowed last
     * stored.
     */
    private var bluetoothEnableAllowed = true  // 是否允许拉起蓝牙开启弹窗

    /**
     * 启用蓝牙请求
     */
    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        LogChannels.deviceLogger.info("ProvisioningPermission enableBluetoothLauncher result: ${result.resultCode}")
        // RESULT_OK from the system enable prompt continues to the location check. Any other code,
        // such as RESULT_CANCELED, calls onUserDenied instead of onFailure. Because onUserDenied
        // has an empty default body, a callback that does not override it is not notified in this
        // case.
        if (result.resultCode == Activity.RESULT_OK) {
            checkLocationPermission()
        } else {
            LogChannels.deviceLogger.info("ProvisioningPermission User denied bluetooth enable request")
            callback?.onUserDenied()
        }
    }

    /**
     * 位置权限请求
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        LogChannels.deviceLogger.info("ProvisioningPermission locationPermissionLauncher isGranted: $isGranted")
        // A grant moves on to the GPS check. A denial goes to handleLocationPermissionDenied,
        // which chooses between a settings guide and a plain failure.
        if (isGranted) {
            checkLocationSwitch()
        } else {
            LogChannels.deviceLogger.info("ProvisioningPermission User denied location permission")
            handleLocationPermissionDenied()
        }
    }

    /**
     * 蓝牙权限请求
     */
    private val bluetoothPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        LogChannels.deviceLogger.info("ProvisioningPermission bluetoothPermissionLauncher permissions: $permissions")
        // Both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be true. For example, {SCAN=true,
        // CONNECT=false} takes the denial path. An empty result map also counts as granted,
        // because all() over no entries is true.
        val allGranted = permissions.all { it.value }
        if (allGranted) {
            checkBluetoothSwitch()
        } else {
            LogChannels.deviceLogger.info("ProvisioningPermission User denied bluetooth permission")
            handleBluetoothPermissionDenied()
        }
    }


    /**
     * 检查配网所需的权限
     * 按顺序检查：蓝牙权限 -> 蓝牙开关 -> 位置权限 -> 位置服务开关
     */
    fun checkPermissions(callback: Callback2) {
        this.callback = callback
        // Reset so that an earlier checkLocationPermissionOnly call does not leave the blocking
        // GPS mode on for the full flow.
        this.locationSwitchRequired = false
        // With no arguments, or with the key absent, the default true gives skipLocationSwitch =
        // false. createInstance(checkLocationSwitch = false) gives skipLocationSwitch = true.
        this.skipLocationSwitch = !(arguments?.getBoolean("CheckLocationSwitch", true) ?: true)
        this.useDialogManager = arguments?.getBoolean("UseDialogManager", false) ?: false
        LogChannels.deviceLogger.info("ProvisioningPermission checkPermissions start, skipLocationSwitch=$skipLocationSwitch, useDialogManager=$useDialogManager")
        // The full flow always starts at the Bluetooth permission step.
        checkBluetoothPermission()
    }

    /**
     * 仅检查位置权限和 GPS 开关
     * 不检查蓝牙权限和蓝牙开关
     */
    fun checkLocationPermissionOnly(callback: Callback2) {
        this.callback = callback
        // Forces the blocking GPS branch. Since locationSwitchRequired is true, the skip check in
        // checkLocationSwitch is bypassed regardless of skipLocationSwitch.
        this.locationSwitchRequired = true
        this.skipLocationSwitch = false
        LogChannels.deviceLogger.info("ProvisioningPermission checkLocationPermissionOnly start")
        // Starts at the location permission step, so no Bluetooth permission or adapter state is
        // checked.
        checkLocationPermission()
    }

    /**
     * 检查蓝牙权限
     */
    private fun checkBluetoothPermission() {
        // If the fragment has no activity, the chain stops here without calling the callback.
        val activity = activity ?: return
        
        // Android 12(API 31) 及以上需要蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val scanPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
            val connectPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
            
            val scanGranted = scanPermission == PackageManager.PERMISSION_GRANTED
            val connectGranted = connectPermission == PackageManager.PERMISSION_GRANTED
            
            // The flow continues only when both permissions are already held. Missing either one
            // goes through the rationale dialog first.
            if (scanGranted && connectGranted) {
                LogChannels.deviceLogger.info("ProvisioningPermission checkBluetoothPermission have bluetooth permission")
                checkBluetoothSwitch()
            } else {
                LogChannels.deviceLogger.info("ProvisioningPermission checkBluetoothPermission request bluetooth permissions")
                // The system permission request is not launched here. It is launched only from the
                // rationale dialog's accept action, via requestBluetoothPermissions.
                showBluetoothRationale(activity)
            }
        } else {
            // Android 12 以下直接跳过蓝牙权限检查
            LogChannels.deviceLogger.info("ProvisioningPermission checkBluetoothPermission Android < 12, skip bluetooth permission check")
            // Below API 31 these permissions are not requested at runtime, so the flow goes
            // straight to the adapter check.
            checkBluetoothSwitch()
        }
    }

    /**
     * 检查蓝牙开关
     */
    private fun checkBluetoothSwitch() {
        val activity = activity ?: return
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // getDefaultAdapter returns null on hardware without Bluetooth, and that ends the flow as
        // a failure.
        if (bluetoothAdapter == null) {
            LogChannels.deviceLogger.info("ProvisioningPermission checkBluetoothSwitch bluetoothAdapter is null")
            callback?.onFailure()
            return
        }

        if (bluetoothAdapter.isEnabled) {
            LogChannels.deviceLogger.info("ProvisioningPermission checkBluetoothSwitch bluetooth is enabled")
            checkLocationPermission()
        } else {
            // Android 12+ 需要 BLUETOOTH_CONNECT 权限才能调用 ACTION_REQUEST_ENABLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Guard before launching ACTION_REQUEST_ENABLE on API 31+. Without CONNECT,
                // failure is reported and no prompt is shown.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                    LogChannels.deviceLogger.info("ProvisioningPermission checkBluetoothSwitch do not have permission BLUETOOTH_CONNECT")
                    callback?.onFailure()
                    return
                }
            }
            LogChannels.deviceLogger.info("ProvisioningPermission checkBluetoothSwitch open bluetooth")
            // After setBluetoothEnableAllowed(false), an adapter that is switched off ends in
            // onFailure instead of a prompt.
            if (bluetoothEnableAllowed) {
                try {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    // The user's answer arrives in enableBluetoothLauncher. The catches below
                    // cover the launch itself failing.
                    enableBluetoothLauncher.launch(intent)
                } catch (e: SecurityException) {
                    LogChannels.deviceLogger.error("ProvisioningPermission checkBluetoothSwitch SecurityException: ${e.message}")
                    callback?.onFailure()
                } catch (e: ActivityNotFoundException) {
                    LogChannels.deviceLogger.error("ProvisioningPermission checkBluetoothSwitch ActivityNotFoundException: ${e.message}")
                    callback?.onFailure()
                }
            } else {
                LogChannels.deviceLogger.info("ProvisioningPermission bluetooth off but user denied enable request before, skip prompt")
                callback?.onFailure()
            }
        }
    }

    /**
     * 检查位置权限
     */
    private fun checkLocationPermission() {
        val activity = activity ?: return
        // An existing grant skips the system dialog. Otherwise locationPermissionLauncher receives
        // the result and continues the chain.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LogChannels.deviceLogger.info("ProvisioningPermission checkLocationPermission already granted")
            checkLocationSwitch()
        } else {
            LogChannels.deviceLogger.info("ProvisioningPermission checkLocationPermission request permission")
            try {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } catch (e: ActivityNotFoundException) {
                LogChannels.deviceLogger.error("ProvisioningPermission request location permission failed: ${e.message}")
                callback?.onFailure()
            }
        }
    }

    /**
     * 检查 GPS 开关
     */
    private fun checkLocationSwitch() {
        // 仅检查位置权限和GPS开关时，使用 locationSwitchRequired 判断
        // 完整配网流程中，skipLocationSwitch 为 true 时跳过继续执行
        if (!locationSwitchRequired && skipLocationSwitch) {
            // In the full flow created with checkLocationSwitch = false, success is reported
            // without consulting LocationManager.
            LogChannels.deviceLogger.info("ProvisioningPermission skipLocationSwitch=true, all permissions granted")
            callback?.onSuccess()
            return
        }

        val activity = activity ?: return
        // The safe cast yields null instead of throwing when the service is missing or of another
        // type.
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        if (locationManager == null) {
            LogChannels.deviceLogger.info("ProvisioningPermission locationManager is null")
            callback?.onFailure()
            return
        }

        val providers = locationManager.allProviders

        // A device with no location providers has nothing to switch on, so this counts as success.
        if (providers.isEmpty()) {
            LogChannels.deviceLogger.info("ProvisioningPermission location providers is empty")
            callback?.onSuccess()
            return
        }

        // Without a GPS provider, the GPS switch cannot be checked, and the result is also
        // success.
        if (!providers.contains(LocationManager.GPS_PROVIDER)) {
            LogChannels.deviceLogger.info("ProvisioningPermission location providers not contain GPS_PROVIDER")
            callback?.onSuccess()
            return
        }

        val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        LogChannels.deviceLogger.info("ProvisioningPermission checkLocationSwitch gps enabled: $isGPSEnabled, locationSwitchRequired: $locationSwitchRequired")

        // Outcomes: required and off gives a blocking guide with no success; required and on gives
        // success; not required and on gives success; not required and off gives success first,
        // then a non-blocking guide.
        if (locationSwitchRequired) {
            if (!isGPSEnabled) {
                showLocationSwitchGuide(activity, blockFlow = true)
                return
            }
            LogChannels.deviceLogger.info("ProvisioningPermission All permissions granted")
            callback?.onSuccess()
        } else {
            LogChannels.deviceLogger.info("ProvisioningPermission All permissions granted (location switch not required)")
            callback?.onSuccess()
            // onSuccess is reported before the guide, so the caller's flow continues while the
            // hint is queued or shown.
            if (!isGPSEnabled) {
                showLocationSwitchGuide(activity, blockFlow = false)
            }
        }
    }

    /**
     * 展示位置开关引导弹窗
     * 仅当 useDialogManager 为 true 且 blockFlow 为 false 时通过 DialogManager 非阻塞推送
     * 其他场景直接弹窗
     */
    private fun showLocationSwitchGuide(activity: Activity, blockFlow: Boolean) {
        // Only the non-blocking case goes to the dialog manager, with no button actions attached.
        // The blocking case always shows the dialog here, so its buttons can report failure.
        if (useDialogManager && !blockFlow) {
            LogChannels.deviceLogger.info("ProvisioningPermission location switch off, push guide dialog to DialogManager (non-blocking)")
            val bridge = MicoFactory.getDialogManagerBridge()
            bridge.pushDlg(1, "PERMISSION_LOCATION_SWITCH", null, null)
        } else {
            // The dialog is not cancelable, so only its buttons close it. In blocking mode both
            // buttons end in onFailure, including the settings button. Once GPS has been enabled
            // in settings, the caller has to start a new check.
            activity.showMiuiDialog {
                setTitle(StringResources.common_hint)
                setMessage(ProvisioningStringIds.provisioning_location_permission_text)
                setNegativeButton(StringResources.common_cancel) { _, _ ->
                    if (blockFlow) callback?.onFailure()
                }
                setPositiveButton(StringResources.permission_go_setting) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    if (blockFlow) callback?.onFailure()
                }
                setCancelable(false)
            }
        }
    }

    /**
     * 处理位置权限被拒绝
     * 如果权限被永久拒绝，引导用户到设置中开启
     */
    private fun handleLocationPermissionDenied() {
        val activity = activity ?: return
        // After a denial, a false rationale result means the system will not show the prompt
        // again. Only then is the user steered to app settings.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (useDialogManager) {
                LogChannels.deviceLogger.info("ProvisioningPermission Location permission denied permanently, push to DialogManager")
                val currentCallback = callback
                // Captures the current callback now. The cancel action is built only while the
                // activity is alive, so passing null means the dialog manager has nothing to
                // report back.
                val cancelAction = if (currentCallback != null && !activity.isFinishing && !activity.isDestroyed) {
                    Runnable {
                        currentCallback.onFailure()
                    }
                } else null
                MicoFactory.getDialogManagerBridge().pushDlg(
                    1,
                    "PERMISSION_LOCATION",
                    cancelAction,
                    null
                )
            } else {
                LogChannels.deviceLogger.info("ProvisioningPermission Location permission denied permanently, show dialog directly")
                activity.showMiuiDialog {
                    setTitle(StringResources.permission_access_locate)
                    setMessage(StringResources.permission_privacy_hint_location)
                    setNegativeButton(StringResources.common_cancel) { _, _ ->
                        callback?.onFailure()
                    }
                    setPositiveButton(StringResources.permission_go_setting) { _, _ ->
                        PermissionHelper.openPermissionSettings(activity)
                        callback?.onFailure()
                    }
                    setCancelable(false)
                }
            }
        } else {
            // A denial that can still be asked again fails immediately, without any dialog.
            LogChannels.deviceLogger.info("ProvisioningPermission Location permission denied, can ask again")
            callback?.onFailure()
        }
    }

    /**
     * 请求蓝牙权限
     */
    private fun requestBluetoothPermissions() {
        // Launching a result launcher from a detached fragment is not possible, so failure is
        // reported instead.
        if (!isAdded) {
            LogChannels.deviceLogger.error("ProvisioningPermission request bluetooth permissions skipped: fragment detached")
            callback?.onFailure()
            return
        }
        // The catch takes any Exception from launch and turns it into onFailure.
        try {
            bluetoothPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        } catch (e: Exception) {
            LogChannels.deviceLogger.error("ProvisioningPermission request bluetooth permissions failed: ${e.message}")
            callback?.onFailure()
        }
    }

    /**
     * 显示蓝牙权限说明弹窗
     */
    private fun showBluetoothRationale(activity: Activity) {
        // Here the third argument's action requests the permissions and the fourth reports
        // failure.
        if (useDialogManager) {
            LogChannels.deviceLogger.info("ProvisioningPermission push bluetooth rationale dialog to DialogManager")
            MicoFactory.getDialogManagerBridge().pushDlg(
                1,
                "PERMISSION_BLUETOOTH_RATIONALE",
                {
                    requestBluetoothPermissions()
                },
                {
                    LogChannels.deviceLogger.info("ProvisioningPermission User denied bluetooth permission instructions dialog")
                    callback?.onFailure()
                }
            )
        } else {
            // onGranted means the user accepted the explanation, not that the permission was
            // granted. It triggers the real system request.
            PermissionHelper.showPermissionInstructions(
                activity.getString(StringResources.permission_privacy_hint_bluetooth),
                activity,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        requestBluetoothPermissions()
                    }

                    override fun onDenied() {
                        LogChannels.deviceLogger.info("ProvisioningPermission User denied bluetooth permission instructions dialog")
                        callback?.onFailure()
                    }
                }
            ).show()
        }
    }

    /**
     * 处理蓝牙权限被拒绝
     */
    private fun handleBluetoothPermissionDenied() {
        // Unlike the earlier steps, detachment here reports failure instead of stopping silently.
        val activity = activity ?: run {
            LogChannels.deviceLogger.info("ProvisioningPermission Bluetooth permission denied but fragment detached")
            callback?.onFailure()
            return
        }

        // Only BLUETOOTH_CONNECT is consulted for the rationale decision, even though SCAN was
        // requested too.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
            LogChannels.deviceLogger.info("ProvisioningPermission Bluetooth permission denied permanently, show setting guide")
            showBluetoothSettingsGuide(activity)
        } else {
            LogChannels.deviceLogger.info("ProvisioningPermission Bluetooth permission denied, can ask again")
            callback?.onFailure()
        }
    }

    /**
     * 展示蓝牙权限设置引导弹窗
     */
    private fun showBluetoothSettingsGuide(activity: Activity) {
        // Same pattern as the location settings guide: the cancel action is attached only while
        // the activity is alive.
        if (useDialogManager) {
            LogChannels.deviceLogger.info("ProvisioningPermission Bluetooth permission denied permanently, push to DialogManager")
            val currentCallback = callback
            val cancelAction = if (currentCallback != null && !activity.isFinishing && !activity.isDestroyed) {
                Runnable {
                    currentCallback.onFailure()
                }
            } else null
            MicoFactory.getDialogManagerBridge().pushDlg(
                1,
                "PERMISSION_BLUETOOTH",
                cancelAction,
                null
            )
        } else {
            LogChannels.deviceLogger.info("ProvisioningPermission Bluetooth permission denied permanently, show dialog directly")
            // Both buttons end in onFailure, and the dialog cannot be dismissed any other way.
            activity.showMiuiDialog {
                setTitle(StringResources.permission_access_bluetooth)
                setMessage(StringResources.permission_access_bluetooth_setting_guide)
                setNegativeButton(StringResources.common_cancel) { _, _ ->
                    callback?.onFailure()
                }
                setPositiveButton(StringResources.permission_go_setting) { _, _ ->
                    PermissionHelper.openPermissionSettings(activity)
                    callback?.onFailure()
                }
                setCancelable(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks from dialogs or launchers that fire after this point find null and report
        // nothing.
        callback = null
    }

    /**
     * 设置是否允许拉起蓝牙开启弹窗
     */
    fun setBluetoothEnableAllowed(allowed: Boolean) {
        // The value is read only when the adapter is found switched off during
        // checkBluetoothSwitch.
        this.bluetoothEnableAllowed = allowed
    }

    companion object {
        /**
         * 创建权限检查 Fragment 实例
         * @param checkLocationSwitch 是否检查位置服务开关（GPS），默认检查
         * @param useDialogManager 是否使用 DialogManager 推送弹窗，默认不使用
         */
        fun createInstance(checkLocationSwitch: Boolean = true, useDialogManager: Boolean = false): ProvisioningPermissionFragment {
            // Arguments are set before the fragment is attached. checkPermissions reads both keys
            // back on every call.
            return ProvisioningPermissionFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("CheckLocationSwitch", checkLocationSwitch)
                    putBoolean("UseDialogManager", useDialogManager)
                }
            }
        }
    }
}
