/*
 * Builds and posts signalling requests to place, accept, leave and retype calls, moving
 * CallStateManager's state alongside them. callUsers stores the media settings in the session,
 * then takes one of two paths. For call type 4 it asks EngineManager whether every receiver
 * supports the current call mode. Otherwise it moves to SEND_GROUP_INVITE and lets EngineManager
 * choose an engine. Both paths reach sendInvite from an asynchronous callback, which installs the
 * engine and posts INVITE. cancelGroupCall sends CANCEL before changing state, because the leave
 * state returns the manager to IDLE, after which leaveGroup would send nothing.
 */
package app.call;

import app.bus.RxHelper;
import app.call.agora.EngineManager;
import app.core.WelriTecManager;
import app.welritec.signal.SignalSenderWorker;

import com.xiaomi.channel.welritec.biz.controller.CallState;
import com.xiaomi.channel.welritec.proto.Signal.EventNotifyType;
import com.xiaomi.channel.welritec.proto.Signal.ExtCustom;
import com.xiaomi.channel.welritec.proto.Signal.SignalAction;
import com.xiaomi.channel.welritec.proto.Signal.SignalRequest;
import com.xiaomi.channel.welritec.proto.Signal.User;
import com.xiaomi.channel.welritec.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MakeCallController {
    public static void callUsers(final List receivers, final int callType, final boolean videoEnabled, ExtCustom customData) {
        LogUtil.info("MakeCallController", "callToUsers type = " + callType);
        // A null or empty receiver list does nothing, not even a change to the session.
        if (receivers != null && receivers.size() > 0) {
            CallStateManager.getInstance().setVideoEnabled(videoEnabled);
            CallStateManager.getInstance().setMediaType(callType);
            CallStateManager.getInstance().setCustomData(customData);
            final List<Long> allUserIds = new ArrayList<>();
            for (User user : (List<User>) receivers) {
                allUserIds.add(user.getVuid());
            }

            // Type 4 makes no state transition. If the check fails, the listener receives the
            // first receiver's id with code 11, the microphone is turned off and no invite is
            // sent.
            if (callType == 4) {
                final int engineId = CallStateManager.getInstance().getCallMode();
                RxHelper.subscribeAsync(() -> EngineManager.getInstance().supportsAllFeatures(allUserIds, engineId), value -> {
                    if (value) {
                        MakeCallController.sendInvite(receivers, callType, videoEnabled, engineId);
                        CallStateManager.getInstance().setMicEnabled(true);
                        return;
                    }
                    WelriTecManager.getInstance().getCallListenerProxy().onSwitchFailed(allUserIds.get(0), 11);
                    CallStateManager.getInstance().setMicEnabled(false);
                });
            } else {
                // The state moves before the engine is chosen, so the transition's IDLE check runs
                // against the state at the time of the call rather than when the invite is posted.
                CallStateManager.getInstance().setCallState(CallState.SEND_GROUP_INVITE);
                RxHelper.subscribeAsync(() -> EngineManager.getInstance().chooseEngine(allUserIds),
                        value -> MakeCallController.sendInvite(receivers, callType, videoEnabled, value));
            }
        }
    }

    private static void sendInvite(List receivers, int callType, boolean videoEnabled, int engineId) {
        long roomId = CallStateManager.getInstance().getCallId();
        // The engine is switched before the request is posted, using the media type that callUsers
        // stored. Mode is 2 for video and 1 otherwise, and switch call way is 2 for a group call
        // and 1 otherwise.
        CallStateManager.getInstance().switchEngine(engineId);
        SignalRequest.Builder builder = SignalSenderWorker.buildSignalRequest(SignalAction.INVITE, receivers, roomId);
        SignalSenderWorker.getInstance().postSignalRequest(builder.setMode(videoEnabled ? 2 : 1).setGroupInviteType(callType).setSwitchCallWay(CallStateManager.getInstance().isGroupCall() ? 2 : 1).setEngine(EngineManager.getInstance().engineNameFromId(engineId)).build());
    }

    public static void leaveGroup() {
        LogUtil.info("MakeCallController", "leaveGroup");
        if (!CallStateManager.getInstance().isIdle()) {
            // A room id of zero or less sends no CANCEL; callers such as cancelGroupCall still
            // change the state afterwards.
            if (CallStateManager.getInstance().getCallId() <= 0L) {
                LogUtil.info("MakeCallController", "leaveRoom but room id is illegal!");
                return;
            }

            SignalRequest request = SignalSenderWorker.buildSignalRequest(SignalAction.CANCEL, (List) null, CallStateManager.getInstance().getCallId()).setSwitchFromId(CallStateManager.getInstance().getOwnerId()).build();
            SignalSenderWorker.getInstance().postSignalRequest(request);
        } else {
            LogUtil.info("MakeCallController", "leaveRoom but now is idel!");
        }
    }

    public static void cancelGroupCall(boolean activeQuit) {
        LogUtil.info("MakeCallController", "cancelGroupCall");
        leaveGroup();
        if (activeQuit) {
            CallStateManager.getInstance().setCallState(CallState.GROUP_LEAVE_ACTIVE);
        } else {
            CallStateManager.getInstance().setCallState(CallState.GROUP_LEAVE_PASSIVE);
        }
    }

    public static void acceptCall(boolean videoEnabled, int callType) {
        LogUtil.info("MakeCallController", "acceptCall");
        // Accepting works only with a positive room id while ringing; otherwise only the trace
        // below is logged.
        if (CallStateManager.getInstance().getCallId() > 0L && CallStateManager.getInstance().isGroupRinging()) {
            CallStateManager.getInstance().setVideoEnabled(videoEnabled);
            SignalRequest request = SignalSenderWorker.buildSignalRequest(SignalAction.ACCEPT, (List) null, CallStateManager.getInstance().getCallId()).setMode(videoEnabled ? 2 : 1).setGroupInviteType(callType).setEngine(EngineManager.getInstance().engineNameFromId(CallStateManager.getInstance().getCallMode())).build();
            CallStateManager.getInstance().setMediaType(callType);
            SignalSenderWorker.getInstance().postSignalRequest(request);
            // The accept timeout check is scheduled only after the ACCEPT request has been posted.
            SignalSenderWorker.getInstance().scheduleAcceptTimeOutCheck();
        }

        LogUtil.trace("MakeCallController", "accept end");
    }

    public static void changeCallType(int callType) {
        LogUtil.debug("MakeCallController", "changeCallType type = " + callType);
        SignalRequest.Builder builder = SignalSenderWorker.buildSignalRequest(SignalAction.EVENT_NOTIFY, (List) null, CallStateManager.getInstance().getCallId());
        // The new call type travels as the mode, the room id doubles as group id, and the layout
        // mode is sent in the group invite type field.
        builder.setMode(callType).setGroupId(CallStateManager.getInstance().getCallId()).setGroupInviteType(CallStateManager.getInstance().getLayoutMode()).setEventNotifyType(EventNotifyType.MODE_SWITCH);
        SignalSenderWorker.getInstance().postSignalRequest(builder.build());
    }
}
