/*
 * Runs a voice call from the phone to the current device. Once the record-audio permission is
 * granted, it starts a VoipEngine, sends remote "voip_signal_op" requests to the device, joins the
 * engine's channel and polls until the call starts or is refused. Operator message 0 is sent
 * before connecting and while polling, 1 after joining the channel, and 2 when leaving it. Engine
 * events arrive through the VoipListener methods, which post to the UI thread to update the tip
 * and icons. onDestroy undoes all of this: it cancels pending work, leaves the channel if it was
 * joined, and shuts the engine down.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.Manifest;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.MusicApi;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.RxTimeouts;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.tool.embedded.voip.engine.VoipEngine;
import com.xiaomi.mico.tool.embedded.voip.engine.VoipListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CallingActivity extends BaseActivity implements VoipListener {

    @BindView(R.id.calling_name)
    TextView mName;
    @BindView(R.id.calling_tip)
    TextView mTip;
    @BindView(R.id.calling_speaker)
    TextView mSpeaker;
    @BindView(R.id.calling_hang_up)
    TextView mHangUp;
    @BindView(R.id.calling_mute)
    TextView mMute;
    /**
     * The current device id. If it is empty, onCreate stops before any call setup.
     */
    private String deviceId;
    private VoipEngine voipEngine;
    /**
     * Holds the latest signaling request so onDestroy can cancel it. Each step overwrites the
     * previous one.
     */
    private ApiCallbacks signalRequest;
    private PermissionHelper permissionHelper;
    /**
     * Volatile because these fields are read from listener callbacks as well as the UI thread.
     * callAnswered becomes true once connectCall has joined the channel, and it decides whether
     * onDestroy leaves the channel.
     */
    private volatile boolean callAnswered = false;
    private volatile boolean muted = false;
    /**
     * Mirrors the engine's last onSpeakerChanged report, not the last tap.
     */
    private volatile boolean speakerOn = false;
    private Subscription pollSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_calling);
        ButterKnife.bind(this);

        deviceId = MicoManager.getInstance().getCurrentMicoId();
        // Returns with the views bound but no name shown and no permission request, so no call is
        // started.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mName.setText(getString(R.string.voip_call_with, MicoManager.getInstance().getCurrentMicoName()));

        // The same string is used for both permission texts. Granting starts the call; a denial
        // closes the screen, and "never ask again" shows a tip before closing.
        permissionHelper = new PermissionHelper(this)
                .addPermission(Manifest.permission.RECORD_AUDIO, R.string.permission_record_audio, R.string.permission_record_audio)
                .setCallback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startCall();
                    }

                    @Override
                    public void onNeverAskAgain() {
                        PermissionHelper.showPermissionDeniedTip(getActivity());
                        finish();
                    }

                    @Override
                    public void onDenied(String permission) {
                        finish();
                    }
                });
        permissionHelper.request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Signaling and polling are stopped before the engine is released below, since their
        // callbacks lead to engine calls or finish().
        if (signalRequest != null) {
            signalRequest.cancel();
            signalRequest = null;
        }

        cancelPolling();

        if (voipEngine != null) {
            // The listener is removed before the call ends and the engine exits, so no further
            // events post updates to this destroyed screen.
            voipEngine.getEventHandler().removeListener(this);
            // Only a call that reached connectCall has joined a channel to leave.
            if (callAnswered) {
                endCall();
            }
            voipEngine.exit();
            try {
                // join() is called after exit(). An interrupt is only printed, and the reference
                // is cleared either way.
                voipEngine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            voipEngine = null;
        }
    }

    @OnClick({R.id.calling_hang_up, R.id.calling_speaker, R.id.calling_mute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hanging up only finishes the activity; the call itself is torn down in onDestroy.
            case R.id.calling_hang_up:
                finish();
                break;
            case R.id.calling_speaker:
                toggleSpeaker();
                break;
            case R.id.calling_mute:
                toggleMute();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper turns the result into onGranted, onDenied or onNeverAskAgain.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void reapplyMute(String peerId, int mic, int speaker) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                voipEngine.getEngine().muteLocalAudioStream(muted);
            }
        });
    }

    @Override
    public void onCallStarted(int mic, int speaker) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mTip.setText(R.string.voip_calling);
                cancelPolling();
            }
        });
    }

    @Override
    public void onPeerOffline(int mic, int speaker) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mTip.setText(R.string.voip_offline);
            }
        });
    }

    @Override
    public void onSpeakerChanged(boolean on) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                speakerOn = on;
                mSpeaker.setCompoundDrawablesRelativeWithIntrinsicBounds(0, speakerOn
                        ? R.drawable.icon_speaker_active
                        : R.drawable.icon_speaker_normal, 0, 0);
            }
        });
    }

    @Override
    public void onStatusMessage(int mic, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mTip.setText(message);
            }
        });
    }

    @Override
    public void onNetworkError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mTip.setText("network exception");
            }
        });
    }

    /**
     * Can be called repeatedly. The field is nulled only when the subscription was still active.
     */
    private void cancelPolling() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    /**
     * The engine is created, registered, started and waited on once; a later call reuses it.
     * Operator message 0 then goes to the device. Status 0 leads to connectCall, any other status
     * shows "busy" and closes, and a request failure shows "connect failed" and closes.
     */
    private void startCall() {
        if (voipEngine == null) {
            voipEngine = new VoipEngine(getApplicationContext());
            voipEngine.getEventHandler().addListener(this);
            voipEngine.start();
            voipEngine.waitForReady();
        }
        signalRequest = MicoApi.remoteRequest(deviceId, "voip", "voip_signal_op",
                Remote.Request.buildVOIPOperatorMessage(0),
                new ApiCallbacks.ApiCallback<Remote.Response.VOIPStatus>() {
                    @Override
                    public void onSuccess(Remote.Response.VOIPStatus data) {
                        if (data.status == 0) {
                            connectCall();
                        } else {
                            ToastUtil.showToastResId(R.string.voip_busy);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtil.showToastResId(R.string.voip_connect_failed);
                        finish();
                    }
                }, Remote.Response.VOIPStatus.class);
    }

    private void connectCall() {
        // The channel is joined and callAnswered is set before operator message 1 is sent, so
        // onDestroy leaves the channel even if this request fails. The volume keys then control
        // the voice-call stream.
        voipEngine.joinChannel(deviceId, 0);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        callAnswered = true;
        signalRequest = MicoApi.remoteRequest(deviceId, "voip", "voip_signal_op",
                Remote.Request.buildVOIPOperatorMessage(1),
                new ApiCallbacks.ApiCallback<Remote.Response.VOIPStatus>() {
                    @Override
                    public void onSuccess(Remote.Response.VOIPStatus data) {
                        mTip.setText(R.string.voip_waiting);
                        pollCallStatus();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        int code = error.getCode();
                        // Codes -1, 2001 and 2002 are shown as busy, and any other code as a
                        // connect failure. Both cases close the screen.
                        if (code == -1
                                || code == 2001
                                || code == 2002) {
                            ToastUtil.showToastResId(R.string.voip_busy);
                            finish();
                            return;
                        }
                        ToastUtil.showToastResId(R.string.voip_connect_failed);
                        finish();
                    }
                }, Remote.Response.VOIPStatus.class);
    }

    /**
     * Sends operator message 0 with 3000 ms connect and read timeouts. A reply with status 0 shows
     * the refusal toast and closes the screen, while errors are only printed. Polling ends through
     * cancelPolling from onCallStarted or onDestroy.
     */
    private void pollCallStatus() {
        pollSubscription = MusicApi.remoteRequest(deviceId,
                "voip",
                "voip_signal_op",
                Remote.Request.buildVOIPOperatorMessage(0),
                Remote.Response.VOIPStatus.class)
                .z(new RxTimeouts.ConnectTimeout(3000))
                .x(new RxTimeouts.ReadTimeout(3000))
                .G(new Func1<Remote.Response.VOIPStatus, Boolean>() {
                    @Override
                    public Boolean call(Remote.Response.VOIPStatus voipStatus) {
                        return voipStatus.status == 0;
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Remote.Response.VOIPStatus>() {
                    @Override
                    public void call(Remote.Response.VOIPStatus data) {
                        if (data.status == 0) {
                            ToastUtil.showToastResId(R.string.voip_refuse);
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Leaves the channel, then sends operator message 2 with no callback, so its result is not
     * observed.
     */
    private void endCall() {
        voipEngine.leaveChannel(deviceId);
        MicoApi.remoteRequest(deviceId, "voip", "voip_signal_op",
                Remote.Request.buildVOIPOperatorMessage(2),
                null, Remote.Response.VOIPStatus.class);
    }

    /**
     * Only asks the engine; the field and icon wait for onSpeakerChanged.
     */
    private void toggleSpeaker() {
        if (voipEngine == null) {
            return;
        }
        voipEngine.getEngine().setEnableSpeakerphone(!speakerOn);
    }

    /**
     * Unlike the speaker, mute flips the field and icon right away, and reapplyMute sends the
     * value again later.
     */
    private void toggleMute() {
        if (voipEngine == null) {
            return;
        }
        muted = !muted;
        voipEngine.getEngine().muteLocalAudioStream(muted);
        mMute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, muted
                ? R.drawable.icon_mute_active
                : R.drawable.icon_mute_normal, 0, 0);
    }

    @Override
    public boolean keepScreenOn() {
        return true;
    }

    @Override
    protected boolean allowsFloatingWindow() {
        return false;
    }
}
