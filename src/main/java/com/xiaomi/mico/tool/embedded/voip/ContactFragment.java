/*
 * Shows the signed-in user's callable speaker devices, nickname and phone contacts, and starts
 * calls to a device. onCreateView binds views, reads the device id from the arguments, fills the
 * device list from MicoManager's VoIP device list and starts the nickname and profile requests;
 * onActivate loads contacts when the device supports them. Tapping a device opens an action sheet
 * whose video or voice buttons check network and call-time quota, then try a running VoipManager
 * session before falling back to MIMC or the older calling screen. Tapping a contact opens a sheet
 * whose delete action removes it, uploads the remaining list as JSON and reloads.
 */
package com.xiaomi.mico.tool.embedded.voip;

import app.voip.VoipManager;

import logging.Logger3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;
import app.push3.PushManager;
import model.CallParticipant;
import org.greenrobot.eventbus.EventBus;
import rx.Subscription;
import schedulers.RxSchedulers;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.UserContactsInfo;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter.OnItemClickListener;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.NetworkUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mimc.MimcVoipModel;

import java.util.List;

@Deprecated
public class ContactFragment extends BaseFragment {

    private static final String TAG = "ContactFragment";

    @BindView(R.id.sound_box_list)
    RecyclerView soundBoxList;
    @BindView(R.id.nick_name_rl)
    RelativeLayout nickNameRl;
    @BindView(R.id.tvNickNameIcon)
    TextView nickNameIcon;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tv_nick_name_tips)
    TextView nickNameTips;
    @BindView(R.id.add_contacts_tv)
    TextView addContactsTv;
    @BindView(R.id.contactRecyclerView)
    RecyclerView contactRecyclerView;
    @BindView(R.id.contactsLl)
    LinearLayout contactsLl;
    /**
     * Read from the "deviceID" argument set by newInstance; onActivate uses it to decide whether
     * the contacts section is shown.
     */
    private String deviceId;
    /**
     * Passport user id as text; the nickname requests parse it with Long.valueOf, which throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String userId;
    /**
     * Set only by onProfileLoaded; refreshNickname falls back to the default nickname string while
     * it is still empty.
     */
    private String nickName;
    /**
     * Profile request handle, kept so onDestroyView can unsubscribe when the view goes away.
     */
    private Subscription subscription;
    private PlayableSongAdapter contactsAdapter;
    /**
     * The same list loadContacts hands to the adapter; delete edits and uploads it, and it is
     * non-null once any contact row can be tapped.
     */
    private List<UserContactsInfo.Contact> contacts;


    /**
     * Runs on each activation, so contacts are fetched again every time; the whole contacts
     * section is hidden for devices without contact support.
     */
    @Override
    protected void onActivate() {
        super.onActivate();
        if (MicoDeviceUtils.supportsContacts(deviceId)) {
            loadContacts();
            contactsLl.setVisibility(View.VISIBLE);
        } else {
            contactsLl.setVisibility(View.GONE);
        }
    }

    /**
     * If the profile has not been delivered by now, nickName is empty and the default nickname
     * string is shown; loadNickname's reply can replace it later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshNickname();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind must run before any bound view field is
        // touched below.
        View view = inflater.inflate(R.layout.fragment_contact, null);
        ButterKnife.bind(this, view);
        // Without arguments deviceId stays null and is passed as is to supportsContacts.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceID");
        }

        SoundBoxAdapter adapter = new SoundBoxAdapter(MicoManager.getInstance().getVoipMicoList());
        soundBoxList.setAdapter(adapter);
        BindDeviceInfo.defaultHardware = null;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        soundBoxList.setLayoutManager(linearLayoutManager);

        // userId must be set before loadProfile and loadNickname, which both send it.
        userId = LoginManager.getInstance().getPassportInfo().getUserId();
        loadProfile();
        loadNickname();

        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // bindItem casts each holder and item, so this adapter must only hold
        // UserContactsInfo.Contact items and create ContactsViewHolder rows.
        contactsAdapter = new PlayableSongAdapter() {
            @Override
            public void bindItem(BaseViewHolder holder, final int position) {
                super.bindItem(holder, position);
                ((ContactsViewHolder) holder).bind((UserContactsInfo.Contact) getItem(position));
            }

            @Override
            protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ContactsViewHolder(parent, itemClickListener);
            }
        };
        contactRecyclerView.setAdapter(contactsAdapter);
        return view;
    }

    /**
     * An empty reply leaves the current nickname text, and a failure is only logged.
     */
    private void loadNickname() {
        ApiHelper.getNickname(Long.valueOf(userId), new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String nickname) {
                Logger3.tag(TAG).log("getNickName response %s", nickname);
                if (!TextUtils.isEmpty(nickname)) {
                    showNickname(nickname);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.tag(TAG).log("getNickName apiError %s", error.toString());
            }
        });
    }

    /**
     * Results arrive on the main thread and only update the nickName field, nothing is redrawn
     * here; errors go to Logger3.error.
     */
    private void loadProfile() {
        subscription = UserProfileLoader.fetchUserProfile(userId)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onProfileLoaded, Logger3::error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops onProfileLoaded from running after the views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both bound ids land here and are told apart by id; any other id is ignored.
     */
    @OnClick({R.id.nick_name_edit, R.id.add_contacts_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_contacts_tv:
                showAddMenu();
                break;
            case R.id.nick_name_edit:
                showNicknameInput();
                break;
        }
    }

    private void refreshNickname() {
        String name = !TextUtils.isEmpty(nickName) ? nickName : activity.getString(R.string.string_default_user_nickname);
        showNickname(name);
    }

    /**
     * An empty profile nickname keeps the previous value.
     */
    private void onProfileLoaded(UserProfileLoader.UserProfile profile) {
        if (!TextUtils.isEmpty(profile.nickname)) {
            nickName = profile.nickname;
            Logger3.tag(TAG).log(" profile.name = %s", nickName);
        }
    }

    /**
     * Skips the request when the text is unchanged, e.g. confirming "Sam" over "Sam" sends
     * nothing.
     */
    private void onNicknameEdited(String oldNickname, String newNickname) {
        if (!newNickname.equals(oldNickname)) {
            setNickname(newNickname);
        }
    }

    /**
     * Removes the contact locally, serializes every remaining contact and uploads the full list;
     * the adapter is refreshed only when saveContacts reloads after success.
     */
    private void onContactDeleted(UserContactsInfo.Contact contact, CommonAlertDialog dlg, View view) {
        contacts.remove(contact);
        String contactsJson = GsonUtil.toJson2(contacts);
        saveContacts(contactsJson);
        dlg.dismiss();
    }

    /**
     * Single-button alert that both save paths show when the server answers with code 7.
     */
    public static void showAlertDialog(Context context) {
        new CommonAlertDialog.Builder(context)
                .setTitle(R.string.alert_dialog_title)
                .setMessage(R.string.alert_dialog_message)
                .setPositiveButton(R.string.alert_dialog_confirm, null)
                .showDialog();
    }

    /**
     * The "deviceID" key must match the one onCreateView reads.
     */
    public static ContactFragment newInstance(String deviceId) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putString("deviceID", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    private void showNicknameInput() {
        // The label text is both the starting input and the value compared in onNicknameEdited, so
        // a default nickname on screen counts as the old name.
        String oldNickname = tvNickName.getText().toString();
        // Input is capped at 9 characters, and a minimum of 0 lets an empty name be confirmed.
        new InputViewDialog(getContext())
                .setTitle(R.string.prompt_title_room_nmae)
                .setDefaultText(oldNickname)
                .setMaxLength(9)
                .setMinLength(0)
                .setOnConfirmListener(newNickname -> onNicknameEdited(oldNickname, newNickname))
                .show();
    }

    /**
     * Reuses the contact option layout with the second option hidden; every visible button only
     * dismisses the sheet.
     */
    private void showAddMenu() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_contact_option, null);
        TextView selectPhoneTv = view.findViewById(R.id.select_phone_tv);
        TextView editTv = view.findViewById(R.id.edit_tv);
        editTv.setVisibility(View.GONE);
        CommonAlertDialog dlg = new CommonAlertDialog.Builder(getContext())
                .setWindowGravity(Gravity.BOTTOM)
                .create();
        dlg.setCustomViewPadding(view, 0, 0, 0, 0);
        dlg.showEdgeToEdge();
        selectPhoneTv.setOnClickListener((v) -> dlg.dismiss());
        editTv.setOnClickListener((v) -> dlg.dismiss());
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> dlg.dismiss());
    }

    /**
     * Same layout as showAddMenu, relabelled as edit and delete with delete in red; only delete
     * does work, through onContactDeleted, which also dismisses the sheet.
     */
    private void showDeleteDialog(UserContactsInfo.Contact contact) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_contact_option, null);
        TextView selectPhoneTv = view.findViewById(R.id.select_phone_tv);
        TextView editTv = view.findViewById(R.id.edit_tv);
        selectPhoneTv.setText(R.string.string_edit_contact);
        editTv.setText(R.string.string_delete);
        editTv.setTextColor(getContext().getResources().getColor(R.color.color_e62f17));
        CommonAlertDialog dlg = new CommonAlertDialog.Builder(getContext())
                .setWindowGravity(Gravity.BOTTOM)
                .create();
        dlg.setCustomViewPadding(view, 0, 0, 0, 0);
        dlg.showEdgeToEdge();
        selectPhoneTv.setOnClickListener((v) -> dlg.dismiss());
        editTv.setOnClickListener((v) -> onContactDeleted(contact, dlg, v));
        view.findViewById(R.id.cancel_tv).setOnClickListener((v) -> dlg.dismiss());
    }

    /**
     * The progress dialog is dismissed on every reply; the user id is parsed afresh with
     * Long.parseLong rather than taken from the userId field.
     */
    private void saveContacts(String contactsJson) {
        showProgress();
        ApiHelper.setContacts(Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()), contactsJson,
                new ApiRequest.ListenerMinaResponse() {
                    @Override
                    public void onResponse(MinaResponse response) {
                        dismissProgress();
                        // Code 0 shows a toast and reloads the list so the adapter matches the
                        // server; code 7 shows the alert; any other code only hides the progress.
                        if (response.code == 0) {
                            ToastUtil.showToastDefault("删除成功");
                            loadContacts();
                        } else if (response.code == 7) {
                            showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgress();
                        LogChannels.voipLogger.info(TAG + " getMicoPhoneConfig " + error);
                    }
                });
    }

    /**
     * Hides the nickname row when nicknames are unsupported; an empty name keeps the row visible
     * with its previous text.
     */
    private void showNickname(String nickname) {
        if (!MicoDeviceUtils.supportsNickname()) {
            nickNameRl.setVisibility(View.GONE);
            return;
        }
        nickNameRl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(nickname)) {
            tvNickName.setText(nickname);
            // The icon shows the first character, e.g. "Robin" gives "R"; the empty check above
            // keeps substring in range.
            nickNameIcon.setText(nickname.substring(0, 1));
            nickNameTips.setText(getString(R.string.string_nick_name_tips, nickname));
        }
    }

    /**
     * The label changes only after the server answers code 0; a failure shows a toast and leaves
     * the old label.
     */
    private void setNickname(final String newNickname) {
        showProgressWithMessage(getString(R.string.cm_text_progress_modify));
        ApiHelper.setNickname(Long.valueOf(userId), newNickname,
                new ApiRequest.ListenerMinaResponse() {
                    @Override
                    public void onResponse(MinaResponse response) {
                        dismissProgress();
                        if (response.code == 0) {
                            showNickname(newNickname);
                            ToastUtil.showToastResId(R.string.cm_text_modify_success);
                        } else if (response.code == 7) {
                            showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgress();
                        ToastUtil.showToastResId(R.string.cm_text_modify_failed);
                    }
                });
    }

    /**
     * Failures are only logged and leave the previous list in place.
     */
    private void loadContacts() {
        ApiHelper.getContacts(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), new ApiRequest.Listener<List<UserContactsInfo.Contact>>() {
            @Override
            public void onSuccess(List<UserContactsInfo.Contact> result) {
                contacts = result;
                contactsAdapter.setData(result);
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.info(TAG + " getMicoPhoneConfig " + error);
            }
        });
    }

    /**
     * Inflated with attachToRoot false so the RecyclerView adds the row itself.
     */
    private static View inflateContactView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.template_device_item, parent, false);
    }

    /**************
     * inner class
     **************/

    public class ContactsViewHolder extends BaseViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.itemLl)
        RelativeLayout itemLl;

        /**
         * Inflates the given item view.
         *
         * @param parent            current parent of item
         * @param itemClickListener click listener
         */
        public ContactsViewHolder(ViewGroup parent, OnItemClickListener itemClickListener) {
            super(inflateContactView(parent), itemClickListener);
        }


        /**
         * Rebinding replaces the row's listener, so a recycled row deletes the contact it now
         * shows.
         */
        public void bind(UserContactsInfo.Contact contact) {
            nameTv.setText(contact.name);
            itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(contact);
                }
            });
        }
    }

    /**
     * The three -1 values mean no time data yet; the VoipRemainingTimeManager created with this
     * holder as listener fills them through onConsumeTime and onRemainingTime.
     */
    class SoundBoxViewHolder extends RecyclerView.ViewHolder implements VoipRemainingTimeManager.ConsumeTimeListener, View.OnClickListener {
        VoipRemainingTimeManager presenter;
        @BindView(R.id.contact_item_icon)
        ImageView contactItemIcon;
        @BindView(R.id.contact_item_text)
        TextView contactItemText;
        @BindView(R.id.contact_item_offline)
        TextView contactItemOffline;
        /**
         * Set by the adapter on each bind and read in onClick to fetch the tapped device.
         */
        public int position;
        private SoundBoxAdapter adapter;
        private long freeSeconds = -1;
        private long consumedTime = -1;
        private long remainingSeconds = -1;

        public SoundBoxViewHolder(View itemView, SoundBoxAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            presenter = new VoipRemainingTimeManager(this);
        }

        /**
         * Every bound device gets the same blue name and a hidden offline label; offline devices
         * are turned away only when tapped.
         */
        public void bind(Admin.Mico mico) {
            contactItemText.setText(mico.getDisplayName());
            mico.getHardwareType().setImageSmall(contactItemIcon);
            contactItemText.setTextColor(ContactFragment.this.getResources().getColor(R.color.string_blue_cmiot));
            contactItemOffline.setVisibility(View.GONE);
        }

        /**
         * Asks the presenter to refresh this device's time data while the sheet is built, before
         * any call button can be pressed; the video row is removed for devices without video
         * support.
         */
        private View buildActionView(final Admin.Mico mico, final VoipRemainingTimeManager presenter, final DialogInterface di) {
            bindPresenter(mico, presenter);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_call_action, null);
            LinearLayout videoCallLl = (LinearLayout) view.findViewById(R.id.video_call_ll);
            if (MicoDeviceUtils.supportsVideoCall(mico)) {
                videoCallLl.setOnClickListener(v -> startVideoCall(di, mico, v));
            } else {
                videoCallLl.setVisibility(View.GONE);
            }
            ((LinearLayout) view.findViewById(R.id.voice_call_ll)).setOnClickListener((v)
                    -> startVoiceCall(di, mico, v));
            view.findViewById(R.id.cancel_button).setOnClickListener((v) -> di.dismiss());
            return view;
        }

        /**
         * Order: dismiss, network check, quota check, a running VoipManager session, then MIMC if
         * initialised; otherwise MIMC registration starts and a not-authorized toast is shown.
         */
        private void startVideoCall(DialogInterface di, Admin.Mico mico, View v) {
            di.dismiss();
            if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
                ToastUtil.showToastResId(R.string.str_network_error);
                return;
            }
            if (isQuotaExhausted()) {
                ToastUtil.showToastResId(R.string.str_no_remains_time);
                return;
            }

            // tryStartVoipCall returns true whenever VoipManager is started, even if the device is
            // not found, so the call stops here in both cases.
            if (MicoDeviceUtils.supportsVoipCall(mico) && tryStartVoipCall(true, mico)) {
                return;
            }

            if (MimcVoipModel.getInstance().isInit()) {
                Intent intent = new Intent(v.getContext(), VideoChatViewActivity.class);
                intent.putExtra("key_device", mico.deviceID);
                startActivity(intent);
            } else {
                PushManager.getInstance().registerMimc(getContext());
                ToastUtil.showToastResId(R.string.str_mimc_not_authorized);
            }
        }

        private void startVoiceCall(DialogInterface di, Admin.Mico mico, View v) {
            di.dismiss();
            if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
                ToastUtil.showToastResId(R.string.str_network_error);
                return;
            }
            if (isQuotaExhausted()) {
                ToastUtil.showToastResId(R.string.str_no_remains_time);
                return;
            }
            // Unlike video, the voice call also stops here without any message when ApiHelper
            // reports surround sound.
            if ((MicoDeviceUtils.supportsVoipCall(mico) && tryStartVoipCall(false, mico))
                    || ApiHelper.isCurrentIsSurroundSound()) {
                return;
            }
            // Devices without MIMC support go straight to CallingActivityV2 with no init check.
            if (MicoDeviceUtils.supportsMimcCall(mico)) {
                if (MimcVoipModel.getInstance().isInit()) {
                    Intent intent = new Intent(getContext(), CallingActivityV3.class);
                    intent.putExtra("key_device", mico.deviceID);
                    startActivity(intent);
                } else {
                    PushManager.getInstance().registerMimc(getContext());
                    ToastUtil.showToastResId(R.string.str_mimc_not_authorized);
                }
            } else {
                Intent callIntent = new Intent(getContext(), CallingActivityV2.class);
                callIntent.putExtra("key_device", mico.deviceID);
                startActivity(callIntent);
            }
        }

        private void bindPresenter(final Admin.Mico mico, VoipRemainingTimeManager presenter) {
            presenter.refreshMico(mico.serialNumber, mico.deviceID);
        }

        @Override
        public void onRefreshBegin() {
            LogChannels.voipLogger.info(TAG + " onGetMicoStart");
        }

        /**
         * Each callback stores its value and recomputes remainingSeconds from both, so it is
         * current whichever arrives last; until the other arrives, -1 stands in the computation
         * for the missing value.
         */
        @Override
        public void onConsumeTime(long usedSeconds, boolean isCurrentMicoConsumeTime) {
            LogChannels.voipLogger.debug(TAG + " onRefreshConsumedTimeInfo %s %s ", usedSeconds, isCurrentMicoConsumeTime);
            consumedTime = usedSeconds;
            remainingSeconds = presenter.computeRemaining(freeSeconds, consumedTime);
        }

        @Override
        public void onRemainingTime(long freeSeconds, boolean isCurrentMicoFreeSeconds) {
            LogChannels.voipLogger.debug(TAG + " onRefreshFreeSecondsInfo %s %s"
                    , freeSeconds, isCurrentMicoFreeSeconds);
            this.freeSeconds = freeSeconds;
            remainingSeconds = presenter.computeRemaining(freeSeconds, consumedTime);
        }

        /**
         * Offline devices get a toast; others get a focusable action sheet whose buttons close
         * over this dialog.
         */
        @Override
        public void onClick(final View v) {
            Admin.Mico mico = adapter.getMico(position);
            if (mico.isOffline()) {
                ToastUtil.showToastResId(R.string.str_device_offline_alert);
                return;
            }
            CommonAlertDialog dialog = new CommonAlertDialog.Builder(getContext())
                    .setFocusable(true)
                    .create();
            dialog.setCustomViewPadding(buildActionView(mico, presenter, dialog), 0, 0, 0, 0);
            dialog.showEdgeToEdge();
        }

        /**
         * Returns true only when freeSeconds > 0 and not both remainingSeconds > 0 and freeSeconds
         * - consumedTime > 0: 600 free with 600 used gives true; 600 free, 100 used and positive
         * remaining gives false; freeSeconds still -1 after the wait gives false, so the call
         * proceeds.
         */
        public synchronized boolean isQuotaExhausted() {
            long start = System.currentTimeMillis();
            while ((freeSeconds <= 0 || consumedTime < 0) && System.currentTimeMillis() - start <= 3000) {//阻塞等待至多3s等待API结果返回
            }
            LogChannels.voipLogger.debug(TAG + "  currentMicoFreeSeconds  %s , currentMicoConsumeTime %s, 用时 %s"
                    , freeSeconds, consumedTime, System.currentTimeMillis() - start);
            return !(remainingSeconds > 0 && freeSeconds - consumedTime > 0) && freeSeconds > 0;
        }
    }

    /**
     * Returns false only when VoipManager is not started, so callers fall back; otherwise it
     * launches the outgoing call screen with the device's peer uuid or shows an account-missing
     * toast, returning true either way.
     */
    private boolean tryStartVoipCall(boolean isVideo, Admin.Mico mico) {
        if (VoipManager.getInstance().isStarted()) {
            CallParticipant device = VoipManager.getInstance().findDevice(mico.deviceID);
            if (device != null) {
                XiaoMiCallActivity.launchOutgoingCall(getContext(), device.getPeerInfo().getUuid(),
                        isVideo, mico.getDisplayName());
            } else {
                LogChannels.voipLogger.warn("userInfoWithStatus is null!");
                ToastUtil.showToastResId(R.string.voip_account_not_exist);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holders keep a reference to this adapter to look up the tapped device by position.
     */
    public class SoundBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Admin.Mico> micos;

        public SoundBoxAdapter(List<Admin.Mico> micos) {
            this.micos = micos;
        }

        @Override
        public int getItemCount() {
            return micos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SoundBoxViewHolder soundBoxViewHolder = (SoundBoxViewHolder) holder;
            // position is stored before binding so onClick reads the row's current device after
            // recycling.
            soundBoxViewHolder.position = position;
            if (position < getItemCount()) {
                Admin.Mico mico = micos.get(position);
                soundBoxViewHolder.bind(mico);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent, false);
            return new SoundBoxViewHolder(view, this);
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public Admin.Mico getMico(int id) {
            return micos.get(id);
        }
    }
}
