/*
 * Runs a two-party video call screen. Call signalling (placing, ringing, accepting and hanging up)
 * goes through the MimcVoipModel singleton and the EventBus events it posts, while audio and video
 * travel through an RtcEngine channel. onCreate binds the views, prepares the MediaPlayer and
 * reads the peer device id from the intent. Once both permissions are granted, it creates the
 * engine and either places an outgoing call or plays the incoming ringtone. A ConnectMedia event
 * supplies the channel name and triggers the join. Engine callbacks are reposted to the UI thread
 * to manage the SurfaceViews, the layout and the call timer, and onDestroy tears everything down.
 */
package com.xiaomi.mico.tool.embedded.voip;

import logging.LogFactory;
import logging.Logger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mimc.MimcVoipModel;
import com.xiaomi.mimc.event.AcceptEvent;
import com.xiaomi.mimc.event.CallingTimeoutEvent;
import com.xiaomi.mimc.event.HangupEvent;
import com.xiaomi.mimc.event.MediaEvent;
import com.xiaomi.mimc.event.RingingEvent;
import com.xiaomi.mimc.event.RingingTimeoutEvent;
import com.xiaomi.mimc.event.TimeoutEvent;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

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

/**
 * Agora视频通话
 */
public class VideoChatViewActivity extends AppCompatActivity {
    private static final String TAG = VideoChatViewActivity.class.getSimpleName();
    /**
     * The order matters: checkPermissionsAndStart checks index 0 and then 1, and
     * onRequestPermissionsResult reads grantResults[0] and [1] in this same order.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    @BindView(R.id.camera_status)
    TextView mCameraStatus;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.accept)
    TextView mAccept;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.mute)
    TextView mMute;
    @BindView(R.id.local_view_container)
    FrameLayout mLocalContainer;
    @BindView(R.id.remote_view_container)
    RelativeLayout mRemoteContainer;
    @BindView(R.id.hang_up)
    TextView mHangUp;
    @BindView(R.id.interval)
    TextView mInterval;
    @BindView(R.id.switch_camera)
    TextView mSwitchCamera;


    private RtcEngine rtcEngine;
    /**
     * Set true only in handleJoinSuccess. It decides whether leaveChannel calls the engine and
     * whether the local preview shrinks to a corner.
     */
    private boolean joined;
    private boolean remoteJoined;
    /**
     * The current microphone mute state, flipped by toggleMute and pushed to the engine there.
     */
    private boolean muted;
    /**
     * A non-null value means a local renderer is already attached, which makes setupLocalVideo
     * return early.
     */
    private SurfaceView localView;
    /**
     * Tracks only the most recently created remote renderer, so removeRemoteVideo detaches just
     * that one.
     */
    private SurfaceView remoteView;
    /**
     * Stays null until a ConnectMedia event arrives. joinChannel uses it as the channel name.
     */
    private String conferenceId;
    private String deviceId;
    private boolean cameraEnabled = true;
    /**
     * Non-null while the call timer runs. handleUserJoined also uses it to tell the first remote
     * join from later ones.
     */
    private Subscription callSubscription;
    private long elapsedSeconds;
    /**
     * A raw set of boxed Integer uids, created lazily by addUid.
     */
    private Set remoteUids;
    /**
     * One player is reused for every tone. playRawAudio resets it before each use, and onDestroy
     * releases it.
     */
    private MediaPlayer ringtonePlayer;
    /**
     * Finishes the activity when a non-looping closing tone ends.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private Logger logger = LogFactory.of("voip").build();
    /**
     * Set when the user leaves while idle or presses back. onDestroy then sends a hangup to the
     * signalling model.
     */
    private boolean exitPending;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置窗口标志：锁屏时显示并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window flags are added before the content view is set, so the call screen can appear
        // over the lock screen.
        setContentView(2131558611);
        ButterKnife.bind(this);
        LogFactory.of(TAG).write("onCreate");
        // loadDeviceName and initMediaPlayer must run before checkPermissionsAndStart: the
        // outgoing call reads deviceId, and either branch of checkCallState plays a tone through
        // ringtonePlayer.
        initControls();
        initMediaPlayer();
        loadDeviceName();
        // If a permission is still missing, the call setup resumes later in
        // onRequestPermissionsResult instead of here.
        checkPermissionsAndStart();
        // 注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.log("onConfigurationChanged");
        // The preview size is computed from screen density, so the layout params are rebuilt after
        // the landscape switch requested in onMediaEvent.
        updateVideoLayout();
    }

    private void initMediaPlayer() {
        ringtonePlayer = new MediaPlayer();
        // Used only by the closing tones passed to playRawAudio. Looping ringtones get no
        // listener.
        completionListener = mp -> finishOnCompletion(mp);
    }

    private void loadDeviceName() {
        // 从Intent中获取设备ID，并更新UI显示设备名称
        Intent intent = getIntent();
        // If the extra is missing or no device matches, the name view keeps its layout text.
        deviceId = intent.getStringExtra("key_device");
        logger.log("setName, deviceId:" + deviceId);
        Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceId);
        if (mico != null) {
            mName.setText(mico.getDisplayName());
        }
    }

    private void checkPermissionsAndStart() {
        // 检查所需权限（录音和相机），如果都已授予，则开始通话检查
        if (hasPermission(PERMISSIONS[0], 22) && hasPermission(PERMISSIONS[1], 22)) {
            initEngineAndVideo();
            checkCallState();
        }
    }

    private void initControls() {
        // 初始化控件状态，隐藏通话控件
        onInitComplete();
        // Mute and switch-camera stay hidden until showJoinedView reveals them when the peer
        // joins.
        setCallControlsVisible(false);
    }

    private void checkCallState() {
        // 检查通话状态（呼入或呼出），根据状态显示相应UI，并开始呼叫
        boolean isCallIn = getIntent().getBooleanExtra("key_calling", false);
        logger.log("checkCall, isCalling:" + isCallIn);
        if (!isCallIn) {
            mAccept.setVisibility(View.GONE);
            // For an outgoing call, the accept button is hidden and the request is sent right
            // away.
            startOutgoingCall();
        } else {
            mTip.setText(2131956066);
            mHangUp.setText(2131956041);
            mHangUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131231216, 0, 0);
            // For an incoming call, the hang-up button is restyled and a looping ringtone plays
            // until accept, hang-up or an event replaces it.
            playRingtone(2131886115, true);
        }
    }

    private boolean hasPermission(String permission, int requestCode) {
        // 检查指定权限是否已授予，如果没有则请求
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // The whole PERMISSIONS array is requested, not just the single permission being
            // checked. Request code 22 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    private void startOutgoingCall() {
        // 发起视频呼叫请求
        if (MimcVoipModel.getInstance().isInit()) {
            List<String> frienddIds = new ArrayList<>();
            frienddIds.add(deviceId);
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("key_core", "agora");
            // The device id is sent as the proposed conference id. The channel actually joined
            // comes back later in the ConnectMedia event.
            extra.put("key_conference_id", deviceId);
            extra.put("key_video_call", true);
            MimcVoipModel.getInstance().call(frienddIds, extra);
            // A looping tone plays while the peer has not yet answered.
            playRingtone(2131886114, true);
        } else {
            ToastUtil.showToastResId(2131956045);
        }
    }

    private void initEngineAndVideo() {
        // 初始化RTC引擎和视频配置，设置本地视频
        initRtcEngine();
        configureVideoEncoder();
        setupLocalVideo();
    }


    @OnClick
    public void onViewClicked(View view) {
        // 处理视频通话相关按钮点击事件
        switch (view.getId()) {
            case R.id.accept:
                logger.log("btn_call click");
                acceptCall();
                break;
            case R.id.camera_status:
                logger.log("btn_camera_status click");
                // The flag is flipped before the call, so enableLocalVideo receives the new state.
                cameraEnabled = !cameraEnabled;
                enableLocalVideo(cameraEnabled);
                break;
            case R.id.switch_camera:
                logger.log("btn_switch_camera click");
                switchCamera();
                break;
            case R.id.mute:
                logger.log("btn_mute click");
                toggleMute();
                break;
            case R.id.hang_up:
                logger.log("calling_hang_up click");
                hangUp();
                // The toast is shown after hangUp, which may already have called finish.
                ToastUtil.showToastResIdDuration(2131956049, Toast.LENGTH_SHORT);
                break;
        }
    }

    private void initRtcEngine() {
        // 初始化RTC引擎，并监听事件
        String appId = "YOUR_AGORA_APP_ID";
        try {
            // Any failure is logged and rethrown, so the activity crashes rather than continuing
            // with a null rtcEngine.
            rtcEngine = RtcEngine.create(getApplicationContext(), appId, rtcEventHandler);
            rtcEngine.setBeautyEffectOptions(true, new BeautyOptions());
            // The broadcaster role in a live-broadcasting channel is what lets the local streams
            // be published.
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Assigned during construction, so it exists by the time initRtcEngine passes it to create.
     * Callbacks come from an engine thread, so each one that touches views reposts itself with
     * runOnUiThread.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(() -> handleJoinSuccess(uid));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(() -> handleUserJoined(uid));
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> handleFirstRemoteVideo(uid));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(() -> handleUserOffline(uid));
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            logger.log("onRemoteVideoStateChanged, uid:" + uid + " state:" + state + " reason:" + reason + " elapsed:" + elapsed);
            // Only two state/reason pairs act: one removes the remote renderer and the other
            // re-creates it for uid. All other changes are only logged.
            if (state == 0 && reason == 5) {
                runOnUiThread(() -> handleRemoteVideoStopped());
            } else if (state == 2 && reason == 6) {
                runOnUiThread(() -> handleRemoteVideoStarted(uid));
            }
        }
    };

    private void handleJoinSuccess(int uid) {
        // Masking logs the uid as unsigned 32-bit, for example -1 is logged as 4294967295.
        logger.log("Join channel success, uid: " + (uid & 0xFFFFFFFFL));
        // The flag is set before updateVideoLayout because that method reads it to switch the
        // preview to the corner size.
        joined = true;
        updateVideoLayout();
    }

    private void handleUserJoined(int uid) {
        logger.log("onUserJoined, uid:" +uid);
        // callSubscription is null only before the timer first starts, so the tip text changes
        // only on the first remote join.
        if (callSubscription == null) {
            mTip.setText(2131956024);
        }
        addUid(uid);
        showJoinedView();
        // The timer starts when the peer joins the channel, not when the call is accepted.
        startCallTimer();
    }

    private void handleUserOffline(int uid) {
        logger.log("User offline, uid: " + (uid & 0xFFFFFFFFL));
        // When any remote user leaves, the whole screen closes. onDestroy then leaves the channel
        // and destroys the engine.
        onRemoteUserLeft();
        removeRemoteUid(uid);
        finish();
    }

    private void handleFirstRemoteVideo(int uid) {
        logger.log("First remote video decoded, uid: " + (uid & 0xFFFFFFFFL));
        remoteJoined = true;
        setupRemoteVideo(uid);
        updateVideoLayout();
    }

    private void handleRemoteVideoStopped() {
        removeRemoteVideo();
    }

    private void handleRemoteVideoStarted(int uid) {
        setupRemoteVideo(uid);
    }

    private void joinChannel() {
        // 加入RTC通道，开始视频通话
        String extraBase64 = "Extra Optional Data";
        // Passing uid 0 lets the engine assign one, which is reported back through
        // onJoinChannelSuccess.
        rtcEngine.joinChannel(null, conferenceId, extraBase64, 0);
    }

    private void leaveChannel() {
        // 离开RTC通道，结束视频通话
        logger.log("leaveChannel");
        // The engine is asked to leave only after a successful join.
        if (joined) {
            rtcEngine.leaveChannel();
        }
    }

    private void switchCamera() {
        // 切换摄像头
        logger.log("switchCamera");
        rtcEngine.switchCamera();
    }

    private void acceptCall() {
        // 接听视频通话
        logger.log("acceptCall");
        // The non-looping tone replaces the incoming ringtone, because playRawAudio stops the
        // player first. It has no completion listener, so it does not finish the activity.
        MimcVoipModel.getInstance().accept();
        playRingtone(2131886112, false);
    }

    private void enableLocalVideo(boolean enabled) {
        // 启用/禁用本地视频流
        logger.log("enableLocalVideo, enable:" + enabled);
        // removeLocalVideo nulls localView, which lets setupLocalVideo build a fresh renderer the
        // next time the camera is enabled.
        rtcEngine.enableLocalVideo(enabled);
        if (enabled) {
            mCameraStatus.setText(2131956027);
            mCameraStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131231206, 0, 0);
            setupLocalVideo();
        } else {
            mCameraStatus.setText(2131956050);
            mCameraStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131231203, 0, 0);
            removeLocalVideo();
        }
    }

    private void toggleMute() {
        // 静音或取消静音本地麦克风
        logger.log("onMute");
        muted = !muted;
        // The stream is muted for the peer only. The UI just swaps the icon to match the new
        // state.
        rtcEngine.muteLocalAudioStream(muted);
        mMute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, muted ? 2131231219 : 2131231230, 0, 0);
    }

    private void setupLocalVideo() {
        // 设置本地视频视图，并将其添加到布局中
        if (localView != null)
            return;
        localView = RtcEngine.CreateRendererView(getBaseContext());
        // This keeps the local SurfaceView drawn above the remote one when the preview sits in the
        // corner over it.
        localView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(localView);
        rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine.startPreview();
        rtcEngine.enableVideo();
    }

    private void addUid(int uid) {
        // 添加用户UID到远程用户列表中
        if (remoteUids == null) {
            // Set has no index-based remove, so remove(uid) below boxes uid and matches by Integer
            // equality, just as add does.
            remoteUids = new HashSet();
        }
        remoteUids.add(uid);
    }

    private boolean removeRemoteUid(int uid) {
        // 从远程用户列表中移除指定UID
        if (remoteUids != null) {
            // Returns whether the uid was present. A null set counts as "not present".
            return remoteUids.remove(uid);
        } else {
            return false;
        }
    }

    private void setupRemoteVideo(int uid) {
        logger.log("setupRemoteVideo, uid:" + uid);
        // 设置远程视频显示
        int count = mRemoteContainer.getChildCount();
        View view = null;
        // The scan does not stop early, but any child tagged with this uid makes the method
        // return. Children without an Integer tag are ignored.
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }
        if (view != null) {
            return;     //SurfaceView already exists
        }
        // A new renderer overwrites remoteView, so any earlier remote renderer is no longer
        // tracked by removeRemoteVideo.
        remoteView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(remoteView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The tag is what the scan above uses to avoid adding a second renderer for the same uid.
        remoteView.setTag(uid);
    }

    private void onRemoteUserLeft() {
        // 当远程用户离开时，隐藏远程视频
        logger.log("onRemoteUserLeft");
        removeRemoteVideo();
    }

    private void configureVideoEncoder() {
        // 配置视频编码参数，包括分辨率、帧率等
        rtcEngine.enableVideo();
        // Encodes 640x360 at 15 fps. The adaptive orientation mode follows the device rotation.
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        // At this point joined is still false, so the preview fills the screen.
        updateVideoLayout();
    }

    private void updateVideoLayout() {
        // 更新视频布局，根据是否已加入通道调整本地视频预览大小
        logger.log("resetLocalVideoLayout");
        RelativeLayout.LayoutParams params;
        // For example, at density 3.0 the preview becomes 360x228 px in the top-right corner, with
        // a 60 px right margin and a 48 px top margin.
        if (joined) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            float density = getResources().getDisplayMetrics().density;
            params = new RelativeLayout.LayoutParams((int) (120 * density), (int) (76 * density));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.rightMargin = (int) (20 * density);
            params.topMargin = (int) (16 * density);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mLocalContainer.setLayoutParams(params);
    }

    private void removeLocalVideo() {
        logger.log("removeLocalVideo");
        // 移除本地视频显示
        if (localView != null) {
            mLocalContainer.removeView(localView);
        }
        localView = null;
    }

    private void removeRemoteVideo() {
        logger.log("removeRemoteVideo");
        // 移除远程视频显示
        if (remoteView != null) {
            mRemoteContainer.removeView(remoteView);
        }
        remoteView = null;
    }

    private void showJoinedView() {
        logger.log("showJoinedView");
        // 在联络已加入时显示相应的UI
        mAccept.setVisibility(View.GONE);
        mMute.setVisibility(View.VISIBLE);
        mSwitchCamera.setVisibility(View.VISIBLE);
        mCameraStatus.setVisibility(View.VISIBLE);
        mHangUp.setText(2131956041);
        mHangUp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 2131231216, 0, 0);
    }

    private void startCall() {
        logger.log("startCall");
        // 开始视频通话，设置本地视频并加入通道
        setupLocalVideo();
        joinChannel();
    }

    private void endCall() {
        logger.log("endCall");
        // 结束视频通话，移除本地和远程视频显示，离开通道
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel();
    }

    private void hangUp() {
        logger.log("hangUp, status:" + MimcVoipModel.getInstance().getStatus());
        // 挂断视频通话，根据当前状态执行相应操作
        switch (MimcVoipModel.getInstance().getStatus()) {
            case Ringing:
                MimcVoipModel.getInstance().hangup();
                playRawAudio(2131886113, false, completionListener);
                finish();
                break;
            case Calling:
                MimcVoipModel.getInstance().hangup();
                playRawAudio(2131886113, false, completionListener);
                finish();
                break;
            case Busy:
                MimcVoipModel.getInstance().hangup();
                playRawAudio(2131886111, false, completionListener);
                finish();
                break;
            case Idle:
                // When idle, no hangup is sent here. exitPending defers it to onDestroy. Statuses
                // not listed do nothing.
                exitPending = true;
                finish();
                return;
        }
    }

    private void onCallTick(Long tick) {
        // 更新通话计时显示
        elapsedSeconds += 1;
        updateElapsedTime();
    }

    private void updateElapsedTime() {
        // For example, 75 seconds is formatted as "01:15".
        String time = DateUtils.formatElapsedTime(elapsedSeconds);
        mInterval.setText(time);
    }

    private void cancelCallTimer() {
        // 取消通话计时器
        if (callSubscription != null && !callSubscription.isUnsubscribed()) {
            callSubscription.unsubscribe();
            callSubscription = null;
        }
    }

    private void startCallTimer() {
        // 开始通话计时器
        if (callSubscription == null) {
            logger.log("startInterval");
            // The display starts at 1 second, and the first tick one second later shows 2.
            elapsedSeconds = 1;
            updateElapsedTime();
            mName.setVisibility(View.INVISIBLE);
            mTip.setVisibility(View.INVISIBLE);
            mInterval.setVisibility(View.VISIBLE);
            // interval emits on a background scheduler, so observeOn moves the updates to the main
            // thread before touching the TextView.
            callSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onCallTick(tick));

        }
    }

    private void setCallControlsVisible(boolean visible) {
        // 设置通话控件的可见性
        int status = visible ? View.VISIBLE : View.GONE;
        mMute.setVisibility(status);
        mSwitchCamera.setVisibility(status);
    }

    private void hangupIfExitPending() {
        // Sends the hangup only when the exit came from the idle hang-up path or the back button.
        if (exitPending) {
            MimcVoipModel.getInstance().hangup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEvent(MediaEvent event) {
        logger.log("onMediaEventEvent, op:" + event.getOp().name());
        // ConnectMedia stores the channel name, forces landscape and joins the channel. Any other
        // op only tears down the media and leaves the screen open.
        if (event.getOp() == MediaEvent.MediaOp.ConnectMedia) {
            conferenceId = event.getConferenceId();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startCall();
            return;
        }
        endCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeoutEvent(TimeoutEvent event) {
        logger.log("onTimeoutEvent");
        // Each timeout tone uses completionListener, so the activity closes when the tone ends.
        playRawAudio(2131886111, false, completionListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRingingTimeoutEvent(RingingTimeoutEvent event) {
        logger.log("onRingingTimeoutEvent");
        playRawAudio(2131886113, false, completionListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRingingEvent(RingingEvent event) {
        logger.log("onRingingEvent");
        // The ringtone loops until another tone replaces it.
        playRingtone(2131886115, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptEvent(AcceptEvent event) {
        logger.log("onAcceptEvent");
        // Played once, with no listener, so the screen stays open.
        playRingtone(2131886112, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingTimeoutEvent(CallingTimeoutEvent event) {
        logger.log("onCallingTimeoutEvent");
        playRawAudio(2131886113, false, completionListener);
        ToastUtil.showToastResId(2131956073);
    }

    private void onInitComplete() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHangupEvent(HangupEvent event) {
        logger.log("onHangupEvent, reason:" + event.getReason());
        // "close" gets its own tone and every other reason gets the second one. Both finish the
        // activity when the tone ends.
        if ("close".equals(event.getReason())) {
            playRawAudio(2131886111, false, completionListener);
        } else {
            playRawAudio(2131886113, false, completionListener);
        }
        // Each known reason maps to its own toast. Unlisted reasons show nothing beyond the tone.
        switch (event.getReason()) {
            case "peer_accept":
                ToastUtil.showToastResId(2131956054);
                break;
            case "peer_reject":
                ToastUtil.showToastResId(2131956055);
                break;
            case "user_cancel":
                ToastUtil.showToastResId(2131956078);
                break;
            case "user_reject":
                ToastUtil.showToastResId(2131956079);
                break;
            case "busy":
                ToastUtil.showToastResId(2131956076);
                break;
            case "close":
                ToastUtil.showToastResId(2131956053);
                break;
            case "calling":
                ToastUtil.showToastResId(2131956077);
                break;
            case "ringing":
                ToastUtil.showToastResId(2131956080);
                break;
            default:
                break;
        }
    }

    private void stopRingtone() {
        // This stops whatever is playing, so the next reset starts from a stopped player.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
        }
    }

    private void playRingtone(int id, boolean looping) {
        // Passing a null listener clears any earlier completion listener, so a looping or accept
        // tone never finishes the activity.
        playRawAudio(id, looping, null);
    }

    private void playRawAudio(int id, boolean looping, MediaPlayer.OnCompletionListener completion) {
        // 播放铃声或其他音频
        stopRingtone();
        // reset returns the player to idle, which is needed before a new data source can be set.
        ringtonePlayer.reset();
        // try-with-resources closes the descriptor once prepare returns. The player reads from its
        // own handle from then on.
        try (AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(id)) {
            ringtonePlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            ringtonePlayer.setLooping(looping);
            ringtonePlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the error is logged and the player stays reset and silent. The previous
            // completion listener also stays in place.
            return;
        }
        ringtonePlayer.start();
        // The listener is attached after start, replacing whatever the previous tone set.
        ringtonePlayer.setOnCompletionListener(completion);
    }

    private void finishOnCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 22 matches the request code used by hasPermission.
        if (requestCode == 22) {
            // 请求被中断时结果数组为空
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initEngineAndVideo();
                checkCallState();
            } else {
                showToastOnUiThread("Need permissions android.permission.RECORD_AUDIO/android.permission.CAMERA");
                finish();
            }
        }
    }

    private void showToastOnUiThread(String content) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(() -> showToast(content));
    }

    private void showToast(String content) {
        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the exit so that onDestroy sends a hangup to the signalling model.
        exitPending = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order matters: the timer stops first, the channel is left while the engine still
        // exists, and only then is the engine destroyed.
        cancelCallTimer();
        leaveChannel();
        RtcEngine.destroy();
        // After unregistering, no event handler can reach the destroyed activity or the released
        // player.
        EventBus.getDefault().unregister(this);
        stopRingtone();
        if (ringtonePlayer != null) {
            // The player is nulled after release so that stopRingtone's null check skips it.
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        // The deferred hangup runs last, after all local media is torn down.
        hangupIfExitPending();
    }
}
