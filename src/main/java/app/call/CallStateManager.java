/*
 * Tracks the single current call as a process-wide singleton: a volatile CallState, a CallSession
 * holding room, members, engine and media settings, and a lazily built CallRecord that is filled
 * in as the call progresses. setCallState is the one entry point for state changes. It runs
 * applyTransition's handler for the target state, which may refuse the move, then stores the state
 * and calls afterStateChange. That posts a CallStateHolder event and, for either leave state,
 * uploads the record and re-enters setCallState with IDLE, where the heartbeat is stopped, the
 * engine destroyed and a fresh session installed. Member-list updates run in the background,
 * rebuild the session's member map, and hang up once only this account is left.
 */
package app.call;

import account.AccountManager2;
import app.bus.CallEvent;
import app.bus.RxHelper;
import app.bus.Subscriptions;
import app.call.agora.AgoraEngineTalker;
import app.call.agora.CallEngine;
import app.calllog.CallLogManager;
import app.core.WelriTecManager;
import events.EventDispatcher;
import app.member.CallParticipant2;
import app.session.CallMember;
import app.session.CallSession;
import app.stat.FeeStat;
import app.video.VideoLayoutManager;
import app.welritec.signal.SignalSenderWorker;

import com.xiaomi.channel.welritec.biz.controller.CallState;
import com.xiaomi.channel.welritec.biz.engine.MRTCEngineTalker;
import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.channel.welritec.proto.Signal.ExtCustom;
import com.xiaomi.channel.welritec.proto.Signal.User;
import com.xiaomi.channel.welritec.proto.Signal.XiaoAiCustom;
import com.xiaomi.channel.welritec.proto.Stat.ActionType;
import com.xiaomi.channel.welritec.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CallStateManager {
    /**
     * Created lazily inside getInstance while holding the class lock.
     */
    private static CallStateManager instance;
    /**
     * Volatile so the many is* queries, which do not take the lock that setCallState holds, read
     * the latest state.
     */
    private volatile CallState callState = CallState.IDLE;
    /**
     * Built on first use by getCallRecord and replaced only by createCallRecord; returning to IDLE
     * resets the session but leaves this record in place.
     */
    private CallRecord callRecord;
    /**
     * Replaced with a new CallSession whenever the state returns to IDLE from another state, so
     * everything read from it describes the current call only.
     */
    private CallSession session = new CallSession();

    private CallStateManager() {
    }

    /**
     * The id is the account uuid followed by System.nanoTime() as text. For example, uuid 1001 and
     * nanoTime 5000 give "10015000".
     */
    private void ensureCallRecord() {
        if (this.callRecord == null) {
            this.callRecord = new CallRecord();
            // The empty string makes this string concatenation rather than long addition of the
            // two numbers.
            this.callRecord.setId(AccountManager2.getInstance().getUuid() + "" + System.nanoTime());
        }
    }

    // Runs the side effects of moving to the given state; returning false rejects the change.
    private boolean applyTransition(CallState state) {
        // Each handler runs before callState is assigned, so inside it this.callState is still the
        // previous state, which is what the guards compare against.
        if (state == CallState.SEND_GROUP_INVITE) {
            return this.onSendGroupInvite();
        }
        if (state == CallState.GROUP_RING) {
            return this.onGroupRing();
        }
        if (state == CallState.GROUP_SPEAKING) {
            return this.onGroupSpeaking();
        }
        if (state == CallState.GROUP_LEAVE_ACTIVE || state == CallState.GROUP_LEAVE_PASSIVE) {
            return this.onGroupLeave(state == CallState.GROUP_LEAVE_ACTIVE);
        }
        if (state == CallState.GROUP_INVITING) {
            return this.onGroupInviting();
        }
        if (state == CallState.CALL_TIMEOUT) {
            return this.onCallTimeout();
        }
        if (state == CallState.INVITING_DENY) {
            return this.onInvitingDeny();
        }
        if (state == CallState.IDLE) {
            return this.onIdle();
        }
        // Any other state, such as OFFLINE or END_ON_ERROR, is accepted without side effects.
        return true;
    }

    private boolean onCallTimeout() {
        this.getCallRecord().setCallState(2);
        return true;
    }

    private boolean onIdle() {
        // The guard turns a repeated IDLE (for example reset() while already idle) into a no-op.
        // The IDLE that afterStateChange issues after a leave arrives here with the leave state
        // still current, so cleanup runs at that point.
        if (this.callState != CallState.IDLE) {
            SignalSenderWorker.getInstance().stopHeartBeatTimer();
            this.destroyEngine();
            CallActions.logState("CallStateManager onIdle");
            this.resetSession();
        }
        return true;
    }

    private boolean onGroupInviting() {
        // Accepted only from SEND_GROUP_INVITE, or from GROUP_RING when this side is the caller.
        // Any other previous state refuses the move.
        if (this.callState != CallState.SEND_GROUP_INVITE && (this.callState != CallState.GROUP_RING || !this.session.isCaller())) {
            return false;
        }
        this.getCallRecord().setRoomId(this.session.getRoomId());
        SignalSenderWorker.getInstance().startHeartBeatTimer();
        return true;
    }

    private boolean onInvitingDeny() {
        this.getCallRecord().setCallState(2);
        return true;
    }

    private boolean onGroupLeave(boolean activeLeave) {
        // Refused when already leaving or idle, so a second hang-up returns false and the record
        // is not finished or uploaded twice.
        if (this.callState != CallState.GROUP_LEAVE_ACTIVE && this.callState != CallState.GROUP_LEAVE_PASSIVE && this.callState != CallState.IDLE) {
            SignalSenderWorker.getInstance().stopHeartBeatTimer();
            // Only an engine that is enabled, which onGroupSpeaking treats as already joined, is
            // resumed and produces an OUT_ROOM stat.
            if (this.session.getEngine() != null && this.session.getEngine().isEnabled()) {
                this.session.getEngine().resume();
                FeeStat.create(ActionType.OUT_ROOM).send();
            }

            this.session.setLastLeaveTime(System.currentTimeMillis());
            this.getCallRecord().setEndTime(System.currentTimeMillis());
            // The outcome code depends on the state being left. Leaving from speaking keeps the
            // code set when speaking began. Leaving a one-to-one ring gives 8 (active, room
            // owner), 7 (active, not owner) or 6 (passive). Leaving a group invite gives 2 (active
            // or accepted) or 3. Any other combination leaves the code unchanged.
            if (this.callState == CallState.GROUP_SPEAKING) {
                LogUtil.debug("CallStateManager", "leave from speaking~");
            } else if (!this.session.isGroupCall() && this.callState == CallState.GROUP_RING) {
                if (activeLeave) {
                    if (this.session.isRoomOwner()) {
                        this.getCallRecord().setCallState(8);
                    } else {
                        this.getCallRecord().setCallState(7);
                    }
                } else {
                    this.getCallRecord().setCallState(6);
                }
            } else if (this.session.isGroupCall() && this.callState == CallState.GROUP_INVITING) {
                if (activeLeave) {
                    this.getCallRecord().setCallState(2);
                } else if (this.session.isInviteAccepted()) {
                    this.getCallRecord().setCallState(2);
                } else {
                    this.getCallRecord().setCallState(3);
                }
            }

            return true;
        }
        return false;
    }

    private boolean onGroupRing() {
        // Ringing is accepted only from IDLE.
        if (this.callState != CallState.IDLE) {
            LogUtil.info("CallStateManager", "setCallState To RINGING but mCurrentState is illegal");
            return false;
        }
        // A caller gets call way 2 for a group call and 1 otherwise; a callee always gets 1.
        // onGroupSpeaking later reads this value back.
        if (this.session.isCaller()) {
            this.getCallRecord().setCallWay(this.session.isGroupCall() ? 2 : 1);
        } else {
            this.session.setCaller(false);
            this.getCallRecord().setCallWay(1);
        }
        this.getCallRecord().setStartTime(System.currentTimeMillis());
        this.getCallRecord().setRoomId(this.session.getRoomId());
        // Call type 2 when the session's video type is 2, otherwise 1.
        this.getCallRecord().setCallType(this.isVideoCall() ? 2 : 1);
        this.getCallRecord().setCallState(4);
        SignalSenderWorker.getInstance().startHeartBeatTimer();
        return true;
    }

    private boolean onSendGroupInvite() {
        // An invite can only start from IDLE. Marking the session as caller here is what later
        // lets onGroupInviting accept the move from GROUP_RING.
        if (this.callState != CallState.IDLE) {
            return false;
        }
        this.session.setCaller(true);
        this.session.setStartTime(System.currentTimeMillis());
        this.getCallRecord().setStartTime(System.currentTimeMillis());
        this.getCallRecord().setCallWay(2);
        this.getCallRecord().setCallType(this.isVideoCall() ? 2 : 1);
        this.getCallRecord().setCallState(2);
        SignalSenderWorker.getInstance().startHeartBeatTimer();
        return true;
    }

    private boolean onGroupSpeaking() {
        // Joinable states are GROUP_INVITING, OFFLINE, GROUP_RING and CALL_TIMEOUT; from any other
        // state the speaking transition is refused.
        if (!this.isJoinableState()) {
            LogUtil.info("CallStateManager", "setCallState To GROUP_SPEAKING but mCurrentState is illegal,mCurrentState=" + this.callState);
            return false;
        }
        this.session.setStartTime(System.currentTimeMillis());
        this.getCallRecord().setCallType(this.isVideoCall() ? 2 : 1);
        // Call way 2 gives code 1, and call way 1 gives code 5. Any other way leaves the code as
        // it was.
        if (this.getCallRecord().getCallWay() == 2) {
            this.getCallRecord().setCallState(1);
        } else if (this.getCallRecord().getCallWay() == 1) {
            this.getCallRecord().setCallState(5);
        }

        // The one-shot subscription fires on the next CallEvent. In this class only switchEngine's
        // non-Agora branch dispatches one, and resetSession removes the subscription by its tag if
        // the call ends first.
        if (this.session.getEngine() == null) {
            LogUtil.warn("CallStateManager", "on speaking but engine is null");
            // Join the room as soon as an engine has been created.
            Subscriptions.getInstance().subscribe(CallEvent.class, event -> {
                this.session.getEngine().joinRoom(true);
                FeeStat.create(ActionType.INTO_ROOM).send();
            }).once().tag("onSpeaking-joinRoom").register();
        } else if (this.session.getEngine().isEnabled()) {
            LogUtil.warn("CallStateManager", "on speaking but has joined");
        } else {
            this.session.getEngine().joinRoom(true);
            FeeStat.create(ActionType.INTO_ROOM).send();
        }
        return true;
    }

    public static CallStateManager getInstance() {
        synchronized (CallStateManager.class) {
            if (instance == null) {
                instance = new CallStateManager();
            }
        }
        return instance;
    }

    /**
     * The caller flag is set exactly when type is 2; any other type marks this side as callee.
     */
    public void startSession(int type) {
        this.session.setStarted(true);
        this.session.setCaller(type == 2);
    }

    /**
     * The session's engine is set to null even when none existed, so getEngine returns null
     * afterwards.
     */
    public void destroyEngine() {
        LogUtil.info("CallStateManager", "destroyEngine");
        if (this.session.getEngine() != null) {
            LogUtil.info("CallStateManager", "engineTalker.destroy()");
            this.session.getEngine().destroy();
        }

        this.session.setEngine(null);
    }

    /**
     * Counts online members other than this account and is true only for exactly one. For example,
     * {self, A online, B offline} counts 1 and returns true.
     */
    public boolean hasSingleRemoteMember() {
        int count = 0;
        for (CallParticipant2 member : (Collection<CallParticipant2>) this.session.getMemberMap().values()) {
            if (member.getUserId() == AccountManager2.getInstance().getUuid() || !member.isOnline()) {
                continue;
            }
            ++count;
        }

        return count == 1;
    }

    /**
     * Returns the first online member other than this account, in the map's iteration order, or 0
     * when there is none.
     */
    public long getRemoteUserId() {
        for (CallParticipant2 member : (Collection<CallParticipant2>) this.session.getMemberMap().values()) {
            if (member.getUserId() == AccountManager2.getInstance().getUuid() || !member.isOnline()) {
                continue;
            }
            return member.getUserId();
        }

        return 0L;
    }

    /**
     * Every state other than IDLE, END_ON_ERROR and the two leave states counts as in call,
     * including OFFLINE and CALL_TIMEOUT.
     */
    public boolean isInCall() {
        return this.callState != CallState.IDLE && this.callState != CallState.END_ON_ERROR && this.callState != CallState.GROUP_LEAVE_ACTIVE && this.callState != CallState.GROUP_LEAVE_PASSIVE;
    }

    public boolean isVideoCall() {
        return this.session.getVideoType() == 2;
    }

    public boolean isInviting() {
        return this.callState == CallState.GROUP_INVITING || this.callState == CallState.SEND_GROUP_INVITE;
    }

    public boolean isIdle() {
        return this.callState == CallState.IDLE;
    }

    public boolean isGroupCall() {
        return this.session.isGroupCall();
    }

    public boolean isRecording() {
        return this.session.isRecording();
    }

    public boolean hasCustomData() {
        return this.session.getCustomData() != null;
    }

    public boolean isGroupRinging() {
        return this.callState == CallState.GROUP_RING;
    }

    public boolean isGroupSpeaking() {
        return this.callState == CallState.GROUP_SPEAKING;
    }

    public boolean isGroupInviting() {
        return this.callState == CallState.GROUP_INVITING || this.callState == CallState.SEND_GROUP_INVITE;
    }

    public long getCallId() {
        return this.session.getRoomId();
    }

    public int getCallType() {
        return this.session.getCallType();
    }

    public void setCustomData(ExtCustom customData) {
        this.session.setCustomData(customData);
    }

    public ExtCustom getCustomData() {
        return this.session.getCustomData();
    }

    /**
     * The XiaoAi device that a custom-mode call (custom data of type 1 holding a XiaoAiCustom of
     * type 1, as makeCallToMiId sends it) was placed to: the first entry of its push list, or null.
     */
    private XiaoAiCustom.OffLinePush getAiMember() {
        ExtCustom custom = getCustomData();
        if (custom == null || custom.getType() != 1) {
            return null;
        }
        try {
            XiaoAiCustom xiaoAi = XiaoAiCustom.decode(custom.getExt().toByteArray());
            // A decode failure, a XiaoAiCustom type other than 1, or an empty push list all yield
            // null.
            return xiaoAi.getType() == 1 && !xiaoAi.push.isEmpty() ? xiaoAi.push.get(0) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public boolean hasAiMember() {
        XiaoAiCustom.OffLinePush member = getAiMember();
        // The device counts only when its push entry carries a non-null vuid.
        return member != null && member.vuid != null;
    }

    /** The vuid of the XiaoAi device of a custom-mode call, 0 without one. */
    public long getAiMemberId() {
        return hasAiMember() ? getAiMember().vuid : 0L;
    }

    /** The call switches a one-to-one call into a group call (call type 4, see MakeCallController.callUsers). */
    public boolean isSwitching() {
        return getCallType() == 4;
    }

    /** A switch is under way and the group is not speaking yet. */
    public boolean isSwitchPending() {
        return isSwitching() && !isGroupSpeaking();
    }

    /**
     * Never returns null, because a missing record is created first.
     */
    private CallRecord getCallRecord() {
        this.ensureCallRecord();
        return this.callRecord;
    }

    public CallState getCallState() {
        return this.callState;
    }

    /**
     * Returns a copy, so callers can iterate it while the background member updates clear and
     * refill the map.
     */
    public List getMembers() {
        return new ArrayList(this.session.getMemberMap().values());
    }

    public int getLayoutMode() {
        return this.session.getLayoutMode();
    }

    /**
     * Keeps only the already known members whose vuid appears in users; unknown users are not
     * added. For example, old {self, A, B} with users [self, A, C] leaves {self, A}, kicks B and
     * ignores C.
     */
    public void syncRoomMembers(final List users) {
        RxHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The copy must be taken before clear(), because the old entries are needed both
                // to keep survivors and to find the members to kick.
                HashMap copyMemberMap = new HashMap(CallStateManager.this.session.getMemberMap());
                CallStateManager.this.session.getMemberMap().clear();
                // A null or empty list leaves the map empty, which isAloneInRoom treats as alone,
                // so the call is left.
                if (users != null && users.size() > 0) {
                    LogUtil.info("CallStateManager", "removeRoomMembersBySignal size=" + users.size());
                    for (User user : (List<User>) users) {
                        if (copyMemberMap.containsKey(user.getVuid())) {
                            CallStateManager.this.session.getMemberMap().put(user.getVuid(), (CallMember) copyMemberMap.get(user.getVuid()));
                        }
                    }

                    CallStateManager.this.getCallRecord().addPeersFromStatuses(CallStateManager.this.session.getMemberMap().values());
                }

                if (CallStateManager.this.isAloneInRoom()) {
                    CallStateManager.this.onSelfLeave();
                    // Once this side leaves, no kicks are sent.
                    return;
                }

                for (CallParticipant2 member : (Collection<CallParticipant2>) copyMemberMap.values()) {
                    if (!CallStateManager.this.session.getMemberMap().containsKey(member.getUserId())) {
                        CallActions.kickMember(member.getUserId());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the map entirely from users. The record receives every member except the given
     * userId.
     */
    public void pushRoomMembers(final List users, final long userId) {
        RxHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                CallStateManager.this.session.getMemberMap().clear();
                if (users != null && users.size() > 0) {
                    LogUtil.info("CallStateManager", "updateRoomMembers push user size=" + users.size());
                    List participants = new ArrayList();
                    for (User user : (List<User>) users) {
                        // The second constructor argument is true when the user's connStatus is 2.
                        CallParticipant2 participant = new CallMember(user.getVuid(), user.getConnStatus() == 2, false);
                        CallStateManager.this.session.getMemberMap().put(user.vuid, participant);
                        if (userId != participant.getUserId()) {
                            participants.add(participant);
                        }
                    }

                    CallStateManager.this.getCallRecord().addPeersFromStatuses(participants);
                }

                if (CallStateManager.this.isAloneInRoom()) {
                    CallStateManager.this.onSelfLeave();
                }
            }
        });
    }

    /**
     * Like pushRoomMembers, but every listed member, including this account, is added to the
     * record's peers.
     */
    public void updateRoomMembers(final List users) {
        RxHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                CallStateManager.this.session.getMemberMap().clear();
                if (users != null && users.size() > 0) {
                    LogUtil.info("CallStateManager", "updateRoomMembers response user size=" + users.size());
                    for (User user : (List<User>) users) {
                        CallMember member = new CallMember(user.getVuid(), user.getConnStatus() == 2, false);
                        CallStateManager.this.session.getMemberMap().put(user.vuid, member);
                    }

                    CallStateManager.this.getCallRecord().addPeersFromStatuses(CallStateManager.this.session.getMemberMap().values());
                }

                if (CallStateManager.this.isAloneInRoom()) {
                    CallStateManager.this.onSelfLeave();
                }
            }
        });
    }

    public void removeRoomMember(final long userId) {
        RxHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // After the removal the same alone check runs, so removing the last other member
                // ends the call.
                CallStateManager.this.session.getMemberMap().remove(userId);
                if (CallStateManager.this.isAloneInRoom()) {
                    CallStateManager.this.onSelfLeave();
                }
            }
        });
    }

    /**
     * Two or more members means not alone, and none means alone. A single member counts as alone
     * only when it is this account; {A} alone returns false.
     */
    private boolean isAloneInRoom() {
        if (this.session.getMemberMap().size() > 1) {
            return false;
        } else if (this.session.getMemberMap().isEmpty()) {
            return true;
        } else {
            return this.session.getMemberMap().containsKey(AccountManager2.getInstance().getUuid());
        }
    }

    private void onSelfLeave() {
        LogUtil.info("CallStateManager", "selfLeave");
        // cancelGroupCall sends CANCEL and moves to GROUP_LEAVE_PASSIVE, which ends back in IDLE
        // before hangUp(0) runs.
        MakeCallController.cancelGroupCall(false);
        CallActions.hangUp(0);
    }

    private void afterStateChange() {
        // The event is posted before the leave handling, so listeners see the leave state followed
        // by IDLE. The nested setCallState call re-enters the lock already held by this thread.
        EventDispatcher.getDefault().post(new CallStateHolder(this.callState));
        if (this.callState == CallState.GROUP_LEAVE_ACTIVE || this.callState == CallState.GROUP_LEAVE_PASSIVE) {
            CallLogManager.getInstance().upload(this.getCallRecord());
            this.setCallState(CallState.IDLE);
        }
    }

    /**
     * While speaking, only the session's video type changes; the record keeps the call type fixed
     * when speaking began.
     */
    public void setVideoEnabled(boolean enabled) {
        this.session.setVideoType(enabled ? 2 : 1);
        if (!this.isGroupSpeaking()) {
            this.getCallRecord().setCallType(this.isVideoCall() ? 2 : 1);
        }
    }

    public boolean isGroupActive() {
        return this.callState == CallState.GROUP_INVITING || this.callState == CallState.GROUP_RING || this.callState == CallState.GROUP_SPEAKING;
    }

    private boolean isJoinableState() {
        return this.callState == CallState.GROUP_INVITING || this.callState == CallState.OFFLINE || this.callState == CallState.GROUP_RING || this.callState == CallState.CALL_TIMEOUT;
    }

    public void reset() {
        LogUtil.info("CallStateManager", "reset");
        this.setCallState(CallState.IDLE);
    }

    /**
     * Unlike ensureCallRecord, this always replaces the record, even one that already exists.
     */
    public void createCallRecord() {
        this.callRecord = new CallRecord();
        this.callRecord.setId(AccountManager2.getInstance().getUuid() + "" + System.nanoTime());
    }

    /**
     * Synchronized so that transitions, including the nested IDLE after a leave, run one at a
     * time. A refused transition leaves the state unchanged and posts no event.
     */
    public synchronized void setCallState(CallState newState) {
        LogUtil.info("CallStateManager", "setCallState old = " + this.callState + ", new = " + newState);
        if (!this.applyTransition(newState)) {
            return;
        }

        this.callState = newState;
        this.afterStateChange();
    }

    private void resetSession() {
        LogUtil.info("CallStateManager", "clear");
        this.session = new CallSession();
        // Dropping the tagged subscription keeps a pending join from onGroupSpeaking from firing
        // on a later call's engine.
        Subscriptions.getInstance().unsubscribe(CallEvent.class, "onSpeaking-joinRoom");
    }

    public String getChannelId() {
        return this.session.getChannelId();
    }

    public void setChannelName(String channelName) {
        this.session.setChannelId(channelName);
    }

    public void setEnterRoomFlag() {
        this.session.setEnterRoom(true);
    }

    public void setEnterRoomFlagAgain() {
        this.session.setEnterRoom(true);
    }

    /** The call's media engine, as switchEngine set it (2 Agora, otherwise MRTC). */
    public int getEngineType() {
        return this.session.getEngineType();
    }

    /** This side placed the call. */
    public boolean isOutgoing() {
        return this.session.isCaller();
    }

    /** The call's media engine is set up and connected. */
    public boolean isConnected() {
        return this.session.getEngine() != null && this.session.getEngine().isConnected();
    }

    public boolean isIdleState() {
        return this.callState == CallState.IDLE;
    }

    public void setOwnerId(long ownerId) {
        this.session.setOwnerId(ownerId);
    }

    public long getOwnerId() {
        return this.session.getOwnerId();
    }

    public void setMicEnabled(boolean enable) {
        this.session.setMicEnabled(enable);
    }

    public void setSpeakerOn(boolean on) {
        this.session.setSpeakerOn(on);
    }

    public boolean isCallInProgress() {
        return this.callState == CallState.SEND_GROUP_INVITE || this.callState == CallState.GROUP_INVITING || this.callState == CallState.GROUP_RING || this.callState == CallState.GROUP_SPEAKING;
    }

    public boolean isRingingOrSpeaking() {
        return this.callState == CallState.GROUP_RING || this.callState == CallState.GROUP_SPEAKING;
    }

    public boolean isSendingGroupInvite() {
        return this.callState == CallState.SEND_GROUP_INVITE;
    }

    public void setRoomId(long roomId) {
        this.session.setRoomId(roomId);
    }

    public void setMediaType(int getType) {
        this.session.setCallType(getType);
    }

    public CallEngine getEngine() {
        return this.session.getEngine();
    }

    /**
     * Only the engine type is recorded while no VideoLayoutManager is set; no engine is built
     * then. Type 2 selects Agora and any other value selects MRTC. An engine of the wanted class
     * is kept as it is, and any other engine is destroyed before being replaced.
     */
    public void switchEngine(int type) {
        this.session.setEngineType(type);
        if (this.session.getVideoLayoutManager() == null) {
            LogUtil.info("CallStateManager", "set engine but videoLayoutManager == null");
        } else {
            if (type == 2) {
                if (this.session.getEngine() instanceof AgoraEngineTalker) {
                    return;
                }

                if (this.session.getEngine() != null) {
                    this.session.getEngine().destroy();
                }

                // The engine is built with the session's current call type, so setMediaType must
                // be called before this, as callUsers does.
                this.session.setEngine(new AgoraEngineTalker(WelriTecManager.getInstance().getContext(), this.session.getCallType(), this.session.getVideoLayoutManager()));
            } else {
                if (this.session.getEngine() instanceof MRTCEngineTalker) {
                    return;
                }

                if (this.session.getEngine() != null) {
                    this.session.getEngine().destroy();
                }

                this.session.setEngine(new MRTCEngineTalker(WelriTecManager.getInstance().getContext(), this.session.getCallType(), this.session.getVideoLayoutManager()));
                // This dispatch releases any join that onGroupSpeaking deferred because no engine
                // existed yet.
                Subscriptions.getInstance().dispatch(new CallEvent());
            }
        }
    }

    public void setVideoLayoutManager(VideoLayoutManager videoLayoutManager) {
        this.session.setVideoLayoutManager(videoLayoutManager);
    }

    public VideoLayoutManager getVideoLayoutManager() {
        return this.session.getVideoLayoutManager();
    }

    /**
     * The stored value is an engine id: callUsers and acceptCall read it back through getCallMode
     * and pass it to EngineManager.
     */
    public void setCallMode(int engineId) {
        this.session.setCallMode(engineId);
    }

    public int getCallMode() {
        return this.session.getCallMode();
    }

    /**
     * Posted on EventDispatcher after every accepted transition and carries the new state.
     */
    public static class CallStateHolder {
        public CallState state;

        public CallStateHolder(CallState state) {
            this.state = state;
        }
    }
}
