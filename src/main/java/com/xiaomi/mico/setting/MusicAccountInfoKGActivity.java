/*
 * Shows the user's KuGou account, with its nickname, round avatar and VIP expiry, and offers
 * unbinding from the title bar. onCreate registers for events, optionally opens the bind-success
 * page, then refreshes the account info. Once the refresh finishes, an observer on the account
 * LiveData renders each update through showAccountInfo. The page closes itself when the light
 * account is invalid or when any ThirdAppEvent arrives.
 */
package com.xiaomi.mico.setting;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.account.CpUnBindUseCaseKt;
import com.xiaomi.mico.api.music.model.CpAccountInfo;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.event.ThirdAppEvent;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.ui.binding2.DetailHeaderBinding;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

import app.flutter.route.PageRouter;

@RouterUri(path = "mico://common/music_account_info_kg")
public class MusicAccountInfoKGActivity extends BaseActivity {
    private DetailHeaderBinding binding;

    /**
     * Passed to refreshAccountInfo as its completion callback, so it returns a Unit value, here
     * null. It skips observing when the activity is already going away, because the refresh may
     * finish after the user has left.
     */
    private Unit observeAccountInfo() {
        if (isFinishing() || isDestroyed()) {
            return null;
        }
        CpAccountManager.getOrLoadAccountLiveData("kuGou").observe(
                this, cpAccountInfo -> showAccountInfo(cpAccountInfo));
        return null;
    }

    private void showAccountInfo(CpAccountInfo cpAccountInfo) {
        // An account that is no longer a valid light account has nothing to show, so the page
        // closes instead of rendering.
        if (!cpAccountInfo.isLightAccountValid()) {
            finish();
            return;
        }

        binding.versionName.setText(cpAccountInfo.getNickName());
        Glide.with(this).load(cpAccountInfo.getHeadImgUrl())
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into(binding.icon);

        boolean isVip = cpAccountInfo.isKGVipOpened();
        if (isVip) {
            // The expiry time is substituted into the vip_expire_time format string; non-VIP
            // accounts get the fixed not_vip text instead.
            binding.label.setText(
                    String.format(getString(
                            R.string.vip_expire_time),
                            cpAccountInfo.getKGVipExpireTime()));
        } else {
            binding.label.setText(R.string.not_vip);
        }
    }

    private void unbindAccount() {
        CpUnBindUseCaseKt.showUnbindDialog(this, "kuGou");
    }

    public static void start(Context context, boolean showDialog) {
        if (!CommonExtKt.isContextAlive(context)) {
            return;
        }
        Intent intent = new Intent(context, MusicAccountInfoKGActivity.class);
        // The flag is stored as the int 1 because onCreate reads the extra with a default of 0 and
        // compares it against 1.
        if (showDialog) {
            intent.putExtra("SHOW_DIALOG", 1);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        binding = DetailHeaderBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setOnBackClick(this::finish);
        binding.titleBar.setOnRightClick(this::unbindAccount);

        if (getIntent().getIntExtra("SHOW_DIALOG", 0) == 1) {
            // start never sets CHANNEL_SOURCE, so here it is null unless the launching intent
            // supplied it.
            PageRouter.openBindSuccessPage("kuGou", null, getIntent().getStringExtra("CHANNEL_SOURCE"));
        }
        CpAccountManager.refreshAccountInfo(
                "kuGou",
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
