/*
 * Runs the music-account linking flow. showOauthView opens an account-link web page for result,
 * and onActivityResult reads the returned status to decide between completing the binding and
 * showing a failure toast. onAuthSuccess is static, so other code can run the post-binding steps
 * directly. One eagerly created instance serves all callers.
 */
package com.xiaomi.mico.tool.embedded.activity.oauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.diagnostics.LogChannels;
import app.music.MusicSourceManager;

import com.xiaomi.mico.R;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.music.INEMusicOauth;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.launch.CacheManager;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.setting.CommonWebActivityWithHistory;

import org.greenrobot.eventbus.EventBus;

public class NeteaseOauth implements INEMusicOauth {

    private static final NeteaseOauth instance = new NeteaseOauth();

    public static NeteaseOauth getInstance() {
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogChannels.neMusicLogger.info("onActivityResult"+requestCode);
        // Only an OK result with the request code that showOauthView uses (826) is handled;
        // anything else is ignored without feedback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 826) {
                // Expects the returned Intent and its data Uri to be present.
                Uri uri = data.getData();
                LogChannels.neMusicLogger.info(uri.toString());
                String result = uri.getQueryParameter("status");
                // A missing status parameter yields null, which fails this check and shows the
                // retry toast.
                if ("success".equals(result)) {
                    onAuthSuccess();
                } else {
                    ToastUtil.showToastResId(R.string.auth_failed_plz_try_again_later);
                }
            }
        }

    }

    @Override
    public void showOauthView(Activity activity) {
        // The host depends on whether the app runs against the production environment.
        String host = ApiConstants.isProductionEnv()?"https://skills.example/skills/account_link":"https://preview.skills.example/skills/account_link";
        String url = Uri.parse(host).buildUpon()
                .appendQueryParameter("provider_id", "YOUR_PROVIDER_ID")
                .appendQueryParameter("callback_url", "mico://oauth/oauth2/common")
                .build().toString();
        LogChannels.neMusicLogger.infoFormat("showOauthView url: %s", url);

        activity.startActivityForResult(CommonWebActivityWithHistory.createIntent(activity, url, "skills.example", true, true), 826);
    }

    public static void onAuthSuccess() {
        AppConfigMgr.instance.bindAccountSetup();
        CacheManager.INSTANCE.reloadNetEaseCpName();
        // Refreshes the bound account's info with a callback that does nothing and returns null.
        CpAccountManager.refreshAccountInfo("netEaseCloud", ()-> null);
        CpAccountManager.clearMusicOrder();
        MusicSourceManager.notifyCpAccountBindStatus(true, "wangyiyun");
        StatManger.INSTANCE.recordEventWithHardware(StatKey.netease_auth_success);
        // A sticky post, so subscribers that register later still receive the recommendation
        // state.
        EventBus.getDefault().postSticky(new MusicEvent.RecommendStateEvent(true, "netEaseCloud"));

    }
}
