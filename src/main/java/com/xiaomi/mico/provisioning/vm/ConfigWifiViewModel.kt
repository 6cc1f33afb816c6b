/*
 * Drives the Wi-Fi step of device provisioning: it picks a network to pre-fill, builds a sorted
 * Wi-Fi list from the bound device (over BLE) and the phone's own scan, exposes selection,
 * password and list state to the UI through flows, and finally opens the connect-device page. The
 * shared list lives in ProvisioningManager: getWifiListByDevice, sortWifiList and the choosers
 * read it, and getWifiList, sortWifiList and initData's sort write it back. initData loads cached
 * passwords, sorts, tries auto-fill and only then runs getWifiList. getWifiList goes device list,
 * BLE release, location permission, phone scan, then onWifiListLoaded, which sorts, publishes the
 * list and tries auto-fill again. Navigation from connectWifi and showDeviceFeedback is held back
 * by waitForBleReleaseThenDo until BLE loading has finished and a two-second gap has passed.
 */
package com.xiaomi.mico.provisioning.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels.deviceLogger
import app.router.uri.openUriWithParams
import com.google.gson.GsonBuilder
import com.xiaomi.mico.api.model.WifiInfo
import com.xiaomi.mico.api.model.event.ProvisioningStart
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.bluetooth.BleSetupManager
import com.xiaomi.mico.bluetooth.BlePackageHelper
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.ImageFileUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.util.UrlUtils2
import com.xiaomi.mico.common.util.WifiUtils
import com.xiaomi.mico.provisioning.R
import com.xiaomi.mico.provisioning.model.WifiScanItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.util.ProvisioningUtil
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import eventbus.EventBus

/**
 * Holds all selection state for the screen; every flow is exposed read-only, and the private
 * mutable flows are written only by the methods below.
 */
class ConfigWifiViewModel : ScanWifiViewModel() {

    /**
     * Becomes true when the user picks a network or when a cached network is auto-chosen; from
     * then on runTryAutoFillWifi returns true without choosing, so later auto-fill calls keep the
     * earlier choice and loadWifi never asks the user to pick.
     */
    private var skipAutoFillWifi = false
    /**
     * Stays 0 until the first getWifiList finishes; waitForBleReleaseThenDo treats 0 as "no
     * cooldown needed".
     */
    private var lastWifiListTime = 0L  // 上次获取 WiFi 列表的时间戳

    // 当前选择的 Wi-Fi
    private var selectedWifi: WifiScanItem? = null

    /**
     * Starts as the label "Wi-Fi" until a network is chosen; connectDevice sends whatever this
     * holds as the ssid when it falls back to the current selection.
     */
    private val selectedSsidState = MutableStateFlow<String>("Wi-Fi")
    val ssidStateFlow = selectedSsidState.asStateFlow()

    /**
     * replay = 1 keeps the latest typed password so connectDevice can read it synchronously from
     * replayCache; an empty cache is read as "".
     */
    private val passwordChannel = MutableSharedFlow<String>(replay = 1)
    val passwordFlow = passwordChannel.asSharedFlow()

    /**
     * Starts true, so the UI asks for a password until a chosen network says otherwise.
     */
    private val needPasswordState = MutableStateFlow<Boolean>(true)
    val needPasswordStateFlow = needPasswordState.asStateFlow()

    // 用于通知 UI 填充或清空密码输入框的事件
    // 密码为""表示清空密码输入框
    private val passwordClearChannel = MutableSharedFlow<String>(replay = 1)
    val passwordClearFlow = passwordClearChannel.asSharedFlow()

    private val loadingState = MutableStateFlow(false)
    private val loadingStateFlow = loadingState.asStateFlow()

    private val wifiListState = MutableStateFlow<List<WifiScanItem>?>(null)
    /**
     * The null start value is filtered out, so collectors get nothing until onWifiListLoaded
     * publishes the first list.
     */
    val wifiListFlow = wifiListState.asStateFlow().filterNotNull()

    // 事件流：当需要用户选择 Wi-Fi 时发出事件
    private val wifiSelectionChannel = MutableSharedFlow<Unit>()
    val wifiSelectionFlow = wifiSelectionChannel.asSharedFlow()

    /**
     * True from the start of getWifiList until onWifiListLoaded runs, on both the success and the
     * failure paths.
     */
    private val bleBusyState = MutableStateFlow(false)
    val bleBusyStateFlow = bleBusyState.asStateFlow()

    // 已缓存的 Wi-Fi 密码
    // key: ssid; value: password
    private var savedPasswords = LinkedHashMap<String, String>()

    // 标志：记录 getWifiList 是否正在进行中
    private val wifiListLoadingState = MutableStateFlow(false)

    // 跳转连接页时传递的 key_is_dongle、show_switch_account、key_from_dongle_manager，默认都为 false
    private var scanParams: Triple<Boolean, Boolean, Boolean> = Triple(false,false,false)

    /**
     * 连接wifi，包含密码检查。未同时指定 ssid 和 password 时使用当前选择的wifi。
     */
    fun connectWifi(activity: MiuixBaseActivity, ssid: String? = null, password: String? = null) {
        // Deferred so the connect page never opens while the BLE Wi-Fi list fetch is running or
        // within 2000 ms after it ends.
        waitForBleReleaseThenDo {
            connectDevice(activity, ssid, password)
        }
    }

    /**
     * Falls back to the current selection unless both ssid and password are given.
     */
    private fun connectDevice(activity: MiuixBaseActivity, ssid: String?, password: String?) {
        // Example: connectDevice(a, "Home", null) sets isSelectedWifi to true, so "Home" is
        // discarded and the selected SSID and the last typed password are used.
        val isSelectedWifi = ssid == null || password == null
        val ssid = if (isSelectedWifi) selectedSsidState.value else ssid
        val password = if (isSelectedWifi || password == null) passwordChannel.replayCache.firstOrNull() ?: "" else password

        // 仅在使用当前选择的wifi时获取wifi对象
        val selectedWifiItem = if (isSelectedWifi) selectedWifi else null

        // 是否需要密码，用于检查是否输入密码
        val shouldCheckPassword = selectedWifiItem?.needPassword == true
        // Blocks navigation only when the selected network needs a password and none was typed;
        // open networks and explicit pairs pass even when the password is empty.
        if (shouldCheckPassword && password.isEmpty()) {
            ToastUtil.showToastResId(R.string.provisioning_error_pwd)
            deviceLogger.e("Cannot connect devices, password is empty")
        } else {
            // The three scanParams flags are forwarded unchanged under the key names recorded by
            // setScanParams.
            val params = mapOf(
                "ssid" to ssid,
                "password" to password,
                "key_is_dongle" to scanParams.first,
                "show_switch_account" to scanParams.second,
                "key_from_dongle_manager" to scanParams.third
            )
            deviceLogger.i("Navigate to ConnectDeviceActivity")
            // ProvisioningStart is posted right after the navigation request, on the same thread.
            activity.openUriWithParams("mico://provisioning/connect_device", params)

            // 跳转后发送配网开始事件
            EventBus.post(ProvisioningStart())
        }
    }

    /**
     * 选择需要加载的 Wi-Fi（智能选择：优先缓存+信号最强，否则当前连接的 Wi-Fi）
     *
     * @param context 上下文，用于获取当前连接的 Wi-Fi
     * @return 需要加载的 Wi-Fi 扫描项，如果没有合适的 Wi-Fi 则返回 null
     */
    private fun chooseWifiToLoad(context: Context): WifiScanItem? {
        // 优先：缓存的 Wi-Fi（信号最强的）
        val bestCachedWifi = findBestCachedWifi()
        // Setting the flag here also stops later auto-fill, so the list refresh after getWifiList
        // does not replace this cached choice.
        if (bestCachedWifi != null) {
            deviceLogger.i("Load WiFi from smart selection (cached + best signal): ${bestCachedWifi.ssid}")
            skipAutoFillWifi = true
            return bestCachedWifi
        }

        // 其次：当前手机连接的 Wi-Fi
        return findCurrentConnectedWifi(context)
    }

    /**
     * 自动填充已缓存的密码到输入框
     * 如果找到缓存的密码，填充到输入框；否则填充空密码（表示需要用户输入）
     */
    private fun autoFillCachedPassword(ssid: String) {
        // A missing entry becomes "", which the UI reads as "clear the box".
        val cachedPassword = savedPasswords[ssid] ?: ""
        // 使用特殊事件通知 UI 清空/填充密码
        passwordClearChannel.tryEmit(cachedPassword)
        if (cachedPassword.isNotEmpty()) {
            deviceLogger.i("Auto-filled password from cache for: $ssid")
        } else {
            deviceLogger.i("No cached password for: $ssid")
        }
    }

    /**
     * 查找在扫描结果中且已缓存密码、设备支持且信号最强的 Wi-Fi
     *
     * @return 最佳的缓存 Wi-Fi，如果没有则返回 null
     */
    private fun findBestCachedWifi(): WifiScanItem? {
        // Any failure gives null, so chooseWifiToLoad falls back to the phone's connected network.
        return try {
            var scanResults = ProvisioningManager.getWifiScanResults()
            if (scanResults.isEmpty()) {
                deviceLogger.i("No WiFi scan results available")
                null
            } else {
                // 筛选出在扫描结果中且已缓存密码的 Wi-Fi
                var cachedWifiList = scanResults.filter { wifi ->
                    savedPasswords.containsKey(wifi.ssid)
                }.sortedByDescending { it.level }

                // Example: scan results [A level -40, B -60, C -50] with passwords cached for B
                // and C give cachedWifiList [C, B].
                if (cachedWifiList.isEmpty()) {
                    deviceLogger.i("No cached WiFi found in scan results")
                    null
                } else {
                    deviceLogger.i("Found ${cachedWifiList.size} cached WiFi in scan results")

                    // 获取当前设备的能力信息
                    val currentDevice = ProvisioningManager.getBindDevices().firstOrNull()
                    // Without a bound device, no band or EAP filtering happens and the strongest
                    // cached network is returned as is.
                    if (currentDevice == null) {
                        // 没有设备信息，跳过设备能力过滤直接选择信号最强的缓存Wi-Fi
                        deviceLogger.w("No current device info, skip device capability filter")
                        cachedWifiList.firstOrNull()
                    } else {
                        val supports5GHz = currentDevice.supports5GHz()
                        // EAP support is read from the device's isPlaceholder flag, as
                        // getDeviceCapabilities also does.
                        val supportEap = currentDevice.isPlaceholder
                        deviceLogger.i("Device capability: support5GHz=$supports5GHz, supportEap=$supportEap")

                        // 根据设备能力过滤，保持信号强度排序
                        val supportedCachedWifi = cachedWifiList.filter { wifi ->
                            // 检查是否支持5GHz
                            val supported5G = !(wifi.is5GHz && !supports5GHz)
                            // 检查是否支持EAP
                            val supportedEap = !(wifi.isEnterpriseWifi && !supportEap)

                            // A network is dropped if it is 5 GHz on a device without 5 GHz
                            // support, or enterprise on a device without EAP support.
                            if (!supported5G || !supportedEap) {
                                deviceLogger.e("Filter out unsupported WiFi: ${wifi.ssid} " +
                                    "(is5GHz=${wifi.is5GHz}, isEap=${wifi.isEnterpriseWifi})")
                            }

                            supported5G && supportedEap
                        }

                        // Example: cached list [A 5 GHz level -40, B 2.4 GHz level -55] on a
                        // device without 5 GHz drops A and selects B.
                        if (supportedCachedWifi.isEmpty()) {
                            deviceLogger.i("No supported WiFi after capability filter")
                            null
                        } else {
                            // 选择信号最强的（列表已按信号强度降序排列）
                            val bestWifi = supportedCachedWifi.first()
                            deviceLogger.i("Selected best WiFi: ${bestWifi.ssid} (level=${bestWifi.level}, " +
                                "is5GHz=${bestWifi.is5GHz}, isEap=${bestWifi.isEnterpriseWifi})")
                            bestWifi
                        }
                    }
                }
            }
        } catch (e: Exception) {
            deviceLogger.e("Failed to get best cached WiFi", e)
            null
        }
    }

    /**
     * 查找在扫描结果中的当前手机连接的 Wi-Fi
     *
     * @return 当前连接的 Wi-Fi，如果未连接或不在扫描结果中则返回 null
     */
    private fun findCurrentConnectedWifi(context: Context): WifiScanItem? {
        return try {
            val currentSsid = WifiUtils.getConnectedSsid(context)
            // Android reports "<unknown ssid>" when the connected SSID cannot be read, so it is
            // treated like no connection.
            if (currentSsid.isNullOrEmpty() || currentSsid == "<unknown ssid>") {
                deviceLogger.i("No current WiFi connection")
                null
            } else {
                val scanResults = ProvisioningManager.getWifiScanResults()
                val currentWifi = scanResults.firstOrNull { wifi ->
                    wifi.ssid == currentSsid
                }

                // 确保是支持的 Wi-Fi
                if (currentWifi?.isSupported == true) {
                    // The network must be in the current scan list and have isSupported set, a
                    // flag that sortWifiList assigns.
                    deviceLogger.i("Found current connected WiFi: $currentSsid")
                    currentWifi
                } else {
                    // Reached both when the SSID is missing from the scan list and when it is
                    // present but marked unsupported.
                    deviceLogger.w("Current WiFi not found in scan results: $currentSsid")
                    null
                }
            }
        } catch (e: Exception) {
            deviceLogger.e("Failed to get current WiFi", e)
            null
        }
    }

    /**
     * 获取设备能力信息
     * @return Triple<是否支持5GHz, 是否支持EAP, 设备名称> 包含设备能力和设备名称
     */
    private fun getDeviceCapabilities(): Triple<Boolean, Boolean, String> {
        // With no bound device, 5 GHz is assumed supported and EAP unsupported; findBestCachedWifi
        // instead skips capability filtering in that case.
        val currentDevice = ProvisioningManager.getBindDevices().firstOrNull()
        val supports5GHz = currentDevice?.supports5GHz() ?: true
        val supportEap = currentDevice?.isPlaceholder ?: false
        val deviceName = currentDevice?.name2 ?: "unknown"
        return Triple(supports5GHz, supportEap, deviceName)
    }

    /**
     * 👉 👉 👉Suspends 方式：通过设备获取 Wi-Fi 列表，协程取消时立即停止 BLE 操作
     */
    private suspend fun getWifiListByDevice(
        context: Context,
        isRefresh: Boolean
    ): List<WifiScanItem> {
        // Returns the merged list, or throws when the BLE fetch or the file parse fails;
        // getWifiList catches that and keeps the previously stored list.
        deviceLogger.i("Start getting WiFi list from device via BLE, isRefresh=$isRefresh")

        // 在 IO 线程执行 BLE 操作
        val deviceWifiMap: Map<String, WifiInfo.SsidInfo> = withContext(Dispatchers.IO) {
            // Both early returns yield an empty map, so the merge below returns only the phone's
            // networks.
            val bindDevice = ProvisioningManager.getBindDevices().firstOrNull()

            if (bindDevice == null) {
                deviceLogger.w("Bind device info is null, skip getting WiFi list from device via BLE")
                return@withContext emptyMap()
            }

            // RTOS 设备跳过
            if (bindDevice.isRtos) {
                deviceLogger.i("RTOS device, skip getting WiFi list from device via BLE")
                return@withContext emptyMap()
            }

            // BLE resources are released by the caller, getWifiList, in its finally block, not
            // here.
            val bleSetupManager = BleSetupManager.getInstance(context)

            // 重新连接或获取Wi-Fi列表，支持协程取消
            val connected = kotlinx.coroutines.suspendCancellableCoroutine<Boolean> { cont ->
                val observable = if (isRefresh) {
                    // A refresh reconnects to the device, otherwise only the list fetch runs; both
                    // results are cast to Boolean on the main thread before resuming the
                    // coroutine.
                    bleSetupManager.connect(bindDevice.address)
                } else {
                    bleSetupManager.fetchWifiList(bindDevice.address)
                }

                // 将 RxJava Observable 转换为协程并支持取消
                val subscription = observable
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            cont.resume(result as Boolean)
                        },
                        { error ->
                            cont.resumeWithException(error as Throwable)
                        }
                    )

                // 协程取消时只取消订阅，BLE 资源由调用方 getWifiList 的 finally 块统一释放
                cont.invokeOnCancellation {
                    // Cancellation only drops the subscription; getWifiList's finally block
                    // releases BLE even on cancel.
                    subscription.unsubscribe()
                }
            }

            // A false result is turned into an exception so getWifiList logs it and goes on to the
            // phone scan.
            if (!connected) {
                throw RuntimeException("get data failed")
            }

            // The device list is read from the file at BlePackageHelper.getWifiListPath() after
            // the BLE call has reported success.
            val wifiListJson = ImageFileUtil.readFileToString(BlePackageHelper.getWifiListPath())
            if (ContainerUtil.isEmpty(wifiListJson)) {
                throw RuntimeException("no content in Zip file")
            }

            // Each "\\x" escape is replaced with "%" so the text can be URL-decoded as UTF-8
            // before JSON parsing; the !! relies on the emptiness check above.
            val decodedJson = UrlUtils2.decodeUrlUtf8(wifiListJson!!.replace("\\\\x", "%"))
            // Lenient parsing accepts JSON that strict Gson would reject.
            val wifiInfo = GsonBuilder().setLenient().create().fromJson(decodedJson, WifiInfo::class.java)

            // Entries whose ssid is null or blank after trimming are dropped before grouping.
            val deviceWifiList = (wifiInfo.list ?: emptyList())
                .filter { !ContainerUtil.isEmpty(it.ssid?.trim()) }

            // Example: two "Home" entries at level -70 and -50 collapse into the one at -50.
            deviceWifiList
                .groupBy { it.ssid }  // 按SSID分组
                .mapValues { it.value.maxByOrNull { wifi -> wifi.level } ?: it.value.first() }  // 每组保留信号最强的一个
        }

        // 在 Main 线程合并设备和手机的wifi列表
        return withContext(Dispatchers.Main) {
            // Runs on Main because it reads and logs the shared scan list.
            mergeDeviceAndPhoneWifi(deviceWifiMap)
        }
    }

    /**
     * 合并设备和手机的 Wi-Fi 列表（在 Main 线程执行）
     * - 设备和手机都扫描到的 Wi-Fi，使用手机扫描的结果
     * - 设备扫描到但手机未扫描到的 Wi-Fi 被剔除
     * - 再追加仅手机扫描到的 Wi-Fi
     * - 5G 在前，各组按信号强度降序排列
     */
    private fun mergeDeviceAndPhoneWifi(deviceWifiMap: Map<String, WifiInfo.SsidInfo>): List<WifiScanItem> {
        // Reads whatever list ProvisioningManager holds; within getWifiList this runs before the
        // phone scan, so it is the list stored by an earlier scan or sort.
        deviceLogger.i("Device scanned ${deviceWifiMap.size} unique WiFi networks")

        val phoneWifiList = ProvisioningManager.getWifiScanResults()
        deviceLogger.i("Phone scanned ${phoneWifiList.size} WiFi networks")

        // 使用手机扫描的信号强度，遍历设备列表，只保留两边都有的设备wifi
        val phoneWifiMap = phoneWifiList.associateBy { it.ssid }
        val mergedList: MutableMap<String, WifiScanItem> = mutableMapOf()

        // 遍历设备列表，和手机列表取交集
        deviceWifiMap.forEach { (ssid, deviceWifi) ->
            phoneWifiMap[ssid]?.let { phoneWifi ->
                mergedList[ssid] = phoneWifi
                deviceLogger.d("Matched device WiFi: $ssid (level=${deviceWifi.level})")
            } ?: run {
                // Device-only SSIDs are dropped because the phone has no scan item for them.
                deviceLogger.w("Device WiFi not found in phone scan: $ssid")
            }
        }

        // 添加手机上有但设备上没有的wifi
        phoneWifiList.forEach { phoneWifi ->
            if (mergedList.containsKey(phoneWifi.ssid)) return@forEach
            mergedList[phoneWifi.ssid] = phoneWifi
            deviceLogger.d("Added phone-only WiFi: ${phoneWifi.ssid}")
        }

        deviceLogger.i("Merged WiFi list size: ${mergedList.size} " +
            "(device: ${deviceWifiMap.size}, phone: ${phoneWifiList.size})")
        // 分组：5G 和 非5G
        val (fiveGWifi, nonFiveGWifi) = mergedList.values.partition { it.is5GHz }

        // Example: merged [X 2.4 GHz -40, Y 5 GHz -70, Z 5 GHz -50] returns [Z, Y, X].
        return fiveGWifi.sortedByDescending { it.level } +
               nonFiveGWifi.sortedByDescending { it.level }
    }

    /**
     * Wi-Fi 列表加载完成的处理函数，在主线程中执行 UI 更新
     * 供 getWifiList 调用，确保无论成功失败都能及时更新界面
     */
    private fun onWifiListLoaded(activity: MiuixBaseActivity) {
        // Cleared first so the UI leaves its busy state before the list is re-sorted and
        // published.
        bleBusyState.value = false

        // 排序
        sortWifiList()

        // Reads the list after sortWifiList has rewritten it with isSupported and isSaved set.
        var list = ProvisioningManager.getWifiScanResults()
        deviceLogger.i("WiFi list loaded: ${list.size}")
        wifiListState.value = list

        // 触发智能 Wi-Fi 选择
        loadWifi(activity)
    }

    /**
     * Two paths: wait for a running getWifiList and then 2000 ms, or wait only for the part of the
     * 2000 ms cooldown that is still left.
     */
    private fun waitForBleReleaseThenDo(action: () -> Unit) {
        // 检查 getWifiList 是否还在进行中
        if (wifiListLoadingState.value) {
            // getWifiList 仍在进行中，需要等待完成+延迟后再执行
            deviceLogger.i("getWifiList is still in progress, wait for completion")
            showProgressDialog()

            // The action runs inside viewModelScope, so it never runs if the ViewModel is cleared
            // during the wait.
            viewModelScope.launch {
                // 第一步：等待 getWifiList 完成
                wifiListLoadingState.first { !it }

                // 第二步：等待 2 秒，确保 BLE 连接彻底清理干净
                delay(2000)

                dismissProgressDialog()

                deviceLogger.i("getWifiList completed and delayed 2000ms, proceed")
                action()
            }
        } else {
            // Example: a list finished 1500 ms ago gives delayNeeded 500, so the action waits 500
            // ms; 3000 ms ago gives -1000, so it runs at once.
            val now = System.currentTimeMillis()
            val timeSinceLastScan = now - lastWifiListTime
            val delayNeeded = 2000 - timeSinceLastScan

            // 智能延迟：
            // - 刚完成获取：等待剩余延迟时间（超过2秒则不等待）
            // - 长时间无活动（>2秒）：立即执行
            if (lastWifiListTime > 0 && delayNeeded > 0) {
                deviceLogger.i("getWifiList completed ${timeSinceLastScan}ms ago, wait remaining ${delayNeeded}ms")
                showProgressDialog()

                viewModelScope.launch {
                    delay(delayNeeded)
                    dismissProgressDialog()

                    deviceLogger.i("Remaining delay completed, proceed")
                    action()
                }
            } else {
                action()
            }
        }
    }

    /**
     * 👉 👉 👉获取 Wi-Fi 扫描列表，包含设备端和手机端的扫描结果
     * @param activity 用于扫描和显示 UI
     * @param isRefresh 是否刷新 Wi-Fi 列表，默认为 false
     */
    fun getWifiList(activity: MiuixBaseActivity, isRefresh: Boolean = false) {
        // Each call starts a new coroutine.
        viewModelScope.launch {
            try {
                // 标记开始加载
                wifiListLoadingState.value = true
                // Both flags are set before any suspension so waitForBleReleaseThenDo sees the
                // load at once.
                bleBusyState.value = true

                // 1. 先尝试从设备获取Wi-Fi列表（通过BLE）
                try {
                    // On success the stored list is replaced by the merged list before the phone
                    // scan starts.
                    val deviceWifiList = getWifiListByDevice(activity, isRefresh)
                    ProvisioningManager.setWifiScanResults(deviceWifiList)
                    deviceLogger.i("Got WiFi list by device: ${deviceWifiList.size}")
                } catch (e: Exception) {
                    deviceLogger.e("Failed to get WiFi list from device", e)
                } finally {
                    // 所有 BLE 操作完成，可安全断开连接
                    deviceLogger.i("Device WiFi list loading via BLE completed or failed, release BLE resources")
                    // The finally block releases BLE on success, on failure and on cancellation.
                    BleSetupManager.release()
                }

                // 2. 从手机端获取Wi-Fi列表（需要位置权限）
                // 使用 suspendCancellableCoroutine 等待权限检查完成后再继续
                deviceLogger.i("Device WiFi list loading completed, proceed to scan by mobile")
                // Suspends until one of the permission callbacks resumes it.
                val mobileWifiScanned = kotlinx.coroutines.suspendCancellableCoroutine<Boolean> { continuation ->
                    ProvisioningUtil.requestLocationPermission(activity,
                        onGranted = {
                            // 在权限授予后启动协程扫描
                            viewModelScope.launch {
                                try {
                                    // 获取设备能力，判断设备是否不支持5GHz
                                    val bindDevice = ProvisioningManager.getBindDevices().firstOrNull()
                                    // False when there is no bound device, so the phone scan does
                                    // not exclude 5 GHz in that case.
                                    val unsupported5GHz = bindDevice != null && !bindDevice.supports5GHz()

                                    getWifiListByMobile(activity, unsupported5GHz)
                                    deviceLogger.i("Mobile WiFi scan completed successfully")
                                } catch (e: Exception) {
                                    deviceLogger.e("Failed to scan WiFi by mobile", e)
                                } finally {
                                    // Resumes with true even if the scan threw, so true only means
                                    // permission was granted.
                                    continuation.resume(true)
                                }
                            }
                        },
                        onDenied = {
                            // 定位权限被拒绝，无法通过手机扫描
                            deviceLogger.w("Location permission denied, cannot scan WiFi by mobile")
                            // 权限检查完成（权限不足），继续
                            continuation.resume(false)
                        }
                    )
                }

                // Whatever the permission outcome, the list is sorted and published next.
                deviceLogger.i("Permission check completed, mobileWifiScanned: $mobileWifiScanned")
                // 3. 合并结果并更新UI（处理完成或失败都需要更新）
                onWifiListLoaded(activity)
            } catch (e: Exception) {
                // Reached by failures outside the inner try blocks; the UI is still updated so the
                // busy state clears.
                deviceLogger.e("Failed to get WiFi list", e)
                onWifiListLoaded(activity)
            } finally {
                // 标记加载完成并记录时间戳
                wifiListLoadingState.value = false
                // Recorded after the loading flag clears; waitForBleReleaseThenDo measures its
                // cooldown from here.
                lastWifiListTime = System.currentTimeMillis()
                deviceLogger.i("getWifiList completed at timestamp: $lastWifiListTime")
            }
        }
    }

    /**
     * Rewrites the stored list in place: it sets isSupported and isSaved on each item and orders
     * supported, then unsupported 5 GHz, then unsupported EAP networks.
     */
    fun sortWifiList() {
        val list = ProvisioningManager.getWifiScanResults()

        // An empty list is left as it is, with no flags touched.
        if (list.isEmpty()) return

        // 获取设备能力
        val (supports5GHz, supportEap, deviceName) = getDeviceCapabilities()
        deviceLogger.i("Device capability: support5GHz=$supports5GHz, supportEap=$supportEap (device: $deviceName)")

        // 分类组：按 capability 和 5GHz 进行分组
        var supportedWifi: MutableList<WifiScanItem> = mutableListOf()
        val unsupported5GWifi: MutableList<WifiScanItem> = mutableListOf()
        val unsupportedEapWifi: MutableList<WifiScanItem> = mutableListOf()

        // The EAP check comes first, so an enterprise 5 GHz network on a device supporting neither
        // lands in the EAP group.
        list.forEach { item ->
            when {
                // 优先判断：不支持EAP的设备，企业 Wi-Fi 标记为不支持
                item.isEnterpriseWifi && !supportEap -> {
                    item.isSupported = false
                    unsupportedEapWifi.add(item)
                }
                // 判断：不支持5GHz的设备，5G Wi-Fi 标记为不支持
                item.is5GHz && !supports5GHz -> {
                    item.isSupported = false
                    unsupported5GWifi.add(item)
                }
                // 其他情况：正常支持的 Wi-Fi
                else -> {
                    item.isSupported = true
                    supportedWifi.add(item)
                }
            }
        }

        // 调试日志：统计各组数量
        deviceLogger.i("WiFi groups: supported=${supportedWifi.size}, " +
                "unsupported5G=${unsupported5GWifi.size}, unsupportedEap=${unsupportedEapWifi.size}")

        // 在支持的组内进行排序：如果支持5G，则 5G 优先；否则都是 2.4G
        val sortedSupportedWifi = if (supports5GHz) {
            // 支持5G时：partition(is5GHz) 分 5G 和 非5G，各自按信号强度排序后合并
            // numbers.partition { it % 2 != 0 }  Pair([1,3,5], [2,4])
            val (fiveGWifi, nonFiveGWifi) = supportedWifi.partition { it.is5GHz }
            // Example: supported [A 2.4 GHz -30, B 5 GHz -60, C 5 GHz -45] becomes [C, B, A], so a
            // strong 2.4 GHz network still follows every 5 GHz one.
            fiveGWifi.sortedByDescending { it.level } + nonFiveGWifi.sortedByDescending { it.level }
        } else {
            // 不支持5G时，supportedWifi只包含2.4G wifi
            supportedWifi.sortedByDescending { it.level }
        }

        // 合并所有组，保证顺序：支持的 -> 不支持5G -> 不支持Eap
        val sortedUnsupported5GWifi = unsupported5GWifi.sortedByDescending { it.level }
        val sortedUnsupportedEapWifi = unsupportedEapWifi.sortedByDescending { it.level }
        // Each unsupported group is sorted by level alone, since band no longer matters there.
        val finalList = sortedSupportedWifi + sortedUnsupported5GWifi + sortedUnsupportedEapWifi
        // 标记已缓存密码的 wifi
        finalList.forEach {
            // Uses the current savedPasswords, which is empty if this runs before initData loads
            // the cache.
            it.isSaved = savedPasswords.containsKey(it.ssid)
        }
        // Storing the list here means later getWifiScanResults calls see the sorted, flagged
        // items.
        ProvisioningManager.setWifiScanResults(finalList)
        deviceLogger.i("Sorted WiFi list: total=${finalList.size}")
    }

    fun initData(activity: MiuixBaseActivity) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The whole map is replaced, not merged, before the first sort.
                savedPasswords = ProvisioningUtil.loadWifiCacheMap()
                deviceLogger.i("Loaded WiFi cache with ${savedPasswords.size} entries")
            }

            // 预先排序一次
            sortWifiList()

            // 1. 尝试自动填充最好的 Wi-Fi 到状态栏，如果填充成功则不需要获取wifi列表
            val autoFilled = runTryAutoFillWifi(activity)
            // True also when skipAutoFillWifi was already set, in which case no list is fetched
            // here.
            deviceLogger.i("Auto fill WiFi result: $autoFilled")

            if (!autoFilled) {
                // Only a failed auto-fill triggers the BLE and phone list load.
                getWifiList(activity)
            }
        }
    }

    // 保存跳转连接页时传递的 key_is_dongle、show_switch_account、key_from_dongle_manager
    fun setScanParams(keyGpbScanWire: Boolean, keyShowSwitchAccount: Boolean, keyFromDongleManager: Boolean) {
        deviceLogger.i("ConfigWifiViewModel params: $scanParams")
        // Positions match the keys connectDevice sends: first to key_is_dongle, second to
        // show_switch_account, third to key_from_dongle_manager.
        scanParams = Triple(keyGpbScanWire, keyShowSwitchAccount, keyFromDongleManager)
    }

    /**
     * Returns false only when no network could be chosen; a skip and a successful fill both return
     * true.
     */
    private suspend fun runTryAutoFillWifi(context: Context): Boolean {
        // 跳过自动加载方式
        if (skipAutoFillWifi) {
            deviceLogger.i("Skip auto fill WiFi, skipAutoFillWifi=true")
            return true
        }

        // 异步查找最佳 Wi-Fi（不阻塞主线程）
        val wifiToLoad = withContext(Dispatchers.IO) {
            // Runs on IO; chooseWifiToLoad may set skipAutoFillWifi from this thread.
            chooseWifiToLoad(context)
        }

        // Selection state is left untouched when nothing suitable is found.
        if (wifiToLoad == null) return false

        // 更新所有 UI 状态变量，UI 会自动响应
        selectedWifi = wifiToLoad
        selectedSsidState.value = wifiToLoad.ssid
        needPasswordState.value = wifiToLoad.needPassword

        // 根据是否需要密码和是否有缓存密码，决定填充/清空密码输入框
        if (wifiToLoad.needPassword) {
            // 这个Wi-Fi需要密码
            autoFillCachedPassword(wifiToLoad.ssid)
            // [如果有缓存密码，autoFillCachedPassword 已经同步更新了 UI]
        } else {
            // 这个Wi-Fi不需要密码，清空输入框
            passwordChannel.tryEmit("")
            // For an open network both the stored password and the input box are emptied, so
            // connectDevice sends "".
            passwordClearChannel.tryEmit("")
        }

        deviceLogger.i("Auto filled WiFi: ${wifiToLoad.ssid}, needPassword: ${wifiToLoad.needPassword}")

        return true
    }

    /**
     * 加载 Wi-Fi：尝试智能填充 Wi-Fi，如果无法加载则显示 Wi-Fi 选择列表
     */
    fun loadWifi(context: Context) {
        viewModelScope.launch {
            val loaded = runTryAutoFillWifi(context)
            // On false, the selection event goes out only to UI collectors that are active at that
            // moment.
            if (loaded) return@launch

            // 无法加载 Wi-Fi，显示 Wi-Fi 选择列表
            deviceLogger.i("No suitable WiFi found to load, emit event to show WiFi selection dialog")
            // 发出事件，通知 UI 显示 Wi-Fi 选择列表
            wifiSelectionChannel.emit(Unit)
        }
    }

    /**
     * 显示设备反馈
     */
    fun showDeviceFeedback(activity: MiuixBaseActivity) {
        // Waits for BLE release like connectWifi before opening the feedback page.
        waitForBleReleaseThenDo {
            val params = mapOf(
                "is_init_feedback" to true,
                "is_from_connect_device" to true,
                "extra_preset_wide_tag_id" to 1521L,
            )
            // The three fixed values are passed through to the feedback page unchanged.
            activity.openUriWithParams("mico://setting/device_feedback", params)
        }
    }

    fun inputPassword(password: String) {
        // The only way a non-empty password reaches passwordChannel and so connectDevice.
        passwordChannel.tryEmit(password)
    }

    /**
     * 用户手动选择了一个 Wi-Fi，更新 UI 状态
     * @param wifiItem 用户选择的 Wi-Fi 扫描项
     */
    fun selectWifi(wifiItem: WifiScanItem) {
        // Applies the same state updates as auto-fill, then sets skipAutoFillWifi so a later list
        // load cannot override the user's choice.
        selectedWifi = wifiItem
        selectedSsidState.value = wifiItem.ssid
        needPasswordState.value = wifiItem.needPassword

        // 根据是否需要密码和是否有缓存密码，决定填充/清空密码输入框
        if (wifiItem.needPassword) {
            // 这个Wi-Fi需要密码
            autoFillCachedPassword(wifiItem.ssid)
            // [如果有缓存密码，autoFillCachedPassword 已经同步更新了 UI]
        } else {
            // 这个Wi-Fi不需要密码，清空输入框
            passwordChannel.tryEmit("")
            passwordClearChannel.tryEmit("")
        }

        // 标记为用户主动选择，防止后续自动填充
        skipAutoFillWifi = true

        deviceLogger.i("User selected WiFi: ${wifiItem.ssid}, needPassword: ${wifiItem.needPassword}")
    }

    override fun onCleared() {
        super.onCleared()
        // ViewModel 清理时释放所有BLE资源
        BleSetupManager.release()
        deviceLogger.i("ConfigWifiViewModel onCleared, BLE resources released")
    }
}
