/*
 * Builds a help screen for calling with several parts. Two entries open the remaining-time screen
 * and a web help page, and a contact section is hidden when there is no contact data. Up to five
 * title and description pairs are loaded from the remote "voip_user_help" config. onCreate
 * inflates the view binding, wires the entries and then starts the config request, which is tied
 * to the activity lifecycle; any text field with an empty value is hidden. A static helper
 * converts used seconds into remaining free minutes, based on the configured free call time.
 */
package com.xiaomi.mico.tool.embedded.voip;

import app.voip.VoipManager;

import logging.Logger3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import java.util.concurrent.TimeUnit;

import miuix.appcompat.app.ActionBar;

import app.ui.binding2.ActivityUsingHelpBinding;

/**
 * Voip帮助活动
 */
public class UsingHelpActivity extends MiuixBaseActivity {

    private ActivityUsingHelpBinding binding;


    private void initView() {
        // The section stays visible when either the contact users or the entry list has an
        // element. It is hidden only when both sizes are zero.
        if (ContainerUtil.size(VoipManager.getInstance().contactsData.users) + ContainerUtil.size(VoipManager.getInstance().allEntries) == 0) {
            binding.contactSection.setVisibility(View.GONE);
        }
        binding.remainingTimeEntry.setOnClickListener(this::openRemainingTime);
        binding.callHelpEntry.setOnClickListener(this::openCallHelp);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        ActionBarUtilsKt.setTitleOnlyRes(actionBar, R.string.voip_using_help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and loadHelpConfig, because both read its views.
        binding = ActivityUsingHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        loadHelpConfig();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    private void setTextOrHide(TextView text, String setStr) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing config field hides
        // its view.
        if (TextUtils.isEmpty(setStr)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(setStr);
        }
    }

    // 根据已用秒数计算剩余的免费通话分钟数
    public static long getRemainMinutes(long seconds) {
        long freeTimeLong;
        // freeCallTime is stored as a string and is parsed on every call. A parse failure,
        // including a null value, logs the raw value and yields 0 minutes.
        try {
            freeTimeLong = Long.parseLong(VoipManager.getInstance().config.freeCallTime);
        } catch (Exception e) {
            Logger3.log("getRemainMinutes error freeCallTime :  " + VoipManager.getInstance().config.freeCallTime);
            return 0;
        }
        // Used time at or beyond the free allowance gives 0 rather than a negative count.
        if (seconds >= freeTimeLong) {
            return 0;
        }

        // toMinutes truncates: with freeCallTime "600" and 150 seconds used, 450 seconds remain
        // and 7 minutes are returned.
        return TimeUnit.SECONDS.toMinutes(freeTimeLong - seconds);
    }


    private void openRemainingTime(View view) {
        // Opens RemainingTimeV2Activity, not the RemainingTimeActivity in this package.
        startActivity(new Intent(getContext(), RemainingTimeV2Activity.class));
    }

    private void openCallHelp(View view) {
        String url = ApiConstants.getCallHelpUrl();
        Intent intent = CommonWebActivity.createIntent(getContext(),
                "使用帮助-APP来电提醒",
                url,
                false);
        intent.putExtra("show_title_on_the_top", true);
        startActivity(intent);
    }

    private void loadHelpConfig() {
        // The response arrives as a JSON string and is mapped onto Voip.UsingHelp with Gson.
        // bindToLifecycle ties the request to this activity.
        ApiHelper.loadConfig("voip_user_help", new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String retString) {
                Voip.UsingHelp usingHelp = GsonUtil.fromJsonClass(retString, Voip.UsingHelp.class);
                // Titles and descriptions are checked independently, so a title may show while its
                // description is hidden.
                setTextOrHide(binding.tvTitle1, usingHelp.title1);
                setTextOrHide(binding.tvTitle2, usingHelp.title2);
                setTextOrHide(binding.tvTitle3, usingHelp.title3);
                setTextOrHide(binding.tvTitle4, usingHelp.title4);
                setTextOrHide(binding.tvTitle5, usingHelp.title5);
                setTextOrHide(binding.tvDesc1, usingHelp.desc1);
                setTextOrHide(binding.tvDesc2, usingHelp.desc2);
                setTextOrHide(binding.tvDesc3, usingHelp.desc3);
                setTextOrHide(binding.tvDesc4, usingHelp.desc4);
                setTextOrHide(binding.tvDesc5, usingHelp.desc5);
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }).bindToLifecycle(this);
    }

}
