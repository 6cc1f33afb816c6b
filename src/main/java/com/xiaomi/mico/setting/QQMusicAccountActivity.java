/*
 * Shows the linked QQ music account's nickname, avatar and days until the link expires, and lets
 * the user remove the link. onCreate binds the views and fills the expiry tip from the cached bind
 * status or from a fresh load. It also subscribes to the account info on the main thread until
 * onDestroy unsubscribes. The title bar's right button leads through an options list and a
 * confirmation dialog to deleteOAuth. deleteOAuth deletes the link using the cached provider id,
 * posts a QQAccountUnbound event, and closes the screen once the bind status has been reloaded.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvishew.xlog.XLog;
import com.squareup.picasso.Picasso;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MiBrain;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.image.AvatarTransformation;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@RouterUri(path = "mico://common/music_account_auth_info")
public class QQMusicAccountActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.avator)
    ImageView avator;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.left_time)
    TextView time;

    private Subscription accountInfoSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_music_account);
        ButterKnife.bind(this);
        // Writes to time, so it must run after ButterKnife.bind.
        refreshExpireTip();
        titleBar.setOnBackListener(this::finish)
                .setOnRightClickListener(this::showDeleteConfirmDialog);

        // Results arrive on the main thread because the callback writes to views. Load errors are
        // only logged, which leaves the name and avatar as the layout set them.
        accountInfoSubscription = AccountProfile.getInstance()
                .getQQAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                            name.setText(info.nickName);
                            Picasso.with(getContext())
                                    .load(info.headImgUrl)
                                    .transform(new AvatarTransformation())
                                    .into(avator);
                        },
                        XLog::e);
    }

    @Override
    protected void onDestroy() {
        if (accountInfoSubscription != null) {
            // Stops later callbacks from touching the views once the activity is gone.
            accountInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void refreshExpireTip() {
        MiBrain.QQBindStatus bindStatus = AccountProfile.getInstance().getQQBindStatus();
        // Uses the cached status when present. Otherwise it loads the status and fills the tip
        // only on success, so a failed load leaves the text unchanged.
        if (bindStatus != null) {
            time.setText(String.format(getString(R.string.qq_account_rebind_tip), bindStatus.willExpireDay()));
        } else {
            AccountProfile.getInstance().loadQQBindStatus(new ApiRequest.Listener<MiBrain.QQBindStatus>() {
                @Override
                public void onSuccess(MiBrain.QQBindStatus data) {
                    time.setText(String.format(getString(R.string.qq_account_rebind_tip), data.willExpireDay()));
                }

                @Override
                public void onFailure(ApiError error) {

                }
            });
        }
    }

    private void showDeleteConfirmDialog() {
        new CommonAlertDialog.Builder(getContext())
                .setItems(R.array.qq_music_delete_oath, (dialog, id) -> {
                    // Only the first item of qq_music_delete_oath leads on to the logout
                    // confirmation, and any other item does nothing here.
                    if (id == 0)
                        showLogoutDialog();
                }).create().show();
    }

    private void deleteOAuth() {
        MiBrain.QQBindStatus bindStatus = AccountProfile.getInstance().getQQBindStatus();
        // Without a cached bind status there is no provider id, so no request is sent and the
        // screen stays open.
        if (bindStatus != null) {
            ApiHelper.deleteOAuth(bindStatus.providerId(), new ApiRequest.Listener<String>() {
                @Override
                public void onSuccess(String data) {
                    reloadProfileAndFinish();
                    // The event is posted right after the reload starts, before the activity
                    // finishes.
                    EventBus.getDefault().post(new MusicEvent.QQAccountUnbound());
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResId(R.string.error_oauth_delete_error);
                }
            })
                    .bindToLifecycle(this);
        }
    }

    private void reloadProfileAndFinish() {
        // Finishes on success and on failure alike, so the screen closes after a deletion even if
        // the status reload fails.
        AccountProfile.getInstance().loadQQBindStatus(new ApiRequest.Listener<MiBrain.QQBindStatus>() {
            @Override
            public void onSuccess(MiBrain.QQBindStatus data) {
                finish();
            }

            @Override
            public void onFailure(ApiError error) {
                finish();
            }
        });
    }

    private void showLogoutDialog() {
        new CommonAlertDialog.Builder(this)
                .setTitle(R.string.common_hint)
                .setMessage(R.string.qq_account_logout_tip)
                .setNegativeButton(R.string.common_cancel, (dialog, id) -> {
                })
                .setPositiveButton(R.string.common_confirm, (dialog, id) -> deleteOAuth())
                .showDialog();
    }
}
