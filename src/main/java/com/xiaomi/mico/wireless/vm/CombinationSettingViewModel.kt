/*
 * Disbands a wireless device group, checks whether the devices in a group need their firmware
 * versions aligned, and carries one device's settings across Parcels. Disbanding turns the
 * callback-based group-delete API into a suspend function through DisbandCombinationListener. On
 * success, that listener clears the master's Bluetooth name, reloads the device list and refreshes
 * the master's home data before resuming. The update check collects device ids and fetches update
 * info over Rx on the main thread. It passes a response to checkCombinationVersion or an error to
 * handleCheckUpdateError, and both answer through the caller's listener.
 */
package com.xiaomi.mico.wireless.vm

import logging.Logger3

import app.res2.StringResources

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.ViewModel

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin.DeviceGroupInfo
import com.xiaomi.mico.api.model.Admin.Mico
import com.xiaomi.mico.api.model.ThirdPartyResponse.UpdateResponse
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.AppInfo
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import com.xiaomi.mico.wireless.DeviceLookup
import com.xiaomi.mico.wireless.WirelessApiHelper
import com.xiaomi.mico.wireless.manager.DeviceUtils

import app.diagnostics.LogChannels

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.SupervisorJob

import rx.android.schedulers.AndroidSchedulers

class CombinationSettingViewModel : ViewModel() {
    /**
     * Runs on the main dispatcher with a SupervisorJob, so one failing child coroutine does not
     * cancel its siblings.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * 使用 DeviceLookup 精确查找 master 设备并刷新其首页数据
     */
    private fun refreshHomeDataForMaster(masterDeviceId: String, logMsg: String) {
        // The lookup receives getMicoFromAllList as a function reference to resolve the id. A null
        // result leaves no device whose home data could be loaded, so the method logs and stops.
        val masterMico = DeviceLookup.findMico(masterDeviceId, MicoFactory.getMicoManager()::getMicoFromAllList)
        if (masterMico == null) {
            LogChannels.wirelessLogger.error("refreshHomeDataForMaster: master device not found, deviceId=$masterDeviceId")
            return
        }
        // Exceptions from loadHomeData are caught here because the listener calls this just before
        // resuming its continuation, and an escaping exception would skip that resume.
        try {
            VelvavioCacheManager.loadHomeData(masterMico, AppContext.appContext, MijiaEvent.Reason.MICO_MANAGER)
            LogChannels.wirelessLogger.info(logMsg)
        } catch (e: Exception) {
            LogChannels.wirelessLogger.errorWithCause("refreshHomeDataForMaster: loadHomeData failed", e)
        }
    }

    /**
     * Adapts the delete-group callback to the suspended disbandCombination call; each callback
     * path shown resumes the continuation once, with an inner Result that holds either
     * success(true) or the API error as a failure.
     */
    class DisbandCombinationListener(
        private val info: DeviceGroupInfo,
        private val model: CombinationSettingViewModel,
        private val continuation: CancellableContinuation<Result<Boolean>>
    ) : ApiRequest.Listener<List<String>> {
        override fun onSuccess(data: List<String>?) {
            LogChannels.wirelessLogger.info("disbandCombination mico success")
            EventBus.getDefault().post(MicoEvent.DelGroup(info.getGroupId()))

            //删除蓝牙名称
            val masterDeviceID = info.getMasterDeviceID()
            // Resets the master's Bluetooth name once the group is gone; no callback is passed, so
            // the outcome is not awaited.
            DeviceUtils.setBluetoothName(masterDeviceID, "", null)

            // Disbanding still counts as successful if this list refresh fails: both branches
            // refresh the master's home data and resume with success(true), but only the success
            // branch posts CurrentMicoInfoUpdate.
            MicoFactory.getMicoManager().getMicoList(object : IncompleteApiListener {
                override fun onSuccess() {
                    LogChannels.wirelessLogger.info("disbandCombination: device list refreshed")
                    model.refreshHomeDataForMaster(
                        info.getMasterDeviceID(),
                        "disbandCombination: loadHomeData called to refresh location info"
                    )
                    EventBus.getDefault().post(MicoEvent.CurrentMicoInfoUpdate())
                    // The outer Result is the resume value itself, and the inner one is what
                    // disbandCombination returns, so callers read success(true) rather than
                    // catching exceptions.
                    continuation.resumeWith(Result.success(Result.success(true)))
                }

                override fun onFailure(apiError: ApiError) {
                    LogChannels.wirelessLogger.warn("disbandCombination: getMicoList failed, ${apiError.getMessage()}")
                    model.refreshHomeDataForMaster(
                        info.getMasterDeviceID(),
                        "disbandCombination: loadHomeData called on getMicoList failure"
                    )
                    continuation.resumeWith(Result.success(Result.success(true)))
                }
            },false);
        }

        override fun onFailure(apiError: ApiError) {
            // The API error is delivered as an inner failure value, so the suspended caller
            // receives Result.failure instead of a thrown exception.
            continuation.resumeWith(Result.success(Result.failure(apiError.toThrowable())))
            LogChannels.wirelessLogger.error("disbandCombination mico error : ${apiError.getCode()},${apiError.getMessage()}")
            ToastUtil.showToastResId(StringResources.common_failed)
        }
    }


    suspend fun disbandCombination(
        info: DeviceGroupInfo?
    ): Result<Boolean> = suspendCancellableCoroutine<Result<Boolean>> {
        if (info == null) {
            it.resumeWith(Result.success(Result.success(true)))
            return@suspendCancellableCoroutine
        }
        MicoApiHelper.delWirelessGroup(
            info.getGroupId(),
            DisbandCombinationListener(info, this, it)
        )
    }

    fun checkCombinationUpdate(
        context: Context,
        listener: ApiRequest.Listener<Boolean>?,
        info: DeviceGroupInfo?
    ) {
        // Holds the package versionCode as text, so a versionCode of 123 becomes "123"; if the
        // lookup throws, "0" is sent instead.
        val currentAppVersionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        } catch (e: Exception) {
            Logger3.logError("", e)
            e.printStackTrace()
            "0"
        }
        // With no loaded device list there is nothing to check, so the listener gets onFailure
        // with a null error and no request is made.
        if (MicoFactory.getMicoManager().micoList == null) {
            ToastUtil.showToastDefault(context.getString(StringResources.wireless_no_combination_device_toast))
            listener?.onFailure(null)
            return
        }
        val deviceIds = ArrayList<String>()

        // Given a group, every member id is checked. Without one, the candidates are online
        // wireless devices from the current list that DeviceUtils.getAllDeviceIds does not already
        // contain.
        if (info != null) {
            info
                .getWirelessDeviceList()
                .forEach {
                    deviceIds.add(it.getDeviceId())
                }
        } else {
            val retainDeviceList = DeviceUtils.getAllDeviceIds()
            for (device in MicoFactory.getMicoManager().micoList) {
                //微无线模块的设备
                if (device.isOnline && MicoDeviceUtils.isWirelessDevice(device)) {
                    if (!retainDeviceList.contains(device.deviceID)) {
                        deviceIds.add(device.deviceID);
                        LogChannels.wirelessLogger.info("device add ${device.deviceID},${device.getDisplayName()}")
                    }
                }
            }
        }

        val appVersionName = AppInfo.getVersionName(context)
        WirelessApiHelper
            .fetchUpdateInfo(
                appVersionName!!,
                currentAppVersionName,
                MicoFactory.getLoginManager().userId!!,
                context.resources.configuration.locale.toString(),
                deviceIds
            ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    checkCombinationVersion(deviceIds, listener, it as UpdateResponse)
                },
                {
                    handleCheckUpdateError(listener, it as Throwable)
                }
            )
    }

    /**
     * 微无线模块检测更新失败
     *
     */
    private fun handleCheckUpdateError(
        listener: ApiRequest.Listener<Boolean>?,
        it:Throwable
    ) {
        // A failed check is reported to the listener as onSuccess(false), the same answer as no
        // mismatch, after a network-error toast.
        ToastUtil.showToastResId(StringResources.common_net_error)
        listener?.onSuccess(false)
        LogChannels.wirelessLogger.error("checkUpdate error : ${it?.message}")
    }

    /**
     * Answers true only when a wireless device in the response needs an upgrade and the requested
     * devices disagree on ROM or BES versions; otherwise it answers false.
     */
    private fun checkCombinationVersion(
        deviceIds: ArrayList<String>,
        listener: ApiRequest.Listener<Boolean>?,
        result: UpdateResponse
    ) {
        for (deviceInfo in result.data.deviceInfo) {
            //检查设备固件升级
            val device = MicoFactory.getMicoManager().getMicoFromAllList(deviceInfo.deviceId)
            if (!MicoDeviceUtils.isWirelessDevice(device)) {
                continue
            }
            if (deviceInfo.needUpgrade) {
                //同一硬件类型的设备 rom 版本需一致，所有设备 bes 版本需一致
                LogChannels.wirelessLogger.info("checkCombinationVersion :deviceInfo.needUpgrade ${deviceInfo.deviceName}")
                val deviceList = ArrayList<Mico>()
                // Ids with no matching device in the full list are dropped, so the comparison
                // covers only devices known locally.
                deviceIds.forEach {
                    MicoFactory.getMicoManager().getMicoFromAllList(it)?.apply {
                        deviceList.add(this)
                    }
                }
                // For example, two devices of one hardware type with ROM versions 1.2 and 1.3 give
                // two distinct values, so that group fails the check and the listener gets true.
                val deviceListByH =
                    deviceList.groupBy<Mico, String> { mico -> mico.getHardwareType().getName() }
                deviceListByH.entries.forEach {
                    val allRomSame = it
                        .value.map {
                            MicoDeviceUtils.getRomVersion(it)
                        }.distinct().size == 1
                    if (!allRomSame) {
                        LogChannels.wirelessLogger.info("checkCombinationVersion :allRomSame fail")
                        listener?.onSuccess(true)
                        // forEach is inline, so this return leaves checkCombinationVersion itself
                        // and skips the final onSuccess(false).
                        return
                    }
                }
                // BES versions are compared across all devices regardless of hardware type; an
                // empty deviceList yields zero distinct values, which also counts as not all the
                // same.
                val allBesSame =
                    deviceList.map {
                        MicoDeviceUtils.getBesVersion(it)
                    }.distinct().size == 1
                if (!allBesSame) {
                    LogChannels.wirelessLogger.info("checkCombinationVersion :allBesSame fail")
                    listener?.onSuccess(true)
                    return
                }
                // Only the first wireless entry flagged needUpgrade triggers the comparison,
                // because the compared device set does not depend on which entry triggered it.
                break
            }
        }
        listener?.onSuccess(false)
    }

    /**
     * Parcelable record of one device in a combination, whose Parcel layout is fixed by the write
     * order in writeToParcel.
     */
    data class EditeDeviceModel(
        //miio设备id
        val micoId: String,
        val soundChannel: Int,
        //mac
        val mac: String,
        //role
        val role: String,
        val master: Boolean
    ) : Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them (string, int, string,
         * string, byte); null strings become empty, and master is true only for byte 1.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() == 1.toByte()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.micoId)
            dest.writeInt(this.soundChannel)
            dest.writeString(this.mac)
            dest.writeString(this.role)
            // master is stored as byte 1 or 0 so that the reading constructor can compare it
            // against 1.
            dest.writeByte(if (this.master) 1.toByte() else 0.toByte());
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<EditeDeviceModel> {
            override fun createFromParcel(parcel: Parcel): EditeDeviceModel {
                return EditeDeviceModel(parcel)
            }

            override fun newArray(size: Int): Array<EditeDeviceModel?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops any coroutine still running in coroutineScope once the ViewModel
        // is discarded.
        coroutineScope.cancel()
    }
}
