/*
 * Main-menu entry that starts a voice or video call to one device: the device given at
 * construction or, if none was given, the current one. Launch first looks the device up by ID
 * among the loaded call contacts. If it is not there, launch looks among the devices that
 * filterUnboundMicos derives from those contacts. If the device is in neither list, the contacts
 * are reloaded. Each branch ends in a toast, a dialog or a call.
 */
package app.device2;

import app.diagnostics.LogChannels;
import app.voip.VoipManager;

import android.content.Context;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.NetworkUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.main.menuv4.base.BaseMainMenu;
import com.xiaomi.mico.tool.embedded.voip.VoipContactsFragment;

import java.util.List;

public class SkillVoipCallMenuItem extends BaseMainMenu {

    /**
     * Fixed target device. It may be null, in which case the current device is read at each use.
     */
    private final Admin.Mico mico;

    /**
     * Building the item also requests a contact refresh as a side effect, so every new instance
     * repeats that request.
     */
    public SkillVoipCallMenuItem(Admin.Mico mico) {
        this.mico = mico;
        VoipContactsFragment.refreshVoipUserContacts();
        LogChannels.voipLogger.info("SkillVoipCallMenu constructor refreshVoipUserContacts");
    }

    /**
     * Resolved on every call, so when the field is null the item follows whichever device is
     * current at that moment.
     */
    private Admin.Mico getTargetMico() {
        return mico != null ? mico : MicoManager.getInstance().getCurrentMico();
    }

    @Override
    public boolean isEnabled() {
        Admin.Mico targetMico = getTargetMico();
        // Enabled only for a non-null device whose hardware supports calls, for which
        // isCurrentMicoK03 is false, that is not shared, and that supports voice or video calling.
        return targetMico != null && targetMico.getHardwareType().supportVoip()
                && (!MicoManager.getInstance().isCurrentMicoK03(targetMico))
                && !MicoDeviceUtils.isSharedMico(targetMico)
                && (MicoDeviceUtils.supportsVoipCall(targetMico)
                || MicoDeviceUtils.supportsVideoCall(targetMico));
    }

    @Override
    public void launch(Context context) {
        LogChannels.voipLogger.info("SkillVoipCallMenu onClick");
        final Admin.Mico targetMico = getTargetMico();
        if (targetMico == null) {
            LogChannels.voipLogger.error("SkillVoipCallMenu onClick targetMico is null");
            return;
        }
        // Null is handled as contacts still loading. An empty list counts as loaded and falls
        // through to the unbound-device search.
        final List<Voip.User> users = VoipManager.getInstance().contactsData.users;
        if (users != null) {
            for (Voip.User user : users) {
                // Matched by device ID. The first matching contact decides the outcome, and every
                // path inside returns, so later contacts are never checked.
                if (user.deviceId.equals(targetMico.deviceID)) {
                    final Voip.Caller caller = new Voip.Caller(user);
                    // The remaining-time check runs before the stat record and the network check,
                    // so a contact with no time left records no monitor_call event.
                    if (VoipContactsFragment.hasNoRemainingTime(String.valueOf(caller.contactId))) {
                        LogChannels.voipLogger.infoFormat("SkillVoipCallMenu onClick noMicoRemainingTime, contactId: %s", caller.contactId);
                        ToastUtil.showToastResId(R.string.no_mico_remaining_time);
                        return;
                    }

                    StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_call);
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        LogChannels.voipLogger.info("SkillVoipCallMenu onClick network unavailable");
                        ToastUtil.showToastResId(R.string.error_network);
                        return;
                    }
                    // Video-capable contacts get a mode choice dialog. Voice-only contacts are
                    // called directly, and voice_call_click is recorded after startXiaoMiCall is
                    // invoked.
                    if (caller.canVideo()) {
                        LogChannels.voipLogger.infoFormat("SkillVoipCallMenu onClick onSelectCallMode, contactId: %s", caller.contactId);
                        VoipContactsFragment.showCallModeDialog(caller, context);
                    } else {
                        LogChannels.voipLogger.infoFormat("SkillVoipCallMenu onClick callXiaoMiVoip voice only, contactId: %s", caller.contactId);
                        VoipContactsFragment.startXiaoMiCall(caller, context);
                        StatManger.INSTANCE.recordEventWithHardware(StatKey.voice_call_click);
                    }
                    return;
                }
            }
            // Reached only when no contact matched the device ID; this second lookup covers
            // devices that are not call contacts.
            final List<Admin.Mico> unBoundMicos = VoipContactsFragment.filterUnboundMicos(users);
            for (Admin.Mico mico : unBoundMicos) {
                if (mico.deviceID.equals(targetMico.deviceID)) {
                    // Unsupported hardware returns silently, unlike the offline and
                    // no-remaining-time cases, which both show a toast.
                    if (!mico.getHardwareType().supportVoip()) {
                        LogChannels.voipLogger.infoFormat("SkillVoipCallMenu onClick device not support voip, deviceID: %s", mico.deviceID);
                        return;
                    }
                    if (mico.isOffline()) {
                        LogChannels.voipLogger.infoFormat("SkillVoipCallMenu onClick device offline, deviceID: %s", mico.deviceID);
                        ToastUtil.showToastResId(R.string.target_device_offline);
                        return;
                    }
                    if (VoipContactsFragment.hasNoRemainingTimeOld(mico.deviceID)) {
                        LogChannels.voipLogger.infoFormat("SkillVoipCallMenu onClick noMicoRemainingTimeOld, deviceID: %s", mico.deviceID);
                        ToastUtil.showToastResId(R.string.no_mico_remaining_time);
                        return;
                    }
                    LogChannels.voipLogger.infoFormat("SkillVoipCallMenu onClick showMicoSelectDialog, deviceID: %s", mico.deviceID);
                    VoipContactsFragment.showMicoSelectDialog(mico, context);
                    return;
                }
            }
            // The device is in neither list. A reload starts and an error toast is shown; launch
            // does not retry, so the user has to tap again after the reload.
            LogChannels.voipLogger.info("SkillVoipCallMenu onClick device not found in contacts, reload contacts");
            VoipManager.getInstance().loadContacts();
            ToastUtil.showToastResId(R.string.privacy_error_tips);
        } else {
            LogChannels.voipLogger.info("SkillVoipCallMenu onClick users is null, refresh contacts");
            ToastUtil.showToastResId(R.string.voip_loading_tips);
            VoipContactsFragment.refreshVoipUserContacts();
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_mibo_call;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_monitor_call;
    }
}
