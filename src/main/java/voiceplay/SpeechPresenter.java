/*
 * Drives the voice-message screen for one device: init gets an access token, then loads that
 * device's messages by device ID and serial number into the SpeechView, preloading each message's
 * audio shortest first. playVoice streams a message through the single MediaPlayer kept in player,
 * and uploadAudio sends a recording together with the device. Callbacks drop their results once
 * destroy has cleared view. The view must also be an Activity and a Context, since cache cleanup,
 * URL proxying and device ID lookup cast it.
 */
package voiceplay;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import app.diagnostics.LogChannels;
import app.intercom.IntercomCallback;
import app.intercom.IntercomRepository;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.tool.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import preload.AudioPreloader;

import speechui.SpeechView;

public class SpeechPresenter {

    private SpeechView view;
    private String userId;
    private MediaPlayer player;
    private final IntercomRepository api;
    private String authToken;
    /**
     * Fixed at construction; its deviceID and serialNumber select which messages load.
     */
    private final Admin.Mico device;

    public SpeechPresenter(SpeechView view, Admin.Mico device) {
        this.view = view;
        this.device = device;
        this.api = new IntercomRepository();
    }

    private void clearCacheFiles() {
        File cacheDir = ((Activity) this.view).getExternalCacheDir();
        if (cacheDir != null) {
            for (File file : cacheDir.listFiles()) {
                // Only files whose names contain "speech_" are deleted.
                if (file.exists() && file.getName().contains("speech_")) {
                    file.delete();
                }
            }
        }
    }

    private String resolveUrl(String url) {
        return MicoApplication.getComponentFromContext((Activity) this.view).getProxyUrl(url);
    }

    private void onPrepared(MediaPlayer mp) {
        LogChannels.speechLogger.info("speech play prepared");
        // Ignores a player already replaced or released, and avoids starting one twice.
        if (this.player == mp && !mp.isPlaying()) {
            mp.start();
        }
    }

    private void onCompletion(MediaPlayer mp) {
        LogChannels.speechLogger.info("speech play onCompletion");
        // Only the current player is released here; stopPlayer already released any earlier one.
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
                if (SpeechPresenter.this.view == null) {
                    return;
                }
                SpeechPresenter.this.view.hideLoading();
                SpeechPresenter.this.view.showLoadError();
            }

            @Override
            public void onSuccess(Object result) {
                String token = (String) result;
                if (SpeechPresenter.this.view == null) {
                    return;
                }
                // The token is stored first, since loadMessages sends it.
                SpeechPresenter.this.authToken = token;
                SpeechPresenter speechPresenter = SpeechPresenter.this;
                speechPresenter.loadMessages(speechPresenter.device.deviceID, speechPresenter.device.serialNumber);
            }
        });
    }

    private void loadMessages(String deviceId, String serialNumber) {
        api.fetchK03MessageList(authToken, deviceId, serialNumber, new IntercomCallback() {
            @Override
            public void onFailure() {
                if (SpeechPresenter.this.view == null) {
                    return;
                }
                SpeechPresenter.this.view.hideLoading();
                SpeechPresenter.this.view.showLoadError();
            }

            @Override
            public void onSuccess(Object result) {
                MessageModel.ResponseMessageList resp = (MessageModel.ResponseMessageList) result;
                if (SpeechPresenter.this.view == null) {
                    return;
                }
                if (resp.messages != null && resp.messages.size() != 0) {
                    SpeechPresenter.this.view.showMessages();
                } else {
                    SpeechPresenter.this.view.showEmpty();
                }
                // Unlike the home presenter, the sorted list passed to updateMessages is empty
                // rather than null when the response has none.
                List<MessageModel.Message> messages = resp.messages != null ? resp.messages : new ArrayList<>();
                Collections.sort(messages, (first, second) -> Integer.compare(first.audioDuration, second.audioDuration));
                for (MessageModel.Message msg : messages) {
                    // The auth token is added as an extra query parameter before proxying, e.g.
                    // "u?id=1" becomes "u?id=1&auth=T".
                    String attachUrl = String.format("%s&auth=%s", msg.audioUrl, authToken);
                    LogChannels.preloadLogger.infof("speech preload fileId %s , duration %d , url %s", msg.fileId, msg.audioDuration, msg.audioUrl);
                    AudioPreloader.getInstance().preload(msg.fileId, resolveUrl(attachUrl));
                }
                SpeechPresenter.this.view.updateMessages(messages);
                SpeechPresenter.this.view.hideLoading();
            }

        });
    }

    public void init() {
        this.userId = LoginManager.getInstance().getPassportInfo().getUserId();
        this.view.showLoading();
        this.view.initView();
        requestAuthToken();
    }

    public void destroy() {
        clearCacheFiles();
        this.view = null;
    }

    public void playVoice(MessageModel.Message message) {
        if (message == null) {
            LogChannels.speechLogger.info("playVoice message is null");
            return;
        }

        // The read mark goes out before playback and regardless of its result.
        api.markIntercomMessageRead(authToken, DeviceUtils.getDeviceId((Context) view), message.messageId);
        stopPlayer();

        MediaPlayer mediaPlayer = new MediaPlayer();
        // Stored before listeners are attached so their identity checks match this player.
        this.player = mediaPlayer;

        String url = String.format("%s&auth=%s", message.audioUrl, authToken);
        LogChannels.speechLogger.infof("speech play url %s", message.audioUrl);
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
                // Returning false makes MediaPlayer call the completion listener, which releases
                // the player.
                return false;
            });
            mediaPlayer.setOnCompletionListener(player -> onCompletion(player));
            LogChannels.speechLogger.info("speech play prepareAsync");
            // Returns at once; onPrepared starts playback.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogChannels.speechLogger.info("speech play error :" + e.getMessage());
            // Cleared only if still current, then released and the error shown.
            if (player == mediaPlayer) {
                this.player = null;
            }
            mediaPlayer.release();
            this.view.showPlayError();
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        // Clearing the field first makes callbacks from the released player fail the identity
        // checks.
        MediaPlayer temp = this.player;
        this.player = null;
        if (temp != null) {
            temp.release();
        }
    }

    public void uploadAudio(File file, String productId, String deviceId) {
        if (file != null) {
            // Sends the upload with the device and the current token and userId, so init must have
            // run and the token request succeeded.
            api.uploadSingleSpeech(file, authToken, userId, productId, deviceId, device, new IntercomCallback() {
                @Override
                public void onFailure() {
                    if (view != null) {
                        view.showUploadError();
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    MessageModel.Status status = (MessageModel.Status) result;
                    if (view != null) {
                        view.showUploadSuccess();
                    }
                }

            });
            return;
        }
        LogChannels.speechLogger.info("uploadAudioFile audioFile is null");
    }
}
