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
    final WelriTecManager manager;

    CallListenerProxy(WelriTecManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCallIn(CallInfo callInfo) {
        if (manager.callListener == null) {
            return;
        }
        // The null check runs on the calling thread, but manager.callListener is read again when
        // the task runs. The listener registered at that moment receives the event, with the same
        // CallInfo reference.
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onCallIn l = " + callInfo.getCallId());
            manager.callListener.onCallIn(callInfo);
        });
    }

    @Override
    public void onCallSwitch(CallInfo callInfo, List<PeerInfo> peerInfoList) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onCallSwitch l = " + callInfo.getCallId());
            manager.callListener.onCallSwitch(callInfo, peerInfoList);
        });
    }

    @Override
    public void onCallTimeout(CallInfo callInfo) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Timeout, switch and peer events log only their name, not their arguments.
            LogUtil.warn("WelriTecListener", "onCallTimeout");
            manager.callListener.onCallTimeout(callInfo);
        });
    }

    @Override
    public void onPeerSwitch(long oldSwitchId, long newSwitchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Only the second argument is logged. Both are forwarded in their original order.
            LogUtil.warn("WelriTecListener", "onPeerSwitch l = " + newSwitchId);
            manager.callListener.onPeerSwitch(oldSwitchId, newSwitchId);
        });
    }

    @Override
    public void onRequestSwitch(long switchId, int callType) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onRequestSwitch l = " + switchId);
            manager.callListener.onRequestSwitch(switchId, callType);
        });
    }

    @Override
    public void onSwitchSuccess(long switchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchSuccess");
            manager.callListener.onSwitchSuccess(switchId);
        });
    }

    @Override
    public void onSwitchFailed(long switchId, int errCode) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchFailed");
            manager.callListener.onSwitchFailed(switchId, errCode);
        });
    }

    @Override
    public void onSwitchTimeout(long switchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchTimeout");
            manager.callListener.onSwitchTimeout(switchId);
        });
    }

    @Override
    public void onSwitchBusy(long switchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchBusy");
            manager.callListener.onSwitchBusy(switchId);
        });
    }

    @Override
    public void onHeartBeatTimeout(long switchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onHeartBeatTimeout");
            manager.callListener.onHeartBeatTimeout(switchId);
        });
    }

    @Override
    public void onPeerAccepted(CallInfo callInfo) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerAccepted");
            manager.callListener.onPeerAccepted(callInfo);
        });
    }

    @Override
    public void onPeerTimeout(long switchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerTimeout");
            manager.callListener.onPeerTimeout(switchId);
        });
    }

    @Override
    public void onPeerBusy(long switchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerBusy");
            manager.callListener.onPeerBusy(switchId);
        });
    }

    @Override
    public void onPeerCancelled(long switchId) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerCancelled");
            manager.callListener.onPeerCancelled(switchId);
        });
    }

    @Override
    public void onAllPeersDisconnected(int reason) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onAllPeersDisconnected");
            manager.callListener.onAllPeersDisconnected(reason);
        });
    }

    @Override
    public void onUserInfoChanged(PeerInfo peerInfo) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onUserInfoChanged");
            manager.callListener.onUserInfoChanged(peerInfo);
        });
    }

    @Override
    public void onPeerChangeCallType(int type) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerChangeCallType type = " + type);
            manager.callListener.onPeerChangeCallType(type);
        });
    }

    @Override
    public void onError(int what, int extra, String msg) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // This is the only event logged at error level, with type, code and message. All other
            // events use warning level.
            LogUtil.error("WelriTecListener", "onError type = " + what + ", code = " + extra + ", msg = " + msg);
            manager.callListener.onError(what, extra, msg);
        });
    }

    @Override
    public void onReceiveMsg(long fromAccount, String text) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onReceiveMsg");
            manager.callListener.onReceiveMsg(fromAccount, text);
        });
    }

    @Override
    public void onStatisticAvailable(List statisticsList) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onStatisticAvailable");
            // The untyped list is forwarded as the same reference it arrived as.
            manager.callListener.onStatisticAvailable(statisticsList);
        });
    }

    @Override
    public void onAddCallRecord(CallRecord callRecord) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onAddCallRecord");
            manager.callListener.onAddCallRecord(callRecord);
        });

    }
}
