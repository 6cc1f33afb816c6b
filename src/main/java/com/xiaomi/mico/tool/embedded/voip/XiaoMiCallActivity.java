/*
 * Runs the screen for one voice or video call. Static launchers build an Intent. onCreate turns
 * its extras into a Voip.Caller, sets up the views, a MediaPlayer for tones and the
 * WelriTecManager call engine, then registers a CallEventListener with CallManager, starts or
 * rings the call and starts a one-second duration timer. Engine callbacks and button clicks share
 * the fields isVideo, peerUid, callStarted and startTime, and they swap the visible panels. Most
 * ending paths play the disconnect tone, whose completion calls finish(). finish() cancels and
 * destroys the engine session, removes the listener, stops the timer and clears the public static
 * cached fields that restoreCachedState reads at creation.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.binding2.CallViewBinding;
import app.api.CallEventListener;
import app.api.CallMemberItem;
import app.model.CallInfo;
import app.core.WelriTecManager;
import app.diagnostics.LogChannels;
import app.router.uri.RouterUriKt;
import app.schedule.DelayedTask;
import app.voip.CallManager;
import app.voip.VoipManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.tool.embedded.voip.view.MRTCVideoGroupView;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import model.CallParticipant;

public class XiaoMiCallActivity extends MiuixBaseActivity {

    /**
     * The peer of this call, taken from KEY_CALLER or built by callerFromExtras. Its callType,
     * contactId, isVideo and deviceModel choose the layout, the engine resolution and the avatar
     * binding.
     */
    Voip.Caller caller;
    long peerUid;
    /**
     * The launchers set this field: launchOutgoingCall sets 1, launchRingingCall sets 2,
     * launchGroupCall sets 3, and launchWithCaller sets 4 when caller.isApp() and 1 otherwise.
     */
    int callType;
    CallEventListener callListener;

    MRTCVideoGroupView videoGroupView;
    /**
     * The current media mode. onPeerAccepted, onPeerChangeCallType and the voice-switch buttons
     * change it. The timer, the panel code, the tone paths and the layout choices read it.
     */
    private volatile boolean isVideo;
    private CallViewBinding binding;

    private Subscription timerSubscription;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Makes acceptCall set needExchange only once per activity, even when both the answer button
     * and the onPeerAccepted path reach it.
     */
    private boolean isFirstJoin = true;

    /**
     * Set to true on the first accept and on a peer switch when the resolution is not 2. This
     * class never clears it.
     */
    public static boolean needExchange;
    /**
     * Only playEndTone passes this listener, so only the disconnect tone finishes the activity.
     * The ring tones and the accept tone pass null.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * Set when the engine's native library fails to load or when a cached disconnect has already
     * closed the screen. In both cases onCreate returns before registering the listener or
     * starting the call.
     */
    private boolean initFailed = false;

    Voip.RecordPara recordPara;

    /**
     * A value of -1 means nothing is cached. restoreCachedState reads the cached values once, and
     * both it and finish reset them. They are static, so they outlive any instance.
     */
    public static int disconnectType = -1;
    public static int pendingCallType = -1;

    /**
     * Set once per call by updateButtonsOnAccept. The timer shows the time elapsed since startTime
     * only while callStarted is true.
     */
    long startTime = 0;
    boolean callStarted = false;

    /**
     * A main-looper handler whose only message (what 1) fades out the video control panel.
     * resetVideoPanelTimer schedules it 5 s after the last interaction, and finish sets the field
     * to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hiddenVideoControlPanel();
                    break;
            }
        }
    };

    /**
     * Passes no KEY_CALLER, so onCreate builds the caller from KEY_UID, KEY_TYPE 1 and the boolean
     * KEY_CALL_TYPE. The common router params are added first, so the call extras overwrite any
     * key with the same name.
     */
    public static void launchOutgoingCall(Context context, long peerUid, boolean isVideo, String callName) {
        final Intent intent = new Intent(context, XiaoMiCallActivity.class);
        Bundle bundle = RouterUriKt.findCommonParams(context);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("KEY_TYPE", 1);
        intent.putExtra("KEY_UID", peerUid);
        intent.putExtra("KEY_CALL_TYPE", isVideo);
        intent.putExtra("KEY_NAME", callName);
        context.startActivity(intent);
    }

    /**
     * Starts the activity only after the user-info request succeeds. On failure nothing is
     * launched. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
     */
    public static void launchRingingCall(Context context, CallInfo callInfo) {
        LogChannels.voipLogger.info("ring");
        final Intent intent = new Intent(context, XiaoMiCallActivity.class);
        Bundle bundle = RouterUriKt.findCommonParams(context);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApiHelper.voipGetUserInfo(String.valueOf(callInfo.getPeerUid()),1, new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object result) {
                // The result string is parsed as JSON into a Voip.Caller. callType 2 makes
                // initView show the incoming panel and makes startCall loop the incoming ringtone.
                // A CallInfo call type of 2 means video.
                Voip.Caller caller = GsonUtil.fromJsonClass((String) result, Voip.Caller.class);
                caller.callType = 2;
                caller.isVideo = (callInfo.getCallType() == 2);
                intent.putExtra("KEY_CALLER", caller);
                context.startActivity(intent);
                LogChannels.voipLogger.info("ring ok");
            }

            @Override
            public void onFailure(ApiError error) {

            }
        });
    }

    /**
     * An app caller gets callType 4, which startCall resolves into bound device uids before
     * dialing. Any other caller gets callType 1 and dials peerUid directly.
     */
    public static void launchWithCaller(Context context, Voip.Caller caller) {
        final Intent intent = new Intent(context, XiaoMiCallActivity.class);
        Bundle bundle = RouterUriKt.findCommonParams(context);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        caller.callType = caller.isApp() ? 4 : 1;
        intent.putExtra("KEY_CALLER", caller);
        context.startActivity(intent);
    }

    /**
     * Passes only the first peer as KEY_UID. A null or empty list leaves KEY_UID unset, and
     * callerFromExtras then gives the contact a null contactId.
     */
    public static void launchGroupCall(Context context, CallInfo callInfo, List peers) {
        final Intent intent = new Intent(context, XiaoMiCallActivity.class);
        Bundle bundle = RouterUriKt.findCommonParams(context);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("KEY_TYPE", 3);
        if (peers != null){
            if (!peers.isEmpty()) {
                // The element must be Serializable, or this cast throws a ClassCastException.
                intent.putExtra("KEY_UID", (Serializable)peers.get(0));
            }
        }
        intent.putExtra("KEY_CALL_TYPE", (callInfo.getCallType() == 2));
        context.startActivity(intent);
    }

    /**
     * The caller of launchOutgoingCall and launchGroupCall, which pass the peer's uid, the call
     * type and the video flag instead of a KEY_CALLER.
     */
    static Voip.Caller callerFromExtras(Intent intent) {
        Voip.Contact contact = new Voip.Contact();
        Serializable uid = intent.getSerializableExtra("KEY_UID");
        // The uid is kept as its String form. When KEY_UID is missing, contactId is null.
        contact.contactId = uid == null ? null : String.valueOf(uid);
        Voip.Caller caller = new Voip.Caller(contact);
        // When the extras are missing, the defaults are callType 1 (outgoing) and voice.
        caller.callType = intent.getIntExtra("KEY_TYPE", 1);
        caller.isVideo = intent.getBooleanExtra("KEY_CALL_TYPE", false);
        return caller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CallViewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        Window window = getWindow();
        // The window stays on and shows above the lock screen, so a ringing call is visible on a
        // locked device. onDestroy clears the same three flags.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        Intent intent = getIntent();
        // A KEY_CALLER extra from launchRingingCall or launchWithCaller takes priority over the
        // plain uid and type extras.
        caller = (Voip.Caller) intent.getSerializableExtra("KEY_CALLER");
        if (caller == null) {
            caller = callerFromExtras(intent);
        }
        callType = caller.callType;
        peerUid = caller.contactId;
        isVideo = caller.isVideo;
        LogChannels.voipLogger.info("callType=" + callType + " uid=" + peerUid + " isVideo=" + isVideo);
        // The passport user id is parsed as a long, so an id that is not a number throws a
        // NumberFormatException here.
        recordPara = new Voip.RecordPara(Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()),
                1001,
                caller.contactId,
                caller.deviceType);
        // This must run before initView, because a cached voice switch sets isVideo to false,
        // which changes the layout and buttons chosen there.
        restoreCachedState();

        initView();
        // initPlayer runs even when restoreCachedState has already closed the screen, so onDestroy
        // always finds mediaPlayer and audioManager set.
        initPlayer();
        // After a cached disconnect, initVideoView is skipped. This is possible because
        // restoreCachedState closed the screen with super.finish(), so the override that uses
        // videoGroupView never runs.
        if (!initFailed) {
            initVideoView();
        }
        if (initFailed) {
            return;
        }
        // The listener is registered before startCall, so events raised by makeCall reach this
        // screen.
        initCallListener();
        showCallName();
        startCall();

        // The timer runs from the start, but updateCallTimer writes nothing until the call is
        // accepted.
        startCallTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The player is stopped, released and set to null, so a later stopPlayback does nothing.
        // abandonAudioFocus(null) pairs with the null-listener request in initPlayer.
        stopPlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        audioManager.abandonAudioFocus(null);
    }

    @Override
    public void finish() {
        super.finish();
        // finish can run more than once, for example from the init failure and then from the end
        // tone. Setting handler to null makes any repeated call skip this step.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Cancels the engine session even after hangUp has already cancelled it, then destroys the
        // engine config.
        WelriTecManager.getInstance().getConfig().cancelCall();
        WelriTecManager.getInstance().getConfig().destroy();
        CallManager.getInstance().removeListener(callListener);
        unsubscribeTimer();
        callStarted = false;
        startTime = 0;
        clearCachedState();
        // videoGroupView is non-null here because initVideoView assigns it before anything that
        // can call this finish.
        videoGroupView.releaseContentListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogChannels.voipLogger.info("onConfigurationChanged :" + isVideo);
    }

    @Override
    public boolean needFitsNavigationBar() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This request code matches the one that checkPermissions passes to requestPermissions.
        if (requestCode == 0x00001000) {

            // Need all permissions
            if (grantResults.length > 0) {
                // A single denied permission plays the end tone, whose completion closes the
                // activity. An empty results array skips the loop, and startCall then checks and
                // prompts again.
                for (int code : grantResults) {
                    if (code != PackageManager.PERMISSION_GRANTED) {
                        playEndTone();
                        Toast.makeText(getBaseContext(), R.string.permission_no_record, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            startCall();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogChannels.voipLogger.info("onSaveInstanceState");
    }

    private void initView() {
        // callType 2 shows the incoming panel, and a video call adds a voice-only answer button.
        // Types 1 and 4 show the outgoing panel, and a video call adds a switch-to-voice button.
        // Any other type shows neither panel.
        switch (callType) {
            case 2:
                binding.callInControlPanel.setVisibility(View.VISIBLE);

                if (isVideo) {
                    binding.incomingVoiceAnswer.setVisibility(View.VISIBLE);
                    binding.incomingVoiceAnswer.setOnClickListener(this::onSwitchToVoice);
                    setCallLayout(true, false);
                } else {
                    setCallLayout(false, false);
                }

                binding.incomingHangUp.setOnClickListener(this::hangUp);
                // The answer button accepts in the current mode through onSwitchVideoClick.
                binding.incomingAnswer.setOnClickListener(this::onSwitchVideoClick);
                break;

            case 1:
            case 4:
                binding.callOutControlPanel.setVisibility(View.VISIBLE);

                if (isVideo) {
                    binding.outgoingVoiceSwitch.setVisibility(View.VISIBLE);
                    binding.outgoingVoiceSwitch.setOnClickListener(this::onVideoCancelClick);
                    setCallLayout(true, true);
                } else {
                    setCallLayout(false, true);
                }

                binding.outgoingHangUp.setOnClickListener(this::onDeclineClick);
                break;
        }

        // The in-call buttons are wired for every call type. updateButtonsOnAccept makes their
        // panels visible.
        binding.voiceMute.setOnClickListener(this::toggleMute);
        binding.voiceHangUp.setOnClickListener(this::hangUp);

        // Reads the current route and sets the opposite one. The icon is chosen from the new route
        // and the label from the old one. For example, when the speaker was on, the icon becomes
        // device_handset and the label becomes call_handfree.
        binding.voiceSpeaker.setOnClickListener(v -> {
            TextView muteView = (TextView) v;
            // The operator's isFrontCameraInUse reads the engine's audio route (true: speaker).
            boolean isSpeaker = WelriTecManager.getInstance().getConfig().isFrontCameraInUse();
            WelriTecManager.getInstance().getConfig().setAudioSpeaker(!isSpeaker);
            int drawableRes = !isSpeaker ? R.drawable.device_speaker : R.drawable.device_handset;
            muteView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0);
            muteView.setText(isSpeaker ? R.string.call_handfree : R.string.call_handset);
        });

        binding.videoMute.setOnClickListener(this::onMuteClick);
        binding.videoHangUp.setOnClickListener(this::hangUp);
        binding.videoSwitchCamera.setOnClickListener(this::onCameraSwitch);
        // The camera toggle button runs onHandsFreeClick, which mutes or unmutes the local video.
        binding.videoCameraToggle.setOnClickListener(this::onHandsFreeClick);

        reserved();
    }

    private void reserved() {

    }

    private void initCallListener() {
        // This listener is added to CallManager at the end of this method and removed in finish.
        // Its callbacks change isVideo and peerUid and update the views.
        callListener = new CallEventListener() {
            @Override
            public void onCallSwitch(CallInfo callInfo, List list) {
            }

            @Override
            public void onError(int type, int code, String msg) {
                LogChannels.voipLogger.info("onError type:" + type + " code:" + code + " msg:" + msg + " (Activity)");
                // Type 1 with code 1 shows a network toast, and type 2 with code 16 shows a
                // peer-leave toast. Every error, matched or not, ends the call with the end tone.
                if (code == 1 && type == 1) {
                    Toast.makeText(getBaseContext(), R.string.call_network_error, Toast.LENGTH_SHORT).show();
                } else if (type == 2 && code == 16) {
                    Toast.makeText(getBaseContext(), R.string.call_peer_leave_fail, Toast.LENGTH_SHORT).show();
                }
                playEndTone();
            }

            @Override
            public void onUserInfoChanged(com.xiaomi.channel.welritec.model.PeerInfo peerInfo) {

            }

            @Override
            public void onStatisticAvailable(List list) {
                // Each batch of statistics reapplies remote style 1 to the current peerUid.
                WelriTecManager.getInstance().getConfig().setRemoteStyle(peerUid, 1);
            }

            @Override
            public void onPeerAccepted(CallInfo callInfo) {
                // When the call was offered as video but the peer accepted as voice (type 1), the
                // preview stops, the local video is muted, the video view is hidden and a toast is
                // shown.
                if (isVideo && callInfo.getCallType() == 1) {
                    WelriTecManager.getInstance().getConfig().stopPreview();
                    WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
                    videoGroupView.setVisibility(View.GONE);
                    ToastUtil.showToastResId(R.string.call_switch_to_voice);
                }
                // isVideo follows the accepted type. For example, an offer of video accepted as
                // type 1 sets it to false, so finishCallSetup shows the voice panel and does not
                // rotate the screen.
                isVideo = callInfo.getCallType() == 2;
                DelayedTask.post(this::finishCallSetup);
            }

            // The order matters. updateButtonsOnAccept switches the panels, plays the accept tone
            // and starts the timer. Only video calls are locked to landscape. acceptCall then sets
            // the one-time exchange flag.
            private void finishCallSetup() {
                updateButtonsOnAccept();
                if (isVideo) {
                    resetToLandscape();
                }
                acceptCall();
            }

            @Override
            public void onSwitchFailed(long uid, int retryTime) {

            }

            @Override
            public void onPeerTimeout(long uid) {
                ToastUtil.showToastResId(R.string.call_time_out);
                playEndTone();
            }

            @Override
            public void onPeerCancelled(long uid) {
                playEndTone();
            }

            @Override
            public void onPeerSwitch(long oldUid, long newUid) {
                // Moving to the new uid keeps the heartbeat, switch-timeout and remote-style
                // checks pointed at the current peer.
                peerUid = newUid;
                if (!isVideo) {
                    videoGroupView.setVisibility(View.GONE);
                }
                if (WelriTecManager.getInstance().getConfig().getResolution() != 2) {
                    LogChannels.voipLogger.info("onPeerSwitch,needExchange");
                    needExchange = true;
                }
            }

            @Override
            public void onRequestSwitch(long uid, int type) {
            }

            @Override
            public void onCallIn(CallInfo callInfo) {
            }

            @Override
            public void onAllPeersDisconnected(int type) {
                LogChannels.voipLogger.infof("onAllPeersDisconnected type=%d (Activity)", type);
                // Type 1 shows a timeout toast and type 2 a network-error toast. Any other type
                // shows a generic end toast. Every type then plays the end tone.
                if (type == 1) {
                    ToastUtil.showToastResId(R.string.call_timeout);
                } else if (type == 2) {
                    ToastUtil.showToastResId(R.string.call_neterror);
                } else {
                    ToastUtil.showToastResId(R.string.call_end);
                }
                playEndTone();
            }

            @Override
            public void onCallTimeout(CallInfo callInfo) {
                playEndTone();
            }

            @Override
            public void onSwitchBusy(long uid) {

            }

            @Override
            public void onPeerChangeCallType(int newType) {
                // Only newType 2 counts as video. Any other value stops the preview, resets the
                // screen to the incoming voice layout and hides the voice-answer button.
                isVideo = newType == 2;
                if (isVideo) {
                    WelriTecManager.getInstance().getConfig().startPreview();
                    WelriTecManager.getInstance().getConfig().muteLocalVideo(false);
                } else {
                    WelriTecManager.getInstance().getConfig().stopPreview();
                    WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
                    setCallLayout(false, false);
                    binding.incomingVoiceAnswer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHeartBeatTimeout(long uid) {
                // A heartbeat or switch timeout from a uid that is not the current peer is
                // ignored.
                if (uid == peerUid) {
                    playEndTone();
                }
            }

            @Override
            public void onSwitchTimeout(long uid) {
                if (uid == peerUid) {
                    playEndTone();
                }
            }

            @Override
            public void onPeerBusy(long uid) {
                ToastUtil.showToastResId(R.string.call_peer_reject);
                playEndTone();
            }

            @Override
            public void onAddCallRecord(CallRecord callRecord) {
                // The record's duration is converted from milliseconds to whole seconds (65400
                // becomes 65), and the room id is sent as a string.
                recordPara.setValue(callRecord.getCallState(),
                        callRecord.getCallType(),
                        callRecord.getCallWay(),
                        callRecord.getDuration() / 1000,
                        callRecord.getStartTime(),
                        String.valueOf(callRecord.getRoomId()));
                // Call state 6 increments VoipManager's status counter and posts a marker event
                // and a true BooleanEvent on the EventBus.
                if (callRecord.getCallState() == 6) {
                    VoipManager.getInstance().status = VoipManager.getInstance().status + 1;
                    EventBus.getDefault().post(new VoipEvent.Marker());
                    EventBus.getDefault().post(new VoipEvent.BooleanEvent(true));
                }
                // The record is uploaded with a null listener, so the result is not handled.
                ApiHelper.voipAddCallRecord(recordPara, null);
            }

            @Override
            public void onSwitchSuccess(long uid) {

            }

            @Override
            public void onReceiveMsg(long uid, String name) {

            }
        };
        CallManager.getInstance().addListener(callListener);
    }

    private void initVideoView() {

        videoGroupView = findViewById(R.id.mrtc_group_view);
        try {
            // X10A and X8F devices initialise the engine at level 5 and all other devices at level
            // 3.
            if (isSpecialDevice()) {
                LogChannels.voipLogger.info("X10A 720P");
                //720
                WelriTecManager.getInstance().getConfig().initVoip(videoGroupView, 5);
            } else {
                WelriTecManager.getInstance().getConfig().initVoip(videoGroupView, 3);
            }
            // Tapping the video content shows or hides the control panel.
            videoGroupView.setIVideoContentListener(this::toggleVideoControlPanel);
        } catch (UnsatisfiedLinkError error) {
            LogChannels.voipLogger.error("voipInit UnsatisfiedLinkError, TRTC native library not loaded", error);
            ToastUtil.showToastResId(R.string.calling_so_err);
            finish();
            initFailed = true;
        }
    }

    private boolean isSpecialDevice() {
        return "X10A".equals(caller.deviceModel) || "X8F".equals(caller.deviceModel);
    }

    private void updateCallTimer(Long ignored) {
        // Ticks that arrive before the call is accepted, or after the binding is gone, do nothing.
        if (!callStarted || binding == null) {
            return;
        }

        // For example, 125000 ms elapsed becomes 125 s, which formatElapsedTime renders as
        // "02:05".
        long elapsed = (System.currentTimeMillis() - startTime) / 1000;
        String text = DateUtils.formatElapsedTime(elapsed);

        if (callStarted) {
            // A video call writes to its own duration label. A voice call overwrites the status
            // line, which updateButtonsOnAccept cleared.
            if (isVideo) {
                binding.videoCallDuration.setText(text);
            } else {
                binding.voiceCallStatus.setText(text);
            }
        }
    }

    /**
     * When the device is a tablet, orientation and video rotation are left alone. Otherwise the screen
     * locks to landscape, with rotation 2 on X10A/X8F and 0 elsewhere.
     */
    private void resetToLandscape() {
        LogChannels.voipLogger.info("resetToLandscape");
        if (DeviceUtils.isTablet()) {
            LogChannels.voipLogger.info("resetToLandscape table");
            return;
        }

        LogChannels.voipLogger.info("resetToLandscape phone");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (isSpecialDevice()) {
            WelriTecManager.getInstance().getConfig().setResolution(2);
        } else {
            WelriTecManager.getInstance().getConfig().setResolution(0);
        }
    }

    private boolean checkPermissions() {
        // Collects every permission that is missing. BLUETOOTH_CONNECT and BLUETOOTH_SCAN are
        // checked only on Android 12 (S) and later.
        int sdkInt = Build.VERSION.SDK_INT;
        List<String> unGranted = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            unGranted.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            unGranted.add(Manifest.permission.RECORD_AUDIO);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            unGranted.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (sdkInt >= Build.VERSION_CODES.S) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                unGranted.add(Manifest.permission.BLUETOOTH_CONNECT);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                unGranted.add(Manifest.permission.BLUETOOTH_SCAN);
            }
        }

        // When anything is missing, an explanation dialog is shown and startCall stops. The
        // dialog's grant choice makes the system request, whose result comes back to
        // onRequestPermissionsResult. Its denial plays the end tone, which closes the screen.
        if (unGranted.size() != 0) {
            // The text always joins the call, camera and microphone strings, whichever permissions
            // are actually missing.
            String content = String.format("%s。\n\n%s。\n\n%s。", getString(R.string.call),
                    getString(R.string.camera_authority),
                    getString(R.string.microphone_authority));

            PermissionHelper.showPermissionInstructions(
                    content,
                    this,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            playEndTone();
                        }

                        @Override
                        public void onGranted() {
                            // Only the permissions found missing are requested.
                            String[] permissions = unGranted.toArray(new String[0]);
                            ActivityCompat.requestPermissions(XiaoMiCallActivity.this, permissions, 0x00001000);
                        }
                    }).show();
            return false;
        }

        return true;
    }

    private void startCall() {
        // This returns early when permissions are still pending. onRequestPermissionsResult calls
        // startCall again once every permission is granted.
        if (!checkPermissions()) {
            return;
        }

        if (isVideo) {
            WelriTecManager.getInstance().getConfig().startPreview();
            // The local preview is shown in the view keyed by this user's own uid as a string.
            videoGroupView.obtainVideoView(String.valueOf(WelriTecManager.getInstance().getStorage().getUid())).setVisibility(View.VISIBLE);
        } else {
            WelriTecManager.getInstance().getConfig().stopPreview();
            WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
        }

        // callType 1 dials peerUid with engine type 2 for video or 1 for voice and loops the
        // outgoing tone. callType 4 first looks up the bound device uids, and switchPeers dials
        // them. Types 2 and 3 only loop the incoming ringtone until a button answers.
        if (callType == 1) {
            CallManager.getInstance().startCall(isVideo);
            WelriTecManager.getInstance().getConfig().makeCall(peerUid, isVideo ? 2 : 1);
            playTone(R.raw.outgoing, true);
        } else if (callType == 4) {
            WelriTecManager.getInstance().getLogger().getBindUidsByMiId(peerUid, list -> switchPeers((List) list));
            playTone(R.raw.outgoing, true);
        } else {
            playTone(R.raw.incoming, true);
        }
    }

    private void acceptCall() {
        // Both the answer buttons and onPeerAccepted reach this method, but isFirstJoin makes
        // needExchange be set only once.
        if (isFirstJoin) {
            LogChannels.voipLogger.info("acceptCall isFirstJoin");
            isFirstJoin = false;
            needExchange = true;
        }
    }

    private void playTone(int resourceId, boolean looping) {
        playToneWithListener(resourceId, looping, null);
    }

    private void playEndTone() {
        playToneWithListener(R.raw.call_disconnect, false, completionListener);
    }

    private void playToneWithListener(int rawResId, boolean looping, MediaPlayer.OnCompletionListener listener) {
        // Stopping and then resetting returns the player to idle, so a new tone can replace one
        // that is still playing.
        stopPlayback();
        mediaPlayer.reset();
        // Raw resources are read through a file descriptor with an offset and length.
        // Try-with-resources closes the descriptor once prepare has returned.
        try (AssetFileDescriptor afd = getResources().openRawResourceFd(rawResId)) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.start();
        // The listener is replaced on every play. A null listener therefore also removes an
        // earlier end-tone listener.
        mediaPlayer.setOnCompletionListener(listener);
    }

    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        completionListener = this::onToneFinished;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests transient focus on the ring stream with no listener. onDestroy abandons it.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * The activity closes when the end tone completes, and finish() then calls the SDK cancelCall
     * again.
     */
    private void hangUp(View view) {
        WelriTecManager.getInstance().getConfig().cancelCall();

        // The end tone closes the screen only when it finishes playing.
        playEndTone();
    }

    private void showCallName() {
        // Only launchOutgoingCall sets KEY_NAME. When it is present, it overwrites the name that
        // initView bound from the caller, because this runs later.
        String name = getIntent().getStringExtra("KEY_NAME");
        if (name == null) {
            return;
        }

        if (isVideo) {
            binding.videoCallName.setText(name);
        } else {
            binding.voiceCallName.setText(name);
        }
    }

    private void toggleMute(View view) {
        TextView muteView = (TextView) view;
        // The mute state is read before toggling, and the icon and text follow the new state. For
        // example, when audio was unmuted, the view shows mute_on and call_open_mute.
        boolean wasMuted = WelriTecManager.getInstance().getConfig().isLocalAudioMuted();
        LogChannels.voipLogger.info("isMute=" + wasMuted);
        WelriTecManager.getInstance().getConfig().muteLocalAudio(!wasMuted);

        int drawableRes;
        int textRes;
        drawableRes = !wasMuted ? R.drawable.mute_on : R.drawable.mute_off;
        textRes = !wasMuted ? R.string.call_open_mute : R.string.call_close_mute;
        muteView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0);
        muteView.setText(textRes);
    }

    // Switch an outgoing video call to voice
    private void onVideoCancelClick(View view) {
        // Changes the UI and isVideo first, then asks the engine to switch the pending call to
        // type 1 and turns off the camera.
        isVideo = false;
        view.setVisibility(View.GONE);
        setCallLayout(false, true);
        WelriTecManager.getInstance().getConfig().changeCallType(1);
        WelriTecManager.getInstance().getConfig().stopPreview();
        WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
    }

    // Cancel outgoing call
    private void onDeclineClick(View view) {
        hangUp(view);
        ToastUtil.showToastResId(R.string.reject);
    }

    // Switch to voice call
    private void onSwitchToVoice(View view) {
        isVideo = false;
        // Answers as voice (type 1) even though the offer was video. isVideo is already false, so
        // updateButtonsOnAccept shows the voice panel and the screen is not rotated.
        WelriTecManager.getInstance().getConfig().acceptCall(1);
        WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
        WelriTecManager.getInstance().getConfig().stopPreview();
        acceptCall();
        updateButtonsOnAccept();
    }

    // Accept incoming call
    private void onSwitchVideoClick(View v) {
        // Answers in whatever mode isVideo holds at the moment of the tap.
        WelriTecManager.getInstance().getConfig().acceptCall(isVideo ? 2 : 1);
        acceptCall();
        updateButtonsOnAccept();
        if (isVideo) {
            resetToLandscape();
        }
    }

    private void onMuteClick(View view) {
        toggleMute(view);
        resetVideoPanelTimer();
    }

    // Switch camera
    private void onCameraSwitch(View view) {
        // isFront is worked out before switchCamera as the inverse of the current state, so it
        // gives the camera after the switch. From back to front it is 1.
        // The operator's isLocalVideoEnabled reads which camera the engine opens (true: front).
        int isFront = !WelriTecManager.getInstance().getConfig().isLocalVideoEnabled() ? 1 : 0;
        LogChannels.voipLogger.debug("isFront=" + (isFront != 0));
        WelriTecManager.getInstance().getConfig().switchCamera();
        // The mirror type is applied after the switch, using the value computed before it.
        WelriTecManager.getInstance().getConfig().setLocalMirrorType(isFront);
        resetVideoPanelTimer();
    }

    private void onHandsFreeClick(View view) {
        TextView textView = (TextView) view;
        // The operator's isLocalAudioEnabled reads whether the local video is muted.
        boolean isSpeaker = WelriTecManager.getInstance().getConfig().isLocalAudioEnabled();

        // The local video is muted or unmuted from the value read above. The preview starts when
        // the video is turned back on and stops otherwise.
        WelriTecManager.getInstance().getConfig().muteLocalVideo(!isSpeaker);

        if (isSpeaker) {
            textView.setText(R.string.call_speaker);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.speaker_open, 0, 0);
            WelriTecManager.getInstance().getConfig().startPreview();
        } else {
            textView.setText(R.string.call_speaker_mute);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.speaker_mute, 0, 0);
            WelriTecManager.getInstance().getConfig().stopPreview();
        }

        resetVideoPanelTimer();
    }

    private void updateButtonsOnAccept() {
        LogChannels.voipLogger.info("updateButtonWhenAccept " + isVideo);
        // The non-looping accept tone with a null listener replaces the looping ringtone.
        playTone(R.raw.call_accept, false);

        binding.callInControlPanel.setVisibility(View.GONE);
        binding.callOutControlPanel.setVisibility(View.GONE);
        if (isVideo) {
            binding.videoCallLayout.setVisibility(View.GONE);
            binding.voiceCallLayout.setVisibility(View.GONE);
            binding.videoControlPanel.setVisibility(View.VISIBLE);
            resetVideoPanelTimer();
        } else {
            // The voice status text is cleared so that the timer can write the duration there.
            setCallLayout(false, false);
            binding.voiceCallStatus.setText("");
            binding.voiceControlPanel.setVisibility(View.VISIBLE);
            // The speaker is forced off one second later. A fresh Handler is used here, so
            // cancelVideoPanelHide, which clears every message on the field handler, cannot drop
            // it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                LogChannels.voipLogger.info("init setAudioSpeaker false");
                WelriTecManager.getInstance().getConfig().setAudioSpeaker(false);
            }, 1000);
        }

        // The guard makes startTime and the statistics event be recorded once per call, even when
        // both the button path and onPeerAccepted run.
        if (!callStarted) {
            callStarted = true;
            startTime = System.currentTimeMillis();
            String callId = CallManager.getInstance().getCallId();
            // An incoming call (callType 2) records an answer key, and every other type records a
            // call key. Video or voice decides which of each pair is used.
            if (isVideo) {
                if (callType == 2) {
                    StatManger.INSTANCE.recordEventWithHardware(StatKey.VIDEO_ANSWER, "call_id", callId);
                } else {
                    StatManger.INSTANCE.recordEventWithHardware(StatKey.VIDEO_CALL, "call_id", callId);
                }
            } else {
                if (callType == 2) {
                    StatManger.INSTANCE.recordEventWithHardware(StatKey.VOICE_ANSWER, "call_id", callId);
                } else {
                    StatManger.INSTANCE.recordEventWithHardware(StatKey.VOICE_CALL, "call_id", callId);
                }
            }
        }
    }

    private void switchPeers(List list) {
        List<CallMemberItem> selectPeers = new ArrayList<>();
        for (Object it : list) {
            CallParticipant participant = (CallParticipant) it;
            // Keeps only online participants whose device category is 1. If none match,
            // makeCallToMiId is still called with an empty list.
            if (participant.isOnline() && participant.getPeerInfo().getDeviceCategory() == 1) {
                CallMemberItem member = new CallMemberItem();
                member.setVuid(participant.getPeerInfo().getUuid());
                selectPeers.add(member);
            }
        }

        CallManager.getInstance().startCall(isVideo);
        WelriTecManager.getInstance().getConfig().makeCallToMiId(selectPeers, isVideo ? 2 : 1);
    }

    private void onToneFinished(MediaPlayer player) {
        finish();
    }

    private void hiddenVideoControlPanel() {
        LogChannels.voipLogger.info("hiddenVideoControlPanel isVideo=" + isVideo);
        // A panel that is already hidden is left as it is. Otherwise it fades out over 600 ms and
        // is set to GONE when the fade ends.
        if (binding.videoControlPanel.getVisibility() == View.GONE) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.videoControlPanel, "alpha", 1f, 0f);
        animator.setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.videoControlPanel.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void showVideoControlPanel() {
        LogChannels.voipLogger.info("showVideoControlPanel isVideo=" + isVideo);
        if (!isVideo) {
            return;
        }

        // The panel stays hidden while an outgoing or incoming ringing panel is visible, meaning
        // before the call is accepted.
        if (binding.callOutControlPanel.getVisibility() == View.VISIBLE) {
            LogChannels.voipLogger.info("showVideoControlPanel callOutControlPanel isVisible");
            return;
        }

        if (binding.callInControlPanel.getVisibility() == View.VISIBLE) {
            LogChannels.voipLogger.info("showVideoControlPanel callInControlPanel isVisible");
            return;
        }

        // The view is made visible before the fade-in, because an alpha animation alone cannot
        // show a GONE view. The hide timer then restarts.
        binding.videoControlPanel.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.videoControlPanel, "alpha", 0f, 1f);
        animator.setDuration(600);
        animator.start();

        resetVideoPanelTimer();
    }

    private void scheduleVideoPanelHide() {
        handler.sendEmptyMessageDelayed(1, 5000L);
    }

    private void cancelVideoPanelHide() {
        // Removes every pending message. The only one this handler posts is message 1, which hides
        // the panel.
        handler.removeCallbacksAndMessages(null);
    }

    private void resetVideoPanelTimer() {
        // Voice calls never schedule an automatic hide.
        if (isVideo) {
            cancelVideoPanelHide();
            scheduleVideoPanelHide();
        }
    }

    private void toggleVideoControlPanel() {
        LogChannels.voipLogger.info("changeVideoControlPanel isVideo=" + isVideo);
        if (!isVideo) {
            return;
        }

        if (binding.videoControlPanel.getVisibility() == View.VISIBLE) {
            hiddenVideoControlPanel();
        } else {
            showVideoControlPanel();
        }
    }

    private void setCallLayout(boolean isVideo, boolean isOutgoing) {
        // The parameter isVideo shadows the field. An outgoing call shows call_ring in both
        // layouts. An incoming call shows call_incoming_call in the video layout and
        // call_incoming_speak in the voice layout.
        binding.videoCallLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        binding.voiceCallLayout.setVisibility(!isVideo ? View.VISIBLE : View.GONE);
        binding.videoCallStatus.setText(isOutgoing ? R.string.call_ring : R.string.call_incoming_call);
        binding.voiceCallStatus.setText(!isOutgoing ? R.string.call_incoming_speak : R.string.call_ring);

        // Only the layout that is shown gets the caller's avatar and name.
        if (isVideo) {
            LogChannels.voipLogger.info("isShowVideo");
            bindCallerAvatar(binding.videoAvatar, binding.videoName, binding.videoIcon, binding.videoCallName, getContext());
            return;
        }

        bindCallerAvatar(binding.voiceAvatar, binding.voiceName, binding.voiceIcon, binding.voiceCallName, getContext());
    }

    private void bindCallerAvatar(ImageView avatar, TextView name, ImageView icon, TextView callNameView, Context context) {
        // Strangers are bound through CallRecordFragment and contacts through
        // VoipContactsFragment. In both cases an empty name falls back afterwards.
        if (caller.isStranger()) {
            CallRecordFragment.bindStrangerAvatar(avatar, icon, callNameView, caller, context);
        } else {
            VoipContactsFragment.setAvatarNameView(avatar, name, icon, callNameView, caller, context, null);
        }
        setFallbackName(callNameView, caller);
    }

    private void setFallbackName(TextView callNameView, Voip.Caller caller) {
        // When binding left the name empty, the contactId is shown instead. For example, a
        // contactId of 12345 shows "12345".
        if (TextUtils.isEmpty(callNameView.getText())) {
            callNameView.setText(String.valueOf(caller.contactId));
        }
    }

    private void clearCachedState() {
        disconnectType = -1;
        pendingCallType = -1;
    }

    // Applies call events cached before this activity was created
    private void restoreCachedState() {
        if (disconnectType != -1) {
            LogChannels.voipLogger.infof("onAllPeersDisconnected type=%d (cache)", disconnectType);
            // Calls super.finish() directly so that the override's cleanup does not run, because
            // the engine, the listener and videoGroupView are not set up yet.
            super.finish();
            initFailed = true;
        }

        // Only a cached type 1 is applied, which forces voice. Any other cached type is ignored
        // and then cleared.
        if (pendingCallType == 1) {
            LogChannels.voipLogger.infof("onPeerChangeCallType type=%d (cache)", pendingCallType);
            isVideo = false;
        }

        // Clearing here keeps the next activity instance from applying the same cached events
        // again.
        clearCachedState();
    }

    private void unsubscribeTimer() {
        // The subscription is set to null after unsubscribing, so repeated finish calls do nothing
        // here.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    private void startCallTimer() {
        // Ticks every second, with the first tick after one second. Ticks are delivered on the
        // main thread, ticks that lag behind are dropped and errors are ignored. The subscription
        // lasts until finish unsubscribes it.
        timerSubscription = Observable
                .interval(1L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCallTimer, throwable -> {
                });
    }
}
