package app.call;

import app.api.CallEventListener;
import com.xiaomi.channel.welritec.model.PeerInfo;
import com.xiaomi.channel.welritec.proto.Signal.User;

import java.util.List;
import app.core.WelriTecManager;
import app.model.CallInfo;

import com.xiaomi.channel.welritec.utils.LogUtil;

/**
 * What the call SDK's signal handling and timers tell the app: each outcome of the signalling (a peer's answer,
 * busy, cancel or timeout, a mode switch, an error, the end of the call) goes to the app's call listener through
 * WelriTecManager's proxy, which delivers it on a background thread.
 */
public final class CallActions {
    private static final String TAG = "CallActions";

    private CallActions() {
    }

    private static CallEventListener listener() {
        return WelriTecManager.getInstance().getCallListenerProxy();
    }

    private static CallInfo currentCall(long peerUid) {
        CallStateManager state = CallStateManager.getInstance();
        return new CallInfo(state.getCallId(), state.getCallType(), peerUid);
    }

    /** Logs the call's state at this point (tag names the caller). */
    public static void logState(String tag) {
        CallStateManager state = CallStateManager.getInstance();
        LogUtil.info(TAG, tag + ": state=" + state.getCallState() + ", callId=" + state.getCallId()
                + ", type=" + state.getCallType() + ", group=" + state.isGroupCall());
    }

    public static void reportError(int what, int extra, String msg) {
        LogUtil.warn(TAG, "error what=" + what + ", extra=" + extra + ", msg=" + msg);
        listener().onError(what, extra, msg);
    }

    /** A signal request failed on the server (what, extra as the listener's onError gives them). */
    public static void onSignalError(int what, int extra, String msg) {
        reportError(what, extra, msg);
    }

    /** The call is over for every peer; reason as onAllPeersDisconnected gives it. */
    public static void endCall(int reason) {
        logState("endCall reason=" + reason);
        listener().onAllPeersDisconnected(reason);
    }

    /** A peer ended its part of the call (reason as endCall gives it): it is reported as cancelled. */
    public static void endCall(long peerUid, int reason) {
        LogUtil.info(TAG, "endCall peer=" + peerUid + ", reason=" + reason);
        listener().onPeerCancelled(peerUid);
    }

    /** This user left the call. */
    public static void hangUp(int reason) {
        endCall(reason);
    }

    /** A member dropped out of the room (it no longer answers the room's heartbeat). */
    public static void kickMember(long uid) {
        LogUtil.info(TAG, "kickMember " + uid);
        listener().onPeerCancelled(uid);
    }

    public static void handleCancel(long peerUid) {
        listener().onPeerCancelled(peerUid);
    }

    public static void handleBusy(long peerUid) {
        listener().onPeerBusy(peerUid);
    }

    /** The peer that this user asked to switch the call to is busy. */
    public static void onRemoteBusy(long peerUid) {
        listener().onSwitchBusy(peerUid);
    }

    public static void onSwitchSuccess(long peerUid) {
        listener().onSwitchSuccess(peerUid);
    }

    public static void onRequestSwitch(long peerUid, int callType) {
        listener().onRequestSwitch(peerUid, callType);
    }

    /** Another device of the invited account answered: the call moves from oldPeer to newPeer. */
    public static void handleAcceptByOthers(long oldPeer, long newPeer) {
        listener().onPeerSwitch(oldPeer, newPeer);
    }

    /** The peer answered, with video or voice only. */
    public static void switchToMode(boolean video, long peerUid) {
        listener().onPeerAccepted(new CallInfo(CallStateManager.getInstance().getCallId(), video ? 2 : 1, peerUid));
    }

    /** The peer changed the call's media (1 voice, 2 video). */
    public static void switchMode(int mediaMode) {
        listener().onPeerChangeCallType(mediaMode);
    }

    /** A message that a third party (the speaker's assistant) sent into the call. */
    public static void handleThirdParty(long fromUid, String text) {
        listener().onReceiveMsg(fromUid, text);
    }

    public static void notifyRingTimeout(long peerUid, boolean video) {
        LogUtil.info(TAG, "ring timeout, peer=" + peerUid + ", video=" + video);
        listener().onCallTimeout(currentCall(peerUid));
    }

    public static void notifyInviteTimeout(long peerUid) {
        listener().onPeerTimeout(peerUid);
    }

    public static void notifyHeartBeatTimeout(long uid) {
        listener().onHeartBeatTimeout(uid);
    }

    public static void notifySwitchTimeout(Long peerUid) {
        listener().onSwitchTimeout(peerUid == null ? 0L : peerUid);
    }

    /** An incoming call from fromUid (inviteType as the invite gives it; 2 in the CallInfo's type means video). */
    public static void showIncomingCall(long fromUid, boolean switched, int inviteType, List<Long> others, boolean video) {
        LogUtil.info(TAG, "incoming call from " + fromUid + ", inviteType=" + inviteType + ", switched=" + switched);
        listener().onCallIn(new CallInfo(CallStateManager.getInstance().getCallId(), video ? 2 : 1, fromUid));
    }

    /** fromUid moved the call to this user and asked the users uids in with it: the app gets their profiles. */
    public static void inviteGroupUsers(long fromUid, List<Long> uids) {
        WelriTecManager.getInstance().getLogger().multiGetUserInfo(uids,
                result -> listener().onCallSwitch(currentCall(fromUid), (List<PeerInfo>) result));
    }

    /**
     * Some invitees could not be called: with limitReached the call is full (the server's code 1164 for an invite),
     * otherwise each of them is reported busy.
     */
    public static void handleInviteUsers(boolean limitReached, List<User> failed) {
        if (limitReached) {
            reportError(2, 1164, "");
            return;
        }
        for (User user : failed) {
            listener().onPeerBusy(user.getVuid());
        }
    }
}
