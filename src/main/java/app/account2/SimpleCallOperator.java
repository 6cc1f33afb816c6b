/*
 * Singleton implementation of CallOperator that turns UI requests into actions on the current call
 * engine and on call signalling. Commands that touch the engine go through runWhenEngineReady.
 * They run at once if the engine is connected, are deferred to the next CallEvent if a video
 * layout manager is set, and otherwise are reported through the listener proxy's onError with the
 * operation name. State queries read the engine directly and return false when there is none. Call
 * control (make, accept, cancel, change type) is gated by CallStateManager state and delegated to
 * MakeCallController.
 */
package app.account2;

import account.AccountManager2;

import app.bus.CallEvent;
import app.bus.RxHelper;
import app.bus.Subscriptions;
import app.call.CallStateManager;
import app.call.MakeCallController;
import app.call.agora.AgoraEngineTalker;
import app.call.agora.CallEngine;
import app.core.WelriTecManager;
import app.stat.FeeStat;

import app.api.CallMemberItem;
import app.api.CallOperator;
import app.video.VideoLayoutManager;

import com.xiaomi.channel.welritec.biz.engine.MRTCEngineTalker;
import com.xiaomi.channel.welritec.proto.Signal.AccountType;
import com.xiaomi.channel.welritec.proto.Signal.ExtCustom;
import com.xiaomi.channel.welritec.proto.Signal.User;
import com.xiaomi.channel.welritec.proto.Signal.XiaoAiCustom;
import com.xiaomi.channel.welritec.proto.Stat.ActionType;
import com.xiaomi.channel.welritec.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public class SimpleCallOperator implements CallOperator {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SimpleCallOperator instance = null;

    public static SimpleCallOperator getInstance() {
        if (instance == null) {
            instance = new SimpleCallOperator();
        }
        return instance;
    }

    private SimpleCallOperator() {}

    /**
     * A connected engine runs the task synchronously on the caller's thread. Without a connected
     * engine, the task is kept only if a video layout manager exists, which initVoip sets.
     */
    private void runWhenEngineReady(Runnable task, String name) {
        if (CallStateManager.getInstance().getEngine() != null && CallStateManager.getInstance().getEngine().isConnected()) {
            task.run();
        } else {
            if (CallStateManager.getInstance().getVideoLayoutManager() == null) {
                LogUtil.warn("SimpleOperator", "onEngineReady getVideoLayout is null, tag : " + name);
                // No layout manager: the error is reported under the operation name and the task
                // is dropped, not queued.
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, name);
            } else {
                // The engine is not ready, so wait engine ready.
                Subscriptions.getInstance().subscribeTo(CallEvent.class, callEvent -> {
                    // A deferred task runs through RxHelper.runInBackground on the first CallEvent
                    // delivered after registration, so it runs off the caller's thread. once()
                    // drops the subscription after that delivery, and it is tagged with the
                    // operation name.
                    RxHelper.runInBackground(task);
                }).once().tag(name).register();
            }
        }
    }

    /**
     * switch camera front<->back
     */
    @Override
    public void switchCamera() {
        LogUtil.warn("SimpleOperator", "switchCamera");
        runWhenEngineReady(() -> {
            // Each task fetches the engine again when it runs, because a deferred run can see a
            // different engine, or none, compared with call time. The null branch reports the
            // error under the method's name.
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine != null) {
                // Despite the method name, the engine call made here is prepare().
                engine.prepare();
            } else {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "switchCamera");
            }
        }, "switchCamera");
    }

    /**
     * check if the local video is enabled
     *
     * @return
     */
    @Override
    public boolean isLocalVideoEnabled() {
        // Queries do not wait for readiness: they read whatever engine is current and return false
        // when there is none.
        CallEngine engine = CallStateManager.getInstance().getEngine();
        if (engine != null) {
            return engine.isRunning();
        }
        return false;
    }

    /**
     * set beauty level
     *
     * @param beautyLevel
     */
    @Override
    public void setBeautyLevel(int beautyLevel) {
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine == null) {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setBeautyLevel");
            } else {
                // The beauty level is passed unchanged to engine.setMode.
                engine.setMode(beautyLevel);
            }
        }, "setBeautyLevel");
    }

    @Override
    public void exchangeWindow() {
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine == null) {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "exchangeWindow");
            } else {
                // The whole operation is engine.stop() on the current engine.
                engine.stop();
            }
        }, "exchangeWindow");
    }

    /**
     * destroy voip relevant data
     */
    @Override
    public void destroy() {
        LogUtil.warn("SimpleOperator", "destroy");
        // Resets CallStateManager directly, without waiting for the engine.
        CallStateManager.getInstance().reset();
    }

    /**
     * check if the front camera is in use
     *
     * @return
     */
    @Override
    public boolean isFrontCameraInUse() {
        CallEngine engine = CallStateManager.getInstance().getEngine();
        if (engine == null) {
            return false;
        }
        // The value comes from engine.isActive().
        return engine.isActive();
    }

    /**
     * 设置远端显示填充模式
     *
     * @param showMode
     */
    @Override
    public void setRemoteStyle(long uid, int showMode) {
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            // A non-null engine that is not an MRTCEngineTalker reports no error either.
            if (engine != null) {
                // Only MRTCEngineTalker supports this. Any other engine type does nothing and
                // reports no error, and uid is passed as its decimal string.
                if (engine instanceof MRTCEngineTalker) {
                    ((MRTCEngineTalker) engine).setRemoteFillMode(String.valueOf(uid), showMode);
                }
            } else {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setRemoteStyle");
            }
        }, "setRemoteStyle");
    }

    /**
     * check if the speaker is on
     *
     * @return
     */
    @Override
    public boolean isSpeakerOn() {
        CallEngine engine = CallStateManager.getInstance().getEngine();
        if (engine == null) {
            return false;
        }
        // The flag pairs passed to checkPermission select each query: (false, true) speaker,
        // (true, false) audio muted, (true, true) audio enabled, (false, false) previewing.
        return engine.checkPermission(false, true);
    }

    /**
     * mute the local video
     *
     * @param isMute
     */
    @Override
    public void muteLocalVideo(boolean isMute) {
        LogUtil.warn("SimpleOperator", "muteLocalVideo isMute = " + isMute);
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine != null) {
                // The third argument true marks the video switch; muteLocalAudio passes false. The
                // AV_SWITCH stat is sent only after the engine call, never on the null-engine
                // path.
                engine.shouldRecord(isMute, true, true);
                FeeStat.create(ActionType.AV_SWITCH).send();
            } else {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "muteLocalVideo");
            }
        }, "muteLocalVideo");
    }

    /**
     * 切换通话类型 语音->视频 视频->语音
     *
     * @param mediaType 1 语音 2 视频
     */
    @Override
    public void changeCallType(int mediaType) {
        LogUtil.warn("SimpleOperator", "changeCallType type = " + mediaType);
        // Type changes are allowed only while inviting or group speaking; in any other state the
        // request is logged and dropped.
        if (!CallStateManager.getInstance().isInviting() && !CallStateManager.getInstance().isGroupSpeaking()) {
            LogUtil.error("SimpleOperator", "change call type when not inviting and not speaking");
            return;
        }
        // The video flag is set before the controller is told. mediaType 2 enables video, and any
        // other value, such as 1, disables it.
        CallStateManager.getInstance().setVideoEnabled(mediaType == 2);
        MakeCallController.changeCallType(mediaType);
    }

    /**
     * init the relevant data
     *
     * @param callLayout
     */
    @Override
    public void initVoip(VideoLayoutManager callLayout, int videoResolutionValue) {
        LogUtil.warn("SimpleOperator", "initVoip resolution : " + videoResolutionValue);
        // Stores the layout first, which lets later engine commands queue instead of failing.
        CallStateManager.getInstance().setVideoLayoutManager(callLayout);
        CallStateManager.getInstance().setCallMode(videoResolutionValue);
        // The mode is read back from CallStateManager rather than taken from the argument, and the
        // engine is switched only when that stored mode is non-zero.
        if (CallStateManager.getInstance().getCallMode() != 0) {
            CallStateManager.getInstance().switchEngine(CallStateManager.getInstance().getCallMode());
        }
    }

    /**
     * check if the local microphone is muted
     *
     * @return
     */
    @Override
    public boolean isLocalAudioMuted() {
        CallEngine engine = CallStateManager.getInstance().getEngine();
        if (engine == null) {
            return false;
        }
        // The flag pair (true, false) selects the muted-microphone check.
        return engine.checkPermission(true, false);
    }

    /**
     * 设置扬声器
     *
     * @param isSpeaker
     */
    @Override
    public void setAudioSpeaker(boolean isSpeaker) {
        LogUtil.warn("SimpleOperator", "setAudioSpeaker isSpeaker = " + isSpeaker);
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine != null) {
                // The isSpeaker value is handed to engine.setMuted unchanged.
                engine.setMuted(isSpeaker);
            } else {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setAudioSpeaker");
            }
        }, "setAudioSpeaker");
    }

    /**
     * 本地视频图像的镜像模式
     *
     * @param mirrorType
     */
    @Override
    public void setLocalMirrorType(int mirrorType) {
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine == null) {
                // A null engine is reported. A non-null engine of any type other than
                // MRTCEngineTalker does nothing and reports no error.
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setLocalMirrorType");
            } else if (engine instanceof MRTCEngineTalker){
                ((MRTCEngineTalker) engine).setLocalMirrorType(mirrorType);
            }
        }, "setLocalMirrorType");
    }

    /**
     * check if the local audio is enabled
     *
     * @return
     */
    @Override
    public boolean isLocalAudioEnabled() {
        CallEngine engine = CallStateManager.getInstance().getEngine();
        if (engine == null) {
            return false;
        }
        // The flag pair (true, true) selects the audio-enabled check.
        return engine.checkPermission(true, true);
    }

    /**
     * cancel the call
     */
    @Override
    public void cancelCall() {
        LogUtil.warn("SimpleOperator", "cancelCall");
        // Cancelling while idle is logged and ignored.
        if (CallStateManager.getInstance().isIdle()) {
            LogUtil.warn("SimpleOperator", "cancel call when idle");
            return;
        }
        // Every cancel goes through the group-call path with true.
        MakeCallController.cancelGroupCall(true);
    }

    /**
     * stop the preview
     */
    @Override
    public void stopPreview() {
        LogUtil.warn("SimpleOperator", "stopPreview");
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine != null) {
                // Stopping the preview is engine.release() on the current engine.
                engine.release();
            } else {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "stopPreview");
            }
        }, "stopPreview");
    }

    /**
     * check if the preview is running
     *
     * @return
     */
    @Override
    public boolean isPreviewing() {
        CallEngine engine = CallStateManager.getInstance().getEngine();
        if (engine == null) {
            return false;
        }

        // The flag pair (false, false) selects the preview check.
        return engine.checkPermission(false, false);
    }

    /**
     * Get current video resolution. Raw value.
     */
    @Override
    public int getResolution() {
        // setResolution updates this value only inside its engine task, so a deferred change is
        // not visible here until that task runs.
        return CallStateManager.getInstance().getCallMode();
    }

    @Override
    public void makeCall(long vuid, int mediaType) {
        LogUtil.warn("SimpleOperator", "makeCall type = " + mediaType + ", l = " + vuid);
        // A new call is allowed only from the idle state; otherwise the request is logged and
        // dropped.
        if (!CallStateManager.getInstance().isIdle()) {
            LogUtil.warn("SimpleOperator", "make call when not idle");
            return;
        }
        // The call record is created before signalling starts.
        CallStateManager.getInstance().createCallRecord();
        // One callee in a mutable list, with its account id as the decimal vuid and type VUID.
        // Video is requested only for mediaType 2, and no extension payload is sent.
        MakeCallController.callUsers(
                new ArrayList<>(Collections.singletonList(
                        new User.UserBuilder()
                                .setVuid(vuid)
                                .setAccountId(String.valueOf(vuid))
                                .setAccountType(AccountType.VUID)
                                .build())),
                1, mediaType == 2, null);
    }

    /**
     * 发起call通话，有透传信息，小爱使用。
     *
     * @param members
     */
    @Override
    public void makeCallToMiId(List members, int mediaType) {
        LogUtil.warn("SimpleOperator", "makeCallToMiId type = " + mediaType);
        if (!CallStateManager.getInstance().isIdle()) {
            LogUtil.warn("SimpleOperator", "make call to mi id when not idle");
            return;
        }
        CallStateManager.getInstance().createCallRecord();

        List<User> toUserList = new ArrayList<>();
        List<XiaoAiCustom.OffLinePush> pushList = new ArrayList<>();

        // Unchecked cast of the raw list: an element that is not a CallMemberItem throws
        // ClassCastException inside this loop.
        for (CallMemberItem item : (List<CallMemberItem>) members) {
            // The local account's own vuid is skipped. Example: members {own, 42} produce one
            // callee, 42, and one push entry.
            if (item.getVuid() != AccountManager2.getInstance().getUuid()) {
                toUserList.add(new User.UserBuilder()
                        .setVuid(item.getVuid())
                        .setAccountId(String.valueOf(item.getVuid()))
                        .setAccountType(AccountType.VUID)
                        .build());
                // pushList is filled in step with toUserList, with one offline-push entry per
                // callee.
                pushList.add(new XiaoAiCustom.OffLinePush.OffLinePushBuilder().setVuid(item.getVuid()).setMiId(item.getMiId())
                        .setClientId(item.getClientId()).setRegId(item.getRegId()).build());
            }
        }

        // The push entries are wrapped in an XiaoAiCustom of type 1, encoded to bytes, and carried
        // as the ext field of an ExtCustom of type 1.
        XiaoAiCustom xiaoAiCustom = new XiaoAiCustom.XiaoAiCustomBuilder().setType(1).setPush(pushList).build();
        MakeCallController.callUsers(
                toUserList,
                1, mediaType == 2,
                new ExtCustom.Builder().setType(1).setExt(ByteString.of(xiaoAiCustom.encode())).build());
    }

    /**
     * mute the local audio (microphone)
     *
     * @param isMute
     */
    @Override
    public void muteLocalAudio(boolean isMute) {
        LogUtil.warn("SimpleOperator", "muteLocalAudio isMute = " + isMute);
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine != null) {
                // The third argument false marks the audio switch, unlike muteLocalVideo's true.
                // The stat is sent only when an engine was present.
                engine.shouldRecord(isMute, true, false);
                FeeStat.create(ActionType.AV_SWITCH).send();
            } else {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "muteLocalAudio");
            }
        }, "muteLocalAudio");
    }

    @Override
    public void setResolution(int resolution) {
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine == null) {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "setResolution");
            } else {
                // The frame rate comes from the current session; only MRTCEngineTalker receives
                // it.
                int frameRate = WelriTecManager.getInstance().getSession().getFrameRate();
                // AgoraEngineTalker gets only the resolution. Other engine types get no encoder
                // change, yet still reach the call-mode update and the stat below.
                if (engine instanceof MRTCEngineTalker) {
                    ((MRTCEngineTalker) engine).setVideoEncParam(resolution, frameRate);
                } else if (engine instanceof AgoraEngineTalker){
                    ((AgoraEngineTalker) engine).setupVideoConfig(resolution);
                }
                // The stored mode changes only after the engine branch, and only when an engine
                // was present.
                CallStateManager.getInstance().setCallMode(resolution);
                FeeStat.create(ActionType.CHANGE_RESO).send();
            }
        }, "setResolution");
    }

    @Override
    public void acceptCall(int mediaType) {
        LogUtil.warn("SimpleOperator", "acceptCall type = " + mediaType);
        // A call can be accepted only while group ringing.
        if (!CallStateManager.getInstance().isGroupRinging()) {
            LogUtil.warn("SimpleOperator", "accept call when not ringing");
            return;
        }
        // Video is accepted only for mediaType 2, and 1 is always passed as the second argument.
        MakeCallController.acceptCall(mediaType == 2, 1);
    }

    /**
     * start the preview
     */
    @Override
    public void startPreview() {
        LogUtil.warn("SimpleOperator", "startPreview");
        runWhenEngineReady(() -> {
            CallEngine engine = CallStateManager.getInstance().getEngine();
            if (engine != null) {
                // Starting the preview is engine.reset() on the current engine.
                engine.reset();
            } else {
                WelriTecManager.getInstance().getCallListenerProxy().onError(2, 1, "startPreview");
            }
        }, "startPreview");
    }
}
