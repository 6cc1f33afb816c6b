/*
 * Drives a video call on the Agora RtcEngine. The constructor fetches an app id from the
 * signalling server in the background, creates and configures the engine, then dispatches a
 * CallEvent once setup is done. Later calls do the following: join the channel with a per-room
 * token, bind the local camera and a remote user into a full-screen and a floating container from
 * the VideoLayoutManager, and swap which video sits in each. AgoraEventHandler feeds engine
 * callbacks back into setupRemoteVideo, clearRemoteVideo, renewToken and endCall, so the view
 * fields are shared between those callbacks and the caller's methods. Many methods report
 * onError(2, 1, name) and return when rtcEngine is null.
 */
package app.call.agora;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import account.OwnUserInfoManager;

import app.call.CallStateManager;

import app.core.WelriTecManager;

import app.bus.CallEvent;
import app.bus.RxHelper;
import app.bus.Subscriptions;

import app.drariro.adapter.DrariroAdapter;

import com.xiaomi.channel.welritec.biz.engine.AudioEngineBase;
import com.xiaomi.channel.welritec.proto.Signal.GetAgoraAppidOrTokenReq;
import com.xiaomi.channel.welritec.proto.Signal.GetAgoraAppidOrTokenRsp;
import com.xiaomi.channel.welritec.utils.LogUtil;

import voip.prefs.VoipPreferences;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

import app.video.VideoLayoutManager;

/**
 * Implements the AudioEngineBase hooks with engine calls. Flags such as running, hardwareCodec,
 * muted and defaultRoute are read and written here but are not declared in this class, so they
 * come from the base class.
 */
public class AgoraEngineTalker extends AudioEngineBase {
    private static final String TAG = "AgoraEngineTalker";

    private Context context;
    /**
     * Renderer for the current remote user. Its tag holds that user's uid, which clearRemoteVideo
     * reads to detach the engine's remote canvas.
     */
    private SurfaceView remoteView;

    /**
     * Container obtained for the own uid. stop() refuses to swap until both this and
     * floatContainer are set.
     */
    private FrameLayout fullContainer;
    /**
     * fullVideoView and floatVideoView alias whichever of localView or remoteView sits in each
     * container. The clear methods compare by identity to decide which container to empty.
     */
    private SurfaceView fullVideoView;
    private SurfaceView localView;

    /**
     * Container obtained for the remote uid. Its tag stores that uid, so setupRemoteVideo can
     * notice a different user and drop the previous one.
     */
    private FrameLayout floatContainer;
    private SurfaceView floatVideoView;
    /**
     * Assigned by AgoraEventHandler.onLocalVideoStats on each stats callback.
     */
    IRtcEngineEventHandler.LocalVideoStats localVideoStats;
    /**
     * Null until the constructor's async callback creates it, and null again after leaveChannel;
     * the null checks throughout the class rely on this.
     */
    private RtcEngine rtcEngine;
    IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats;

    /**
     * A weak reference lets the layout manager be collected while this object lives;
     * getVideoLayoutManager then returns null.
     */
    private WeakReference<VideoLayoutManager> layoutManagerRef;
    /**
     * True puts local video in fullContainer and remote video in floatContainer. stop() flips it
     * and endCall sets it back to true.
     */
    private boolean localInFullscreen = true;
    /**
     * Lets AgoraEventHandler.onUserJoined auto-swap windows only for the first user that joins a
     * call; endCall sets it back to true.
     */
    boolean awaitingFirstRemoteUser = true;
    /**
     * Initialised before the constructor body runs, so it is ready when the async callback passes
     * it to RtcEngine.create.
     */
    private final IRtcEngineEventHandler eventHandler = new AgoraEventHandler(this);
    /**
     * Volatile because destroy() and resume() read it inside posted main-thread tasks. Once it is
     * set, any later teardown skips leaveChannel and RtcEngine.destroy.
     */
    private volatile boolean destroyed = false;

    /**
     * The engine does not exist yet when this returns. The type 1 request and the engine setup run
     * asynchronously, and completion is signalled by the CallEvent dispatch. A null response, or
     * an error from the request, reports onError(2, 8, "") and leaves rtcEngine null.
     */
    public AgoraEngineTalker(Context context, int resolution, VideoLayoutManager layoutManager) {
        this.context = context;
        this.destroyed = false;
        RxHelper.subscribeAsyncWithError(
                () -> requestAgoraToken(new GetAgoraAppidOrTokenReq.Builder()
                        .setUid(OwnUserInfoManager.getInstance().getUid())
                        .setType(1)
                        .build()),
                data -> {
                    GetAgoraAppidOrTokenRsp rsp = data;
                    if (rsp == null) {
                        WelriTecManager.getInstance().getCallListenerProxy().onError(2, 8, "");
                        return;
                    }
                    // Only sdkappid is used from this type 1 response; the channel token comes
                    // from the type 2 requests in joinChannel and renewToken.
                    String agoraAppid = rsp.getSdkappid();
                    try {
                        this.rtcEngine = RtcEngine.create(this.context, agoraAppid, this.eventHandler);

                        this.rtcEngine.setParameters("{\"che.audio.enable.aec\":false}"); // 关闭音频3A
                        this.rtcEngine.setParameters("{\"che.audio.enable.ns\":false}");
                        this.rtcEngine.setParameters("{\"che.audio.enable.agc\":false}");
                        this.rtcEngine.setChannelProfile(1);
                        this.rtcEngine.setClientRole(1);
                        this.rtcEngine.setAudioProfile(0, 0);
                        // Stored only here, after engine creation, so getVideoLayoutManager
                        // returns null until this callback has run.
                        this.layoutManagerRef = new WeakReference<>(layoutManager);
                        // Must come after rtcEngine is assigned, or setupVideoConfig would report
                        // onError and return without configuring video.
                        this.setupVideoConfig(resolution);
                        // Dispatched last, so listeners hear about it only after the engine,
                        // layout reference and video config are in place.
                        Subscriptions.getInstance().dispatch(new CallEvent());
                    } catch (Exception e) {
                        LogUtil.error(TAG, Log.getStackTraceString(e));
                        // Creation or configuration failures are rethrown inside the callback with
                        // the stack trace in the message.
                        throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
                    }
                },
                error -> WelriTecManager.getInstance().getCallListenerProxy().onError(2, 8, ""));
    }

    /**
     * Null both before the constructor's callback stores the reference and after the manager is
     * collected; each caller in both classes checks for it.
     */
    VideoLayoutManager getVideoLayoutManager() {
        return layoutManagerRef == null ? null : layoutManagerRef.get();
    }

    /**
     * Takes the own-uid container as fullContainer and starts local video in it. Setting
     * hardwareCodec makes later reset() calls skip rebinding while the flag stays true.
     */
    private void bindLocalCamera() {
        VideoLayoutManager layoutManager = getVideoLayoutManager();
        if (layoutManager == null) {
            LogUtil.warn(TAG, "bindLocalCamera getVideoLayoutManager is null");
            return;
        }

        fullContainer = layoutManager.obtainVideoView(String.valueOf(OwnUserInfoManager.getInstance().getUid()));
        if (fullContainer == null) {
            LogUtil.warn(TAG, "bindLocalCamera fullContainer is null");
            return;
        }
        // Emptied first so that setLocalVideoLayout adds the renderer to an empty container.
        fullContainer.removeAllViews();
        LogUtil.debug(TAG, "bindLocalCamera startCamera");
        startLocalVideo();
        hardwareCodec = true;
    }

    /**
     * Flags are reset at once, but view teardown is posted to the main thread. This runs from destroy(),
     * resume() and onLeaveChannel, so it may run twice per call.
     */
    void endCall() {
        LogUtil.debug(TAG, "endCall");
        // Reset so that the next call again auto-swaps on its first joined user and starts with
        // local video full screen.
        awaitingFirstRemoteUser = true;
        localInFullscreen = true;

        // Android views must be changed on the main thread. The two clears also detach the
        // engine's canvases if the engine still exists at that point.
        RxHelper.runOnMainThread(() -> {
            clearLocalVideo();
            clearRemoteVideo();
        });
    }

    /**
     * For type 1, localInFullscreen is first taken from the session's auto-exchange setting, and
     * then stop() flips it. Example: with auto-exchange true it becomes true, then false, so
     * remote video ends up full screen. Other types just flip the current value. If either
     * container is still null, stop() returns before flipping, and the value set here stays.
     */
    void exchangeWindowForType(int drariroType) {
        LogUtil.debug(TAG, "exchangeWindow type : " + drariroType);
        if (drariroType == 1) {
            localInFullscreen = WelriTecManager.getInstance().getSession().isAutoExchange();
        }

        stop();
    }

    /**
     * Fetches a type 2 response for the current call id. It then joins the channel named by that
     * id, using the returned token and the own uid.
     */
    private void joinChannel() {
        final long roomId = CallStateManager.getInstance().getCallId();
        RxHelper.subscribeAsync(
                () -> requestAgoraToken(new GetAgoraAppidOrTokenReq.Builder()
                        .setUid(OwnUserInfoManager.getInstance().getUid())
                        .setRoomid(roomId)
                        .setType(2)
                        .build()),
                data -> {
                    GetAgoraAppidOrTokenRsp rsp = data;
                    LogUtil.debug(TAG, "joinChannel roomId : " + roomId);
                    // Checked inside the callback, because the engine may have been released while
                    // the request was running.
                    if (rtcEngine == null) {
                        WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "joinChannel");
                        return;
                    }
                    if (rsp == null) {
                        WelriTecManager.getInstance().getCallListenerProxy().onError(2, 9, "joinChannel");
                        return;
                    }
                    // The long uid is cast to int for the engine's int parameter, so only its low
                    // 32 bits are passed.
                    rtcEngine.joinChannel(rsp.token, String.valueOf(roomId), "", (int) OwnUserInfoManager.getInstance().getUid());
                });
    }

    /**
     * Nulling rtcEngine makes isConnected false, and turns later engine calls into onError reports
     * or no-ops.
     */
    private void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine = null;
        }
    }

    /**
     * Empties whichever container currently holds localView, found by identity, then detaches the
     * engine's local canvas. After a swap, localView sits in floatContainer, so that is the one
     * emptied.
     */
    private void clearLocalVideo() {
        if (localView != null) {
            if (localView == floatVideoView && floatContainer != null) {
                floatContainer.removeAllViews();
                floatVideoView = null;
            } else if (localView == fullVideoView && fullContainer != null) {
                fullContainer.removeAllViews();
                fullVideoView = null;
            }
        }
        localView = null;

        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(null);
        }
    }

    /**
     * Follows the same pattern as clearLocalVideo. The engine's remote canvas is detached by
     * binding a null view for the uid stored in the renderer's tag; if the tag is not an Integer,
     * the engine side is left as is.
     */
    void clearRemoteVideo() {
        if (remoteView != null) {
            if (remoteView == floatVideoView && floatContainer != null) {
                floatContainer.removeAllViews();
                floatVideoView = null;
            } else if (remoteView == fullVideoView && fullContainer != null) {
                fullContainer.removeAllViews();
                fullVideoView = null;
            }

            if (rtcEngine != null) {
                Object tag = remoteView.getTag();
                if (tag instanceof Integer) {
                    // Render mode 1 maps to 1 and every other mode to 2, the same mapping used
                    // when the canvases are created.
                    rtcEngine.setupRemoteVideo(new VideoCanvas(null,
                            WelriTecManager.getInstance().getSession().getRenderMode() == 1 ? 1 : 2, (Integer) tag));
                }
            }
        }
        remoteView = null;
    }

    /**
     * Sends the same type 2 request as joinChannel but passes the new token to renewToken.
     * AgoraEventHandler calls this from onTokenPrivilegeWillExpire, and from
     * onConnectionStateChanged when the reason is 9.
     */
    void renewToken() {
        final long roomId = CallStateManager.getInstance().getCallId();
        RxHelper.subscribeAsync(
                () -> requestAgoraToken(new GetAgoraAppidOrTokenReq.Builder()
                        .setUid(OwnUserInfoManager.getInstance().getUid())
                        .setRoomid(roomId)
                        .setType(2)
                        .build()),
                data -> {
                    GetAgoraAppidOrTokenRsp rsp = data;
                    LogUtil.debug(TAG, "renewToken roomId : " + roomId);
                    if (rtcEngine == null) {
                        WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "renewToken");
                        return;
                    }
                    if (rsp == null) {
                        WelriTecManager.getInstance().getCallListenerProxy().onError(2, 10, "");
                        return;
                    }
                    rtcEngine.renewToken(rsp.token);
                });
    }

    /**
     * Puts localView into fullContainer when localInFullscreen is true and into floatContainer
     * otherwise. If the target container is null, nothing is added.
     */
    private void setLocalVideoLayout() {
        if (rtcEngine == null) {
            WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setLocalVideoLayout");
            return;
        }

        LogUtil.debug(TAG, "setLocalVideoLayout");
        if (localView == null) {
            // Created once and reused across swaps, so the canvas bound in startLocalVideo keeps
            // pointing at the view being moved.
            localView = RtcEngine.CreateRendererView(context);
        }

        if (fullContainer != null && localInFullscreen) {
            LogUtil.debug(TAG, "setLocalVideoLayout fullVideoView");
            fullVideoView = localView;
            fullContainer.removeAllViews();
            fullVideoView.setZOrderMediaOverlay(false); // Not on top
            fullContainer.addView(fullVideoView);

        } else if (floatContainer != null && !localInFullscreen) {
            LogUtil.debug(TAG, "setLocalVideoLayout floatVideoView");
            floatVideoView = localView;
            floatVideoView.setZOrderMediaOverlay(true); // On top
            floatContainer.removeAllViews();
            floatContainer.addView(floatVideoView);
        }
    }

    /**
     * Mirror of setLocalVideoLayout: remote video goes to floatContainer while local is full
     * screen, and to fullContainer otherwise. For a given flag value the two renderers therefore
     * target opposite containers.
     */
    private void setRemoteVideoLayout() {
        if (rtcEngine == null) {
            WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setRemoteVideoLayout");
            return;
        }
        LogUtil.debug(TAG, "setRemoteVideoLayout");
        if (remoteView == null) {
            remoteView = RtcEngine.CreateRendererView(context);
        }

        if (floatContainer != null && localInFullscreen) {
            LogUtil.debug(TAG, "setRemoteVideoLayout floatVideoView");
            floatVideoView = remoteView;
            // setZOrderMediaOverlay(true) keeps the floating SurfaceView drawn above the
            // full-screen one.
            floatVideoView.setZOrderMediaOverlay(true);
            floatContainer.removeAllViews();
            floatContainer.addView(floatVideoView);

        } else if (fullContainer != null && !localInFullscreen) {
            LogUtil.debug(TAG, "setRemoteVideoLayout fullVideoView");
            fullVideoView = remoteView;
            fullContainer.removeAllViews();
            fullVideoView.setZOrderMediaOverlay(false);
            fullContainer.addView(fullVideoView);
        }
    }

    /**
     * Places localView first so that the canvas wraps the view that was just added to a container.
     */
    private void startLocalVideo() {
        setLocalVideoLayout();
        rtcEngine.setupLocalVideo(new VideoCanvas(localView,
                WelriTecManager.getInstance().getSession().getRenderMode() == 1 ? 1 : 2, 0));
    }

    /**
     * Switches the engine's camera and toggles defaultRoute with it. Does nothing before the
     * engine exists.
     */
    @Override
    public void prepare() {
        if (rtcEngine != null) {
            defaultRoute = !defaultRoute;
            rtcEngine.switchCamera();
        }
    }

    /**
     * Binds uid's video into the floating container. The first call takes the container for uid
     * and tags it with uid. A later call for a different uid empties the previous user's
     * container, tells the manager that user was removed, and takes uid's container instead.
     * Example: tag 1001 and uid 1002 give 1001's container emptied, onUserRemoved("1001"), and
     * floatContainer tagged 1002.
     */
    void setupRemoteVideo(int uid) {
        VideoLayoutManager layoutManager = getVideoLayoutManager();
        if (layoutManager == null) {
            LogUtil.warn(TAG, "setupRemoteVideo getVideoLayoutManager is null");
            return;
        }

        if (floatContainer == null) {
            floatContainer = layoutManager.obtainVideoView(String.valueOf(uid));
            if (floatContainer != null) {
                floatContainer.setTag(uid);
            }
        } else if (uid != (int) floatContainer.getTag()) {
            LogUtil.debug(TAG, "setupRemoteVideo getVideoView uid : " + uid);
            int lastUid = (int) floatContainer.getTag();
            ViewGroup lastContainer = layoutManager.obtainVideoView(String.valueOf(lastUid));
            if (lastContainer != null) {
                lastContainer.removeAllViews();
            }

            LogUtil.debug(TAG, "setupRemoteVideo destroyUid: " + lastUid);
            floatContainer = layoutManager.obtainVideoView(String.valueOf(uid));
            if (floatContainer != null) {
                floatContainer.setTag(uid);
            }
            layoutManager.onUserRemoved(String.valueOf(lastUid));
            // When local video is in the floating slot, it has to be re-added to the newly
            // obtained container.
            if (!localInFullscreen) {
                setLocalVideoLayout();
            }
        }

        if (floatContainer == null) {
            LogUtil.warn(TAG, "setupRemoteVideo floatContainer is null");
            return;
        }

        // A new renderer is made on every call, even for the same uid, and the engine is rebound
        // to it.
        remoteView = RtcEngine.CreateRendererView(context);
        remoteView.setTag(uid);
        setRemoteVideoLayout();
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView,
                WelriTecManager.getInstance().getSession().getRenderMode() == 1 ? 1 : 2, uid));
    }

    /**
     * Sends the request through RxHelper.retrySync with 3 and 1000L. The predicate accepts only a
     * non-null response whose ret is 0.
     */
    private GetAgoraAppidOrTokenRsp requestAgoraToken(GetAgoraAppidOrTokenReq req) {
        return (GetAgoraAppidOrTokenRsp) RxHelper.retrySync(3, 1000L,
                () -> (GetAgoraAppidOrTokenRsp) DrariroAdapter.sendRequest(
                        "welritec.signal.getagoratoken",
                        req,
                        GetAgoraAppidOrTokenRsp.ADAPTER
                ),
                (Predicate<GetAgoraAppidOrTokenRsp>) rsp -> rsp != null && rsp.getRet() == 0);
    }

    /**
     * Saves the resolution choice, enables video, and builds the encoder config. The frame rate
     * comes from the session and the size and orientation from resolution, starting from 1280x720
     * portrait at 30 fps.
     */
    public void setupVideoConfig(int resolution) {
        if (rtcEngine == null) {
            WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setupVideoConfig");
            return;
        }

        VoipPreferences.saveInt("call_resolution_type", resolution);
        rtcEngine.enableVideo();

        VideoEncoderConfiguration.VideoDimensions vdType = VideoEncoderConfiguration.VD_1280x720;
        VideoEncoderConfiguration.ORIENTATION_MODE orientation = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;

        VideoEncoderConfiguration.FRAME_RATE frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
        int configuredFps = WelriTecManager.getInstance().getSession().getFrameRate();
        // Example: a session rate of 10 gives 10 fps, 15 and 24 map directly, and 20 matches
        // nothing and keeps 30 fps.
        if (configuredFps != 10) {
            switch (configuredFps) {
                case 15:
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case 24:
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
                    break;
            }
        } else {
            frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
        }

        // Resolution 0 gives 640x480 landscape, 1 gives 960x540 landscape, 2 gives 1280x720
        // landscape, 3 gives 640x480 portrait, and 4 gives 960x540 portrait. Any other value keeps
        // 1280x720 portrait.
        switch (resolution) {
            case 0:
                vdType = VideoEncoderConfiguration.VD_640x480;
                orientation = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
                break;
            case 1:
                vdType = new VideoEncoderConfiguration.VideoDimensions(960, 540);
                orientation = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
                break;
            case 2:
                orientation = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
                break;
            case 3:
                vdType = VideoEncoderConfiguration.VD_640x480;
                orientation = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
                break;
            case 4:
                vdType = new VideoEncoderConfiguration.VideoDimensions(960, 540);
                break;
        }
        LogUtil.debug(TAG, "setupVideoConfig resolution : resolution " + resolution + " vdType : " + vdType + " frameRate : " + frameRate);

        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(vdType, frameRate, 0, orientation);
        // MAINTAIN_FRAMERATE tells the encoder to hold the frame rate rather than the resolution
        // when it has to degrade.
        configuration.degradationPrefer = VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
        rtcEngine.setVideoEncoderConfiguration(configuration);

        // Encode mode 1 turns hardware encoding on and any other mode turns it off. Hardware
        // decoding is enabled in both cases.
        if (WelriTecManager.getInstance().getSession().getEncodeMode() == 1) {
            LogUtil.warn(TAG, "hard encode");
            rtcEngine.setParameters("{\"che.hardware_encoding\": 1}");
        } else {
            LogUtil.warn(TAG, "soft encode");
            rtcEngine.setParameters("{\"che.hardware_encoding\": 0}");
        }
        rtcEngine.setParameters("{\"che.hardware_decoding\": 1}");
    }

    /**
     * Level 0 disables the beauty effect. Levels 1 to 8 become tenths, 9 or more becomes 10, and
     * negative values clamp to 1. Example: 5 gives 0.5 for both the second and third BeautyOptions
     * values, while 9 gives 1.0.
     */
    @Override
    public void setMode(int levelIndex) {
        if (rtcEngine == null) {
            WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setBeautyLevel");
            return;
        }

        if (levelIndex == 0) {
            rtcEngine.setBeautyEffectOptions(false, null);
        } else {
            if (levelIndex >= 9) {
                levelIndex = 10;
            } else if (levelIndex < 1) {
                levelIndex = 1;
            }
            float value = levelIndex * 1.0f / 10;
            rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, value, value, 0.1f));
        }
    }

    /**
     * Swaps local and remote video between the two containers. Both containers are emptied, the
     * flag is flipped, and each existing renderer is re-placed by its layout method. It returns
     * without flipping until bindLocalCamera and setupRemoteVideo have both set their containers.
     */
    @Override
    public void stop() {
        if (floatContainer == null || fullContainer == null) {
            LogUtil.warn(TAG, "exchangeWindow fail for not initialize");
            return;
        }
        // Both containers are emptied first because each layout method adds to the opposite
        // container from the one it used before.
        if (floatVideoView != null) {
            floatContainer.removeAllViews();
            floatVideoView = null;
        }
        if (fullVideoView != null) {
            fullContainer.removeAllViews();
            fullVideoView = null;
        }
        localInFullscreen = !localInFullscreen;
        if (localView != null) {
            setLocalVideoLayout();
        }
        if (remoteView != null) {
            setRemoteVideoLayout();
        }
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        // Flags are reset right away and the engine teardown is posted. The destroyed check lets
        // only the first of destroy() or resume() leave the channel and destroy the engine.
        endCall();
        RxHelper.runOnMainThread(() -> {
            if (!destroyed) {
                destroyed = true;
                leaveChannel();
                RtcEngine.destroy();
            }
        });
    }

    @Override
    public void resume() {
        LogUtil.info(TAG, "leaveRoom");
        endCall();
        RxHelper.runOnMainThread(() -> {
            if (!destroyed) {
                destroyed = true;
                running = false;
                leaveChannel();
                RtcEngine.destroy();
            }
        });
    }

    @Override
    public boolean shouldRecord(boolean mute, boolean isLocal, boolean isVideo) {
        LogUtil.warn(TAG, "muteOrUnMute isMute = " + mute + ", isLocal = " + isLocal + ", isVideo = " + isVideo);
        if (rtcEngine == null) {
            WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "muteOrUnMute");
            return false;
        }
        if (isLocal) {
            if (isVideo) {
                rtcEngine.muteLocalVideoStream(mute);
                ringing = mute;
                if (mute) {
                    clearLocalVideo();
                } else {
                    startLocalVideo();
                }
            } else {
                rtcEngine.muteLocalAudioStream(mute);
                focusGranted = mute;
            }
        } else {
            if (isVideo) {
                rtcEngine.muteAllRemoteVideoStreams(mute);
                inCall = mute;
            } else {
                rtcEngine.muteAllRemoteAudioStreams(mute);
                recording = mute;
            }
        }
        return true;
    }

    @Override
    public void setMuted(boolean mute) {
        if (rtcEngine != null) {
            if (mute) {
                rtcEngine.setEnableSpeakerphone(true);
            } else {
                rtcEngine.setEnableSpeakerphone(false);
            }
            softwareCodec = mute;
        }
    }

    @Override
    public boolean isConnected() {
        return rtcEngine != null;
    }

    @Override
    public String getBitRate() {
        return null;
    }

    @Override
    public void reset() {
        LogUtil.info(TAG, "startCamera");
        if (rtcEngine == null) {
            WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "startCamera");
            return;
        }
        if (!hardwareCodec) {
            bindLocalCamera();
            rtcEngine.startPreview();
        }
        if (CallStateManager.getInstance().isInviting()) {
            LogUtil.debug(TAG, "isCalling");
            muted = true;
        }
        rtcEngine.enableLocalVideo(true);
    }

    @Override
    public boolean isActive() {
        if (rtcEngine != null) {
            return rtcEngine.isSpeakerphoneEnabled();
        }
        return false;
    }

    @Override
    public void joinRoom(boolean enabled) {
        LogUtil.info(TAG, "joinRoom");
        // The running flag is checked and set in the background task, so repeated calls start the
        // join only while running is false.
        RxHelper.runInBackground(() -> {
            if (!running) {
                running = true;
                joinChannel();
            }
        });
    }

    @Override
    public void release() {
        LogUtil.info(TAG, "stopCamera");
        if (rtcEngine == null) {
            WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "stopCamera");
            return;
        }
        rtcEngine.enableLocalVideo(false);
    }
}
