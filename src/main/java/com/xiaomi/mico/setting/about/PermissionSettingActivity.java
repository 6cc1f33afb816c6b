/*
 * Shows the app's Android permissions in a list, together with a panel of privacy, recommendation,
 * ad and LLM switches. onCreate binds the views, creates the PermissionHelper and calls initViews.
 * initViews sets up the RecyclerView with PermissionAdapter and, unless
 * ApiConstants.isAreaCodeInTaiWan() is true, seeds each switch from local preferences or server
 * calls before attaching its listener. onResume reloads the permission list from a raw JSON
 * resource and checks each entry's grant state, so states changed in settings reached through
 * onItemClick show up on return. Failed server writes set the affected switch back.
 */
package com.xiaomi.mico.setting.about;

import logging.Logger3;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdPersonalizationManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.common.util.FileUtil;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.tool.LargeModelDialogManager;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import miuix.appcompat.app.ActionBar;

import kotlin.Unit;


import ui.common.ChannelPrefs;

public class PermissionSettingActivity extends com.xiaomi.mico.base.MiuixBaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Created in initViews; onResume depends on it, which holds because onCreate always runs
     * before the first onResume.
     */
    PermissionAdapter adapter;
    /**
     * Read by loadPermissionList on each resume; cleared in onDestroy.
     */
    PermissionHelper permissionChecker;

    @BindView(2131364594)
    RecyclerView recyclerView;

    @BindView(2131362045)
    View arouseSwitcherRow;

    @BindView(2131364548)
    View qqMusicSwitcherRow;

    @BindView(2131365089)
    SwitchCustomWidth switchArouse;

    @BindView(2131365099)
    SwitchCustomWidth switchQqMusic;

    @BindView(2131365097)
    SwitchCustomWidth switchNeMusic;
    @BindView(2131365094)
    SwitchCustomWidth switchKgMusic;


    @BindView(2131365090)
    SwitchCustomWidth switchChild;

    @BindView(2131365096)
    SwitchCustomWidth switchLlm;
    @BindView(2131365088)
    SwitchCustomWidth switchAdPersonalized;


    @BindView(2131363436)
    View childSwitcherRow;

    @BindView(2131362734)
    View childDivider;

    @BindView(2131363612)
    View llmSwitcherRow;


    /**
     * Last privacy settings fetched from the server. It stays null until fetchUserPrivacy
     * succeeds, and while it is null refreshArouseSwitch does nothing.
     */
    private ThirdPartyResponse.UserPrivacy userPrivacy;

    /**
     * ButterKnife.bind must run before initViews, because initViews reads the bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558541);
        ButterKnife.bind(this);
        this.permissionChecker = new PermissionHelper(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.permissionChecker = null;
    }

    /**
     * Reloaded on every resume rather than once, so grant changes made outside the app replace the
     * stale list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.adapter.setData(loadPermissionList());
    }

    /**
     * Parses a JSON array of objects with key, title and subTitle fields using Gson. The stream is
     * closed whether or not parsing throws, and auth is then set on each entry from the live grant
     * state.
     */
    private List<PermissionInfo> loadPermissionList() {
        InputStream in = getResources().openRawResource(2131886090);
        List<PermissionInfo> result;
        try {
            // The anonymous TypeToken subclass keeps the List<PermissionInfo> element type
            // available at runtime, so Gson builds PermissionInfo objects instead of maps.
            result = new Gson().fromJson(new InputStreamReader(in), new TypeToken<List<PermissionInfo>>() {
            }.getType());
        } finally {
            FileUtil.closeQuietly(in);
        }
        for (PermissionInfo info : result) {
            // Keys are bare permission names; e.g. the key CAMERA is checked as
            // android.permission.CAMERA.
            info.auth = this.permissionChecker.isGranted("android.permission." + info.key);
        }
        return result;
    }

    /**
     * On success it stores the settings and syncs switchArouse. On failure it shows a toast and
     * closes the whole screen, not just the arouse row.
     */
    private void fetchUserPrivacy() {
        ApiHelper.getUserPrivacy(new ApiRequest.Listener<ThirdPartyResponse.UserPrivacy>() {
            @Override
            public void onSuccess(ThirdPartyResponse.UserPrivacy userPrivacy) {
                PermissionSettingActivity.this.userPrivacy = userPrivacy;
                PermissionSettingActivity.this.refreshArouseSwitch();
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.error("getUserPrivacy error" + error);
                ToastUtil.showToastResId(2131952862);
                PermissionSettingActivity.this.finish();
            }
        });
    }

    /**
     * The LLM row is shown only when MicoDeviceUtils.hasLlmZoneV2() is true; otherwise it is
     * hidden and no request is made.
     */
    private void initLlmSwitch() {
        if (MicoDeviceUtils.hasLlmZoneV2()) {
            // The change listener is attached only after the current value arrives. If the fetch
            // fails, no listener is set, and toggling the switch sends nothing to the server.
            ApiHelper.getLargeModelConfigV2(new ApiRequest.Listener<Boolean>() {
                @Override
                public void onSuccess(Boolean llmEnabled) {
                    dismissProgressDialog();
                    switchLlm.setChecked(llmEnabled, false);
                    switchLlm.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        checkLlmAgreement(isChecked);
                    });
                }

                @Override
                public void onFailure(ApiError error) {
                    dismissProgressDialog();
                    ToastUtil.showToastResId(2131952862);
                }
            }).bindToLifecycle(PermissionSettingActivity.this);
            return;
        }
        Logger3.info("PermissionSettingActivity initLLM not have llm_zone_v2");
        llmSwitcherRow.setVisibility(View.GONE);
    }

    /**
     * Returns Unit so that it can be passed as the Kotlin click callback to setUpClickListener in
     * initActionBar.
     */
    private Unit handleBackNavigation() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    /**
     * The arouse argument is ignored; saveArouseSetting reads isChecked() from the switch itself.
     */
    private void onArouseSwitchChanged(CompoundButton view, boolean arouse) {
        saveArouseSetting();
    }




    /**
     * Stored only through AdPersonalizationManager, with no server call and no rollback path.
     */
    private void onAdPersonalizedChanged(CompoundButton view, boolean enabled) {
        AdPersonalizationManager.INSTANCE.setPersonalizedAdEnabled(this, enabled);
    }

    /**
     * Sends the flag as the string "1" or "0" under the same device-profile key that initViews
     * reads. ChildRecommendListener reverts switchChild if the write fails.
     */
    private void onChildRecommendChanged(CompoundButton view, boolean childRecommend) {
        ApiHelper.setDeviceProfile(MicoManager.getInstance().getCurrentMicoID(), "settings_home_children_tab_recommand",
                childRecommend ? "1" : "0", new ChildRecommendListener(this, childRecommend)).bindToLifecycle(this);
    }

    /**
     * The null check matters when saveArouseSetting fails before the first fetch has returned.
     */
    private void refreshArouseSwitch() {
        if (userPrivacy != null) {
            switchArouse.setChecked(userPrivacy.wakeWordUpload, false);
        }
    }


    /**
     * Runs the agreement flow before the LLM setting changes. Only onAlreadyAgreed sends toLLM to
     * the server, through setLlmConfig. The agree and disagree outcomes only set the switch
     * locally.
     */
    private void checkLlmAgreement(boolean toLLM) {
        showProgressDialog();
        LargeModelDialogManager.getInstance().checkLargeModelAgreement(this, false, new LargeModelDialogManager.AgreementCallback() {
            @Override
            public void onDisagreeSuccess() {
                Logger3.info("checkAgreeLargeModelAgreement onDisAgreeSuccess ");
                dismissProgressDialog();
                // Disagreeing always leaves the switch off, whatever toLLM was.
                switchLlm.setChecked(false, false);
            }

            @Override
            public void onAgreeSuccess() {
                Logger3.info("checkAgreeLargeModelAgreement onAgreeSuccess ");
                dismissProgressDialog();
                switchLlm.setChecked(toLLM, false);
            }

            @Override
            public void onAgreeFailure() {
                Logger3.info("checkAgreeLargeModelAgreement onAgreeFailed ");
                dismissProgressDialog();
                // Restores the state from before the toggle; e.g. toLLM true followed by a failure
                // shows the switch off again.
                switchLlm.setChecked(!toLLM, false);
                ToastUtil.showToastResId(2131952424);

            }

            @Override
            public void onDisagreeFailure() {
                Logger3.info("checkAgreeLargeModelAgreement onDisAgreeFailed ");
                dismissProgressDialog();
                ToastUtil.showToastResId(2131952424);
                switchLlm.setChecked(!toLLM, false);
            }

            @Override
            public void onAlreadyAgreed() {
                Logger3.info("checkAgreeLargeModelAgreement onAgree ");
                setLlmConfig(toLLM);
            }
        });
    }

    /**
     * On success the switch already shows toLLM and is left alone. On failure it is set to !toLLM
     * and a toast is shown.
     */
    private void setLlmConfig(boolean toLLM) {
        showProgressDialog();
        ApiHelper.setLargeModelConfigV2(toLLM, new ApiRequest.Listener<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                Logger3.info("checkAgreeLargeModelAgreement response " + aBoolean);
                dismissProgressDialog();
            }


            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                switchLlm.setChecked(!toLLM, false);
                ToastUtil.showToastResId(2131952424);
            }
        }).bindToLifecycle(PermissionSettingActivity.this);
    }

    /**
     * Builds a fresh UserPrivacy carrying only wakeWordUpload, taken from the switch's current
     * state, and posts its JSON. userPrivacy is not updated on success, so a later failure
     * restores the last fetched value rather than the last saved one.
     */
    private void saveArouseSetting() {
        showProgressDialog();
        ThirdPartyResponse.UserPrivacy newUserPrivacy = new ThirdPartyResponse.UserPrivacy();
        newUserPrivacy.wakeWordUpload = switchArouse.isChecked();
        ApiHelper.setUserPrivacy(newUserPrivacy.toJSON(), new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                refreshArouseSwitch();
            }
        });
    }

    /**
     * Both the title and the adapter are set before any branch, so the permission list works in
     * every region.
     */
    private void initViews() {
        ActionBarUtilsKt.setTitleRes(getAppCompatActionBar(), 2131954592);
        this.adapter = new PermissionAdapter();
        this.adapter.setItemClickListener(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        // In this branch only the arouse and switchQqMusic rows are hidden. No switch gets a seed
        // value or listener; only the LLM setup below still runs.
        if (ApiConstants.isAreaCodeInTaiWan()) {
            this.arouseSwitcherRow.setVisibility(View.GONE);
            this.qqMusicSwitcherRow.setVisibility(View.GONE);
        } else {
            // Shown as on until fetchUserPrivacy replies; if the fetch fails, the screen closes
            // instead.
            this.switchArouse.setChecked(true, false);
            this.switchArouse.setOnCheckedChangeListener((compoundButton, b) -> onArouseSwitchChanged(compoundButton, b));
            fetchUserPrivacy();
            // Each music switch is seeded from UserPreference. A change writes the preference,
            // posts that switch's EventBus event and posts the value to its ChannelPrefs holder.
            this.switchQqMusic.setChecked(UserPreference.isQqMusicRecommend(), false);
            this.switchQqMusic.setOnCheckedChangeListener((compoundButton, b) -> {
                UserPreference.setQqMusicRecommend(b);
                EventBus.getDefault().post(new MicoEvent.QQRecomendSwitchEvent());
                ChannelPrefs.INSTANCE.getQqMusicData().postValue(b);
            });
            switchNeMusic.setChecked(UserPreference.isNeMusicRecommend(), false);
            switchNeMusic.setOnCheckedChangeListener((compoundButton, b) -> {
                UserPreference.setNeMusicRecommend(b);
                EventBus.getDefault().post(new MusicEvent.NERecommendSwitchEvent());
                ChannelPrefs.INSTANCE.getWyMusicData().postValue(b);
            });
            switchKgMusic.setChecked(UserPreference.isKgMusicRecommend(), false);
            switchKgMusic.setOnCheckedChangeListener((compoundButton, b) -> {
                UserPreference.setKgMusicRecommend(b);
                EventBus.getDefault().post(new MusicEvent.KGRecommendSwitchEvent());
                ChannelPrefs.INSTANCE.getKgMusicData().postValue(b);
            });
            this.switchAdPersonalized.setChecked(AdPersonalizationManager.INSTANCE.isPersonalizedAdEnabled(this), false);
            this.switchAdPersonalized.setOnCheckedChangeListener((compoundButton, b) -> {
                onAdPersonalizedChanged(compoundButton, b);
            });
            // The children-tab row and its divider appear only when isCurrentMicoK03() is true;
            // otherwise both are hidden.
            if (MicoManager.getInstance().isCurrentMicoK03()) {
                this.childSwitcherRow.setVisibility(View.VISIBLE);
                this.childDivider.setVisibility(View.VISIBLE);
                ApiHelper.getDeviceProfile(MicoManager.getInstance().getCurrentMicoID(), "settings_home_children_tab_recommand", new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String childRecommend) {
                        // A missing value (null) or "1" shows the switch on; any other string,
                        // e.g. "0", shows it off.
                        if (childRecommend == null || "1".equals(childRecommend)) {
                            switchChild.setChecked(true, false);
                        } else {
                            switchChild.setChecked(false, false);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // A failed read also shows the switch as on.
                        switchChild.setChecked(true, false);
                    }
                }).bindToLifecycle(this);
                // The listener is attached at once, before the device-profile read returns.
                this.switchChild.setOnCheckedChangeListener((compoundButton, b) -> onChildRecommendChanged(compoundButton, b));
            } else {
                this.childSwitcherRow.setVisibility(View.GONE);
                this.childDivider.setVisibility(View.GONE);
            }
        }
        // Runs in both branches, so the LLM row depends only on hasLlmZoneV2.
        initLlmSwitch();

    }

    /**
     * Every row calls PermissionHelper.openPermissionSettings, whichever row was tapped; holder
     * and position are unused.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        PermissionHelper.openPermissionSettings(getContext());
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, 2131099838);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    /**
     * Uses the same title resource as initViews, and the same color resource as
     * getNavigationBarColor for the bar background.
     */
    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        ActionBarUtilsKt.setTitleRes(actionBar, 2131954592);
        ActionBarUtilsKt.setUpClickListener(actionBar, () -> handleBackNavigation());
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, 2131099838)));
    }

    /**
     * Holds the PermissionInfo items passed to setData in onResume. bindItem casts each item to
     * PermissionInfo, so only such lists may be set.
     */
    public class PermissionAdapter extends PlayableSongAdapter {

        /**
         * Shows one permission: a prefixed title, an optional description and a granted or
         * not-granted label.
         */
        class PermissionViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
            @BindView(2131365231)
            TextView title;

            @BindView(2131362640)
            TextView description;

            @BindView(2131364395)
            TextView state;

            private PermissionViewHolder(View itemView) {
                super(itemView, PermissionAdapter.this.itemClickListener);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Looks up a string resource by name in a fixed package and returns 0 when no resource
             * has that name. bind treats 0 as empty text.
             */
            private int resolveStringId(String key) {
                return this.title.getContext().getResources().getIdentifier(key, "string", "com.xiaomi.mico");
            }

            /**
             * The title is a fixed prefix string followed by the resolved title. E.g. a title name
             * with no resource yields just the prefix, because content falls back to "".
             */
            public void bind(PermissionInfo info) {
                String content;
                int titleId = resolveStringId(info.title);
                if (titleId != 0) {
                    content = PermissionSettingActivity.this.getResources().getString(titleId);
                } else {
                    content = "";
                }
                String text = String.format("%s%s", new Object[]{PermissionSettingActivity.this.getResources().getString(2131954268), content});
                this.title.setText(text);
                if (resolveStringId(info.subTitle) != 0) {
                    this.description.setText(resolveStringId(info.subTitle));
                } else {
                    this.description.setText("");
                }
                // auth sets both the state label and its color.
                if (info.auth) {
                    this.state.setText(2131954284);
                    this.state.setTextColor(ContextCompat.getColor(PermissionSettingActivity.this.getContext(), 2131099897));
                    return;
                }
                this.state.setText(2131954293);
                this.state.setTextColor(ContextCompat.getColor(PermissionSettingActivity.this.getContext(), 2131102294));
            }
        }

        @Override
        protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558942, parent, false));
        }

        @Override
        protected void bindItem(BaseViewHolder holder, int position) {
            // The base class binds first, then the holder fills its own views.
            super.bindItem(holder, position);
            ((PermissionViewHolder) holder).bind((PermissionInfo) getItem(position));
        }
    }


    @Keep
    private static class PermissionInfo {

        @SerializedName("key")
        public String key;

        public boolean auth;

        @SerializedName("subTitle")
        String subTitle;

        @SerializedName("title")
        public String title;
    }
}
