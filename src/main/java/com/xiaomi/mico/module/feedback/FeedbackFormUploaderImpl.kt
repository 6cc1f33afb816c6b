/*
 * Submits feedback forms through FeedbackUtils.onUpload, with one path for an already known device
 * and one for a device being provisioned. openFeedback prepares the provisioning path: when the
 * BLE device supports log polling and is connected, it registers an EventBus subscriber for the
 * upload-log event. uploadFeedbackForDevice then either submits at once or parks the submission in
 * pendingCallback until that event or a 30-second timeout releases it. comboLogReady,
 * pendingCallback and the subscriber are shared state, all used on the main looper. The expected
 * order of calls is openFeedback, then uploadFeedbackForDevice, then reset, which tears the state
 * down.
 */
package com.xiaomi.mico.module.feedback

import android.app.Activity
import android.os.Handler
import android.os.Looper

import app.diagnostics.LogChannels

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.model.event.ProvisioningFeedbackFinish
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BlePackageHelper
import com.xiaomi.mico.mine.feedback.FeedbackUploader
import com.xiaomi.mico.module.feedback.FeedbackDeviceResolver.describeMico
import com.xiaomi.mico.module.feedback.FeedbackDeviceResolver.toSnapshot
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.smarthome.core.server.internal.bluetooth.model.BluetoothCache
import com.xiaomi.smarthome.library.bluetooth.utils.BluetoothUtils

import events.EventDispatcher

import feedback.FeedbackTagSelector
import feedback.FeedbackUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class FeedbackFormUploaderImpl : FeedbackUploader {

    /**
     * Keeps the anonymous subscriber so it can be unregistered later. openFeedback unregisters the
     * previous one before registering a new one, so at most one is held.
     */
    private var eventSubscriber: Any? = null
    /**
     * The parked submission. Whichever of the event or the timeout takes it first also clears it,
     * so it runs at most once.
     */
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Becomes true once there is nothing to wait for: no address, no log support, or the event has
     * arrived. It starts false, so calling uploadFeedbackForDevice with isUploadLog but without
     * openFeedback waits for the full timeout.
     */
    private var comboLogReady: Boolean = false
    /**
     * The timeout runs on the main thread and the subscriber uses ThreadMode.MAIN, so both touch
     * pendingCallback on the same thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override val tag: ThirdPartyResponse.Tag? = null

    override fun uploadFeedback(
        context: Activity,
        content: String,
        imagePaths: List<String>,
        contact: String,
        isUploadLog: Boolean,
        requestId: Long,
        mico: Admin.Mico?,
        selectedWideTagId: Long,
        tab: Int,
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Unit,
    ) {
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl upload: contentLength=${content.length}, tab=$tab, isUploadLog=$isUploadLog, selectedWideTagId=$selectedWideTagId")

        // Falls back to the current Mico when the caller passes none. The result may still be
        // null, in which case isRtos is false.
        val feedbackMico = mico ?: run {
            val currentMico = MicoFactory.getMicoManager().getCurrentMico()
            currentMico
        }
        val isRtos = feedbackMico?.hardwareType?.isRTos ?: false
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl upload: isRtos=$isRtos")

        val tagSelector = buildTagContext(selectedWideTagId, isFirstTab = false)
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl upload: tagContext=$tagSelector")

        // The boolean flags here are false, true, false, true. The provisioning path passes true
        // for all four.
        FeedbackUtils.onUpload(
            context,
            imagePaths,
            feedbackMico,
            isUploadLog,
            content,
            contact,
            isRtos,
            false,
            true,
            false,
            true,
            tagSelector,
            requestId,
            SubmitCallback(onSuccess, onFailed),
        )
    }

    override fun openFeedback(context: Activity, deviceAddress: String?) {
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl startProvisioningFeedback: deviceAddress=$deviceAddress")
        // Clears the ready flag and any parked submission from an earlier session before the new
        // checks run.
        comboLogReady = false
        pendingCallback = null

        if (deviceAddress.isNullOrEmpty()) {
            LogChannels.defaultLogger.info("FeedbackFormUploaderImpl startProvisioningFeedback: deviceAddress empty, skip combo log wait")
            comboLogReady = true
            return
        }

        // All three checks must hold. Short-circuiting means Bluetooth state is queried only when
        // the cache reports that log polling is supported.
        val isSupport = BluetoothCache.isSupportPollDeviceLog(deviceAddress, false)
                && BluetoothUtils.isBluetoothEnabled()
                && BluetoothUtils.isBleDeviceConnected(deviceAddress)
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl startProvisioningFeedback: isSupport=$isSupport")

        if (!isSupport) {
            comboLogReady = true
            return
        }

        // Unregisters an earlier session's subscriber so it no longer receives upload-log events
        // alongside the new one.
        unregisterEventSubscriber()
        val subscriber = object {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onUploadLogEvent(event: MicoEvent.UploadLogEvent) {
                LogChannels.defaultLogger.info("FeedbackFormUploaderImpl onUploadLogEvent: status=${event.status}")
                // Only status 0 appends the message bytes to the net config log. Any status still
                // marks the log ready and releases the wait.
                if (event.status == 0) {
                    BlePackageHelper.appendNetConfigLog(event.msg.toByteArray())
                }
                comboLogReady = true
                // Removes the pending timeout so it cannot fire early during a later wait that
                // posts the same Runnable again.
                mainHandler.removeCallbacks(timeoutTask)
                // Reads and clears pendingCallback before invoking it, so the timeout or a
                // re-entrant call finds nothing left to run.
                val pending = pendingCallback
                pendingCallback = null
                pending?.invoke()
            }
        }
        eventSubscriber = subscriber
        EventBus.getDefault().register(subscriber)
    }

    /**
     * A submission still parked here is dropped, so its success and failure callbacks are never
     * called. The shared feedbackContext tag indexes are reset to -1.
     */
    override fun reset() {
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl releaseProvisioningFeedback")
        unregisterEventSubscriber()
        mainHandler.removeCallbacks(timeoutTask)
        pendingCallback = null
        comboLogReady = false
        FeedbackUtils.feedbackContext?.let {
            it.wideTagIndex = -1
            it.tagIndex = -1
        }
    }

    override fun uploadFeedbackForDevice(
        context: Activity,
        content: String,
        imagePaths: List<String>,
        contact: String,
        isUploadLog: Boolean,
        requestId: Long,
        deviceAddress: String?,
        selectedWideTagId: Long,
        tab: Int,
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Unit,
    ) {
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl uploadProvisioning: contentLength=${content.length}, tab=$tab, isUploadLog=$isUploadLog, deviceAddress=$deviceAddress")

        // The device is resolved once, before any waiting. A device change during the wait does
        // not affect which device is submitted.
        val provisioningMico = resolveProvisioningMico()
        val tagSelector = buildTagContext(selectedWideTagId, isFirstTab = true)
        val isRtos = provisioningMico?.hardwareType?.isRTos ?: false
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl uploadProvisioning: isRtos=$isRtos")

        // Both outcomes post ProvisioningFeedbackFinish before calling the caller's callback, so
        // listeners see the end whatever the result.
        fun finishSuccess() {
            EventDispatcher.post(ProvisioningFeedbackFinish())
            onSuccess()
        }

        fun finishFailure(e: Throwable) {
            EventDispatcher.post(ProvisioningFeedbackFinish())
            onFailed(e)
        }

        val doSubmit = {
            submitProvisioningFeedback(
                context,
                content,
                imagePaths,
                contact,
                isUploadLog,
                requestId,
                provisioningMico,
                isRtos,
                tagSelector,
                ::finishSuccess,
                ::finishFailure,
            )
        }

        // Submission waits for the device's combo log; the timeout submits without it.
        if (!comboLogReady && isUploadLog) {
            // Example: after openFeedback with a connected, supporting device, comboLogReady is
            // false. With isUploadLog true the submission is parked until the event arrives or
            // 30000 ms pass; with isUploadLog false it runs at once.
            LogChannels.defaultLogger.info("FeedbackFormUploaderImpl uploadProvisioning: waiting for combo log")
            // A second call while waiting replaces the parked submission and posts another
            // timeout. Only the latest submission runs, and the extra timeout finds nothing to
            // run.
            pendingCallback = doSubmit
            mainHandler.postDelayed(timeoutTask, 30_000L)
        } else {
            doSubmit()
        }
    }

    /**
     * Returns null when there is no feedbackContext or it has no wideTags. Both callers pass
     * selectedWideTagId as requestId, which becomes the selector's second argument; the third is
     * always 0L. isFirstTab sets both wide tag indexes to 0.
     */
    private fun buildTagContext(requestId: Long, isFirstTab: Boolean): FeedbackTagSelector? {
        val context = FeedbackUtils.feedbackContext
        if (context?.wideTags == null) {
            LogChannels.defaultLogger.warn("FeedbackFormUploaderImpl: sTagContext is null or empty")
            return null
        }
        return FeedbackTagSelector(context.wideTags, requestId, 0L).apply {
            if (isFirstTab) {
                wideTagIndex = 0
                defaultWideTagIndex = 0
            }
        }
    }

    /**
     * Timeout path: the same read-and-clear as the event handler, but comboLogReady stays false,
     * so the next uploadFeedbackForDevice with isUploadLog waits again.
     */
    private val timeoutTask = Runnable {
        LogChannels.defaultLogger.info("FeedbackFormUploaderImpl pullDeviceLogTimeOut")
        val pending = pendingCallback
        pendingCallback = null
        pending?.invoke()
    }

    private fun unregisterEventSubscriber() {
        eventSubscriber?.let {
            // runCatching swallows any exception thrown by unregister, so cleanup always goes on
            // to clear the field.
            runCatching { EventBus.getDefault().unregister(it) }
        }
        eventSubscriber = null
    }

    private fun submitProvisioningFeedback(
        context: Activity,
        content: String,
        imagePaths: List<String>,
        contact: String,
        isUploadLog: Boolean,
        requestId: Long,
        provisioningMico: Admin.Mico?,
        isRtos: Boolean,
        tagSelector: FeedbackTagSelector?,
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Unit,
    ) {
        FeedbackUtils.onUpload(
            context,
            imagePaths,
            provisioningMico,
            isUploadLog,
            content,
            contact,
            isRtos,
            true,
            true,
            true,
            true,
            tagSelector,
            requestId,
            ProvisioningSubmitCallback(onSuccess, onFailed),
        )
    }

    /**
     * Gathers three provisioning snapshots plus the current Mico, wrapped in runCatching so a
     * failing manager yields null. Because isProvisioning is true, the resolver never returns
     * currentMico, and the result is null when no snapshot converts.
     */
    private fun resolveProvisioningMico(): Admin.Mico? {
        val bindCurrent = BindDeviceInfo.getInstance().toSnapshot()
        val provisioningCurrent = ProvisioningManager.getCurrentDevice().toSnapshot()
        val firstBindDevice = ProvisioningManager.getBindDevices().firstOrNull()?.toSnapshot()
        val currentMico = runCatching { MicoFactory.getMicoManager().getCurrentMico() }.getOrNull()
        val result = FeedbackDeviceResolver.resolveFeedbackMico(
            isProvisioning = true,
            isNearbyWakeup = false,
            selectedMico = null,
            bindCurrent = bindCurrent,
            provisioningCurrent = provisioningCurrent,
            firstBindDevice = firstBindDevice,
            currentMico = currentMico,
        )
        LogChannels.defaultLogger.info(
            "FeedbackFormUploaderImpl resolveProvisioningMico: source=${result.source}, " +
                "reason=${result.reason}, selected=${result.mico.describeMico()}",
        )
        return result.mico
    }

    /**
     * Reports a partial success (isFullSuccess false) to the caller as a failure carrying a
     * RuntimeException.
     */
    class SubmitCallback(
        private val onSuccess: () -> Unit,
        private val onFailed: (Throwable) -> Unit,
    ) : FeedbackUtils.UploadCallback {

        override fun onFailure(e: Throwable) {
            LogChannels.defaultLogger.error("FeedbackFormUploaderImpl: onFailed", e)
            onFailed(e)
        }

        override fun onSuccess(isFullSuccess: Boolean) {
            LogChannels.defaultLogger.info("FeedbackFormUploaderImpl: onSuccess, isFullSuccess=$isFullSuccess")
            if (isFullSuccess) {
                onSuccess()
            } else {
                onFailed(RuntimeException("Feedback submit partially failed"))
            }
        }

    }

    /**
     * Maps results the same way as SubmitCallback but logs under the provisioning label. Its
     * callbacks are finishSuccess and finishFailure, so the finish event is posted either way.
     */
    class ProvisioningSubmitCallback(
        private val onSuccess: () -> Unit,
        private val onFailed: (Throwable) -> Unit,
    ) : FeedbackUtils.UploadCallback {

        override fun onFailure(e: Throwable) {
            LogChannels.defaultLogger.error("FeedbackFormUploaderImpl uploadProvisioning: onFailed", e)
            onFailed(e)
        }

        override fun onSuccess(isFullSuccess: Boolean) {
            LogChannels.defaultLogger.info("FeedbackFormUploaderImpl uploadProvisioning: onSuccess, isFullSuccess=$isFullSuccess")
            if (isFullSuccess) {
                onSuccess()
            } else {
                onFailed(RuntimeException("Feedback submit partially failed"))
            }
        }

    }
}
