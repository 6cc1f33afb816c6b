/*
 * Central hub for VoIP call events: init registers the single instance as WelriTecManager's call
 * listener and binds a main-thread Handler. Apart from onReceiveMsg and onRequestSwitch, which
 * ignore their events, each callback may record a call-start or VOIP_CALL_FAIL statistic tagged
 * with the current call id, then forwards the event to each non-null registered listener in
 * registration order; most also log. A call id is created when a call starts or comes in, and
 * dropped when a call record arrives. Incoming and switched calls also look up the caller and then
 * open a call screen chosen by whether the caller's device is a PTZ model. An incoming call that
 * arrives while the application is in the background is held so resumeLastCall can ring it later.
 */
package app.voip;

import app.core.WelriTecManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.channel.welritec.model.PeerInfo;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Hardware;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallActivity;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallPTZActivity;

import app.diagnostics.LogChannels;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.model.CallInfo;
import app.api.CallEventListener;

/**
 * Process-wide singleton. It takes call events from WelriTecManager, records failure statistics,
 * and forwards each event to the registered listeners.
 */
public class CallManager implements CallEventListener {

    /**
     * Registration order is dispatch order. Duplicates are allowed, so a listener added twice gets
     * every event twice. Null entries are skipped at dispatch.
     */
    private ArrayList<CallEventListener> listeners = new ArrayList<>();


    /**
     * Set by init and used to launch the call activities; CallerInfoListener reads it through
     * getContext.
     */
    private Context context;

    /**
     * Bound to the main looper by init, so onCallIn and onCallSwitch need init to have run first;
     * both use it to delay the caller lookup or the screen launch.
     */
    private Handler handler;

    private CallInfo pendingCall;

    /**
     * Set at each outgoing or incoming call and cleared by onAddCallRecord. getCallId reports
     * "unknown" when it is unset, so statistics always get a value.
     */
    private volatile String callId;

    private CallManager() {

    }

    /**
     * Static package-level accessor so CallerInfoListener, a separate class in this package, can
     * reach the private context.
     */
    static Context getContext(CallManager manager) {
        return manager.context;
    }

    /**
     * After this, statistics report "unknown" as the call id until the next generateCallId.
     */
    public void clearCallId(){
        callId = null;
    }

    public String getCallId(){
        if(callId  == null){
            return "unknown";
        }
        return callId;
    }
    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static CallManager INSTANCE = new CallManager();

    public static CallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any call event arrives: it supplies the context and handler that the
     * callbacks use, and it subscribes this instance to WelriTecManager.
     */
    public void init(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        WelriTecManager.getInstance().setCallListener(this);

    }

    public void addListener(CallEventListener listener) {
        listeners.add(listener);
    }
    /**
     * Starts an outgoing call's statistics. A fresh id replaces any previous one, so later failure
     * statistics for this call share it.
     */
    public void startCall(boolean isVideo){
        generateCallId();
        StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_OUT,"call_id", getCallId(),"call_type",isVideo?"video":"audio");
    }

    /**
     * Matches by identity rather than equals, and removes only the first match, so a listener
     * added twice needs two calls.
     */
    public void removeListener(CallEventListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listener == listeners.get(i)) {
                listeners.remove(i);
                break;
            }
        }
    }

    @Override
    public void onCallIn(CallInfo info) {
        LogChannels.voipLogger.log("onCallIn, id:" + info.getPeerUid() + ", type" + info.getCallType());
        generateCallId();
        // Call type 2 counts as video; any other value counts as audio.
        StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_IN,"call_id", getCallId(),"call_type", info.getCallType() == 2 ? "video" : "audio");
        // Keeps the call so resumeLastCall can show it later. It is cleared by onAddCallRecord or
        // resumeLastCall.
        if (MicoApplication.globalApplication.inBackground) {
            pendingCall = info;
        }

        // The boolean result chooses the delay before the caller lookup: 0 ms when it returns
        // true, otherwise 500 ms.
        boolean isScreenWake =VoipManager.wakeScreenFor(1000);

        handler.postDelayed(() -> {
            fetchCallerInfo(info);
        }, isScreenWake ? 0 : 500);

        // Listeners hear about the call at once; the lookup posted above runs later on the main
        // thread.
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onCallIn(info);
            }
        }
    }

    private void fetchCallerInfo(CallInfo info) {
        // On success CallerInfoListener opens the ringing screen; on failure nothing opens.
        ApiHelper.voipGetUserInfo(String.valueOf(info.getPeerUid()), 1, new CallerInfoListener(this,info));
    }

    @Override
    public void onPeerAccepted(CallInfo info) {
        LogChannels.voipLogger.log("onPeerAccepted, id:" + info.getPeerUid() + ", type" + info.getCallType());
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onPeerAccepted(info);
            }
        }
    }

    @Override
    public void onAddCallRecord(CallRecord record) {
        LogChannels.voipLogger.log("record:" + record.getId());

        // A call record ends the call: the held call is dropped, so resumeLastCall will not ring
        // it, and statistics return to "unknown" until the next call.
        pendingCall = null;
        clearCallId();
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onAddCallRecord(record);
            }
        }
    }

    @Override
    public void onPeerBusy(long switchId) {
        LogChannels.voipLogger.log("onPeerBusy:" + switchId);
        // Failure statistics use the id of the call in progress, or "unknown" if none was
        // generated or it was already cleared.
        StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_FAIL,"call_id", getCallId(),"call_reason","peer_busy");
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onPeerBusy(switchId);
            }
        }
    }

    @Override
    public void onSwitchSuccess(long switchId) {
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onSwitchSuccess(switchId);
            }
        }
    }

    @Override
    public void onSwitchBusy(long switchId) {
        LogChannels.voipLogger.log("onSwitchBusy:" + switchId);
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onSwitchBusy(switchId);
            }
        }
    }

    @Override
    public void onPeerTimeout(long switchId) {
        LogChannels.voipLogger.log("onPeerTimeout:" + switchId);
        StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_FAIL,"call_id", getCallId(),"call_reason","peer_timeout");

        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onPeerTimeout(switchId);
            }
        }
    }

    @Override
    public void onCallTimeout(CallInfo info) {
        LogChannels.voipLogger.log("onCallTimeout, id:" + info.getPeerUid() + ", type" + info.getCallType());
        StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_FAIL,"call_id", getCallId(),"call_reason","timeout");
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onCallTimeout(info);
            }
        }
    }

    @Override
    public void onSwitchTimeout(long switchId) {
        LogChannels.voipLogger.log("onSwitchTimeout:" + switchId);
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onSwitchTimeout(switchId);
            }
        }
    }

    @Override
    public void onHeartBeatTimeout(long switchId) {
        LogChannels.voipLogger.log("onHeartBeatTimeout");
        StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_FAIL,"call_id", getCallId(),"call_reason","heartbeat_timeout");

        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onHeartBeatTimeout(switchId);
            }
        }
    }

    @Override
    public void onPeerCancelled(long switchId) {
        LogChannels.voipLogger.log("onPeerCancelled:" + switchId);
        StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_FAIL,"call_id", getCallId(),"call_reason","peer_cancelled");

        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onPeerCancelled(switchId);
            }
        }
    }

    @Override
    public void onPeerSwitch(long oldSwitchId, long newSwitchId) {
        LogChannels.voipLogger.log("oldPeerId:" + oldSwitchId + ", newPeerId:" + newSwitchId);
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onPeerSwitch(oldSwitchId, newSwitchId);
            }
        }
    }

    @Override
    public void onError(int what, int extra, String msg) {
        LogChannels.voipLogger.log("onError type:" + what + " code:" + extra + " msg:" + msg);
        String failReason=null;
        // Example: what=1, extra=1 gives no_network; what=2, extra=16 gives call_count_limit;
        // what=2, extra=3 gives error_other; what=100 with any extra records nothing, but
        // listeners are still told.
        if(what ==1 && extra ==1){
            failReason = "no_network";
        }else if(what ==2 && extra ==16){
            failReason = "call_count_limit";
        }else if(what !=100){
            failReason = "error_other";
        }
        if(failReason!=null){
            StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_FAIL,"call_id", getCallId(),"call_reason",failReason);
        }
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onError(what, extra, msg);
            }
        }
    }

    @Override
    public void onReceiveMsg(long switchId, String msg) {

    }

    @Override
    public void onAllPeersDisconnected(int reason) {
        LogChannels.voipLogger.logFormat("onAllPeersDisconnected type=%d", reason);

        String failReason = null;
        // Only reasons 1 and 2 produce a statistic; other reasons are still stored and forwarded.
        if(reason == 1){
            failReason = "peer_accept_other";
        }else if(reason == 2){
            failReason = "peer_reject";
        }
        if(failReason != null){
            StatManger.INSTANCE.recordEventWithHardware(StatKey.VOIP_CALL_FAIL,"call_id", getCallId(),"call_reason",failReason);
        }
        // The reason is left in a static field of whichever call activity this device uses, for
        // that activity to read.
        if (Hardware.isPTZ()) {
            XiaoMiCallPTZActivity.cachedDisconnectType = reason;
        } else {
            XiaoMiCallActivity.disconnectType = reason;
        }
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onAllPeersDisconnected(reason);
            }
        }
    }

    @Override
    public void onPeerChangeCallType(int type) {
        LogChannels.voipLogger.log("onPeerChangeCallType, type:" + type);
        // The new type is stored the same way as the disconnect reason, in the static field of
        // this device's call activity.
        if (Hardware.isPTZ()) {
            XiaoMiCallPTZActivity.cachedCallType = type;
        } else {
            XiaoMiCallActivity.pendingCallType = type;
        }
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onPeerChangeCallType(type);
            }
        }
    }

    @Override
    public void onRequestSwitch(long switchId, int callType) {

    }

    @Override
    public void onStatisticAvailable(List peerInfos) {
        LogChannels.voipLogger.log("onStatisticAvailable");
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onStatisticAvailable(peerInfos);
            }
        }
    }

    @Override
    public void onSwitchFailed(long switchId, int errCode) {
        LogChannels.voipLogger.logFormat("onSwitchFailed,switchId:%d,errCode:%d", switchId, errCode);
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onSwitchFailed(switchId, errCode);
            }
        }
    }

    @Override
    public void onUserInfoChanged(PeerInfo peerInfo) {
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onUserInfoChanged(peerInfo);
            }
        }
    }

    @Override
    public void onCallSwitch(CallInfo callInfo, List list) {
        LogChannels.voipLogger.log("onCallSwitch, id:" +callInfo.getPeerUid() + ", type" + callInfo.getCallType());
        // Same rule as onCallIn: the screen opens at once if the wake call returns true, otherwise
        // after 500 ms.
        boolean isScreenWake =VoipManager.wakeScreenFor(1000);

        ApiHelper.voipGetUserInfo(String.valueOf(callInfo.getPeerUid()), 1,new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object element) {
                    // The response is expected to be a String; any other type would fail the cast.
                    this.handleCallerInfo((String) element);
            }

            public void handleCallerInfo(String response) {
             LogChannels.voipLogger.log("onCallSwitch voipGetUserInfo response :  " + response);
            Voip.Caller caller = GsonUtil.fromJsonClass(response, Voip.Caller.class);
            // The screen is picked by the caller's device model from the response, not by this
            // device.
            if (Hardware.isPTZ(caller.deviceModel)) {
                handler.postDelayed(()->openPtzCallScreen(callInfo,list), isScreenWake ? 0 : 500);
            } else {
                handler.postDelayed(()->openCallScreen(callInfo,list), isScreenWake ? 0 : 500);
            }
            LogChannels.voipLogger.log("onCallSwitch voipGetUserInfo ring ok");
        }

            @Override
            public void onFailure(ApiError error) {
                // A failed lookup only logs, so no group call screen opens; listeners below are
                // still notified.
                LogChannels.voipLogger.log("onCallSwitch" + " voipGetUserInfo ring error " + error.getCode() + "," + error
                        .getMessage());
            }

            private void openCallScreen(CallInfo callInfo, List list) {
                XiaoMiCallActivity.launchGroupCall(context,callInfo,list);
            }
            private void openPtzCallScreen(CallInfo callInfo, List list) {
                XiaoMiCallPTZActivity.launchMultiCall(context,callInfo,list);
            }
        });

        // Listeners are told right away, without waiting for the lookup or the screen.
        for (CallEventListener l : listeners) {
            if (l != null) {
                l.onCallSwitch(callInfo, list);
            }
        }


    }


    /**
     * A random UUID that overwrites any earlier id, so a new call never reuses the last call's
     * statistics id.
     */
    public String generateCallId(){
       callId = UUID.randomUUID().toString();
       return callId;
    }




    /**
     * Acts only when onCallIn held a call while in the background. It picks the ringing screen
     * with the no-argument Hardware.isPTZ() and clears the held call, so a second resume does
     * nothing.
     */
    public void resumeLastCall() {
        if (pendingCall != null) {
            LogChannels.voipLogger.log("got last call");
            if (Hardware.isPTZ()) {
                XiaoMiCallPTZActivity.launchRinging(context, pendingCall);
            } else {
                XiaoMiCallActivity.launchRingingCall(context, pendingCall);
            }
            pendingCall = null;
        }
    }
}
