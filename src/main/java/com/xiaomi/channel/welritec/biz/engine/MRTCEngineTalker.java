/*
 * Drives a call's audio and video through the TRTC SDK, implementing the AudioEngineBase contract
 * on top of one shared TRTCCloud instance. The constructor configures the SDK and, on a pool
 * thread, applies encoder, codec and audio-processing settings. joinRoom then requests a token in
 * the background, and enterRoom joins the room named by the current call id, using the token's st
 * field as the user signature. SDK callbacks arrive in TRTCListenerImpl, whose view-related
 * handlers hop to the main thread to attach remote streams to slots from a weakly held
 * VideoLayoutManager and to keep videoStreams in step. Most tasks posted to ThreadPool check
 * trtcCloud first; destroy sets it to null after leaving the room and destroying the shared
 * instance, so later posted work does nothing.
 */
package com.xiaomi.channel.welritec.biz.engine;

import app.core.WelriTecManager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.xiaomi.channel.welritec.proto.Signal.GetTencentyunTokenReq;
import com.xiaomi.channel.welritec.proto.Signal.GetTencentyunTokenRsp;
import com.xiaomi.channel.welritec.utils.LogUtil;

import com.tencent.trtc.TRTCCloudListener;

import app.bus.RxHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.video.VideoLayoutManager;

import com.xiaomi.mico.common.util.ProcessUtil;
import app.device3.ThreadPool;

import account.AccountManager2;
import app.call.CallStateManager;
import app.drariro.adapter.DrariroAdapter;
import stats.VideoStatistics;

public class MRTCEngineTalker extends AudioEngineBase {

    private static final String TAG = "MRTCEngineTalker";
    /**
     * Shared SDK instance obtained in the constructor; destroy nulls it after
     * destroySharedInstance, and isConnected reports whether it is still set.
     */
    private TRTCCloud trtcCloud;
    private Context context;
    private TRTCListenerImpl listener;
    /**
     * Room parameters from the last enterRoom, built on the pool thread just before the SDK
     * enterRoom call.
     */
    private TRTCCloudDef.TRTCParams params;
    // 记录当前远端用户的视频流
    private ArrayList<VideoStreamInfo> videoStreams;

    /**
     * Held weakly so the engine does not keep the layout alive; getVideoLayoutManager returns null
     * once it is collected, and each view step is then skipped.
     */
    private WeakReference<VideoLayoutManager> layoutManagerRef;

    /**
     * Encoder settings last chosen by setVideoEncParam; the defaults equal its case 0 and default
     * branch (640x480 at 600), and callExperimentalAPI copies these four values into the codec
     * request.
     */
    private int videoWidth = 640;
    private int videoHeight = 480;
    private int videoBitrate = 600;
    private int videoFps = 15;

    // 用于保存每个 userId 的统计数据
    private ConcurrentHashMap remoteStatistics;

    /**
     * Mode passed to showDebugView; the constructor raises it to 2 only when a call is in progress
     * and the network policy enables debugging.
     */
    private int debugViewMode = 0;

    /**
     * Shows the local camera in the layout slot keyed by the account uuid, replacing whatever the
     * slot held with a new full-size TXCloudVideoView. Any early return leaves hardwareCodec
     * false, so a later reset tries again; reaching the end sets it true, which stops reset from
     * starting a second preview and lets stopLocalCamera tear this one down. It is reached only
     * through the main-thread hop in reset.
     */
    private void startLocalCamera() {
        VideoLayoutManager mLayoutManager = getVideoLayoutManager();
        if (mLayoutManager == null) {
            LogUtil.info(TAG, "getVideoLayoutManager == null");
            return;
        }
        ViewGroup renderView = mLayoutManager.obtainVideoView(String.valueOf(AccountManager2.getInstance().getUuid()));
        if (renderView == null) {
            LogUtil.info(TAG, "renderView == null");
            return;
        }
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        // Clearing the slot first keeps a single SDK view in it when the camera is restarted.
        renderView.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        renderView.addView(videoView, layoutParams);

        // These log settings are static calls, so they are not tied to this instance.
        TRTCCloud.setLogLevel(1);
        TRTCCloud.setConsoleEnabled(true);
        TRTCCloud.setLogCompressEnabled(false);

        trtcCloud.setLocalViewFillMode(0);
        // defaultRoute is the flag prepare flips when it switches camera, so a restarted preview
        // follows the last switch.
        trtcCloud.startLocalPreview(defaultRoute, videoView);
        String model = ProcessUtil.getSystemProperty("ro.product.name","");
        LogUtil.debug(TAG, "MRTCEngineTalker product name: " + model);
        String sdkVersion = TRTCCloud.getSDKVersion();
        LogUtil.debug(TAG, "MRTCEngineTalker sdk version: " + sdkVersion);
        // Session mirror type 0 maps to SDK value 2 and any other value to 1, the same mapping
        // setLocalMirrorType uses; encoder mirroring is on for any non-zero session value.
        trtcCloud.setLocalViewMirror(WelriTecManager.getInstance().getSession().getLocalMirrorType() == 0 ? 2 : 1);
        trtcCloud.setVideoEncoderMirror(WelriTecManager.getInstance().getSession().getEncoderMirror() != 0);
        LogUtil.debug(TAG, "MRTCEngineTalker bindLocalCamera trtcCloud startCamera succeeded");
        hardwareCodec = true;
    }

    /**
     * Sets up the shared SDK instance and listener on the calling thread, while encoder, codec and
     * audio-processing setup runs on ThreadPool so the caller is not held up. videoRes selects a
     * resolution as laid out in setVideoEncParam.
     */
    public MRTCEngineTalker(final Context context, final int videoRes, VideoLayoutManager layoutManager) {
        LogUtil.debug(TAG, "MRTCEngineTalker");
        listener = new TRTCListenerImpl();
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        trtcCloud.setListener(listener);
        this.context = context;
        this.remoteStatistics = new ConcurrentHashMap();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // set encode param
                LogUtil.debug(TAG, "MRTCEngineTalker on engine");
                setVideoEncParam(videoRes, WelriTecManager.getInstance().getSession().getVideoFps());
            }
        });
        videoStreams = new ArrayList<>();
        layoutManagerRef = new WeakReference<>(layoutManager);
        // Boolean.TRUE.equals tolerates a null from isDebugEnabled and treats it as disabled.
        if (WelriTecManager.getInstance().isInCall() && Boolean.TRUE.equals(WelriTecManager.getInstance().getNetworkPolicy().isDebugEnabled())) {
            debugViewMode = 2;
            showDebugView();
        }
    }

    /**
     * Sends one SDK experimental request that sets codec type, software-codec profile and
     * real-time flag together with the current width, height, fps and bitrate fields, so
     * setVideoEncParam must update those fields before calling this. The request has the shape
     * {"api": SET value, "params": {codecType, softwareCodecParams: {profile, enableRealTime},
     * streamType: 0, videoWidth, videoHeight, videoFps, videoBitrate}}. A JSONException while
     * building it is logged and nothing is sent.
     */
    private void callExperimentalAPI(final Experimental$Type codecType,
                               final Experimental$Profile profile,
                               final Experimental$Realtime enableRealtime) {
        LogUtil.debug(TAG, "MRTCEngineTalker callExperimentalAPI with type: " + codecType.getValue()
                + ", profile: " + profile.getValue()
                + ", enableRealTime: " + enableRealtime.getValue());
        try {
            // software codec params
            JSONObject softwareCodecParams = new JSONObject();
            softwareCodecParams.put("profile", profile.getValue());
            softwareCodecParams.put("enableRealTime", enableRealtime.getValue());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("codecType", codecType.getValue());
            jsonObject.put("softwareCodecParams", softwareCodecParams);
            jsonObject.put("streamType", 0);
            jsonObject.put("videoWidth", videoWidth);
            jsonObject.put("videoHeight", videoHeight);
            jsonObject.put("videoFps", videoFps);
            jsonObject.put("videoBitrate", videoBitrate);

            JSONObject apiObject = new JSONObject();
            apiObject.put("api", Experimental$EXPValStr.SET.getValue());
            apiObject.put("params", jsonObject);

            LogUtil.debug(TAG, "MRTCEngineTalker callExperimentalAPI start");
            String jsonString = apiObject.toString();
            LogUtil.debug(TAG, "MRTCEngineTalker callExperimentalAPI start with " + jsonString);
            trtcCloud.callExperimentalAPI(jsonString);
        } catch (JSONException e) {
            LogUtil.info(TAG, "MRTCEngineTalker callExperimentalAPI exception: " + e);
        }
        LogUtil.debug(TAG, "MRTCEngineTalker callExperimentalAPI done");
    }

    /**
     * Returns null when no manager was given or it has been garbage collected; every caller checks
     * for that.
     */
    private VideoLayoutManager getVideoLayoutManager() {
        if (layoutManagerRef == null) {
            return null;
        }
        return layoutManagerRef.get();
    }

    /**
     * Linear scan for an entry with the same userId and stream type; null entries and entries
     * without a userId are skipped, and a null userId argument never matches. Its only caller runs
     * on the main thread, where all reads and writes of videoStreams happen.
     */
    private boolean containsVideoStream(String userId, int streamType) {
        for (VideoStreamInfo videoStreamInfo : videoStreams) {
            if (videoStreamInfo == null
                    || videoStreamInfo.userId == null) {
                continue;
            }
            // 判断流类型，多流情况下，有可能是两个流相同的 userId，但流的类型不同
            if (videoStreamInfo.userId.equals(userId)
                    && videoStreamInfo.streamType == streamType) {
                return true;
            }
        }
        // 不存在
        return false;
    }

    /**
     * Joins on a pool thread: marks running, unmutes local audio and starts the audio device
     * through prepareJoinRoom, enters with scene value 1, then sets autoGain. If destroy has
     * already nulled trtcCloud the task does nothing.
     */
    private void enterRoom(final int roomId, final String userId,
                           final String userSig, final int sdkAppId) {
        LogUtil.debug(TAG, "MRTCEngineTalker joinRoom roomId = " + roomId);
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    running = true;
                    // Local audio is unmuted before entering because the previous leave muted it
                    // in prepareLeaveRoom.
                    prepareJoinRoom();
                    params = new TRTCCloudDef.TRTCParams(sdkAppId, userId,
                            userSig, roomId, "", "");
                    trtcCloud.enterRoom(params, 1);
                    LogUtil.debug(TAG, "MRTCEngineTalker joinRoom finish");
                    autoGain = true;
                }
            }
        }, "joinRoom");
    }

    /**
     * shouldRecord with isMute false, isSelf true and isVideo false unmutes the microphone;
     * startAudioDevice posts its own task, so the device start runs after this method returns.
     */
    private void prepareJoinRoom() {
        LogUtil.info(TAG, "prepareJoinRoom");
        shouldRecord(false, true, false);
        startAudioDevice();
    }

    /** The counterpart of prepareJoinRoom: the local microphone is muted before the room is left. */
    private void prepareLeaveRoom() {
        LogUtil.info(TAG, "prepareLeaveRoom");
        // shouldRecord with isMute true, isSelf true and isVideo false mutes local audio and
        // records true in focusGranted.
        shouldRecord(true, true, false);
    }

    // 移除不再播放的视频流
    private void removeVideoStream(String userId, int streamType) {
        // 从视频流集合中找到该视频流的索引
        int index = -1;
        // Only the first match is taken; the add path skips streams already present, so at most
        // one entry per userId and stream type exists.
        for (int i = 0; i < videoStreams.size(); i++) {
            VideoStreamInfo videoStreamInfo = videoStreams.get(i);
            if (videoStreamInfo == null || videoStreamInfo.userId == null) {
                continue;
            }
            // 判断流类型，多流情况下，有可能是两个流相同的 userId，但流的类型不同
            if (videoStreamInfo.userId.equals(userId)
                    && videoStreamInfo.streamType == streamType) {
                index = i;
                break;
            }
        }
        // 如果在缓存中能找到，那直接移除即可
        if (index != -1) {
            videoStreams.remove(index);
            TXLog.i(TAG, "removeVideoStream " + userId + ", stream " + streamType + ", size " + videoStreams.size());
        }
    }

    /**
     * Only stops local audio capture, and that on a pool thread; resume calls it after local audio
     * has been muted.
     */
    private void resetWhenExitRoom() {
        LogUtil.info(TAG, "resetWhenExitRoom");
        stopAudioDevice();
    }

    /**
     * Sends two separate experimental requests, first AGC then ANS, each with the enable value of
     * its switch. A JSONException aborts the rest of the block, so if it arises while building the
     * ANS request the AGC request has already gone out.
     */
    private void setAgcAns(final Experimental$Switch enableAGC,
                     final Experimental$Switch enableANS) {
        LogUtil.debug(TAG, "MRTCEngineTalker setAGCANS with enableAGC: "
                + enableAGC.getValue() + ", enableANS: " + enableANS.getValue());
        try {
            // AGC
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enable", enableAGC.getValue());

            JSONObject apiObject = new JSONObject();
            apiObject.put("api", Experimental$EXPValStr.ENABLE_AUDIO_AGC.getValue());
            apiObject.put("params", jsonObject);

            LogUtil.debug(TAG, "MRTCEngineTalker setAGC start with " + apiObject.toString());
            trtcCloud.callExperimentalAPI(apiObject.toString());
            // ANS
            jsonObject = new JSONObject();
            jsonObject.put("enable", enableANS.getValue());

            JSONObject apiObject2 = new JSONObject();
            apiObject2.put("api", Experimental$EXPValStr.ENABLE_AUDIO_ANS.getValue());
            apiObject2.put("params", jsonObject);

            LogUtil.debug(TAG, "MRTCEngineTalker setAGC start with " + apiObject2.toString());
            trtcCloud.callExperimentalAPI(apiObject2.toString());
        } catch (JSONException e) {
            LogUtil.debug(TAG, "MRTCEngineTalker setAGCANS exception: " + e);
        }
        LogUtil.debug(TAG, "MRTCEngineTalker setAGCANS done");
    }

    /**
     * Passes the session's decoder property array to the SDK under decProperties; a null or empty
     * array sends nothing and leaves the SDK's decoder setup as it was.
     */
    private void setMediaCodecDecodeParams(final JSONArray codecParams) {
        LogUtil.info(TAG, "setMediaCodecDecodeParams try to set media codec decode params");
        if (codecParams == null
                || codecParams.length() <= 0) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("decProperties", codecParams);

            JSONObject apiObject = new JSONObject();
            apiObject.put("api", Experimental$EXPValStr.SET_MEDIA_CODEC_FMT.getValue());
            apiObject.put("params", jsonObject);
            LogUtil.debug(TAG, "setMediaCodecDecodeParams callExperimentalAPI start");
            String jsonString = apiObject.toString();
            LogUtil.debug(TAG, "setMediaCodecDecodeParams callExperimentalAPI start with " + jsonString);
            LogUtil.info(TAG, "setMediaCodecDecodeParams callExperimentalAPI start with " + jsonString);
            trtcCloud.callExperimentalAPI(jsonString);
        } catch (JSONException e) {
            LogUtil.info(TAG, "setMediaCodecDecodeParams callExperimentalAPI exception: " + e);
        }
    }


    /**
     * Attaches or detaches the SDK renderer for one remote user's stream; only the big and sub
     * stream types start or stop rendering. Enabling puts a fresh full-size TXCloudVideoView in
     * the user's slot and renders into it with a fill mode from the session: session value 1 maps
     * to SDK mode 0 and anything else to 1, the same pairing setRemoteFillMode uses. Disabling
     * stops the SDK view; only the sub stream also clears the slot and tells the layout manager
     * the user is gone.
     */
    private void startSdkRender(String userId, boolean enable, int streamType) {
        LogUtil.info(TAG,"startSDKRender");
        VideoLayoutManager mLayoutManager = getVideoLayoutManager();
        if (mLayoutManager == null) {
            return;
        }
        if (enable) {
            ViewGroup renderView = mLayoutManager.obtainVideoView(userId);
            if (renderView == null || context == null) {
                return;
            }
            TXCloudVideoView videoView = new TXCloudVideoView(context);
            renderView.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            renderView.addView(videoView, layoutParams);
            trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0, 0, 0.1f, 0));
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                trtcCloud.setRemoteViewFillMode(userId, WelriTecManager.getInstance().getSession().getRemoteFillMode() == 1 ? 0 : 1);
                trtcCloud.startRemoteView(userId, videoView);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                trtcCloud.setRemoteSubStreamViewFillMode(userId, WelriTecManager.getInstance().getSession().getRemoteFillMode() == 1 ? 0 : 1);
                trtcCloud.startRemoteSubStreamView(userId, videoView);
            }
        } else {
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                trtcCloud.stopRemoteView(userId);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                trtcCloud.stopRemoteSubStreamView(userId);
                ViewGroup renderView = mLayoutManager.obtainVideoView(userId);
                if (renderView != null) {
                    renderView.removeAllViews();
                }
                mLayoutManager.onUserRemoved(userId);
            }
        }
    }

    /**
     * Selects hardware encoding with baseline profile and real-time on, using the current
     * resolution fields.
     */
    public void callHardEncode() {
        LogUtil.debug(TAG, "callHardEncode");
        callExperimentalAPI(Experimental$Type.HARD, Experimental$Profile.BASE, Experimental$Realtime.ENABLE);
    }

    /**
     * Selects software encoding with baseline profile and real-time on, using the current
     * resolution fields.
     */
    public void callSoftEncode() {
        LogUtil.debug(TAG, "callSoftEncode");
        callExperimentalAPI(Experimental$Type.SOFT, Experimental$Profile.BASE, Experimental$Realtime.ENABLE);
    }

    /**
     * Turns both AGC and ANS on; setVideoEncParam calls it at the end of each encoder setup.
     */
    public void enableAgcAns() {
        setAgcAns(Experimental$Switch.ENABLE, Experimental$Switch.ENABLE);
    }


    /**
     * Posted to ThreadPool; mirror type 0 maps to SDK value 2 and anything else to 1, matching
     * startLocalCamera.
     */
    public void setLocalMirrorType(final int mirrorType) {
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    trtcCloud.setLocalViewMirror(mirrorType == 0 ? 2 : 1);
                }
            }
        }, "setLocalMirrorType");
    }

    // 设置对端画面填充模式
    public void setRemoteFillMode(String userId, int fillMode) {
        // Maps 0 to SDK mode 1 and 1 to 0 for both the main and sub stream of the user; any other
        // value changes nothing. It calls trtcCloud directly on the caller's thread rather than
        // through ThreadPool.
        if (fillMode == 0) {
            trtcCloud.setRemoteViewFillMode(userId, 1);
            trtcCloud.setRemoteSubStreamViewFillMode(userId,1);
        } else if (fillMode == 1){
            trtcCloud.setRemoteViewFillMode(userId, 0);
            trtcCloud.setRemoteSubStreamViewFillMode(userId,0);
        }
    }

    /**
     * Posted to ThreadPool; onEnterRoom calls it on every room entry, so value 2 is reapplied
     * after each join.
     */
    public void setSystemVolumeType() {
        LogUtil.debug(TAG, "MRTCEngineTalker setSystemVolumeType");
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    trtcCloud.setSystemVolumeType(2);
                }
            }
        }, "setSystemVolumeType");
    }

    /**
     * Chooses size and bitrate from videoRes: 0 to 2 are landscape 640x480/600, 960x540/900 and
     * 1280x720/1250; 3 to 5 are the same sizes turned portrait with the same bitrates; anything
     * else falls back to case 0. For example videoRes 4 with fps 15 gives 540x960 at 900 and 15
     * fps. The fields reach the SDK through the experimental codec request sent afterwards, which
     * is why they are set before callSoftEncode or callHardEncode. It also sets server-controlled
     * network QoS, decoder properties and AGC/ANS.
     */
    public void setVideoEncParam(int videoRes, int videoFPS) {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        switch (videoRes) {
            case 0:
                this.videoWidth = 640;
                this.videoHeight = 480;
                this.videoBitrate = 600;
                break;
            case 1:
                this.videoWidth = 960;
                this.videoHeight = 540;
                this.videoBitrate = 900;
                break;
            case 2:
                this.videoWidth = 1280;
                this.videoHeight = 720;
                this.videoBitrate = 1250;
                break;
            case 3:
                this.videoWidth = 480;
                this.videoHeight = 640;
                this.videoBitrate = 600;
                break;
            case 4:
                this.videoWidth = 540;
                this.videoHeight = 960;
                this.videoBitrate = 900;
                break;
            case 5:
                this.videoWidth = 720;
                this.videoHeight = 1280;
                this.videoBitrate = 1250;
                break;
            default:
                this.videoWidth = 640;
                this.videoHeight = 480;
                this.videoBitrate = 600;
                break;
        }
        this.videoFps = videoFPS;
        // 设定网络流控的相关参数
        TRTCCloudDef.TRTCNetworkQosParam netParam = new TRTCCloudDef.TRTCNetworkQosParam();
        netParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
        netParam.preference = 2;
        trtcCloud.setNetworkQosParam(netParam);
        LogUtil.debug(TAG, "Enc param: " + encParam + ", Network param: " + netParam);
        LogUtil.debug(TAG, "Enc param: " + encParam
                + ", videoResolution: " + encParam.videoResolution
                + ", videoBitrate: " + encParam.videoBitrate
                + ", videoFps: " + encParam.videoFps
                + ", videoResolutionMode: " + encParam.videoResolutionMode);
        // Session encode mode 0 selects software encoding; every other value selects hardware.
        if (WelriTecManager.getInstance().getSession().getEncodeMode() == 0) {
            // 设置软编模式
            callSoftEncode();
        } else {
            // 设置硬编模式
            callHardEncode();
        }
        setMediaCodecDecodeParams(WelriTecManager.getInstance().getSession().getDecodeParams());
        enableAgcAns();
        return;
    }

    /**
     * Posted to ThreadPool; debugViewMode is read when the task runs, not when it is posted.
     */
    public void showDebugView() {
        LogUtil.debug(TAG,"MRTCEngineTalker showDebugView " + debugViewMode);
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    trtcCloud.showDebugView(debugViewMode);
                }
            }
        }, "showDebugView");
    }

    /**
     * On a pool thread, sends four fixed experimental requests: 16000 Hz sample rate, ANS on at
     * level 100, AEC off and AGC on at level 100; it then sets volume type 2 and starts local
     * audio. All of these sit in one task, so the settings are issued before startLocalAudio.
     */
    public void startAudioDevice() {
        LogUtil.debug(TAG, "MRTCEngineTalker startAudioDevice");
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    trtcCloud.callExperimentalAPI("{\"api\":\"setAudioSampleRate\",\"params\":{\"sampleRate\":16000}}");
                    trtcCloud.callExperimentalAPI("{\"api\":\"enableAudioANS\",\"params\":{\"enable\":1, \"level\":100}}");
                    trtcCloud.callExperimentalAPI("{\"api\":\"enableAudioAEC\",\"params\":{\"enable\":0}}");
                    trtcCloud.callExperimentalAPI("{\"api\":\"enableAudioAGC\",\"params\":{\"enable\":1, \"level\":100}}");
                    trtcCloud.setSystemVolumeType(2);
                    trtcCloud.startLocalAudio();
                }
            }
        }, "startAudioDevice");
    }

    /**
     * Switches between cameras: defaultRoute is flipped at once, so a later startLocalCamera uses
     * the new choice, while the SDK switch itself runs on a pool thread.
     */
    @Override
    public void prepare() {
        LogUtil.debug(TAG, "MRTCEngineTalker switchCamera");
        defaultRoute = !defaultRoute;
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    trtcCloud.switchCamera();
                }
            }
        }, "switchCamera");
    }

    /**
     * Posted to ThreadPool; stops local capture only and leaves remote playback untouched.
     */
    public void stopAudioDevice() {
        LogUtil.debug(TAG, "MRTCEngineTalker stopAudioDevice");
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    trtcCloud.stopLocalAudio();
                }
            }
        }, "stopAudioDevice");
    }

    /**
     * Level 0 selects the nature style with all three strengths at 0; any other value selects the
     * smooth style with bn as beauty, whiteness and ruddiness strength.
     */
    @Override
    public void setMode(final int bn) {
        LogUtil.debug(TAG, "MRTCEngineTalker setBeautyLevel " + bn);
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    if ((bn == 0)) {
                        trtcCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE, 0, 0, 0);
                    } else {
                        trtcCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, bn, bn, bn);
                    }
                }
            }
        }, "setBeautyLevel");
    }

    /**
     * Does nothing; leaving the room is done by resume and teardown by destroy.
     */
    @Override
    public void stop() {}

    /**
     * Tears down in two hops: on the main thread it stops the local camera and clears its slot,
     * then on a pool thread it leaves the room, stops remote views and local audio, destroys the
     * shared SDK instance and clears trtcCloud and micMode. With the field null afterwards, posted
     * tasks that check it do nothing, isConnected returns false and a second destroy skips the
     * pool work.
     */
    @Override
    public void destroy() {
        LogUtil.info(TAG, "MRTCEngineTalker destroy");
        RxHelper.runOnMainThread(() -> {
            stopLocalCamera();
            ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    if (trtcCloud != null) {
                        // resume leaves the room here, and runs before destroySharedInstance so
                        // the exit happens while the instance still exists.
                        resume();
                        // 结束所有播放
                        trtcCloud.stopAllRemoteView();
                        trtcCloud.stopLocalAudio();
                        // 销毁单例
                        TRTCCloud.destroySharedInstance();
                        trtcCloud = null;
                        micMode = Boolean.FALSE;
                    }
                }
            }, "destroy");
        });
    }

    /**
     * Leaves the room: mutes local audio, posts a stop of the audio device, then clears running
     * and calls exitRoom when the SDK instance exists. onEnterRoom runs it on a failed entry,
     * onError on every SDK error, and destroy during teardown.
     */
    @Override
    public void resume() {
        LogUtil.info(TAG, "MRTCEngineTalker leaveRoom");
        prepareLeaveRoom();
        resetWhenExitRoom();
        if (trtcCloud != null) {
            running = false;
            trtcCloud.exitRoom();
            LogUtil.debug(TAG, "leaveRoom end");
        }
    }

    /**
     * Mutes or unmutes one of four targets chosen by isSelf and isVideo: local video, local audio,
     * all remote video or all remote audio, and stores isMute in the inherited flag paired with
     * that target (ringing, focusGranted, inCall or recording). Returns false without effect once
     * trtcCloud is null, otherwise true. For example isMute true, isSelf false, isVideo true mutes
     * every remote video stream and sets inCall true.
     */
    @Override
    public boolean shouldRecord(boolean isMute, boolean isSelf, boolean isVideo) {
        LogUtil.info(TAG, "muteOrUnMute isMute = " + isMute + ", isLocal = " + isSelf + ", isVideo = " + isVideo);
        if (trtcCloud == null) {
            return false;
        }
        if (isSelf) {
            if (isVideo) {
                trtcCloud.muteLocalVideo(isMute);
                ringing = isMute;
            } else {
                trtcCloud.muteLocalAudio(isMute);
                focusGranted = isMute;
            }
        } else {
            if (isVideo) {
                trtcCloud.muteAllRemoteVideoStreams(isMute);
                inCall = isMute;
            } else {
                trtcCloud.muteAllRemoteAudio(isMute);
                recording = isMute;
            }
        }
        return true;
    }

    /**
     * Chooses the speaker route when speakerOn is true and the earpiece otherwise, on a pool
     * thread, and stores speakerOn in softwareCodec, which isActive returns; isActive therefore
     * changes only after the task has run.
     */
    @Override
    public void setMuted(final boolean speakerOn) {
        LogUtil.debug(TAG, "MRTCEngineTalker setSpeaker");
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (trtcCloud != null) {
                    if (speakerOn) {
                        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
                    } else {
                        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
                    }
                    softwareCodec = speakerOn;
                }
            }
        }, "setSpeaker");
    }

    /**
     * True from construction until destroy's pool task clears the instance.
     */
    @Override
    public boolean isConnected() {
        return trtcCloud != null;
    }

    @Override
    public String getBitRate() {
        return null;
    }

    /**
     * Starts the local camera on the main thread unless hardwareCodec records a running preview or
     * the SDK has been destroyed.
     */
    @Override
    public void reset() {
        LogUtil.debug(TAG, "MRTCEngineTalker startCamera");
        RxHelper.runOnMainThread(() -> {
            if (trtcCloud != null && !hardwareCodec) {
                startLocalCamera();
            }
        });
    }

    @Override
    public boolean isActive() {
        return softwareCodec;
    }

    /**
     * Key for one remote stream in videoStreams: the same userId may appear once per stream type.
     */
    private static class VideoStreamInfo {
        public String userId;
        public int streamType;
    }

    /**
     * The room id is the current call id narrowed to int, so only its low 32 bits are used. The
     * token request runs in the background; a null response or a non-zero ret reports error (2, 2)
     * to the call listener and the room is not entered, otherwise st becomes the user signature
     * and the response's app id the SDK app id.
     */
    @Override
    public void joinRoom(boolean speakerOn) {
        LogUtil.info(TAG, "joinRoom");
        final int roomId = (int) CallStateManager.getInstance().getCallId();
        // The decimal string of the account uuid, the same key startLocalCamera and
        // stopLocalCamera use for the local view slot.
        final String userId = String.valueOf(AccountManager2.getInstance().getUuid());
        RxHelper.runInBackground(() -> {
            final GetTencentyunTokenRsp tokenRsp = (GetTencentyunTokenRsp) DrariroAdapter.sendRequest("welritec.signal.gettoken",
                    new GetTencentyunTokenReq.Builder().setUid(AccountManager2.getInstance().getUuid()).build()
                    , GetTencentyunTokenRsp.ADAPTER);
            if (tokenRsp == null || tokenRsp.getRet().intValue() != 0) {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 2, "");
                return;
            }
            final String userSig = tokenRsp.getSt();
            final int sdkAppId = tokenRsp.getAppId();
            enterRoom(roomId, userId, userSig, sdkAppId);

        });
    }

    @Override
    public void release() {
        LogUtil.debug(TAG, "MRTCEngineTalker stopCamera");
        // Hops to the main thread, where stopLocalCamera must run.
        RxHelper.runOnMainThread(this::stopLocalCamera);
    }

    // Must run on the main thread.
    private void stopLocalCamera() {
        // Runs only while hardwareCodec records a preview, so repeated calls, or a call before the
        // camera started, do nothing. It clears the flag so reset can start the camera again,
        // empties the local slot and tells the layout manager the local user is gone.
        if (trtcCloud != null && hardwareCodec) {
            trtcCloud.stopLocalPreview();
            hardwareCodec = false;
            VideoLayoutManager mLayoutManager = getVideoLayoutManager();
            if (mLayoutManager != null) {
                String userId = String.valueOf(AccountManager2.getInstance().getUuid());
                ViewGroup renderView = mLayoutManager.obtainVideoView(userId);
                if (renderView != null) {
                    renderView.removeAllViews();
                }
                mLayoutManager.onUserRemoved(userId);
            }
        }
    }


    /**
     * Receives SDK callbacks. Handlers that touch views or videoStreams post their work to the
     * main thread; the enter, error and statistics handlers run on whatever thread the SDK calls
     * them on.
     */
    private class TRTCListenerImpl extends TRTCCloudListener {
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            RxHelper.runOnMainThread(() -> {
                LogUtil.debug(TAG, "TRTCCloudListenerImpl onUserVideoAvailable : " + available + ", userId : " + userId);
                LogUtil.info(TAG, "TRTCCloudListenerImpl onUserVideoAvailable : " + available);
                VideoStreamInfo videoStreamInfo = new VideoStreamInfo();
                videoStreamInfo.userId = userId;
                videoStreamInfo.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                startSdkRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                if (available) {
                    if (containsVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                        LogUtil.warn(TAG, "onUserVideoAvailable: already contains video");
                    } else {
                        videoStreams.add(videoStreamInfo);
                        TXLog.i(TAG, "addVideoStream " + videoStreamInfo.userId + ", stream " + TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                    }
                } else {
                    removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                }
                VideoLayoutManager mLayoutManager = getVideoLayoutManager();
                if (mLayoutManager != null) {
                    mLayoutManager.onVideoViewStatusChanged(userId, available);
                }
            });
        }

        @Override
        public void onUserExit(String userId, int reason) {
            RxHelper.runOnMainThread(() -> {
                LogUtil.debug(TAG, "TRTCCloudListenerImpl onUserExit userId = " + userId + " , reason = " + reason);
                LogUtil.warn(TAG, "onUserExit: userId = " + userId + " reason = " + reason);
                trtcCloud.stopRemoteView(userId);
                VideoLayoutManager mLayoutManager = getVideoLayoutManager();
                if (mLayoutManager != null) {
                    ViewGroup renderView = mLayoutManager.obtainVideoView(userId);
                    if (renderView != null) {
                        renderView.removeAllViews();
                    }
                    mLayoutManager.onUserRemoved(userId);
                }
            });
        }

        @Override
        public void onUserEnter(String userId) {
            LogUtil.debug(TAG, "TRTCCloudListenerImpl onUserEnter userId = " + userId);
            if (!TextUtils.isEmpty(userId)) {
                muted = true;
            }
        }

        @Override
        public void onEnterRoom(long elapsed) {
            setSystemVolumeType();
            LogUtil.info(TAG, "TRTCCloudListenerImpl onEnterRoom elapsed " + elapsed);
            // elapsed 小于 0 表示进房失败
            if (elapsed >= 0) {
                return;
            }
            WelriTecManager.getInstance().getCallListenerProxy().onError(3, 1, "");
            resume();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtil.info(TAG, "TRTCCloudListenerImpl onError: " + errMsg + "[" + errCode + "]");
            LogUtil.debug(TAG, "TRTCCloudListenerImpl onError extra: " + extraInfo);
            WelriTecManager.getInstance().getCallListenerProxy().onError(3, errCode, errMsg);
            resume();
            if (errCode == -1301) {
                LogUtil.info(TAG, "TRTCCloudListenerImpl onError ERR_CAMERA_START_FAIL");
            } else if (errCode == -3301) {
                LogUtil.info(TAG, "TRTCCloudListenerImpl onError ERR_ROOM_ENTER_FAIL");
            } else if (errCode == -100013) {
                LogUtil.info(TAG, "TRTCCloudListenerImpl onError ERR_SERVER_INFO_SERVICE_SUSPENDED");
            }
            noiseSuppress = true;
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            LogUtil.info(TAG, "onConnectionLost");
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtil.debug(TAG, "TRTCCloudListenerImpl onRemoteUserEnterRoom userId : " + userId);
            LogUtil.info(TAG, "TRTCCloudListenerImpl onRemoteUserEnterRoom");
        }

        @Override
        public void onStatistics(TRTCStatistics statistics) {
            super.onStatistics(statistics);
            List<TRTCStatistics.TRTCRemoteStatistics> remoteStatisticsList = statistics.remoteArray;
            if (remoteStatisticsList != null) {
                List<VideoStatistics> videoStatisticsList = new ArrayList<>();
                for (TRTCStatistics.TRTCRemoteStatistics data : remoteStatisticsList) {
                    remoteStatistics.put(data.userId, data);
                    VideoStatistics videoStatistics = new VideoStatistics();
                    videoStatistics.setHeight(data.height);
                    videoStatistics.setWidth(data.width);
                    videoStatistics.setFrameRate(data.frameRate);
                    videoStatistics.setVideoBitrate(data.videoBitrate);
                    videoStatistics.setAudioSampleRate(data.audioSampleRate);
                    videoStatistics.setAudioBitrate(data.audioBitrate);
                    videoStatistics.setUserId(Long.parseLong(data.userId));
                    videoStatisticsList.add(videoStatistics);
                }
                WelriTecManager.getInstance().getCallListenerProxy().onStatisticAvailable(videoStatisticsList);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            RxHelper.runOnMainThread(() -> {
                VideoLayoutManager mLayoutManager = getVideoLayoutManager();
                if (mLayoutManager != null) {
                    mLayoutManager.onUserAudioAvailable(userId, available);
                }
            });
        }

    }


}
