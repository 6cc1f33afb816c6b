/*
 * Drives a voice-message screen across a user's homes: init gets an access token, then the home
 * list, picks a home by family name or else the first, and loads its messages and intercom
 * settings into the SpeechView. Messages are preloaded shortest first, and playVoice streams one
 * through the single MediaPlayer in player. Every async callback checks view for null, since
 * destroy clears it, so late responses are dropped. The view must also be an Activity and a
 * Context, because cache cleanup, URL proxying and device ID lookup cast it.
 */
package voiceplay;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import app.diagnostics.LogChannels;
import app.intercom.IntercomCallback;
import app.intercom.IntercomRepository;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.api.model.MessageModel.Home;
import com.xiaomi.mico.api.model.MessageModel.Message;
import com.xiaomi.mico.api.model.MessageModel.ResponseHomeList;
import com.xiaomi.mico.api.model.MessageModel.ResponseIntercomSettings;
import com.xiaomi.mico.api.model.MessageModel.ResponseMessageList;
import com.xiaomi.mico.api.model.MessageModel.Status;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.tool.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import preload.AudioPreloader;

import speechui.SpeechView;

public class HomeSpeechPresenter {

    private SpeechView view;
    private String userId;
    private MediaPlayer player;
    private final IntercomRepository api;
    /**
     * Null until requestAuthToken succeeds; passed to every api call and appended to audio URLs.
     */
    private String authToken;
    private Home currentHome;
    /**
     * Set only to a non-empty list by loadHomes, which selectHome relies on.
     */
    private List<Home> homes;
    private String familyName;

    public HomeSpeechPresenter(SpeechView view, String familyName) {
        this.view = view;
        // A null familyName falls back to the name from VelvavioCacheManager.getCurrentHome() when that is
        // non-null; otherwise it stays null.
        if (familyName == null && VelvavioCacheManager.getCurrentHome() != null) {
            this.familyName = VelvavioCacheManager.getCurrentHome().name;
        } else {
            this.familyName = familyName;
        }

        this.api = new IntercomRepository();
    }

    /**
     * currentHome is stored before the view check, so getCurrentHome reflects it even after
     * destroy.
     */
    private void applyHome(final Home home) {
        this.currentHome = home;
        if (this.view == null) {
            return;
        }
        this.view.setHomeName(home.homeName);
        loadMessages(home.homeId.toString());
        loadIntercomSettings(home.homeId.toString());
    }

    private void clearCacheFiles() {
        File cacheDir = ((Activity) this.view).getExternalCacheDir();
        if (cacheDir != null) {
            for (File file : cacheDir.listFiles()) {
                // Only files whose names contain "speech_" are removed; other cache files stay.
                if (file.exists() && file.getName().contains("speech_")) {
                    file.delete();
                }
            }
        }
    }

    private Home findHomeByName(String name) {
        if (name == null) {
            return null;
        }
        if (this.homes == null || this.homes.size() == 0) {
            return null;
        }
        // Exact, case-sensitive match; with duplicate names the first home in the list wins.
        for (Home home : this.homes) {
            if (home.homeName.equals(name)) {
                return home;
            }
        }
        return null;
    }

    private void loadIntercomSettings(String homeId) {
        api.fetchIntercomSettings(authToken, userId, homeId, new IntercomCallback() {
            @Override
            public void onFailure() {
                if (view != null) {
                    view.setIntercomVisibility(false, View.GONE);
                    view.hideLoading();
                    view.showLoadError();
                }
            }

            public void onSettingsReceived(ResponseIntercomSettings resp) {
                if (view != null) {
                    // The intercom entry is shown only when the response lists at least one family
                    // device.
                    if (resp == null || resp.data == null || resp.data.familyDevice == null || resp.data.familyDevice.size() < 1) {
                        view.setIntercomVisibility(false, View.GONE);
                    } else {
                        view.setIntercomVisibility(true, View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                onSettingsReceived((ResponseIntercomSettings) result);
            }

        });
    }

    private String resolveUrl(String url) {
        return MicoApplication.getComponentFromContext((Activity) this.view).getProxyUrl(url);
    }

    private void onPrepared(MediaPlayer mp) {
        LogChannels.speechLogger.info("speech play prepared");
        // The identity check ignores a player already replaced by a later playVoice or stopPlayer,
        // and the isPlaying check avoids a second start.
        if (this.player == mp && !mp.isPlaying()) {
            mp.start();
        }
    }

    private void onCompletion(MediaPlayer mp) {
        LogChannels.speechLogger.info("speech play onCompletion");
        // A stale player was already released by stopPlayer, so only the current one is released
        // here.
        if (this.player == mp) {
            this.player = null;
            mp.release();
            SpeechView currentView = this.view;
            if (currentView != null) {
                currentView.stopPlay();
            }
        }
    }

    private void requestAuthToken() {

        api.fetchAccessToken(new IntercomCallback() {
            @Override
            public void onFailure() {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showLoadError();
            }

            @Override
            public void onSuccess(Object result) {
                String token = (String) result;
                if (view == null) {
                    return;
                }
                // The token is stored before loadHomes because every later request sends it.
                authToken = token;
                loadHomes();
            }

        });
    }

    /**
     * homes is non-empty here; with familyName null or unmatched, the first home is used.
     */
    private void selectHome() {
        Home home = findHomeByName(familyName);
        if (home == null) {
            LogChannels.speechLogger.infof("not find home by name : %s, fallback to first home", familyName);
            home = homes.get(0);
        }
        applyHome(home);
    }

    private void loadHomes() {
        // Covers refresh being called before init has set userId.
        if (userId == null) {
            userId = LoginManager.getInstance().getPassportInfo().getUserId();
        }

        api.fetchHomeList(authToken, userId, new IntercomCallback() {
            @Override
            public void onFailure() {
                if (HomeSpeechPresenter.this.view != null) {
                    HomeSpeechPresenter.this.view.hideLoading();
                    HomeSpeechPresenter.this.view.showLoadError();
                }
            }

            @Override
            public void onSuccess(Object result) {
                ResponseHomeList resp = (ResponseHomeList) result;
                if (HomeSpeechPresenter.this.view == null) {
                    return;
                }
                // With no homes, nothing is selected, so messages and intercom settings are never
                // requested.
                if (resp.data == null || resp.data.size() < 1) {
                    HomeSpeechPresenter.this.view.showNoFamily();
                    HomeSpeechPresenter.this.view.showEmpty();
                    LogChannels.speechLogger.info("user has no family");
                    return;
                }
                homes = resp.data;
                selectHome();
            }

        });
    }

    private void loadMessages(String homeId) {
        api.fetchIntercomMessageList(authToken, userId, homeId, new IntercomCallback() {
            @Override
            public void onFailure() {
                if (view != null) {
                    view.hideLoading();
                    view.showLoadError();
                }
            }

            @Override
            public void onSuccess(Object result) {
                ResponseMessageList resp = (ResponseMessageList) result;
                if (view == null) {
                    return;
                }
                if (resp.messages == null || resp.messages.size() == 0) {
                    view.showEmpty();
                } else {
                    view.showMessages();
                }
                // A non-null resp.messages is sorted in place, so updateMessages below receives it
                // shortest first; when null, the empty substitute is sorted and updateMessages
                // still gets null. Durations 5, 2, 9 become 2, 5, 9.
                List<Message> messages = resp.messages != null ? resp.messages : new ArrayList<>();
                Collections.sort(messages, (first, second) -> Integer.compare(first.audioDuration, second.audioDuration));
                for (Message msg : messages) {
                    // The token is added as one more query parameter, e.g. "u?id=1" becomes
                    // "u?id=1&auth=T", then the URL goes through the proxy.
                    String attachUrl = String.format("%s&auth=%s", msg.audioUrl, authToken);
                    LogChannels.preloadLogger.infof("speech preload fileId %s , duration %d , url %s", msg.fileId, msg.audioDuration, msg.audioUrl);
                    AudioPreloader.getInstance().preload(msg.fileId, resolveUrl(attachUrl));
                }
                view.updateMessages(resp.messages);
                view.hideLoading();
            }

        });
    }

    /**
     * The field is cleared before release, so the released player's callbacks fail the identity
     * checks in onPrepared and onCompletion.
     */
    public void stopPlayer() {
        MediaPlayer mediaPlayer = this.player;
        this.player = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public void updateCurrentHome(Home home) {
        if (home == null) {
            LogChannels.speechLogger.info("updateCurrentHome not find home ");
            return;
        }
        // Playback stops only when switching to a different homeId; reselecting the same home, or
        // the first selection, just reloads.
        if (this.currentHome != null && !Objects.equals(this.currentHome.homeId, home.homeId)) {
            stopPlayer();
            SpeechView currentView = this.view;
            if (currentView != null) {
                currentView.stopPlay();
            }
        }
        this.currentHome = home;
        this.view.setHomeName(this.currentHome.homeName);
        loadMessages(this.currentHome.homeId.toString());
        loadIntercomSettings(this.currentHome.homeId.toString());
    }

    /**
     * familyName is updated even when no home matches; then updateCurrentHome only logs and
     * returns.
     */
    public void updateCurrentFamily(String newFamilyName) {
        if (newFamilyName == null) {
            LogChannels.speechLogger.info("updateCurrentHome familyName is null");
            return;
        }

        this.familyName = newFamilyName;
        updateCurrentHome(findHomeByName(newFamilyName));
    }

    /**
     * Uses the current authToken and userId, so it depends on init and a successful token request.
     */
    public void uploadAudio(File file, String productId, String deviceId) {
        if (file != null) {
            IntercomCallback callback = new IntercomCallback() {

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.showUploadError();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    Status status = (MessageModel.Status) result;
                    if (view != null) {
                        view.showUploadSuccess();
                    }
                }

            };
            api.uploadSpeechFile(file, authToken, userId, productId, deviceId, callback);
            return;
        }
        LogChannels.speechLogger.info("uploadAudioFile audioFile is null");
    }

    public Home getCurrentHome() {
        return this.currentHome;
    }

    public List<Home> getHomes() {
        return this.homes;
    }

    /**
     * The token request chains to loadHomes, then selectHome, then the per-home loads.
     */
    public void init() {
        userId = LoginManager.getInstance().getPassportInfo().getUserId();
        view.showLoading();
        view.initView();
        requestAuthToken();
    }

    public void destroy() {
        clearCacheFiles();
        view = null;
    }

    public void playVoice(Message msg) {
        if (msg == null) {
            LogChannels.speechLogger.info("playVoice message is null");
            return;
        }

        // The read mark is sent before playback starts and whether or not playback succeeds.
        api.markIntercomMessageRead(authToken, DeviceUtils.getDeviceId((Context) view), msg.messageId);
        stopPlayer();

        MediaPlayer mediaPlayer = new MediaPlayer();
        // The new player is stored before its listeners are set, so their identity checks match
        // it.
        this.player = mediaPlayer;

        String url = String.format("%s&auth=%s", msg.audioUrl, authToken);
        LogChannels.speechLogger.infof("speech play url %s", msg.audioUrl);
        url = resolveUrl(url);

        try {
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(player -> {
                onPrepared(player);
            });
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                LogChannels.speechLogger.warn("speech play error what : " + what + ", extra : " + extra);
                // Returning false makes MediaPlayer invoke the completion listener, which releases
                // the player and stops the view's playback state.
                return false;
            });
            mediaPlayer.setOnCompletionListener(player -> onCompletion(player));

            LogChannels.speechLogger.info("speech play prepareAsync");
            // prepareAsync returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogChannels.speechLogger.info("speech play error :" + e.getMessage());
            // The player is cleared only if still current, then released and the error shown.
            if (player == mediaPlayer) {
                this.player = null;
            }
            mediaPlayer.release();
            view.showPlayError();
            e.printStackTrace();
        }
    }

    /**
     * Reloads the home list and reselects by familyName with the existing token.
     */
    public void refresh() {
        loadHomes();
    }
}
