/*
 * Shows which music source the account uses and lets the user switch to QQ Music. onCreate
 * subscribes to the account profile's music source stream, and each value it emits goes to
 * showSource on the main thread, which checks the matching row. A tap on the QQ row sends the new
 * value to the service. The value is stored on the profile, the rows are redrawn and the change is
 * announced only after that request succeeds. Only the QQ row has a click handler here.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.RadioItemLinearView;
import com.xiaomi.mico.common.widget.TitleBar;

import app.music.MusicSourceManager;

import schedulers.RxSchedulers;

/**
 * The account's music source: the speaker maker's own library or QQ Music. The row of the source in
 * use (read from the cloud while not known) is checked; choosing QQ Music stores it locally and on
 * the service.
 */
public class MusicSourceSettingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.micloud_setting)
    RadioItemLinearView miSource;
    @BindView(R.id.qq_setting)
    RadioItemLinearView qqSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_source_setting);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.setting_music_source_title);
        mTitleBar.setOnLeftIconClickListener(this::finish);
        miSource.setTitle(getString(R.string.setting_music_source_mi));
        qqSource.setTitle(getString(R.string.setting_music_source_qq));
        // Values are observed on the main thread because showSource changes views. A failed stream
        // shows a generic try-later toast and leaves the rows as they were.
        AccountProfile.getInstance().observeMusicSource().observeOn(RxSchedulers.mainThread())
                .subscribe(this::showSource, throwable -> ToastUtil.showToastResId(R.string.error_try_later));
    }

    /**
     * Checks the row that equals source. Any other value, null included, leaves both rows
     * unchecked.
     */
    private void showSource(AccountProfile.MusicSuorce source) {
        miSource.setChecked(source == AccountProfile.MusicSuorce.MI);
        qqSource.setChecked(source == AccountProfile.MusicSuorce.QQ);
    }

    @OnClick(R.id.qq_setting)
    public void onClick(View view) {
        // Tapping QQ while it is already the stored source sends nothing to the service.
        if (AccountProfile.getInstance().getMusicSource() == AccountProfile.MusicSuorce.QQ) {
            return;
        }
        String value = AccountProfile.MusicSuorce.QQ.getValue();
        // The profile, the rows and the change notice are updated only in onSuccess, so a failed
        // request leaves the previous source checked and shows a toast.
        ApiHelper.setMusicSource(value, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                AccountProfile.getInstance().setMusicSource(value);
                showSource(AccountProfile.MusicSuorce.QQ);
                MusicSourceManager.notifyMusicSourceChanged();
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.set_failed);
            }
        }).bindToLifecycle(this);
    }
}
