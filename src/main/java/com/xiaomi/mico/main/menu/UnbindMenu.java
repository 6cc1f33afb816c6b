/*
 * Drives the unbind action for one device from the main menu. A tap may first check charging, then
 * shows a confirm dialog whose text depends on which groups hold the device, and after
 * confirmation deletes those groups before unbinding. Group detection in showUnbindConfirm fixes
 * which deletes can run, and deleteGroupsWhenUnbind picks one path: wireless first, then surround,
 * then stereo and multi-room. Most paths end in unbindMico or in the shared failure steps (dismiss
 * the progress dialog, toast, notifyFailure), while the wireless path ends after a device-list
 * refresh. The optional UnbindCallback receives the outcome; without it, a success finishes the
 * hosting Activity.
 */
package com.xiaomi.mico.main.menu;

import static app.diagnostics.LogChannels.deviceLogger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.MicoApiHelper;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.device.UnbindCallback;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MultiRoomData;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.api.model.TvSurroundSound;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.module.update.OtaPowerChecker;
import com.xiaomi.mico.setting.stereo.SurroundSoundApiHelper;
import com.xiaomi.mico.widget.DialogUtilsKt;
import menu.BaseMainMenu;
import miuix.appcompat.app.AlertDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class UnbindMenu extends BaseMainMenu {

    /**
     * Set from outside. When it is null, failures are only logged and toasted, and a success
     * finishes an Activity context instead.
     */
    UnbindCallback callback;

    /**
     * Taken from the device at construction and used both for group matching and as the id passed
     * to the callback.
     */
    private final String deviceId;

    public UnbindMenu(Admin.Mico mico) {
        super(mico);
        deviceId = mico.deviceID;
    }

    public void setUnbindCallback(UnbindCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getIconRes() {
        return 2131955084;
    }

    @Override
    public int getSortOrder() {
        return 2131233706;
    }

    /**
     * TV devices are not offered this action.
     */
    @Override
    public boolean isSelectable() {
        return !mico.isTv();
    }

    /**
     * Joining point for the surround, stereo and multi-room paths before the actual unbind
     * request.
     */
    private void proceedToUnbind(Context context, Admin.Mico mico) {
        unbindMico(context, mico);
    }

    /**
     * Runs once wireless and surround are ruled out, choosing by which of the two groups is
     * non-null. With both, stereo is deleted first and multi-room only if that returned TRUE; the
     * work runs on an IO thread and the result arrives on the main thread. For example, stereo
     * TRUE followed by a multi-room failure gives FALSE and the shared failure path. With a single
     * group, a plain listener is bound to the context's lifecycle, so the context must implement
     * ApiRequest.ICleanQueue or the cast throws.
     */
    private void deleteGroupsBeforeUnbind(Context context, Admin.Mico mico,
            StereoData.StereoGroup stereoGroup,
            MultiRoomData.MultiRoomGroup multiRoomGroup, List memberJsonList) {
        if (stereoGroup != null && multiRoomGroup != null) {
            deviceLogger.info("unbind: deleting stereo + multiRoom before unbind");
            deleteStereoGroupObservable(stereoGroup)
                    .flatMap((r) -> onMultiRoomDeleteResult(multiRoomGroup, memberJsonList,
                            (Boolean) r))
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((r) -> onGroupsDeleteResult(context, mico, (Boolean) r));
        } else if (stereoGroup != null) {
            deviceLogger.info("unbind: deleting stereo group before unbind");
            ApiHelper.deleteStereoGroup(stereoGroup.groupId,
                    new ApiRequest.Listener() {
                        public void handleDeleteSuccess(Boolean result) {
                            // A FALSE result fails the unbind as onGroupsDeleteResult does.
                            if (!Boolean.TRUE.equals(result)) {
                                onGroupsDeleteResult(context, mico, result);
                                return;
                            }
                            MicoManager.getInstance().clearStereoData(false);
                            MicoManager.getInstance().clearStereoService(stereoGroup.groupId);
                            proceedToUnbind(context, mico);
                        }

                        public void onFailure(ApiError error) {
                            dismissProgressDialog(context);
                            deviceLogger.error("unbind failed: delete stereo error=" + error.getCode());
                            ToastUtil.showToastResId(2131955257);
                            notifyFailure(error.getCode(), error.getMessage());
                        }

                        // The listener is raw, so the payload arrives as Object and is cast to
                        // Boolean before the check.
                        public void onSuccess(Object result) {
                            handleDeleteSuccess((Boolean) result);
                        }
                    }).bindToLifecycle((ApiRequest.ICleanQueue) context);
        } else if (multiRoomGroup != null) {
            deviceLogger.info("unbind: deleting multiRoom group before unbind");
            ApiHelper.deleteMultiRoomGroup(multiRoomGroup.groupId, memberJsonList,
                    new ApiRequest.Listener() {
                        // Unlike the stereo case, the multi-room payload is not inspected: any
                        // success callback clears the local group and continues to the unbind.
                        public void handleDeleteSuccess(Boolean result) {
                            MicoManager.getInstance().setMultiRoomGroup(null);
                            proceedToUnbind(context, mico);
                        }

                        public void onFailure(ApiError error) {
                            dismissProgressDialog(context);
                            deviceLogger.error(
                                    "unbind failed: delete multiRoom error=" + error.getCode());
                            ToastUtil.showToastResId(2131955257);
                            notifyFailure(error.getCode(), error.getMessage());
                        }

                        public void onSuccess(Object result) {
                            handleDeleteSuccess((Boolean) result);
                        }
                    }).bindToLifecycle((ApiRequest.ICleanQueue) context);
        } else {
            deviceLogger.info("unbind: no remaining groups, proceeding to unbind");
            proceedToUnbind(context, mico);
        }
    }

    /**
     * Linear scan over every member of every cached surround group. A null group list, member list
     * or device counts as not found, and deviceId must be non-null or equals throws.
     */
    private static boolean isDeviceInSurroundSound(String deviceId) {
        List<TvSurroundSound.Groups> groupList = SurroundSoundApiHelper.getInstance().getGroupList();

        if (groupList == null) {
            return false;
        }

        for (TvSurroundSound.Groups group : groupList) {
            List<TvSurroundSound.Members> members = group.members;
            if (members != null) {
                for (TvSurroundSound.Members member : members) {
                    TvSurroundSound.Device device = member.device;
                    if (device != null && deviceId.equals(device.deviceId)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Bridges the callback API to the Observable: the listener pushes its single Boolean into the
     * subscriber that Observable.create supplies.
     */
    private void deleteMultiRoomGroupCallback(MultiRoomData.MultiRoomGroup multiRoomGroup,
            List list, rx.Subscriber emitter) {
        ApiHelper.deleteMultiRoomGroup(multiRoomGroup.groupId, list,
                new MultiRoomDeleteListener(this, emitter));
    }

    /**
     * Same bridge for the stereo delete; the group is passed on so the listener can clear that
     * group's service state.
     */
    private void deleteStereoGroupCallback(StereoData.StereoGroup stereoGroup, rx.Subscriber emitter) {
        ApiHelper.deleteStereoGroup(stereoGroup.groupId,
                new StereoDeleteListener(this, stereoGroup, emitter));
    }

    /**
     * The click is recorded right after startUnbind returns. It is therefore logged even when the
     * flow later stops at the charging check or the dialog.
     */
    @Override
    public void show(Context context) {
        startUnbind(context, mico);
        PersonalCenterStatUtil.recordClickEvent("unbind");
    }

    /**
     * flatMap step of the combined delete. Only an exact TRUE from the stereo delete starts the
     * multi-room delete; anything else short-circuits to FALSE without sending a request.
     */
    private rx.Observable onMultiRoomDeleteResult(MultiRoomData.MultiRoomGroup multiRoomGroup,
            List list, Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            return deleteMultiRoomGroupObservable(multiRoomGroup, list);
        } else {
            return rx.Observable.just(Boolean.FALSE);
        }
    }

    /**
     * Final step of the combined Rx chain, running on the main thread. The -1 code marks a failure
     * that carries no server error.
     */
    private void onGroupsDeleteResult(Context context, Admin.Mico mico, Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            proceedToUnbind(context, mico);
        } else {
            dismissProgressDialog(context);
            deviceLogger.error("unbind failed: delete stereo/multiRoom failed");
            ToastUtil.showToastResId(2131955257);
            notifyFailure(-1, "delete stereo/multiRoom failed");
        }
    }

    /**
     * Deferred: the request is sent only when the Observable is subscribed, which for multi-room
     * happens inside flatMap after the stereo result arrives.
     */
    private rx.Observable deleteMultiRoomGroupObservable(MultiRoomData.MultiRoomGroup multiRoomGroup,
            List list) {
        return rx.Observable.create(
                (emitter) -> deleteMultiRoomGroupCallback(multiRoomGroup, list, (rx.Subscriber) emitter));
    }

    /**
     * Also deferred; the request is sent when the chain in deleteGroupsBeforeUnbind subscribes on
     * the IO scheduler.
     */
    private rx.Observable deleteStereoGroupObservable(StereoData.StereoGroup stereoGroup) {
        return rx.Observable.create((emitter) -> deleteStereoGroupCallback(stereoGroup, (rx.Subscriber) emitter));
    }

    /**
     * When the device is not charging, the flow just stops with a log line. No toast or
     * notifyFailure is issued, so the callback hears nothing.
     */
    private void onChargingChecked(Context context, Admin.Mico mico, boolean isCharging) {
        if (isCharging) {
            showUnbindConfirm(context, mico);
        } else {
            deviceLogger.info("unbind abort: device not charging");
        }
    }

    /**
     * Positive-button handler of the confirm dialog. It returns Unit so it fits the Kotlin
     * function type showSimpleDialog expects, and the dialog argument is not used.
     */
    private kotlin.Unit confirmUnbind(Context context, Admin.Mico mico, StereoData.StereoGroup stereoGroup,
            MultiRoomData.MultiRoomGroup multiRoomGroup, List memberJsonList,
            TvSurroundSound.Groups surroundGroup,
            Admin.DeviceGroupInfo wirelessGroup, AlertDialog dialog) {
        deleteGroupsWhenUnbind(context, mico, stereoGroup, multiRoomGroup, memberJsonList,
                surroundGroup, wirelessGroup);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Does nothing without a callback; failures are then visible only through the toast and the
     * log.
     */
    void notifyFailure(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailure(deviceId, errorCode, errorMsg);
        }
    }

    /**
     * Entry point from show(). Only the hardware string decides whether a charging check comes
     * first, and that check answers asynchronously through onChargingChecked.
     */
    private void startUnbind(Context context, Admin.Mico mico) {
        deviceLogger.info("unbind start, deviceId=" + deviceId);
        if (mico == null) {
            deviceLogger.error("unbind abort: mico not found for deviceId=" + deviceId);
            return;
        }
        String hardware = mico.hardware;
        // These two models are only unbound after their charging status has been checked
        boolean needPowerCheck =
                "L09B".equalsIgnoreCase(hardware) || "M03A".equalsIgnoreCase(hardware);
        if (!needPowerCheck) {
            showUnbindConfirm(context, mico);
            return;
        }
        deviceLogger.info("unbind: checking charging status for " + hardware);
        new OtaPowerChecker(context, deviceId).checkOtaAllowed(
                (isCharging) -> onChargingChecked(context, mico, isCharging));
    }

    /**
     * Contexts that do not implement ProgressDialogHost never had a dialog shown by
     * deleteGroupsWhenUnbind, so nothing is done for them.
     */
    void dismissProgressDialog(Context context) {
        if (context instanceof ProgressDialogHost) {
            ((ProgressDialogHost) context).dismissProgressDialog();
        }
    }

    /**
     * Last request of the non-wireless paths. A null error is tolerated and reported as code -1
     * with a null message. On success the callback takes precedence over finishing the Activity;
     * neither happens if the callback is null and the context is not an Activity.
     */
    private void unbindMico(Context context, Admin.Mico mico) {
        deviceLogger.info("unbind: calling unbindMico, deviceId=" + deviceId);
        MicoManager.getInstance().unbindMico(mico, new IncompleteApiListener() {
            public void onFailure(ApiError error) {
                dismissProgressDialog(context);
                int errorCode = error != null ? error.getCode() : -1;
                String errorMsg = error != null ? error.getMessage() : null;
                deviceLogger.error(
                        "unbind failed, deviceId=" + deviceId + " error=" + errorCode + " msg="
                                + errorMsg);
                ToastUtil.showToastResId(2131955257);
                notifyFailure(errorCode, errorMsg);
            }

            public void onSuccess() {
                dismissProgressDialog(context);
                deviceLogger.info("unbind success, deviceId=" + deviceId);
                if (callback != null) {
                    callback.onSuccess(deviceId);
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Works out which groups hold the device and what the dialog says. Surround membership
     * excludes the rest, because in that branch the stereo, multi-room and wireless groups stay
     * null. Otherwise the message is overwritten in the order stereo, multi-room, wireless, so the
     * last match wins. For example, a device in both a stereo group and a wireless group gets the
     * wireless text and title. The results are copied into final locals for the dialog lambda.
     */
    private void showUnbindConfirm(Context context, Admin.Mico mico) {
        String message;
        List memberJsonList;
        TvSurroundSound.Groups surroundGroup = null;
        StereoData.StereoGroup stereoGroup = null;
        Admin.DeviceGroupInfo wirelessGroup = null;
        MultiRoomData.MultiRoomGroup multiRoomGroup = null;
        boolean isMultiRoomDevice = false;

        String deviceName = mico.getMainName();
        message = context.getString(2131955255, deviceName);
        // Filled only in the non-surround branch and passed through unchanged to the multi-room
        // delete.
        memberJsonList = new ArrayList();

        // isDeviceInSurroundSound only gives a flag, so the same scan is repeated here to get the
        // group itself. If that finds none, only a warning is logged and surroundGroup stays null.
        // Later, with no other group set, the flow goes through deleteGroupsBeforeUnbind straight
        // to the unbind.
        if (isDeviceInSurroundSound(deviceId)) {
            message = context.getString(2131955260, deviceName);
            List<TvSurroundSound.Groups> groupList = SurroundSoundApiHelper.getInstance()
                    .getGroupList();
            if (groupList != null) {
                for (TvSurroundSound.Groups group : groupList) {
                    List<TvSurroundSound.Members> members = group.members;
                    if (members != null) {
                        for (TvSurroundSound.Members member : members) {
                            TvSurroundSound.Device device = member.device;
                            if (device != null && deviceId.equals(device.deviceId)) {
                                surroundGroup = group;
                                break;
                            }
                        }
                    }
                    // The inner break leaves only the member loop, so this second check stops the
                    // group loop at the first match.
                    if (surroundGroup != null) {
                        break;
                    }
                }
                if (surroundGroup == null) {
                    deviceLogger.warn(
                            "unbind: isDeviceInSurroundSound=true but device not found in any group");
                }
            } else {
                deviceLogger.warn("unbind: isDeviceInSurroundSound=true but getGroups returned null");
            }

            deviceLogger.info("unbind: device in surround sound group, surroundGroup="
                    + (surroundGroup != null));

        } else {
            // Stereo groups are kept as a JSON string and parsed on each call; the TypeToken
            // carries the generic list type to Gson.
            Type type = new TypeToken<List<StereoData.StereoGroup>>() {
            }.getType();
            List<StereoData.StereoGroup> stereoGroupList =
                    (List<StereoData.StereoGroup>) GsonUtil.getGson()
                            .fromJson(MicoManager.getInstance().getStereoGroupJson(), type);

            if (ContainerUtil.isNotEmpty(stereoGroupList)) {
                for (StereoData.StereoGroup group : stereoGroupList) {
                    // Matching ignores case and checks either speaker side; the first matching
                    // group is used.
                    if (group != null && (group.leftDeviceId.equalsIgnoreCase(deviceId)
                            || group.rightDeviceId.equalsIgnoreCase(deviceId))) {
                        stereoGroup = group;
                        message = context.getString(2131955259, deviceName);
                        deviceLogger.info("unbind: device in stereo group=" + group.groupId);
                        break;
                    }
                }
            }

            String multiRoomJson = MicoManager.getInstance().getMultiRoomJson();
            if (!TextUtils.isEmpty(multiRoomJson)) {
                multiRoomGroup = GsonUtil.getGson()
                        .fromJson(multiRoomJson, MultiRoomData.MultiRoomGroup.class);
                // The multi-room group is kept only if this device is one of its members;
                // otherwise it is dropped after the loop.
                if (multiRoomGroup != null) {
                    for (MultiRoomData.MultiRoomMember member : multiRoomGroup.members) {
                        if (member.deviceId.equalsIgnoreCase(deviceId)) {
                            message = context.getString(2131955258, deviceName);
                            isMultiRoomDevice = true;
                        }

                        // For each multi-room member that is also the left or right speaker of a
                        // stereo group, a member JSON is built from that side's data and added to
                        // memberJsonList. The break allows at most one entry per member. For
                        // example, a member matching the right device of the second stereo group
                        // adds one JSON with that group's right id, hardware and resource.
                        if (ContainerUtil.isNotEmpty(stereoGroupList)) {
                            for (StereoData.StereoGroup group : stereoGroupList) {
                                if (group != null) {
                                    if (member.deviceId.equalsIgnoreCase(group.leftDeviceId)) {
                                        MultiRoomData.MultiRoomMember newMember =
                                                new MultiRoomData.MultiRoomMember();
                                        newMember.deviceId = group.leftDeviceId;
                                        newMember.hardWare = group.leftDeviceHardware;
                                        newMember.resource = group.leftDeviceResource;
                                        memberJsonList.add(GsonUtil.getGson().toJson(newMember));
                                        break;
                                    } else if (member.deviceId.equalsIgnoreCase(
                                            group.rightDeviceId)) {
                                        MultiRoomData.MultiRoomMember newMember =
                                                new MultiRoomData.MultiRoomMember();
                                        newMember.deviceId = group.rightDeviceId;
                                        newMember.hardWare = group.rightDeviceHardware;
                                        newMember.resource = group.rightDeviceResource;
                                        memberJsonList.add(GsonUtil.getGson().toJson(newMember));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Wireless membership is looked up through MicoFactory's manager. When found, it
            // overrides the message, and below it also changes the dialog title and confirm
            // button.
            wirelessGroup = MicoFactory.getMicoManager().getGroupInfoByDeviceId(deviceId);
            if (wirelessGroup != null) {
                message = context.getString(2131955261);
                deviceLogger.info("unbind: device in wireless group=" + wirelessGroup.getGroupId());
            }
        }

        if (isMultiRoomDevice) {
            deviceLogger.info("unbind: device in multiRoom group");
        } else {
            // Dropping the group here means deleteGroupsWhenUnbind never deletes a multi-room
            // group the device is not in, even though memberJsonList may already have been filled.
            multiRoomGroup = null;
        }

        boolean inWirelessGroup = wirelessGroup != null;
        String title = context.getString(inWirelessGroup ? 2131956116 : 2131955256);
        StereoData.StereoGroup stereoGroupFinal = stereoGroup;
        MultiRoomData.MultiRoomGroup multiRoomGroupFinal = multiRoomGroup;
        TvSurroundSound.Groups surroundGroupFinal = surroundGroup;
        Admin.DeviceGroupInfo wirelessGroupFinal = wirelessGroup;
        // The cancel button gets a null handler, so dismissing the dialog ends the flow without
        // notifying the callback.
        DialogUtilsKt.showSimpleDialog(context, title, message,
                context.getString(inWirelessGroup ? 2131955262 : 2131955254),
                (dialog) -> confirmUnbind(context, mico, stereoGroupFinal, multiRoomGroupFinal,
                        memberJsonList, surroundGroupFinal, wirelessGroupFinal, dialog),
                context.getString(2131952327), null);
    }

    /**
     * Runs after confirmation. The progress dialog is shown before the validity check, so the
     * abort path has to dismiss it. Only one branch runs: wireless has priority, then surround,
     * then the stereo and multi-room handling. With a wireless group, any stereo or multi-room
     * group that was found is left in place and unbindMico is not called; that flow ends after the
     * device-list refresh.
     */
    private void deleteGroupsWhenUnbind(Context context, Admin.Mico mico,
            StereoData.StereoGroup stereoGroup,
            MultiRoomData.MultiRoomGroup multiRoomGroup, List memberJsonList,
            TvSurroundSound.Groups surroundGroup,
            Admin.DeviceGroupInfo wirelessGroup) {
        deviceLogger.info(
                "unbind: delStereoWhenUnbind entry, surroundGroup=" + (surroundGroup != null)
                        + ", wirelessGroup=" + (wirelessGroup != null) + ", stereoGroup=" + (
                        stereoGroup != null) + ", multiRoomGroup=" + (multiRoomGroup != null));
        if (context instanceof ProgressDialogHost) {
            ((ProgressDialogHost) context).showProgressDialog(
                    context.getString(2131952458));
        }

        if (mico == null || !mico.isValid()) {
            dismissProgressDialog(context);
            deviceLogger.error("unbind abort: mico invalid");
            // Code 0 distinguishes this local abort from the -1 used for group-delete failures.
            notifyFailure(0, "mico invalid");
            return;
        }

        if (wirelessGroup != null) {
            deviceLogger.info("unbind: deleting wireless group=" + wirelessGroup.getGroupId());
            MicoApiHelper.delWirelessGroup(wirelessGroup.getGroupId(),
                    new WirelessDisbandListener(this, wirelessGroup, context, mico));

        } else if (surroundGroup != null) {
            deviceLogger.info(
                    "unbind: deleting surround sound group before unbind, groupId="
                            + surroundGroup.groupId);
            SurroundSoundApiHelper.deleteGroup(surroundGroup,
                    new SurroundSoundApiHelper.Callback2<Void>() {
                        public void onSuccess(Void t) {
                            deviceLogger.info("unbind: delete surround sound group success");
                            proceedToUnbind(context, mico);
                        }

                        public void onFailure() {
                            dismissProgressDialog(context);
                            deviceLogger.error("unbind failed: delete surround sound group failed");
                            ToastUtil.showToastResId(2131955257);
                            notifyFailure(-1, "delete surround sound group failed");
                        }
                    });
        } else {
            deleteGroupsBeforeUnbind(context, mico, stereoGroup, multiRoomGroup, memberJsonList);
        }
    }
}
