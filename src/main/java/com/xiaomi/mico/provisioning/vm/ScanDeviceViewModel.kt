package com.xiaomi.mico.provisioning.vm

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.viewModelScope
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.inuker.bluetooth.library.search.SearchResult
import com.xiaomi.mico.api.helper.BindHelper
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BluetoothClient
import com.xiaomi.mico.provisioning.ProvisioningDrawables
import com.xiaomi.mico.provisioning.model.ManualDeviceItem
import com.xiaomi.mico.provisioning.model.ScanDeviceItem
import com.xiaomi.mico.provisioning.util.ProvisioningUtil
import app.diagnostics.LogChannels
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ScanDeviceViewModel : ScanWifiViewModel() {

    private val _scanResults = MutableStateFlow<List<Any>>(emptyList())
    val scanResults: StateFlow<List<Any>> = _scanResults.asStateFlow()

    private val _wirelessDevices = MutableStateFlow<List<ScanDeviceItem.DeviceItem>>(emptyList())
    val wirelessDevices: StateFlow<List<ScanDeviceItem.DeviceItem>> = _wirelessDevices.asStateFlow()

    private val _manualDevices = MutableStateFlow<List<ManualDeviceItem>>(emptyList())
    val manualDevices: StateFlow<List<ManualDeviceItem>> = _manualDevices.asStateFlow()

    /**
     * -1 means no search has finished. onSearchFinished sets it to the requested timeout, and each
     * permission check or denial resets it to -1.
     */
    private val _scanTimeout = MutableStateFlow(-1)
    val scanTimeout: StateFlow<Int> = _scanTimeout.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _permissionsGranted = MutableStateFlow(false)
    val permissionsGranted: StateFlow<Boolean> = _permissionsGranted.asStateFlow()

    /**
     * Passed to the Bluetooth search and set by every checkPermissions call. Rechecks from
     * Bluetooth or broadcast events pass -1.
     */
    private var timeout = -1
    private var hostActivityRef: WeakReference<MiuixBaseActivity>? = null
    private var bluetoothStateListener: BluetoothStateListener? = null
    private var switchStateReceiver: BroadcastReceiver? = null

    /** 防止并发触发多次权限检查 */
    private var permissionCheckInProgress = false

    /** 用户本页内已拒绝开启蓝牙，避免循环触发系统蓝牙开启弹窗 */
    private var bluetoothEnableDenied = false

    /**
     * The manual device entries are fixed, so they are loaded once at construction and do not
     * depend on permissions.
     */
    init {
        loadManualDevices()
    }

    private fun handlePermissionDenied() {
        // Clear the in-progress flag first so the next checkPermissions call is not skipped.
        permissionCheckInProgress = false
        _permissionsGranted.value = false
        LogChannels.provisioning.info("Permission denied, hasAllPermissions=false, show empty data")
        viewModelScope.launch {
            stopSearchDevice()
            _scanResults.value = emptyList()
            _scanTimeout.value = -1
        }
    }

    private fun loadDevicesData(deviceList: List<SearchResult>) {
        val devices = deviceList.map { result ->
            BindDeviceInfo(result.name, result.address, result.scanRecord)
        }

        // An empty result gives a wireless count of 0, so no header is added.
        val wirelessCount = if (devices.isNotEmpty()) {
            devices.count { device ->
                BindHelper.isWirelessDeviceByHardware(device.hardware)
            }
        } else 0

        LogChannels.provisioning.info("loadDevicesData: total devices=${devices.size}, wireless devices=$wirelessCount")

        val itemList = mutableListOf<Any>()

        val deviceItems = devices.map { device ->
            ScanDeviceItem.DeviceItem(device)
        }
        itemList.addAll(deviceItems)

        val loadedWirelessDevices = deviceItems.filterIsInstance<ScanDeviceItem.DeviceItem>().toMutableList()
        _wirelessDevices.value = loadedWirelessDevices

        // The header goes first only with two or more wireless devices. Three results, two of them
        // wireless, give a list of four: the header plus three device items.
        if (wirelessCount >= 2) {
            itemList.add(0, ScanDeviceItem.MultiDeviceHeader)
            LogChannels.provisioning.info("Added multi-device header to scan result list")
        }

        _scanResults.value = itemList
    }

    private fun loadManualDevices() {
        val manualDeviceList = listOf(
            ManualDeviceItem(
                icon = ProvisioningDrawables.ic_manual_xiaomi_sound,
                title = "Xiaomi Sound",
                series = ProvisioningUtil.ManualSeries.XIAOMI_SOUND
            ),
            ManualDeviceItem(
                icon = ProvisioningDrawables.ic_manual_xiaomi_smart_speaker,
                title = "Xiaomi 智能音箱",
                series = ProvisioningUtil.ManualSeries.XIAOMI_SMART_SPEAKER
            ),
            ManualDeviceItem(
                icon = ProvisioningDrawables.ic_manual_xiaomi_smart_home_screen,
                title = "Xiaomi 智能家庭屏",
                series = ProvisioningUtil.ManualSeries.XIAOMI_SMART_HOME_SCREEN
            ),
            ManualDeviceItem(
                icon = ProvisioningDrawables.ic_manual_xiaoai_speaker,
                title = "小爱音箱",
                series = ProvisioningUtil.ManualSeries.XIAOAI_SPEAKER
            ),
            ManualDeviceItem(
                icon = ProvisioningDrawables.ic_manual_xiaoai_touch_screen_speaker,
                title = "小爱触屏音箱",
                series = ProvisioningUtil.ManualSeries.XIAOAI_TOUCH_SCREEN_SPEAKER
            )
        )
        _manualDevices.value = manualDeviceList
    }

    private fun startBluetoothSearch(activity: MiuixBaseActivity) {
        viewModelScope.launch {
            LogChannels.provisioning.info("startBluetoothSearch")
            _loading.value = true

            // 开启蓝牙搜索设备
            BluetoothClient.getInstance().search(timeout, true, false)

            // The phone-side WiFi scan needs the location switch. When it is off, only the
            // Bluetooth search runs.
            if (ProvisioningUtil.isLocationEnabled(activity)) {
                getWifiListByMobile(activity)
            } else {
                LogChannels.provisioning.info("Location switch is off, skip WiFi scan by mobile")
            }
        }
    }

    private fun startScan(activity: MiuixBaseActivity) {
        LogChannels.provisioning.info("All permissions granted, start scanning for devices")
        // Stopping first clears the previous search listener and unregisters the old state
        // listener before a new one replaces it, so callbacks are not delivered twice.
        stopSearchDevice()

        val client = BluetoothClient.getInstance()
        client.setSearchListener(object : BluetoothClient.SearchListener {
            override fun onDevicesChanged(deviceList: ArrayList<*>) {
                LogChannels.provisioning.info("onDeviceFounded: ${deviceList.size} devices found")
                // The list is rebuilt inside viewModelScope, so updates stop once the ViewModel is
                // cleared.
                viewModelScope.launch {
                    loadDevicesData(deviceList.filterIsInstance<SearchResult>())
                }
            }

            override fun onDeviceFound(searchResult: SearchResult) {
                LogChannels.provisioning.info("onDeviceFound: ${searchResult.name}, ${searchResult.address}")
            }

            override fun onSearchFinished() {
                LogChannels.provisioning.info("onSearchFinish")
                LogChannels.provisioning.info("onSearchFinish: no valid devices found, trigger scan timeout")
                _scanTimeout.value = timeout
            }
        })

        // 监听蓝牙启闭状态，开启后重新检查权限并搜索设备
        bluetoothStateListener = object : BluetoothStateListener() {
            override fun onBluetoothStateChanged(open: Boolean) {
                LogChannels.provisioning.info("onBluetoothStateChanged: $open")
                viewModelScope.launch {
                    if (!open) {
                        LogChannels.provisioning.warn("Bluetooth is not enabled")
                        client.clearFoundDevices()
                    } else {
                        // 蓝牙已开启，延迟后重新检查权限并搜索设备
                        kotlinx.coroutines.delay(500)
                        // The activity is held weakly so the ViewModel does not keep it alive. If
                        // it is gone, destroyed or finishing, the recheck is skipped.
                        hostActivityRef?.get()?.let { currentActivity ->
                            if (!currentActivity.isDestroyed && !currentActivity.isFinishing) {
                                checkPermissions(currentActivity, -1, checkLocationSwitch = false, useDialogManager = false)
                            } else {
                                LogChannels.provisioning.info("onBluetoothStateChanged: host activity gone, skip recheck")
                            }
                        } ?: run {
                            LogChannels.provisioning.info("onBluetoothStateChanged: host activity gone, skip recheck")
                        }
                    }
                }
            }
        }
        client.registerListener(bluetoothStateListener)

        // 检查蓝牙是否可用，未启用则引导用户开启
        try {
            if (client.isBluetoothAvailable) {
                startBluetoothSearch(activity)
            } else {
                LogChannels.provisioning.info("Bluetooth not enabled, trying to enable")
                // 请求开启蓝牙
                client.enableBluetooth()
                // 权限已授予，等待蓝牙开启后由 bluetoothStateListener 回调中继续后续流程
            }
        } catch (e: Exception) {
            LogChannels.provisioning.warn("Error starting scan: ${e.message}")
            // On failure the found devices are dropped so stale results are not shown.
            client.clearFoundDevices()
        }
    }

    /**
     * 权限检查流程：先检查所有权限，通过后开始扫描设备
     *
     * @param activity 当前 Activity
     * @param timeout 扫描超时时间，用于蓝牙搜索
     * @param checkLocationSwitch 是否检查定位开关
     * @param useDialogManager 是否使用 DialogManager 显示弹窗
     */
    fun checkPermissions(
        activity: MiuixBaseActivity,
        timeout: Int = -1,
        checkLocationSwitch: Boolean = true,
        useDialogManager: Boolean = false
    ) {
        hostActivityRef = WeakReference(activity)
        this.timeout = timeout
        _scanTimeout.value = -1

        // The host reference and timeout are updated even when a check is already running. A newer
        // timeout still reaches the Bluetooth search started by the running check.
        if (permissionCheckInProgress) {
            LogChannels.provisioning.info("Permission check already in progress, skipping")
            return
        }

        permissionCheckInProgress = true
        viewModelScope.launch {
            ProvisioningUtil.requestPermissions(
                activity = activity,
                skipLocationSwitch = !checkLocationSwitch,
                onAllPermissionsGranted = {
                    permissionCheckInProgress = false
                    val wasGranted = _permissionsGranted.value
                    _permissionsGranted.value = true
                    if (wasGranted) {
                        LogChannels.provisioning.info("All permissions already granted, skip startScan")
                    } else {
                        LogChannels.provisioning.info("All permissions granted, hasAllPermissions=true, startScan")
                        viewModelScope.launch { startScan(activity) }
                    }
                },
                onPermissionDenied = {
                    // 权限被拒绝，不再重新检查
                    handlePermissionDenied()
                },
                useDialogManager = useDialogManager,
                bluetoothEnableAllowed = !bluetoothEnableDenied,
                onBluetoothEnableDenied = {
                    LogChannels.provisioning.info("Bluetooth enable denied by user, stop auto prompting in this page")
                    bluetoothEnableDenied = true
                    handlePermissionDenied()
                },
            )
        }
    }

    /** 当前扫描结果中无线设备的设备信息 */
    fun getWirelessDeviceInfoList(): List<BindDeviceInfo> {
        // Reads the current scan list. The header entry is dropped by the type filter, and only
        // entries whose hardware counts as wireless remain.
        return _scanResults.value
            .filterIsInstance<ScanDeviceItem.DeviceItem>()
            .filter { BindHelper.isWirelessDeviceByHardware(it.deviceInfo.hardware) }
            .map { it.deviceInfo }
    }

    fun stopSearchDevice() {
        LogChannels.provisioning.info("stopSearchDevice")
        _loading.value = false
        val client = BluetoothClient.getInstance()
        client.release()
        client.setSearchListener(null)
        client.unregisterListener(bluetoothStateListener)
    }

    /** 注册定位与蓝牙开关变化广播；系统开关变化时由广播触发重新检查与扫描 */
    fun registerSwitchStateReceiver(activity: MiuixBaseActivity) {
        LogChannels.provisioning.info("Registering switch state receiver for Bluetooth and Location changes")
        // 已经注册则直接返回
        if (switchStateReceiver != null) {
            return
        }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // A missing extra yields ERROR. Every state change triggers a recheck
                        // after one second, but only STATE_ON re-allows the enable prompt.
                        val state = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR
                        )
                        LogChannels.provisioning.info("Bluetooth state changed: $state, recheck permissions")
                        if (state == BluetoothAdapter.STATE_ON) {
                            bluetoothEnableDenied = false
                        }
                        viewModelScope.launch {
                            kotlinx.coroutines.delay(1000)
                            checkPermissions(activity, -1, checkLocationSwitch = false, useDialogManager = false)
                        }
                    }

                    // WiFi is rescanned only if location is on after the change. Turning location
                    // off leaves the last WiFi results in place.
                    LocationManager.PROVIDERS_CHANGED_ACTION -> {
                        LogChannels.provisioning.info("Location providers changed, rescan WiFi")
                        viewModelScope.launch {
                            kotlinx.coroutines.delay(1000)
                            if (ProvisioningUtil.isLocationEnabled(activity)) {
                                getWifiListByMobile(activity)
                            }
                        }
                    }
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        activity.registerReceiver(receiver, filter)
        switchStateReceiver = receiver
    }

    /** 取消注册开关变化广播 */
    fun unregisterSwitchStateReceiver(activity: MiuixBaseActivity) {
        LogChannels.provisioning.info("Unregistering switch state receiver")
        switchStateReceiver?.let {
            try {
                activity.unregisterReceiver(it)
            } catch (e: Exception) {
                LogChannels.provisioning.error("Error unregistering switch state receiver", e)
            }
        }
        // Cleared even if unregistering threw, so a later register call creates a fresh receiver.
        switchStateReceiver = null
    }

    /**
     * This releases the Bluetooth client and its listeners. The switch receiver is registered on
     * the activity and is removed only through unregisterSwitchStateReceiver.
     */
    override fun onCleared() {
        super.onCleared()
        stopSearchDevice()
    }
}
