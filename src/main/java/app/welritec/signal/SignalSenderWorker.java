/*
 * Builds call signalling requests and sends them as DrariRo packets, and runs the call's timeout
 * checks as delayed messages on one worker thread. Call-state events arrive on the main thread
 * through EventBus and schedule or cancel those checks; processMessage re-reads CallStateManager
 * when a check fires and may cancel the call. postSignalRequest keeps the latest INVITE, and a
 * later DrariRo login event can resend it a limited number of times. While the heartbeat Timer
 * runs, each tick sends an alive packet and queues a 30 s heartbeat check, which cancels the call
 * unless removeHeartBeatTimeOutCheck clears it first. lastInviteRequest and retryCount are shared
 * by the caller, main and background threads.
 */
package app.welritec.signal;

import app.core.WelriTecManager;

import android.os.Message;
import android.text.TextUtils;

import account.AccountManager2;

import app.bus.DrariroLoginEvent;
import app.bus.RxHelper;
import app.call.CallActions;
import app.call.CallStateManager;
import app.call.MakeCallController;
import app.call.agora.EngineManager;
import com.blankj.utilcode.util.EncryptUtils;
import app.drariro.adapter.DrariroAdapter;
import app.voip2.SignalTopics;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.base.CustomHandlerThread;
import com.xiaomi.channel.welritec.biz.controller.CallState;
import com.xiaomi.channel.welritec.proto.Signal.AccountType;
import com.xiaomi.channel.welritec.proto.Signal.SignalAction;
import com.xiaomi.channel.welritec.proto.Signal.SignalRequest;
import com.xiaomi.channel.welritec.proto.Signal.SyncRequest;
import com.xiaomi.channel.welritec.proto.Signal.User;
import com.xiaomi.channel.welritec.utils.LogUtil;

import app.session.CallMember;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single handler thread that sends signalling packets over DrariRo and runs the call timeout
 * checks. Each check is a delayed message, and its code picks the branch in processMessage.
 */
public class SignalSenderWorker extends CustomHandlerThread {

    /**
     * Created eagerly, so the constructor's EventBus registration happens when the class is first
     * loaded, before any caller asks for the instance.
     */
    private static SignalSenderWorker sInstance = new SignalSenderWorker();

    /**
     * Message codes for mHandler. Each code picks one branch of processMessage, and removeMessages
     * uses the same code to drop pending checks of that kind.
     */
    private static final int EVENT_SEND_GROUP_INVITE = 1100;

    private static final int EVENT_INVITE_TIME_OUT_CHECK = 1101;
    private static final int EVENT_CALL_TIME_OUT_CHECK = 1102;
    private static final int EVENT_JOIN_ROOM_TIME_OUT = 1103;
    private static final int EVENT_ENGINE_INIT_FAILED = 1104;

    private static final int EVENT_ACCEPT_TIME_OUT_CHECK = 1105;
    private static final int EVENT_HEART_BEAT_TIME_OUT_CHECK = 1106;

    private static final int EVENT_SWITCH_TIME_OUT_CHECK = 1107;

    private static final int EVENT_DRARIRO_RECONNECTED = 1113;
    /**
     * Null while no heartbeat runs. startHeartBeatTimer only creates it when null, so at most one
     * Timer exists, and stopHeartBeatTimer cancels it and sets it back to null.
     */
    private Timer heartBeatTimer;
    /**
     * Kept so the INVITE can be resent after a DrariRo re-login. It is volatile because
     * postSignalRequest callers and main-thread state callbacks write it, and the background login
     * event reads it.
     */
    private volatile SignalRequest lastInviteRequest;
    /**
     * Reset to 0 whenever a new INVITE is posted and whenever the call state leaves
     * SEND_GROUP_INVITE. With MAX_RETRY_COUNT at 2, one stored INVITE is resent at most twice.
     */
    private volatile int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 2;

    private static class HeartBeatTask extends TimerTask {

        @Override
        public void run() {
            // run() executes on the Timer's own thread, so the alive packet is built and sent on
            // the main thread.
            RxHelper.runOnMainThread(() -> {
                SignalSenderWorker.getInstance().sendGroupMemberIsAlive();
            });
        }
    }

    private SignalSenderWorker() {
        super("welritec-SignalSenderWorker", -19);
        // Needed for the login and call-state @Subscribe methods below to receive events.
        EventBus.getDefault().register(this);
    }

    public static SignalSenderWorker getInstance() {
        return sInstance;
    }

    /**
     * Builds a request for the current call session; the signal sequence is derived from the target users.
     */
    public static SignalRequest.Builder buildSignalRequest(SignalAction action, List<User> toIds, long roomId) {
        // The sender is always the current account uuid; the target users, room and session are
        // optional.
        SignalRequest.Builder builder = new SignalRequest.Builder()
                .setAction(action)
                .setFromVuid(AccountManager2.getInstance().getUuid());
        // A roomId of 0 or less leaves the room unset, as in the heartbeat path when no call id
        // exists.
        if (roomId > 0) {
            builder.setRoomId(roomId);
        }
        // The session id is the current channel id. When it is empty, only a warning is logged and
        // the request still goes out without one.
        if (!TextUtils.isEmpty(CallStateManager.getInstance().getChannelId())) {
            builder.setSessionId(CallStateManager.getInstance().getChannelId());
        } else {
            LogUtil.warn("SignalSenderWorker", "generateNewSeqBuilder session is empty!");
        }

        // Layout mode and custom data come from the live call state, so every request carries the
        // settings current at build time.
        builder.setGroupInviteType(CallStateManager.getInstance().getLayoutMode());
        builder.setIsCustomMode(CallStateManager.getInstance().hasCustomData());
        builder.setCustom(CallStateManager.getInstance().getCustomData());
        if (toIds != null) {
            builder.setToUsers(toIds);
        }

        // idKey lists each target vuid followed by a comma. For example, vuids 7 and 9 give
        // "7,9,", and a null or empty list gives "".
        String idKey = "";
        if (null != toIds) {
            for (int i = 0; i < toIds.size(); i++) {
                idKey += (toIds.get(i).getVuid() + ",");
            }
        }
        // Each build calls generateSignalSeq, which mixes in System.nanoTime(), so two builds for
        // the same users normally get different sequences.
        builder.setSignalSeq(generateSignalSeq(String.valueOf(AccountManager2.getInstance().getUuid()), idKey));
        builder.setVersion(2);
        return builder;
    }

    /**
     * Unlike buildSignalRequest, it sets fromId and the VUID account type, adds the engine name
     * for the current call mode, and sets no session id, target users or signal sequence.
     */
    static SignalRequest.Builder buildPushAck(long roomId) {
        SignalRequest.Builder builder = new SignalRequest.Builder().setAction(SignalAction.PUSHACK)
                .setFromId(String.valueOf(AccountManager2.getInstance().getUuid()))
                .setFromAccountType(AccountType.VUID)
                .setGroupInviteType(CallStateManager.getInstance().getLayoutMode())
                .setFromVuid(AccountManager2.getInstance().getUuid());
        builder.setIsCustomMode(CallStateManager.getInstance().hasCustomData());
        builder.setCustom(CallStateManager.getInstance().getCustomData());

        if (roomId > 0) {
            builder.setRoomId(roomId);
        }

        builder.setEngine(EngineManager.getInstance().engineNameFromId(CallStateManager.getInstance().getCallMode()));
        builder.setVersion(2);
        return builder;
    }

    /**
     * Joins the parts with underscores and returns the MD5 hex string of the result. For account
     * "42" and idStr "7,9," the input is "42_7,9,_" plus the current nanoTime, so the result
     * cannot be reproduced later.
     */
    public static String generateSignalSeq(String fromAccount, String idStr) {
        String input = fromAccount + "_" + idStr + "_" + System.nanoTime();
        return EncryptUtils.encryptMD5ToString(input);
    }

    /**
     * Does nothing unless the call is group speaking. Earlier pending checks are not removed, so
     * each heartbeat adds one more, and removeHeartBeatTimeOutCheck clears all of them.
     */
    private void scheduleHeartBeatTimeOutCheck() {
        if (!CallStateManager.getInstance().isGroupSpeaking()) {
            return;
        }
        LogUtil.trace("SignalSenderWorker", "heartBeatTimeOutCheck");
        Message msg = mHandler.obtainMessage();
        msg.what = EVENT_HEART_BEAT_TIME_OUT_CHECK;
        long delayMillis = 30000L;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Only logs. The extra debug line appears when an engine exists.
     */
    public static void onEngineInitFailed(String reason) {
        if (CallStateManager.getInstance().getEngine() != null) {
            LogUtil.debug("SignalSenderWorker", "onEngineInitTimeOutOrFailed");
        }
        LogUtil.trace("SignalSenderWorker", "EVENT_ENGINE_INIT_TIME_OUT_CHECK + engine=" + reason);
    }

    /**
     * BACKGROUND mode keeps this handler off the main thread. Events with loggedIn false are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(DrariroLoginEvent event) {
        if (event.loggedIn) {
            retryInviteIfReconnected();
        }
    }

    /**
     * Resends the stored INVITE only while a group invite is still being sent, both DrariRo and the
     * account are logged in, and fewer than MAX_RETRY_COUNT resends were made. The count rises
     * before sending, so a send dropped for lack of a topic still uses a try.
     */
    private void retryInviteIfReconnected() {
        // The volatile field is read once so a main-thread reset cannot set it to null between the
        // checks and the send.
        SignalRequest request = lastInviteRequest;
        if (request == null || retryCount >= MAX_RETRY_COUNT) {
            return;
        }
        if (!CallStateManager.getInstance().isSendingGroupInvite()) {
            return;
        }
        if (!DrariroAdapter.getInstance().isLogined() || !AccountManager2.getInstance().isLoggedIn()) {
            return;
        }
        retryCount++;
        LogUtil.warn("SignalSenderWorker", "DrariRo reconnected, retry send INVITE, retryCount = " + retryCount);
        // The resend runs on the EventBus background thread, not through post() on this worker.
        sendRequest(request);
    }

    /**
     * The topic is looked up from the action. An action with no topic is dropped with a warning
     * and nothing is sent.
     */
    private void sendRequest(SignalRequest signalRequest) {
        PacketData packetData = new PacketData();

        String topic = SignalTopics.topicOf(signalRequest.action);
        if (TextUtils.isEmpty(topic)) {
            LogUtil.warn("SignalSenderWorker", "SignalSenderWorker sendRequest but cmd is Empty!");
            return;
        }
        packetData.setCommand(topic);
        packetData.setData(signalRequest.toByteArray());
        // This packet is cached, unlike the heartbeat and sync packets, and its send timeout is
        // 7000 ms.
        packetData.setNeedCache(true);
        DrariroAdapter.getInstance().sendAsyncWithTimeout(packetData, 7000);
        LogUtil.trace("SignalSenderWorker", "sendSignalRequest signalRequest=" + signalRequest.toString());
    }

    /**
     * Delivered on the main thread. Every state change first decides whether the stored INVITE
     * stays valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallStateManager.CallStateHolder holder) {
        if (holder == null) {
            return;
        }
        // Any state other than SEND_GROUP_INVITE drops the stored INVITE, so a later login event
        // cannot resend it.
        if (holder.state != CallState.SEND_GROUP_INVITE) {
            lastInviteRequest = null;
            retryCount = 0;
        }
        switch (holder.state) {
            case SEND_GROUP_INVITE:
                // Removing first keeps a single pending message, due 10 s after the most recent
                // SEND_GROUP_INVITE event.
                mHandler.removeMessages(EVENT_SEND_GROUP_INVITE);
                Message inviteMsg = mHandler.obtainMessage();
                inviteMsg.what = EVENT_SEND_GROUP_INVITE;
                long delayMillis = 10 * 1000;
                mHandler.sendMessageDelayed(inviteMsg, delayMillis);
                break;
            // Both states clear the invite-related messages and restart one call timeout check.
            // Its delay is the session's inviting timeout or ring timeout, depending on the state.
            case GROUP_INVITING:
            case GROUP_RING:
                mHandler.removeMessages(EVENT_SEND_GROUP_INVITE);
                mHandler.removeMessages(EVENT_INVITE_TIME_OUT_CHECK);
                mHandler.removeMessages(EVENT_CALL_TIME_OUT_CHECK);
                Message actionMsg = mHandler.obtainMessage();
                actionMsg.what = EVENT_CALL_TIME_OUT_CHECK;
                if (holder.state == CallState.GROUP_INVITING) {
                    long actionDelayMillis = WelriTecManager.getInstance().getSession().getInvitingTimeout();
                    mHandler.sendMessageDelayed(actionMsg, actionDelayMillis);
                } else {
                    long actionDelayMillis = WelriTecManager.getInstance().getSession().getRingTimeout();
                    mHandler.sendMessageDelayed(actionMsg, actionDelayMillis);
                }
                break;
            // Only the join-room and engine messages are cancelled. The call and heartbeat checks
            // stay queued but re-read the state when they fire.
            case IDLE:
                mHandler.removeMessages(EVENT_JOIN_ROOM_TIME_OUT);
                mHandler.removeMessages(EVENT_ENGINE_INIT_FAILED);
                break;
            // Every other state cancels these six checks and leaves the join-room and engine
            // messages queued.
            default:
                mHandler.removeMessages(EVENT_SEND_GROUP_INVITE);
                mHandler.removeMessages(EVENT_CALL_TIME_OUT_CHECK);
                mHandler.removeMessages(EVENT_INVITE_TIME_OUT_CHECK);
                mHandler.removeMessages(EVENT_ACCEPT_TIME_OUT_CHECK);
                mHandler.removeMessages(EVENT_HEART_BEAT_TIME_OUT_CHECK);
                mHandler.removeMessages(EVENT_SWITCH_TIME_OUT_CHECK);
                break;
        }
    }

    /**
     * Setting the field to null lets startHeartBeatTimer build a new Timer, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    public void stopHeartBeatTimer() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    public void scheduleAcceptTimeOutCheck() {
        // Replaces any pending accept check with one due 10 s from now.
        mHandler.removeMessages(EVENT_ACCEPT_TIME_OUT_CHECK);
        Message msg = mHandler.obtainMessage();
        msg.what = EVENT_ACCEPT_TIME_OUT_CHECK;
        long delayMillis = 10 * 1000;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public void startHeartBeatTimer() {
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
            // The first beat comes 10 s after start, then one every 10 s. Because the heartbeat
            // check waits 30 s, about three beats fit inside each check window.
            heartBeatTimer.schedule(new HeartBeatTask(), 10000L, 10000L);
        }
    }

    public void removeAcceptTimeOutCheck() {
        LogUtil.trace("SignalSenderWorker", "removeAcceptTimeOutCheck");
        mHandler.removeMessages(EVENT_ACCEPT_TIME_OUT_CHECK);
    }

    public void removeHeartBeatTimeOutCheck() {
        LogUtil.trace("SignalSenderWorker", "removeHeartBeatTimeOutCheck");
        mHandler.removeMessages(EVENT_HEART_BEAT_TIME_OUT_CHECK);
    }

    public void sendGroupMemberIsAlive() {
        long roomId = CallStateManager.getInstance().getCallId();
        // No packet is sent and no check is queued unless a positive call id exists and the call
        // is active.
        if (roomId > 0 && CallStateManager.getInstance().isInCall()) {
            // Passing null target users makes idKey "", so the sequence depends only on the uuid
            // and the time.
            SignalRequest.Builder aliveBuilder = SignalSenderWorker.buildSignalRequest(SignalAction.GMEMBERISALIVE, null, roomId);
            if (CallStateManager.getInstance().getEngine() != null) {
                String bitRateInfo = CallStateManager.getInstance().getEngine().getBitRate();
                if (!TextUtils.isEmpty(bitRateInfo)) {
                    // A non-empty bitrate string X is sent as engine info {"bitRate":"X"}.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("bitRate", bitRateInfo);
                    } catch (JSONException e) {
                        LogUtil.error("SignalSenderWorker", e.getMessage());
                    }
                    aliveBuilder.setEngineInfo(object.toString());
                }
            }
            SignalRequest signalRequest = aliveBuilder.build();
            PacketData packetData = new PacketData();
            // The command is a fixed string rather than a SignalTopics lookup. The packet is not
            // cached and has a 20000 ms timeout.
            packetData.setCommand("welritec.signal.gmemberisalive");
            packetData.setData(signalRequest.toByteArray());
            packetData.setNeedCache(false);
            DrariroAdapter.getInstance().sendAsyncWithTimeout(packetData, 20000);
            scheduleHeartBeatTimeOutCheck();
        }
    }

    /**
     * Runs on the worker's handler thread for each delayed message. The call and heartbeat
     * branches act only if the call state still matches.
     */
    @Override
    public void processMessage(Message msg) {
        switch (msg.what) {
            case EVENT_DRARIRO_RECONNECTED:
                break;
            case EVENT_SEND_GROUP_INVITE:
                break;
            case EVENT_INVITE_TIME_OUT_CHECK:
                LogUtil.trace("SignalSenderWorker", "EVENT_INVITE_TIME_OUT_CHECK");
                break;
            case EVENT_CALL_TIME_OUT_CHECK:
                LogUtil.trace("SignalSenderWorker", "EVENT_CALL_TIME_OUT_CHECK");
                // Ringing is tested before inviting, so a call that reports both is handled as a
                // ring timeout.
                if (CallStateManager.getInstance().isGroupRinging()) {
                    LogUtil.trace("SignalSenderWorker", "cancel for group ring timeout");
                    CallStateManager.getInstance().setEnterRoomFlagAgain();

                    // The owner id and video flag are read before cancelGroupCall(false) runs and
                    // are passed to notifyRingTimeout afterwards.
                    long toId = CallStateManager.getInstance().getOwnerId();
                    boolean isVideo = CallStateManager.getInstance().isVideoCall();
                    MakeCallController.cancelGroupCall(false);
                    CallActions.notifyRingTimeout(toId, isVideo);
                } else if (CallStateManager.getInstance().isInviting()) {
                    LogUtil.trace("SignalSenderWorker", "cancel for group inviting timeout");
                    CallStateManager.getInstance().setEnterRoomFlag();
                    // Each member except the current account gets an invite-timeout notice. An
                    // empty member list sends no notices but still cancels the call.
                    List<CallMember> toUsers = CallStateManager.getInstance().getMembers();
                    for (CallMember toUser : toUsers) {
                        if (toUser.getUserId() != AccountManager2.getInstance().getUuid()) {
                            CallActions.notifyInviteTimeout(toUser.getUserId());
                        }
                    }
                    MakeCallController.cancelGroupCall(false);
                }
                break;
            case EVENT_JOIN_ROOM_TIME_OUT:
                //加入房间超时
                if (CallStateManager.getInstance().getEngine() != null) {
                    LogUtil.debug("SignalSenderWorker", "onEngineJoinRoomOutOrFailed");
                }
                LogUtil.trace("SignalSenderWorker", "EVENT_JOIN_ROOM_TIME_OUT_CHECK");
                break;
            case EVENT_ENGINE_INIT_FAILED:
                // String.valueOf turns a missing obj into the text "null" instead of failing.
                String reason = String.valueOf(msg.obj);
                onEngineInitFailed(reason);
                break;
            case EVENT_ACCEPT_TIME_OUT_CHECK:
                LogUtil.trace("SignalSenderWorker", "EVENT_ACCEPT_TIME_OUT_CHECK");
                break;
            case EVENT_HEART_BEAT_TIME_OUT_CHECK:
                LogUtil.trace("SignalSenderWorker", "EVENT_HEART_BEAT_TIME_OUT_CHECK");
                // A heartbeat check that fires while still group speaking cancels with true,
                // unlike the ring and invite timeouts, and reports the current account.
                if (CallStateManager.getInstance().isGroupSpeaking()) {
                    LogUtil.warn("SignalSenderWorker", "cancel for miss heartbeat");
                    MakeCallController.cancelGroupCall(true);
                    CallActions.notifyHeartBeatTimeout(AccountManager2.getInstance().getUuid());
                } else {
                    LogUtil.trace("SignalSenderWorker", "EVENT_HEART_BEAT_TIME_OUT_CHECK but the call state is illegal");
                }
                break;
            case EVENT_SWITCH_TIME_OUT_CHECK:
                LogUtil.trace("SignalSenderWorker", "EVENT_SWITCH_TIME_OUT_CHECK");
                // The sender of this message must put a Long in obj; any other type fails the
                // cast.
                Long fromId = (Long) msg.obj;
                CallActions.notifySwitchTimeout(fromId);
                CallStateManager.getInstance().setMicEnabled(false);
                break;
            default:
                //do nothing
                break;
        }
    }

    public void postSignalRequest(SignalRequest signalRequest) {
        if (signalRequest == null) {
            return;
        }
        // Storing the INVITE before posting lets a login event resend it even if the posted send
        // has not run yet.
        if (signalRequest.action == SignalAction.INVITE) {
            lastInviteRequest = signalRequest;
            retryCount = 0;
        }
        // The send is queued on this worker's thread, so callers on any thread return at once.
        post(new Runnable() {
            @Override
            public void run() {
                sendRequest(signalRequest);
            }
        });
    }

    public void sendSyncRequest() {
        // Sync type 1 with timestamp 0, built on the caller's thread and then handed to the main
        // thread to send, without a timeout and without caching.
        SyncRequest syncRequest = new SyncRequest.SyncRequestBuilder()
                .setFromVuid(AccountManager2.getInstance().getUuid())
                .setSyncType(1)
                .setTimestamp(0L)
                .build();
        PacketData packetData = new PacketData();
        packetData.setCommand("welritec.signal.sync");
        packetData.setData(syncRequest.encode());
        packetData.setNeedCache(false);
        RxHelper.runOnMainThread(() -> DrariroAdapter.getInstance().sendAsync(packetData));
    }

}
