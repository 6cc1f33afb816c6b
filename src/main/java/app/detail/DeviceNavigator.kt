/*
 * Turns device-detail actions (VoIP calls, tone settings, child privacy consent, unbinding, mesh
 * and combination dialogs, voice-control auth) into calls on app-level helpers, mostly one call
 * per method. Most methods write a start line through logInfo or logError, which tag each message
 * with the action name, and then delegate. The state they read lives in singletons: VoIP contacts
 * in VoipManager, device lists in MicoManager and surround groups in SurroundSoundApiHelper.
 * prepareVoipCall and executeVoipCall work as a pair. prepareVoipCall returns true only when a
 * video call is possible, so the caller can offer a choice and then call executeVoipCall with that
 * mode.
 */
package app.detail

import callback.ValueCallback2
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.dialog.PrivacyAuthDialog
import app.diagnostics.LogChannels
import app.link2.SchemaHandlerDelta
import app.voip.VoipManager
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.device.IDeviceNavigator
import com.xiaomi.mico.api.device.UnbindCallback
import com.xiaomi.mico.api.model.AiModel
import com.xiaomi.mico.api.model.Voip
import com.xiaomi.mico.application.reportDeviceInfo
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.NetworkUtils
import com.xiaomi.mico.common.util.PrivacyDotUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.PrivacyAgreementViewForChildMode
import com.xiaomi.mico.device.AuthResponse
import com.xiaomi.mico.device.DeviceFragmentHelper
import com.xiaomi.mico.main.menu.UnbindMenu
import com.xiaomi.mico.setting.ToneApiHelper
import com.xiaomi.mico.setting.babyschedule.BabyScheduleEditActivity
import com.xiaomi.mico.setting.babyschedule.bean.K03Album
import com.xiaomi.mico.setting.mesh.EnableMeshPopupView
import com.xiaomi.mico.setting.stereo.SurroundSoundApiHelper
import com.xiaomi.mico.tool.embedded.voip.VoipContactsFragment
import com.xiaomi.mico.wireless.CombinationConfigCoordinator
import tordaren.TordaRenDialog

class DeviceNavigator : IDeviceNavigator {

    companion object {
        /**
         * Used in every log line together with the class name and the action, giving a format such
         * as "[DetailPages][DeviceNavigator][loadToneList] start".
         */
        private const val TAG = "DetailPages"
    }

    /**
     * Looks the device up in the cached VoIP contacts. If the contacts are not loaded or no
     * contact has this deviceId, it returns without any toast or callback. Only voice calls record
     * the voice_call_click stat; a video call records nothing here.
     */
    override fun executeVoipCall(context: Context, deviceId: String, isVideo: Boolean) {
        val users = VoipManager.getInstance().contactsData.users ?: return
        val targetUser = users.firstOrNull { it.deviceId == deviceId } ?: return
        val caller = Voip.Caller(targetUser)
        caller.isVideo = isVideo
        VoipContactsFragment.startXiaoMiCall(caller, context)
        if (!isVideo) {
            StatManger.recordEventWithHardware(StatKey.voice_call_click)
        }
    }

    override fun loadToneList(deviceId: String, callback: IDeviceNavigator.ToneListCallback) {
        // take(6) keeps only the first six characters of the id in the log, so "1234567890" is
        // logged as "123456".
        logInfo("loadToneList", "start deviceId=${deviceId?.take(6)}")
        val helper = ToneApiHelper()
        // The anonymous callback only adds logging. It passes the language list and the throwable
        // to the caller's callback unchanged.
        helper.fetchToneListForDevice(deviceId, object : ToneApiHelper.ToneListCallback {
            override fun onSuccess(languageList: MutableList<AiModel.Language>) {
                logInfo("loadToneList", "success count=${languageList.size}")
                callback.onSuccess(languageList)
            }

            override fun onFailure(e: Throwable) {
                logError("loadToneList", "failed", e)
                callback.onFailure(e)
            }
        })
    }

    override fun showCombinationConfig(context: Context, deviceId: String) {
        // resolveActivity unwraps ContextWrapper layers. A themed or other wrapper around a
        // FragmentActivity is therefore accepted. Any other context is logged as an error and the
        // dialog is not shown.
        val activity = context.resolveActivity()
        if (activity == null) {
            logError("showCombinationConfig", "invalid context=${context.javaClass.simpleName}", null)
            return
        }
        logInfo("showCombinationConfig", "start deviceId=$deviceId")
        CombinationConfigCoordinator.showConfigDialog(activity, deviceId)
    }

    override fun showEnableMeshGuide(context: Context, callback: ValueCallback2<Boolean>) {
        logInfo("showEnableMeshGuide", "start")
        EnableMeshPopupView.show(context) { confirm ->
            logInfo("showEnableMeshGuide", "result confirm=$confirm")
            callback.invoke(confirm)
        }
    }

    override fun showAddMeshDevice(context: Context) {
        logInfo("showAddMeshDevice", "start")
        TordaRenDialog.show(context)
    }

    override fun startToneSetting(context: Context, deviceId: String) {
        logInfo("startToneSetting", "start deviceId=${deviceId?.take(6)}")
        // isInSurroundSound also shows the surround-sound toast. The early return therefore still
        // tells the user why the tone page did not open.
        if (isInSurroundSound(deviceId)) {
            logInfo("startToneSetting", "skipped reason=surroundSound deviceId=${deviceId?.take(6)}")
            return
        }
        ToneApiHelper.startToneSetting(context, deviceId)
    }

    override fun shouldShowCurrentTone(deviceId: String): Boolean {
        return ToneApiHelper.isNativeV2Page(deviceId)
    }

    override fun startChildPrivacyPolicy(context: Context) {
        logInfo("startChildPrivacyPolicy", "start")
        PrivacyAgreementViewForChildMode.openChildModePrivacy(context)
    }

    override fun startBabyScheduleEdit(context: Context, albumId: String, albumName: String, cpName: String, cover: String) {
        // Only these four fields are set on the album. Every other K03Album field keeps its
        // default value.
        val album = K03Album().apply {
            this.albumId = albumId
            this.albumName = albumName
            this.cpName = cpName
            this.cover = cover
        }
        BabyScheduleEditActivity.start(context, album)
    }

    override fun startSpeechRecord(context: Context) {
        SchemaHandlerDelta.startSpeechRecord(context)
    }

    override fun onChildPrivacyAgreed(context: Context) {
        logInfo("onChildPrivacyAgreed", "start")
        PrivacyDotUtil.agreePrivacy(context, "micoapp-kid")
    }

    override fun requestK03PrivacyAuth(context: Context, jumpToChildrenProfileOnAgreed: Boolean, onResult: ValueCallback2<IDeviceNavigator.K03PrivacyAuthResult>) {
        // This is a plain cast, not resolveActivity. Only a context that is itself a
        // FragmentActivity passes, so a wrapped activity, like a finishing or destroyed one, gets
        // REJECTED without a dialog.
        val activity = context as? androidx.fragment.app.FragmentActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            logInfo("requestK03PrivacyAuth", "no valid activity")
            onResult.invoke(IDeviceNavigator.K03PrivacyAuthResult.REJECTED)
            return
        }

        val dialog = PrivacyAuthDialog(activity)

        // Both steps 1 and 2 must already be accepted to skip the dialog. If only step 1 was
        // accepted, the dialog is shown again.
        if (dialog.isStepAccepted(activity, 1) && dialog.isStepAccepted(activity, 2)) {
            logInfo("requestK03PrivacyAuth", "already agreed")
            onResult.invoke(IDeviceNavigator.K03PrivacyAuthResult.ALREADY_AGREED)
            return
        }

        logInfo("requestK03PrivacyAuth", "show dialog, jumpToChildrenProfile=$jumpToChildrenProfileOnAgreed")
        dialog.setCallback(object : PrivacyAuthDialog.PrivacyAuthCallback() {
            override fun onCancel() {
                logInfo("requestK03PrivacyAuth", "rejected")
                onResult.invoke(IDeviceNavigator.K03PrivacyAuthResult.REJECTED)
            }

            override fun onAgree() {
                logInfo("requestK03PrivacyAuth", "accepted")
                // Consent is recorded through onChildPrivacyAgreed before JUST_AGREED is
                // delivered. Code that reacts to the result therefore runs after the recording
                // call.
                onChildPrivacyAgreed(activity)
                onResult.invoke(IDeviceNavigator.K03PrivacyAuthResult.JUST_AGREED)
            }
        }).show(jumpToChildrenProfileOnAgreed)
    }

    override fun startUnbindDevice(context: Context, deviceId: String, callback: UnbindCallback?) {
        logInfo("startUnbindDevice", "start deviceId=${deviceId?.take(6)}")
        // Searches the device list from getMicoByDeviceId first and falls back to
        // getMicoFromAllList. Only when both return null does it show the data-error toast.
        val mico = MicoManager.getInstance().getMicoByDeviceId(deviceId) ?: MicoManager.getInstance().getMicoFromAllList(deviceId)
        if (mico == null) {
            ToastUtil.showToastResId(R.string.device_data_err)
            // Failure is reported with code -1 and a null third argument. callback is nullable, so
            // with no callback only the toast remains.
            callback?.onFailure(deviceId, -1, null)
            return
        }
        val unbindMenu = UnbindMenu(mico).apply {
            setUnbindCallback(callback)
        }
        unbindMenu.show(context)
    }

    override fun logDeviceInfo(deviceId: String) {
        reportDeviceInfo(deviceId)
    }

    override fun startVoiceControl(context: Context, deviceId: String) {
        // Maps the app deviceId to its miotDID. When the device is in neither list, an empty
        // string is passed on to the auth request.
        val miotDid = MicoManager.getInstance().getMicoFromAllList(deviceId)?.miotDID.orEmpty()
        startVoiceControlAuth(context, miotDid)
    }

    private fun startVoiceControlAuth(context: Context, miotDid: String) {
        logInfo("startVoiceControl", "start deviceId=${miotDid?.take(6)}")
        DeviceFragmentHelper.doAuth(miotDid, context, object : AuthResponse() {
            override fun onFail(code: Int, extra: Bundle?) {
                logError("startVoiceControl", "authFailed code=$code", null)
                // Calling super keeps the base AuthResponse failure handling. onSuccess below only
                // logs.
                super.onFail(code, extra)
            }

            override fun onSuccess(code: Int, extra: Bundle?) {
                logInfo("startVoiceControl", "authSuccess code=$code")
            }
        })
    }

    /**
     * Returns true only when a matching contact has remaining time, the network is up and
     * canVideo() is true. Every other path handles the case itself (toast, contact refresh, direct
     * voice call or selection dialog) and returns false, so false never means "call the popup".
     */
    override fun prepareVoipCall(context: Context, deviceId: String): Boolean {
        val contactsData = VoipManager.getInstance().contactsData
        val users = contactsData.users
        // Null users means contacts have not loaded. It starts a refresh and shows an error, so
        // the user's next tap can succeed.
        if (users == null) {
            LogChannels.voipLogger.info("prepareVoipCall: users is null, refresh contacts")
            ToastUtil.showToastResId(R.string.device_data_err)
            VoipContactsFragment.refreshVoipUserContacts()
            return false
        }

        val targetUser = users.firstOrNull { it.deviceId == deviceId }
        if (targetUser != null) {
            val caller = Voip.Caller(targetUser)
            // The remaining-time check runs before the network check. monitor_call is recorded
            // once that check passes, even if the network check then fails.
            if (VoipContactsFragment.hasNoRemainingTime(caller.contactId.toString())) {
                LogChannels.voipLogger.info("prepareVoipCall: noMicoRemainingTime, contactId=${caller.contactId}")
                ToastUtil.showToastResId(R.string.noMicoRemainingTime)
                return false
            }
            StatManger.recordEventWithHardware(StatKey.monitor_call)
            if (!NetworkUtils.isNetworkAvailable(context)) {
                LogChannels.voipLogger.info("prepareVoipCall: network unavailable")
                ToastUtil.showToastResId(R.string.network_error)
                return false
            } else if (caller.canVideo()) {
                LogChannels.voipLogger.info("prepareVoipCall: canVideo, show popup")
                return true // caller should show the call popup
            } else {
                LogChannels.voipLogger.info("prepareVoipCall: voice only, call directly")
                VoipContactsFragment.startXiaoMiCall(caller, context)
                StatManger.recordEventWithHardware(StatKey.voice_call_click)
                return false
            }
        } else {
            // With no matching contact, the device is looked for among the unbound devices. The
            // checks run in order: found, hardware supports VoIP, online, remaining time. Only a
            // device that passes all four reaches the selection dialog.
            val unboundMicos = VoipContactsFragment.filterUnboundMicos(users)
            val mico = unboundMicos?.firstOrNull { it.deviceID == deviceId }
            if (mico == null) {
                LogChannels.voipLogger.info("prepareVoipCall: device not found, reload contacts")
                // Reloads contacts so a device added since the last load can match on a later
                // attempt.
                VoipManager.getInstance().loadContacts()
                ToastUtil.showToastResId(R.string.voip_device_no_exist)
                return false
            } else if (!mico.hardwareType.supportVoip()) {
                LogChannels.voipLogger.info("prepareVoipCall: device not support voip")
                return false
            } else if (mico.isOffline) {
                LogChannels.voipLogger.info("prepareVoipCall: device offline")
                ToastUtil.showToastResId(R.string.voip_call_voicecard_offline)
                return false
            } else if (VoipContactsFragment.hasNoRemainingTimeOld(mico.deviceID)) {
                LogChannels.voipLogger.info("prepareVoipCall: noMicoRemainingTimeOld")
                ToastUtil.showToastResId(R.string.noMicoRemainingTime)
                return false
            } else {
                LogChannels.voipLogger.info("prepareVoipCall: fallback showMicoSelectDialog")
                VoipContactsFragment.showMicoSelectDialog(mico, context)
                return false
            }
        }
    }

    // Shows a toast when the device belongs to a surround sound group.
    private fun isInSurroundSound(deviceId: String): Boolean {
        // A null group list, or a group with null members, counts as empty, and a member with a
        // null device never matches. So with no groups loaded the result is false and no toast is
        // shown.
        val groupList = SurroundSoundApiHelper.getInstance().getGroupList() ?: emptyList()
        val inGroup = groupList.any { group ->
            (group.members ?: emptyList()).any { member ->
                member.device?.deviceId == deviceId
            }
        }
        if (inGroup) {
            ApiHelper.showInSurroundSoundToast()
        }
        return inGroup
    }

    private fun logInfo(action: String, message: String) {
        LogChannels.deviceLogger.info("[$TAG][DeviceNavigator][$action] $message")
    }

    private fun logError(action: String, message: String, throwable: Throwable?) {
        LogChannels.deviceLogger.error("[$TAG][DeviceNavigator][$action] $message", throwable)
    }

    /**
     * Walks up the baseContext chain until it finds a FragmentActivity. It stops with null when a
     * context is not a ContextWrapper, as happens after unwrapping an Application down to its base
     * context.
     */
    private fun Context.resolveActivity(): FragmentActivity? {
        var current: Context? = this
        while (current != null) {
            if (current is FragmentActivity) {
                return current
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
