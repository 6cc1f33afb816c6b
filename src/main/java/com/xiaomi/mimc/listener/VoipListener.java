/*
 * Callbacks for an incoming call, acceptance, hangup with its online duration, ring timeout,
 * heartbeat and peer-status requests.
 */
package com.xiaomi.mimc.listener;

public interface VoipListener {
    void onCall(String fromUser, String toUser, String conferenceId, String extra, boolean isVideoCall);

    void onAccept(String extra);

    void onHangup(String reason, String from, long onlineDuration, String extra);

    void onRingTimeout();

    void onHeartBeat();

    void onReqPeerStatus(String extra);
}
