/*
 * Runs an outgoing voice call to the device named by the key_device extra. Once RECORD_AUDIO is
 * granted, it starts an RtcEngineThread and joins the channel named by the device id. It then
 * sends signal op 1 through the remote API; on success it polls op 0 until the device reports a
 * connected status. Engine callbacks arrive through RtcEventListener and are replayed on the UI
 * thread: a joined user starts the call timer and shows the controls, and when the last joined
 * user goes offline the screen closes. onDestroy cancels the request and Rx streams, sends the op
 * 2 hang-up if the call was signalled, and releases and joins the engine thread.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.Manifest;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.RxClickUtils;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.voip.RtcEngineThread;
import app.voip.RtcEventListener;

import logging.Logger3;

import rx.Observable;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;
import rx.functions.Func1;

public class CallingActivityV2 extends MiuixBaseActivity implements RtcEventListener {
    /**
     * Views bound by resource id through ButterKnife in onCreate.
     */
    @BindView(2131362303)
    TextView mTip;
    @BindView(2131362301)
    TextView mName;
    @BindView(2131362300)
    TextView mMute;
    @BindView(2131362302)
    TextView mSpeaker;
    @BindView(2131362298)
    TextView mHangUp;

    /**
     * Status poll started by pollCallStatus; cancelled in onDestroy.
     */
    private Subscription connectSubscription;
    /**
     * Per-second call timer; being non-null marks the timer as started, which startElapsedTimer
     * uses as its start-once guard.
     */
    private Subscription timerSubscription;
    /**
     * Created in startCallEngine and released and joined in onDestroy; null until permission is
     * granted.
     */
    private RtcEngineThread rtcEngine;

    private String deviceId;
    private ApiRequest remoteRequest;
    private PermissionHelper permissionHelper;
    /**
     * Set as soon as the call signal is sent, so onDestroy knows to send the hang-up.
     */
    private volatile boolean signalStarted = false;
    /**
     * Seconds shown in the tip, counted from 1 when the first remote user joins.
     */
    private long elapsedSeconds;
    /**
     * Local mute state, reapplied to the engine on channel join; speakerOn only mirrors the route
     * the engine reports in onAudioRouteChanged.
     */
    private volatile boolean muted = false;
    private volatile boolean speakerOn = false;
    /**
     * Raw set of remote uids now in the call; each int is boxed to Integer on add and on remove,
     * so the two match. Null until the first user joins.
     */
    private Set pendingIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);
        deviceId = getIntent().getStringExtra("key_device");
        // With no device id the method returns before any call setup or permission request.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceId);
        mName.setText(mico.name);

        // The call starts only from onGranted; a denial closes the screen, and a never-ask-again
        // answer opens the app's permission settings before closing.
        permissionHelper = new PermissionHelper(this)
                .addPermission(Manifest.permission.RECORD_AUDIO, R.string.app_permission_voip_tip, R.string.app_permission_voip_tip)
                .setCallback(new PermissionHelper.Callback2() {
                    @Override
                    public void onGranted() {
                        startCallEngine();
                    }

                    @Override
                    public void onNeverAskAgain() {
                        PermissionHelper.openPermissionSettings(getContext());
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull String s) {
                        finish();
                    }
                });
        permissionHelper.request();
    }

    /**
     * Starts once; later onUserJoined calls find the subscription and return. The count shows 1 at
     * once and rises each second on the main thread, so after 65 ticks it is 66 and the tip reads
     * 01:06.
     */
    private void startElapsedTimer() {
        if (timerSubscription != null)
            return;
        elapsedSeconds = 1;
        refreshElapsedText();
        timerSubscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void handleTick(Long tick) {
                        elapsedSeconds++;
                        refreshElapsedText();
                    }

                    @Override
                    public void call(Object t) {
                        handleTick((Long) t);
                    }
                });
    }

    private void refreshElapsedText() {
        // formatElapsedTime gives MM:SS, or H:MM:SS from one hour on; 65 gives 01:05.
        String durationText = DateUtils.formatElapsedTime(elapsedSeconds);
        mTip.setText(durationText);
    }

    /**
     * Unsubscribes and nulls each subscription that is still live; one already unsubscribed is
     * left as it is.
     */
    private void cancelSubscriptions() {
        if (connectSubscription != null && !connectSubscription.isUnsubscribed()) {
            connectSubscription.unsubscribe();
            connectSubscription = null;
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    private void startCallEngine() {
        // The engine is created, given this activity as listener, started and awaited only on the
        // first grant; the call signal is sent every time.
        if (rtcEngine == null) {
            rtcEngine = new RtcEngineThread(getApplicationContext());
            rtcEngine.getEventHandler().addListener(this);
            rtcEngine.start();
            rtcEngine.awaitReady();
        }
        startCallSignal();
    }

    private void startCallSignal() {
        // The device id doubles as channel name, and sendHangUpSignal leaves the same channel.
        rtcEngine.joinChannel(deviceId, 0);
        // Hardware volume keys now adjust the voice-call stream.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        signalStarted = true;
        // Sends signal op 1 and keeps the request so onDestroy can cancel it; success sets the tip
        // and moves on to polling with op 0.
        remoteRequest = ApiHelper.remote(deviceId, "voip", "voip_signal_op", Remote.Request.buildVOIPOperatorMessage(1), new ApiRequest.Listener<RemoteResponse.VOIPStatus>() {
            @Override
            public void onSuccess(RemoteResponse.VOIPStatus status) {
                handleStatus(status);
            }

            public void handleStatus(final RemoteResponse.VOIPStatus status) {
                mTip.setText(R.string.voip_kwlive);
                pollCallStatus();
            }

            @Override
            public void onFailure(ApiError error) {
                // Codes -1, 2001 and 2002 get the busy toast, any other code gets the generic
                // remote toast; either way the screen closes, and onDestroy sends the hang-up
                // because signalStarted is already true.
                int code = error.getCode();
                if (code == -1 || code == 2001 || code == 2002) {
                    ToastUtil.showToastResId(R.string.voip_user_Busy);
                } else {
                    ToastUtil.showToastResId(R.string.voip_user_remote);
                }
                finish();
            }
        }, RemoteResponse.VOIPStatus.class);
    }

    private void sendHangUpSignal() {
        // The listener is null, so the hang-up result is not handled.
        rtcEngine.leaveChannel(deviceId);
        ApiHelper.remote(deviceId, "voip", "voip_signal_op", Remote.Request.buildVOIPOperatorMessage(2), null, RemoteResponse.VOIPStatus.class);
    }

    @Override
    public void onDestroy() {
        // Teardown order: cancel the pending signal request and Rx streams, and detach the
        // listener so no more engine events reach this activity. Then hang up if signalled,
        // release the engine and wait for its thread to end.
        super.onDestroy();
        if (remoteRequest != null) {
            remoteRequest.cancel();
            remoteRequest = null;
        }
        cancelSubscriptions();
        if (rtcEngine != null) {
            rtcEngine.getEventHandler().removeListener(this);
            if (signalStarted)
                sendHangUpSignal();
            rtcEngine.release();
            try {
                // Blocks until the engine thread exits; an interrupt is only printed.
                rtcEngine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            rtcEngine = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results so the helper can call onGranted, onDenied or onNeverAskAgain.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Hang-up only finishes; the actual teardown happens in onDestroy.
        switch (view.getId()) {
            case R.id.hang_up:
                finish();
                break;
            case R.id.mute:
                toggleMute();
                break;
            case R.id.speaker_tip:
                toggleSpeaker();
                break;
        }
    }

    private void toggleMute() {
        if (rtcEngine != null) {
            // The flag is flipped inside the call, and only when the engine exists; the icon then
            // shows the current flag.
            rtcEngine.getRtcEngine().muteLocalAudioStream(muted = !muted);
        }
        mMute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, muted ? R.drawable.ic_mute : R.drawable.ic_mute_not, 0, 0);
    }

    private void toggleSpeaker() {
        if (rtcEngine != null) {
            // Requests the opposite of the last reported route; speakerOn and its icon change only
            // when onAudioRouteChanged reports back.
            rtcEngine.getRtcEngine().setEnableSpeakerphone(!speakerOn);
        }
    }

    // polls the device's call state every 3s until it reports 2; a report of 0 means the other side hung up
    private void pollCallStatus() {
        // Each failed round is retried after 3000 ms unless the error is an ApiErrorException with
        // code 100, which passes to the error handler. Completed rounds are resubscribed through
        // RxClickUtils.DelayOperator(3000). takeUntil lets the first status-2 reply through and
        // then completes the stream, ending the polling.
        connectSubscription = ObservableApiHelper
                .remote(deviceId, "voip", "voip_signal_op",
                        Remote.Request.buildVOIPOperatorMessage(0),
                        RemoteResponse.VOIPStatus.class).retryWhen(new Func1() {

                    public Observable retryWhen(Observable observable) {
                        return observable.flatMap(new Func1() {
                            public Observable retryDelay(Throwable throwable) {
                                if (throwable instanceof ApiError.ApiErrorException
                                        && ((ApiError.ApiErrorException) throwable).getCode() == 100) {
                                    return Observable.error(throwable);
                                }
                                return Observable.timer(3000, TimeUnit.MILLISECONDS);
                            }

                            @Override
                            public Object call(Object throwable) {
                                return retryDelay((Throwable) throwable);
                            }
                        });
                    }

                    @Override
                    public Object call(Object errors) {
                        return retryWhen((Observable) errors);
                    }
                }).repeatWhen(new RxClickUtils.DelayOperator(3000)).takeUntil(new Func1() {
                    public Boolean isConnected(RemoteResponse.VOIPStatus voipStatus) {
                        return voipStatus != null && voipStatus.status == 2;
                    }

                    @Override
                    public Object call(Object status) {
                        return isConnected((RemoteResponse.VOIPStatus) status);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void handleConnected(RemoteResponse.VOIPStatus status) {
                        // The final status-2 reply also arrives here and is ignored; only 0 closes
                        // the screen.
                        if (status != null && status.status == 0) {
                            ToastUtil.showToastResId(R.string.voip_already_hangup);
                            finish();
                        }
                    }

                    @Override
                    public void call(Object status) {
                        handleConnected((RemoteResponse.VOIPStatus) status);
                    }

                }, new Action1() {
                    public void handleConnectError(Throwable throwable) {
                        // Other errors are retried upstream, so this handler acts only on code
                        // 100, showing the same hang-up toast and closing.
                        if (throwable instanceof ApiError.ApiErrorException && ((ApiError.ApiErrorException) throwable).getCode() == 100) {
                            ToastUtil.showToastResId(R.string.voip_already_hangup);
                            finish();
                        }
                    }

                    @Override
                    public void call(Object throwable) {
                        handleConnectError((Throwable) throwable);
                    }
                });

    }

    @Override
    public void onRtcError(int errorCode, String errorMsg) {
        // Engine callbacks are moved onto the UI thread, and each one returns early while the
        // activity is finishing so a closing screen's views are left alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mTip.setText(errorMsg);
            }
        });
    }

    @Override
    public void onChannelJoined(String channel, final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Logger3.info("onJoinChannelSuccess=" + uid);
                // Reapplies the local mute flag once the channel is joined, so a mute chosen
                // before joining takes effect.
                rtcEngine.getRtcEngine().muteLocalAudioStream(muted);
            }
        });
    }

    @Override
    public void onAudioRouteChanged(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // The reported route is the only source for speakerOn and the speaker icon.
                speakerOn = enabled;
                mSpeaker.setCompoundDrawablesRelativeWithIntrinsicBounds(0, speakerOn ? R.drawable.speaker_tip: R.drawable.speaker_tip_not, 0, 0);
            }
        });
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // The connected text is set only before the timer exists; controls and timer are
                // started on every join, and startElapsedTimer ignores repeats.
                if (timerSubscription == null) {
                    mTip.setText(R.string.voip_call_connected);
                }
                recordPendingId(uid);
                showCallingUi();
                startElapsedTimer();
            }
        });
    }

    /**
     * Creates the set on first use; a uid that joins twice is kept once.
     */
    private void recordPendingId(int uid) {
        if (pendingIds == null) {
            pendingIds = new HashSet();
        }
        pendingIds.add(uid);
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Closes only when no joined uid is left. With two users joined, the first to
                // leave keeps the call open and the second closes it. An offline event before any
                // join also closes it, since the set is still null.
                mTip.setText(R.string.voip_user_outline);
                removePendingId(uid);
                if (!hasPendingIds()) {
                    finish();
                }
            }
        });
    }

    private boolean removePendingId(int uid) {
        return pendingIds != null ? pendingIds.remove(uid) : false;
    }

    /**
     * A null set counts as empty.
     */
    private boolean hasPendingIds() {
        return pendingIds != null ? !pendingIds.isEmpty() : false;
    }

    /**
     * Reveals the mute and speaker controls and changes the button text to hang up.
     */
    private void showCallingUi() {
        mMute.setVisibility(View.VISIBLE);
        mSpeaker.setVisibility(View.VISIBLE);
        mHangUp.setText(R.string.voip_hang_up);
    }

    @Override
    public void onConnectionLost() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Only the tip changes; the call is not ended here.
                mTip.setText(R.string.network_connect_fail);
            }
        });
    }

    @Override
    public boolean needFitsNavigationBar() {
        return false;
    }
}
