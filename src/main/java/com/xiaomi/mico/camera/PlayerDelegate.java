/*
 * Runs a live camera view for a target speaker device and keeps its overlay and controls in step
 * with the camera state. Camera status comes from CameraHelper. When the camera is open, an
 * ICameraViewController from the SDK is created or reused, its container is attached to
 * videoFrame, and its handler messages and device commands are turned into one of the STOP_TYPE
 * overlays plus enabled or disabled buttons. Callers set the views first with setPlayerView and
 * the control setters, then call handlePlay, and finish with release. The static stopStateType is
 * shared by every instance, so an inline card can restore whatever a fullscreen page last reached.
 * Motor, clarity and user-info commands go to the device as JSON, while sleep, contacts and status
 * use API calls.
 */
package com.xiaomi.mico.camera;

import app.diagnostics.LogChannels;

import app.dialog.VideoClarityDialog;

import app.voip.VoipManager;

import logging.Logger3;

import popup.ClarityPopup;

import kotlin.Unit;

import schedulers.RxSchedulers;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.flow.ui.support.CoverOptionsKt;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.device.detail.track.DetailTrack;
import com.xiaomi.mico.device.detail.widget.RemoteMonitorQualityImageView;
import com.xiaomi.mico.tool.embedded.voip.VoipContactsFragment;
import com.xiaomi.mico.tool.embedded.voip.view.MoveImageView;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.smarthome.camera.XmActionCallback;
import com.xiaomi.smarthome.camera.mico.ICameraViewController;
import com.xiaomi.smarthome.camera.mico.MiCoCameraSDK;
import com.xiaomi.smarthome.device.api.DeviceStat;

import java.util.List;

/**
 * Works in two layouts. Inline card mode fades the bottom bar and uses dialog-style icons. Page
 * and full-screen mode slide the bar and hide it on a timer. The constructor chosen fixes
 * isFullScreen, and setInlineCardMode picks the inline styling.
 */
public class PlayerDelegate implements VideoClarityDialog.ClaritySelectListener {
    /**
     * Length of the inline fade-in and fade-out of the bottom bar. Page mode uses a fixed 200 ms
     * slide instead.
     */
    private static final long INLINE_CONTROL_ANIMATION_DURATION_MS = 300L;
    /**
     * Alpha for disabled controls in inline card mode. Page mode uses 0.6 instead, see
     * setControlEnabled.
     */
    private static final float INLINE_DISABLED_ALPHA = 0.3f;

    /**
     * Tag set on the container passed to the controller, so releaseCameraPlayer can find and
     * remove that one child.
     */
    public static final String CAMERA_VIEW_TAG = "camera_view";

    /**
     * Retry limit. The status loops stop when the counter is greater than this, so after a reset
     * to 0 they run six times. onVideoPlayError compares with less-than, so it allows five
     * retries.
     */
    private static final int RETRY_TIME = 5;// 重试次数

    /**
     * Set when the device sends MISS_CMD_CAMERA_QUIT. The next handleDisconnect reads it and
     * clears it, and re-queries the status instead of showing the pause overlay.
     */
    private boolean isCameraQuit;

    /**
     * Null until startConnect or getCameraStatusForInit creates it. handleDisconnect sets it back
     * to null, and so does pausePlay for a pre-connected controller that never started.
     */
    private ICameraViewController cameraPlayer;
    /**
     * Read each time a view is drawn, so changing it affects only later drawing.
     */
    private boolean inlineCardMode;

    /**
     * Set when fullscreen is opened from an inline card. onResume clears it and restores the
     * state, so a card that was not waiting ignores the resume.
     */
    private boolean waitingForFullscreenResult;

    private FrameLayout videoFrame;
    private View llVideoViewBottomCtrl;//底部控制区域
    private ImageView toggleAudio;
    private ImageView pause;
    private ImageView call;
    private ImageView fullScreen;
    private ProgressBar loadingProgress;
    private View stopState;
    private ImageView playerIconCenter;
    private TextView stopTip;
    /**
     * True only while sleepModeView has drawn the inline sleep overlay. setIsSleepMode uses it to
     * remove that overlay on wake.
     */
    private boolean inlineSleepVisualVisible;
    private final Context context;

    /**
     * True for the Context constructors, false for the Fragment constructors. It decides whether
     * the fullscreen button opens a page or finishes the activity.
     */
    private final boolean isFullScreen;//全屏模式下此变量为true
    /**
     * May be null, and then getTargetMico falls back to the current device from MicoManager each
     * time.
     */
    private final Admin.Mico targetMico;
    /**
     * Bound to the main looper. releaseHandler sets it to null, and every posting path checks for
     * null, so timers do nothing after release.
     */
    private Handler handler;

    /**
     * Non-null only when startConnect created the controller and playback has not begun yet.
     * handlePlay uses it to pick the full-init path, and getCameraStatusOrFetch receives it as an
     * already known status.
     */
    private RemoteResponse.CameraStatus prvCameraStatus = null;// 预连接时获取的摄像头状态

    private LinearLayout controlMontorView = null;
    private ImageView controlTel = null;
    private CheckBox controlMontorCk = null;
    private MoveImageView controlMontorLeft = null;
    private MoveImageView controlMontorRight = null;

    private ImageView qualityPtz = null;
    private ImageView sleepPtz = null;
    private View controlMotorLeftV3 = null;
    private View controlMotorRightV3 = null;
    private RepeatPressTouchListener controlMotorLeftTouchListener = null;
    private RepeatPressTouchListener controlMotorRightTouchListener = null;

    /**
     * Banner that opens another app. setToVelvavioLayout may hide it, and its close button hides
     * it for good through CameraPrefs.
     */
    private ViewGroup toVelvavioLayout = null;// 跳转到智能家居 App 的提示区域
    private ImageView toVelvavioClose = null;
    /**
     * In page mode the first tap raises the bar even if translationY is already 0. Later taps rely
     * on translationY to tell whether the bar is shown.
     */
    private boolean isBottomCtrlFirstShow = true;
    private Fragment fragment;
    /**
     * Counts auth-expired retries in onVideoPlayError. It is compared with RETRY_TIME.
     */
    private int rpcRetryCnt = 0;
    /**
     * Shared by getCameraStatusForPlay and getCameraStatusForInit. handlePlay and
     * checkPermissionAndCreate reset it to 0.
     */
    private int getCameraStatusCnt = 0;

    /**
     * Static, so every instance sees it. setStopState stores every type except PAUSE, and
     * startPlay stores NORMAL. onResume reads it to redraw an inline card after fullscreen.
     */
    public static int stopStateType = 0;
    /**
     * Clarity shown in the dialog. For PTZ devices it is reloaded from the "mico_motor_clarity"
     * preference, with FULL_HD as the default.
     */
    private int claritySelected = ClarityPopup.CLARITY_FULL_HD;
    /**
     * elapsedRealtime of the last motor command. trackRotateClickIfPressStart uses it to count one
     * rotate click per press.
     */
    private long lastMotorCommandAt = 0L;

    /**
     * Current sleep state. It changes only after a successful sleep API call or a sleep status
     * query, and it makes video taps do nothing.
     */
    private volatile boolean isSleep = false;
    /**
     * Makes the bottom-bar show events fire once per playback. startPlay and release reset it.
     */
    private boolean bottomCtrlShowTracked = false;

    /**
     * While a motor button is held, RepeatPressTouchListener runs the motor action once every
     * interval.
     */
    private static final long MOTOR_REPEAT_INTERVAL_MS = 100L;
    /**
     * Held presses repeat every 100 ms, which keeps the gap under this value, so only a command
     * after a pause longer than 350 ms counts as a new press.
     */
    private static final long ROTATE_PRESS_GAP_MS = 350L;

    /**
     * Request code for the phone-state permission. onRequestPermissionsResult ignores any other
     * code.
     */
    public static final int REQ_PERMISSION_CODE = 42;

    /**
     * Overlay types passed to setStopState. All except PAUSE are also stored in the static
     * stopStateType.
     */
    public static final int STOP_TYPE_NORMAL = 0;//播放
    public static final int STOP_TYPE_COVERED = 1;//保护模式
    public static final int STOP_TYPE_CLOSED = 2;//关闭状态
    public static final int STOP_TYPE_PAUSE = 3;//暂停
    public static final int STOP_TYPE_OFFLINE = 4;//离线
    public static final int STOP_TYPE_ERROR = 5;//播放错误
    public static final int STOP_TYPE_CALLING = 6;//呼叫
    public static final int STOP_TYPE_SLEEP = 7;//休眠
    public static final int STOP_TYPE_MAX_SESSION = 8;//超出最大连接数

    /**
     * Installs the repeat listener on the view and returns it, so releaseHandler can cancel a
     * press still pending.
     */
    @SuppressLint("ClickableViewAccessibility")
    private RepeatPressTouchListener bindRepeatPress(View target, Runnable action) {
        final RepeatPressTouchListener touchListener = new RepeatPressTouchListener(target, action);
        target.setOnTouchListener(touchListener);
        return touchListener;
    }

    /**
     * Returns null, so the caller can cancel and clear its field in one assignment.
     */
    private RepeatPressTouchListener cancelRepeatPress(RepeatPressTouchListener touchListener) {
        if (touchListener != null) {
            touchListener.cancel();
        }
        return null;
    }

    /**
     * Checks for the motor capability. The result picks the PTZ fullscreen activity, clarity
     * handling, sleep-status queries and the inline PTZ control rules.
     */
    private boolean isTargetPtz() {
        return getTargetMico().hasCapability(MicoCapability.MONITOR_MOTOR);
    }

    private Admin.Mico getTargetMico() {
        if (targetMico != null) {
            return targetMico;
        }
        return MicoManager.getInstance().getCurrentMico();
    }

    /**
     * Turns any exception from getTargetMico into a logged error and a null result, so tracking
     * calls cannot throw into click handlers.
     */
    private Admin.Mico safeTargetMico() {
        try {
            return getTargetMico();
        } catch (Exception e) {
            LogChannels.cameraLogger.error("safeTargetMico getTargetMico failed: " + e.getMessage());
            return null;
        }
    }

    private void trackCameraClick(String key) {
        DetailTrack.INSTANCE.trackFuncClick(safeTargetMico(), key);
    }

    private void trackCameraShow(String key) {
        DetailTrack.INSTANCE.trackFuncShow(safeTargetMico(), key);
    }

    /**
     * Reports one show event for each bottom-bar button visible at the first time the bar is
     * visible. Later calls return at the flag check until startPlay or release resets it.
     */
    private void trackBottomCtrlShowIfNeeded() {
        if (bottomCtrlShowTracked) {
            return;
        }
        if (llVideoViewBottomCtrl == null
                || llVideoViewBottomCtrl.getVisibility() != View.VISIBLE) {
            return;
        }
        // The flag is set before the buttons are checked, so a bar with no visible buttons still
        // counts as tracked.
        bottomCtrlShowTracked = true;
        if (toggleAudio != null
                && toggleAudio.getVisibility() == View.VISIBLE) {
            trackCameraShow("camera_mic");
        }
        if (pause != null
                && pause.getVisibility() == View.VISIBLE) {
            trackCameraShow("camera_play");
        }
        if (qualityPtz != null
                && qualityPtz.getVisibility() == View.VISIBLE) {
            trackCameraShow("camera_resolution");
        }
        if (fullScreen != null
                && fullScreen.getVisibility() == View.VISIBLE) {
            trackCameraShow("camera_fullscreen");
        }
    }

    /**
     * Example: a press at t=1000 ms after the last command at t=0 gives a gap of 1000, so one
     * click is tracked. Repeats at 1100 and 1200 give gaps of 100, so they are not tracked. A new
     * press at 1700 gives a gap of 500, so it is tracked again.
     */
    private void trackRotateClickIfPressStart() {
        long now = SystemClock.elapsedRealtime();
        boolean newIntent = now - lastMotorCommandAt > ROTATE_PRESS_GAP_MS;
        lastMotorCommandAt = now;
        if (newIntent) {
            trackCameraClick("camera_rotate");
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PlayerDelegate(Context context) {
        // Full-screen mode without a device, so getTargetMico uses the current device. No
        // pre-connect is started.
        this(context, null);
    }

    /**
     * Full-screen constructor. It does not pre-connect, so the first handlePlay goes through
     * checkPermissionAndCreate.
     */
    public PlayerDelegate(Context context, Admin.Mico targetMico) {
        this.context = context;// 上下文
        this.targetMico = targetMico;
        isFullScreen = true;
        handler = new Handler(Looper.getMainLooper());
    }

    public PlayerDelegate(Fragment fragment) {
        this(fragment, null);
    }

    /**
     * Page or inline constructor. fragment.getContext() is null before the fragment is attached,
     * and startConnect then skips the pre-connect.
     */
    public PlayerDelegate(Fragment fragment, Admin.Mico targetMico) {
        this.fragment = fragment;
        this.context = fragment.getContext();// 上下文
        this.targetMico = targetMico;
        isFullScreen = false;
        handler = new Handler(Looper.getMainLooper());
        // Pre-connects right away, so a camera that is already open can start faster on the first
        // play tap.
        startConnect();
    }

    /**
     * 摄像头已打开时提前建立连接
     */
    private void startConnect() {
        // Pre-connect runs only with a context, the phone-state permission and the preference
        // enabled. It never asks for the permission itself.
        if (context == null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || !UserPreference.isCameraPreconnectEnabled()) {
            return;
        }
        CameraHelper.getCameraStatusObservable(getTargetDeviceId(), CameraHelper.typeNormal)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(status -> {
                    LogChannels.cameraLogger.info("getCameraState status : " + status.status);
                    if (status.isOpened()) {
                        DeviceStat deviceStat = CameraHelper.buildDeviceStat(getTargetMico());
                        LogChannels.cameraLogger.info("startConnect  ");
                        // Keeps any controller already created, for example by
                        // getCameraStatusForInit, so its view and listener stay in place.
                        if (cameraPlayer == null) {
                            // Storing the status marks this controller as pre-connected, which
                            // sends handlePlay through the full-init path.
                            prvCameraStatus = status;
                            cameraPlayer = MiCoCameraSDK.INSTANCE.getCameraViewController(deviceStat);
                            cameraPlayer.startConnect();
                        }
                    }
                }, throwable -> LogChannels.cameraLogger.info("startConnect  " + throwable.getMessage()));
    }

    /**
     * Returns true when the phone-state permission is granted. Otherwise it starts a request and
     * returns false, and the caller stops and waits for onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the activity that context (the card's themed context or the
            // page) belongs to. The result arrives through onRequestPermissionsResult only if the host forwards it.
            ActivityCompat.requestPermissions(CoverOptionsKt.findActivity(context), new String[]{Manifest.permission.READ_PHONE_STATE}, REQ_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    /**
     * Acts only on REQ_PERMISSION_CODE. An empty grantResults, as from a cancelled request, counts
     * as a denial, which shows a toast and the pause overlay.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSION_CODE) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogChannels.cameraLogger.info("onRequestPermissionsResult handlePlay");
                handlePlay();
            } else {
                ToastUtil.showToastResIdWithContext(context, R.string.permission_denied_camera_tip);
                setStopState(STOP_TYPE_PAUSE);
            }
        }
    }

    /**
     * Refreshes the clarity icon on every resume. State restore runs only for an inline card
     * coming back from the fullscreen it opened.
     */
    public void onResume() {
        initClarityView();
        if (!inlineCardMode || !waitingForFullscreenResult) {
            return;
        }

        waitingForFullscreenResult = false;
        // Example: the fullscreen page played and then paused. PAUSE is not stored, so the value
        // is still NORMAL and the card plays again. If the camera was covered there, the value is
        // 1 and the covered overlay is drawn.
        if (stopStateType == STOP_TYPE_NORMAL) {
            handlePlay();
        } else {
            setStopState(stopStateType);
        }
    }

    /**
     * 设置播放器控件
     */
    public void setPlayerView(FrameLayout videoFrame, View llVideoViewBottomCtrl,
                              ImageView toggleAudio, ImageView pause,
                              ImageView call, ImageView fullScreen,
                              ImageView sleepPtz, ImageView qualityPtz,
                              ProgressBar loadingProgress, View stopState,
                              ImageView playerIconCenter, TextView stopTip) {
        // Only stores references. setStopState, handlePlay and the overlay helpers use
        // loadingProgress, stopState, stopTip, playerIconCenter and llVideoViewBottomCtrl without
        // null checks, so this call must come first.
        this.videoFrame = videoFrame;
        this.llVideoViewBottomCtrl = llVideoViewBottomCtrl;
        this.toggleAudio = toggleAudio;
        this.pause = pause;
        this.call = call;
        this.fullScreen = fullScreen;
        this.loadingProgress = loadingProgress;
        this.stopState = stopState;
        this.playerIconCenter = playerIconCenter;
        this.stopTip = stopTip;
        this.sleepPtz = sleepPtz;
        this.qualityPtz = qualityPtz;
    }

    /**
     * Set this before views are initialized, since icons and alphas chosen earlier are not
     * redrawn.
     */
    public void setInlineCardMode(boolean inlineCardMode) {
        this.inlineCardMode = inlineCardMode;
    }

    /**
     * 设置控制按钮区域
     */
    public void setControlView(LinearLayout controlMontorView,
                               ImageView controlTel, CheckBox controlMontorCk,
                               MoveImageView controlMontorLeft, MoveImageView controlMontorRight) {
        // Older control set with a checkbox-toggled motor panel. Its listeners are wired at once.
        this.controlMontorView = controlMontorView;
        this.controlTel = controlTel;
        this.controlMontorCk = controlMontorCk;
        this.controlMontorLeft = controlMontorLeft;
        this.controlMontorRight = controlMontorRight;
        initControlView();
    }

    public void setPtzControlView(ImageView sleepImageView,
                                  ImageView controlTelImageView,
                                  View controlMotorLeft,
                                  View controlMotorRight) {
        // Replaces sleepPtz and controlTel from earlier setters, then wires the sleep button, the
        // call button and the hold-to-rotate buttons.
        this.sleepPtz = sleepImageView;
        this.controlTel = controlTelImageView;
        this.controlMotorLeftV3 = controlMotorLeft;
        this.controlMotorRightV3 = controlMotorRight;
        initSleepButton();
        initControlCall();
        // The listeners are kept in fields so releaseHandler can stop repeats still pending when
        // the view goes away.
        controlMotorLeftTouchListener = bindRepeatPress(controlMotorLeftV3, this::turnMotorLeft);
        controlMotorRightTouchListener = bindRepeatPress(controlMotorRightV3, this::turnMotorRight);
    }


    /**
     * The checkbox shows or hides the motor panel, and the MoveImageView press callbacks run the
     * motor methods. controlMontorView is used without a check, so setControlView must pass it
     * along with the checkbox.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initControlView() {
        if (controlMontorCk != null) {
            controlMontorCk.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    controlMontorView.setVisibility(View.VISIBLE);
                } else {
                    controlMontorView.setVisibility(View.GONE);
                }
            });
        }
        if (controlMontorLeft != null) {
            controlMontorLeft.setOnPressListener(this::turnMotorLeft);
        }
        if (controlMontorRight != null) {
            controlMontorRight.setOnPressListener(this::turnMotorRight);
        }
        initControlCall();
    }

    /**
     * Refreshes VoIP contacts as soon as the call button is set up, so a later click can find the
     * device in the cached list.
     */
    private void initControlCall() {
        if (controlTel != null) {
            LogChannels.voipLogger.info("PlayerDelegate initControlView, refreshVoipUserContacts");
            VoipContactsFragment.refreshVoipUserContacts();
            controlTel.setOnClickListener(v -> {
                trackCameraClick("camera_video_call");
                LogChannels.voipLogger.info("PlayerDelegate controlTel onClick");
                // Three outcomes: the device is found and a call-mode dialog or no-time toast is
                // shown; the list exists without the device and a reload plus a retry-later toast
                // follows; the list is null and a failure toast plus a refresh follows.
                List<Voip.User> users = VoipManager.getInstance().contactsData.users;
                if (users != null) {
                    for (Voip.User user : users) {
                        // Matches on exact deviceId equality with the target device. The first
                        // match wins and ends the click, so later duplicates are ignored.
                        boolean isSame = user.deviceId.equals(getTargetDeviceId());
                        if (isSame) {
                            Voip.Caller caller = new Voip.Caller(user);
                            // 剩余通话时长不足时提示用户
                            if (VoipContactsFragment.hasNoRemainingTime(String.valueOf(caller.contactId))) {
                                LogChannels.voipLogger.infoFormatted("PlayerDelegate controlTel noMicoRemainingTime, contactId: %s", caller.contactId);
                                ToastUtil.showToastResId(R.string.monitor_call_no_remaining_time);
                                return;
                            }

                            StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_call);

                            LogChannels.voipLogger.infoFormatted("PlayerDelegate controlTel onSelectCallMode, contactId: %s", caller.contactId);
                            VoipContactsFragment.showCallModeDialog(caller, context);
                            return;
                        }
                    }
                    LogChannels.voipLogger.info("PlayerDelegate controlTel device not found in contacts, reload contacts");
                    VoipManager.getInstance().loadContacts();
                    ToastUtil.showToastResId(R.string.voip_connect_later);
                } else {
                    LogChannels.voipLogger.info("PlayerDelegate controlTel users is null, refresh contacts");
                    ToastUtil.showToastResId(R.string.voip_connect_failed);
                    VoipContactsFragment.refreshVoipUserContacts();
                }
            });
        }
    }

    /**
     * The click flips the sleep state through the API. isSleep changes only when the call
     * succeeds, so quick taps send the same request again.
     */
    private void initSleepButton() {
        if (sleepPtz != null) {
            sleepPtz.setOnClickListener(v -> {
                trackCameraClick("camera_sleep");
                setSleepStatus(!isSleep);
            });
        }
    }

    /**
     * 设置跳转到智能家居 App 的布局
     *
     * @param layout       布局
     * @param toVelvavioClose 关闭按钮
     * @param limitToPtz   为 true 时仅在云台设备且提示未被关闭时显示
     */
    public void setToVelvavioLayout(ViewGroup layout, ImageView toVelvavioClose, boolean limitToPtz) {
        // The banner is made visible first, then hidden again when limitToPtz is set and either
        // the dismissal was stored or the device has no motor. With limitToPtz and a null context
        // it stays visible, but no click actions are wired.
        toVelvavioLayout = layout;
        toVelvavioLayout.setVisibility(View.VISIBLE);

        this.toVelvavioClose = toVelvavioClose;

        if (limitToPtz) {
            if (context == null) {
                return;
            }
            if (CameraPrefs.isMainMotorToVelvavioClosed() || !isTargetPtz()) {
                toVelvavioLayout.setVisibility(View.GONE);
                return;
            }
        }
        setVelvavioLayoutAction();
    }

    /**
     * 设置跳转及关闭提示的点击事件
     */
    private void setVelvavioLayoutAction() {
        // The close button stores the dismissal in CameraPrefs, so later setToVelvavioLayout calls
        // with limitToPtz keep the banner hidden.
        if (toVelvavioLayout != null) {
            toVelvavioLayout.setOnClickListener(v -> jumpToVelvavio());
        } else {
            LogChannels.cameraLogger.info("setVelvavioLayoutAction toVelvavioLayout is null");
        }
        if (toVelvavioClose != null) {
            toVelvavioClose.setOnClickListener(v -> {
                CameraPrefs.setMainMotorToVelvavioClosed(true);
                if (toVelvavioLayout != null) {
                    toVelvavioLayout.setVisibility(View.GONE);
                } else {
                    LogChannels.cameraLogger.info("toVelvavioClose click and toVelvavioLayout is null");
                }
            });
        } else {
            LogChannels.cameraLogger.info("setVelvavioLayoutAction toVelvavioClose is null");
        }
    }

    /**
     * 跳转到智能家居 App，未安装时提示
     */
    private void jumpToVelvavio() {
        // Treats a negative version code as not installed. If the app is present, starting the
        // view intent can still throw, for example when no activity matches, and then the same
        // not-installed toast is shown.
        if (context == null) {
            LogChannels.cameraLogger.error("toVelvavio context is null");
            return;
        }
        long versionCode = AppVersionUtil.getVersionCodeOf(context, "com.xiaomi.smarthome");
        LogChannels.cameraLogger.info(" jump to velvavio, versionCode: " + versionCode);
        if (versionCode >= 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.xiaomi.smarthome");
                intent.setData(Uri.parse("apphome://home.example/main"));
                context.startActivity(intent);
            } catch (Exception e) {
                LogChannels.cameraLogger.error("toVelvavio error : " + Log.getStackTraceString(e));
                ToastUtil.showToastResId(R.string.toast_velvavio_app_not_installed);
            }
        } else {
            LogChannels.cameraLogger.info("toVelvavio velvavio_app_not_installed");
            ToastUtil.showToastResId(R.string.toast_velvavio_app_not_installed);
        }
    }

    public void initClarityView() {
        // Only PTZ devices use stored clarity. Other devices keep claritySelected as it is, and
        // the icon is not touched.
        if (isTargetPtz()) {
            //从本地文件中读取默认分辨率
            int clarity = PreferenceUtils.getInt2(context, "mico_motor_clarity", ClarityPopup.CLARITY_FULL_HD);
            claritySelected = clarity;
            LogChannels.cameraLogger.info("clarity : " + clarity);
            setClarityImg(clarity);
        }
    }

    /**
     * 设置播放器的监听
     */
    public void initPlayerView() {
        // toggleAudio and pause must be non-null. call, fullScreen and qualityPtz are optional.
        // getCameraStatusForInit runs this on every open, and setOnClickListener replaces earlier
        // listeners rather than adding to them.
        toggleAudio.setOnClickListener(v -> {
            trackCameraClick("camera_mic");
            if (cameraPlayer != null) {
                // Toggles from the controller's own mute state. Without a controller only an error
                // is logged.
                setMute(!cameraPlayer.isMute());
            } else {
                LogChannels.cameraLogger.error("toggleAudio cameraPlayer is null");
            }
        });
        pause.setOnClickListener(v -> {
            trackCameraClick("camera_play");
            // Passing false shows the pause overlay once playback stops.
            pausePlay(false, "ui.pauseButton");
        });
        if (call != null) {
            call.setOnClickListener(v -> makeCall(getTargetMico(), context, true, "camera_call"));
        }
        if (fullScreen != null) {
            fullScreen.setOnClickListener(v -> {
                // A full-screen instance closes its host instead, so its context must be an
                // Activity here.
                if (isFullScreen) {
                    ((Activity) context).finish();
                } else {
                    trackCameraClick("camera_fullscreen");
                    // Stops playback but keeps the current overlay. waitingForFullscreenResult
                    // records the launch only in inline mode, so only the card replays in
                    // onResume.
                    pausePlay(true, "ui.enterFullscreen");
                    waitingForFullscreenResult = inlineCardMode;
                    if (isTargetPtz()) {
                        if (fragment != null) {
                            CameraPlayerPTZActivity.startFromFragment(fragment, getTargetDeviceId());
                        } else {
                            CameraPlayerPTZActivity.start(context, getTargetDeviceId());
                        }
                    } else {
                        if (fragment != null) {
                            CameraPlayerActivity.startFromFragment(fragment, getTargetDeviceId());
                        } else {
                            CameraPlayerActivity.start(context, getTargetDeviceId());
                        }
                    }
                    StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_full);
                }
            });
        }
        if (qualityPtz != null) {
            qualityPtz.setOnClickListener(v -> {
                VideoClarityDialog claritySelectDialog = new VideoClarityDialog(context, claritySelected);
                claritySelectDialog.setListener(this);
                // Uses the fragment's child manager when there is a fragment, and otherwise needs
                // a FragmentActivity context. With neither, the dialog is not shown.
                if (fragment != null)
                    claritySelectDialog.show(fragment.getChildFragmentManager(), "clarity_dialog");
                else if (context instanceof FragmentActivity)
                    claritySelectDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "clarity_dialog");
            });
        }

        // Rebinds the sleep button and reloads clarity, because the bottom bar is rebuilt each
        // time the camera opens.
        initSleepButton();
        initClarityView();
    }

    /**
     * Picks the tracking key from isVideo. The call button goes to the four-argument form with
     * isVideo true and the "camera_call" key.
     */
    public void makeCall(Admin.Mico currentMico, Context context, boolean isVideo) {
        makeCall(currentMico, context, isVideo, isVideo ? "camera_video_call" : "camera_call");
    }

    /**
     * Looks in the cached contacts first. Only a cached list without the device triggers a fresh
     * fetch, while a null list just shows the failure toast. currentMico must be non-null, since
     * its deviceID is logged.
     */
    public void makeCall(Admin.Mico currentMico, Context context, boolean isVideo, String callTrackKey) {
        trackCameraClick(callTrackKey);
        List<Voip.User> users = VoipManager.getInstance().contactsData.users;
        if (users != null) {
            LogChannels.voipLogger.info("currentMico.did : " + currentMico.deviceID);
            LogChannels.voipLogger.info("Voip user : " + GsonUtil.toJson2(users));
            if (!hasDevice(currentMico, users, context, isVideo)) {
                LogChannels.voipLogger.info("voip retry");
                reloadContactsData(currentMico, context, isVideo);
            }
        } else {
            ToastUtil.showToastResId(R.string.voip_connect_failed);
        }
    }

    /**
     * Returns true whenever the device is found, even when the call is blocked for lack of
     * remaining time, so the caller does not reload the contacts.
     */
    private boolean hasDevice(Admin.Mico currentMico, List<Voip.User> users, Context context, boolean isVideo) {
        for (Voip.User user : users) {
            boolean isSame = user.deviceId.equals(currentMico.deviceID);
            if (isSame) {
                Voip.Caller caller = new Voip.Caller(user);
                caller.isVideo = isVideo;
                // 剩余通话时长不足时提示用户
                if (VoipContactsFragment.hasNoRemainingTime(String.valueOf(caller.contactId))) {
                    ToastUtil.showToastResId(R.string.monitor_call_no_remaining_time);
                } else {
                    VoipContactsFragment.startXiaoMiCall(caller, context);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the shared cached contacts with the fetched list before searching. If the device is
     * still missing, it asks VoipManager to load contacts again and shows a retry-later toast.
     */
    public void reloadContactsData(Admin.Mico currentMico, Context context, boolean isVideo) {
        LogChannels.voipLogger.info("reloadContactsData");
        ApiHelper.voipUserContacts(new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                LogChannels.voipLogger.info("voipUserContacts response : " + response);
                Voip.ContactsData contactsData = GsonUtil.fromJsonClass(response, Voip.ContactsData.class);
                VoipManager.getInstance().contactsData = contactsData;
                if (!hasDevice(currentMico, contactsData.users, context, isVideo)) {
                    VoipManager.getInstance().loadContacts();
                    ToastUtil.showToastResId(R.string.voip_connect_later);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.voip_connect_failed);
            }
        });
    }

    /**
     * 底部控制台动画 up
     */
    private void bottomCtrlAnimUp() {
        // Inline mode cancels any fade, resets translation and fades in over 300 ms with no
        // auto-hide. Page mode slides up from its own height to 0 in 200 ms and schedules a hide.
        if (inlineCardMode) {
            llVideoViewBottomCtrl.animate().cancel();
            llVideoViewBottomCtrl.setTranslationY(0);
            llVideoViewBottomCtrl.setVisibility(View.VISIBLE);

            llVideoViewBottomCtrl.animate()
                    .alpha(1.0f)
                    .setDuration(INLINE_CONTROL_ANIMATION_DURATION_MS)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
            trackBottomCtrlShowIfNeeded();
            return;
        }
        ObjectAnimator va = ObjectAnimator.ofFloat(llVideoViewBottomCtrl, "translationY", llVideoViewBottomCtrl.getHeight(), 0);
        va.setDuration(200);
        va.start();
        trackBottomCtrlShowIfNeeded();

        // Hides the bar after 10,000 ms. Each call replaces the pending hide, so every show
        // restarts the countdown.
        dismissBottomCtrlVisibilityGoneRunnable(10000);
    }

    /**
     * 底部控制台动画 down
     */
    private void bottomCtrlAnimDown() {
        // Fades out and then sets GONE at the end. ViewPropertyAnimator skips the end action if
        // the fade is cancelled, as bottomCtrlAnimUp does, so the bar stays visible in that case.
        if (inlineCardMode) {
            if (llVideoViewBottomCtrl.getVisibility() == View.VISIBLE) {
                llVideoViewBottomCtrl.animate().cancel();
                llVideoViewBottomCtrl.animate()
                        .alpha(0.0f)
                        .setDuration(INLINE_CONTROL_ANIMATION_DURATION_MS)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(() -> llVideoViewBottomCtrl.setVisibility(View.GONE))
                        .start();
            }
            return;
        }

        // A positive translation means the bar has already slid down. Skipping avoids jumping it
        // back to 0 before sliding again.
        if (llVideoViewBottomCtrl.getTranslationY() > 0) {
            return;
        }
        ObjectAnimator va = ObjectAnimator.ofFloat(llVideoViewBottomCtrl, "translationY", 0, llVideoViewBottomCtrl.getHeight());
        va.setDuration(200);
        va.start();
    }

    /**
     * 视频点击事件
     */
    private void onVideoViewClick() {
        // Taps are ignored in sleep. In page mode the bar is made visible first. Full-screen pages
        // only show it and never toggle it, while embedded pages toggle it through videoClick.
        LogChannels.cameraLogger.info("PlayerDelegate onVideoViewClick");
        if (isSleep) {
            return;
        }
        if (inlineCardMode) {
            videoClick();
            return;
        }
        llVideoViewBottomCtrl.setVisibility(View.VISIBLE);
        trackBottomCtrlShowIfNeeded();
        if (!isFullScreen) {
            videoClick();
        }
    }

    private void videoClick() {
        if (isSleep) {
            return;
        }
        if (inlineCardMode) {
            // Counts the bar as shown only when it is visible with alpha at least 0.5. A tap at
            // alpha 0.3 during fade-in raises it, and a tap at 0.7 during fade-out restarts the
            // fade-out.
            if (llVideoViewBottomCtrl.getVisibility() == View.VISIBLE
                    && llVideoViewBottomCtrl.getAlpha() >= 0.5f) {
                bottomCtrlAnimDown();
            } else {
                bottomCtrlAnimUp();
            }
            return;
        }
        // In page mode a positive translation means hidden. A shown bar is hidden with delay 0
        // through the handler, which does nothing after releaseHandler.
        if (llVideoViewBottomCtrl.getTranslationY() > 0 || isBottomCtrlFirstShow) {
            bottomCtrlAnimUp();
            isBottomCtrlFirstShow = false;
        } else {
            dismissBottomCtrlVisibilityGoneRunnable(0);
        }
    }

    /**
     * 设置播放状态视图
     */
    public void setStopState(int stopStateType) {
        // Every type first hides the spinner, shows the overlay, hides the bottom bar and clears
        // the inline pause visuals, then the branch for the type draws its own icon, text and tap
        // action.
        LogChannels.cameraLogger.info("stopStateType " + stopStateType + ", isSleepMode ： " + isSleep);
        // PAUSE is not stored. Example: NORMAL followed by PAUSE leaves the static value at
        // NORMAL, so onResume on the card plays again rather than showing a pause.
        if (stopStateType != STOP_TYPE_PAUSE) {
            PlayerDelegate.stopStateType = stopStateType;//退出全屏页时用于恢复状态
        }
        loadingProgress.setVisibility(View.GONE);
        stopState.setVisibility(View.VISIBLE);
        inlineSleepVisualVisible = false;
        hideBottomControlsImmediately();
        setInlinePauseVisual(false);
        // On a PTZ device in sleep, a pause shows the sleep view and applies sleep's inline
        // control rules instead.
        if (stopStateType == STOP_TYPE_PAUSE && isSleep && isTargetPtz()) {
            sleepModeView();
            updateInlinePtzControlsForState(STOP_TYPE_SLEEP);
            return;
        }

        switch (stopStateType) {
            case STOP_TYPE_CALLING:
                stopTip.setText(R.string.video_stop_calling);
                playerIconCenter.setImageResource(R.drawable.ic_laptop);
                stopState.setBackgroundResource(R.drawable.ic_bg_stop_state);
                // Tapping the overlay queries the camera status again, which redraws whatever
                // state the camera is in now.
                stopState.setOnClickListener(v -> updateCameraState());
                disableVideoControl();
                disableControlMontor();
                StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_error, "monitor_error_type", "error");
                break;
            case STOP_TYPE_ERROR:
                stopTip.setText(R.string.video_stop_error);
                playerIconCenter.setImageResource(R.drawable.ic_error);
                stopState.setBackgroundResource(R.drawable.ic_bg_stop_state);
                stopState.setOnClickListener(v -> updateCameraState());

                disableVideoControl();
                disableControlMontor();
                StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_error, "monitor_error_type", "error");
                break;
            case STOP_TYPE_PAUSE:
                // Inline mode uses the dialog play icon and the circle and spinner visuals. Page
                // mode uses the stop-state background.
                playerIconCenter.setImageResource(inlineCardMode ? R.drawable.ic_dialog_play : R.drawable.ic_play);
                stopTip.setText(R.string.video_stop_paused);
                if (inlineCardMode) {
                    setInlinePauseVisual(true);
                } else {
                    stopState.setBackgroundResource(R.drawable.ic_bg_stop_state);
                }
                // A play tap starts playback and requests mute. setMute does nothing while no
                // controller exists, so the muting on the first frame covers a new connection.
                stopState.setOnClickListener(v -> {
                    trackCameraClick("camera_play");
                    handlePlay();
                    setMute(true);
                    StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_click);
                });
                // A paused video keeps the call button and checkbox enabled, but the motor panel
                // is disabled and unchecked.
                enableVideoControl();
                disableControlMontor();
                break;
            case STOP_TYPE_COVERED:
                stopTip.setText(R.string.video_stop_shutter_closed);
                playerIconCenter.setImageResource(R.drawable.ic_shutter_closed);
                stopState.setBackgroundResource(R.drawable.ic_bg_stop_state);
                stopState.setOnClickListener(v -> updateCameraState());
                disableVideoControl();
                disableControlMontor();
                StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_error, "monitor_error_type", "shutter_close");
                break;
            case STOP_TYPE_OFFLINE:
                // Inline cards and PTZ devices get the offline view with its help action. Other
                // page players get a plain offline overlay that re-queries the status on tap.
                if (inlineCardMode || isTargetPtz()) {
                    offlineView();
                } else {
                    playerIconCenter.setImageResource(R.drawable.ic_offline);
                    stopTip.setText(R.string.video_stop_offline);
                    stopState.setBackgroundResource(R.drawable.ic_bg_stop_state);
                    stopState.setOnClickListener(v -> updateCameraState());
                }
                StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_error, "monitor_error_type", "offline");
                break;
            case STOP_TYPE_SLEEP:
                sleepModeView();
                break;
            case STOP_TYPE_CLOSED:
                playerIconCenter.setImageResource(R.drawable.ic_camera_closed);
                stopTip.setText(R.string.video_stop_camera_closed);
                stopState.setBackgroundResource(R.drawable.ic_bg_stop_state);
                stopState.setOnClickListener(v -> updateCameraState());
                disableVideoControl();
                disableControlMontor();
                StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_error, "monitor_error_type", "camera_off");
                break;
            case STOP_TYPE_MAX_SESSION:
                playerIconCenter.setImageResource(R.drawable.ic_camera_closed);
                stopTip.setText(R.string.video_stop_max_session);
                stopState.setBackgroundResource(R.drawable.ic_bg_stop_state);
                stopState.setOnClickListener(v -> updateCameraState());
                StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_error, "monitor_error_type", "max_session");
                disableVideoControl();
                disableControlMontor();
                break;
            // NORMAL and unknown values get only the common reset above, so the overlay stays
            // visible with its previous icon and text.
            default:
                break;
        }
        // Applies the inline PTZ enable rules for the type that was drawn. Outside inline PTZ it
        // does nothing.
        updateInlinePtzControlsForState(stopStateType);
    }

    /**
     * 设置播放状态视图
     *
     * @param prvCameraStatus 当前接口获取的摄像头状态
     */
    private void setStopState(RemoteResponse.CameraStatus prvCameraStatus) {
        // Maps the status in the order opened, closed, covered, calling. A status matching none of
        // them leaves the screen unchanged.
        LogChannels.cameraLogger.info("setStopState");
        if (prvCameraStatus.isOpened()) {
            setStopState(STOP_TYPE_PAUSE);
        } else if (prvCameraStatus.isClosed()) {
            setStopState(STOP_TYPE_CLOSED);
        } else if (prvCameraStatus.isCovered()) {
            setStopState(STOP_TYPE_COVERED);
        } else if (prvCameraStatus.isCalling()) {
            setStopState(STOP_TYPE_CALLING);
        }
    }

    private void offlineView() {
        LogChannels.cameraLogger.info("offlineView");
        stopTip.setText(R.string.camera_offline_help_action);
        playerIconCenter.setImageResource(inlineCardMode ? R.drawable.ic_dialog_offline : R.drawable.ic_disconnected);
        stopState.setBackgroundColor(context.getResources().getColor(inlineCardMode ? R.color.play_card_s2_primary : R.color.black80));
        setInlineStaticStateVisual(R.drawable.ic_dialog_offline, true);
        // An empty listener replaces any earlier re-query listener, so tapping the offline overlay
        // does nothing. Inline help runs through the help row instead.
        stopState.setOnClickListener(v -> {
        });

        // Page mode keeps the bottom bar up but disabled, so it still shows while offline. Inline
        // hides it.
        llVideoViewBottomCtrl.setVisibility(inlineCardMode ? View.GONE : View.VISIBLE);
        if (!inlineCardMode) {
            bottomCtrlAnimUp();
        }
        disableVideoControl();
        disableBottomControlMontorSleep();
        disableControlMontor();
    }

    private void sleepModeView() {
        LogChannels.cameraLogger.info("sleepModeView");
        // Marks the inline sleep overlay, so setIsSleepMode(false) can remove it later.
        inlineSleepVisualVisible = inlineCardMode;
        stopTip.setText(R.string.video_stop_sleep);
        playerIconCenter.setImageResource(inlineCardMode ? R.drawable.ic_dialog_sleep : R.drawable.ic_sleep);
        stopState.setBackgroundColor(context.getResources().getColor(inlineCardMode ? R.color.play_card_s2_primary : R.color.black80));
        setInlineStaticStateVisual(R.drawable.ic_dialog_sleep, false);
        // In page mode a tap on the overlay only brings back a slid-down bar, so the wake button
        // can be reached.
        stopState.setOnClickListener(v -> {
            if (llVideoViewBottomCtrl.getTranslationY() > 0) {
                bottomCtrlAnimUp();
            }
        });

        if (inlineCardMode) {
            hideBottomControlsImmediately();
        } else {
            llVideoViewBottomCtrl.setVisibility(View.VISIBLE);
            // Brings the bar in front of the overlay, so the sleep button above it can still be
            // tapped.
            llVideoViewBottomCtrl.bringToFront();
        }
        // sleepPtz must be non-null here. It is rebound so tapping it wakes the device.
        sleepPtz.setOnClickListener(v -> {
            trackCameraClick("camera_sleep");
            setSleepStatus(!isSleep);
        });
        if (!inlineCardMode) {
            bottomCtrlAnimUp();
        }
        disableVideoControl();
        disableBottomControlMontorSleep();
        disableControlMontor();
        StatManger.INSTANCE.recordEventWithHardware(StatKey.monitor_error, "monitor_error_type", "error");
    }

    /**
     * The parameter shadows the field. Success stores the new mode, stops playback while keeping
     * the overlay, then plays after a wake or re-queries after going to sleep. Failure only hides
     * the spinner and shows a toast, so isSleep keeps its old value.
     */
    private void setSleepStatus(boolean isSleep) {
        LogChannels.cameraLogger.info("setSleepStatus : " + isSleep);
        loadingProgress.setVisibility(View.VISIBLE);
        ApiHelper.setCameraSleepStatus(getTargetDeviceId(), isSleep, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo response) {
                setIsSleepMode(isSleep);
                LogChannels.cameraLogger.info("setSleepStatus success : " + isSleep
                        + " → " + (isSleep ? "updateCameraState" : "handlePlay"));
                pausePlay(true, "sleep.setState(sleep=" + isSleep + ")");
                if (!isSleep) {
                    handlePlay();
                } else {
                    updateCameraState();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                loadingProgress.setVisibility(View.GONE);
                ToastUtil.showToastResId(R.string.camera_sleep_api_set_failed);
                LogChannels.cameraLogger.error("setSleepStatus error :  " + error.getCode() + "," + error.getMessage());
            }
        });
    }

    private String getTargetDeviceId() {
        return getTargetMico().deviceID;
    }

    public void setIsSleepMode(boolean sleepMode) {
        LogChannels.cameraLogger.info("setIsSleepMode : " + sleepMode);
        this.isSleep = sleepMode;
        // On wake, removes the inline sleep overlay and clears its background, which setStopState
        // does not do on its own.
        if (!sleepMode && inlineSleepVisualVisible && stopState != null) {
            inlineSleepVisualVisible = false;
            stopState.setVisibility(View.GONE);
            stopState.setBackgroundColor(Color.TRANSPARENT);
        }
        // The inline sleep button stays clickable while asleep so it can wake the device, and only
        // its alpha shows the sleep state.
        if (inlineCardMode && sleepPtz != null) {
            setControlEnabled(sleepPtz, true);
            sleepPtz.setAlpha(sleepMode ? INLINE_DISABLED_ALPHA : 1.0f);
        }
    }

    private void updateCameraState() {
        LogChannels.cameraLogger.info("updateCameraState");

        // The spinner shows until a setStopState call hides it. Offline devices are answered at
        // once without a status request.
        loadingProgress.setVisibility(View.VISIBLE);
        if (getTargetMico().isOffline()) {
            setStopState(STOP_TYPE_OFFLINE);
            return;
        }

        CameraHelper.getCameraStatusObservable(getTargetDeviceId(), CameraHelper.typeDefault)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(prvCameraStatus -> {
                    // PTZ devices also query sleep status before choosing an overlay. Others map
                    // the camera status directly, and a request error shows the ERROR overlay.
                    if (isTargetPtz()) {
                        setPtzStopState(prvCameraStatus);
                    } else {
                        setStopState(prvCameraStatus);
                    }
                }, throwable -> {
                    LogChannels.cameraLogger.error("updateCameraState throwable : " + throwable.getMessage());
                    setStopState(STOP_TYPE_ERROR);
                });
    }

    private void setPtzStopState(RemoteResponse.CameraStatus prvCameraStatus) {
        LogChannels.cameraLogger.info("setPtzStopState");
        // Sleep takes priority over camera status. If the sleep query fails, only the camera
        // status is shown and isSleep is left as it was.
        ApiHelper.getCameraSleepStatus(getTargetDeviceId(), new ApiRequest.Listener<RemoteResponse.CameraSleepStatus>() {
            @Override
            public void onSuccess(RemoteResponse.CameraSleepStatus status) {
                boolean isSleep = status.isOn();
                LogChannels.cameraLogger.info("setPtzStopState isSleep : " + isSleep);
                if (isSleep) {
                    setStopState(STOP_TYPE_SLEEP);
                } else {
                    setStopState(prvCameraStatus);
                }
                setIsSleepMode(isSleep);
                // Disables the motor controls after setStopState has run, whenever the camera is
                // not open.
                if (!prvCameraStatus.isOpened()) {
                    disableControlMontor();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.debugLogger.error("setPtzStopState getCameraSleepStatus error :  " + error.getCode() + "," + error.getMessage());
                setStopState(prvCameraStatus);
                if (!prvCameraStatus.isOpened()) {
                    disableControlMontor();
                }
            }
        });
    }

    /**
     * 暂停播放，不指定原因
     */
    public void pausePlay(boolean stopState) {
        // Keeps the one-argument call used elsewhere, logging the reason as unspecified.
        pausePlay(stopState, "unspecified");
    }

    /**
     * Pause video playback.
     *
     * @param showStopState true：保留当前的停止状态界面
     *                      false：显示暂停状态
     */
    public void pausePlay(boolean showStopState, String reason) {
        // Three cases: if the player is started, stop it and optionally show the pause overlay; if
        // it is not started and came from pre-connect, release it and drop it so handlePlay builds
        // a fresh one; otherwise, including when there is no controller, nothing happens.
        LogChannels.cameraLogger.info("pausePlay reason=" + reason + ", keepStopStateUI=" + showStopState);
        if (cameraPlayer != null) {
            if (cameraPlayer.isStart()) {
                cameraPlayer.stopPlay();
                // videoFrame must be set whenever a started controller exists.
                videoFrame.setKeepScreenOn(false);// 设置屏幕不常亮
                if (!showStopState) {
                    setStopState(STOP_TYPE_PAUSE);
                }
            } else {
                if (prvCameraStatus != null) {
                    cameraPlayer.release();
                    prvCameraStatus = null;
                    cameraPlayer = null;
                }
            }
        }
    }

    /**
     * 关闭播放器
     */
    public void release() {
        // After this the handler is null, so the pause timer and bottom-bar auto-hide can no
        // longer be scheduled by this instance.
        LogChannels.cameraLogger.info("release");
        bottomCtrlShowTracked = false;
        prvCameraStatus = null;
        releaseCameraPlayer();
        releaseHandler();
    }

    private void releaseCameraPlayer() {
        if (cameraPlayer != null) {
            cameraPlayer.release();
            // Removes the container added by getCameraStatusForInit. videoFrame must be non-null
            // while a controller exists.
            FrameLayout cameraFrame = videoFrame.findViewWithTag(CAMERA_VIEW_TAG);
            if (cameraFrame != null) {
                videoFrame.removeView(cameraFrame);
            }
        }
    }

    public void releaseHandler() {
        LogChannels.cameraLogger.info("releaseHandler: cancel pending callbacks (含 60min pauseTimer)");
        // Stops any motor repeat still pending and detaches the touch listeners before the handler
        // is cleared.
        controlMotorLeftTouchListener = cancelRepeatPress(controlMotorLeftTouchListener);
        controlMotorRightTouchListener = cancelRepeatPress(controlMotorRightTouchListener);
        if (controlMotorLeftV3 != null) {
            controlMotorLeftV3.setOnTouchListener(null);
        }
        if (controlMotorRightV3 != null) {
            controlMotorRightV3.setOnTouchListener(null);
        }
        if (handler != null) {
            // A null token removes every callback and message on this handler, including the
            // 60-minute pause timer and the bottom-bar hide.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    private void setMute(boolean isMute) {
        LogChannels.cameraLogger.info("setMuteView isMute=" + isMute);
        // Does nothing without a controller, so the icon only changes when the mute really reaches
        // the player. The mute flag is also passed to CloudAuthState.
        if (cameraPlayer != null) {
            cameraPlayer.setMute(isMute);
            CloudAuthState.getInstance().setEnabled(isMute);
            toggleAudio.setImageResource(isMute
                    ? (inlineCardMode ? R.drawable.ic_dialog_mic_off : R.drawable.ic_video_player_mic_off)
                    : (inlineCardMode ? R.drawable.ic_dialog_mic_on : R.drawable.ic_video_player_mic_on));
        }
    }

    /**
     * Hides the overlay, then picks a path. A controller with no pre-connect status is already
     * wired, so it just starts. A pre-connected controller has no view yet, so it goes through
     * full init. Both then check the camera is still open. With no controller, only full init
     * runs.
     */
    public void handlePlay() {
        LogChannels.cameraLogger.info("handlePlay");
        stopState.setVisibility(View.GONE);
        if (cameraPlayer != null) {
            if (prvCameraStatus == null) {
                getCameraStatusCnt = 0;
                startPlay();
            } else {
                checkPermissionAndCreate();
            }
            // Both loops share getCameraStatusCnt, so on the pre-connect path this check continues
            // counting from where init left it.
            getCameraStatusForPlay();
        } else {
            checkPermissionAndCreate();
        }
    }

    private void getCameraStatusForPlay() {//获取摄像机状态
        // After a reset to 0, attempts run with counts 1 to 6. The seventh call sees 6 > 5 and
        // shows ERROR.
        if (getCameraStatusCnt > RETRY_TIME) {
            LogChannels.cameraLogger.error("getCameraStatusForPlay error retry");
            setStopState(STOP_TYPE_ERROR);
            return;
        }
        getCameraStatusCnt++;
        LogChannels.cameraLogger.info("getCameraStatusForPlay getCameraStatusCnt :" + getCameraStatusCnt);

        CameraHelper.getCameraStatusObservable(getTargetDeviceId(), CameraHelper.typeNormal)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(prvCameraStatus -> {
                    // Only a camera that is no longer open changes anything: its overlay is drawn,
                    // then playback stops with that overlay kept.
                    if (!prvCameraStatus.isOpened()) {
                        setStopState(prvCameraStatus);
                        pausePlay(true, "status.notOpened");
                    }
                }, throwable -> {
                    // Request errors retry after 2 s on the main thread. The delay does not go
                    // through this instance's handler.
                    ThreadPoolUtils.postToMainDelayed(this::getCameraStatusForPlay, 2000L);
                    LogChannels.cameraLogger.error("getCameraStatusForPlay error" + Log.getStackTraceString(throwable));
                });

    }

    private void getCameraStatusForInit() {
        if (getCameraStatusCnt > RETRY_TIME) {
            LogChannels.cameraLogger.error("getCameraStatusForInit error retry");
            setStopState(STOP_TYPE_ERROR);
            return;
        }
        getCameraStatusCnt++;
        LogChannels.cameraLogger.info("getCameraStatusForInit getCameraStatusCnt :" + getCameraStatusCnt);

        // A known pre-connect status can be reused instead of fetched again.
        CameraHelper.getCameraStatusOrFetch(getTargetDeviceId(), CameraHelper.typeNormal, prvCameraStatus)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(status -> {
                    // Clears the pre-connect status once answered, so later handlePlay calls take
                    // the direct start path.
                    prvCameraStatus = null;
                    LogChannels.cameraLogger.info("getCameraState status : " + status.status);

                    if (status.isOpened()) {
                        initPlayerView();

                        DeviceStat deviceStat = CameraHelper.buildDeviceStat(getTargetMico());
                        // Reuses a pre-connected controller, and creates one only when none
                        // exists.
                        if (cameraPlayer == null) {
                            cameraPlayer = MiCoCameraSDK.INSTANCE.getCameraViewController(deviceStat);
                        }

                        // The container fills videoFrame.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        FrameLayout cameraFrame = new FrameLayout(context);
                        cameraFrame.setTag(CAMERA_VIEW_TAG);
                        // Index 0 is drawn first, so the video sits behind the overlay and
                        // controls that are already children of videoFrame.
                        videoFrame.addView(cameraFrame, 0, layoutParams);
                        // Handled codes return true and unknown codes fall through to false. The
                        // (int) casts unbox msg.obj, so MSG_DEVICE_PROGRESS_UPDATE, MSG_ON_DISCONNECT
                        // and MSG_SERVER_CMD must carry an Integer.
                        cameraPlayer.setListenerHandler(new Handler(msg -> {
                            int what = msg.what;
                            switch (what) {
                                case ICameraViewController.MSG_DEVICE_PROGRESS_UPDATE: {// 准备中
                                    int progress = (int) msg.obj;
                                    onPrepare(progress);
                                    return true;
                                }
                                // The first frame hides the spinner, mutes by default and enables
                                // the controls, including the inline PTZ controls.
                                case ICameraViewController.MSG_FIRST_VIDEO_FRAME:// 首帧到达
                                    LogChannels.cameraLogger.info("PlayerDelegate MSG_FIRST_VIDEO_FRAME");
                                    loadingProgress.setVisibility(View.GONE);
                                    setMute(true);
                                    StatManger.INSTANCE.recordEventWithHardware(StatKey.MONITOR);
                                    enableVideoControl();//首帧到达时启用控制
                                    enableBottomControlMontorSleep();
                                    enableInlinePtzControlsForPlayback();
                                    return true;
                                case ICameraViewController.MSG_ON_CONNECT:// 已连接
                                    onConnected();
                                    return true;
                                case ICameraViewController.MSG_ON_DISCONNECT: {// 断开连接
                                    int errorCode = (int) msg.obj;
                                    onDisconnectedWithCode(errorCode);
                                    return true;
                                }
                                case ICameraViewController.MSG_ON_VIEW_CLICK:// 点击视频
                                    onVideoViewClick();
                                    return true;
                                case ICameraViewController.MSG_PLAYER_ERROR: {// 播放错误
                                    onVideoPlayError(msg.obj);
                                    return true;
                                }
                                // The first frame shown enables the same controls but does not
                                // force mute again, so a user's unmute is kept.
                                case ICameraViewController.MSG_FIRST_VIDEO_SHOW:// 首帧显示
                                    LogChannels.cameraLogger.info("PlayerDelegate MSG_FIRST_VIDEO_SHOW");
                                    loadingProgress.setVisibility(View.GONE);
                                    enableVideoControl();//首帧出现时启用控制
                                    enableBottomControlMontorSleep();
                                    enableInlinePtzControlsForPlayback();
                                    return true;
                                case ICameraViewController.MSG_SERVER_CMD: {// 设备端命令
                                    int cmd = (int) msg.obj;
                                    onServerCmd(cmd);
                                    return true;
                                }
                                default:
                                    break;
                            }
                            return false;
                        }));
                        //把视图容器设置到camera
                        cameraPlayer.setCameraView(cameraFrame);

                        // Passes the full-screen flag to the controller before playback starts.
                        cameraPlayer.setMinScale(isFullScreen);
                        startPlay();
                    } else if (status.isClosed()) {//关闭状态
                        // The other statuses map to overlays as in setStopState(CameraStatus), and
                        // any status that matches none changes nothing.
                        setStopState(STOP_TYPE_CLOSED);
                    } else if (status.isCovered()) {
                        setStopState(STOP_TYPE_COVERED);
                    } else if (status.isCalling()) {
                        setStopState(STOP_TYPE_CALLING);
                    }
                }, throwable -> {
                    LogChannels.cameraLogger.info("checkPermissionAndCreate throwable " + throwable.getMessage());
                    setStopState(STOP_TYPE_ERROR);
                });
    }

    /**
     * 检查电话状态权限后初始化播放
     */
    public void checkPermissionAndCreate() {
        // When the permission is being requested this just returns. onRequestPermissionsResult
        // calls handlePlay once it is granted.
        if (!checkPermission()) {
            return;
        }
        LogChannels.cameraLogger.info("checkPermissionAndCreate");

        loadingProgress.setVisibility(View.VISIBLE);
        // Controls stay disabled until connect or the first frame enables them.
        onVideoStatusChange(false);
        getCameraStatusCnt = 0;
        getCameraStatusForInit();
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        LogChannels.cameraLogger.info("startPlay");
        // Lets the bottom-bar show events fire again for this playback.
        bottomCtrlShowTracked = false;
        // 播放
        if (cameraPlayer == null) {
            Logger3.error("startPlay cameraPlayer is null");
            return;
        }
        cameraPlayer.startPlay();
        // Sends user info and stored clarity with every start. onConnected sends them again once
        // the link is up.
        sendInfoToDevice();
        syncDeviceClarityFromPreference();

        // 设置屏幕不休眠
        if (videoFrame == null) {
            // If videoFrame is null, playback has started, but keep-screen-on, the NORMAL state
            // and the pause timer are all skipped.
            Logger3.error("startPlay videoFrame is null");
            return;
        }
        videoFrame.setKeepScreenOn(true);
        // Marks the shared state as NORMAL, so an inline card resuming after this page plays
        // again.
        PlayerDelegate.stopStateType = STOP_TYPE_NORMAL;
        setPauseTimerRunnable();
    }

    private void syncDeviceClarityFromPreference() {
        // Only PTZ devices receive a clarity command.
        if (!isTargetPtz()) {
            return;
        }
        // app 和 设备录制分辨率同步
        int clarity = PreferenceUtils.getInt2(context, "mico_motor_clarity", ClarityPopup.CLARITY_FULL_HD);
        claritySelected = clarity;
        updateDeviceClarity(clarity);
    }

    /**
     * 一小时后自动暂停播放
     */
    private void setPauseTimerRunnable() {
        if (handler != null) {
            // 1000 × 60 × 60 = 3,600,000 ms, which is one hour. The old timer is removed first so
            // restarting playback does not stack timers.
            handler.removeCallbacks(pauseTimerRunnable);
            handler.postDelayed(pauseTimerRunnable, 1000 * 60 * 60L);
        }
    }

    /**
     * Kept as one Runnable object so removeCallbacks can match the instance that was posted.
     */
    private final Runnable pauseTimerRunnable = this::pauseForLongTime;

    /**
     * 长时间后停止播放
     */
    private void pauseForLongTime() {
        // Pauses with the overlay only if still playing. A stopped or released player is left
        // alone.
        if (cameraPlayer != null && cameraPlayer.isStart()) {
            LogChannels.cameraLogger.info("pauseForLongTime");
            pausePlay(false, "autoTimer.60min");
        }
    }


    /**
     * 底部区域消失
     */
    private final Runnable bottomCtrlVisibilityGoneRunnable = this::bottomCtrlAnimDown;

    private void dismissBottomCtrlVisibilityGoneRunnable(long delay) {
        // Removing first means only the latest delay counts. Nothing is scheduled after
        // releaseHandler.
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(bottomCtrlVisibilityGoneRunnable);
        handler.postDelayed(bottomCtrlVisibilityGoneRunnable, delay);
    }

    /**
     * 清晰度选择的回调
     */
    @Override
    public void onClaritySelected(int clarity) {
        // The device is updated before the value is stored, and with no controller only the icon
        // and preference change. startPlay later sends the stored value again.
        trackCameraClick("camera_resolution");
        claritySelected = clarity;
        updateDeviceClarity(clarity);
        setClarityImg(clarity);
        PreferenceUtils.putInt2(context, "mico_motor_clarity", clarity);
    }

    /**
     * 转向左边
     */
    public void turnMotorLeft() {
        // Sends one motor step for each call. A held button calls it every 100 ms, and each result
        // is only logged.
        trackRotateClickIfPressStart();
        String params = generateMoveMotorCMD(CmdMotorReq.MISS_CMD_MOTOR_LEFT);
        if (cameraPlayer != null) {
            LogChannels.cameraLogger.info("turnMotorLeft params " + params);
            cameraPlayer.sendCmdToDevice(MISS_CMD_MOTOR_REQ, params, new XmActionCallback() {
                @Override
                public void onSuccess(String result, Object resultData) {
                    LogChannels.cameraLogger.info("turnMotorLeft success " + result);
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogChannels.cameraLogger.info("turnMotorLeft failed " + code + ", " + msg);
                }
            });
        } else {
            LogChannels.cameraLogger.info("turnMotorLeft cameraPlayer is null");
        }
    }

    /**
     * 转向右边
     */
    public void turnMotorRight() {
        // Mirror of turnMotorLeft with the right operation. Nothing is sent without a controller.
        trackRotateClickIfPressStart();
        String params = generateMoveMotorCMD(CmdMotorReq.MISS_CMD_MOTOR_RIGHT);
        if (cameraPlayer != null) {
            LogChannels.cameraLogger.info("turnMotorRight params " + params);
            cameraPlayer.sendCmdToDevice(MISS_CMD_MOTOR_REQ, params, new XmActionCallback() {
                @Override
                public void onSuccess(String result, Object resultData) {
                    LogChannels.cameraLogger.info("turnMotorRight success " + result);
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogChannels.cameraLogger.info("turnMotorRight failed " + code + ", " + msg);
                }
            });

        } else {
            LogChannels.cameraLogger.info("turnMotorRight cameraPlayer is null");
        }
    }

    /**
     * 更新设备分辨率
     *
     * @param clarity 分辨率
     */
    public void updateDeviceClarity(int clarity) {
        // Sends the ClarityPopup value as-is in both quality fields. Without a controller it is
        // only logged.
        String params = generateSetStreamCtrlCMD(clarity);
        if (cameraPlayer != null) {
            LogChannels.cameraLogger.info("updateDeviceClarity params " + params);
            cameraPlayer.sendCmdToDevice(MISS_CMD_SET_STREAM_CTRL_REQ, params, new XmActionCallback() {
                @Override
                public void onSuccess(String result, Object resultData) {
                    LogChannels.cameraLogger.info("updateDeviceClarity success " + result);
                }

                @Override
                public void onFailed(int code, String msg) {
                    LogChannels.cameraLogger.info("updateDeviceClarity failed " + code + ", " + msg);
                }
            });

        } else {
            LogChannels.cameraLogger.info("updateDeviceClarity cameraPlayer is null");
        }

    }

    /**
     * 设置清晰度图标
     *
     * @param clarity 清晰度
     */
    private void setClarityImg(int clarity) {
        // The inline custom view shows text labels, while other views get drawables. Any value
        // other than HD or FULL_HD shows as automatic.
        if (qualityPtz == null) {
            return;
        }

        if (inlineCardMode && qualityPtz instanceof RemoteMonitorQualityImageView) {
            RemoteMonitorQualityImageView qualityImageView = (RemoteMonitorQualityImageView) qualityPtz;
            if (clarity == ClarityPopup.CLARITY_HD) {
                qualityImageView.setQualityLabel("480");
            } else if (clarity == ClarityPopup.CLARITY_FULL_HD) {
                qualityImageView.setQualityLabel("3K");
            } else {
                qualityImageView.setQualityLabel("自动");
            }
            return;
        }

        if (clarity == ClarityPopup.CLARITY_HD) {
            qualityPtz.setImageResource(R.drawable.icon_player_quality_480);
        } else if (clarity == ClarityPopup.CLARITY_FULL_HD) {
            qualityPtz.setImageResource(R.drawable.icon_player_quality_full_hd);
        } else {
            qualityPtz.setImageResource(R.drawable.icon_player_quality_auto);
        }
    }

    /**
     * 生成摆头指令
     *
     * @param operation operation
     * @return String
     */
    public String generateMoveMotorCMD(int operation) {
        // Serializes a CmdMotorReq whose only field is the given operation. turnMotorLeft and
        // turnMotorRight pass LEFT and RIGHT.
        CmdMotorReq req = new CmdMotorReq();
        req.operation = operation;
        return GsonUtil.toJson2(req);
    }

    /**
     * 设置分辨率
     *
     * @param videoquality 分辨率
     * @return String
     */
    public String generateSetStreamCtrlCMD(int videoquality) {
        // Both quality fields carry the same value on channel 0.
        CmdSetStreamCtrlReq req = new CmdSetStreamCtrlReq();
        req.videoquality = videoquality;
        req.videoquality2 = videoquality;
        return GsonUtil.toJson2(req);
    }

    /**
     * 发送用户信息到设备
     */
    public void sendInfoToDevice() {
        // The profile is fetched asynchronously. The passport info must be non-null, both here and
        // again when the profile arrives.
        UserProfileLoader.fetchUserProfile(LoginManager.getInstance().getPassportInfo().getUserId())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(userProfile -> {
                    CmdUserInfoReq req = new CmdUserInfoReq();
                    req.uid = LoginManager.getInstance().getPassportInfo().getUserId();
                    req.name = userProfile.nickname;
                    req.icon = userProfile.avatarUrl;
                    String params = GsonUtil.toJson2(req);
                    LogChannels.cameraLogger.info("sendInfoToDevice params " + params);
                    // The controller is checked when the profile arrives, since it may have been
                    // released while the fetch was running.
                    if (cameraPlayer != null) {
                        cameraPlayer.sendCmdToDevice(MISS_CMD_CLIENT_INFO, params, new XmActionCallback() {
                            @Override
                            public void onSuccess(String result, Object resultData) {
                                LogChannels.cameraLogger.info("sendInfoToDevice success " + result);
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                LogChannels.cameraLogger.info("sendInfoToDevice failed " + code + ", " + msg);
                            }
                        });

                    } else {
                        LogChannels.cameraLogger.info("sendInfoToDevice cameraPlayer is null");
                    }
                }, throwable -> Logger3.error("sendInfoToDevice error " + throwable.getMessage()));
    }

    /**
     * 设备连接成功
     */
    public void onConnected() {
        // Enables controls in page mode, then sends user info and clarity again now that the
        // device link is up.
        LogChannels.cameraLogger.info("PlayerDelegate onConnected");
        LogChannels.cameraLogger.info("PlayerDelegate onConnected");
        sendInfoToDevice();
        onVideoStatusChange(true);
        syncDeviceClarityFromPreference();
    }

    /**
     * 设备断开连接
     *
     * @param errorCode errorCode
     */
    public void onDisconnectedWithCode(int errorCode) {
        // The error code is only logged. Every disconnect takes the same path.
        LogChannels.cameraLogger.info("PlayerDelegate onDisconnectedWithCode " + errorCode);
        handleDisconnect();
    }

    /**
     * Progress values are only logged.
     */
    public void onPrepare(int progress) {
        LogChannels.cameraLogger.info("PlayerDelegate onPrepare " + progress);
    }

    /**
     * Tears down the controller and its container, so the next play builds a new one. After an
     * earlier QUIT command, the status is queried again to show the real reason. Otherwise the
     * pause overlay is shown.
     */
    private void handleDisconnect() {
        onVideoStatusChange(false);
        releaseCameraPlayer();
        cameraPlayer = null;
        if (isCameraQuit) {
            updateCameraState();
            isCameraQuit = false;
            return;
        }
        setStopState(STOP_TYPE_PAUSE);
    }

    /**
     * The error value is only used for logging the event, and a device status check is started.
     */
    public void onVideoPlayError(Object erroCode) {
        LogChannels.cameraLogger.info("PlayerDelegate onVideoPlayError");
        onVideoStatusChange(false);
        CameraHelper.startCheckMissStatus(getTargetDeviceId());

        // While auth has expired, play is retried after 1 s with the flag cleared. Retries run
        // while the count is 0 to 4, so the sixth such error shows ERROR.
        if (CloudAuthState.getInstance().authExpired && rpcRetryCnt < RETRY_TIME) {
            LogChannels.cameraLogger.info("PlayerDelegate SendRpcError retry " + rpcRetryCnt);
            CloudAuthState.getInstance().authExpired = false;
            ++rpcRetryCnt;
            if (handler != null) {
                handler.postDelayed(this::handlePlay, 1000);
            }
            return;
        }
        loadingProgress.setVisibility(View.GONE);
        setStopState(STOP_TYPE_ERROR);
    }

    private void onVideoStatusChange(boolean isConnected) {
        LogChannels.debugLogger.info("onVideoStatusChange");
        // Inline mode does not enable controls on connect, and waits for the first-frame messages
        // instead. Disconnects disable them in both modes.
        if (isConnected && !inlineCardMode) {
            enableVideoControl();
        } else if (!isConnected) {
            disableVideoControl();
        }
    }

    /**
     * Enables the checkbox, the call button and the motor buttons. Bottom-bar buttons have their
     * own enable method.
     */
    private void enableVideoControl() {
        if (controlMontorCk != null) {
            controlMontorCk.setEnabled(true);
            controlMontorCk.setAlpha(1f);
        }
        if (controlTel != null) {
            setControlEnabled(controlTel, true);
        }
        setMotorControlEnabled(true);
    }

    private void disableVideoControl() {
        if (controlMontorCk != null) {
            // Unchecking fires the checkbox listener, which collapses the motor panel.
            controlMontorCk.setChecked(false);
            controlMontorCk.setEnabled(false);
            controlMontorCk.setAlpha(0.6f);
        }
        if (controlTel != null) {
            setControlEnabled(controlTel, false);
        }
        setMotorControlEnabled(false);
    }


    /**
     * Dims the bottom-bar buttons to 0.6 in every mode, used for offline and sleep.
     */
    public void disableBottomControlMontorSleep() {
        if (toggleAudio != null) {
            toggleAudio.setEnabled(false);
            toggleAudio.setAlpha(0.6f);
        }
        if (pause != null) {
            pause.setEnabled(false);
            pause.setAlpha(0.6f);
        }
        if (qualityPtz != null) {
            qualityPtz.setEnabled(false);
            qualityPtz.setAlpha(0.6f);
        }
        if (fullScreen != null) {
            fullScreen.setEnabled(false);
            fullScreen.setAlpha(0.6f);
        }
    }

    /**
     * Undoes disableBottomControlMontorSleep when a frame arrives.
     */
    public void enableBottomControlMontorSleep() {
        if (toggleAudio != null) {
            toggleAudio.setEnabled(true);
            toggleAudio.setAlpha(1f);
        }
        if (pause != null) {
            pause.setEnabled(true);
            pause.setAlpha(1f);
        }
        if (qualityPtz != null) {
            qualityPtz.setEnabled(true);
            qualityPtz.setAlpha(1f);
        }
        if (fullScreen != null) {
            fullScreen.setEnabled(true);
            fullScreen.setAlpha(1f);
        }
    }

    /**
     * Enables only the checkbox and motors, leaving the call button as it is.
     */
    public void enableControlMontor() {
        if (controlMontorCk != null) {
            controlMontorCk.setEnabled(true);
            controlMontorCk.setAlpha(1f);
        }
        setMotorControlEnabled(true);
    }

    /**
     * Like disableVideoControl but leaves the call button alone. Unchecking collapses the motor
     * panel.
     */
    public void disableControlMontor() {
        if (controlMontorCk != null) {
            controlMontorCk.setChecked(false);
            controlMontorCk.setEnabled(false);
            controlMontorCk.setAlpha(0.6f);
        }
        setMotorControlEnabled(false);
    }

    /**
     * Accepts null views. Alpha is 1 when enabled, and 0.3 inline or 0.6 in page mode when
     * disabled.
     */
    private void setControlEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : (inlineCardMode ? INLINE_DISABLED_ALPHA : 0.6f));
    }

    private void hideBottomControlsImmediately() {
        // Inline resets alpha to 0 and translation to 0, so the next bottomCtrlAnimUp fades in
        // from transparent.
        if (inlineCardMode) {
            llVideoViewBottomCtrl.animate().cancel();
            llVideoViewBottomCtrl.setAlpha(0f);
            llVideoViewBottomCtrl.setTranslationY(0f);
        }
        llVideoViewBottomCtrl.setVisibility(View.GONE);
    }

    /**
     * Inline only. Paused shows the spinner and first bar, and bar 2 is always hidden here because
     * it is the help row that setInlineStaticStateVisual uses.
     */
    private void setInlinePauseVisual(boolean paused) {
        if (!inlineCardMode) {
            return;
        }

        View spinner = stopState.findViewById(R.id.play_pause_spinner);
        View bar1 = stopState.findViewById(R.id.play_pause_bar_1);
        View bar2 = stopState.findViewById(R.id.play_pause_bar_2);
        int visible = paused ? View.VISIBLE : View.GONE;

        if (spinner != null) {
            spinner.setVisibility(visible);
        }
        if (bar1 != null) {
            bar1.setVisibility(visible);
        }
        if (bar2 != null) {
            bar2.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams iconParams = playerIconCenter.getLayoutParams();
        // A paused icon gets the fixed card size and a circle background. Otherwise it goes back
        // to wrap-content with no background.
        iconParams.width = paused ? context.getResources().getDimensionPixelSize(R.dimen.play_card_background_player_icon_size) : ViewGroup.LayoutParams.WRAP_CONTENT;
        iconParams.height = paused ? context.getResources().getDimensionPixelSize(R.dimen.play_card_background_player_icon_size) : ViewGroup.LayoutParams.WRAP_CONTENT;
        playerIconCenter.setLayoutParams(iconParams);

        if (paused) {
            stopState.setBackgroundColor(Color.TRANSPARENT);
            playerIconCenter.setBackgroundResource(R.drawable.bg_dialog_action_primary_circle);
        } else {
            playerIconCenter.setBackground(null);
        }

        // stopTip's layout params must be MarginLayoutParams for this cast.
        ViewGroup.MarginLayoutParams tipParams = (ViewGroup.MarginLayoutParams) stopTip.getLayoutParams();
        tipParams.topMargin = context.getResources().getDimensionPixelSize(paused ? R.dimen.play_card_stop_tip_paused_margin_top : R.dimen.play_card_stop_tip_margin_top);
        stopTip.setLayoutParams(tipParams);
        stopTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(paused ? R.dimen.play_card_stop_tip_paused_text_size : R.dimen.play_card_stop_tip_text_size));
    }

    /**
     * Inline only. Offline and sleep share this layout, and showHelp shows the help row for
     * offline but hides it for sleep.
     */
    private void setInlineStaticStateVisual(int iconResId, boolean showHelp) {
        if (!inlineCardMode) {
            return;
        }
        stopState.setBackgroundColor(context.getColor(R.color.play_card_s2_primary));
        playerIconCenter.setImageResource(iconResId);
        playerIconCenter.setBackground(null);

        ViewGroup.LayoutParams iconParams = playerIconCenter.getLayoutParams();
        iconParams.width = context.getResources().getDimensionPixelSize(R.dimen.play_card_background_player_icon_size);
        iconParams.height = context.getResources().getDimensionPixelSize(R.dimen.play_card_background_player_icon_size);
        playerIconCenter.setLayoutParams(iconParams);

        ViewGroup.MarginLayoutParams tipParams = (ViewGroup.MarginLayoutParams) stopTip.getLayoutParams();
        tipParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.play_card_stop_tip_paused_margin_top);
        stopTip.setLayoutParams(tipParams);
        stopTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.play_card_stop_tip_paused_text_size));

        View buttonRow = stopState.findViewById(R.id.play_pause_bar_2);
        if (buttonRow != null) {
            buttonRow.setVisibility(showHelp ? View.VISIBLE : View.GONE);
            if (showHelp) {
                // Reuses the bar-2 view as the help button row.
                buttonRow.setOnClickListener(v -> showOfflineHelp());
            }
        }
    }

    private void showOfflineHelp() {
        // Joins the title and five steps with newlines into one message. The dialog has a single
        // dismiss button.
        String message = context.getString(R.string.camera_offline_help_title) + "\n"
                + context.getString(R.string.camera_offline_help_step_1) + "\n"
                + context.getString(R.string.camera_offline_help_step_2) + "\n"
                + context.getString(R.string.camera_offline_help_step_3) + "\n"
                + context.getString(R.string.camera_offline_help_step_4) + "\n"
                + context.getString(R.string.camera_offline_help_step_5);
        DialogUtilsKt.showDefaultDialog(context, builder -> {
            builder.setTitle(R.string.camera_offline_help_action);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.dialog_i_know, null);
            return Unit.INSTANCE;
        });
    }

    private void enableInlinePtzControlsForPlayback() {
        // Inline PTZ only. It restores sleep, call and motor controls once frames arrive.
        if (!inlineCardMode || !isTargetPtz()) {
            return;
        }
        setControlEnabled(sleepPtz, true);
        setControlEnabled(controlTel, true);
        setMotorControlEnabled(true);
    }

    private void updateInlinePtzControlsForState(int stopStateType) {
        if (!inlineCardMode || !isTargetPtz()) {
            return;
        }
        // Example: SLEEP enables sleep but not calls. PAUSE enables both. Every other type
        // disables both.
        boolean sleepEnabled = stopStateType == STOP_TYPE_PAUSE || stopStateType == STOP_TYPE_SLEEP;
        boolean motionEnabled = stopStateType == STOP_TYPE_PAUSE;

        setControlEnabled(sleepPtz, sleepEnabled);
        // In sleep the button stays enabled so it can wake the device, but is dimmed to show the
        // state.
        if (sleepPtz != null && stopStateType == STOP_TYPE_SLEEP) {
            sleepPtz.setAlpha(INLINE_DISABLED_ALPHA);
        }
        setControlEnabled(controlTel, motionEnabled);
        // The motor buttons are disabled for every stop type, and only the frame messages enable
        // them again.
        setMotorControlEnabled(false);
    }

    private void setMotorControlEnabled(boolean enabled) {
        // Page mode, or a missing motor view, dims each button on its own.
        if (!inlineCardMode || controlMotorLeftV3 == null || controlMotorRightV3 == null) {
            setControlEnabled(controlMotorLeftV3, enabled);
            setControlEnabled(controlMotorRightV3, enabled);
            return;
        }

        // 内嵌卡片模式下按钮本身保持不透明，由父容器的透明度表示禁用状态
        controlMotorLeftV3.setEnabled(enabled);
        controlMotorRightV3.setEnabled(enabled);
        controlMotorLeftV3.setAlpha(1f);
        controlMotorRightV3.setAlpha(1f);
        // The motor buttons' parent must be a View, and its alpha shows the state for both
        // buttons.
        View controlContainer = (View) controlMotorLeftV3.getParent();
        controlContainer.setAlpha(enabled ? 1f : INLINE_DISABLED_ALPHA);
    }

    /**
     * Runs the action once on touch-down, then again every 100 ms while pressed and enabled, and
     * stops on up or cancel.
     */
    private static final class RepeatPressTouchListener implements View.OnTouchListener {
        private final View target;
        private final Runnable action;

        private boolean pressing;

        private RepeatPressTouchListener(View target, Runnable action) {
            this.target = target;
            this.action = action;
        }

        private final Runnable repeatAction = new Runnable() {
            @Override
            public void run() {
                // Ends the loop if controls were disabled mid-press, for example by a state
                // change.
                if (!pressing || !target.isEnabled()) {
                    return;
                }
                action.run();
                target.postDelayed(this, MOTOR_REPEAT_INTERVAL_MS);
            }
        };

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!view.isEnabled()) {
                        // Returning false leaves a disabled button's touch unconsumed, so no
                        // repeat starts.
                        return false;
                    }
                    pressing = true;
                    view.setPressed(true);
                    action.run();
                    view.postDelayed(repeatAction, MOTOR_REPEAT_INTERVAL_MS);
                    return true;
                case MotionEvent.ACTION_UP:
                    cancel();
                    // performClick lets click listeners and accessibility see the completed tap.
                    view.performClick();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    cancel();
                    return true;
                default:
                    // Moves are consumed without effect, so sliding a finger off the button does
                    // not stop the repeat.
                    return true;
            }
        }

        /**
         * Clears the pressed look and drops the pending repeat, whichever view it was posted from.
         */
        private void cancel() {
            pressing = false;
            target.setPressed(false);
            target.removeCallbacks(repeatAction);
        }
    }

    /**
     * QUIT only sets a flag for the next disconnect. OPENED shows the pause overlay. COVERED,
     * CLOSED and MAX_SESSION draw their overlay, then stop playback while keeping it.
     */
    public void onServerCmd(int cmd) {
        LogChannels.cameraLogger.info("PlayerDelegate onServerCmd " + cmd);
        switch (cmd) {
            case MISS_CMD_CAMERA_OPENED:
                setStopState(STOP_TYPE_PAUSE);
                break;
            case MISS_CMD_CAMERA_QUIT:
                isCameraQuit = true;
                break;
            case MISS_CMD_CAMERA_COVERED:
                setStopState(STOP_TYPE_COVERED);
                pausePlay(true, "event.COVERED");
                break;
            case MISS_CMD_CAMERA_CLOSED:
                setStopState(STOP_TYPE_CLOSED);
                pausePlay(true, "event.CLOSED");
                break;
            case MISS_CMD_CAMERA_MAX_SESSION:
                setStopState(STOP_TYPE_MAX_SESSION);
                pausePlay(true, "event.MAX_SESSION");
                // After pausePlay, the controller is also released if it still reports started.
                if (cameraPlayer != null) {
                    if (cameraPlayer.isStart()) {
                        cameraPlayer.release();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 支持的cmd
     */
    public static final int MISS_CMD_CAMERA_QUIT = 5000;
    public static final int MISS_CMD_CAMERA_OPENED = 5001;
    public static final int MISS_CMD_CAMERA_CLOSED = 5002;
    public static final int MISS_CMD_CAMERA_COVERED = 5003;
    public static final int MISS_CMD_CAMERA_MAX_SESSION = 5020;
    /**
     * Command ids sent through sendCmdToDevice. The 5000-range ids above arrive through
     * onServerCmd.
     */
    public static final int MISS_CMD_SET_STREAM_CTRL_REQ = 265;//设置分辨率
    public static final int MISS_CMD_MOTOR_REQ = 274;//摆头
    public static final int MISS_CMD_CLIENT_INFO = 284;//用户信息

    /**
     * CMD摆头类
     */
    public static class CmdMotorReq {

        /**
         * Holds one of the operation constants below.
         */
        public int operation;

        public static final int MISS_CMD_MOTOR_LEFT = 1;
        public static final int MISS_CMD_MOTOR_RIGHT = 2;
        public static final int MISS_CMD_MOTOR_UP = 3;
        public static final int MISS_CMD_MOTOR_DOWN = 4;
        public static final int MISS_CMD_MOTOR_RESET = 5;
    }

    /**
     * CMD设置分辨率
     */
    public static class CmdSetStreamCtrlReq {
        public int chan = 0;//视频请求通道(默认设置为0)
        public int videoquality;  // 视频质量
        public int videoquality2;

        public static final int MISS_CMD_MOTOR_480P = 1;
        public static final int MISS_CMD_VIDEO_QUALITY_3K = 6;  // 3K
        public static final int MISS_CMD_VIDEO_QUALITY_AUTO = 0;
    }

    /**
     * Filled from the logged-in user id and the fetched profile's nickname and avatar URL.
     */
    public static class CmdUserInfoReq {
        public String uid;
        public String name;
        public String icon;
    }
}
