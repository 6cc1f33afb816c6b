/*
 * Forwards each CallEventListener callback from the call layer to the package-private
 * WelriTecManager.callListener field, which setCallListener assigns. Every method follows one
 * pattern: it reads the field and returns at once if it is null. Otherwise it logs the event under
 * the tag WelriTecListener and invokes the same callback with unchanged arguments inside a task
 * given to RxHelper.runInBackground. Each event is a separate task, and this class adds no
 * ordering or locking of its own between them.
 */
package app.core;

import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.channel.welritec.model.PeerInfo;
import com.xiaomi.channel.welritec.utils.LogUtil;

import app.bus.RxHelper;

import java.util.List;

import app.model.CallInfo;

import app.api.CallEventListener;

/**
 * Relays each call event to the listener held by WelriTecManager on a background task from
 * RxHelper. The caller's thread never runs listener code. Events that arrive while no listener is
 * set are dropped, not queued.
 */
class CallListenerProxy implements CallEventListener {
    /**
     * The manager whose callListener field is read on every event; it is fixed at construction, so
     * replacing the listener needs no new proxy.
     */
    final WelriTecManager manager;

    /**
     * Created lazily by WelriTecManager.getCallListenerProxy and reused afterwards.
     */
    CallListenerProxy(WelriTecManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallIn(CallInfo callInfo) {
        CallEventListener listener = manager.callListener;
        // The null check runs here rather than inside the task, so events that arrive with no
        // listener are never scheduled.
        if (listener == null) {
            return;
        }
        // manager.callListener is read once on the calling thread, so the listener registered when
        // the event arrives receives it, with the same CallInfo reference, even if it is cleared
        // before the task runs.
        RxHelper.runInBackground(() -> {
            // Logging happens inside the task, so a dropped event leaves no log line at all.
            LogUtil.warn("WelriTecListener", "onCallIn l = " + callInfo.getCallId());
            listener.onCallIn(callInfo);
        });
    }

    @Override
    public void onCallSwitch(CallInfo callInfo, List<PeerInfo> peerInfoList) {
        // The lambda captures the peerInfoList reference, not a copy, so changes the caller makes
        // to the list after this returns can be seen by the listener.
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Only the call id of the CallInfo is logged; the full object goes to the listener.
            LogUtil.warn("WelriTecListener", "onCallSwitch l = " + callInfo.getCallId());
            listener.onCallSwitch(callInfo, peerInfoList);
        });
    }

    @Override
    public void onCallTimeout(CallInfo callInfo) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Unlike onCallIn, only the event name is logged, not the call id.
            LogUtil.warn("WelriTecListener", "onCallTimeout");
            listener.onCallTimeout(callInfo);
        });
    }

    @Override
    public void onPeerSwitch(long oldSwitchId, long newSwitchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Only the new switch id is logged; the old one still reaches the listener.
            LogUtil.warn("WelriTecListener", "onPeerSwitch l = " + newSwitchId);
            listener.onPeerSwitch(oldSwitchId, newSwitchId);
        });
    }

    @Override
    public void onRequestSwitch(long switchId, int callType) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // callType is forwarded but not logged.
            LogUtil.warn("WelriTecListener", "onRequestSwitch l = " + switchId);
            listener.onRequestSwitch(switchId, callType);
        });
    }

    @Override
    public void onSwitchSuccess(long switchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Each switch and peer callback from here through onPeerCancelled logs only its event
            // name, not the switch id, error code or call info.
            LogUtil.warn("WelriTecListener", "onSwitchSuccess");
            listener.onSwitchSuccess(switchId);
        });
    }

    @Override
    public void onSwitchFailed(long switchId, int errCode) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchFailed");
            listener.onSwitchFailed(switchId, errCode);
        });
    }

    @Override
    public void onSwitchTimeout(long switchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchTimeout");
            listener.onSwitchTimeout(switchId);
        });
    }

    @Override
    public void onSwitchBusy(long switchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchBusy");
            listener.onSwitchBusy(switchId);
        });
    }

    @Override
    public void onHeartBeatTimeout(long switchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onHeartBeatTimeout");
            listener.onHeartBeatTimeout(switchId);
        });
    }

    @Override
    public void onPeerAccepted(CallInfo callInfo) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Receives the same CallInfo reference the caller passed, as in onCallIn.
            LogUtil.warn("WelriTecListener", "onPeerAccepted");
            listener.onPeerAccepted(callInfo);
        });
    }

    @Override
    public void onPeerTimeout(long switchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerTimeout");
            listener.onPeerTimeout(switchId);
        });
    }

    @Override
    public void onPeerBusy(long switchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerBusy");
            listener.onPeerBusy(switchId);
        });
    }

    @Override
    public void onPeerCancelled(long switchId) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerCancelled");
            listener.onPeerCancelled(switchId);
        });
    }

    @Override
    public void onAllPeersDisconnected(int reason) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // The disconnect reason is forwarded but left out of the log line.
            LogUtil.warn("WelriTecListener", "onAllPeersDisconnected");
            listener.onAllPeersDisconnected(reason);
        });
    }

    @Override
    public void onUserInfoChanged(PeerInfo peerInfo) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // The PeerInfo is forwarded by reference; the log line holds only the event name.
            LogUtil.warn("WelriTecListener", "onUserInfoChanged");
            listener.onUserInfoChanged(peerInfo);
        });
    }

    @Override
    public void onPeerChangeCallType(int type) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // The call type number is logged unchanged before forwarding.
            LogUtil.warn("WelriTecListener", "onPeerChangeCallType type = " + type);
            listener.onPeerChangeCallType(type);
        });
    }

    @Override
    public void onError(int what, int extra, String msg) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // This is the only callback logged at error level, and its message carries all three
            // arguments.
            LogUtil.error("WelriTecListener", "onError type = " + what + ", code = " + extra + ", msg = " + msg);
            listener.onError(what, extra, msg);
        });
    }

    @Override
    public void onReceiveMsg(long fromAccount, String text) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // The sender and message text are not logged, only the event name.
            LogUtil.warn("WelriTecListener", "onReceiveMsg");
            listener.onReceiveMsg(fromAccount, text);
        });
    }

    @Override
    public void onStatisticAvailable(List statisticsList) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onStatisticAvailable");
            listener.onStatisticAvailable(statisticsList);
        });
    }

    @Override
    public void onAddCallRecord(CallRecord callRecord) {
        CallEventListener listener = manager.callListener;
        if (listener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // The record reaches the listener by reference on the background task, after this
            // method has already returned to its caller.
            LogUtil.warn("WelriTecListener", "onAddCallRecord");
            listener.onAddCallRecord(callRecord);
        });

    }
}
