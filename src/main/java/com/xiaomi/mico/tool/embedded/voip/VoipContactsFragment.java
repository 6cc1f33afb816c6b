/*
 * Shows the VoIP contacts screen: a header card for the local app account and three lists (bound
 * users, external contacts and speaker devices). It also holds static helpers that filter devices,
 * draw avatars, check free-call quota and start calls. onCreateView sets up the binding and three
 * adapters. Each onResume then fetches contacts through loadVoipUserContacts, whose callback fills
 * the adapters and stores the result in VoipManager. User and contact rows go through
 * checkFamilyDeviceCall or showCallModeDialog into startXiaoMiCall, while device rows go through
 * showMicoSelectDialog into the calling activities.
 */
package com.xiaomi.mico.tool.embedded.voip;

import app.core.WelriTecManager;
import app.diagnostics.LogChannels;
import app.push3.PushManager;
import app.ui.binding2.ScrollDetailBinding;
import app.voip.VoipManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Hardware;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ListUtils;
import com.xiaomi.mico.common.util.NetworkUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.mimc.MimcVoipModel;

import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

public class VoipContactsFragment extends BaseFragment {
    /**
     * Latest parsed response from loadVoipUserContacts; it is set to null when parsing fails.
     */
    private Voip.ContactsData contactsData;
    private ScrollDetailBinding binding;
    @SuppressLint("NotifyDataSetChanged")

    private ContactAdapter contactAdapter;

    private UserAdapter userAdapter;
    private MicoAdapter micoAdapter;
    /**
     * Copied from the host's noMico flag in onCreateView; when true the corner text is hidden.
     */
    private boolean fromVoipActivity;

    /**
     * Keeps a device only if it qualifies for VoIP (a VoIP user device, or hardware that supports
     * VoIP) and no user's deviceId equals its deviceID. Example: devices A and B both support VoIP
     * and users holds one entry with deviceId B, so the result is [A]. A null users list counts
     * nothing as bound, so every qualifying device is returned.
     */
    public static List<Admin.Mico> filterUnboundMicos(final List<Voip.User> users) {

        List<Admin.Mico> filterList = new ArrayList<>();

        // A missing or empty device list returns the fresh empty list instead of iterating.
        if (ContainerUtil.isEmpty(MicoManager.getInstance().getMicoList())) {
            return filterList;
        }
        final List<Admin.Mico> micoList = MicoManager.getInstance().getMicoList();
        for (Admin.Mico mico : micoList) {
            if (MicoDeviceUtils.isVoipUserDevice(mico) || mico.getHardwareType().supportVoip()) {
                boolean eq = false;
                if (users != null) {
                    for (Voip.User user : users) {
                        if (user.deviceId.equals(mico.deviceID)) {
                            eq = true;
                            break;
                        }
                    }
                }
                if (!eq) {
                    filterList.add(mico);
                }
            }
        }
        return filterList;
    }

    /**
     * Unlike filterUnboundMicos, this drops VoIP user devices and keeps only devices whose
     * hardware supports VoIP.
     */
    public static List<Admin.Mico> getVoipMicos() {
        List<Admin.Mico> list = new ArrayList<>();
        if (ContainerUtil.isEmpty(MicoManager.getInstance().getMicoList())) {
            return list;
        }
        list.addAll(ListUtils.filter(MicoManager.getInstance().getMicoList(),
                item -> {
                    Admin.Mico mico = (Admin.Mico) item;
                    if (MicoDeviceUtils.isVoipUserDevice(mico)) {
                        return false;
                    }
                    return mico.getHardwareType().supportVoip();
                }));
        return list;
    }

    /**
     * INVISIBLE keeps the view's layout space, so rows do not shift when an avatar part is hidden.
     * Null is accepted because UserViewHolder passes no subtitle view.
     */
    public static void hideView(View view) {
        if (view == null) {
            return;
        }

        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides avatar, subtitle and icon first, then re-shows only what the device's data supports.
     * Only subtitleView may be null. For an app device the order is: avatar image if avatar is
     * set, else the nickname initial in the subtitle, else the bare avatar. A non-app device
     * without avatar gets a picture from setDeviceAvatar and keeps its icon hidden.
     */
    public static void setAvatarNameView(ImageView avatarView, TextView subtitleView, ImageView iconView,
                                         TextView titleView, Voip.DeviceBase device, Context context,
                                         String deviceId) {
        LogChannels.voipLogger.info("setAvatarNameView" + device.getName());
        hideView(avatarView);
        hideView(subtitleView);
        hideView(iconView);
        // The background resource depends on the avatar's width converted from pixels to dp, so
        // one call serves avatars of different sizes.
        avatarView.setBackgroundResource(Voip.getBGRes(DensityUtils.px2dp(context, avatarView.getLayoutParams().width)));

        // device maybe mico or app
        if (device.isApp()) {
            if (!TextUtils.isEmpty(device.avatar)) {
                avatarView.setImageResource(device.getAvatarRes());
                avatarView.setVisibility(View.VISIBLE);
            } else if (null != subtitleView) {
                // An empty nickname gives empty text; otherwise only the first character is shown,
                // e.g. "Anna" shows "A".
                subtitleView.setText(TextUtils.isEmpty(device.nickName) ? "" : device.nickName.substring(0, 1));
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                avatarView.setVisibility(View.VISIBLE);
            }
            // The icon is shown for every app device, whichever avatar branch ran.
            iconView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(device.avatar)) {
                avatarView.setImageResource(device.getAvatarRes());
                avatarView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
            } else {
                setDeviceAvatar(context, device, deviceId, avatarView);
                avatarView.setVisibility(View.VISIBLE);
                // Clears the sized background set earlier so it does not frame the hardware
                // picture.
                avatarView.setBackgroundResource(0);
            }
        }
        // Icon image and title are set in every branch, even when the icon stays hidden.
        iconView.setImageResource(device.getIconRes());
        titleView.setText(device.getName());
    }

    /**
     * Network is checked before anything is inflated. The video option appears only when the
     * device supports video calls. Video and V3 voice calls need MimcVoipModel to be initialised;
     * if it is not, MIMC registration starts, a toast is shown and the user has to tap again.
     * Devices without VoIP-call support fall back to CallingActivityV2 without that check. Every
     * path passes the device id under "key_device".
     */
    public static void showMicoSelectDialog(final Admin.Mico mico, final Context context) {
        LogChannels.voipLogger.infof("showMicoSelectDialog, deviceID: %s", mico.deviceID);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LogChannels.voipLogger.info("showMicoSelectDialog network unavailable");
            ToastUtil.showToastResId(R.string.network_error);
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.customview_call_mode, null);
        final AlertDialog dialog = DialogUtilsKt.createDefaultDialog(context, (AlertDialog.Builder builder) -> {
            builder.setView(view);
            builder.setTitle(R.string.select_call_mode);
            builder.setNegativeButton(R.string.cancel, null);
            return Unit.INSTANCE;
        });

        // A null dialog ends the method without showing any UI.
        if (dialog == null) {
            return;
        }
        dialog.show();
        final LinearLayout videoCallLayout = view.findViewById(R.id.video_call_layout);
        if (MicoDeviceUtils.supportsVideoCall(mico)) {
            videoCallLayout.setOnClickListener(v -> {
                dialog.dismiss();
                if (MimcVoipModel.getInstance().isInit()) {
                    LogChannels.voipLogger.infof("showMicoSelectDialog user selected video call, deviceID: %s", mico.deviceID);
                    Intent i = new Intent(context, VideoChatViewActivity.class);
                    i.putExtra("key_device", mico.deviceID);
                    context.startActivity(i);
                } else {
                    LogChannels.voipLogger.infof("showMicoSelectDialog mimc not init for video call, deviceID: %s", mico.deviceID);
                    PushManager.getInstance().registerMimc(context);
                    ToastUtil.showToastResId(R.string.request_data);
                }
            });
        } else {
            videoCallLayout.setVisibility(View.GONE);
        }
        final LinearLayout voiceCallLayout = view.findViewById(R.id.voice_call_layout);
        voiceCallLayout.setOnClickListener(v -> {
            dialog.dismiss();
            // With surround sound active, the dialog closes and no call starts; the skip is only
            // logged.
            if (ApiHelper.isCurrentIsSurroundSound()) {
                LogChannels.voipLogger.info("showMicoSelectDialog isCurrentIsSurroundSound, skip voice call");
                return;
            }
            // supportsVoipCall chooses between the V3 activity, which needs MIMC, and the V2
            // activity, which does not.
            if (MicoDeviceUtils.supportsVoipCall(mico)) {
                if (MimcVoipModel.getInstance().isInit()) {
                    LogChannels.voipLogger.infof("showMicoSelectDialog user selected voice call V3, deviceID: %s", mico.deviceID);
                    Intent i = new Intent(context, CallingActivityV3.class);
                    i.putExtra("key_device", mico.deviceID);
                    context.startActivity(i);
                } else {
                    LogChannels.voipLogger.infof("showMicoSelectDialog mimc not init for voice call V3, deviceID: %s", mico.deviceID);
                    PushManager.getInstance().registerMimc(context);
                    ToastUtil.showToastResId(R.string.request_data);
                }

            } else {
                LogChannels.voipLogger.infof("showMicoSelectDialog user selected voice call V2, deviceID: %s", mico.deviceID);
                Intent i = new Intent(context, CallingActivityV2.class);
                i.putExtra("key_device", mico.deviceID);
                context.startActivity(i);
            }
        });

        dialog.show();
    }

    /**
     * An empty or null device id loads the default avatar through Glide. An unknown device leaves
     * the view unchanged. Locally configured hardware also gets the default avatar; any other
     * hardware draws its own small image.
     */
    private static void setDeviceAvatar(final Context context, Voip.DeviceBase deviceBase, String deviceID, final ImageView imageView) {
        if (deviceID == null || deviceID.isEmpty()) {
            com.bumptech.glide.Glide.with(context).load(deviceBase.defaultAvatar).into(imageView);
            return;
        }
        final Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceID);
        if (mico == null) {
            return;
        }
        if (mico.getHardwareType().isLocalConfig()) {
            com.bumptech.glide.Glide.with(context).load(deviceBase.defaultAvatar).into(imageView);
        } else {
            mico.getHardwareType().setImageSmall(imageView);
        }
    }

    public static VoipContactsFragment newInstance() {
        return new VoipContactsFragment();
    }

    /**
     * The first entry whose uid matches decides the result, by comparing used with freeCallTime
     * parsed as an int. Example: freeCallTime "30" and used 30 gives true, while used 29 gives
     * false. A null entry list, no match or a null freeCallTime returns false, so the call is
     * allowed. A non-numeric freeCallTime makes Integer.parseInt throw.
     */
    public static boolean hasNoRemainingTime(String uid) {
        boolean noRemaining = false;
        if (VoipManager.getInstance().contactEntries == null) {
            return false;
        }
        for (Voip.CallTime e : VoipManager.getInstance().contactEntries) {
            if (e.uid.equals(uid)) {
                if (VoipManager.getInstance().config.freeCallTime == null) {
                    return false;
                } else {
                    noRemaining = e.used >= Integer.parseInt(VoipManager.getInstance().config.freeCallTime);
                }
                LogChannels.voipLogger.infof("noMicoRemainingTime uid: %s, used: %s, freeCallTime: %s, noRemaining: %s", uid,
                        e.used, VoipManager.getInstance().config.freeCallTime, noRemaining);
                break;
            }
        }
        return noRemaining;
    }

    /**
     * Device-row variant of the quota check: it matches by deviceId against allEntries rather than
     * by uid against contactEntries, with the same comparison and null rules.
     */
    public static boolean hasNoRemainingTimeOld(String deviceId) {
        boolean noRemaining = false;

        // Expects allEntries to be non-null, since it is iterated directly.
        List<Voip.CallTimeOld> allEntries = VoipManager.getInstance().allEntries;
        for (Voip.CallTimeOld e : allEntries) {
            if (e.deviceId.equals(deviceId)) {
                if (VoipManager.getInstance().config.freeCallTime == null) {
                    return false;
                } else {
                    noRemaining = e.used >= Integer.parseInt(VoipManager.getInstance().config.freeCallTime);
                }
                LogChannels.voipLogger.infof("noMicoRemainingTimeOld deviceId: %s, used: %s, freeCallTime: %s, noRemaining: %s", deviceId, e.used, VoipManager.getInstance().config.freeCallTime, noRemaining);
                break;
            }
        }
        return noRemaining;
    }


    /**
     * Passes no listener, so the server's reply is ignored.
     */
    public static void notifyDrariRoEnable(String uid) {
        ApiHelper.notifyDrariRoEnable(uid, null);
    }

    /**
     * Sets isVideo on the passed caller before handing it to startXiaoMiCall, so the caller object
     * keeps the chosen mode afterwards. The video option is hidden unless caller.canVideo() is
     * true.
     */
    public static void showCallModeDialog(Voip.Caller caller, Context context) {
        LogChannels.voipLogger.infof("onSelectCallMode, contactId: %s, canVideo: %s", caller.contactId, caller.canVideo());
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LogChannels.voipLogger.info("onSelectCallMode network unavailable");
            ToastUtil.showToastResId(R.string.network_error);
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.customview_call_mode, null);
        final AlertDialog dialog = DialogUtilsKt.createDefaultDialog(context, (AlertDialog.Builder builder) -> {
            builder.setView(view);
            builder.setTitle(R.string.select_call_mode);
            builder.setNegativeButton(R.string.cancel, null);
            return Unit.INSTANCE;
        });

        if (dialog == null) {
            return;
        }

        dialog.show();
        LinearLayout videoCallLayout = view.findViewById(R.id.video_call_layout);
        if (caller.canVideo()) {
            videoCallLayout.setOnClickListener(v -> {
                LogChannels.voipLogger.infof("onSelectCallMode user selected video call, contactId: %s", caller.contactId);
                dialog.dismiss();

                caller.isVideo = true;
                startXiaoMiCall(caller, context);

                // The statistic is recorded whether or not startXiaoMiCall returned true.
                StatManger.INSTANCE.recordEventWithHardware(StatKey.video_call_click);
            });
        } else {
            videoCallLayout.setVisibility(View.GONE);
        }
        LinearLayout voiceCallLayout = view.findViewById(R.id.voice_call_layout);
        voiceCallLayout.setOnClickListener(v -> {
            LogChannels.voipLogger.infof("onSelectCallMode user selected voice call, contactId: %s", caller.contactId);
            dialog.dismiss();

            caller.isVideo = false;
            startXiaoMiCall(caller, context);

            StatManger.INSTANCE.recordEventWithHardware(StatKey.voice_call_click);
        });

        dialog.show();
    }

    /**
     * Static refresh with no UI: it only replaces VoipManager's contacts data. A null parse result
     * is logged and leaves the existing data in place.
     */
    public static void refreshVoipUserContacts() {
        LogChannels.voipLogger.info("invoke refreshVoipUserContacts");
        ApiHelper.voipUserContacts(new ApiRequest.Listener<String>() {
            public void onContactsLoaded(String response) {
                Voip.ContactsData data = GsonUtil.fromJsonClass(response, Voip.ContactsData.class);
                if (data != null) {
                    LogChannels.voipLogger.info("refreshVoipUserContacts success");
                    VoipManager.getInstance().setContactsData(data);
                } else {
                    LogChannels.voipLogger.error("failed to refresh users: null data");
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.error("failed to refresh users");
            }

            @Override
            public void onSuccess(String data) {
                // Success is routed through onContactsLoaded, so parsing and storing happen in one
                // place.
                onContactsLoaded(data);
            }
        });
    }

    /**
     * Checks run in this order: network, caller offline, quota, VoIP started. Each failure shows a
     * toast and returns false. When VoIP is not started, it begins VOIPActivityV2.initVoip and
     * asks the user to retry instead of queueing the call.
     */
    public static boolean startXiaoMiCall(final Voip.Caller caller, final Context context) {
        LogChannels.voipLogger.infof("callXiaoMiVoip caller: %s, isVideo: %s", GsonUtil.toJson2(caller), caller.isVideo);
        LogChannels.voipLogger.infof("callXiaoMiVoip isInit: %s", VoipManager.getInstance().isStarted());
        if (!NetworkUtils.isNetworkAvailable(context)) {
            LogChannels.voipLogger.info("callXiaoMiVoip network unavailable");
            ToastUtil.showToastResId(R.string.network_error);
            return false;
        }
        if (caller.isOffline) {
            LogChannels.voipLogger.infof("callXiaoMiVoip device offline, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.device_offline);
            return false;
        }

        // Quota is keyed by contactId as a string; for example 12345 becomes "12345" and is
        // compared with CallTime.uid.
        if (hasNoRemainingTime(String.valueOf(caller.contactId))) {
            LogChannels.voipLogger.infof("callXiaoMiVoip no remaining time, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.call_time_no_remaining);
            return false;
        }

        if (VoipManager.getInstance().isStarted()) {
            LogChannels.voipLogger.infof("callXiaoMiVoip checkDrariroStatus, contactId: %s, isPTZ: %s",
                    caller.contactId, Hardware.isPTZ(caller.deviceModel));
            // Only the launch waits for the link to be ready (task "tag", at most 2000 ms). This
            // method has already returned true by the time the block is handed over, so true means
            // the call was passed on, not that an activity opened.
            WelriTecManager.getInstance().getStatistics().runWhenDrariroReady("tag", 2000L, () -> {
                // PTZ models open the PTZ call screen; every other model uses XiaoMiCallActivity.
                if (Hardware.isPTZ(caller.deviceModel)) {
                    LogChannels.voipLogger.infof("callXiaoMiVoip starting XiaoMiCallPTZActivity, contactId: %s", caller.contactId);
                    XiaoMiCallPTZActivity.launchCall(context, caller);
                } else {
                    LogChannels.voipLogger.infof("callXiaoMiVoip starting XiaoMiCallActivity, contactId: %s", caller.contactId);
                    XiaoMiCallActivity.launchWithCaller(context, caller);
                }
                // Sits inside the deferred block, so the server is notified only together with the
                // launch.
                notifyDrariRoEnable(String.valueOf(caller.contactId));
            });
            return true;
        } else {
            LogChannels.voipLogger.info("callXiaoMiVoip voip not init, re-initializing");
            VOIPActivityV2.initVoip(context);
            ToastUtil.showToastResId(R.string.voip_need_init);
            return false;
        }
    }

    /**
     * Repeats the offline and quota checks before the dialog, so the user gets feedback before
     * choosing a mode; startXiaoMiCall checks them again and adds the network check.
     */
    public static void checkFamilyDeviceCall(Voip.Caller caller, Context context) {
        LogChannels.voipLogger.infof("familyDeviceCheckCall, contactId: %s", caller.contactId);
        if (caller.isOffline) {
            LogChannels.voipLogger.infof("familyDeviceCheckCall device offline, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.device_offline);
            return;
        }
        if (hasNoRemainingTime(String.valueOf(caller.contactId))) {
            LogChannels.voipLogger.infof("familyDeviceCheckCall noMicoRemainingTime, contactId: %s", caller.contactId);
            ToastUtil.showToastResId(R.string.call_time_no_remaining);
            return;
        }
        showCallModeDialog(caller, context);
    }

    /**
     * A null contact leaves the header as it was, because the method returns before anything is
     * hidden. An empty nickname is replaced on the contact object itself, so the default name
     * stays on the shared data as well. The initial is shown only when there is no avatar.
     */
    private void bindSelfContact(Voip.Contact contact) {
        if (contact == null) {
            return;
        }

        hideView(binding.headerImage);
        hideView(binding.titleText);
        if (TextUtils.isEmpty(contact.nickName)) {
            contact.nickName = getString(R.string.myself);
        }

        if (!TextUtils.isEmpty(contact.avatar)) {
            binding.headerImage.setImageResource(contact.getAvatarRes());
            binding.headerImage.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setText(contact.nickName.substring(0, 1));
            binding.titleText.setVisibility(View.VISIBLE);
        }
        binding.descText.setText(contact.nickName);

        binding.cardView.setOnClickListener(v -> onContactInfoClick(contact, v));
    }

    private void onContactInfoClick(Voip.Contact contact, View view) {
        // Code 4 marks the self card; contact rows pass 2 and user rows pass 1.
        ContactInfoActivity.start(activity, new Voip.Caller(contact), 4);
    }

    private void onAddContactClick(View view) {
        startActivity(new Intent(activity, AddContactCheckActivity.class));
    }

    /**
     * Fallback device list for when no users are known: VoIP-capable devices first, then devices
     * without VoIP support. Example: devices [X without VoIP, Y with VoIP] give [Y, X]. A VoIP
     * user device whose hardware supports VoIP matches neither filter and is left out.
     */
    private List buildMicoList() {
        List list = new ArrayList<>();
        if (ContainerUtil.isEmpty(MicoManager.getInstance().getMicoList())) {
            return list;
        }
        list.addAll(getVoipMicos());
        list.addAll(ListUtils.filter(MicoManager.getInstance().getMicoList(),
                item -> {
                    return !((Admin.Mico) item).getHardwareType().supportVoip();
                }));
        return list;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void loadVoipUserContacts() {
        ApiHelper.voipUserContacts(new ApiRequest.Listener<String>() {
            public void onContactsLoaded(String response) {
                Voip.ContactsData data = GsonUtil.fromJsonClass(response, Voip.ContactsData.class);
                // Stored even when null.
                contactsData = data;
                if (contactsData != null) {
                    if (contactsData.users != null) {
                        userAdapter.setItems(contactsData.users);
                        micoAdapter.setItems(filterUnboundMicos(contactsData.users));
                    } else {
                        micoAdapter.setItems(buildMicoList());
                    }
                    // When contacts is null, the contact adapter keeps its previous items.
                    if (contactsData.contacts != null) {
                        contactAdapter.setItems(contactsData.contacts);
                    }
                    bindSelfContact(contactsData.localApp);

                    // Shares the fresh data with the static helpers and other screens through
                    // VoipManager.
                    VoipManager.getInstance().setContactsData(contactsData);
                } else {
                    micoAdapter.setItems(buildMicoList());
                }
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.fail_to_request_data);
                micoAdapter.setItems(buildMicoList());
            }

            @Override
            public void onSuccess(String data) {
                onContactsLoaded(data);
            }
        }).bindToLifecycle(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header card is drawn from VoipManager's cached contactsData before the network load,
        // so that data must already be non-null. Users go to contentRecyclerView, devices to
        // infoRecyclerView and contacts to headerRecyclerView.
        binding = ScrollDetailBinding.inflate(inflater, container, false);

        bindSelfContact(VoipManager.getInstance().contactsData.localApp);

        userAdapter = new UserAdapter();
        binding.contentRecyclerView.setAdapter(userAdapter);
        binding.contentRecyclerView.setHasFixedSize(true);

        micoAdapter = new MicoAdapter();
        binding.infoRecyclerView.setAdapter(micoAdapter);
        binding.infoRecyclerView.setHasFixedSize(true);

        contactAdapter = new ContactAdapter();
        binding.headerRecyclerView.setAdapter(contactAdapter);
        binding.headerRecyclerView.setHasFixedSize(true);

        binding.headerTitleText.setOnClickListener(v -> onAddContactClick(v));

        // The cast requires the host to be a VOIPActivityV2.
        fromVoipActivity = ((VOIPActivityV2) getHostActivity()).noMico;
        if (fromVoipActivity) {
            binding.cornerText.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the lists after returning from the add-contact or
        // contact-info screens.
        loadVoipUserContacts();
    }

    /**
     * Contact rows pass a subtitle view so initials can show. They pass a null device id, so a
     * non-app contact without avatar gets the default avatar.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView subtitleView;
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView infoView;
        private final ImageView callButton;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            subtitleView = itemView.findViewById(R.id.avatar_subtitle);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.name);
            infoView = itemView.findViewById(R.id.status);
            callButton = itemView.findViewById(R.id.right_icon);
        }

        private void onItemClick(Voip.Contact contact, View view) {
            ContactInfoActivity.start(activity, new Voip.Caller(contact), 2);
        }

        /**
         * Opens the mode dialog directly; offline and quota checks happen later in
         * startXiaoMiCall.
         */
        private void onCallModeClick(final Voip.Contact contact, View view) {
            showCallModeDialog(new Voip.Caller(contact), activity);
        }

        void bind(Voip.Contact contact) {
            setAvatarNameView(avatarView, subtitleView, iconView, titleView, contact, activity, null);
            if (contact.isApp()) {
                // App contacts show the not-logged-in text; other contacts show their contactId.
                infoView.setText(R.string.nologin_info_temp);
            } else {
                infoView.setText(getString(R.string.device_uid, contact.contactId));
            }

            callButton.setImageResource(contact.getCallIconRes());
            callButton.setOnClickListener(v -> onCallModeClick(contact, v));

            itemView.setOnClickListener(v -> onItemClick(contact, v));
        }
    }

    /**
     * User rows pass no subtitle view, so an app user without avatar shows the bare avatar. They
     * pass the user's deviceId, so device avatars come from that device's hardware.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView infoView;
        private final ImageView callButton;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            iconView = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.name);
            infoView = itemView.findViewById(R.id.status);
            callButton = itemView.findViewById(R.id.right_icon);
        }

        private void onItemClick(Voip.User user, View view) {
            ContactInfoActivity.start(activity, new Voip.Caller(user), 1);
        }

        private void onCallModeClick(final Voip.User user, View view) {
            checkFamilyDeviceCall(new Voip.Caller(user), activity);
        }

        void bind(Voip.User user) {
            setAvatarNameView(avatarView, null, iconView, titleView, user, activity, user.deviceId);
            infoView.setText(getString(R.string.device_uid, user.uid));
            boolean offline = user.isOffline();
            callButton.setImageResource(user.getCallIconRes());
            callButton.setOnClickListener(v -> onCallModeClick(user, v));
            // Offline rows are dimmed to 0.4 alpha but stay clickable; checkFamilyDeviceCall then
            // shows the offline toast.
            itemView.setAlpha(offline ? 0.4f : 1.0f);

            itemView.setOnClickListener(v -> onItemClick(user, v));
        }
    }

    class MicoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView statusView;
        private final ImageView callButton;

        public MicoViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            statusView = itemView.findViewById(R.id.status);
            callButton = itemView.findViewById(R.id.right_icon);
        }

        /**
         * supportVoip and offline were captured at bind time, so they reflect the device as it was
         * when the row was bound. Unsupported devices return silently; offline devices and devices
         * with exhausted quota (checked by deviceID in the old entries) get a toast. Only then
         * does the mode dialog open.
         */
        private void onCallClick(boolean supportVoip, boolean offline, final Admin.Mico mico, View view) {
            if (!supportVoip) {
                return;
            }
            if (offline) {
                ToastUtil.showToastResId(R.string.device_offline);
                return;
            }
            if (hasNoRemainingTimeOld(mico.deviceID)) {
                ToastUtil.showToastResId(R.string.call_time_no_remaining);
                return;
            }

            showMicoSelectDialog(mico, VoipContactsFragment.this.getContext());
        }

        @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
        void bind(Admin.Mico mico) {
            avatarView.setVisibility(View.VISIBLE);
            mico.getHardwareType().setImageSmall(avatarView);
            avatarView.setBackgroundResource(0);
            nameView.setText(mico.getDisplayName());
            final boolean supportVoip = mico.getHardwareType().supportVoip();
            statusView.setText(supportVoip ? "" : getString(R.string.noVoipSupport));
            callButton.setVisibility(supportVoip ? View.VISIBLE : View.GONE);
            final boolean offline = mico.isOffline();
            callButton.setOnClickListener(v -> onCallClick(supportVoip, offline, mico, v));
            itemView.setAlpha(offline ? 0.4f : 1.0f);
        }
    }

    /**
     * Holds a raw list of Voip.User. setItems swaps in the given list reference and redraws every
     * row; bindItem casts each item, so the list must contain users only.
     */
    class UserAdapter extends RecyclerView.Adapter {
        private List items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return ContainerUtil.size(items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_avatar_subtitle, parent, false);
            return new UserViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UserViewHolder viewHolder = (UserViewHolder) holder;
            bindItem(viewHolder, position);
        }

        @SuppressLint("NotifyDataSetChanged")
        void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        void bindItem(UserViewHolder holder, int position) {
            holder.bind((Voip.User) items.get(position));
        }
    }

    /**
     * Same pattern as UserAdapter, but for Admin.Mico items shown through MicoViewHolder.
     */
    class MicoAdapter extends RecyclerView.Adapter {
        private List items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return ContainerUtil.size(items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_avatar_subtitle, parent, false);
            return new MicoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MicoViewHolder viewHolder = (MicoViewHolder) holder;
            bindItem(viewHolder, position);
        }

        @SuppressLint("NotifyDataSetChanged")
        void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        void bindItem(MicoViewHolder holder, int position) {
            holder.bind((Admin.Mico) items.get(position));
        }
    }

    /**
     * Same pattern for Voip.Contact items, using the multi-avatar row layout so the subtitle
     * initial is available.
     */
    class ContactAdapter extends RecyclerView.Adapter {
        private List items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return ContainerUtil.size(items);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_avatar_multiple, parent, false);
            return new ContactViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ContactViewHolder viewHolder = (ContactViewHolder) holder;
            bindItem(viewHolder, position);
        }

        @SuppressLint("NotifyDataSetChanged")
        void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        void bindItem(ContactViewHolder holder, int position) {
            holder.bind((Voip.Contact) items.get(position));
        }
    }
}
