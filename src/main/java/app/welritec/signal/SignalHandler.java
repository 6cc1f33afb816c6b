/*
 * Turns incoming group-call signalling packets into call-state changes and UI actions.
 * onPacketReceived queues each packet on the SignalSenderWorker and returns at once; the queued
 * task decodes it as a protobuf push or response and hands it to onPush or onRsp. Both entry
 * points drop any signal sequence already recorded in the shared processedIds map, then switch on
 * the signal action to a handler. Most handlers first require a positive room id equal to
 * CallStateManager's current call id, then update members, state or CallActions. Busy replies,
 * accepts and push acknowledgements are sent back through SignalSenderWorker.
 */
package app.welritec.signal;

import app.core.WelriTecManager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.call.CallActions;
import app.call.CallStateManager;
import app.call.MakeCallController;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.xiaomi.channel.welritec.biz.controller.CallState;
import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.channel.welritec.model.PeerInfo;
import com.xiaomi.channel.welritec.proto.Signal.AccountType;
import com.xiaomi.channel.welritec.proto.Signal.EventNotifyType;
import com.xiaomi.channel.welritec.proto.Signal.RequestSwitch;
import com.xiaomi.channel.welritec.proto.Signal.SignalAction;
import com.xiaomi.channel.welritec.proto.Signal.SignalPush;
import com.xiaomi.channel.welritec.proto.Signal.SignalRequest;
import com.xiaomi.channel.welritec.proto.Signal.SignalResponse;
import com.xiaomi.channel.welritec.proto.Signal.User;
import com.xiaomi.channel.welritec.proto.Signal.XiaoAiCustom;
import com.xiaomi.channel.welritec.utils.LogUtil;

import app.call.agora.EngineManager;

import app.calllog.CallLogManager;

import app.bus.RxHelper;

import app.bus.TimeRangeEvent;

import events.EventDispatcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.drariro.PacketDispatcher;

import app.device3.CallStateChecker;

import account.AccountManager2;
import account.OwnUserInfoManager;

import androidx.core.content.ContextCompat;

/**
 * All state is static or lives in CallStateManager, so every instance of this listener shares it.
 */
public class SignalHandler implements PacketDispatcher.PacketListener {
    // use a ConcurrentHashMap to avoid do a same packet twice
    private static ConcurrentHashMap processedIds = new ConcurrentHashMap(100);
    /**
     * Holds invite pushes that could not be handled for lack of the phone-state permission. They
     * are keyed by the caller's vuid as a string, so a second invite from the same caller replaces
     * the first.
     */
    private static ConcurrentHashMap pendingInvites = new ConcurrentHashMap<>(1);

    /**
     * Returns true for every packet, including null and undecodable ones. All decoding and
     * handling happen later inside the posted task, so the caller never waits on call-state work.
     */
    @Override
    public boolean onPacketReceived(PacketData packetData) {
        if (packetData == null) {
            return true;
        }
        SignalSenderWorker.getInstance().post(() -> {
            LogUtil.warn("SignalHandler", "processPacketData command=" + packetData.getCommand() + ", isPush = " + packetData.isPushPacket());
            // Runs inside the task: a packet with an empty command or no payload is logged and
            // dropped, and no ack is sent.
            if (TextUtils.isEmpty(packetData.getCommand()) || packetData.getData() == null) {
                LogUtil.error("SignalHandler", "processPacketData command or data is null");
                return;
            }
            // Commands without this prefix are ignored silently. Pushes are parsed with parseFrom
            // and responses with decode. A parse failure only prints the stack trace, so the
            // packet is neither handled nor acknowledged.
            if (packetData.getCommand().startsWith("welritec.signal")) { // signal command
                if (packetData.isPushPacket()) {
                    try {
                        SignalPush signalPush = SignalPush.parseFrom(packetData.getData());
                        LogUtil.debug("SignalHandler", "push = " + signalPush.toString());
                        onPush(signalPush);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        SignalResponse rsp = SignalResponse.decode(packetData.getData());
                        LogUtil.debug("SignalHandler", "rsp = " + rsp.toString());
                        onRsp(rsp);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return true;
    }

    private static void onRingRsp(SignalResponse rsp) {
        // nothing to do
    }

    /**
     * Successful event-notify responses are ignored. A failure is reported upward only for
     * MODE_SWITCH; other types are just logged.
     */
    private static void onEventNotifyRsp(SignalResponse rsp) {
        if (rsp.getErrorCode() != 0) {
            LogUtil.warn("SignalHandler", "onEventNotifyRsp code = " + rsp.getErrorCode());
            if (rsp.getEventNotifyType() == EventNotifyType.MODE_SWITCH) {
                CallActions.reportError(2, 7, "");
            }
        }
    }

    /**
     * Error codes 1174 and 1175 are only logged. Codes 0 and 1152 count as success and do nothing.
     * Any other code is reported through onSignalError(2, 6).
     */
    private static void onCancelRsp(SignalResponse rsp) {
        if (rsp.getErrorCode() == 1174) {
            LogUtil.warn("SignalHandler", "onCancelRsp already accepted");
        } else if (rsp.getErrorCode() == 1175) {
            LogUtil.warn("SignalHandler", "onCancelRsp already canceled");
        } else if (rsp.getErrorCode() != 0 && rsp.getErrorCode() != 1152) {
            CallActions.onSignalError(2, 6, "");
        }
    }

    /**
     * The accept timeout check is removed before the error code is examined, so a failing response
     * also stops that timer.
     */
    private static void onAcceptRsp(SignalResponse acceptRsp) {
        SignalSenderWorker.getInstance().removeAcceptTimeOutCheck();
        // On any error, an error is reported: 15 for 1146, and 4 for everything else, including
        // 1174 and 1175. The group call is then cancelled in the background, and the method
        // returns without touching the call state or the member list.
        if (acceptRsp.getErrorCode() != 0) {
            if (acceptRsp.getErrorCode() == 1146) {
                LogUtil.warn("SignalHandler", "onAcceptRsp no encrypt");
                CallActions.reportError(2, 15, "");
            } else if (acceptRsp.getErrorCode() == 1145) {
                LogUtil.warn("SignalHandler", "onAcceptRsp wrong engine");
                CallActions.reportError(2, 4, "");
            } else {
                CallActions.reportError(2, 4, "");
            }
            LogUtil.warn("SignalHandler", "onAcceptRsp cancel for accept error");
            RxHelper.runInBackground(() -> {
                MakeCallController.cancelGroupCall(false);
            });
            // These logs only add detail after the error has already been reported and the cancel
            // posted above.
            if (acceptRsp.getErrorCode() == 1174) {
                LogUtil.warn("SignalHandler", "onAcceptRsp already accepted");
            } else if (acceptRsp.getErrorCode() == 1175) {
                LogUtil.warn("SignalHandler", "onAcceptRsp already canceled");
            }
            return;
        }
        List<User> memberList = acceptRsp.getMembers();
        // Invite type 4 is the mode-switch flow. State becomes GROUP_SPEAKING only if some member
        // other than the owner has connStatus 2. For example, with owner 10 and members [10 conn
        // 2, 20 conn 1], the state is GROUP_INVITING; if 20 has conn 2, it is GROUP_SPEAKING.
        if (acceptRsp.getGroupInviteType() == 4) {
            long ownerId = CallStateManager.getInstance().getOwnerId();
            boolean receiveResponse = false;
            for (int i = 0; i < memberList.size(); i++) {
                if (memberList.get(i).getVuid() != ownerId && memberList.get(i).connStatus == 2) {
                    receiveResponse = true;
                    CallStateManager.getInstance().setCallState(CallState.GROUP_SPEAKING);
                    break;
                }
            }
            if (!receiveResponse) {
                CallStateManager.getInstance().setCallState(CallState.GROUP_INVITING);
            }
        } else {
            CallStateManager.getInstance().setCallState(CallState.GROUP_SPEAKING);
        }
        // The members are stored in every success case, after the state has been set.
        CallStateManager.getInstance().updateRoomMembers(memberList);
    }

    /**
     * Checks run in a fixed order: a positive room id, then the current room, then a ringing or
     * speaking state. Only after all three pass is the heartbeat timeout check removed, so a stale
     * response for another room leaves that timer running.
     */
    private static void onHeartBeatRsp(SignalResponse rsp) {
        // receive heartBeat response, but roomId is empty
        if (!isValidRoomId(rsp.getRoomId())) {
            LogUtil.warn("SignalHandler", "onHeartBeatRsp but roomId is Empty!");
            return;
        }

        // validate roomId is or not current
        if (!isCurrentRoom(rsp.getRoomId())) {
            LogUtil.warn("SignalHandler", "onHeartBeatRsp receive roomId not equals current roomId!");
            return;
        }

        // switch to correct state
        if (!CallStateManager.getInstance().isRingingOrSpeaking()) {
            LogUtil.warn("SignalHandler", "onHeartBeatRsp can't ReceiveHeartBeatResponse! callState=" + CallStateManager.getInstance().getCallState());
            return;
        }

        // cancel HeartBeatTimeOutCheck runnable
        SignalSenderWorker.getInstance().removeHeartBeatTimeOutCheck();
        // The timeout check has already been removed at this point, so a response that arrives
        // while no call is in progress stops the timer but changes nothing else.
        if (!CallStateManager.getInstance().isCallInProgress()) {
            LogUtil.warn("SignalHandler", "onHeartBeatRsp error code != 0 or can't handle heart beat");
            return;
        }

        // update room members while another member is still connected
        if (hasConnectedMember(rsp.getMembers()) && rsp.getErrorCode() == 0) {
            List<User> memberList = rsp.getMembers();
            CallStateManager.getInstance().updateRoomMembers(memberList);
            return;
        }

        // Reached when the response has a non-zero error code, or when hasConnectedMember fails
        // (one member or fewer, or no member with connStatus 2). In either case the group call is
        // cancelled and ended in the background.
        LogUtil.warn("SignalHandler", "onHeartBeatRsp cancel for the others miss heartbeat");
        RxHelper.runInBackground(() -> {
            MakeCallController.cancelGroupCall(false);
            CallActions.endCall(0);
        });
    }

    /**
     * A non-positive room id is dropped before anything else happens.
     */
    private static void onKickPush(SignalPush push) {
        // receive kick push, but roomId is empty
        if (!isValidRoomId(push.getRoomId())) {
            LogUtil.warn("SignalHandler", "onKickPush but roomId is Empty!");
            return;
        }

        // validate roomId is or not current
        if (isCurrentRoom(push.getRoomId())) {
            // The call state changes only for the current room, but the TimeRangeEvent below is
            // posted for any valid room id, whether or not it is current.
            RxHelper.runInBackground(() -> {
                // switch to correct state
                CallStateManager.getInstance().setCallState(CallState.GROUP_LEAVE_PASSIVE);
            });
        }
        // post event
        EventDispatcher.getDefault().post(new TimeRangeEvent(push.getRoomId(), push.getTimestamp()));
    }

    /**
     * MODE_SWITCH and THIRD_PARTY are acted on only for the current room. For MODE_SWITCH, mode 2
     * turns video on and any other mode turns it off. REQUEST_SWITCH has no room check here and is
     * gated by isInCall instead. Other types are only logged.
     */
    private static void onEventNotifyPush(SignalPush push) {
        LogUtil.warn("SignalHandler", "onEventNotifyPush type = " + push.getEventNotifyType());
        if (push.getEventNotifyType() == EventNotifyType.MODE_SWITCH) {
            if (isCurrentRoom(push.getRoomId())) {
                CallStateManager.getInstance().setVideoEnabled(push.getMode() == 2);
                CallActions.switchMode(push.getMode());
            }
        } else if (push.getEventNotifyType() == EventNotifyType.THIRD_PARTY) {
            if (isCurrentRoom(push.getRoomId())) {
                CallActions.handleThirdParty(push.getFromVuid(), push.getClientPassThrough());
            }
        } else if (push.getEventNotifyType() == EventNotifyType.REQUEST_SWITCH) {
            onRequestSwitchPush(push);
        }
    }

    private static void onRequestSwitchPush(SignalPush push) {
        if (CallStateManager.getInstance().isInCall()) {
            try {
                // The pass-through field holds Base64 text of an encoded RequestSwitch. Malformed
                // Base64, which makes Base64.decode throw IllegalArgumentException, and a
                // malformed message are both caught and dropped.
                RequestSwitch request = RequestSwitch.decode(Base64.decode(push.getClientPassThrough(), Base64.DEFAULT));
                CallActions.onRequestSwitch(request.getUid(), request.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The busy member is removed before anything else, so the member list no longer contains it
     * when the callbacks below run.
     */
    private static void onBusyPush(SignalPush push) {
        // receive busy push, but roomId is empty
        if (!isValidRoomId(push.getRoomId())) {
            LogUtil.warn("SignalHandler", "onBusyPush but roomId is Empty!");
            return;
        }

        // validate roomId is or not current
        if (!isCurrentRoom(push.getRoomId())) {
            LogUtil.warn("SignalHandler", "onBusyPush receive roomId not equals current roomId!");
            return;
        }

        // just cancel busy user
        CallStateManager.getInstance().removeRoomMember(push.getFromVuid());

        // mode switch
        if (push.getGroupInviteType() == 4) {
            // In a mode switch, only the user who started the switch is told about the busy peer
            // and has the mic turned off; other participants get no callback. Outside a switch,
            // handleBusy runs for every busy push in the current room.
            if (push.getSwitchFromId() == OwnUserInfoManager.getInstance().getUid()) {
                // notify busy
                CallActions.onRemoteBusy(push.getFromVuid());
                CallStateManager.getInstance().setMicEnabled(false);
            }
        } else {
            CallActions.handleBusy(push.getFromVuid());
        }
    }

    /**
     * After the room checks, there are three outcomes: a custom-mode cancel ends the call; having
     * no other connected member cancels and ends the call; otherwise only the cancelling member is
     * dropped from the room.
     */
    private static void onCancelPush(SignalPush push) {
        // receive cancel push, but roomId is empty
        if (!isValidRoomId(push.getRoomId())) {
            LogUtil.warn("SignalHandler", "onCancelPush but roomId is Empty!");
            return;
        }

        // validate roomId is or not current
        if (!isCurrentRoom(push.getRoomId())) {
            LogUtil.warn("SignalHandler", "onCancelPush receive roomId not equals current roomId!");
            return;
        }

        // custom mode xiao ai cancel
        if (isXiaoAiCustom(push) && (!CallStateManager.getInstance().isConnected() ||
                (CallStateManager.getInstance().hasAiMember() && push.getFromVuid() == CallStateManager.getInstance().getAiMemberId()))) {
            LogUtil.warn("SignalHandler", "onCancelPush cancel for custom mode xiao ai cancel");
            RxHelper.runInBackground(() -> {
                MakeCallController.cancelGroupCall(false);
            });
            // The end reason is 0 when this side placed the call or the canceller owns the call,
            // and 2 otherwise.
            if (CallStateManager.getInstance().isOutgoing() ||
                    CallStateManager.getInstance().getOwnerId() == push.getFromVuid()) {
                CallActions.endCall(0);
            } else {
                CallActions.endCall(2);
            }
            return;
        }

        // no other member is connected
        if (!hasConnectedMember(push.getMembers())) {
            // hasConnectedMember is false when the push lists one member or fewer, or no member
            // with connStatus 2. In that case cancel, handleCancel and endCall all run together in
            // one background task.
            LogUtil.warn("SignalHandler", "onCancelPush cancel for the others cancel call");
            RxHelper.runInBackground(() -> {
                MakeCallController.cancelGroupCall(false);
                CallActions.handleCancel(push.getFromVuid());
                CallActions.endCall(0);
            });
            return;
        }

        // When this user started a mode switch that is still pending, the cancel ends the call
        // with that peer using reason 14 and mutes the mic. Otherwise the cancel is only reported.
        if (push.getSwitchFromId() == OwnUserInfoManager.getInstance().getUid() && CallStateManager.getInstance().isSwitchPending()) {
            CallActions.endCall(push.getFromVuid(), 14);
            CallStateManager.getInstance().setMicEnabled(false);
        } else {
            CallActions.handleCancel(push.getFromVuid());
        }
        // Both branches remove the canceller first and then refresh the members from the push.
        CallStateManager.getInstance().removeRoomMember(push.getFromVuid());
        updateRoomMembersByPush(push, true);
    }

    /**
     * Requires a positive room id, the current room and an active group state, in that order; any
     * failure only logs.
     */
    private static void onAcceptPush(SignalPush push) {
        // receive accept push, but roomId is empty
        if (!isValidRoomId(push.getRoomId())) {
            LogUtil.warn("SignalHandler", "onAcceptPush but roomId is Empty!");
            return;
        }

        // validate roomId is or not current
        if (!isCurrentRoom(push.getRoomId())) {
            LogUtil.warn("SignalHandler", "onAcceptPush receive roomId not equals current roomId!");
            return;
        }

        // switch to correct state
        if (!CallStateManager.getInstance().isGroupActive()) {
            LogUtil.warn("SignalHandler", "onAcceptPush can't receive accept push! callState=" + CallStateManager.getInstance().getCallState());
            return;
        }

        // custom mode xiao ai isn't accept:cancel
        if (isXiaoAiCustom(push) && push.getGroupInviteType() == 1 &&
                !CallStateManager.getInstance().isOutgoing()) {
            // The custom-mode accept path applies to invite type 1 on the receiving side: the
            // group call is cancelled in the background and the call ends with reason 1.
            LogUtil.warn("SignalHandler", "onAcceptPush cancel for custom mode xiao ai accept");
            RxHelper.runInBackground(() -> {
                MakeCallController.cancelGroupCall(false);
            });
            CallActions.endCall(1);
            return;
        }

        // Members are refreshed from the push before the branches below, so every later callback
        // sees the accepting member.
        updateRoomMembersByPush(push, true);
        if (push.getGroupInviteType() == 4) {
            // The user who started the switch treats this accept as the switch completing: speaker
            // on, mic off, and the group call cancelled with true. Here cancelGroupCall runs
            // directly on this thread, not in the background.
            if (AccountManager2.getInstance().getUuid() == push.getSwitchFromId()) {
                LogUtil.warn("SignalHandler", "onAcceptPush cancel for switch success");
                CallStateManager.getInstance().setSpeakerOn(true);
                CallStateManager.getInstance().setMicEnabled(false);
                MakeCallController.cancelGroupCall(true);
                CallActions.onSwitchSuccess(push.getFromVuid());
            } else {
                // When another user accepts a 1v1-to-group switch, this side moves to speaking
                // only if it is itself switching, with video set from mode 2.
                CallActions.handleAcceptByOthers(push.getSwitchFromId(), push.getFromVuid());
                //其他人接受1v1 转多人音视频呼叫
                if (CallStateManager.getInstance().isSwitching()) {
                    CallStateManager.getInstance().setVideoEnabled(push.getMode() == 2);
                    RxHelper.runInBackground(() ->
                            CallStateManager.getInstance().setCallState(CallState.GROUP_SPEAKING)
                    );
                }
            }
        } else {
            // Mode 1 switches to audio and mode 2 to video. Any other mode is logged, leaves video
            // off, and still moves the state to GROUP_SPEAKING.
            CallStateManager.getInstance().setVideoEnabled(push.getMode() == 2);

            if (push.getMode() == 1) {
                CallActions.switchToMode(false, push.getFromVuid());
            } else if (push.getMode() == 2) {
                CallActions.switchToMode(true, push.getFromVuid());
            } else {
                LogUtil.warn("SignalHandler", "onAcceptPush mode is unknown!");
            }
            // The beauty level is set to 1 only when the accept brings video (mode 2) and
            // isVideoCall reports false.
            if (!CallStateManager.getInstance().isVideoCall() && push.getMode() == 2) {
                WelriTecManager.getInstance().getConfig().setBeautyLevel(1);
            }
            RxHelper.runInBackground(() ->
                    CallStateManager.getInstance().setCallState(CallState.GROUP_SPEAKING)
            );
        }

    }

    /**
     * Checks run in this order: phone-state permission, an existing call, the invite type, then
     * the local call state.
     */
    private static void onInvitePush(SignalPush push) {
        if (push == null) {
            LogUtil.error("SignalHandler", "onInvitePush error,signalPush is null?");
            return;
        }

        // On Android 12 (API 31) and above without READ_PHONE_STATE, the invite is stored in
        // pendingInvites and an error carrying the caller's vuid is reported. No busy reply is
        // sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(WelriTecManager.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager
                .PERMISSION_GRANTED) {
            LogUtil.error("SignalHandler", "onInvitePush error,no READ_PHONE_STATE permission!");
            pendingInvites.put(push.fromVuid.toString(), push);
            CallActions.reportError(1, 2, push.fromVuid.toString());
            return;
        }
        // An invite that arrives during another call is recorded locally and answered with BUSY.
        if (CallStateChecker.isInCall()) {  // now in call, can not receive any invite
            saveCallRecord(push);
            sendBusy(push);
            return;
        }

        // Other invite types are only logged: no record is saved and no busy reply is sent.
        int inviteType = push.getGroupInviteType();
        if (inviteType == 1 || inviteType == 2 || inviteType == 4) { // only accept these invite type
            if (CallStateManager.getInstance().isIdleState()) {
                handleGroupInvite(push);
            } else if (isCurrentRoom(push.getRoomId())) {    // in 1v1  same room invite need update
                updateRoomMembersByPush(push, true);
            } else { // in 1v1 cant receive this room invite
                saveCallRecord(push);
                sendBusy(push);
            }
        } else {
            LogUtil.warn("SignalHandler", "onInvitePush unknown invite type = " + inviteType);
        }
    }

    /**
     * A non-zero call id means a room is already set, so the invite is ignored.
     */
    private static void handleGroupInvite(SignalPush push) {
        // a room is already set, ignore the invite
        if (CallStateManager.getInstance().getCallId() != 0) {
            LogUtil.warn("SignalHandler", "onInvitePush now can not receive invitePush");
            return;
        }

        boolean videoEnabled = push.getMode() == 2; // 2 is video call
        // The media engine is chosen from the engine name in the invite before any call details
        // are stored.
        CallStateManager.getInstance().switchEngine(EngineManager.getInstance().engineIdFromName(push.getEngine()));

        CallStateManager.getInstance().createCallRecord();
        CallStateManager.getInstance().setVideoEnabled(videoEnabled);
        CallStateManager.getInstance().setOwnerId(push.getFromVuid());
        CallStateManager.getInstance().setChannelName(push.getSessionId());
        CallStateManager.getInstance().setRoomId(push.getRoomId());
        // Only a mode switch carries a call way (2 makes this side the caller, see startSession).
        if (push.getGroupInviteType() == 4) {
            CallStateManager.getInstance().startSession(push.getSwitchCallWay());
        }
        // The state changes to GROUP_RING before the members are stored.
        CallStateManager.getInstance().setCallState(CallState.GROUP_RING);
        updateRoomMembersByPush(push, true);

        if (push.getGroupInviteType() == 4) { // just user invite when mode is switch
            List<User> userList = push.getMembers();
            List<Long> uids = new ArrayList<>();
            // The invite callback receives every member except the sender and this user. For
            // example, with members [5, 7, 9], sender 5 and self 9, it receives [7].
            for (User user : userList) {
                long uid = user.getVuid();
                if (uid != push.getFromVuid() && uid != AccountManager2.getInstance().getUuid()) {
                    uids.add(uid);
                }
            }
            // user invite callback
            CallActions.inviteGroupUsers(push.getFromVuid(), uids);
        } else {
            // received incoming call
            CallActions.showIncomingCall(push.getFromVuid(), false,
                    push.getGroupInviteType(), null, videoEnabled);
        }
    }

    /**
     * The busy request echoes the room id, session id and invite type from the push.
     */
    private static void sendBusy(SignalPush push) {
        SignalRequest.Builder signal = SignalSenderWorker.buildSignalRequest(SignalAction.BUSY, null, push.getRoomId());
        signal.setSessionId(push.getSessionId());
        signal.setGroupInviteType(push.getGroupInviteType());
        // switchFromId is set to the inviter only for a mode-switch invite (type 4).
        if (push.getAction() == SignalAction.INVITE && push.getGroupInviteType() == 4) {
            signal.setSwitchFromId(push.getFromVuid());
        }
        SignalSenderWorker.getInstance().postSignalRequest(signal.build());
    }

    /**
     * Checks run in order. A non-empty member list is treated as per-user invite failures and
     * reported, with true only for invite type 1 with code 1164, and the method returns there
     * whatever the code. After that come a non-positive room id, code 1162, invite type 2, and
     * finally any other non-zero code.
     */
    private static void onInviteRsp(SignalResponse rsp) {
        int inviteType = rsp.getGroupInviteType();
        int errorCode = rsp.getErrorCode();
        List<User> rspUserList = rsp.getMembers();
        if (rspUserList != null && rspUserList.size() > 0) { // some uids invite error
            if (inviteType == 1 && errorCode == 1164) {
                CallActions.handleInviteUsers(true, rspUserList);
            } else {
                CallActions.handleInviteUsers(false, rspUserList);
            }
            return;
        }
        // invite roomId is Empty, receive error invite response
        if (!isValidRoomId(rsp.getRoomId())) {
            // With a non-positive room id, errors still reach the upper layer, while a success is
            // ignored.
            if (errorCode != 0) {
                LogUtil.warn("SignalHandler", "onInviteRsp roomId invalid but errorCode=" + errorCode + ", notify upper layer");
                notifyInviteError(inviteType, errorCode);
            }
            return;
        }

        // other seq conflict: 1162
        if (errorCode == 1162) {
            return;
        }

        // accept only one uid today, when other uid accept, cancel ring handled in Accept Push
        if (inviteType == 2) {
            // Type 2 is handed off before the general error check, so handleInviteAccepted applies
            // its own error rules, in which 1101 does not count as an error.
            handleInviteAccepted(rsp);
            return;
        }

        // code != 0 error, finish currentCall and callActivity
        if (rsp.getErrorCode() != 0) {
            // Errors for types 1 and 4 reach the upper layer here. For other types,
            // notifyInviteError only logs unless the code is 1176.
            notifyInviteError(inviteType, errorCode);
            LogUtil.warn("SignalHandler", "onInviteRsp error code != 0");
            return;
        }

        // Type 1 uses the members only while a group invite is still being sent. Type 4 uses them
        // only for the current room.
        switch (inviteType) {
            case 1:
                if (CallStateManager.getInstance().isSendingGroupInvite()) {
                    // update connectStateList
                    List<User> memberList = rsp.getMembers();
                    if (memberList != null && memberList.size() > 0) {
                        CallStateManager.getInstance().setOwnerId(rsp.getRoomId());
                        CallStateManager.getInstance().setChannelName(rsp.getSessionId());
                        CallStateManager.getInstance().updateRoomMembers(memberList);
                        RxHelper.runInBackground(() -> {
                            CallStateManager.getInstance().setCallState(CallState.GROUP_INVITING);
                        });
                    }
                } else {
                    LogUtil.warn("SignalHandler", "onInviteRsp but now can't receiveInviteResponse, callState=" + CallStateManager.getInstance().getCallState());
                }
                break;
            case 4:         // handler invite ai response
                if (isCurrentRoom(rsp.getRoomId())) {
                    List<User> memberList = rsp.getMembers();
                    if (memberList != null && memberList.size() > 0) {
                        CallStateManager.getInstance().setOwnerId(rsp.getRoomId());
                        CallStateManager.getInstance().setChannelName(rsp.getSessionId());
                        CallStateManager.getInstance().updateRoomMembers(memberList);
                    }
                }
                break;
            default:
                LogUtil.warn("SignalHandler", "onInviteRsp unknown inviteType:" + inviteType);
                break;
        }
    }

    /**
     * Only acts while a group invite is being sent. Codes other than 0 and 1101 are reported as
     * error (2, 3).
     */
    private static void handleInviteAccepted(SignalResponse rsp) {
        if (!CallStateManager.getInstance().isSendingGroupInvite()) {
            LogUtil.warn("SignalHandler", "onInviteRsp but now can't receiveInviteResponse, callState=" + CallStateManager.getInstance().getCallState());
            return;
        }
        int errCode = rsp.getErrorCode();
        if (errCode != 0 && errCode != 1101) {
            CallActions.onSignalError(2, 3, "");
            return;
        }

        // update connectStateList
        List<User> memberList = rsp.getMembers();
        if (memberList != null && memberList.size() > 0) {
            CallStateManager.getInstance().setOwnerId(rsp.getRoomId());
            CallStateManager.getInstance().setChannelName(rsp.getSessionId());
            CallStateManager.getInstance().updateRoomMembers(memberList);
            // With code 0, the state moves to GROUP_INVITING. With 1101, a call record is created,
            // an ACCEPT is sent for the current call id, and one background task sets
            // GROUP_INVITING and then GROUP_SPEAKING, so observers see both transitions in that
            // order.
            if (errCode != 1101) {
                RxHelper.runInBackground(() -> {
                    CallStateManager.getInstance().setCallState(CallState.GROUP_INVITING);
                });
            } else {
                CallStateManager.getInstance().createCallRecord();
                SignalRequest accept = SignalSenderWorker.buildSignalRequest(SignalAction.ACCEPT, null, CallStateManager.getInstance().getCallId())
                        .setGroupInviteType(rsp.getGroupInviteType()).build();
                SignalSenderWorker.getInstance().postSignalRequest(accept);
                RxHelper.runInBackground(() -> {
                    CallStateManager.getInstance().setCallState(CallState.GROUP_INVITING);
                    CallStateManager.getInstance().setCallState(CallState.GROUP_SPEAKING);
                });
            }
        }
    }

    /**
     * Error code 1176 is reported as (2, 16) whatever the invite type. Otherwise, type 4 maps to
     * (2, 5), type 1 maps to (2, 3), and any other type is only logged.
     */
    private static void notifyInviteError(int inviteType, int errorCode) {
        if (errorCode == 1176) {
            CallActions.onSignalError(2, 16, "");
            return;
        }
        switch (inviteType) {
            case 4:
                CallActions.onSignalError(2, 5, "");
                break;
            case 1:
                CallActions.onSignalError(2, 3, "");
                break;
            default:
                LogUtil.warn("SignalHandler", "notifyInviteError unknown inviteType:" + inviteType);
                break;
        }
    }

    private static void saveCallRecord(SignalPush signal) {
        // With false, updateRoomMembersByPush changes no member state; it only logs when the list
        // is empty.
        updateRoomMembersByPush(signal, false);
        CallRecord callRecord = new CallRecord();
        // The id is the uuid followed directly by nanoTime as text. For example, uuid 123 and
        // nanoTime 456789 give "123456789".
        callRecord.setId("" + AccountManager2.getInstance().getUuid() + System.nanoTime());
        callRecord.setCallWay(1);
        callRecord.setRoomId(signal.getRoomId());
        if (signal.getMode() == 2) {
            callRecord.setCallType(2);
        } else {
            callRecord.setCallType(1);
        }
        callRecord.setCallState(6);
        // The record is uploaded only inside this callback, after the peer info for the caller has
        // been added.
        WelriTecManager.getInstance().getLogger().getUserInfo(signal.fromVuid, (uidInfo) -> {
            PeerInfo peerInfo = (PeerInfo) uidInfo;
            callRecord.addPeer(peerInfo);
            CallLogManager.getInstance().upload(callRecord);
        });
    }

    /**
     * An empty or missing member list is logged and changes nothing. With updateSelf, invite type
     * 4 uses pushRoomMembers with the sender, and other types replace the members. Without
     * updateSelf, nothing is stored.
     */
    private static void updateRoomMembersByPush(SignalPush push, boolean updateSelf) {
        List<User> memberList = push.getMembers();
        if (memberList == null || memberList.size() <= 0) {
            LogUtil.warn("SignalHandler", "updateRoomMembersByPush memberList is Empty!");
            return;
        }
        if (updateSelf && push.getGroupInviteType() == 4) {
            CallStateManager.getInstance().pushRoomMembers(memberList, push.getFromVuid());
        } else if (updateSelf) {
            CallStateManager.getInstance().updateRoomMembers(memberList);
        }
    }

    /**
     * A null push is logged and dropped without an ack.
     */
    private static void onPush(SignalPush signal) {
        if (signal == null) {
            LogUtil.warn("SignalHandler", "onPush signalPush is null!");
            return;
        }
        String seq = signal.getSignalSeq();
        // processedIds is shared with onRsp, so a push and a response with the same sequence count
        // as one. A duplicate is dropped before dispatch and is not acknowledged again.
        if (processedIds.containsKey(seq)) {
            LogUtil.debug("SignalHandler", "received a packet has been processed! data=" + signal.toString());
            LogUtil.warn("SignalHandler", "received a packet has been processed!");
            return;
        }
        // The sequence is recorded before dispatch, so it stays marked even if a handler throws.
        processedIds.put(seq, seq);
        if ((signal.custom != null)) {
            CallStateManager.getInstance().setCustomData(signal.getCustom());
        }
        // The custom data and media type are stored for every new push before its handler runs,
        // whatever its action.
        CallStateManager.getInstance().setMediaType(signal.getGroupInviteType());
        SignalAction action = signal.getAction();
        switch (action) {
            case INVITE:
                onInvitePush(signal);
                break;

            case ACCEPT:
                onAcceptPush(signal);
                break;

            case CANCEL:
                onCancelPush(signal);
                break;

            case BUSY:
                onBusyPush(signal);
                break;

            case KICK:
                onKickPush(signal);
                break;
            case EVENT_NOTIFY:
                onEventNotifyPush(signal);
                break;

            default:
                LogUtil.warn("SignalHandler", "onPush unknown signalAction=" + action);
                break;
        }
        // The ack runs after the handler, including for unknown actions. It goes to the sender's
        // vuid and carries the push's sequence, with the push's action as the ack type.
        if (signal.getNeedAck()) {
            SignalRequest signalRequest = SignalSenderWorker.buildPushAck(signal.getRoomId())
                    .setToId(String.valueOf(signal.getFromVuid()))
                    .setToAccountType(AccountType.VUID)
                    .setSignalSeq(signal.getSignalSeq())
                    .setPushAckType(signal.getAction()).build();
            SignalSenderWorker.getInstance().postSignalRequest(signalRequest);
        }
    }

    /**
     * Responses go through the same sequence check as pushes, then dispatch by action. Actions not
     * listed are ignored without a log.
     */
    private static void onRsp(SignalResponse rsp) {
        if (rsp == null) {
            LogUtil.warn("SignalHandler", "onRsp rsp = null");
            return;
        }
        LogUtil.warn("SignalHandler", "onRsp action = " + rsp.getAction() + ", code = " + rsp.getErrorCode());
        String seq = rsp.getSignalSeq();
        if (processedIds.containsKey(seq)) {
            LogUtil.debug("SignalHandler", "received a packet has been processed! data=" + rsp.toString());
            LogUtil.warn("SignalHandler", "received a packet has been processed!");
            return;
        }
        processedIds.put(seq, seq);
        SignalAction action = rsp.getAction();
        switch (action) {
            case INVITE:
                onInviteRsp(rsp);
                break;
            case ACCEPT:
                onAcceptRsp(rsp);
                break;
            case CANCEL:
                onCancelRsp(rsp);
                break;
            case GMEMBERISALIVE:
                onHeartBeatRsp(rsp);
                break;
            case RING:
                onRingRsp(rsp);
                break;
            case EVENT_NOTIFY:
                onEventNotifyRsp(rsp);
            default:
                break;
        }
    }

    /**
     * These are the commands this listener subscribes to. Each one starts with the
     * "welritec.signal" prefix that the packet task checks before decoding.
     */
    @Override
    public String[] getCommands() {
        return new String[] {
            "welritec.signal.group_invite",
            "welritec.signal.group_accept",
            "welritec.signal.group_busy",
            "welritec.signal.group_cancel",
            "welritec.signal.check",
            "welritec.signal.group_ring",
            "welritec.signal.group_event_notify",
            "welritec.signal.group_push_ack",
            "welritec.signal.group_switch_mode",
            "welritec.signal.gmemberisalive"
        };
    }

    /**
     * Zero and negative ids are rejected.
     */
    private static boolean isValidRoomId(long roomId) {
        return roomId > 0;
    }

    /**
     * Room id 0 matches whenever no call id is set, so callers that need a real room call
     * isValidRoomId first.
     */
    private static boolean isCurrentRoom(long roomId) {
        return roomId == CallStateManager.getInstance().getCallId();
    }

    /**
     * Custom mode needs two checks to pass: the outer custom type must be 1, and the ext bytes
     * must decode as XiaoAiCustom with type 1. A decode failure counts as false.
     */
    private static boolean isXiaoAiCustom(SignalPush signalPush) {
        if ((signalPush.custom != null) && signalPush.getCustom().getType() == 1) {
            try {
                XiaoAiCustom custom = XiaoAiCustom.decode(signalPush.getCustom().getExt().toByteArray());
                return custom.getType() == 1;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private static boolean hasConnectedMember(List<User> users) {
        // The list must hold more than one user, and any user with connStatus 2 counts, including
        // this one. For example, [A conn 2] is false, [A conn 1, B conn 1] is false, and [A conn
        // 2, B conn 0] is true.
        if (users != null && users.size() > 1) {
            for (User user : users) {
                if (user.getConnStatus() == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
