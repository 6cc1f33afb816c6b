/*
 * Drives the personal-center tab: it fills the header from the user profile, shows or hides
 * entries by build type, area code, device hardware and a bank-channel field, and turns each bound
 * click into a navigation plus a stats report. Lifecycle callbacks share state: onCreateView binds
 * views and registers for EventBus events that onDestroyView unregisters, and onActivityCreated
 * starts a profile subscription that onDestroyView cancels. onActivate refreshes the update and
 * feedback icons, the update item's visibility and the family-bank item each time it runs, and
 * EventBus events redo parts of that in between. Exposure stats go out when the view is created
 * and each time the fragment is shown again.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Profile;
import com.xiaomi.mico.api.model.TrackCard;
import com.xiaomi.mico.api.service.IAreaCodeService;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.ConfigConstants.PageStartCategory;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.stat.StatsRootTabValue;
import com.xiaomi.mico.common.util.AppInfo;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.common.widget.KKBoxAuthPopupView;
import com.xiaomi.mico.module.feedback.FeedbackInputActivityV3;
import com.xiaomi.mico.module.feedback.FeedbackReplyManager;
import com.xiaomi.mico.module.update.UpdateAssistantActivity;
import com.xiaomi.mico.music.favourite.CollectionActivity;
import com.xiaomi.mico.music.puchased.PurchasedRecordActivity;
import com.xiaomi.mico.music.recentplay.RecentPlayActivity;
import com.xiaomi.mico.opbar.MineOpFragment;
import com.xiaomi.mico.setting.about.MoreSettingsActivity;
import com.xiaomi.mico.sku.SkuUseCase;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.widget.DialogUtilsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.stats2.StatsReporter;
import app.stats2.TrackingParams;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.profile_avator)
    ImageView profileAvator;
    @BindView(R.id.nickname)
    TextView nickName;
    @BindView(R.id.setting_debug)
    SettingItem settingDebug;
    @BindView(R.id.third_part_account)
    SettingItem thirdPartAccount;
    @BindView(R.id.setting_update)
    SettingItem settingUpdate;
    @BindView(R.id.setting_kk_box_echo)
    SettingItem settingKKBox;
    @BindView(R.id.setting_question_and_help)
    SettingItem settingQuestion;
    @BindView(R.id.setting_music_order)
    SettingItem settingMusicOrder;
    @BindView(R.id.setting_family_bank)
    SettingItem settingFamilyBank;
    @BindView(R.id.setting_feedback_and_advise)
    SettingItem settingFeedback;
    @BindView(R.id.setting_account)
    SettingItem settingAccount;
    @BindView(R.id.music_collection_list_layout)
    LinearLayout musicListLayout;
    @BindView(R.id.iv_setting_bg)
    ImageView ivBg;
    /**
     * Read and cleared in onActivate: when true, that activation runs one update check and resets
     * it so the check does not repeat.
     */
    private boolean needShowUpdateAssistant;
    /**
     * Kept so onDestroyView can cancel the profile fetch; otherwise the result could still reach
     * updateProfileView after the views are gone.
     */
    private Subscription profileSubscription;
    /**
     * One card descriptor shared by the card exposure and card-click stats; onCreate sets its id
     * to "", its title to my_function and its position to 0.
     */
    private final TrackCard trackCard = new TrackCard();

    /**
     * Shows the family-bank item only when the fetched profile's bankChannel equals the fixed
     * constant below; any other value, or a failed request, hides it. Runs on each activation and
     * on each current-device change, so the item follows the latest profile.
     */
    private void loadFamilyBankVisibility() {
        ApiHelper.getProfileMiPass(new ApiRequest.Listener<Profile>() {

            public void handleProfile(Profile profile) {
                LogChannels.debugLogger.info(profile);
                // The literal is the receiver of equals, so a null bankChannel counts as a
                // mismatch and hides the item instead of throwing.
                if ("ABC".equals(profile.bankChannel)) {
                    settingFamilyBank.setVisibility(View.VISIBLE);
                } else {
                    settingFamilyBank.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Profile profile) {
                handleProfile(profile);
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.debugLogger.error(error.toString());
                // Failure hides the item explicitly, so a visible state left over from an earlier
                // success is not kept.
                settingFamilyBank.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each field is applied only when non-empty, so an empty avatar URL or nickname leaves the
     * layout's default image or text in place. The avatar corner radius is 16 dp converted to
     * pixels for the screen density, and the mico_avatar_bg resource is passed along with it.
     */
    private void updateProfileView(UserProfileLoader.UserProfile profile) {
        if (!TextUtils.isEmpty(profile.avatarUrl)) {
            GlideUtils.loadWithRadius(getContext(), profile.avatarUrl, profileAvator,
                    DensityUtils.dpToPx(getContext(), 16.0F), R.mipmap.mico_avatar_bg);
        }
        if (!TextUtils.isEmpty(profile.nickname)) {
            nickName.setText(profile.nickname);
        }
    }

    // 跳转个人信息页
    private static void openPersonalInfoPage(Context context) {
        String url = ApiConstants.getPersonalInfoUrl();
        // Built on the application context with FLAG_ACTIVITY_NEW_TASK, so the start also works
        // when the caller passes a context that is not an Activity; the title extra is empty and
        // fullscreen is off.
        Intent webIntent = new Intent(MicoApplication.globalContext, PersonalInfoWebActivity.class);
        webIntent.putExtra("common_web_title", "");
        webIntent.putExtra("common_web_url", url);
        webIntent.putExtra("fullscreen", false);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    // 用户同意隐私提示之前先弹窗，同意后才打开个人信息页
    public static void navigatePersonalInfo(Context context) {
        // The consent flag is stored, so once the user agrees, later calls open the page directly.
        // Refusing only closes the dialog and leaves the flag false, so the prompt appears again
        // on the next call.
        if (UserPreference.isPersonalInfo()) {
            SettingFragment.openPersonalInfoPage(context);
        } else {
            DialogUtilsKt.showDefaultDialog(context, dialogBuilder -> {
                dialogBuilder
                        .setTitle(R.string.integral_privacy_title)
                        .setMessage(R.string.integral_privacy_note)
                        .setNegativeButton(R.string.integral_privacy_refuse, null)
                        .setPositiveButton(R.string.integral_privacy_agree, (dialog, which) -> {
                            // The flag is saved before opening the page, so every later call skips
                            // the dialog.
                            UserPreference.setPersonalInfo(true);
                            openPersonalInfoPage(context);
                        });
                // The builder lambda implements a Kotlin function type that returns Unit, so the
                // Java code must return Unit.INSTANCE explicitly.
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * With no current device nothing opens, and an offline device gets a toast instead of the
     * page. The URL carries the serial as a query parameter: base URL + "?sn=" + serialNumber. The
     * click stat is recorded in all three cases.
     */
    private void openFamilyBankPage() {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        if (mico != null) {
            if (mico.isOnline()) {
                String url = ApiConstants.getFamilyBankUrl() + "?sn=" + mico.serialNumber;
                CommonWebActivityWithHistory.startWithHeader(getContext(), getContext().getString(R.string.setting_family_bank), url, "i.ai.vendor.example", false, null);
            } else {
                ToastUtil.showToastResId(R.string.tv_tip_device_offline);
            }
        }
        PersonalCenterStatUtil.recordClickEvent("show_financial_settings");
    }

    /**
     * Reports one exposure for each of the four function cards, using their localized titles and
     * the shared trackCard. It is called from onViewCreated and again each time the fragment is
     * unhidden.
     */
    private void trackTabExposure() {
        StatsReporter.showMeFunction(getString(R.string.setting_station_collect), trackCard);
        StatsReporter.showMeFunction(getString(R.string.setting_music_collect), trackCard);
        StatsReporter.showMeFunction(getString(R.string.setting_recent_play), trackCard);
        StatsReporter.showMeFunction(getString(R.string.setting_purchased_record), trackCard);
    }

    /**
     * Picks the trailing icon: setting_item_more_tp when hasTrackPoint is true, setting_item_more
     * otherwise. Both branches set the resource, so the icon can be switched back.
     */
    private void setMoreIconRes(boolean hasTrackPoint, SettingItem item) {
        if (hasTrackPoint) {
            item.setMoreRes(R.mipmap.setting_item_more_tp);
        } else {
            item.setMoreRes(R.mipmap.setting_item_more);
        }
    }

    /**
     * Re-applies per-activation state: the root tab name for stats, a pending update check, the
     * brain level in debug builds, the two trailing icons, the update item's visibility and the
     * family-bank visibility.
     */
    @Override
    protected void onActivate() {
        super.onActivate();
        Logger3.info("SettingFragment onActivate.");
        TrackingParams.setRootTab(StatsRootTabValue.me.getName());
        if (needShowUpdateAssistant) {
            UpdateAssistantActivity.checkUpdate(getContext());
            needShowUpdateAssistant = false;
        }

        // Debug builds only: fetch the brain level for the current device and store it in that
        // device's local state. A failed request is ignored.
        if (AppInfo.isDebug) {
            ApiHelper.getMiBrainLevel(MicoManager.getInstance().getCurrentMicoID(), new ApiRequest.Listener<String>() {
                @Override
                public void onSuccess(String data) {
                    handleBrainLevel(data);
                }

                @Override
                public void onFailure(ApiError error) {
                }

                public void handleBrainLevel(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optJSONObject returns null when "data" is missing or is not an object,
                        // so such a response skips the write. Text that cannot be parsed raises
                        // JSONException, which is only logged.
                        JSONObject jBrainLevel = jsonObject.optJSONObject("data");
                        if (jBrainLevel != null && jBrainLevel.optString("level") != null) {
                            MicoManager.getInstance().getCurrentMico().getLocalState().setBrainlevel(jBrainLevel.optString("level"));
                        }
                    } catch (JSONException e) {
                        Logger3.logException(e);
                    }
                }
            });
        }

        // The initial icon state comes from stored preference flags here; onNeedUpgrade changes it
        // from events while the tab is open.
        setMoreIconRes(UserPreference.isNeepUpdateTrackPointState(), settingUpdate);
        setMoreIconRes(UserPreference.isReplyTrackPointState(), settingFeedback);
        Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
        // A current device whose hardware type name is T646 hides the update item; no device, or
        // any other type, shows it. Both branches set visibility, so switching devices between
        // activations is reflected.
        if (currentMico != null && currentMico.getHardwareType().getName().equals("T646")) {
            settingUpdate.setVisibility(View.GONE);
        } else {
            settingUpdate.setVisibility(View.VISIBLE);
        }
        loadFamilyBankVisibility();
    }

    public void adjustAvatarMargin() {
        // The avatar's layout params must be RelativeLayout params or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) profileAvator.getLayoutParams();
        // The start margin is one twentieth of the screen width in integer pixels, e.g. 1080 / 20
        // = 54 px.
        layoutParams.setMarginStart(DensityUtils.getScreenWidth(getContext()) / 20);
        profileAvator.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adjustAvatarMargin();

        // Fetches the profile on an IO thread and delivers it on the main thread, because
        // updateProfileView touches views. An error is only logged and the default header stays.
        profileSubscription = UserProfileLoader.fetchUserProfile(LoginManager.getInstance().getPassportInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateProfileView, throwable -> {
                    if (throwable != null) {
                        Logger3.error("get info error " + throwable.getMessage());
                    }
                });

        // The debug entry is visible only in debug or test builds.
        if (AppInfo.isDebug || AppInfo.isTestBuild) {
            settingDebug.setVisibility(View.VISIBLE);
        } else {
            settingDebug.setVisibility(View.GONE);
        }

        IAreaCodeService areaCode = ApiConstants.getAreaCode();
        // Area code decides the layout: CN shows the account, third-party and music-card entries
        // and hides setting_kk_box_echo; TW does the reverse, also hides help and swaps the
        // background. Any other area leaves the layout's defaults.
        if (AreaCode.CN == areaCode) {
            settingKKBox.setVisibility(View.GONE);
            settingAccount.setVisibility(View.VISIBLE);
            thirdPartAccount.setVisibility(View.VISIBLE);
            musicListLayout.setVisibility(View.VISIBLE);
            ivBg.setImageResource(R.mipmap.img_bg_personal_center);
        } else if (AreaCode.TW == areaCode) {
            settingKKBox.setVisibility(View.VISIBLE);
            settingAccount.setVisibility(View.GONE);
            thirdPartAccount.setVisibility(View.GONE);
            musicListLayout.setVisibility(View.GONE);
            settingQuestion.setVisibility(View.GONE);
            ivBg.setImageResource(R.mipmap.img_bg_mico_account);
        }
        MicoDeviceUtils.init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.profile_avator, R.id.setting_debug, R.id.third_part_account, R.id.setting_update,
            R.id.setting_kk_box_echo, R.id.setting_question_and_help, R.id.setting_music_order,
            R.id.setting_feedback_and_advise, R.id.setting_account,
            R.id.music_collection_card, R.id.station_collection_card, R.id.recent_play_card, R.id.purchased_record_card,
            R.id.setting_more, R.id.setting_family_bank
    })
    public void onClick(View view) {
        // 卡片类入口的点击会带上 trackCard 一起上报
        boolean isCardType = true;
        // isCardType starts true, and only the four card cases leave it true; every other case
        // clears it, so those clicks are reported without trackCard.
        switch (view.getId()) {
            case R.id.purchased_record_card:
                this.startActivity(new Intent(getContext(), PurchasedRecordActivity.class));
                break;
            case R.id.recent_play_card:
                Intent intent = new Intent(getContext(), RecentPlayActivity.class);
                // The start-page extras tell the recent-play screen that it was opened from this
                // function entry.
                intent.putExtra("page_start_flag", getString(R.string.setting_recent_play));
                intent.putExtra("page_start_flag_track_key", PageStartCategory.Function.getTrackKey());
                this.startActivity(intent);
                StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_PLAY_HISTORY);
                break;
            case R.id.station_collection_card:
                // The double-brace HashMap is an anonymous subclass carrying the start-page
                // extras. The station and music cases differ only in the type string and in the
                // count event recorded here.
                this.startActivity(CollectionActivity.Companion.createIntent(getContext(), "station",
                        new HashMap<String, String>() {
                            {
                                put("page_start_flag", "my_function");
                                put("page_start_flag_track_key", PageStartCategory.Flow.getTrackKey());
                            }
                        }));
                StatManger.INSTANCE.recordCountEvent(StatKey.HOMEPAGE_MY_COLLECT);
                break;
            case R.id.music_collection_card:
                this.startActivity(CollectionActivity.Companion.createIntent(getContext(), "music",
                        new HashMap<String, String>() {
                            {
                                put("page_start_flag", "my_function");
                                put("page_start_flag_track_key", PageStartCategory.Flow.getTrackKey());
                            }
                        }));
                break;
            case R.id.setting_feedback_and_advise:
                Context context = getContext();
                if (context != null) {
                    FeedbackInputActivityV3.Companion.launch(context, false);
                }
                isCardType = false;
                break;
            case R.id.setting_family_bank:
                openFamilyBankPage();
                isCardType = false;
                break;
            case R.id.third_part_account:
                startActivity(new Intent(getContext(), ThirdPartyActivity.class));
                isCardType = false;
                break;
            case R.id.setting_update:
                Intent updateIntent = new Intent(getContext(), UpdateAssistantActivity.class);
                updateIntent.putExtra("force_upgrade", false);
                startActivity(updateIntent);
                PersonalCenterStatUtil.recordClickEvent("upgrade");
                isCardType = false;
                break;
            case R.id.setting_debug:
                startActivity(new Intent(getContext(), DebugSetActivity.class));
                isCardType = false;
                break;
            case R.id.setting_question_and_help:
                // The help URL is chosen from the current device's hardware, and the page opens in
                // dark mode with its title at the top.
                String helpUrl = BluetoothHelpUrls.getDeviceHelpUrl(MicoManager.getInstance().getCurrentMico().hardware);
                Intent helpIntent = CommonWebActivity.createIntent(getContext(),
                        getResources().getString(R.string.usual_problems),
                        helpUrl,
                        false);
                helpIntent.putExtra("dark_mode", true);
                helpIntent.putExtra("show_title_on_the_top", true);
                this.startActivity(helpIntent);
                PersonalCenterStatUtil.recordClickEvent("show_user_manual");
                isCardType = false;
                break;
            case R.id.setting_more:
                startActivity(new Intent(getContext(), MoreSettingsActivity.class));
                isCardType = false;
                break;
            case R.id.setting_kk_box_echo:
                // A logged-in user goes to the pricing page with premium params built from a fixed
                // source name; otherwise the authorization popup is shown instead.
                if (AccountProfile.getInstance().isLoggedIn()) {
                    SkuUseCase.openQqPriceDefault(view.getContext(), StatsReporter.buildPremiumParams("kkbox", ""));
                } else {
                    KKBoxAuthPopupView.show(getContext());
                }
                isCardType = false;
                break;
            case R.id.setting_music_order:
                MusicOrderActivity.start(getContext());
                isCardType = false;
                break;
            case R.id.profile_avator:
                // In the TW area the native info screen opens; other areas go through the
                // consent-gated web page in navigatePersonalInfo.
                if (AreaCode.TW == ApiConstants.getAreaCode()) {
                    startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                } else {
                    navigatePersonalInfo(getActivity());
                }
                PersonalCenterStatUtil.recordClickEvent("profile_info");
                isCardType = false;
                break;
            case R.id.setting_account:
                RechargeMiCoinActivity.start(getActivity());
                isCardType = false;
                break;
            default:
                // Any id not handled above counts as a non-card click.
                isCardType = false;
                break;
        }
        // The stat title is the title text for SettingItem views and the content description for
        // other views. A view without a content description is reported as the string "null".
        CharSequence title = view instanceof SettingItem ? ((SettingItem) view).getTitleTv().getText() : view.getContentDescription();
        if (isCardType) {
            StatsReporter.clickMeFunctionWithCard(String.valueOf(title), trackCard);
        } else {
            StatsReporter.clickMeFunction(String.valueOf(title));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The op-bar child fragment is added only on a fresh create; after recreation the child
        // fragment manager restores it, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.mine_op_bar_container, new MineOpFragment(), MineOpFragment.TAG)
                    .commit();
        }

        // These values are fixed before any view exists, so every later exposure and card-click
        // report sees the same card.
        trackCard.cardId = "";
        trackCard.cardTitle = "my_function";
        trackCard.cardPosition = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_setting, container, false);
        ButterKnife.bind(this, v);
        // Paired with the unregister in onDestroyView, so events arrive only while the views
        // exist; registering twice without that unregister makes EventBus throw.
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChanged micoChanged) {
        loadFamilyBankVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After cancelling, the field is cleared, so a later onDestroyView skips the cancel.
        if (profileSubscription != null && !profileSubscription.isUnsubscribed()) {
            profileSubscription.unsubscribe();
            profileSubscription = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show/hide does not recreate the view, so unhiding re-sends the page view and card
        // exposures that onViewCreated sends the first time. Hiding resets the feedback reply
        // state.
        super.onHiddenChanged(hidden);
        if (hidden) {
            FeedbackReplyManager.reset();
        } else {
            StatsReporter.showPage("roottab_me", true);
            trackTabExposure();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUpgrade(MicoEvent.UpdateAssistant updateAssistant) {
        // forUpdate takes precedence: an event with both flags set only changes the update item's
        // icon.
        if (updateAssistant.forUpdate) {
            setMoreIconRes(updateAssistant.needUpdateTrackPointState, settingUpdate);
        } else if (updateAssistant.forReply) {
            setMoreIconRes(updateAssistant.needReplyTrackPointState, settingFeedback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatsReporter.showPage("roottab_me", true);
        trackTabExposure();
    }
}
