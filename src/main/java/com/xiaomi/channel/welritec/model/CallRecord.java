/*
 * Records one call: its participants, start time, state, type, way, room, id, and the duration
 * computed when it ends. The constructor stamps the start time and, when the account uuid is
 * positive, seeds peers with the local user. addPeer and addPeersFromStatuses append other
 * participants, skipping ones already stored, and the peer added while the list holds one entry
 * becomes showUserId. setCallState restarts the clock for states 1 and 5, and setEndTime measures
 * from that start, so the state must be set before the end time. getOtherPeer and isValid search
 * peers for a participant other than the local user.
 */
package com.xiaomi.channel.welritec.model;

import app.core.WelriTecManager;

import account.AccountManager2;
import account.OwnUserInfoManager;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.channel.welritec.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.member.CallParticipant2;

public class CallRecord implements Serializable {
    /**
     * This field is static and mutable, so it is shared by every record. getOtherPeer searches
     * only when peers holds at least this many entries.
     */
    public static int minPeerCount = 2;
    private int callState;
    private int callType;
    private int callWay;
    private int duration;
    private long endTime;
    private String id;
    private ArrayList<PeerInfo> peers;
    private long roomId;
    private long showUserId;
    private long startTime;

    public CallRecord() {
        this.startTime = System.currentTimeMillis();
        this.roomId = 0;
        // A new record has callType 2 until setCallType changes it.
        this.callType = 2;
        this.peers = new ArrayList<>();
        LogUtil.trace("CallRecord", "CallRecord startTime " + this.startTime);
        // With a non-positive uuid the list stays empty, so the local user is absent. The second
        // peer added later then becomes showUserId.
        if (AccountManager2.getInstance().getUuid() <= 0) {
            LogUtil.warn("CallRecord", "CallRecord getUuid is 0 ");
            return;
        }
        PeerInfo peerInfo = new PeerInfo();
        peerInfo.setUuid(AccountManager2.getInstance().getUuid());
        peerInfo.setAvatar(OwnUserInfoManager.getInstance().getAvatar());
        peerInfo.setNickName(OwnUserInfoManager.getInstance().getNickname());
        peerInfo.setDeviceBrand(OwnUserInfoManager.getInstance().getBrand());
        peerInfo.setDeviceType(OwnUserInfoManager.getInstance().getDeviceType());
        peerInfo.setDeviceFactory(OwnUserInfoManager.getInstance().getFactory());
        peerInfo.setMiId(OwnUserInfoManager.getInstance().getAccountXiaomiId());
        peerInfo.setDeviceModel(OwnUserInfoManager.getInstance().getModel());
        LogUtil.trace("CallRecord", "CallRecord info uid = " + peerInfo.getUuid());
        this.peers.add(peerInfo);
    }

    public void addPeer(PeerInfo peerInfo) {
        // Null peers and peers with uuid 0 or below are ignored, and so are uuids already in the
        // list.
        if (peerInfo != null && peerInfo.getUuid() > 0) {
            Iterator<PeerInfo> it = this.peers.iterator();
            while (it.hasNext()) {
                if (it.next().getUuid() == peerInfo.getUuid()) {
                    return;
                }
            }
            // Example: with peers [self], adding B sets showUserId to B; adding C afterwards
            // leaves it at B.
            if (this.peers.size() == 1) {
                this.showUserId = peerInfo.uuid;
            }
            LogUtil.trace("CallRecord", "addUser userInfo = " + peerInfo.uuid);
            this.peers.add(peerInfo);
        }
    }

    public void addPeersFromStatuses(Collection collection) {
        if (collection != null) {
            LogUtil.trace("CallRecord", "addUsers userStatuses size = " + collection.size());
            // The raw collection is cast element by element to CallParticipant2, so any other
            // element type throws ClassCastException.
            ArrayList newParticipants = new ArrayList();
            for (CallParticipant2 callParticipant : (Collection<CallParticipant2>) collection) {
                if (callParticipant != null && callParticipant.getUserId() > 0) {
                    boolean alreadyAdded = false;
                    Iterator<PeerInfo> it = this.peers.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().getUuid() == callParticipant.getUserId()) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if (!alreadyAdded) {
                        newParticipants.add(callParticipant);
                    }
                }
            }
            // Participants are checked only against peers already stored, so an id repeated within
            // one collection is requested more than once.
            ArrayList userIds = new ArrayList(newParticipants.size());
            Iterator it2 = newParticipants.iterator();
            while (it2.hasNext()) {
                userIds.add(Long.valueOf(((CallParticipant2) it2.next()).getUserId()));
            }
            // Peers are appended only inside this callback. Its entries are not checked against
            // peers again, and their uuid is not checked either.
            WelriTecManager.getInstance().getLogger().multiGetUserInfo(userIds, list -> {
                if (list != null) {
                    for (PeerInfo peerInfo : (List<PeerInfo>) list) {
                        if (peerInfo != null) {
                            if (this.peers.size() == 1) {
                                this.showUserId = peerInfo.uuid;
                            }
                            LogUtil.trace("CallRecord", "addUsers userInfo = " + peerInfo.uuid);
                            this.peers.add(peerInfo);
                        }
                    }
                }
            });
        }
    }

    public int getCallState() {
        return this.callState;
    }

    public int getCallType() {
        return this.callType;
    }

    public int getCallWay() {
        return this.callWay;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public PeerInfo getOtherPeer() {
        LogUtil.trace("CallRecord", "getOther peers size = " + this.peers.size());
        // The search compares against OwnUserInfoManager's uid, while the constructor seeded the
        // list from AccountManager2's uuid. It returns the first entry whose uuid differs.
        if (this.peers.size() >= minPeerCount) {
            LogUtil.trace("CallRecord", "getOther My info uid = " + OwnUserInfoManager.getInstance().getUid());
            for (PeerInfo peerInfo : this.peers) {
                LogUtil.trace("CallRecord", "getOther peers info uid = " + peerInfo.getUuid());
                if (peerInfo.getUuid() != OwnUserInfoManager.getInstance().getUid()) {
                    return peerInfo;
                }
            }
        }
        // Never returns null: when there are too few peers, or no other peer, the result is an
        // empty PeerInfo with uuid 0.
        return new PeerInfo();
    }

    public long getRoomId() {
        return this.roomId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public List<PeerInfo> getPeers() {
        // The live list is returned, so changes made by callers alter this record.
        return this.peers;
    }

    public boolean isValid() {
        PeerInfo otherPeer = getOtherPeer();
        LogUtil.trace("CallRecord", "isValid id = " + this.id + ",other uid = " + otherPeer.getUuid());
        // A record is valid only with a non-empty id and another peer whose uuid is above 0.
        return !TextUtils.isEmpty(this.id) && otherPeer.getUuid() > 0;
    }

    public void setCallState(int callState) {
        Log.v("CallRecord", "call state = " + callState);
        // Only states 1 and 5 restart startTime; every other state keeps the earlier stamp.
        if (callState == 1 || callState == 5) {
            this.startTime = System.currentTimeMillis();
        }
        this.callState = callState;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCallWay(int callWay) {
        this.callWay = callWay;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        int state = this.callState;
        if (state == 1 || state == 5) {
            // Duration is in milliseconds: a start of 1000 and an end of 61000 gives 60000. The
            // int cast wraps for spans above Integer.MAX_VALUE.
            this.duration = (int) (endTime - this.startTime);
        } else {
            // Any other state at end time records a duration of 0.
            this.duration = 0;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
