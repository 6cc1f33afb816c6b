package com.xiaomi.mico.wireless.vm

import Lb.DeviceItem
import Mb.CheckResult2
import Mb.CreateState
import Mb.DialogEvent
import Mb.PositionDevice
import Mb.CombinationFlowUiState
import Qb.StringIds
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.Status
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.wireless.WirelessApiHelper
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class CombinationFlowViewModel : ViewModel() {

    companion object {
        /**
         * startScan stamps lastScanFailedTime on every start, not only on failure, so any two
         * starts closer than this are throttled. For example, a start at 10000 and a retry at
         * 12500 are 2500 ms apart, under 3000, so the retry only shows a toast.
         */
        private const val SCAN_RETRY_BLOCK_MS = 3000L
    }

    private val _state = MutableStateFlow(CombinationFlowUiState())
    val state: StateFlow<CombinationFlowUiState> = _state.asStateFlow()

    /**
     * No replay, so a collector that subscribes late misses earlier events. Up to 64 events are
     * buffered and the oldest is dropped when full, so tryEmit never suspends and always succeeds.
     */
    private val _events = MutableSharedFlow<DialogEvent>(0, 64, BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<DialogEvent> = _events.asSharedFlow()

    private var isMicoReceiverRegistered = false

    private var pollingJob: Job? = null
    private var lastScanTimeMs = 0L

    // Device id -> (can combine, time of the check)
    private val capabilityCache = mutableMapOf<String, Pair<Boolean, Long>>()

    /**
     * Step numbers mean different screens in edit and create mode, so each edit type checks only
     * its own step. Create mode knows steps 0..5, and any other step never blocks.
     */
    private fun hasBlockingOperation(step: Int, st: CombinationFlowUiState): Boolean {
        return if (st.isEditMode) {
            when {
                step == 0 && st.editType == EditType.CHANNEL -> st.validating || st.creating || st.scanning
                step == 1 && st.editType == EditType.CHANGE_MASTER -> st.validating || st.creating || st.scanning
                // The extension step ignores validating, unlike the channel and change-master
                // steps.
                step == 2 && st.editType == EditType.EXTENSION -> st.creating || st.scanning
                step == 1 && st.editType == EditType.UPGRADE_SURROUND -> st.creating || st.scanning
                else -> st.getActionTasks(step).any { it.isExecuting }
            }
        } else {
            when {
                step == 0 -> st.validating || st.creating
                step == 1 -> st.scanning
                step == 2 -> st.scanning
                step == 3 -> st.scanning
                step == 4 -> st.scanning
                step == 5 -> st.creating
                else -> false
            }
        }
    }

    override fun onCleared() {
        stopPolling()
        scanSlaveDevicesJob?.cancel()
        stopScanAnim()
        notifyStopScanTask()
        // The flag prevents unregistering a receiver that was never registered or was already
        // removed.
        if (isMicoReceiverRegistered) {
            MicoDeviceManager.getInstance().unregisterReceiver(deviceStateChangeReceiver)
            isMicoReceiverRegistered = false
        }
        super.onCleared()
    }

    fun pauseStatusPolling() = stopPolling()

    fun resumeStatusPolling() {
        // Starts a poller only when none is running, so repeated resumes never run two pollers at
        // once.
        if (pollingJob == null || pollingJob?.isCompleted == true) {
            startPolling()
        }
    }

    // ── Device management ────────────────────────────────────────────────────────

    private fun removeSlotById(positionId: Int) {
        // update may rerun this lambda on contention, so it must stay free of side effects. If no
        // slot has this position, the state is returned unchanged.
        _state.update { st ->
            val removing = st.devicesInCombination.find { it.position == positionId } ?: return@update st
            val remaining = st.devicesInCombination.filterNot { it.position == positionId }
            // The removed device goes back to the available list, and the selection is cleared if
            // it pointed at that device.
            val newAvailable = st.availableDevices + removing.device
            val newSelected = if (st.selectedDevice?.mico?.deviceID == removing.device.mico?.deviceID) null else st.selectedDevice
            val next = st.copy(devicesInCombination = remaining, availableDevices = newAvailable, selectedDevice = newSelected)
            // canNavigateNext is recomputed from the new state, not the old one.
            next.copy(canNavigateNext = hasStateChanged(st.currentStep, next))
        }
    }

    private fun removeDeviceById(deviceId: String) {
        _state.update { st ->
            val removing = st.extensionDevices.find { it.mico?.deviceID == deviceId } ?: return@update st
            val remaining = st.extensionDevices.filterNot { it.mico?.deviceID == deviceId }
            val next = st.copy(
                extensionDevices = remaining,
                availableExtensionDevices = st.availableExtensionDevices + removing
            )
            next.copy(canNavigateNext = hasStateChanged(st.currentStep, next))
        }
    }

    // ── Cleanup for other group ──────────────────────────────────────

    private suspend fun checkAndDisbandOldCombination(
        targetDevices: List<PositionDevice>,
        dmDevices: List<DeviceItem>
    ) = suspendCancellableCoroutine<List<Admin.Mico>> { cont ->
        val targetIds = (targetDevices.mapNotNull { it.device.mico?.deviceID } +
                dmDevices.mapNotNull { it.mico?.deviceID })
            .toSet()
        LogChannels.wirelessLogger.debug("checkAndDisbandOldCombination: checking ${targetIds.size} devices")
        // The listener resumes cont, so this suspends until the device list call answers.
        MicoApiHelper.getDeviceListV3(DeviceListV3Listener(cont, targetIds, this@CombinationFlowViewModel))
    }

    private suspend fun checkSingleDeviceCombinationStatus(device: Admin.Mico) = suspendCancellableCoroutine<Result<Admin.Mico?>> { cont ->
        LogChannels.wirelessLogger.debug("Checking device ${device.displayName} (${device.deviceID}) combination status")

        WirelessApiHelper
            .combinationStatus(device.deviceID, object : ApiRequest.Listener<Status?> {
                override fun onSuccess(status: Status?) {
                    // Only status 0 counts as capable, and a null status counts as not capable.
                    // Both outcomes are cached with the check time.
                    val isCapable = status != null && status.status == 0
                    capabilityCache[device.deviceID] = Pair(isCapable, System.currentTimeMillis())

                    if (isCapable) {
                        cont.resume(Result.success(device))
                        LogChannels.wirelessLogger.debug("Device ${device.displayName} CAN combine (status=${status?.status ?: "null"})")
                    } else {
                        cont.resume(Result.success(null))
                        LogChannels.wirelessLogger.warn("Device ${device.displayName} CANNOT combine (status=${status?.status ?: "null"})")
                    }
                }

                override fun onFailure(apiError: ApiError) {
                    // A failure resumes with success(null), so callers see a failed check as
                    // "cannot combine", and this call never throws. Failures are not cached.
                    cont.resume(Result.success(null))
                    LogChannels.wirelessLogger.error("Check device ${device.displayName} combination status FAILED: code=${apiError.code}, msg=${apiError.message}")
                }
            })
    }

    // ── Start/Scan retry ────────────────────────────────────────────────────

    private fun startScan() {
        val now = System.currentTimeMillis()
        val lastFailTime = _state.value.lastScanFailedTime
        if (lastFailTime != null && (now - lastFailTime) < SCAN_RETRY_BLOCK_MS) {
            val toast = AppContext.requireApplication().getString(
                StringIds.combination_scan_retry_too_fast
            )
            emitEvent(DialogEvent.ShowToast(toast))
            return
        }
        // The timestamp is written before the scan runs, so the throttle is measured from the last
        // attempt.
        _state.update { it.copy(lastScanFailedTime = now) }
        startScanSlaveDevices()
    }

    // ── Flow navigation ─────────────────────────────────────────────────────

    private fun applyStepDefaults(st: CombinationFlowUiState, targetStep: Int): CombinationFlowUiState {
        // Edit mode keeps the state unchanged whatever the target step.
        if (st.isEditMode) return st

        // Entering step N clears what was chosen at step N and after it. Step 0 also resets the
        // mode to Stereo, while step 5 only resets the create outcome and errors.
        return when (targetStep) {
            0 -> st.copy(
                combinationMode = CombinationMode.Stereo,
                selectedMaster = null,
                masterPosition = null,
                devicesInCombination = emptyList(),
                availableDevices = emptyList(),
                selectedDevice = null,
                selectedPosition = null,
                availableExtensionDevices = emptyList(),
                extensionDevices = emptyList(),
                checkState = CheckResult2.Skipped,
                checkResults = emptyList(),
                createState = CreateState.Ready,
                createError = null,
                scanError = null,
                groupName = null
            )
            1 -> st.copy(
                selectedMaster = null,
                masterPosition = null,
                devicesInCombination = emptyList(),
                availableDevices = emptyList(),
                selectedDevice = null,
                selectedPosition = null,
                availableExtensionDevices = emptyList(),
                extensionDevices = emptyList(),
                checkState = CheckResult2.Skipped,
                checkResults = emptyList(),
                createState = CreateState.Ready,
                createError = null,
                scanError = null,
                groupName = null
            )
            2 -> st.copy(
                devicesInCombination = emptyList(),
                selectedDevice = null,
                selectedPosition = null,
                extensionDevices = emptyList(),
                availableExtensionDevices = emptyList(),
                createState = CreateState.Ready,
                createError = null,
                scanError = null
            )
            3 -> st.copy(
                selectedPosition = null,
                extensionDevices = emptyList(),
                availableExtensionDevices = emptyList(),
                createState = CreateState.Ready,
                createError = null,
                scanError = null
            )
            4 -> st.copy(
                extensionDevices = emptyList(),
                availableExtensionDevices = emptyList(),
                createState = CreateState.Ready,
                createError = null,
                scanError = null
            )
            5 -> st.copy(
                createState = CreateState.Ready,
                createError = null,
                scanError = null
            )
            else -> st
        }
    }

    private fun saveEdit() {
        LogChannels.wirelessLogger.debug("saveEdit: editType=${_state.value.editType}")
        viewModelScope.launch {
            val st = _state.value
            val originalGroup = st.originalGroupInfo
            // Without the original group there is nothing to compare against, so only a toast is
            // shown.
            if (originalGroup == null) {
                val toast = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
                emitEvent(DialogEvent.ShowToast(toast))
                return@launch
            }

            when (st.editType) {
                EditType.CHANNEL -> {
                    val selectedIds = st.devicesInCombination.mapNotNull { it.device.mico?.deviceID }.toSet()
                    val originalIds = originalGroup.wirelessDeviceList?.map { it.deviceId }?.toSet().orEmpty()
                    // For example, original {A, B} with selected {C, D} creates a new combination,
                    // while selected {A, C} recreates the original one.
                    val hasIntersection = selectedIds.intersect(originalIds).isNotEmpty()

                    if (!hasIntersection) {
                        // No intersection with original combination group, create a new combination
                        LogChannels.wirelessLogger.debug("saveChannelEdit: no intersection with original group, creating new combination")
                        createNewCombination()
                    } else {
                        // Has intersection with original combination group, recreate combination
                        LogChannels.wirelessLogger.debug("saveChannelEdit: has intersection, recreating combination")
                        recreateCombination(originalGroup)
                    }
                }

                EditType.CHANGE_MASTER -> {
                    // Change master: recreate combination with new master
                    LogChannels.wirelessLogger.debug("saveChangeMasterEdit: recreating combination with new master")
                    recreateCombination(originalGroup)
                }

                EditType.EXTENSION -> {
                    // Extension: recreate combination
                    LogChannels.wirelessLogger.debug("saveExtensionEdit: recreating combination")
                    recreateCombination(originalGroup)
                }

                EditType.UPGRADE_SURROUND -> {
                    // Upgrade from Stereo to Surround
                    LogChannels.wirelessLogger.debug("saveUpgradeSurroundEdit: upgrading from Stereo to Surround")
                    recreateCombination(originalGroup)
                }

                else -> {
                    LogChannels.wirelessLogger.warn("saveEdit: unsupported editType=${st.editType}")
                    val toast = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
                    emitEvent(DialogEvent.ShowToast(toast))
                }
            }
        }
    }

    private suspend fun recreateCombination(originalGroup: Admin.DeviceGroupInfo) = suspendCancellableCoroutine<Unit> { cont ->
        val targetDevices = _state.value.devicesInCombination.map { it.device }
        val targetIds = targetDevices.mapNotNull { it.mico?.deviceID }.toSet()
        val originalIds = originalGroup.wirelessDeviceList?.map { it.deviceId }?.toSet().orEmpty()

        // Uninstall all devices from original combination (except reused ones)
        val toUninstallList = originalIds.subtract(targetIds).toMutableList()

        LogChannels.wirelessLogger.debug("recreateCombination: groupDeviceId=${originalGroup.id}, uninstall=${toUninstallList.size}, create=${targetIds.size}, originalIds=$originalIds, targetIds=$targetIds")

        if (toUninstallList.isEmpty()) {
            // No uninstall needed, proceed directly to create
            LogChannels.wirelessLogger.debug("recreateCombination: no uninstall needed, proceeding to create")
            // With nothing to uninstall, creation starts at once. DismissDialog is sent before the
            // coroutine resumes, and an error resumes it with that exception.
            createCombinationForEdit(targetDevices, originalGroup.id)
                .thenApply {
                    _events.tryEmit(DialogEvent.DismissDialog)
                    cont.resume(Unit)
                }
                .exceptionally {
                    cont.resumeWithException(it)
                }
            return@suspendCancellableCoroutine
        }

        // Uninstall old devices first (batch processing)
        uninstallDevicesRecursive(originalGroup.id, originalIds, toUninstallList)
            .thenApply {
                // All uninstalls done, now create
                LogChannels.wirelessLogger.debug("recreateCombination: uninstall complete, proceeding to create")
                createCombinationForEdit(targetDevices, originalGroup.id)
            }
            .thenApply {
                _events.tryEmit(DialogEvent.DismissDialog)
                cont.resume(Unit)
            }
            .exceptionally {
                cont.resumeWithException(it)
            }
    }

    private fun createNewCombination() {
        viewModelScope.launch {
            val targetDevices = _state.value.devicesInCombination.map { it.device }

            LogChannels.wirelessLogger.debug("createNewCombination: creating new combination with ${targetDevices.size} devices (no uninstall needed)")

            // Without original group info, null is passed as the group id.
            val groupDeviceId = _state.value.originalGroupInfo?.id
            createCombinationForEdit(targetDevices, groupDeviceId).thenApply {
                _events.tryEmit(DialogEvent.DismissDialog)
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // ── naviMode: addDevice uninstall ──────────────────────────────────────────────────

    private val _extState = mutableStateOf<ExternalState>(ExternalState.Idle)
    val extState get() = _extState

    // ------------------------------------------------------------------------------------------
    // ── DM naviMode ──────────────────────────────────────────────────────────────

    private var allPairedDevices: List<Admin.Mico> = emptyList()
    /**
     * While this is empty, every DM device event is ignored.
     */
    private var dmManufacturer: String = ""
    private val dmFilterCache = DmFilterCache()
    private val pollingManager = DmPollingManager()

    private inner class DmPollingManager {
        private var snapshotStartTime = 0L
        private var pollCycle = 0

        fun startSnapshot(cycle: Int) {
            snapshotStartTime = System.currentTimeMillis()
            pollCycle = cycle
            LogChannels.wirelessLogger.debug("DM Poll[$cycle] START")
        }

        fun endSnapshot(rawCount: Int, filteredCount: Int, available: Int, inCombination: Int) {
            val elapsed = System.currentTimeMillis() - snapshotStartTime
            LogChannels.wirelessLogger.debug(
                "DM Poll[$pollCycle] END: ${elapsed}ms | raw=$rawCount → candidates=$filteredCount | " +
                        "available=$available | inCombination=$inCombination | locked=${dmFilterCache.lockedDevice?.deviceID ?: "null"} | ${pollCycle + 1}"
            )
        }

        fun getSnapshotTime(): Long = snapshotStartTime
    }

    private inner class DmFilterCache {
        /**
         * One entry per identity key, holding the last device seen, so a later event can be
         * compared with it.
         */
        private val filteredCache = mutableMapOf<String, Admin.Mico>()  // key: identityKey
        /**
         * Filter outcomes are keyed by advThingName, so devices sharing that name share one
         * result.
         */
        private val resultCache = mutableMapOf<String, Boolean>()       // key: advThingName

        /**
         * A device never seen before counts as changed.
         */
        fun isDeviceChanged(mico: Admin.Mico): Boolean {
            val key = CombinationServiceExt.getDeviceIdentityKey(mico)
            val newAdvName = CombinationServiceExt.parseAdvThingName(mico).orEmpty()
            val oldMico = filteredCache[key] ?: return true
            val oldAdvName = CombinationServiceExt.parseAdvThingName(oldMico).orEmpty()
            return newAdvName != oldAdvName
        }

        /**
         * The check goes: an empty name, an uncached name, or a changed device needs the API, and
         * only an unchanged device with a cached result reuses it.
         */
        fun needFilter(mico: Admin.Mico): Boolean {
            val advThingName = CombinationServiceExt.parseAdvThingName(mico).orEmpty()
            if (advThingName.isEmpty()) return true  // empty → API
            if (!resultCache.containsKey(advThingName)) return true  // not in resultCache → API
            if (!isDeviceChanged(mico)) return false  // device unchanged → reuse resultCache
            return true  // device changed → API
        }

        fun updateFilteredCache(mico: Admin.Mico) {
            val key = CombinationServiceExt.getDeviceIdentityKey(mico)
            filteredCache[key] = mico
        }

        /**
         * Null or empty names are never stored, so getResult for them always returns null.
         */
        fun updateResultCache(advThingName: String?, isValid: Boolean) {
            if (!advThingName.isNullOrEmpty()) {
                resultCache[advThingName] = isValid
            }
        }

        fun getResult(advThingName: String?): Boolean? = resultCache[advThingName]
        val size: Int get() = filteredCache.size

        var lockedDevice: Admin.Mico? = null  // locked device
    }

    private val micoDeviceReceiver = object : MicoDeviceReceiver() {
        override fun onDeviceAdded(mico: Admin.Mico, device: Gateway.Device) {
            handleDmDeviceEvent(mico)
        }

        override fun onDeviceOffline(mico: Admin.Mico, device: Gateway.Device) {
            mico.locator
        }

        override fun onDeviceOnline(mico: Admin.Mico, device: Gateway.Device) {
            mico.locator
            handleDmDeviceEvent(mico)
        }

        override fun onDeviceRemoved(mico: Admin.Mico, device: Gateway.Device) {
            // Removing the locked device unlocks it; removal of any other device changes nothing.
            if (dmFilterCache.lockedDevice?.deviceID == mico.deviceID) {
                dmFilterCache.lockedDevice = null
                LogChannels.wirelessLogger.debug("DM device removed: ${mico.locator}, lockedDevice")
            } else mico.locator
        }

        override fun onDeviceSync(mico: Admin.Mico, device: Gateway.Device?) {
            handleDmDeviceEvent(mico)
        }

        override fun onError(code: Int, msg: String?) {
            LogChannels.wirelessLogger.error("micoDeviceReceiver onError: code=$code msg=$msg")
        }

        private fun handleDmDeviceEvent(mico: Admin.Mico) {
            // Events matter only on step 2, and in edit mode only for the extension edit.
            val step = _state.value.currentStep
            if (_state.value.isEditMode) {
                if (step != 2 || _state.value.editType != EditType.EXTENSION) return
            } else {
                if (step != 2) return
            }
            val manufacturer = dmManufacturer
            if (manufacturer.isEmpty()) {
                LogChannels.wirelessLogger.error("handleDmDeviceEvent: dmManufacturer is empty, ignoring event")
                return
            }

            val mico_mfr = DeviceUtil.getMicoDeviceManufacturer(mico)
            // When the device reports no manufacturer, its locator is compared instead.
            val mfr = mico_mfr.takeUnless { it.isNullOrEmpty() } ?: mico.locator
            if (mfr != manufacturer) return

            LogChannels.wirelessLogger.debug("handleDmDeviceEvent: ${mico.deviceID}")

            when {
                // While a device is locked, only events for that device trigger a recheck, and all
                // others are dropped.
                dmFilterCache.lockedDevice != null -> {
                    if (dmFilterCache.lockedDevice?.deviceID == mico.deviceID) {
                        LogChannels.wirelessLogger.debug("lockedDevice offline: ${mico.displayName}, unlock it, do nothing")
                        notifyStopScanTask()
                        viewModelScope.launch {
                            // The recheck runs in a coroutine after the scan task has been told to
                            // stop, not inside the receiver callback.
                            delay(10)
                            checkScanResults()
                        }
                    } else {
                        LogChannels.wirelessLogger.debug("lockedDevice exists, ignore other device: ${mico.deviceID}(${mico.displayName})")
                        return
                    }
                }
                else -> {
                    // The scan time is refreshed only when no device is locked.
                    lastScanTimeMs = System.currentTimeMillis()
                    notifyStopScanTask()
                    viewModelScope.launch {
                        delay(10)
                        checkScanResults()
                    }
                }
            }
        }
    }

    /**
     * Defaults to a no-op, so calls made before it is assigned do nothing.
     */
    private var notifyStopScanTask: () -> Unit = {}
}
