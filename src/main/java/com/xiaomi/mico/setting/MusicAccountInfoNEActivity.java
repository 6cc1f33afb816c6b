/*
 * Shows the user's NetEase Cloud Music account, with its nickname, round avatar, membership tier
 * and tier expiry, and offers unbinding from the title bar. onCreate first records a page-view
 * statistic with the source page and the song now playing, then optionally opens the bind-success
 * page. It then refreshes the account info and, once that finishes, observes the account LiveData
 * so that every update is rendered by showAccountInfo. Any ThirdAppEvent received while registered
 * closes the page, and registration spans onCreate to onDestroy.
 */
package com.xiaomi.mico.setting;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.account.CpUnBindUseCaseKt;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.music.model.CpAccountInfo;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.event.ThirdAppEvent;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.ui.binding2.TitleImageBinding;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

import app.flutter.route.PageRouter;

@RouterUri(path = "mico://common/music_account_info_ne")
public class MusicAccountInfoNEActivity extends BaseActivity {
    private TitleImageBinding binding;

    /**
     * Runs as the refresh callback, and the Unit return is what that callback expects. Observing
     * is skipped if the activity is finishing or destroyed, since the refresh can complete after
     * the page has closed.
     */
    private Unit observeAccountInfo() {
        if (isFinishing() || isDestroyed()) {
            return null;
        }
        CpAccountManager.getOrLoadAccountLiveData("netEaseCloud").observe(
                this, cpAccountInfo -> showAccountInfo(cpAccountInfo));
        return null;
    }

    private void showAccountInfo(CpAccountInfo cpAccountInfo) {
        // An invalid light account closes the page rather than showing an empty profile.
        if (!cpAccountInfo.isLightAccountValid()) {
            finish();
            return;
        }

        binding.versionName.setText(cpAccountInfo.getNickName());
        Glide.with(this).load(cpAccountInfo.getHeadImgUrl())
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into(binding.icon);

        // Tiers are tested in a fixed order and the first match wins: an account reporting both
        // single VIP and red VIP shows the single VIP tier and its expiry.
        if (cpAccountInfo.isNESingleVip()) {
            binding.size.setText(R.string.ne_access_single_vip);
            binding.label.setText(
                    String.format(getString(
                            R.string.ne_access_expire_time),
                            cpAccountInfo.getNeSingleVipExpireTime()));
        } else if (cpAccountInfo.isNERedVipPlus()) {
            binding.size.setText(R.string.ne_access_red_vip_plus);
            binding.label.setText(
                    String.format(getString(
                            R.string.ne_access_expire_time),
                            cpAccountInfo.getNeRedVipPlusExpireTime()));
        } else if (cpAccountInfo.isNERedVip()) {
            binding.size.setText(R.string.ne_access_red_vip);
            binding.label.setText(
                    String.format(getString(
                            R.string.ne_access_expire_time),
                            cpAccountInfo.getNeRedVipExpireTime()));
        } else {
            // Only the tier text changes here; the label is left untouched and keeps whatever text
            // it held before.
            binding.size.setText(R.string.not_vip);
        }
    }

    private void unbindAccount() {
        CpUnBindUseCaseKt.showUnbindDialog(this, "netEaseCloud");
    }

    public static void start(Context context, String from, boolean showDialog) {
        if (!CommonExtKt.isContextAlive(context)) {
            return;
        }
        Intent intent = new Intent(context, MusicAccountInfoNEActivity.class);
        // FROM_PAGE feeds the page-view statistic in onCreate; a null from is passed through
        // unchanged.
        intent.putExtra("FROM_PAGE", from);
        if (showDialog) {
            intent.putExtra("SHOW_DIALOG", 1);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        binding = TitleImageBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setOnBackClick(this::finish);
        binding.titleBar.setOnRightClick(this::unbindAccount);

        Music.Song musicInfo = PlayerManager.getInstance().getPlayingSong();
        // When nothing is playing, the song name is reported as an empty string instead of null.
        StatManger.INSTANCE.recordEventWithHardware(StatKey.show_netease_vip_page,
                "from", getIntent().getStringExtra("FROM_PAGE"),
                "song_playing_name", musicInfo == null ? "" : musicInfo.name);

        if (getIntent().getIntExtra("SHOW_DIALOG", 0) == 1) {
            // start does not set CHANNEL_SOURCE, so it is null unless another launcher put it on
            // the intent.
            PageRouter.openBindSuccessPage("netEaseCloud", null, getIntent().getStringExtra("CHANNEL_SOURCE"));
        }
        CpAccountManager.refreshAccountInfo(
                "netEaseCloud",
                this::observeAccountInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdAppEvent(ThirdAppEvent event) {
        finish();
    }
}
