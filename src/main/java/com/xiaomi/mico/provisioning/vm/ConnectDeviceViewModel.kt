/*
 * Sets up the first speaker in ProvisioningManager's bind list and exposes its progress as flows:
 * step numbers, the device name, error dialogs, a next-page event and retry events. RTOS speakers
 * get their settings through a ComboBinder. Other speakers get a bind key, a GATT connection,
 * notifications and a JSON write, sent plain or RC4-encrypted with a key the cloud decrypts.
 * Success paths end in checkDeviceBinding, which polls the account's speakers. Failure paths end
 * in emitError, which stops timers and polling, marks the device failed and disconnects it.
 */
package com.xiaomi.mico.provisioning.vm

import android.content.Context
import android.os.Build
import android.util.Pair
import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.google.gson.JsonObject
import com.xiaomi.accountsdk.account.XMPassport
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.GetBindKeyHelper
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BluetoothClient
import com.xiaomi.mico.bluetooth.BluetoothError
import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.util.BindDeviceStatReporter
import com.xiaomi.mico.provisioning.util.BindingCheckState
import com.xiaomi.mico.provisioning.util.BluetoothState
import com.xiaomi.mico.provisioning.util.ConfigState
import com.xiaomi.mico.provisioning.util.ConnectRetryHelper
import com.xiaomi.mico.provisioning.util.ConnectionStepManager
import com.xiaomi.mico.provisioning.util.DecryptRc4Helper
import com.xiaomi.mico.provisioning.util.DeviceBindingHelper
import com.xiaomi.mico.provisioning.util.ErrorCodeMapper
import com.xiaomi.mico.provisioning.util.ErrorDialogData
import com.xiaomi.mico.provisioning.util.ErrorState
import com.xiaomi.mico.provisioning.util.NonRtosConfigState
import com.xiaomi.mico.provisioning.util.ProvisionState
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.util.ProvisioningSession
import com.xiaomi.mico.provisioning.util.RtosConfigState
import com.xiaomi.mico.provisioning.util.TimeoutManager
import com.xiaomi.mico.provisioning.util.WifiConfigState
import com.xiaomi.mico.provisioning.util.errorInfoMap
import com.xiaomi.mico.provisioning.util.keyCharUuid
import com.xiaomi.mico.provisioning.util.notifyCharUuid
import com.xiaomi.mico.provisioning.util.provisionServiceUuid
import com.xiaomi.mico.provisioning.util.responseCharUuid
import com.xiaomi.mico.provisioning.util.wifiCharUuid
import com.xiaomi.mimc.cipher.RC4
import com.xiaomi.smarthome.combo.ComboBinder
import com.xiaomi.smarthome.combo.ComboDevice
import com.xiaomi.smarthome.combo.IConfigDeviceResult
import com.xiaomi.smarthome.combo.ble.BleConfigParams
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import rx.Observable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Connects the speakers chosen for binding over Bluetooth, hands them the Wi-Fi settings (RC4
 * encrypted from protocol version 4 on; RTOS speakers through the combo SDK) and waits until the
 * account lists the speaker.
 */
class ConnectDeviceViewModel : BaseViewModel() {

    /**
     * These shared flows have no replay, so an event emitted while nothing collects is dropped.
     */
    private val nextPageEvents = MutableSharedFlow<Unit>()
    val nextPageFlow = nextPageEvents.asSharedFlow()

    private val errorDialogEvents = MutableSharedFlow<ErrorDialogData>()
    val errorDialogFlow = errorDialogEvents.asSharedFlow()

    private val deviceNameState = MutableStateFlow("")
    val deviceNameFlow = deviceNameState.asStateFlow()

    /**
     * Steps sent here: 1 when the flow starts, 2 once the link is up or the combo configuration
     * begins, and 3 while waiting for the speaker's answer or polling the binding.
     */
    private val stepManager = ConnectionStepManager(viewModelScope)
    val stepFlow = stepManager.getStatusFlow()
    val connectStateFlow = stepManager.getDescFlow()

    internal val retryEvents = MutableSharedFlow<Admin.Mico>()
    val retryFlow = retryEvents.asSharedFlow()

    internal val qrLoginState = RtosConfigState()
    private val session = ProvisioningSession()
    private val wifiConfig = WifiConfigState()
    private val nonRtosState = NonRtosConfigState()
    private val bluetoothState = BluetoothState()
    private val bindingCheck = BindingCheckState()
    /**
     * The lambda reads the session at report time, so each report sees the device the session
     * holds then.
     */
    internal val provisioningCallback = BindDeviceStatReporter { session.bindDeviceInfo }
    /**
     * A timeout that fires ends in showProvisioningError with the message id it passes, which in
     * turn cancels every timer.
     */
    private val timeoutManager = TimeoutManager(viewModelScope) { showProvisioningError(it) }

    fun connectDevices(context: Context, ssid: String, password: String) {
        wifiConfig.ssid = ssid
        wifiConfig.password = password
        // Only the first device is used. The session and ProvisioningManager both receive it
        // before any check, even when it is null.
        val device = ProvisioningManager.getBindDevices().firstOrNull()
        session.bindDeviceInfo = device
        ProvisioningManager.setCurrentDevice(device)
        viewModelScope.launch {
            if (device == null) {
                LogChannels.deviceLogger.error("ConnectDevice: no device to bind")
                showProvisioningError(ProvisioningStringIds.provisioning_error_no_device)
                return@launch
            }
            // A non-null result is the message id for bad input; null means the settings passed
            // the check.
            wifiConfig.validate()?.let {
                showProvisioningError(it)
                return@launch
            }
            deviceNameState.value = device.getName2() ?: ""
            provisioningCallback.setStartTime(System.currentTimeMillis())
            // The global timeout starts only after both checks pass.
            timeoutManager.startGlobalTimeout()
            stepManager.sendStep(1)
            if (device.isRtos) {
                // The application context is used because the ComboBinder made from it is kept in
                // qrLoginState after this call.
                startConfigBle(context.applicationContext, device)
            } else {
                connectBle(device)
            }
        }
    }

    // ---- RTOS speakers: the combo SDK sends the settings ----

    private suspend fun startConfigBle(context: Context, deviceInfo: BindDeviceInfo) {
        // Counts attempts. From the second attempt on, checkDeviceBindingWithCallback emits a
        // retry event instead of running its callback.
        qrLoginState.tryTimes++
        nonRtosState.connStarTime = System.currentTimeMillis()
        // Reuses the binder from an earlier attempt instead of making another; onCleared releases
        // it.
        val binder = qrLoginState.comboBinder ?: ComboBinder(context).also { qrLoginState.comboBinder = it }
        qrLoginState.qrLoginUrl = try {
            // The passport call runs on the IO dispatcher. If it fails, only the login URL is
            // lost, and set-up continues without it.
            withContext(Dispatchers.IO) { qrLoginUrl() }
        } catch (e: Exception) {
            LogChannels.deviceLogger.error("Get QR login url failed: ${e.message}")
            null
        }
        val params = BleConfigParams(
            LoginManager.getInstance().account?.userId ?: "", deviceInfo.address,
            deviceInfo.packet?.comboKey, wifiConfig.ssid, wifiConfig.password
        )
        qrLoginState.qrLoginUrl?.let { params.setPassportUrl(it.loginUrl) }
        stepManager.sendStep(2)
        // Waits for the first decisive callback: a nonzero response code or a Bluetooth error
        // resumes with an error, and success resumes with None. Code 0 in onResponse resumes
        // nothing, so the wait continues. The isActive checks turn any later callback into a
        // no-op.
        val result = suspendCancellableCoroutine<ErrorState> { cont ->
            binder.startConfigBle(params, object : IConfigDeviceResult {
                override fun onResponse(code: Int, description: String?) {
                    LogChannels.deviceLogger.info("configBle response, code: $code, $description")
                    if (code != 0 && cont.isActive) {
                        cont.resume(ErrorState.Error(ErrorCodeMapper.getErrorMessageResId(code)))
                    }
                }

                override fun onBleError(error: Int) {
                    if (cont.isActive) {
                        cont.resume(ErrorState.Error(ErrorCodeMapper.mapBluetoothErrorToResId(error, false).first))
                    }
                }

                override fun onSuccess(comboDevice: ComboDevice?) {
                    // The combo device's did becomes the device's miotDid, which pullDeviceLogs
                    // reads.
                    comboDevice?.let { deviceInfo.miotDid = it.did.toString() }
                    if (cont.isActive) cont.resume(ErrorState.None)
                }
            })
            cont.invokeOnCancellation(ConfigBleCancelHandler)
        }
        startConfigBleBody(result, deviceInfo)
    }

    /**
     * None moves on to the binding check. Error logs, shows its message resource and skips binding.
     */
    private suspend fun startConfigBleBody(result: ErrorState, deviceInfo: BindDeviceInfo) {
        when (result) {
            is ErrorState.None -> checkDeviceBinding(deviceInfo)
            is ErrorState.Error -> {
                LogChannels.provisioning.log("Config device failed with error")
                showProvisioningError(result.errorMsgResId)
            }
        }
    }

    /**
     * Builds the QR login URL for MICO_SID with the other three arguments null.
     */
    private fun qrLoginUrl() =
        XMPassport.getQRLoginUrl(ApiConstants.MICO_SID, null, null, null)

    fun pullDeviceLogs(context: Context) {
        // Nothing is pulled without a miotDid or a stored binder.
        val did = session.bindDeviceInfo?.miotDid ?: return
        qrLoginState.comboBinder?.startPullDeviceLogs(context, did, PullLogCallback())
    }

    // ---- other speakers: Bluetooth GATT with this app's own protocol ----

    private suspend fun connectBle(deviceInfo: BindDeviceInfo) {
        nonRtosState.connStarTime = System.currentTimeMillis()
        // The bind key comes first, and an empty key ends the flow before any Bluetooth work
        // starts.
        nonRtosState.bindKey = requestBindKey()
        if (nonRtosState.bindKey.isEmpty()) {
            showProvisioningError(ProvisioningStringIds.provisioning_error_bind_key_fail)
            return
        }
        provisioningCallback.reportConnectBluetooth()
        val client = BluetoothClient.getInstance()
        try {
            // await takes the connect observable's first item, and its error is thrown here into
            // the catch below.
            client.connect(deviceInfo.address).await()
            provisioningCallback.reportBleConnectSuccess()
            stepManager.sendStep(2)
            // The speaker answers the subscription with its RC4 key, encrypted for the cloud.
            if (deviceInfo.version >= 4) timeoutManager.startEncryptedKeyTimeout()
            // The subscriptions are set up before any settings are written, because the speaker
            // answers through notifications; a failed registration is caught below like a failed
            // connect.
            setupNotification(deviceInfo)
        } catch (e: Throwable) {
            // Any other Throwable is wrapped as CONNECT_FAIL with its message, so the handler
            // always receives a BluetoothError code.
            handleBluetoothErrorEntry(e as? BluetoothError ?: BluetoothError(BluetoothError.CONNECT_FAIL, e.message), showFailMsg = true)
            return
        }
        // Speakers from version 4 on wait for the key notification, which leads to the encrypted
        // write. Older speakers receive the plain JSON right away.
        if (deviceInfo.version < 4) {
            saveWifiInfo()
        }
    }

    private suspend fun requestBindKey(): String {
        val helper = GetBindKeyHelper().also { nonRtosState.bindKeyHelper = it }
        return suspendCancellableCoroutine { cont ->
            helper.getBindKey(BindKeyCallback(cont))
            cont.invokeOnCancellation(BindKeyCancelHandler)
        }
    }

    private suspend fun setupNotification(deviceInfo: BindDeviceInfo) {
        // Both buffers are cleared so packets from an earlier attempt are not joined to new ones.
        nonRtosState.wifiResponseData.reset()
        nonRtosState.rc4EncryptedData.reset()
        nonRtosState.notifySubject.subscribe { value ->
            @Suppress("UNCHECKED_CAST")
            val pair = value as Pair<UUID, ByteArray>
            // Each notification is handled in its own coroutine on viewModelScope, outside the
            // subject's callback.
            viewModelScope.launch { onNotifyData(pair.first, pair.second) }
        }
        val client = BluetoothClient.getInstance()
        // Version 4 and later also listen on the key characteristic; older speakers listen only on
        // response and notify.
        val uuids = if (deviceInfo.version >= 4) listOf(keyCharUuid, responseCharUuid, notifyCharUuid)
        else listOf(responseCharUuid, notifyCharUuid)
        for (uuid in uuids) {
            // Registered one at a time. A failure throws out of setupNotification into
            // connectBle's catch.
            client.registerNotification(deviceInfo.address, provisionServiceUuid, uuid, nonRtosState.notifySubject).await()
        }
    }

    private suspend fun onNotifyData(uuid: UUID, data: ByteArray) {
        when (uuid) {
            keyCharUuid -> {
                // Packets accumulate until the buffer reports the message complete, and only then
                // is it handled.
                nonRtosState.rc4EncryptedData.appendPacket(data)
                if (nonRtosState.rc4EncryptedData.isComplete) setupNotificationRc4Body()
            }
            responseCharUuid -> {
                nonRtosState.wifiResponseData.appendPacket(data)
                if (nonRtosState.wifiResponseData.isComplete) setupNotificationWifiResponseBody()
            }
            // The speaker asks for the Wi-Fi settings again: they are sent once more.
            notifyCharUuid -> setupNotificationRetryBody()
        }
    }

    /**
     * This goes only to the RC4 entry, not to the Wi-Fi response entry.
     */
    private suspend fun setupNotificationRc4Body() {
        onRc4EncryptedEntry()
    }

    /**
     * This goes only to the Wi-Fi response entry.
     */
    private suspend fun setupNotificationWifiResponseBody() {
        onWifiResponseEntry()
    }

    /**
     * A retry sends the Wi-Fi settings once more.
     */
    private suspend fun setupNotificationRetryBody() {
        val deviceInfo = session.bindDeviceInfo ?: return
        // The protocol version picks the encrypted or the plain write, matching the first send.
        if (deviceInfo.version >= 4) setEncryptedWifiInfo() else saveWifiInfo()
    }

    private suspend fun onRc4EncryptedEntry() {
        // The key has arrived, so its timeout stops before the cloud call.
        timeoutManager.cancelEncryptedKeyTimeout()
        val key = requestDecryptRc4(nonRtosState.rc4EncryptedData.string)
        if (key.isNullOrEmpty()) {
            showProvisioningError(ProvisioningStringIds.provisioning_error_decrypt_key_failed)
            return
        }
        // This byte form is the session key for every later encrypted write and for retryAuth.
        nonRtosState.currentSessionKey = key.toByteArray()
        setEncryptedWifiInfo()
    }

    private suspend fun requestDecryptRc4(encryptedKey: String): String? =
        suspendCancellableCoroutine { cont ->
            DecryptRc4Helper(encryptedKey).decrypt(DecryptRc4Callback(this, cont))
            cont.invokeOnCancellation(DecryptRc4CancelHandler)
        }

    /**
     * Old speakers receive this JSON plain and new ones receive it encrypted. uid is empty when no
     * account is logged in.
     */
    private fun wifiInfoJson(): ByteArray {
        val json = JsonObject()
        json.addProperty("ssid", wifiConfig.ssid)
        json.addProperty("password", wifiConfig.password)
        json.addProperty("bindkey", nonRtosState.bindKey)
        json.addProperty("uid", LoginManager.getInstance().account?.userId ?: "")
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    private suspend fun saveWifiInfo() {
        try {
            BluetoothClient.getInstance().write(provisionServiceUuid, wifiCharUuid, wifiInfoJson()).await()
        } catch (e: Throwable) {
            // A BluetoothError is logged and reported without its own dialog, and then the
            // save-failed message is shown, so a failed write shows one dialog.
            saveWifiInfoBluetoothErrorBody(e)
            saveWifiInfoSaveFailedBody()
            return
        }
        waitWifiResponse()
    }

    /**
     * Only a BluetoothError is handled here; any other Throwable is skipped. No failure message is shown.
     */
    private suspend fun saveWifiInfoBluetoothErrorBody(it: Throwable): Unit =
        if (it is BluetoothError) handleBluetoothErrorEntry(it, showFailMsg = false) else Unit

    /**
     * Shows only the save-failed message. No Bluetooth error handling happens here.
     */
    private suspend fun saveWifiInfoSaveFailedBody(): Unit =
        showProvisioningError(ProvisioningStringIds.provisioning_error_save_wifi_failed)

    private suspend fun setEncryptedWifiInfo() {
        try {
            // Encrypts with the session key set in onRc4EncryptedEntry. Any failure here,
            // Bluetooth or not, ends in the set-failed message.
            val data = RC4.doEncrypt(nonRtosState.currentSessionKey, wifiInfoJson())
            BluetoothClient.getInstance().write(provisionServiceUuid, wifiCharUuid, data).await()
        } catch (e: Throwable) {
            setEncryptedWifiInfoBluetoothErrorBody(e)
            setEncryptedWifiInfoSetFailedBody()
            return
        }
        waitWifiResponse()
    }

    /**
     * Only a BluetoothError is handled here; any other Throwable is skipped. No failure message is shown.
     */
    private suspend fun setEncryptedWifiInfoBluetoothErrorBody(it: Throwable): Unit =
        if (it is BluetoothError) handleBluetoothErrorEntry(it, showFailMsg = false) else Unit

    /**
     * Shows only the set-failed message. No Bluetooth error handling happens here.
     */
    private suspend fun setEncryptedWifiInfoSetFailedBody(): Unit =
        showProvisioningError(ProvisioningStringIds.provisioning_error_set_wifi_failed)

    /**
     * This does not suspend: it marks step 3 and arms the response timeout, and the answer itself
     * arrives through onNotifyData.
     */
    private fun waitWifiResponse() {
        stepManager.sendStep(3)
        timeoutManager.startWifiResponseTimeout()
    }

    private suspend fun onWifiResponseEntry() {
        val deviceInfo = session.bindDeviceInfo ?: return
        val response = try {
            // The whole response buffer is parsed as one JSON object. An unparsable buffer gives a
            // null response and so an empty code.
            org.json.JSONObject(nonRtosState.wifiResponseData.string)
        } catch (e: org.json.JSONException) {
            LogChannels.deviceLogger.error("Wi-Fi response is no JSON: ${e.message}")
            null
        }
        // Cleared before the result is handled, so a later response starts from an empty buffer.
        nonRtosState.wifiResponseData.reset()
        timeoutManager.cancelWifiResponseTimeout()
        // A missing code key gives an empty string. Only "0" counts as success; anything else,
        // empty included, adds a retry and shows the mapped message or the default one.
        val code = response?.optString("code") ?: ""
        provisioningCallback.reportBluetoothInitCode(code)
        if (code == "0") {
            // An empty or missing device_id leaves the device's id as it was.
            response?.optString("device_id")?.takeIf { it.isNotEmpty() }?.let { deviceInfo.setDeviceId(it) }
            // retryCount goes out with the success, as the number of failed answers before it.
            provisioningCallback.reportNetworkConnectSuccess(nonRtosState.connStarTime, nonRtosState.retryCount, code)
            configWifiSuccess(true, deviceInfo)
            return
        }
        nonRtosState.retryCount++
        val info = errorInfoMap[code]
        provisioningCallback.reportWifiSettingFail(deviceInfo, code)
        // showDns is true only when the map has this code and flags it.
        emitError(info?.errorResId ?: ProvisioningStringIds.provisioning_error_default, code, showDns = info?.showDns == true)
    }

    /**
     * Same handling as an auth retry: failure shows auth-fail with retry allowed.
     */
    private suspend fun configWifiSuccess(success: Boolean, deviceInfo: BindDeviceInfo) {
        if (success) {
            handleAuthSuccess(deviceInfo)
        } else {
            showErrorState(ProvisioningStringIds.provisioning_error_auth_fail, canRetry = true)
        }
    }

    // ---- account authorization and binding ----

    fun retryAuth() {
        val deviceInfo = session.bindDeviceInfo ?: return
        viewModelScope.launch {
            // The current session key is passed on; it is null if no encrypted key was exchanged.
            val state = ConnectRetryHelper(deviceInfo.address, nonRtosState.currentSessionKey).loadAuthInfo(deviceInfo)
            LogChannels.deviceLogger.info("Retry auth: $state")
            // Idle: the speaker reports the account already authorized.
            authRetryResult(state is ProvisionState.Idle, deviceInfo)
        }
    }

    /**
     * A failed retry shows the auth-fail error and still lets the user retry.
     */
    private suspend fun authRetryResult(success: Boolean, deviceInfo: BindDeviceInfo) {
        if (success) {
            handleAuthSuccess(deviceInfo)
        } else {
            showErrorState(ProvisioningStringIds.provisioning_error_auth_fail, canRetry = true)
        }
    }

    private suspend fun handleAuthSuccess(deviceInfo: BindDeviceInfo) {
        provisioningCallback.reportProcess("auth-success")
        checkDeviceBinding(deviceInfo)
    }

    /** Asks the cloud for the account's speakers until the one just set up is among them. */
    private fun checkDeviceBinding(deviceInfo: BindDeviceInfo) {
        stepManager.sendStep(3)
        // Stopping and resetting first keeps two polls from running side by side.
        bindingCheck.stop()
        bindingCheck.reset()
        bindingCheck.timestamp = System.currentTimeMillis()
        bindingCheck.job = viewModelScope.launch {
            // The loop ends when the scope is cancelled, stop is called or the speaker appears. A
            // timeout firing leads to emitError, which stops it.
            while (isActive && !bindingCheck.stopped) {
                // The fetch result is not checked, so the lookup below runs whether or not the
                // fetch succeeded.
                refreshMicoList()
                if (DeviceBindingHelper.findMicoForDevice(deviceInfo) != null) {
                    onBindSuccess(deviceInfo)
                    return@launch
                }
                // For example, a speaker first listed on the fourth fetch is found after three
                // 3000 ms pauses, about 9 seconds plus request time.
                delay(BINDING_CHECK_INTERVAL_MS)
            }
        }
    }

    private suspend fun refreshMicoList() = suspendCancellableCoroutine { cont ->
        MicoFactory.getMicoManager().getMicoList(object : IncompleteApiListener {
            override fun onSuccess() {
                if (cont.isActive) cont.resume(true)
            }

            override fun onFailure(error: ApiError?) {
                if (cont.isActive) cont.resume(false)
            }
        }, false, true)
        cont.invokeOnCancellation(BindCancelHandler)
    }

    private suspend fun onBindSuccess(deviceInfo: BindDeviceInfo) {
        // Timers are cancelled first so none can fire while the success is being reported.
        timeoutManager.cancelAll()
        session.state = ConfigState.SUCCESS
        deviceInfo.alive = true
        bindingCheck.lastSuccessDevice = deviceInfo
        ProvisioningManager.addSuccessDevice(deviceInfo)
        // Measured from connStarTime, which both branches set when their connection starts.
        provisioningCallback.reportBindDuration(System.currentTimeMillis() - nonRtosState.connStarTime)
        provisioningCallback.reportBindSuccess()
        // The disconnect happens before the next-page event; disconnect leaves RTOS speakers
        // alone.
        disconnect(deviceInfo)
        nextPageEvents.emit(Unit)
    }

    fun checkDeviceBindingWithCallback(callback: () -> Unit) {
        viewModelScope.launch {
            // Starts from the last device that bound successfully. Without a device or a matching
            // speaker, the callback runs at once.
            val deviceInfo = DeviceBindingHelper.findBestDevice(bindingCheck.lastSuccessDevice)
            val mico = deviceInfo?.let { DeviceBindingHelper.findMicoForDevice(it) }
            if (deviceInfo != null && mico != null) {
                checkDeviceBinding(deviceInfo, mico, callback)
            } else {
                callback.invoke()
            }
        }
    }

    private suspend fun checkDeviceBinding(deviceInfo: BindDeviceInfo, mico: Admin.Mico, callback: () -> Unit) {
        // RTOS devices that have already tried two or more times emit a retry event instead of running
        // the callback.
        if (deviceInfo.isRtos && qrLoginState.tryTimes >= 2) {
            LogChannels.deviceLogger.info("RTos device, tryTimes: ${qrLoginState.tryTimes}, show upload log dialog")
            retryEvents.emit(mico)
        } else {
            LogChannels.deviceLogger.info("check complete and invoke callback")
            callback.invoke()
        }
    }

    // ---- errors ----

    private suspend fun handleBluetoothErrorEntry(error: BluetoothError, showFailMsg: Boolean) {
        LogChannels.deviceLogger.error("Bluetooth error ${error.code}: ${error.message}")
        provisioningCallback.reportBleError(error)
        // Whether a session key exists is passed to the mapper. The second value, together with
        // the first-failure flag, decides the Android 12 flag below.
        val (resId, connectFail) = ErrorCodeMapper.mapBluetoothErrorToResId(error.code, nonRtosState.currentSessionKey == null)
        // From Android 12 on a failed first connect is mostly the missing nearby-devices permission.
        if (connectFail && bluetoothState.connectFailFirstTime && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothState.isAndroid12Error = true
        }
        // Cleared after the first error, so only the first failure in this view model can set
        // isAndroid12Error.
        bluetoothState.connectFailFirstTime = false
        if (showFailMsg) showProvisioningError(resId)
    }

    internal suspend fun showErrorState(errorMsgResId: Int, canRetry: Boolean) {
        // isAuthFail is set from canRetry, and the error code is empty.
        emitError(errorMsgResId, "", showDns = false, isAuthFail = canRetry)
    }

    private suspend fun showProvisioningError(errorMsgResId: Int) {
        emitError(errorMsgResId, "", showDns = false)
    }

    private suspend fun emitError(errorMsgResId: Int, code: String, showDns: Boolean, isAuthFail: Boolean = false) {
        // Timers and polling stop first, so nothing fires after the error dialog is emitted.
        timeoutManager.cancelAll()
        bindingCheck.stop()
        session.state = ConfigState.ERROR
        val deviceInfo = session.bindDeviceInfo
        deviceInfo?.let {
            ProvisioningManager.addFailedDevice(it)
            provisioningCallback.reportBindFail()
            disconnect(it)
        }
        // showRescan is set only when there was no device. rawErrorCode is -1 for an empty or
        // non-numeric code, so "" gives -1 and "12" gives 12.
        errorDialogEvents.emit(
            ErrorDialogData(
                errorMsgResId = errorMsgResId,
                errorCode = code,
                showDns = showDns,
                showRescan = deviceInfo == null,
                isAuthFail = isAuthFail,
                isAndroid12Error = bluetoothState.isAndroid12Error,
                isRtos = deviceInfo?.isRtos == true,
                deviceAddress = deviceInfo?.address ?: "",
                rawErrorCode = code.toIntOrNull() ?: -1,
            )
        )
    }

    private fun disconnect(deviceInfo: BindDeviceInfo) {
        // RTOS speakers were configured through the combo SDK, so only the others are disconnected
        // through BluetoothClient.
        if (!deviceInfo.isRtos) BluetoothClient.getInstance().disconnect(deviceInfo.address)
    }

    override fun onCleared() {
        // Clearing stops the timers and the polling loop and releases the combo binder.
        timeoutManager.cancelAll()
        bindingCheck.stop()
        qrLoginState.comboBinder?.release()
        super.onCleared()
    }

    private companion object {
        const val BINDING_CHECK_INTERVAL_MS = 3000L
    }
}

/** The first item of an RxJava 1 observable, or its error as thrown (BluetoothError unwrapped). */
@Suppress("UNCHECKED_CAST")
private suspend fun Observable<*>.await(): Any? = suspendCancellableCoroutine { cont ->
    val subscription = (this as Observable<Any?>).first().subscribe(
        { if (cont.isActive) cont.resume(it) },
        { if (cont.isActive) cont.resumeWithException(it) }
    )
    // Unsubscribing on cancellation means no late item or error reaches the cancelled
    // continuation. first() turns a completion without any item into an error.
    cont.invokeOnCancellation { subscription.unsubscribe() }
}
