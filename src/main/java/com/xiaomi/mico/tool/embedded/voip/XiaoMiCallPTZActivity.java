/*
 * Drives one call screen from launch to teardown. A static launch helper builds the intent, and
 * onCreate then reads the caller, applies the static cached disconnect and call-type values, wires
 * the buttons, prepares the tone player and video view, registers a CallEventListener, places or
 * rings the call, starts a one-second duration timer and looks up the peer's deviceId. Engine
 * callbacks and button handlers move the panels between the ringing, outgoing, accepted, voice and
 * video layouts, and most end paths go through playHangupSound, whose completion listener calls
 * finish(). The finish() override cancels the call and drops the listener, timer and cache, and
 * onDestroy releases the player and audio focus and restores the saved volume.
 */
package com.xiaomi.mico.tool.embedded.voip;

import app.core.WelriTecManager;
import app.diagnostics.LogChannels;
import app.dialog.VolumeDialogFragment;
import app.router.uri.RouterUriKt;
import app.ui.binding2.VoipCallBinding;
import app.schedule.DelayedTask;
import app.voip.CallManager;
import app.voip.VoipManager;

import androidx.core.app.ActivityCompat;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.channel.welritec.model.PeerInfo;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.player.controller.DevicePlayState;
import com.xiaomi.mico.music.player.controller.PlayerControllerSession;
import com.xiaomi.mico.music.player.controller.PlayerSessionPool;
import com.xiaomi.mico.tool.embedded.voip.view.MRTCVideoGroupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.CallEventListener;
import app.api.CallMemberItem;
import app.model.CallInfo;
import model.CallParticipant;

import rx.Subscription;

/**
 * One screen for outgoing calls (callType 1 or 4), incoming ringing calls (callType 2) and the
 * pan-tilt camera buttons. Call state is read from the WelriTecManager and CallManager singletons
 * rather than held here.
 */
public class XiaoMiCallPTZActivity extends MiuixBaseActivity {

    /**
     * Written by button handlers and by CallEventListener callbacks; volatile makes each write
     * visible to reads on other threads. It picks corner versus centred caller views, preview
     * versus muted local video, and where the duration is shown.
     */
    private volatile boolean isVideo;

    /**
     * Lets markCallAccepted raise needExchange only once per screen, although several accept paths
     * call it.
     */
    private boolean isFirstJoin = true;
    /**
     * Set when restoreCachedState or initVideoGroupView has already closed the screen; onCreate
     * then stops before the call is set up.
     */
    private boolean initFailed = false;
    Voip.Caller caller;
    /**
     * 1 is an outgoing call to a device and 4 an outgoing call to an app user (launchCall picks by
     * isApp); 2 is an incoming ringing call (launchRinging). It chooses the panels in initView,
     * the dialing path in startCall and the stat key in onCallAccepted.
     */
    int callType;
    long contactId;

    private VoipCallBinding binding;
    private MediaPlayer player;
    private MediaPlayer.OnCompletionListener playerCompletionListener;
    private AudioManager audioManager;

    /**
     * Static flag that markCallAccepted and onPeerSwitch set to true; this class never sets it
     * back to false.
     */
    public static boolean needExchange = false;

    /**
     * Checked once by restoreCachedState during onCreate. A value other than -1 means a disconnect
     * was already reported and the screen closes at once. Both cached fields are reset to -1 after
     * that check and again in finish().
     */
    public static int cachedDisconnectType = -1;
    /**
     * A cached value of 1 makes the screen start as a voice call even if the caller asked for
     * video.
     */
    public static int cachedCallType = -1;

    CallEventListener callListener;
    /**
     * Interval subscription from startCallTimer; unsubscribeTimer ends it in finish().
     */
    private Subscription timerSubscription;
    /**
     * Built in onCreate from the signed-in user id, the contact and its device type;
     * onAddCallRecord fills in the call fields and uploads it.
     */
    Voip.RecordPara recordPara;
    /**
     * Wall-clock milliseconds of the first acceptance, 0 before it; updateCallDuration subtracts
     * it from the current time.
     */
    long callStartTime = 0;

    /**
     * The device volume from before the call. onDestroy writes it back. It stays -1 (nothing to
     * write back) when no player session was found.
     */
    private int originalVolume = -1;
    /**
     * Keeps setInitialVolume to a single volume request per screen, although onCallAccepted can
     * run more than once.
     */
    private boolean volumeInitialized = false;

    /**
     * False until onCallAccepted first runs. It gates the duration label and makes the answer or
     * call stat event fire only once.
     */
    boolean callAccepted = false;
    /**
     * Main-looper handler. Message 1 (HIDE_BUTTON) fades out the video button row. finish() drops
     * its messages and sets the field to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                hideVideoControlPanel();
            }
        }
    };
    /**
     * Peer device id found by loadDeviceId. It is passed to the volume, pan-tilt and volume-dialog
     * requests and stays null until a contact with the matching uid is found.
     */
    private String deviceId = null;

    @Override
    public boolean needFitsNavigationBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VoipCallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the screen on and shows it over the lock screen, so a ringing call is visible on a
        // locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // launchCall and launchRinging supply KEY_CALLER; launchMultiCall the peer and call type.
        caller = (Voip.Caller) getIntent().getSerializableExtra("KEY_CALLER");
        // launchMultiCall sends no KEY_CALLER, so callerFromExtras builds the caller from the
        // other extras.
        if (caller == null) {
            caller = XiaoMiCallActivity.callerFromExtras(getIntent());
        }
        callType = caller.callType;
        contactId = caller.contactId;
        isVideo = caller.isVideo;
        LogChannels.voipLogger.info("callType=" + callType + " uid=" + contactId + " isVideo=" + isVideo);

        // Long.parseLong throws if the passport user id is not numeric, so this screen needs a
        // signed-in user. It runs before restoreCachedState, so it is built even when the screen
        // closes at once.
        recordPara = new Voip.RecordPara(Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()), 1001,caller.contactId,caller.deviceType);
        // Runs before initView so that a cached voice switch sets isVideo to false before the
        // panels and caller views are chosen.
        restoreCachedState();
        initView();
        // Runs even after a cached disconnect, so onDestroy always finds a player to release and
        // an audio manager to give focus back to.
        initPlayer();
        // Skipped once the screen is closing, in which case videoGroupView is never assigned.
        if (!initFailed) {
            initVideoGroupView();
        }
        // finish() has already run, in restoreCachedState or initVideoGroupView. The listener,
        // the call and the timer are never set up.
        if (initFailed) {
            return;
        }
        // The listener is added before startCall places the call, so the first events of the call
        // have a receiver.
        setupCallListener();
        showCallerName();
        startCall();
        // The timer ticks from now on but shows nothing until callAccepted is set.
        startCallTimer();
        loadDeviceId();
    }

    private void initVideoGroupView() {
        // Kept in a field because startCall, the peer callbacks and finish() all use it.
        videoGroupView = binding.videoGroup;
        try {
            // The models matched by isX10Device initialise the engine with 5 and all other models
            // with 3.
            if (isX10Device()) {
                LogChannels.voipLogger.info("X10A 720P");
                WelriTecManager.getInstance().getConfig().initVoip(videoGroupView, 5);
            } else {
                WelriTecManager.getInstance().getConfig().initVoip(videoGroupView, 3);
            }
            // A tap on the video content shows or hides the video button row.
            videoGroupView.setIVideoContentListener(() -> toggleVideoControlPanel());
        } catch (UnsatisfiedLinkError e) {
            LogChannels.voipLogger.errorWithCause("voipInit UnsatisfiedLinkError, TRTC native library not loaded", e);
            ToastUtil.showToastResId(R.string.call___session_invalid_error);
            // This is the finish() override, so it also cancels and destroys the engine call.
            // videoGroupView was set just before, so its releaseContentListener call has a target.
            finish();
            initFailed = true;
        }
    }

    private boolean isX10Device() {
        // Exact, case-sensitive match on either of two model strings; a null deviceModel gives
        // false.
        return "X10A".equals(caller.deviceModel) || "X8F".equals(caller.deviceModel);
    }

    /**
     * Looks in the cached contacts first. If no match is found it fetches the contacts from the
     * server and searches again. With an id it runs initData; without one it hides the volume
     * option and the hint row. Every uid it meets must parse as a long, or parseLong throws.
     */
    private void loadDeviceId() {
        for (Voip.User user : VoipManager.getInstance().contactsData.users) {
            if (contactId == Long.parseLong(user.uid)) {
                deviceId = user.deviceId;
                break;
            }
        }
        // No usable id from the cache, so the contact list is fetched from the server.
        if (deviceId == null || TextUtils.isEmpty(deviceId)) {
            ApiHelper.voipUserContacts(new ApiRequest.Listener<String>() {
                @Override
                public void onSuccess(String response) {
                    LogChannels.voipLogger.info("initDeviceId response : " + response);
                    // A null parse result is handled like a missing user: the preview views are
                    // hidden and initData never runs.
                    Voip.ContactsData contactsData = GsonUtil.fromJsonClass(response, Voip.ContactsData.class);
                    if (contactsData != null) {
                        for (Voip.User user : contactsData.users) {
                            if (contactId == Long.parseLong(user.uid)) {
                                deviceId = user.deviceId;
                                break;
                            }
                        }
                    } else {
                        hidePreviewViews();
                        return;
                    }
                    if (deviceId == null || TextUtils.isEmpty(deviceId)) {
                        hidePreviewViews();
                        return;
                    }
                    initData();
                }

                @Override
                public void onFailure(ApiError error) {
                    LogChannels.voipLogger.error("voipUserContacts " + error.getCode() + "," + error.getMessage());
                    hidePreviewViews();
                }
            }).bindToLifecycle(this);
        } else {
            initData();
        }
    }

    /**
     * Searches the cached contacts again, but deviceId is only assigned on a match, so an id
     * fetched from the server stands when the cache lacks the user. It then saves the device
     * volume from the active player session so onDestroy can restore it.
     */
    private void initData() {
        for (Voip.User user : VoipManager.getInstance().contactsData.users) {
            if (contactId == Long.parseLong(user.uid)) {
                deviceId = user.deviceId;
                break;
            }
        }
        LogChannels.voipLogger.info("deviceId="+deviceId);
        PlayerControllerSession playerSession = PlayerSessionPool.INSTANCE.getCurrentSession().getValue();
        if (playerSession != null) {
            DevicePlayState playState = playerSession.getState().getValue();
            // Any value of 0 or more here enables the volume restore in onDestroy.
            originalVolume = playState.getVolume();
        } else {
            LogChannels.voipLogger.error("getPlayStatus error: no active session");
        }
    }

    private void initExtraViews() {
    }

    /**
     * Fills the given cover, title, avatar and name views. Strangers go through the call-record
     * helper, which is given no title view, and contacts go through the contacts helper. The name
     * then falls back to the contact id.
     */
    private void bindCallerInfo(ImageView coverImage, TextView titleText, ImageView avatarImage, TextView nameText, Context context) {
        if (caller.isStranger()) {
            CallRecordFragment.bindStrangerAvatar(coverImage, avatarImage, nameText, caller, context);
        } else {
            VoipContactsFragment.setAvatarNameView(coverImage, titleText, avatarImage, nameText, caller, context, null);
        }
        setFallbackName(nameText, caller);
    }

    private void setFallbackName(TextView nameText, Voip.Caller caller) {
        // Only applies when the helpers left the name empty. For example, contactId 123456 shows
        // "123456".
        if (TextUtils.isEmpty(nameText.getText())) {
            nameText.setText(String.valueOf(caller.contactId));
        }
    }

    /**
     * Hides the volume option and its hint when no deviceId can be found, because the device
     * volume request needs that id.
     */
    private void hidePreviewViews() {
        binding.optionOne.setVisibility(View.GONE);
        binding.hintRow.setVisibility(View.GONE);
    }

    /**
     * Shows the outgoing row for types 1 and 4 or the incoming panel for type 2; any other type
     * shows neither. The listeners after the switch are set for every type.
     */
    private void initView() {
        switch (callType) {
            case 4:
            case 1:
                binding.optionRow.setVisibility(View.VISIBLE);
                // Only an outgoing video call offers the switch-to-voice button;
                // updateControlPanels(true, true) puts the caller in the corner with the calling
                // caption.
                if (isVideo) {
                    binding.optionFour.setVisibility(View.VISIBLE);
                    binding.optionFour.setOnClickListener(this::switchToVoiceCall);
                    updateControlPanels(true,true);
                } else {
                    updateControlPanels(false,true);
                }
                // Hanging up from the outgoing row also shows a tip toast.
                binding.optionThree.setOnClickListener(this::hangUpWithToast);
                break;
            case 2:
                binding.controlPanel.setVisibility(View.VISIBLE);
                if (isVideo) {
                    binding.flipText.setVisibility(View.VISIBLE);
                    // Lets an incoming video call be answered with voice only.
                    binding.flipText.setOnClickListener(this::acceptAsVoice);
                    updateControlPanels(true,false);
                } else {
                    updateControlPanels(false,false);
                }
                binding.hangupText.setOnClickListener(this::onHangupClicked);
                // Answers with the media type that was offered.
                binding.cameraText.setOnClickListener(this::acceptCall);
                break;
        }
        // speakerText and lockText both toggle mute; updateMuteIcon keeps their icons in step.
        binding.speakerText.setOnClickListener(this::toggleMute);
        // micText, hangupText and endText all hang up through onHangupClicked.
        binding.micText.setOnClickListener(this::onHangupClicked);
        binding.shareText.setOnClickListener((view) -> {
            TextView textView = (TextView) view;
            // The operator's isFrontCameraInUse reads the engine's audio route (true: speaker).
            boolean audioSpeaker = WelriTecManager.getInstance().getConfig().isFrontCameraInUse();
            // The icon and label follow the new value (!audioSpeaker), not the value that was
            // read.
            WelriTecManager.getInstance().getConfig().setAudioSpeaker(!audioSpeaker);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, !audioSpeaker ? R.drawable.call___puffing_shape_round : R.drawable.call___puffing_shape_round_please, 0, 0);
            textView.setText(!audioSpeaker ? R.string.call___voice_incall_max  : R.string.call___puffing_out);
        });
        binding.lockText.setOnClickListener(this::onMuteClicked);
        // The in-call video row: endText hangs up, inviteText switches camera and videoText
        // toggles local video.
        binding.endText.setOnClickListener(this::onHangupClicked);
        binding.inviteText.setOnClickListener(this::switchCamera);
        binding.videoText.setOnClickListener(this::toggleSpeaker);
        binding.optionOne.setOnClickListener(this::showVolumeDialog);
        // Switches an accepted video call to voice. It hides the video overlay, shows the voice
        // action row, returns to portrait, sets engine call type 1, stops the preview and
        // refreshes the mute icons. updateControlPanels runs twice, and the second call, with
        // showCallingHint true, sets the captions that stay.
        binding.optionTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isVideo = false;
                binding.optionTwo.setVisibility(View.GONE);
                binding.overlayLayout.setVisibility(View.GONE);
                updateControlPanels(false,false);
                binding.statusText.setText("");
                binding.actionRow.setVisibility(View.VISIBLE);
                binding.shareText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.call___puffing_shape_round, 0, 0);
                binding.shareText.setText(R.string.call___voice_incall_max);
                resetToPortrait();
                updateControlPanels(false,true);
                WelriTecManager.getInstance().getConfig().changeCallType(1);
                WelriTecManager.getInstance().getConfig().stopPreview();
                updateMuteIcon();
            }
        });
        // Press events on the two arrow images send pan requests for deviceId through turnPTZ.
        binding.moveImageFirst.setOnPressListener(this::turnPtzLeft);
        binding.moveImageSecond.setOnPressListener(this::turnPtzRight);
        initExtraViews();
    }

    /**
     * A KEY_NAME extra overrides the name bound by updateControlPanels: the corner label for
     * video, the main name for voice. Without the extra the bound name stays.
     */
    private void showCallerName() {
        String callerName = getIntent().getStringExtra("KEY_NAME");
        if (callerName != null) {
            if (isVideo) {
                binding.cornerLabel.setText(callerName);
            } else {
                binding.nameText.setText(callerName);
            }
        }
    }

    /**
     * showVideoInfo shows either the corner row (video) or the centred info row (voice) and binds
     * the caller into that set of views. showCallingHint picks the captions. For example, an
     * outgoing video call passes (true, true): the corner row is shown and both captions read
     * puffing_out_max.
     */
    private void updateControlPanels(boolean showVideoInfo,boolean showCallingHint) {
        binding.cornerRow.setVisibility(showVideoInfo ? View.VISIBLE : View.GONE);
        binding.infoRow.setVisibility(showVideoInfo ? View.GONE : View.VISIBLE);
        binding.cornerCaption.setText(showCallingHint ? R.string.call___puffing_out_max : R.string.call___puffing_nooutgoing);
        binding.statusText.setText(showCallingHint ? R.string.call___puffing_out_max : R.string.call___puffing_outgoing);

        if (showVideoInfo) {
            LogChannels.voipLogger.info("isShowVideo");
            bindCallerInfo(binding.overlayImage, binding.overlayCaption, binding.cornerImage, binding.cornerLabel, getContext());
        } else {
            bindCallerInfo(binding.coverImage, binding.titleText, binding.avatarImage, binding.nameText, getContext());
        }
    }

    /**
     * Sets the peer device to volume 50 on the first acceptance only; onDestroy later writes
     * originalVolume back.
     */
    private void setInitialVolume() {
        if (!volumeInitialized) {
            volumeInitialized = true;
            setDeviceVolume(50);
        }
    }

    /**
     * The result is not waited for, and a failure is only logged.
     */
    private void setDeviceVolume(int volume) {
        ApiRequest.Listener callback = new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo nullInfo) {
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.error("setDeviceVolume error : " + error.getCode() + "," + error.getMessage());
            }
        };
        ApiHelper.setDeviceVolume(deviceId, volume, callback);
    }

    /**
     * Reads the mute state from the engine and updates both mute buttons, so they agree after a
     * toggle on either button and after onResume.
     */
    private void updateMuteIcon() {
        boolean isMute = WelriTecManager.getInstance().getConfig().isLocalAudioMuted();
        LogChannels.voipLogger.info("setMuteIcon isMute=" + isMute);
        binding.speakerText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isMute ? R.drawable.call___puffing_shape_already : R.drawable.call___puffing_shape, 0, 0);
        binding.speakerText.setText(isMute ? R.string.call___puffing_or_max : R.string.call___puffing_or);
        binding.lockText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, isMute ? R.drawable.call___puffing_shape_already : R.drawable.call___puffing_shape, 0, 0);
        binding.lockText.setText(isMute ? R.string.call___puffing_or_max : R.string.call___puffing_or);
    }

    /**
     * A single player is reused for every tone. Transient audio focus on the ring stream is held
     * for the life of the screen and given back in onDestroy.
     */
    private void initPlayer() {
        player = new MediaPlayer();
        // Kept so playHangupSound can attach it: when the hang-up tone ends, the screen finishes.
        playerCompletionListener = new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer mediaPlayer) {
                onPlayerCompletion(mediaPlayer);
            }
        };
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Does nothing until every permission is held; onRequestPermissionsResult calls it again after
     * a grant. It starts the preview for video or mutes local video for voice. Type 1 then dials
     * the contact directly, type 4 first fetches the user's bound devices, and type 2 only plays
     * the ringtone and waits for acceptCall.
     */
    private void startCall() {
        if (checkPermissions()) {
            if (isVideo) {
                WelriTecManager.getInstance().getConfig().startPreview();
                // Shows the local video view, which is keyed by this user's own uid.
                videoGroupView.obtainVideoView(String.valueOf(WelriTecManager.getInstance().getStorage().getUid())).setVisibility(View.VISIBLE);
            } else {
                WelriTecManager.getInstance().getConfig().stopPreview();
                WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
            }
            int callType = this.callType;
            if (callType == 1) {
                CallManager.getInstance().startCall(isVideo);
                // Media type 2 is passed for video and 1 for voice, the same values used by
                // acceptCall and changeCallType.
                WelriTecManager.getInstance().getConfig().makeCall(contactId, isVideo ? 2 : 1);
                // The tone loops until onCallAccepted or playHangupSound replaces it.
                playAudio(R.raw.privacy___puffing_or, true);
            } else if (callType == 4) {
                // Asynchronous: the call is placed in updateTalkList once the bound members
                // arrive.
                WelriTecManager.getInstance().getLogger().getBindUidsByMiId(contactId, (members) -> {
                    updateTalkList((List) members);
                });
                playAudio(R.raw.privacy___puffing_or, true);
            } else {
                playAudio(R.raw.privacy___puffing_out, true);
            }
        }
    }

    /**
     * Keeps only online members whose peer device category is 1 and dials them together with
     * makeCallToMiId. The list is passed on even when no member qualifies.
     */
    private void updateTalkList(List<CallParticipant> members) {
        List<CallMemberItem> list = new ArrayList<>();
        for (CallParticipant participant : members) {
            if (participant.isOnline() && participant.getPeerInfo().getDeviceCategory() == 1) {
                CallMemberItem info = new CallMemberItem();
                info.setVuid(participant.getPeerInfo().getUuid());
                list.add(info);
            }
        }

        CallManager.getInstance().startCall(isVideo);
        WelriTecManager.getInstance().getConfig().makeCallToMiId(list,isVideo ? 2 : 1);
    }

    /**
     * Message code handled by handler, which tests for the same value 1.
     */
    private static final int HIDE_BUTTON = 0x01;

    /**
     * Voice calls have no video button row, so taps on the video do nothing.
     */
    private void toggleVideoControlPanel() {
        LogChannels.voipLogger.info("changeVideoControlPanel isVideo=" + isVideo);
        if (!isVideo) {
            return;
        }
        if (binding.buttonRow.getVisibility() == View.VISIBLE) {
            hideVideoControlPanel();
        } else {
            showVideoControlPanel();
        }
    }

    private void hideVideoControlPanel() {
        LogChannels.voipLogger.info("hiddenVideoControlPanel isVideo=" + isVideo);
        // Skips the fade when the row is already hidden. The row becomes INVISIBLE only when the
        // 600 ms fade ends, so during the fade toggleVideoControlPanel still sees it as VISIBLE.
        if (binding.buttonRow.getVisibility() != View.INVISIBLE) {
            final ObjectAnimator animation = ObjectAnimator.ofFloat(binding.buttonRow, "alpha", 1f, 0f);
            animation.setDuration(600);
            animation.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.buttonRow.setVisibility(View.INVISIBLE);
                }
            });
            animation.start();
        }
    }

    private void showVideoControlPanel() {
        LogChannels.voipLogger.info("showVideoControlPanel isVideo=" + isVideo);
        if (!isVideo) {
            return;
        }
        // The button row stays hidden while the outgoing row or incoming panel is up;
        // onCallAccepted hides both.
        if (binding.optionRow.getVisibility() == View.VISIBLE) {
            LogChannels.voipLogger.info("showVideoControlPanel callOutControlPanel isVisible");
        } else if (binding.controlPanel.getVisibility() == View.VISIBLE) {
            LogChannels.voipLogger.info("showVideoControlPanel callInControlPanel isVisible");
        } else {
            binding.buttonRow.setVisibility(View.VISIBLE);
            final ObjectAnimator animation = ObjectAnimator.ofFloat(binding.buttonRow, "alpha", 0f, 1f);
            animation.setDuration(600);
            animation.start();

            // Each time the row is shown, the 5-second auto-hide starts again.
            restartHideTimer();
        }
    }

    private void restartHideTimer() {
        if (isVideo) {
            // Only video calls arm the timer; the old hide is cancelled before a new one is
            // queued.
            cancelHideTimer();
            scheduleControlHide();
        }
    }

    private void scheduleControlHide() {
        // Hides the row 5000 ms after the last interaction that rearmed it.
        handler.sendEmptyMessageDelayed(HIDE_BUTTON, 5000);
    }

    private void cancelHideTimer() {
        // Passing null removes every pending message and callback of this handler, not only
        // HIDE_BUTTON.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts an outgoing call. Extras found by findCommonParams are copied into the intent.
     */
    public static void launchCall(Context context, Voip.Caller caller) {
        Intent intent = new Intent(context, XiaoMiCallPTZActivity.class);
        Bundle extras = RouterUriKt.findCommonParams(context);
        if (extras != null) {
            intent.putExtras(extras);
        }

        // Changes the passed caller object itself before it is serialised into the intent.
        caller.callType = caller.isApp() ? 4 : 1;
        intent.putExtra("KEY_CALLER", caller);
        context.startActivity(intent);
    }

    /**
     * For an incoming call, fetches the peer's profile first and starts the screen only when the
     * profile arrives: callType 2, and video when the call type is 2. If the lookup fails, no
     * screen is started.
     */
    public static void launchRinging(Context context, CallInfo info) {
        LogChannels.voipLogger.info("ring");
        Intent intent = new Intent(context, XiaoMiCallPTZActivity.class);
        Bundle extras = RouterUriKt.findCommonParams(context);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApiHelper.voipGetUserInfo(String.valueOf(info.getPeerUid()), 1, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Voip.Caller caller = GsonUtil.fromJsonClass(response, Voip.Caller.class);
                caller.callType = 2;
                caller.isVideo = info.getCallType() == 2;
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
     * Sends no KEY_CALLER, so onCreate falls back to callerFromExtras. Only the first uid is sent,
     * and a null or empty list sends none.
     */
    public static void launchMultiCall(Context context, CallInfo info, List<?> uids) {
        Intent intent = new Intent(context, XiaoMiCallPTZActivity.class);
        Bundle extras = RouterUriKt.findCommonParams(context);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("KEY_TYPE", 3);
        if (uids != null && !uids.isEmpty()) {
            intent.putExtra("KEY_UID", (Serializable) uids.get(0));
        }
        intent.putExtra("KEY_CALL_TYPE", info.getCallType() == 2);
        context.startActivity(intent);
    }

    /**
     * Collects the missing camera, microphone and phone-state permissions, plus the two Bluetooth
     * permissions on API 31 and above. It returns true when none are missing. Otherwise it shows
     * an explanation dialog and returns false: declining plays the hang-up tone, which closes the
     * screen, and agreeing asks the system with request code 4096.
     */
    private boolean checkPermissions() {
        int sdkVersion = Build.VERSION.SDK_INT;
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.CAMERA");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.RECORD_AUDIO");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }
        if (sdkVersion >= 31) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.BLUETOOTH_CONNECT");
            }
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.BLUETOOTH_SCAN");
            }
        }
        if (permissions.size() == 0) {
            return true;
        }
        PermissionHelper.showPermissionInstructions(String.format("%s。\n\n%s。\n\n%s。", getString(R.string.call___puffing_out_cantdo),
                getString(R.string.call___puffing_out_fullsize), getString(R.string.call___adb_alias_operation)), this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied() {
                playHangupSound();
            }

            @Override
            public void onGranted() {
                // Only the permissions still missing are requested; the result arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(XiaoMiCallPTZActivity.this, permissions.toArray(new String[0]), 4096);
            }
        }).show();
        return false;
    }

    private void playAudio(int id, boolean loop) {
        playRawAudio(id, loop, null);
    }

    /**
     * stop() and reset() allow the same player to be reused. A failed prepare is only printed and
     * nothing plays. The listener is replaced on every play, with null for playAudio.
     */
    private void playRawAudio(int id, boolean loop, MediaPlayer.OnCompletionListener listener) {
        stopPlayer();
        player.reset();
        // try-with-resources closes the descriptor after prepare, once the player has read it.
        try (AssetFileDescriptor afd = getResources().openRawResourceFd(id)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(loop);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        player.start();
        player.setOnCompletionListener(listener);
    }

    /**
     * Only playHangupSound attaches this listener, so only the hang-up tone closes the screen when
     * it ends.
     */
    private void onPlayerCompletion(MediaPlayer mp) {
        finish();
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Overridden so every close path tears the call down: handler messages, the engine call and
     * instance, the CallManager listener, the timer, the accept state and the static cache.
     * restoreCachedState calls super.finish() to bypass this, because videoGroupView is not set
     * yet at that point.
     */
    @Override
    public void finish() {
        super.finish();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // The null check lets a second finish() skip the handler step.
            handler = null;
        }
        WelriTecManager.getInstance().getConfig().cancelCall();
        WelriTecManager.getInstance().getConfig().destroy();
        CallManager.getInstance().removeListener(callListener);
        unsubscribeTimer();
        callAccepted = false;
        callStartTime = 0;
        clearCachedState();
        videoGroupView.releaseContentListener();
    }

    /**
     * The field is nulled after unsubscribing, so repeated calls do nothing.
     */
    private void unsubscribeTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogChannels.voipLogger.info("onConfigurationChanged :" + isVideo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4096 matches the request in checkPermissions. Any denied result plays the hang-up tone,
        // and the screen closes when it ends. An empty result array goes straight to startCall,
        // which checks again and shows the dialog if something is still missing.
        if (requestCode == 4096) {
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        playHangupSound();
                        Toast.makeText(getBaseContext(), R.string.call___puffing_out_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            startCall();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mute may change while the screen is paused, so both icons are read again from the
        // engine.
        updateMuteIcon();
    }

    @Override
    protected void onDestroy() {
        // Runs after finish() has torn the call down; it only frees local resources and restores
        // the volume.
        super.onDestroy();
        getWindow().clearFlags(4718720);
        stopPlayer();
        if (player != null) {
            player.release();
            player = null;
        }
        // Gives back the focus requested in initPlayer.
        audioManager.abandonAudioFocus(null);
        // Restores the volume read in initData; with none read the volume is left as it is.
        if (originalVolume >= 0) {
            setDeviceVolume(originalVolume);
        }
    }

    /**
     * One-shot hang-up tone with the completion listener attached, so the screen finishes when the
     * tone ends. Most error, timeout and hang-up paths use it.
     */
    private void playHangupSound() {
        playRawAudio(R.raw.privacy___puffing_out_already, false, playerCompletionListener);
    }

    /**
     * Reached from acceptCall, acceptAsVoice and onPeerAccepted; only the first of these raises
     * needExchange.
     */
    private void markCallAccepted() {
        if (isFirstJoin) {
            LogChannels.voipLogger.info("acceptCall isFirstJoin");
            isFirstJoin = false;
            needExchange = true;
        }
    }

    /**
     * Called each second by the timer. The duration comes from the clock, not from the tick count.
     * For example, 125300 ms since callStartTime gives 125 s, which formatElapsedTime shows as
     * 02:05, in the corner for video or in the status line for voice.
     */
    private void updateCallDuration(Long time) {
        // Before acceptance nothing is written, so the calling caption stays.
        if (!callAccepted || binding == null) return;

        // 处理经过的时间
        long elapsed = System.currentTimeMillis() - callStartTime;
        long elapsedSeconds = elapsed / 1000;

        // 格式化时长为字符串
        String durationText = DateUtils.formatElapsedTime(elapsedSeconds);
        if (callAccepted) {
            if (isVideo) {
                binding.cornerText.setText(durationText);
            } else {
                binding.statusText.setText(durationText);
            }
        }
    }

    private void onCallAccepted() {
        LogChannels.voipLogger.info("updateButtonWhenAccept " + isVideo);
        // playAudio stops the looping ring first, then plays the connected tone once.
        playAudio(R.raw.privacy___puffing_or_badly, false);
        binding.controlPanel.setVisibility(View.GONE);
        binding.optionRow.setVisibility(View.GONE);
        if (isVideo) {
            binding.cornerRow.setVisibility(View.GONE);
            binding.infoRow.setVisibility(View.GONE);
            binding.overlayLayout.setVisibility(View.VISIBLE);
            binding.buttonRow.setVisibility(View.VISIBLE);
            restartHideTimer();
        } else {
            binding.overlayLayout.setVisibility(View.GONE);
            updateControlPanels(false,false);
            binding.statusText.setText("");
            binding.actionRow.setVisibility(View.VISIBLE);
            // The speaker is turned off one second after a voice call is accepted.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                LogChannels.voipLogger.info("init setAudioSpeaker false");
                WelriTecManager.getInstance().getConfig().setAudioSpeaker(false);
            }, 1000);
        }
        // Only the first acceptance sets the start time and records a stat: answer for incoming
        // (type 2), call for outgoing.
        if (!callAccepted) {
            callAccepted = true;
            callStartTime = System.currentTimeMillis();
            String callId = CallManager.getInstance().getCallId();
            if (isVideo) {
                StatManger.INSTANCE.recordEventWithHardware(callType == 2 ? StatKey.VIDEO_ANSWER : StatKey.VIDEO_CALL, "call_id", callId);
            } else {
                StatManger.INSTANCE.recordEventWithHardware(callType == 2 ? StatKey.VOICE_ANSWER : StatKey.VOICE_CALL, "call_id", callId);
            }
        }
        // Runs on every acceptance, but volumeInitialized limits the request to the first.
        setInitialVolume();
        updateMuteIcon();
    }

    private void startCallTimer() {
        // onBackpressureDrop discards ticks the main thread cannot take, and errors are swallowed
        // by the empty handler.
        timerSubscription = rx.Observable.interval(1, TimeUnit.SECONDS).onBackpressureDrop().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(time -> updateCallDuration(time), throwable -> {
        });
    }

    private void restoreCachedState() {
        // super.finish() bypasses the override, whose teardown would use videoGroupView before it
        // is set.
        if (cachedDisconnectType != -1) {
            LogChannels.voipLogger.infoFormat("onAllPeersDisconnected type=%d (cache)", cachedDisconnectType);
            super.finish();
            initFailed = true;
        }
        // Forces voice before initView builds the panels.
        if (cachedCallType == 1) {
            LogChannels.voipLogger.infoFormat("onPeerChangeCallType type=%d (cache)", cachedCallType);
            isVideo = false;
        }
        // Cleared either way, so a later screen does not apply the same cached values again.
        clearCachedState();
    }

    private void clearCachedState() {
        cachedDisconnectType = -1;
        cachedCallType = -1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogChannels.voipLogger.info("onSaveInstanceState");
    }

    private void setupCallListener() {
        // One listener per screen, added to CallManager below and removed in finish(). Timeout,
        // busy, cancel, disconnect and error events end with playHangupSound. The heartbeat and
        // switch timeouts only act when they concern the current contactId.
        callListener = new CallEventListener() {
            @Override
            public void onPeerTimeout(long peerId) {
                ToastUtil.showToastResId(R.string.call___message_error);
                playHangupSound();
            }

            @Override
            public void onHeartBeatTimeout(long peerId) {
                // Timeouts for other peers are ignored.
                if (peerId == contactId) {
                    playHangupSound();
                }
            }

            @Override
            public void onPeerCancelled(long peerId) {
                playHangupSound();
            }

            @Override
            public void onCallTimeout(CallInfo type) {
                playHangupSound();
            }

            @Override
            public void onSwitchTimeout(long peerId) {
                if (peerId == contactId) {
                    playHangupSound();
                }
            }
            @Override
            public void onAddCallRecord(CallRecord record) {
                // The duration is converted from ms to whole seconds (65400 gives 65), and the
                // room id is sent as a string.
                recordPara.setValue(record.getCallState(),record.getCallType(),record.getCallWay(),record.getDuration() / 1000,record.getStartTime(),String.valueOf(record.getRoomId()));
                // State 6 increments VoipManager.status and posts two EventBus events. Every
                // record is then uploaded with no result listener.
                if (record.getCallState() == 6) {
                    VoipManager.getInstance().status = VoipManager.getInstance().status + 1;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VoipEvent.Marker());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VoipEvent.BooleanEvent(true));
                }
                //上传记录
                ApiHelper.voipAddCallRecord(recordPara,null);
            }

            @Override
            public void onCallSwitch(CallInfo info, List users) {
            }

            @Override
            public void onCallIn(CallInfo info) {
            }

            @Override
            public void onPeerBusy(long peerId) {
                ToastUtil.showToastResId(R.string.call___reject);
                playHangupSound();
            }

            @Override
            public void onSwitchSuccess(long peerId) {
            }

            @Override
            public void onRequestSwitch(long peerId, int status) {
            }

            @Override
            public void onSwitchFailed(long peerId, int streamType) {
            }

            @Override
            public void onReceiveMsg(long peerId, String event) {
            }

            @Override
            public void onSwitchBusy(long peerId) {
            }

            @Override
            public void onUserInfoChanged(PeerInfo info) {
            }

            @Override
            public void onAllPeersDisconnected(int type) {
                LogChannels.voipLogger.infoFormat("onAllPeersDisconnected type=%d (Activity)", type);
                // Types 1 and 2 get their own toasts and any other type a generic one; every type
                // ends the call.
                if (type == 1) {
                    ToastUtil.showToastResId(R.string.call___error_9);
                } else if (type == 2) {
                    ToastUtil.showToastResId(R.string.call___message_reject);
                } else {
                    ToastUtil.showToastResId(R.string.call___denied_error);
                }
                playHangupSound();
            }

            @Override
            public void onPeerChangeCallType(int type) {
                // Type 2 means the peer switched to video. Only a switch to voice rebuilds the
                // panels and hides the accept-as-voice button.
                isVideo = type == 2;
                if (isVideo) {
                    WelriTecManager.getInstance().getConfig().startPreview();
                    WelriTecManager.getInstance().getConfig().muteLocalVideo(false);
                } else {
                    WelriTecManager.getInstance().getConfig().stopPreview();
                    WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
                    updateControlPanels(false,false);
                    binding.flipText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPeerSwitch(long oldId, long newId) {
                // Later timeout checks and setRemoteStyle use the new peer id.
                contactId = newId;
                if (!isVideo) {
                    videoGroupView.setVisibility(View.GONE);
                }
                // Any resolution other than 2 raises needExchange.
                int remoteCallType = WelriTecManager.getInstance().getConfig().getResolution();
                if (remoteCallType != 2) {
                    LogChannels.voipLogger.info("onPeerSwitch,needExchange");
                    needExchange = true;
                }
            }

            @Override
            public void onPeerAccepted(CallInfo type) {
                // This side offered video but the peer answered with voice, so local video is
                // turned off and a toast explains why.
                if (isVideo && type.getCallType() == 1) {
                    WelriTecManager.getInstance().getConfig().stopPreview();
                    WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
                    videoGroupView.setVisibility(View.GONE);
                    ToastUtil.showToastResId(R.string.call___peer_switched_voice);
                }
                isVideo = type.getCallType() == 2;
                // onCallAccepted, the landscape switch and markCallAccepted are posted through
                // DelayedTask instead of running inside the callback.
                DelayedTask.post(() -> {
                    onCallAccepted();
                    if (isVideo) resetToLandscape();
                    markCallAccepted();
                });
            }

            @Override
            public void onStatisticAvailable(List users) {
                // Every statistics report applies style 1 again to the current contactId.
                WelriTecManager.getInstance().getConfig().setRemoteStyle(contactId, 1);
            }

            @Override
            public void onError(int error, int what, String message) {
                LogChannels.voipLogger.info("onError type:" + error + " code:" + what + " msg:" + message + " (Activity)");
                // Two (error, what) pairs get their own toasts; every error ends the call.
                if (what == 1 && error == 1) {
                    Toast.makeText(getBaseContext(), R.string.call___puffer_user_invalid, Toast.LENGTH_SHORT).show();
                } else if (error == 2 && what == 16) {
                    Toast.makeText(getBaseContext(), R.string.call___puffer_limits, Toast.LENGTH_SHORT).show();
                }
                playHangupSound();
            }
        };
        CallManager.getInstance().addListener(callListener);
    }

    /**
     * Assigned in initVideoGroupView; it stays null when restoreCachedState closed the screen
     * first.
     */
    MRTCVideoGroupView videoGroupView;

    // 切换摄像头
    private void switchCamera(View view) {
        // Flips the current camera: 1 selects the front camera and 0 the back one.
        // The operator's isLocalVideoEnabled reads which camera the engine opens (true: front).
        boolean front = !WelriTecManager.getInstance().getConfig().isLocalVideoEnabled();
        LogChannels.voipLogger.debug("isFront=" + front);
        WelriTecManager.getInstance().getConfig().switchCamera();
        // front describes the camera after the switch, so the mirror type follows the newly opened
        // camera.
        WelriTecManager.getInstance().getConfig().setLocalMirrorType(front ? 1 : 0);
        restartHideTimer();
    }


    private void resetToLandscape() {
        LogChannels.voipLogger.info("resetToLandscape");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Once a video call is accepted, the models matched by isX10Device get resolution 2 and
        // other models 0; onPeerSwitch compares getResolution against 2.
        if (isX10Device()) {
            // X10 特殊处理
            WelriTecManager.getInstance().getConfig().setResolution(2);
        } else {
            WelriTecManager.getInstance().getConfig().setResolution(0);
        }
    }


    private void resetToPortrait() {
        LogChannels.voipLogger.info("resetToPortrait");
        // Used by optionTwo's in-call switch to voice.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void switchToVoiceCall(View view) {
        // Switches an outgoing call to voice before it is answered. The calling hint stays and the
        // clicked button hides itself.
        isVideo = false;
        view.setVisibility(View.GONE);
        updateControlPanels(false,true);
        WelriTecManager.getInstance().getConfig().changeCallType(1);
        WelriTecManager.getInstance().getConfig().stopPreview();
        WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
    }

    private void hangUpWithToast(View view) {
        onHangupClicked(view);
        ToastUtil.showToastResId(R.string.call___security_tip);
    }

    private void acceptAsVoice(View view) {
        // isVideo is cleared first so onCallAccepted builds the voice layout and records
        // VOICE_ANSWER.
        isVideo = false;
        WelriTecManager.getInstance().getConfig().acceptCall(1);
        WelriTecManager.getInstance().getConfig().muteLocalVideo(true);
        WelriTecManager.getInstance().getConfig().stopPreview();
        markCallAccepted();
        onCallAccepted();
    }

    private void acceptCall(View view) {
        // Answers with the offered media type: 2 for video, 1 for voice.
        WelriTecManager.getInstance().getConfig().acceptCall(isVideo ? 2 : 1);
        markCallAccepted();
        onCallAccepted();
        // Landscape is set only after onCallAccepted has built the video layout.
        if (isVideo) resetToLandscape();
    }

    private void onMuteClicked(View view) {
        // Muting from the video button row also restarts the auto-hide.
        toggleMute(view);
        restartHideTimer();
    }

    /**
     * The screen closes when the hangup sound ends. finish() then calls cancelCall again.
     */
    private void onHangupClicked(View view) {
        // Also reached from micText, hangupText and endText, in both the incoming and the in-call
        // layouts.
        WelriTecManager.getInstance().getConfig().cancelCall();
        playHangupSound();
    }

    private void turnPtzLeft() {
        // The request is not awaited; CameraTurnLeftListener only logs failures.
        ApiHelper.turnPTZ(deviceId, 1, new CameraTurnLeftListener(this));
    }

    private void turnPtzRight() {
        ApiHelper.turnPTZ(deviceId, 2, new CameraTurnRightListener(this));
    }

    private void toggleMute(View view) {
        TextView textView = (TextView) view;
        // Inverts the engine mute and updates only the clicked button; updateMuteIcon aligns the
        // other button on the next refresh. For example, from unmuted it calls
        // muteLocalAudio(true) and shows puffing_shape_already with label puffing_or_max.
        boolean isMute = WelriTecManager.getInstance().getConfig().isLocalAudioMuted();
        LogChannels.voipLogger.info("isMute=" + isMute);
        WelriTecManager.getInstance().getConfig().muteLocalAudio(!isMute);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, !isMute ? R.drawable.call___puffing_shape_already : R.drawable.call___puffing_shape, 0, 0);
        textView.setText(isMute ? R.string.call___puffing_or : R.string.call___puffing_or_max);
    }

    /**
     * Inverts the local video mute. The route, label and icon are chosen from the state before the toggle.
     */
    private void toggleSpeaker(View view) {
        TextView videoText = (TextView) view;

        // The operator's isLocalAudioEnabled reads whether the local video is muted.
        boolean isSpeaker = WelriTecManager.getInstance().getConfig().isLocalAudioEnabled();
        // 设置反向状态
        boolean newSpeakerState = !isSpeaker;
        WelriTecManager.getInstance().getConfig().muteLocalVideo(newSpeakerState);
        // When isSpeaker is true the video is unmuted and the preview started; otherwise the video
        // is muted and the preview stopped.
        if (isSpeaker) {
            videoText.setText(R.string.call___puffing_or_voice);
            videoText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.call___puffing_shape_round_min, 0, 0);
            WelriTecManager.getInstance().getConfig().startPreview();
        } else {
            videoText.setText(R.string.call___puffing_or_heartbeat);
            videoText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.call___puffing_shape_round_max, 0, 0);
            WelriTecManager.getInstance().getConfig().stopPreview();
        }
        restartHideTimer();
    }

    private void showVolumeDialog(View view) {
        // The dialog receives deviceId, so it adjusts the peer device found by loadDeviceId.
        new VolumeDialogFragment(this, deviceId).show(getSupportFragmentManager(), "volumeSettingDialogFragment");
    }

}
