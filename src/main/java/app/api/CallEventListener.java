package app.api;

import app.model.CallInfo;

import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.channel.welritec.model.PeerInfo;

import java.util.List;

/** Hears what happens to calls: incoming calls, the peers' answers, switches, errors and call records. */
public interface CallEventListener {
    void onCallIn(CallInfo callInfo);

    void onCallSwitch(CallInfo callInfo, List<PeerInfo> peerInfoList);

    void onCallTimeout(CallInfo callInfo);

    void onPeerSwitch(long oldSwitchId, long newSwitchId);

    void onRequestSwitch(long switchId, int callType);

    void onSwitchSuccess(long switchId);

    void onSwitchFailed(long switchId, int errCode);

    void onSwitchTimeout(long switchId);

    void onSwitchBusy(long switchId);

    void onHeartBeatTimeout(long switchId);

    void onPeerAccepted(CallInfo callInfo);

    void onPeerTimeout(long switchId);

    void onPeerBusy(long switchId);

    void onPeerCancelled(long switchId);

    void onAllPeersDisconnected(int reason);

    void onUserInfoChanged(PeerInfo peerInfo);

    void onPeerChangeCallType(int type);

    void onError(int what, int extra, String msg);

    void onReceiveMsg(long fromAccount, String text);

    void onStatisticAvailable(List statisticsList);

    void onAddCallRecord(CallRecord callRecord);
}
