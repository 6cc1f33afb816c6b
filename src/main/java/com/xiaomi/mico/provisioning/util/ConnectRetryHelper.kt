/*
 * Runs one BLE round trip that asks a device for fresh authorization info. It connects, registers
 * a notification subject on the provisioning service, writes an empty JSON request, then waits up
 * to ten seconds for a reply. Notified packets go to a per-call BlePacketAssembler, and the
 * subscriber completes a CompletableDeferred once the message is whole. parseResponse decrypts the
 * reply with cipherKey according to the device's protocol version and maps its code to a
 * ProvisionState. Each exit path (bad packet, full reply, Rx failure, timeout) disconnects the
 * device.
 */
package com.xiaomi.mico.provisioning.util

import android.annotation.SuppressLint
import android.util.Pair
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BlePacketAssembler
import com.xiaomi.mico.bluetooth.BluetoothClient
import com.xiaomi.mico.common.util.AesUtils
import com.xiaomi.mimc.cipher.RC4
import app.diagnostics.LogChannels
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import org.json.JSONException
import org.json.JSONObject
import rx.subjects.PublishSubject
import rx.schedulers.Schedulers

/**
 * Retry helper for the Coroutines path. Encapsulates Rx bridging details for connect/notify/write.
 */
internal class ConnectRetryHelper(
    private val deviceAddress: String,
    private val cipherKey: ByteArray?
) {
    /**
     * Connect → subscribe notification → write auth request.
     * Returns the new QR URL on success, or ProvisionState.Failed/Idle otherwise.
     */
    @SuppressLint("CheckResult")
    suspend fun loadAuthInfo(deviceInfo: BindDeviceInfo): ProvisionState {
        LogChannels.deviceLogger.info("ConnectRetryHelper loadAuthInfo, deviceAddress: $deviceAddress")

        // Decide notify/write UUIDs based on protocol version
        val isNewProtocol = ProvisioningManager.isVersionFourOrAbove(deviceInfo)
        // Version four and above use the version and device-info characteristics; older devices
        // use the key and config characteristics.
        val notifyUuid =
            if (isNewProtocol) versionCharUuid else keyCharUuid
        val writeUuid =
            if (isNewProtocol) deviceInfoCharUuid else configCharUuid

        // The assembler and deferred are created fresh on each call, so packets from an earlier
        // attempt cannot mix into this reply.
        val assembler = BlePacketAssembler()
        val observeSubject: PublishSubject<Pair<UUID, ByteArray>> = PublishSubject.create()
        val result: CompletableDeferred<ProvisionState> = CompletableDeferred()

        // The subscriber is attached before connecting, because a PublishSubject passes on only
        // items emitted after subscription.
        observeSubject.subscribe {
            val data = it.second
            // A packet of one byte or fewer aborts the whole attempt with Failed instead of being
            // skipped.
            if (data == null || data.size <= 1) {
                LogChannels.deviceLogger.error("ConnectRetryHelper: invalid notify data")
                BluetoothClient.getInstance().disconnect(deviceAddress)
                result.complete(ProvisionState.Failed("invalid notify data"))
                return@subscribe
            }

            assembler.appendPacket(data)
            // Partial messages wait for more notifications; only the packet that completes the
            // message triggers parsing.
            if (!assembler.isComplete) {
                return@subscribe
            }

            val response = parseResponse(assembler, deviceInfo)
            // The link is released as soon as a full reply is in, before the awaiting coroutine
            // resumes.
            BluetoothClient.getInstance().disconnect(deviceAddress)
            result.complete(response)
        }

        try {
            // toBlocking().single() blocks until the write emits, so it runs on the IO dispatcher.
            // single() also throws if the chain emits no item or more than one, and that is caught
            // below.
            kotlinx.coroutines.withContext(Dispatchers.IO) {
                BluetoothClient.getInstance()
                    .connect(deviceAddress)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap { _ ->
                        BluetoothClient.getInstance().registerNotification(
                            deviceAddress,
                            provisionServiceUuid,
                            notifyUuid,
                            observeSubject
                        )
                    }
                    .flatMap { _ ->
                        val requestObj: JsonElement = JsonObject()
                        // The request body is an empty JSON object encoded as UTF-8.
                        val requestBytes = requestObj.toString().toByteArray(Charsets.UTF_8)
                        BluetoothClient.getInstance()
                            .write(provisionServiceUuid, writeUuid, requestBytes)
                    }
                    .toBlocking()
                    .single()
            }
        } catch (e: Exception) {
            LogChannels.deviceLogger.exception("ConnectRetryHelper loadAuthInfo failed", e)
            BluetoothClient.getInstance().disconnect(deviceAddress)
            // Connect, register or write failures return at once without waiting for the deferred.
            return ProvisionState.Failed(e.message ?: "connect failed")
        }

        // The reply may already have completed the deferred during the write, in which case await
        // returns immediately.
        return withTimeoutResult(result)
    }

    private fun parseResponse(
        assembler: BlePacketAssembler,
        deviceInfo: BindDeviceInfo
    ): ProvisionState {
        return try {
            // Below version four the reply is read as plain text. From version seven it is
            // AES-decrypted; versions four to six use RC4, where applying the same keystream
            // decrypts.
            var jsonString = assembler.string
            if (ProvisioningManager.isVersionFourOrAbove(deviceInfo)) {
                jsonString = if (ProvisioningManager.isVersionSevenOrAbove(deviceInfo)) {
                    String(AesUtils.decryptAES(assembler.bytes, cipherKey), Charsets.UTF_8)
                } else {
                    String(RC4.doEncrypt(cipherKey, assembler.bytes), Charsets.UTF_8)
                }
            }
            LogChannels.deviceLogger.info("ConnectRetryHelper parseResponse: $jsonString")
            val json = JSONObject(jsonString)
            val code = json.optString("code")
            BindStatTracker.recordBluetoothInitCode(code)
            // A code of "0" with a non-empty qr gives NewQrUrl, and "0" without a qr gives Failed.
            // A code of "1" means already authorized and gives Idle. Any other code, including a
            // missing one, gives Failed carrying the code.
            when (code) {
                "0" -> {
                    val qrUrl = json.optString("qr")
                    if (qrUrl.isNotEmpty()) {
                        ProvisionState.NewQrUrl(qrUrl)
                    } else {
                        LogChannels.deviceLogger.error("ConnectRetryHelper: no qr in response")
                        ProvisionState.Failed("no qr in response")
                    }
                }

                "1" -> {
                    LogChannels.deviceLogger.info("ConnectRetryHelper: already authorized")
                    ProvisionState.Idle
                }

                else -> {
                    LogChannels.deviceLogger.error("ConnectRetryHelper: error code=$code")
                    ProvisionState.Failed("error code=$code")
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON becomes a Failed state rather than an exception to the caller.
            LogChannels.deviceLogger.exception("ConnectRetryHelper: parse failed", e)
            ProvisionState.Failed("json parse failed")
        }
    }

    private suspend fun withTimeoutResult(result: CompletableDeferred<ProvisionState>): ProvisionState {
        return try {
            // The 10 000 ms window starts only after the write has succeeded, not when the connect
            // begins.
            kotlinx.coroutines.withTimeout(10_000) {
                result.await()
            }
        } catch (e: TimeoutCancellationException) {
            LogChannels.deviceLogger.error("ConnectRetryHelper: response timeout")
            BluetoothClient.getInstance().disconnect(deviceAddress)
            ProvisionState.Failed("response timeout")
        }
    }
}
