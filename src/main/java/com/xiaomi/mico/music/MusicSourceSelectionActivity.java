/*
 * Lets the user pick one of two music sources and submit the choice. Taps on the two radio items
 * keep exactly one of them checked, and the continue button sends the checked source to the
 * server. On success the choice is stored in the account profile, and the screen either closes or,
 * for QQ, loads the bind status and may open the QQ init screen. The back key is swallowed, so the
 * screen closes only through this flow. Views are bound in onCreate and released in onDestroy.
 */
package com.xiaomi.mico.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.MiBrain;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.QQMusicInitActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.RadioItemLinearView;

public class MusicSourceSelectionActivity extends BaseActivity {
    /**
     * Holds the binding made in onCreate; onDestroy unbinds it, which nulls miSource and qqSource.
     */
    private Unbinder unbinder;

    @BindView(R.id.mi_music_source)
    RadioItemLinearView miSource;

    @BindView(R.id.qq_music_source)
    RadioItemLinearView qqSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_source_selection);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout. It fills both radio fields and routes their clicks to onClick.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.button_continue, R.id.mi_music_source, R.id.qq_music_source})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_continue:
                // Stays null when neither item is checked, for example before any tap, so a tip
                // toast is shown and no request is sent.
                String musicSource = null;
                if (miSource.isChecked()) {
                    musicSource = AccountProfile.MusicSuorce.MI.getValue();
                } else if (qqSource.isChecked()) {
                    musicSource = AccountProfile.MusicSuorce.QQ.getValue();
                }
                if (musicSource != null) {
                    setMusicSource(musicSource);
                } else {
                    ToastUtil.showToastResId(R.string.music_source_selection_tip);
                }
                break;

            case R.id.mi_music_source:
                // The two items are kept exclusive by hand: checking one clears the other, so at
                // most one is checked when continue is pressed.
                miSource.setChecked(true);
                qqSource.setChecked(false);
                break;

            case R.id.qq_music_source:
                qqSource.setChecked(true);
                miSource.setChecked(false);
                break;
        }
    }

    private void setMusicSource(final String musicSource) {
        // The dialog stays up until either callback dismisses it.
        showProgressDialog((CharSequence) null);
        MicoApi.changeMusicSource(musicSource, new ApiCallbacks.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissProgressDialog();
                // The profile is updated only after the server confirms the change. On failure
                // only the error is logged, the screen stays open and the user can press continue
                // again.
                AccountProfile.getInstance().setMusicSource(musicSource);
                // Matching ignores case. A value that matches neither source leaves the screen
                // open.
                if(AccountProfile.MusicSuorce.QQ.getValue().equalsIgnoreCase(musicSource)){
                    checkQqBindStatus();
                }else if(AccountProfile.MusicSuorce.MI.getValue().equalsIgnoreCase(musicSource)) {
                    finish();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                XLog.e(error.getErrorMessage());
            }
        });
    }

    private void checkQqBindStatus() {
        AccountProfile.getInstance().loadCPBindStatus(new ApiCallbacks.ApiCallback<MiBrain.CPBindStatus>() {
            @Override
            public void onSuccess(MiBrain.CPBindStatus bindStatus) {
                // needsQqInit is read after the bind status has loaded, so it reflects that
                // result. When the init screen is started, this activity is not finished and stays
                // beneath it.
                if (AccountProfile.getInstance().needsQqInit()) {
                    Intent intent = new Intent(MusicSourceSelectionActivity.this, QQMusicInitActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e(error.getErrorMessage());
                // A failed status load still closes the screen, because the source itself was
                // already saved.
                finish();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Leaving is not allowed until a music source has been chosen.
    }

    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the key, so default back handling never runs.
        // Any other key returns false and is reported as not handled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
