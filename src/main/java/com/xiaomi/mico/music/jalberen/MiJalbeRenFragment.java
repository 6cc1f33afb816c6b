/*
 * Shows the Mi music wall layout with one click target that switches the music source to QQ. The
 * switch goes to the server first, and local state changes only on a true result: the profile
 * setting is updated, the music cache is cleared, listeners are notified, and the user is then
 * either sent to bind QQ Music or taken back.
 */
package com.xiaomi.mico.music.jalberen;

import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.music.cache.MusicCache;

import app.flutter.route.PageRouter;
import app.music.MusicSourceManager;

import logging.Logger3;

public class MiJalbeRenFragment extends BaseJalbeRenFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mi_patch_wall;
    }

    @OnClick
    public void onViewClicked() {
        String musicSource = AccountProfile.MusicSuorce.QQ.getValue();
        changeMusicSource(musicSource);
    }

    private void changeMusicSource(String musicSource) {
        // The progress indicator is dismissed on both success and failure.
        showProgress();
        ApiHelper.setMusicSource(musicSource, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissProgress();
                // A false result only dismisses progress; the source, cache and listeners stay
                // unchanged.
                if (data) {
                    AccountProfile.getInstance().setMusicSource(musicSource);
                    MusicCache.clear();
                    MusicSourceManager.notifyMusicSourceChangedTo(musicSource);
                    // For QQ, an unbound qqMusic account opens the bind page from "home" instead
                    // of going back.
                    if (AccountProfile.MusicSuorce.QQ.getValue().equalsIgnoreCase(musicSource)) {
                        if (!CpAccountManager.isAccountValid("qqMusic")) {
                            PageRouter.openCpBindPage("qqMusic", "home");
                        } else {
                            MiJalbeRenFragment.this.onBackPressed();
                        }
                    } else {
                        // Reached only for sources other than QQ, which onViewClicked never
                        // passes.
                        MiJalbeRenFragment.this.onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgress();
                Logger3.logMessage(error.getMessage());
            }
        }).bindToLifecycle(this);
    }
}
