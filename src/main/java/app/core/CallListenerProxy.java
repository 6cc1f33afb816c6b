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
    public void onCallIn(CallInfo l) {
        if (manager.callListener == null) {
            return;
        }
        // The null check runs on the calling thread, but manager.callListener is read again when
        // the task runs. The listener registered at that moment receives the event, with the same
        // CallInfo reference.
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onCallIn l = " + l.getCallId());
            manager.callListener.onCallIn(l);
        });
    }

    @Override
    public void onCallSwitch(CallInfo l, List<PeerInfo> peerInfoList) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onCallSwitch l = " + l.getCallId());
            manager.callListener.onCallSwitch(l, peerInfoList);
        });
    }

    @Override
    public void onCallTimeout(CallInfo l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Timeout, switch and peer events log only their name, not their arguments.
            LogUtil.warn("WelriTecListener", "onCallTimeout");
            manager.callListener.onCallTimeout(l);
        });
    }

    @Override
    public void onPeerSwitch(long l, long l1) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // Only the second argument is logged. Both are forwarded in their original order.
            LogUtil.warn("WelriTecListener", "onPeerSwitch l = " + l1);
            manager.callListener.onPeerSwitch(l, l1);
        });
    }

    @Override
    public void onRequestSwitch(long l, int i) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onRequestSwitch l = " + l);
            manager.callListener.onRequestSwitch(l, i);
        });
    }

    @Override
    public void onSwitchSuccess(long l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchSuccess");
            manager.callListener.onSwitchSuccess(l);
        });
    }

    @Override
    public void onSwitchFailed(long l, int i) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchFailed");
            manager.callListener.onSwitchFailed(l, i);
        });
    }

    @Override
    public void onSwitchTimeout(long l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchTimeout");
            manager.callListener.onSwitchTimeout(l);
        });
    }

    @Override
    public void onSwitchBusy(long l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onSwitchBusy");
            manager.callListener.onSwitchBusy(l);
        });
    }

    @Override
    public void onHeartBeatTimeout(long l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onHeartBeatTimeout");
            manager.callListener.onHeartBeatTimeout(l);
        });
    }

    @Override
    public void onPeerAccepted(CallInfo l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerAccepted");
            manager.callListener.onPeerAccepted(l);
        });
    }

    @Override
    public void onPeerTimeout(long l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerTimeout");
            manager.callListener.onPeerTimeout(l);
        });
    }

    @Override
    public void onPeerBusy(long l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerBusy");
            manager.callListener.onPeerBusy(l);
        });
    }

    @Override
    public void onPeerCancelled(long l) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onPeerCancelled");
            manager.callListener.onPeerCancelled(l);
        });
    }

    @Override
    public void onAllPeersDisconnected(int i) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LogUtil.warn("WelriTecListener", "onAllPeersDisconnected");
            manager.callListener.onAllPeersDisconnected(i);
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
    public void onError(int i, int i1, String s) {
        if (manager.callListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            // This is the only event logged at error level, with type, code and message. All other
            // events use warning level.
            LogUtil.error("WelriTecListener", "onError type = " + i + ", code = " + i1 + ", msg = " + s);
            manager.callListener.onError(i, i1, s);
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
