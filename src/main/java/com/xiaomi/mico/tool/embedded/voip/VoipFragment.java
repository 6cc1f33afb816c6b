/*
 * Builds the VoIP call screen: a local app entry, a list of family users, a list of speaker
 * devices and a list of contacts, each list in its own RecyclerView. onCreateView shows the local
 * app contact cached in VoipManager, and every onResume runs refreshContacts, which fetches
 * contacts, fills the three adapters and writes the parsed data back to VoipManager. Taps go
 * through static helpers: users pass checkFamilyDeviceCall, then showCallModeDialog, then
 * callVoip; contacts go straight to showCallModeDialog; devices go to showMicoSelectDialog, which
 * starts a calling activity with the device ID. The avatar helpers choose among a set image, a
 * hardware image, a downloaded default image and a name initial.
 */
package com.xiaomi.mico.tool.embedded.voip;

import voip.VoipManager;

import scheduler.TaskManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.upload.AppLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Hardware;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.HardwareManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ListUtils;
import com.xiaomi.mico.common.util.NetworkUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.widget.DialogUtils;
import com.xiaomi.mimc.MimcVoipModel;

import e3.d_2;

import f3.k_2;

import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

import databinding.VoipBinding;

import qd.p_2;

import mimc.MimcManager;

public class VoipFragment extends BaseFragment {
    /**
     * View binding inflated in onCreateView; every binding.* access, including
     * bindLocalAppContact, needs onCreateView to have run first.
     */
    private VoipBinding binding;
    /**
     * Last response parsed by refreshContacts; it is replaced on every success callback and is
     * null when the body did not parse.
     */
    private Voip.ContactsData contactsData;
    private ContactAdapter contactAdapter;
    private UserAdapter userAdapter;
    private MicoAdapter micoAdapter;
    /**
     * Copied from the hosting VOIPActivityV2 in onCreateView; when true the add-contact row is
     * removed from the layout.
     */
    private boolean hideAddEntry;

    /**
     * Uses INVISIBLE rather than GONE, so the hidden view keeps its layout space and the row does
     * not reflow. A null view is ignored, which lets callers pass an optional view such as the
     * user rows' missing initial TextView.
     */
    public static void hideView(View view) {
        if (null == view) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    public static VoipFragment newInstance() {
        return new VoipFragment();
    }

    /**
     * Static refresh with no UI: on success it only replaces VoipManager's contacts data, so
     * callers outside this fragment can update the cache. A body that does not parse is logged and
     * the cache is left as it was; a request failure is only logged.
     */
    public static void refreshVoipUserContacts() {
        AppLogger.main.log("invoke refreshVoipUserContacts");
        ApiHelper.voipUserContacts(new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                Voip.ContactsData data = GsonUtil.fromJsonClass(s, Voip.ContactsData.class);
                if (null != data) {
                    AppLogger.main.log("refreshVoipUserContacts success");
                    VoipManager.getInstance().updateContactsData(data);
                } else {
                    AppLogger.main.error("failed to refresh users: null data");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                AppLogger.main.error("failed to refresh users");
            }
        });
    }

    /**
     * Runs its checks in a fixed order (network, then offline, then free call time, then
     * VoipManager init), and each failed check shows a toast and returns false. True means the
     * call activity was scheduled, not that it started: the start runs in a task scheduled 2000 ms
     * later.
     */
    public static boolean callVoip(Voip.Caller caller, Context mContext) {
        AppLogger.main.logf("callXiaoMiVoip caller: %s, isVideo: %s", GsonUtil.toJson2(caller), caller.isVideo);
        AppLogger.main.logf("callXiaoMiVoip isInit: %s", VoipManager.getInstance().isInit());
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            AppLogger.main.log("callXiaoMiVoip network unavailable");
            ToastUtil.showToastResId(R.string.network_error);
            return false;
        }
        if (caller.isOffline) {
            AppLogger.main.logf("callXiaoMiVoip device offline, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.device_offline);
            return false;
        } else if (hasNoRemainingTime(String.valueOf(caller.contactId))) {
            AppLogger.main.logf("callXiaoMiVoip no remaining time, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.no_remaining_time);
            return false;
        } else if (VoipManager.getInstance().isInit()) {
            AppLogger.main.logf("callXiaoMiVoip checkDrariroStatus, contactId: %s, isPTZ: %s", caller.contactId, Hardware.isPTZ(caller.deviceModel));
            // The delayed task picks the activity by Hardware.isPTZ on the caller's device model
            // and only then sends notifyDrariRoEnable, so the notify request always follows the
            // activity start.
            TaskManager.getInstance().getScheduler().schedule("tag", 2000, () -> {
                if (Hardware.isPTZ(caller.deviceModel)) {
                    AppLogger.main.logf("callXiaoMiVoip starting XiaoMiCallPTZActivity, contactId: %s", caller.contactId);
                    XiaoMiCallPTZActivity.start(mContext, caller);
                } else {
                    AppLogger.main.logf("callXiaoMiVoip starting XiaoMiCallActivity, contactId: %s", caller.contactId);
                    XiaoMiCallActivity.start(mContext, caller);
                }
                notifyDrariRoEnable(String.valueOf(caller.contactId));
            });
            return true;
        } else {
            AppLogger.main.log("callXiaoMiVoip voip not init, re-initializing");
            // When VoipManager is not initialised the call is dropped rather than queued: reinit
            // is requested and false is returned, so the user has to tap again once init
            // completes.
            VOIPActivityV2.reinitVoip(mContext);
            ToastUtil.showToastResId(R.string.voip_reinit);
            return false;
        }
    }

    public static void notifyDrariRoEnable(String contactId) {
        // Passes null as the listener, so the result of this request is not observed here.
        ApiHelper.notifyDrariRoEnable(contactId, null);
    }

    /**
     * Starts an asynchronous Glide load of dev.defaultAvatar into the view and returns true as
     * soon as the load is queued. The value therefore never reflects whether the image arrived,
     * and setDeviceAvatar treats this path as handled.
     */
    private static boolean loadDefaultAvatar(Context mContext, Voip.DeviceBase dev, ImageView avatar) {
        Glide.with(mContext)
                .load(dev.defaultAvatar)
                .c1(new d_2<Drawable>() {

                    @Override
                    public boolean b(GlideException e, Object model, k_2<Drawable> target, boolean isFirstResource) {
                        IHardware hardware = HardwareManager.getInstance().findByName(dev.deviceModel);
                        if (setHardwareImage(hardware, avatar)) {
                            avatar.setBackgroundResource(0);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, k_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(avatar);
        return true;
    }

    /**
     * Picks the device image in this order. First, when deviceId maps to a known device whose
     * hardware is not locally configured, that hardware's small image is used if it has one.
     * Second, a non-empty defaultAvatar is loaded with Glide. Last, hardware is found by
     * dev.deviceModel. Example: a locally configured device with no defaultAvatar skips both the
     * first and second steps, and setHardwareImage accepts it in the last step. Returns false only
     * when no image was set.
     */
    private static boolean setDeviceAvatar(Context mContext, Voip.DeviceBase dev, String deviceId, ImageView avatar) {
        if (!TextUtils.isEmpty(deviceId)) {
            Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceId);
            IHardware hardware = null != mico ? mico.getHardwareType() : null;
            if (null != hardware) {
                // Locally configured hardware is not drawn at this point: with a defaultAvatar the
                // downloaded image wins, otherwise control falls through to the model lookup
                // below.
                if (!hardware.isLocalConfig()) {
                    if (setHardwareImage(hardware, avatar)) {
                        return true;
                    }
                } else {
                    if (!TextUtils.isEmpty(dev.defaultAvatar)) {
                        return loadDefaultAvatar(mContext, dev, avatar);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(dev.defaultAvatar)) {
            return loadDefaultAvatar(mContext, dev, avatar);
        }

        IHardware hardware = HardwareManager.getInstance().findByName(dev.deviceModel);
        return setHardwareImage(hardware, avatar);
    }

    /**
     * Cuts at the first code point rather than the first char, so a name that starts with a
     * surrogate pair keeps both chars. Example: for "😀abc" the offset is 2 and the two-char emoji
     * is returned. Empty or null input gives "".
     */
    private static String getFirstCharacter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.substring(0, str.offsetByCodePoints(0, 1));
    }

    /**
     * Shows the avatar, name initial, icon and name of a device or contact.
     *
     * @param nameInitialView avatar image
     * @param level2TextView  first letter of the name, may be null
     * @param iconView        second icon
     * @param nameView        bottom name
     * @param dev             device info to show
     * @param mContext        context
     * @param deviceId        id used to look up the device's hardware image, may be null
     */
    public static void setAvatarNameView(ImageView nameInitialView, TextView level2TextView, ImageView iconView, TextView nameView, Voip.DeviceBase dev, Context mContext, String deviceId) {
        // All three views are hidden first, so each branch below only has to show what applies; a
        // view left hidden stays INVISIBLE from an earlier bind of a recycled row.
        AppLogger.main.log("setAvatarNameView" + dev.getName());
        hideView(nameInitialView);
        hideView(level2TextView);
        hideView(iconView);
        // The background resource depends on the avatar's laid-out width: the width in px from the
        // layout params is converted to dp and passed to Voip.getBGRes.
        int dimen = nameInitialView.getLayoutParams().width;
        nameInitialView.setBackgroundResource(Voip.getBGRes(DisplayUtils.pxToDp(mContext, dimen)));

        // App entries always show the small icon and fall back to the first character of nickName.
        // Device entries show the icon only with a set avatar; otherwise they try a device image
        // and then a name initial.
        if (dev.isApp()) {
            if (!TextUtils.isEmpty(dev.avatar)) {
                nameInitialView.setImageResource(dev.getAvatarRes());
                nameInitialView.setVisibility(View.VISIBLE);
            } else if (null != level2TextView) {
                level2TextView.setText(getFirstCharacter(dev.nickName));
                level2TextView.setVisibility(View.VISIBLE);
            } else {
                nameInitialView.setVisibility(View.VISIBLE);
            }
            iconView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(dev.avatar)) {
                nameInitialView.setImageResource(dev.getAvatarRes());
                nameInitialView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
            } else {
                if (setDeviceAvatar(mContext, dev, deviceId, nameInitialView)) {
                    nameInitialView.setVisibility(View.VISIBLE);
                    // A device image fills the view, so the circular background set above is
                    // cleared.
                    nameInitialView.setBackgroundResource(0);
                } else {
                    setNameInitial(nameInitialView, level2TextView, dev);
                }
            }
        }
        // The icon resource is set on every path, even where iconView stays invisible, so a
        // recycled row later made visible never shows a stale icon.
        iconView.setImageResource(dev.getIconRes());

        nameView.setText(dev.getName());
    }

    /**
     * Nothing is shown when the network is unavailable. Click listeners are attached to the
     * inflated layout before show. A null dialog from DialogUtils means neither listener is set
     * and nothing appears.
     */
    public static void showMicoSelectDialog(Admin.Mico mico, Context mContext) {
        AppLogger.main.logf("showMicoSelectDialog, deviceID: %s", mico.deviceID);
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            AppLogger.main.log("showMicoSelectDialog network unavailable");
            ToastUtil.showToastResId(R.string.network_error);
            return;
        }
        View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.voip_device, null);
        AlertDialog mDialog = DialogUtils.createDialog(mContext, dialog -> {
            dialog.setView(mDialogView);
            dialog.setTitle(R.string.voip_title);
            dialog.setNegativeButton(R.string.cancel, null);
            return p_2.a;
        });
        if (mDialog != null) {
            mDialog.p();

            LinearLayout mVideo = mDialogView.findViewById(R.id.ll_video);
            // The video row is only wired when the device supports video calls; otherwise it is
            // removed with GONE.
            if (MicoDeviceUtils.supportsVideoCall(mico)) {
                mVideo.setOnClickListener(v -> {
                    mDialog.dismiss();
                    // A video call needs MimcVoipModel to be initialised. If it is not, MIMC init
                    // is started and a toast is shown, and the user must tap again; the tap is not
                    // replayed.
                    if (MimcVoipModel.getInstance().isInit()) {
                        AppLogger.main.logf("showMicoSelectDialog user selected video call, deviceID: %s", mico.deviceID);
                        Intent i = new Intent(mContext, VideoChatViewActivity.class);
                        i.putExtra("key_device", mico.deviceID);
                        mContext.startActivity(i);
                    } else {
                        AppLogger.main.logf("showMicoSelectDialog mimc not init for video call, deviceID: %s", mico.deviceID);
                        MimcManager.getInstance().init(mContext);
                        ToastUtil.showToastResId(R.string.mimc_init);
                    }
                });
            } else {
                mVideo.setVisibility(View.GONE);
            }

            LinearLayout mVoice = mDialogView.findViewById(R.id.ll_voice);
            mVoice.setOnClickListener(v -> {
                mDialog.dismiss();
                // In surround-sound mode the voice choice only logs and does nothing, after the
                // dialog has already closed.
                if (ApiHelper.isCurrentIsSurroundSound()) {
                    AppLogger.main.log("showMicoSelectDialog isCurrentIsSurroundSound, skip voice call");
                } else {
                    // Devices that support call version 3 need MIMC init and use
                    // CallingActivityV3; all others use CallingActivityV2 with no init check. Both
                    // get the device ID under "key_device".
                    if (MicoDeviceUtils.supportsVoiceCallV3(mico)) {
                        if (MimcVoipModel.getInstance().isInit()) {
                            AppLogger.main.logf("showMicoSelectDialog user selected voice call V3, deviceID: %s", mico.deviceID);
                            Intent i = new Intent(mContext, CallingActivityV3.class);
                            i.putExtra("key_device", mico.deviceID);
                            mContext.startActivity(i);
                        } else {
                            AppLogger.main.logf("showMicoSelectDialog mimc not init for voice call V3, deviceID: %s", mico.deviceID);
                            MimcManager.getInstance().init(mContext);
                            ToastUtil.showToastResId(R.string.mimc_init);
                        }
                    } else {
                        AppLogger.main.logf("showMicoSelectDialog user selected voice call V2, deviceID: %s", mico.deviceID);
                        Intent i = new Intent(mContext, CallingActivityV2.class);
                        i.putExtra("key_device", mico.deviceID);
                        mContext.startActivity(i);
                    }
                }
            });
            mDialog.show();
        }
    }

    /**
     * Finds the CallTime whose uid equals the given ID and compares its used count with the
     * configured free call time. Example: used 30 with freeCallTime "30" gives true; used 29 gives
     * false. It returns false when callTimes is null, when no entry matches, or when freeCallTime
     * is null. A non-numeric freeCallTime makes Integer.parseInt throw NumberFormatException.
     */
    public static boolean hasNoRemainingTime(String uid) {
        if (null == VoipManager.getInstance().callTimes) {
            return false;
        }
        boolean noRemaining = false;
        for (Voip.CallTime time : VoipManager.getInstance().callTimes) {
            if (time.uid.equals(uid)) {
                if (null == VoipManager.getInstance().voipConfig.freeCallTime) {
                    return false;
                }
                noRemaining = time.used >= Integer.parseInt(VoipManager.getInstance().voipConfig.freeCallTime);
                AppLogger.main.logf("noMicoRemainingTime uid: %s, used: %s, freeCallTime: %s, noRemaining: %s", uid, time.used, VoipManager.getInstance().voipConfig.freeCallTime, noRemaining);
                break;
            }
        }
        return noRemaining;
    }

    /**
     * Same rule as hasNoRemainingTime, but it matches CallTimeOld entries by device ID. Device
     * rows use this one, while user and contact calls use the uid-based check.
     */
    public static boolean hasNoRemainingTimeOld(String deviceId) {
        boolean noMicoRemainingTime = false;
        for (Voip.CallTimeOld time : VoipManager.getInstance().callTimesOld) {
            if (time.deviceId.equals(deviceId)) {
                if (null == VoipManager.getInstance().voipConfig.freeCallTime) {
                    return false;
                }
                noMicoRemainingTime = time.used >= Integer.parseInt(VoipManager.getInstance().voipConfig.freeCallTime);
                AppLogger.main.logf("noMicoRemainingTimeOld deviceId: %s, used: %s, freeCallTime: %s, noRemaining: %s", deviceId, time.used, VoipManager.getInstance().voipConfig.freeCallTime, noMicoRemainingTime);
                break;
            }
        }
        return noMicoRemainingTime;
    }

    /**
     * Locally configured hardware is always drawable. Other hardware needs a speaker icon with a
     * non-empty foundSmall image. Only a drawable hardware draws its small image into the view and
     * returns true; a null hardware returns false.
     */
    private static boolean setHardwareImage(IHardware hardware, ImageView imageView) {
        boolean valid = false;
        if (null == hardware) {
            return false;
        } else if (!hardware.isLocalConfig()) {
            IHardware.SpeakerIcon speakerIcon = hardware.getSpeakerIcon();
            if (null != speakerIcon && !TextUtils.isEmpty(speakerIcon.foundSmall)) {
                valid = true;
            }
        } else {
            valid = true;
        }
        if (valid) {
            hardware.setImageSmall(imageView);
            return true;
        }
        return false;
    }

    /**
     * A null text view or an empty name makes the image view visible, which then shows only the
     * background set by setAvatarNameView. Otherwise the first character of the name is shown.
     */
    private static void setNameInitial(ImageView defaultAvatarView, TextView nameInitialView, Voip.DeviceBase dev) {
        String name = dev.getName();
        if (null == nameInitialView || TextUtils.isEmpty(name)) {
            if (null != defaultAvatarView) {
                defaultAvatarView.setVisibility(View.VISIBLE);
            }
        } else {
            nameInitialView.setText(getFirstCharacter(name));
            nameInitialView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onResume, which runs after onCreateView, so all three adapters exist when the
     * callbacks use them. Every outcome leaves the device list filled, using collectVoipMicos
     * whenever there is no user list to exclude against.
     */
    public void refreshContacts() {
        ApiHelper.voipUserContacts(new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                contactsData = GsonUtil.fromJsonClass(s, Voip.ContactsData.class);
                if (null != contactsData) {
                    if (null != contactsData.users) {
                        userAdapter.setUsers(contactsData.users);
                        // Devices already shown as family users are left out, so a device does not
                        // appear in both lists.
                        micoAdapter.setMicos(getMicosExcludingUsers(contactsData.users));
                    } else {
                        micoAdapter.setMicos(collectVoipMicos());
                    }
                    if (null != contactsData.contacts) {
                        contactAdapter.setContacts(contactsData.contacts);
                    }
                    bindLocalAppContact(contactsData.localApp);
                    // The parsed data is also written to VoipManager, so the next onCreateView can
                    // show the local app entry before any request finishes.
                    VoipManager.getInstance().updateContactsData(contactsData);
                } else {
                    micoAdapter.setMicos(collectVoipMicos());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // A request failure clears no list: only the device list is rebuilt, and the user
                // and contact lists keep whatever they last showed.
                ToastUtil.showToastResId(R.string.get_contact_failed);
                micoAdapter.setMicos(collectVoipMicos());
            }
        }).bindToLifecycle(this);
    }

    /**
     * A null local app contact leaves the views as they are. An empty nickName is replaced in the
     * object itself with the default nickname string before use, so substring(0, 1) below always
     * has at least one char.
     */
    private void bindLocalAppContact(Voip.Contact localApp) {
        if (null == localApp) {
            return;
        }
        hideView(binding.localAppAvatar);
        hideView(binding.localAppInitial);
        if (TextUtils.isEmpty(localApp.nickName)) {
            localApp.nickName = getString(R.string.default_nickname);
        }
        if (!TextUtils.isEmpty(localApp.avatar)) {
            binding.localAppAvatar.setImageResource(localApp.getAvatarRes());
            binding.localAppAvatar.setVisibility(View.VISIBLE);
        } else {
            binding.localAppInitial.setText(localApp.nickName.substring(0, 1));
            binding.localAppInitial.setVisibility(View.VISIBLE);
        }
        binding.localAppName.setText(localApp.nickName);
        // The local app entry opens contact info through onContactClick rather than starting a
        // call.
        binding.localAppLayout.setOnClickListener(v -> onContactClick(localApp, v));
    }

    /**
     * Keeps every device that is a user VoIP device or supports VoIP, then drops any whose
     * deviceID equals some user's deviceId. Example: devices A (user device), B (VoIP) and C
     * (neither), with one user on A, give [B]. A null user list drops nothing.
     */
    public static List getMicosExcludingUsers(List<Voip.User> userContacts) {
        List<Admin.Mico> micoList = new ArrayList<>();
        if (!ContainerUtil.isEmpty(MicoManager.getInstance().getMicoList())) {
            for (Admin.Mico mico : MicoManager.getInstance().getMicoList()) {
                if (!MicoDeviceUtils.isVoipUserDevice(mico) && !mico.getHardwareType().supportVoip()) {
                    continue;
                }
                boolean exist = false;
                if (null != userContacts) {
                    for (Voip.User user : userContacts) {
                        if (user.deviceId.equals(mico.deviceID)) {
                            exist = true;
                            break;
                        }
                    }
                }
                if (!exist) {
                    micoList.add(mico);
                }
            }
        }
        return micoList;
    }

    /**
     * Keeps only devices that are not user VoIP devices and do support VoIP. Returns an empty list
     * when the device list is empty.
     */
    public static List getVoipCapableMicos() {
        List<Admin.Mico> micoList = new ArrayList<>();
        if (ContainerUtil.isEmpty(MicoManager.getInstance().getMicoList())) {
            return micoList;
        }
        micoList.addAll(ListUtils.filter(MicoManager.getInstance().getMicoList(), mico -> !MicoDeviceUtils.isVoipUserDevice(mico) && mico.getHardwareType().supportVoip()));
        return micoList;
    }

    /**
     * Used when no user list came back. Devices that are user VoIP devices and also support VoIP
     * fit neither filter, so they are left out of this list.
     */
    private List collectVoipMicos() {
        List<Admin.Mico> voipMico = new ArrayList<>();
        if (ContainerUtil.isEmpty(MicoManager.getInstance().getMicoList())) {
            return voipMico;
        }
        // voip-capable devices first, then the ones without voip support
        voipMico.addAll(getVoipCapableMicos());
        voipMico.addAll(ListUtils.filter(MicoManager.getInstance().getMicoList(), mico -> !mico.getHardwareType().supportVoip()));
        return voipMico;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VoipBinding.inflate(inflater, container, false);
        // Binds the cached local app contact at once, so the entry is visible before
        // refreshContacts returns.
        bindLocalAppContact(VoipManager.getInstance().contactsData.localApp);
        userAdapter = new UserAdapter();
        binding.userList.setAdapter(userAdapter);
        binding.userList.setHasFixedSize(true);
        micoAdapter = new MicoAdapter();
        binding.micoList.setAdapter(micoAdapter);
        binding.micoList.setHasFixedSize(true);
        contactAdapter = new ContactAdapter();
        binding.contactList.setAdapter(contactAdapter);
        binding.contactList.setHasFixedSize(true);
        binding.addContactButton.setOnClickListener(this::onAddContactClick);
        // The cast requires the fragment to be hosted by VOIPActivityV2; any other host throws
        // ClassCastException here.
        hideAddEntry = ((VOIPActivityV2) getBaseActivity()).hideAddContact;
        if (hideAddEntry) {
            binding.addContactLayout.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Contacts are fetched again on every resume, so returning from adding a contact or from a
        // call shows fresh data.
        refreshContacts();
    }

    private void onAddContactClick(View v) {
        startActivity(new Intent(context, AddContactCheckActivity.class));
    }

    private void onContactClick(Voip.Contact contact, View v) {
        // Each entry point passes its own int to ContactInfoActivity.start: 4 here for the local
        // app, 2 for contact rows and 1 for user rows.
        ContactInfoActivity.start(context, new Voip.Caller(contact), 4);
    }

    /**
     * Offers video and voice in the same dialog layout as showMicoSelectDialog. The choice is
     * written into caller.isVideo before callVoip runs, so the Caller object passed in is changed.
     * The click stat is recorded whatever callVoip returns.
     */
    public static void showCallModeDialog(Voip.Caller caller, Context mContext) {
        AppLogger.main.logf("onSelectCallMode, contactId: %s, canVideo: %s", caller.contactId, caller.canVideo());
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            AppLogger.main.log("onSelectCallMode network unavailable");
            ToastUtil.showToastResId(R.string.network_error);
            return;
        }
        View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.voip_device, null);
        AlertDialog mDialog = DialogUtils.createDialog(mContext, dialog -> {
            dialog.setView(mDialogView);
            dialog.setTitle(R.string.voip_title);
            dialog.setNegativeButton(R.string.cancel, null);
            return p_2.a;
        });
        if (mDialog != null) {
            mDialog.p();

            LinearLayout mVideo = mDialogView.findViewById(R.id.ll_video);
            // The video row is removed with GONE when the caller cannot take video, so only voice
            // can be picked.
            if (caller.canVideo()) {
                mVideo.setOnClickListener(v -> {
                    AppLogger.main.logf("onSelectCallMode user selected video call, contactId: %s", caller.contactId);
                    mDialog.dismiss();
                    caller.isVideo = true;
                    callVoip(caller, mContext);
                    StatManger.INSTANCE.recordEventWithHardware(StatKey.video_call_click);
                });
            } else {
                mVideo.setVisibility(View.GONE);
            }

            LinearLayout mVoice = mDialogView.findViewById(R.id.ll_voice);
            mVoice.setOnClickListener(v -> {
                AppLogger.main.logf("onSelectCallMode user selected voice call, contactId: %s", caller.contactId);
                mDialog.dismiss();
                caller.isVideo = false;
                callVoip(caller, mContext);
                StatManger.INSTANCE.recordEventWithHardware(StatKey.voice_call_click);
            });
            mDialog.show();
        }
    }

    /**
     * Checks offline and free call time before the dialog is shown; callVoip checks them again
     * after the choice, along with network and init.
     */
    public static void checkFamilyDeviceCall(Voip.Caller caller, Context mContext) {
        AppLogger.main.logf("familyDeviceCheckCall, contactId: %s", caller.contactId);
        if (caller.isOffline) {
            AppLogger.main.logf("familyDeviceCheckCall device offline, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.device_offline);
        } else if (hasNoRemainingTime(String.valueOf(caller.contactId))) {
            AppLogger.main.logf("familyDeviceCheckCall noMicoRemainingTime, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.no_remaining_time);
        } else {
            showCallModeDialog(caller, mContext);
        }
    }

    /**
     * Rows are bound from a raw List that is cast to Voip.Contact on bind, so setContacts must
     * only receive contacts.
     */
    class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {
        private List contacts = new ArrayList<Voip.Contact>();

        @Override
        public int getItemCount() {
            return ContainerUtil.size(contacts);
        }

        @Override
        public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
            holder.bind((Voip.Contact) contacts.get(position));
        }

        @NonNull
        @Override
        public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.voip_contact_view, parent, false);
            return new ContactViewHolder(v);
        }

        /**
         * Stores the given list by reference and rebinds every row.
         */
        public void setContacts(List<Voip.Contact> contacts) {
            this.contacts = contacts;
            notifyDataSetChanged();
        }
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final ImageView callButton;
        private final TextView nameView;
        private final ImageView iconView;
        private final TextView subtitleView;
        private final TextView badgeView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            badgeView = itemView.findViewById(R.id.badgeView);
            iconView = itemView.findViewById(R.id.iconView);
            nameView = itemView.findViewById(R.id.nameView);
            subtitleView = itemView.findViewById(R.id.subtitleView);
            callButton = itemView.findViewById(R.id.ivCall);
        }

        /**
         * The null deviceId makes setAvatarNameView skip the device lookup for contacts. Call taps
         * go straight to the call-mode dialog, while taps elsewhere on the row open contact info.
         */
        public void bind(Voip.Contact contact) {
            setAvatarNameView(avatarView, badgeView, iconView, nameView, contact, context, null);
            if (contact.isApp()) {
                subtitleView.setText(R.string.mico_app);
            } else {
                subtitleView.setText(getString(R.string.voip_id, contact.contactId));
            }
            callButton.setImageResource(contact.getCallIconRes());
            callButton.setOnClickListener(v -> onCallClick(contact, v));
            itemView.setOnClickListener(v -> onItemClick(contact, v));
        }

        private void onCallClick(Voip.Contact contact, View v) {
            showCallModeDialog(new Voip.Caller(contact), context);
        }

        private void onItemClick(Voip.Contact contact, View v) {
            ContactInfoActivity.start(context, new Voip.Caller(contact), 2);
        }
    }

    class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {
        private List users = new ArrayList<Voip.User>();

        @Override
        public int getItemCount() {
            return ContainerUtil.size(users);
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            holder.bind((Voip.User) users.get(position));
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.voip_call_view, parent, false);
            return new UserViewHolder(v);
        }

        /**
         * Stores the given list by reference and rebinds every row.
         */
        public void setUsers(List<Voip.User> users) {
            this.users = users;
            notifyDataSetChanged();
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView, iconView, callButton;
        private final TextView nameView, subtitleView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            iconView = itemView.findViewById(R.id.iconView);
            nameView = itemView.findViewById(R.id.nameView);
            subtitleView = itemView.findViewById(R.id.subtitleView);
            callButton = itemView.findViewById(R.id.ivCall);
        }

        /**
         * User rows pass null as the initial TextView, so a device with no image falls back to
         * showing only the avatar background. deviceId lets the hardware image come from the
         * matching device. Offline users are dimmed to 40% alpha but can still be tapped; the
         * offline toast comes from checkFamilyDeviceCall.
         */
        public void bind(Voip.User user) {
            setAvatarNameView(avatarView, null, iconView, nameView, user, context, user.deviceId);
            subtitleView.setText(getString(R.string.voip_id, user.uid));
            boolean isOffline = user.isOffline();
            callButton.setImageResource(user.getCallIconRes());
            callButton.setOnClickListener(v -> onCallClick(user, v));
            itemView.setAlpha(isOffline ? 0.4f : 1f);
            itemView.setOnClickListener(v -> onItemClick(user, v));
        }

        private void onCallClick(Voip.User user, View v) {
            checkFamilyDeviceCall(new Voip.Caller(user), context);
        }

        private void onItemClick(Voip.User user, View v) {
            ContactInfoActivity.start(context, new Voip.Caller(user), 1);
        }
    }

    class MicoAdapter extends RecyclerView.Adapter<MicoViewHolder> {
        private List micos = new ArrayList<Admin.Mico>();

        @Override
        public int getItemCount() {
            return ContainerUtil.size(micos);
        }

        @Override
        public void onBindViewHolder(@NonNull MicoViewHolder holder, int position) {
            holder.bind((Admin.Mico) micos.get(position));
        }

        @NonNull
        @Override
        public MicoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.voip_call_view, parent, false);
            return new MicoViewHolder(v);
        }

        /**
         * Stores the given list by reference and rebinds every row.
         */
        public void setMicos(List<Admin.Mico> micos) {
            this.micos = micos;
            notifyDataSetChanged();
        }
    }

    class MicoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView, callButton;
        private final TextView nameView, statusView;

        public MicoViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            nameView = itemView.findViewById(R.id.nameView);
            statusView = itemView.findViewById(R.id.subtitleView);
            callButton = itemView.findViewById(R.id.ivCall);
        }

        /**
         * The hardware's small image is always drawn, with no fallback to defaultAvatar or
         * initials. Devices without VoIP support show a not-supported subtitle and no call button.
         * The VoIP and offline flags are captured when the row is bound, so a tap acts on the
         * state as of the last refresh.
         */
        public void bind(Admin.Mico mico) {
            avatarView.setVisibility(View.VISIBLE);
            mico.getHardwareType().setImageSmall(avatarView);
            avatarView.setBackgroundResource(0);
            nameView.setText(mico.getDisplayName());
            boolean isVoipSupported = mico.getHardwareType().supportVoip();
            statusView.setText(isVoipSupported ? "" : getString(R.string.voip_not_support));
            callButton.setVisibility(isVoipSupported ? View.VISIBLE : View.GONE);
            boolean isOffline = mico.isOffline();
            callButton.setOnClickListener(v -> onDeviceClick(isVoipSupported, isOffline, mico, v));
            itemView.setAlpha(isOffline ? 0.4f : 1f);
        }

        /**
         * The early return covers rows without VoIP support, whose button is hidden anyway.
         * Offline devices get a toast; devices past their free time, by the device-ID check, get
         * another; only the rest open the device call dialog, using the fragment's getContext().
         */
        private void onDeviceClick(boolean isVoipSupported, boolean isOffline, Admin.Mico mico, View v) {
            if (!isVoipSupported) {
                return;
            }
            if (isOffline) {
                ToastUtil.showToastResId(R.string.device_offline);
            } else {
                if (hasNoRemainingTimeOld(mico.deviceID)) {
                    ToastUtil.showToastResId(R.string.no_remaining_time);
                } else {
                    showMicoSelectDialog(mico, getContext());
                }
            }
        }
    }
}
