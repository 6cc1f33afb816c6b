/*
 * Runs one VoIP call screen, either placing an outgoing call to the device named in the intent or
 * answering an incoming one when the "key_calling" extra is true. Signalling goes through the
 * MimcVoipModel singleton, and its results arrive as EventBus events on the main thread. Audio
 * runs on an RtcEngineThread, whose listener callbacks come from another thread and are posted to
 * the UI thread through runOnUiThread. A single MediaPlayer plays ringing and ending tones, and
 * most end-of-call paths play a tone whose completion listener finishes the activity. onDestroy
 * tears down the request, timers, engine and player, unregisters from EventBus and hangs up.
 */
package com.xiaomi.mico.tool.embedded.voip;

import logging.Logger3;

import android.Manifest;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.voip.RtcEngineThread;
import app.voip.RtcEventListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mimc.MimcVoipModel;
import com.xiaomi.mimc.event.AcceptEvent;
import com.xiaomi.mimc.event.CallingTimeoutEvent;
import com.xiaomi.mimc.event.HangupEvent;
import com.xiaomi.mimc.event.MediaEvent;
import com.xiaomi.mimc.event.RingingEvent;
import com.xiaomi.mimc.event.RingingTimeoutEvent;
import com.xiaomi.mimc.event.TimeoutEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CallingActivityV3 extends MiuixBaseActivity implements RtcEventListener {
    @BindView(2131362301)
    TextView mName;
    @BindView(2131362303)
    TextView mTip;
    @BindView(2131362302)
    TextView mSpeaker;
    @BindView(2131362298)
    TextView mHangUp;
    @BindView(2131362300)
    TextView mMute;
    @BindView(2131362297)
    TextView textviewAccept;

    private String conferenceId;
    private RtcEngineThread rtcEngine;
    /**
     * Set once joinChannel has run, so releaseRtcEngine knows whether to leave the channel first.
     * These flags are volatile because engine callbacks and UI code touch them from different
     * threads.
     */
    private volatile boolean engineJoined = false;
    private volatile boolean muted = false;
    private volatile boolean speakerOn = false;
    private MediaPlayer player;
    /**
     * Finishes the activity when a tone ends. It is passed only with the non-looping tones that
     * close the screen.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private Set joinedUids;
    /**
     * Whole seconds shown in mTip once a remote user has joined, formatted by
     * DateUtils.formatElapsedTime.
     */
    private long elapsedSeconds;
    private Subscription timeoutSubscription;
    private String deviceId;
    private Subscription timerSubscription;
    private PermissionHelper permissionHelper;
    private ApiRequest request;

    @Override
    public boolean needFitsNavigationBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The player is created before the layout and EventBus registration, so any event or
        // callback that plays a tone finds it ready.
        super.onCreate(savedInstanceState);

        initMediaPlayer();

        // These standard window flags let the call screen show over the lock screen and keep the
        // display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(2131558614);
        ButterKnife.bind(this);
        // Registration comes after ButterKnife.bind because the MAIN-thread subscribers write to
        // the bound views.
        EventBus.getDefault().register(this);

        loadDeviceName();

        // Audio recording is required before anything else can happen. Never-ask-again opens the
        // app settings and closes the screen, and a plain denial just closes it.
        permissionHelper = new PermissionHelper(this)
                .addPermission(Manifest.permission.RECORD_AUDIO, 2131954301, 2131954301)
        .setCallback(new PermissionHelper.Callback2() {
            @Override
            public void onNeverAskAgain() {
                PermissionHelper.openAppSettings(getContext());
                finish();
            }

            @Override
            public void onDenied(String deniedPermission) {
                finish();
            }

            @Override
            public void onGranted() {
                // Without "key_calling" the screen places an outgoing call and hides the accept
                // button. With it, the screen shows an incoming-call tip and loops the ring tone
                // until the user accepts.
                if (!getIntent().getBooleanExtra("key_calling", false)) {
                    textviewAccept.setVisibility(View.GONE);
                    startCall();
                } else {
                    mTip.setText(2131956065);
                    CallingActivityV3.this.playResource(2131886115, true);
                }
            }
        });

        permissionHelper.request();

        // This runs right after the permission request is issued, not after it is answered, so an
        // incoming call with no stored ring event closes at once.
        if (getIntent().getBooleanExtra("key_calling", false)) {
            handleCallDismissed();
        }
    }

    private void handleCallDismissed() {
        // A null last ring event ends the screen. Otherwise the stored event is cleared, so it is
        // handled only once.
        if (MimcVoipModel.getInstance().getLastRingEvent() == null) {
            Logger3.info("user cancel call, finish activity");
            finish();
        } else {
            Logger3.info("user not cancel call, clearRingingEvent");
            MimcVoipModel.getInstance().clearRingingEvent();
        }
    }

    private void startCall() {
        if (MimcVoipModel.getInstance().isInit()) {
            List<String> to = new ArrayList<>();
            to.add(deviceId);
            // The conference id sent to the peer is the device id itself. If the model is not
            // initialised, nothing is sent and only a toast appears.
            HashMap<String, Object> extinfo = new HashMap<>();
            extinfo.put("key_core", "agora");
            extinfo.put("key_conference_id", deviceId);
            MimcVoipModel.getInstance().call(to, extinfo);
            playResource(2131886114, true);
        } else {
            ToastUtil.showToastResId(2131956045);
        }
    }

    private void initMediaPlayer() {
        player = new MediaPlayer();
        completionListener = mp -> onPlaybackFinished(mp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the engine's listener is removed and the engine is released before the
        // player is stopped and released. The player is nulled before the final hangup.
        cancelPendingRequest();
        cancelTimers();
        releaseRtcEngine();
        stopPlayback();
        player.release();
        player = null;
        EventBus.getDefault().unregister(this);
        hangupCall();
    }

    private void hangupCall() {
        MimcVoipModel.getInstance().hangup();
    }

    private void acceptCall() {
        MimcVoipModel.getInstance().accept();
        playResource(2131886112, false);
    }

    private void cancelTimers() {
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
            timeoutSubscription = null;
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    private void releaseRtcEngine() {
        if (rtcEngine != null) {
            // Removing this activity as listener first stops engine callbacks from arriving while
            // the engine shuts down.
            rtcEngine.getEventHandler().removeListener(this);
            if (engineJoined) {
                leaveChannel();
            }
            rtcEngine.release();
            // release is followed by join, which waits for the engine thread to end. An
            // interruption is only logged, and the reference is cleared anyway.
            try {
                rtcEngine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            rtcEngine = null;
        }
    }

    private void cancelPendingRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void endCallByStatus() {
        // Ringing, Calling and Busy hang up and then play a tone, and the completion listener
        // finishes the screen when the tone ends. Idle finishes at once. A status not listed here
        // does nothing.
        switch (MimcVoipModel.getInstance().getStatus()) {
            case Ringing:
            case Calling:
                MimcVoipModel.getInstance().hangup();
                playResourceWithListener(2131886113, false, completionListener);
                break;
            case Busy:
                MimcVoipModel.getInstance().hangup();
                playResourceWithListener(2131886111, false, completionListener);
                break;
            case Idle:
                finish();
                break;
        }
    }

    private boolean hasJoinedUids() {
        if (joinedUids != null) {
            return !joinedUids.isEmpty();
        }
        return false;
    }

    private void initRtcEngine() {
        if (rtcEngine == null) {
            // The engine thread is created at most once. start is followed by awaitReady before
            // this returns, so joinChannel in onMediaEvent runs only after both.
            rtcEngine = new RtcEngineThread(getApplicationContext());
            rtcEngine.getEventHandler().addListener(this);
            rtcEngine.start();
            rtcEngine.awaitReady();
        }
    }

    private void joinChannel() {
        // Joins with uid 0. Afterwards the hardware volume keys control the voice-call stream
        // rather than the default stream.
        rtcEngine.joinChannel(conferenceId, 0);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        engineJoined = true;
    }

    private void onPlaybackFinished(MediaPlayer mediaPlayer) {
        finish();
    }

    private void onJoinSuccess(int uid) {
        if (isFinishing()) return;
        Logger3.info("onJoinChannelSuccess=" + uid);
        // Applies the current muted flag to the newly joined channel, so a mute chosen before
        // joining still holds.
        rtcEngine.getRtcEngine().muteLocalAudioStream(muted);
    }

    @Override
    public void onChannelJoined(String channel, int uid, int elapsed) {
        // The tone stops as soon as the local side joins. The tone and UI work are posted to the
        // main thread.
        runOnUiThread(() -> {
            // The ringing tone stops as soon as the local side is in the channel.
            stopPlayback();
            onJoinSuccess(uid);
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        runOnUiThread(() -> onUserJoined(uid));
    }

    private void onUserJoined(int uid) {
        if (isFinishing()) return;
        // The connected tip is shown only for the first remote user. After that, the running timer
        // overwrites mTip every second.
        if (timerSubscription == null) {
            mTip.setText(2131956024);
        }
        addUid(uid);
        showConnectedUi();
        startTimer();
    }

    private void onTimerTick(Long aLong) {
        elapsedSeconds += 1;
        refreshElapsedTip();
    }

    /**
     * When the last remote uid leaves, the timer stops and the ending tone plays, and its
     * completion finishes the screen. If other uids remain, only the tip changes.
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                mTip.setText(2131956049);
                removeUid(uid);
                if (!hasJoinedUids()) {
                    cancelTimers();
                    playResourceWithListener(2131886113, false, completionListener);
                }
            }
        });
    }

    @Override
    public void onRtcError(int err, final String description) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // The engine's error description is shown as given, in place of any earlier tip.
                mTip.setText(description);
            }
        });
    }

    @Override
    public void onConnectionLost() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                mTip.setText(2131952360);
            }
        });
    }

    private void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel(conferenceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEvent(MediaEvent mediaEvent) {
        // ConnectMedia records the conference id, then creates the engine if needed and joins. Any
        // other op leaves the current channel.
        if (mediaEvent.getOp() == MediaEvent.MediaOp.ConnectMedia) {
            conferenceId = mediaEvent.getConferenceId();
            initRtcEngine();
            joinChannel();
        } else {
            leaveChannel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }


    @OnClick({2131362302, 2131362298, 2131362300, 2131362297})
    public void onViewClicked(View view) {
        // Hang-up ends the call according to the model's status and then shows a fixed toast text,
        // whatever that status was.
        switch (view.getId()) {
            case 2131362302:
                toggleSpeaker();
                break;
            case 2131362298:
                endCallByStatus();
                ToastUtil.showToastWithContextText(getContext(), "已挂断");
                break;
            case 2131362300:
                toggleMute();
                break;
            case 2131362297:
                acceptCall();
                break;
        }
    }

    private void toggleMute() {
        // muted changes only when an engine exists, but the icon is always redrawn from the flag.
        // Without an engine it keeps showing the current state.
        if (rtcEngine != null) {
            muted = !muted;
            rtcEngine.getRtcEngine().muteLocalAudioStream(muted);
        }
        mMute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, muted ? 2131231852 : 2131231853, 0, 0);
    }

    private void toggleSpeaker() {
        if (rtcEngine != null) {
            // Requests the opposite of the current route. speakerOn and the icon change only when
            // onAudioRouteChanged reports the new route.
            rtcEngine.getRtcEngine().setEnableSpeakerphone(!speakerOn);
        }
    }

    @Override
    public void onAudioRouteChanged(boolean routedToSpeaker) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // The reported route is the source of truth for speakerOn, whichever side caused
                // the change.
                speakerOn = routedToSpeaker;
                mSpeaker.setCompoundDrawablesRelativeWithIntrinsicBounds(0, speakerOn ? 2131231961 : 2131231963, 0, 0);
            }
        });
    }

    private void playResource(int resId, boolean looping) {
        playResourceWithListener(resId, looping, null);
    }

    /**
     * Any current sound is stopped and the player is reset before a new source is loaded. A raw
     * resource lives inside the package file, so it is opened with its start offset and length. If
     * opening or preparing fails, the error is logged and nothing plays.
     */
    private void playResourceWithListener(int resId, boolean looping, MediaPlayer.OnCompletionListener listener) {
        stopPlayback();
        player.reset();
        try (AssetFileDescriptor afd = getResources().openRawResourceFd(resId)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(looping);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        player.start();
        // Passing null, as playResource does, removes an earlier listener, so a non-closing tone
        // cannot finish the screen through an old completion listener.
        player.setOnCompletionListener(listener);
    }

    private void stopPlayback() {
        // The null check covers calls made after onDestroy has released and cleared the player.
        if (player != null) {
            player.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeoutEvent(TimeoutEvent timeoutEvent) {
        playResourceWithListener(2131886111, false, completionListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingTimeoutEvent(CallingTimeoutEvent callingTimeoutEvent) {
        playResourceWithListener(2131886113, false, completionListener);
        ToastUtil.showToastResId(2131956073);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRingingTimeoutEvent(RingingTimeoutEvent event) {
        playResourceWithListener(2131886113, false, completionListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangupEvent(HangupEvent event) {
        // "close" plays one ending tone and every other reason plays the other. Each case also
        // finishes the screen when its tone completes. A reason not listed below shows no toast.
        if ("close".equals(event.getReason())) {
            playResourceWithListener(2131886111, false, completionListener);
        } else {
            playResourceWithListener(2131886113, false, completionListener);
        }
        switch (event.getReason()) {
            case "user_cancel":
                ToastUtil.showToastResId(2131956078);
                break;
            case "peer_accept":
                ToastUtil.showToastResId(2131956054);
                break;
            case "busy":
                ToastUtil.showToastResId(2131956076);
                break;
            case "ringing":
                ToastUtil.showToastResId(2131956080);
                break;
            case "calling":
                ToastUtil.showToastResId(2131956077);
                break;
            case "user_reject":
                ToastUtil.showToastResId(2131956079);
                break;
            case "peer_reject":
                ToastUtil.showToastResId(2131956055);
                break;
            case "close":
                ToastUtil.showToastResId(2131956053);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptEvent(AcceptEvent acceptEvent) {
        playResource(2131886112, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRingingEvent(RingingEvent event) {
        playResource(2131886115, true);
    }

    private void refreshElapsedTip() {
        // For example, 1 shows as "00:01" and 65 as "01:05".
        String elapsed = DateUtils.formatElapsedTime(elapsedSeconds);
        mTip.setText(elapsed);
    }

    private void loadDeviceName() {
        // get deviceName
        deviceId = getIntent().getStringExtra("key_device");
        Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceId);
        if (mico != null) mName.setText(mico.getDisplayName());
    }

    private void addUid(int uid) {
        if (joinedUids == null) {
            // A raw set created on first use. The int uids are boxed to Integer when added.
            joinedUids = new HashSet();
        }
        joinedUids.add(uid);
    }

    private boolean removeUid(int uid) {
        if (joinedUids != null) {
            // On this raw set, remove takes an Object, so the int is boxed and matches the Integer
            // stored by addUid. It returns false when the set was never created.
            return joinedUids.remove(uid);
        }
        return false;
    }

    private void showConnectedUi() {
        textviewAccept.setVisibility(View.GONE);
        mMute.setVisibility(View.VISIBLE);
        mSpeaker.setVisibility(View.VISIBLE);
        mHangUp.setText(2131956041);
    }

    private void startTimer() {
        // Avoid calling repeated.
        if (timerSubscription == null) {
            // The count starts at 1, so "00:01" shows at once. The interval's first tick comes one
            // second later and raises the count to 2. Later users joining do not restart the
            // count, because the subscription already exists.
            elapsedSeconds = 1;
            refreshElapsedTip();
            timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(interval -> onTimerTick(interval));
        }
    }
}
