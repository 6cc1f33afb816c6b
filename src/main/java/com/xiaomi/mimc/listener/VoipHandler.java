/*
 * Shared constants and the control interface for a voice or video call session. The constants
 * cover several groups: numeric message codes, timer lengths in milliseconds, and the keys and
 * values that go into the extra map passed to call. They also hold user-agent tags, the command
 * names carried in signalling, and the reason strings passed to hangup. The methods drive a
 * session through the VoipStatus states by placing, accepting, ending and keeping alive a call.
 */
package com.xiaomi.mimc.listener;

import java.util.HashMap;
import java.util.List;

public interface VoipHandler {
    /**
     * Message codes 1 to 5 tell the timer and event messages apart.
     */
    int MESSAGE_HEART_BEAT = 0x01;
    int MESSAGE_RINGING_TIMEOUT = 0x02;
    int MESSAGE_CALLING_TIMEOUT = 0x03;
    int MESSAGE_CALLING_EVENT = 0x04;
    int MESSAGE_HANGUP_EVENT = 0x05;
    /**
     * Heartbeat period of 10 000 ms.
     */
    int HEART_BEAT_INTERVAL = 10 * 1000;
    /**
     * Derived as 2 × 10 000 = 20 000 ms.
     */
    int HEART_TIMEOUT_INTERVAL = HEART_BEAT_INTERVAL * 2;
    /**
     * 60 000 ms.
     */
    int CALLING_TIMEOUT = 60 * 1000;
    /**
     * 58 000 ms, 2 000 ms shorter than CALLING_TIMEOUT.
     */
    int RINGING_TIMEOUT = 58000;

    String BIZ_TYPE_VOIP = "VOIP";
    String KEY_VIDEO_CALL = "key_video_call";
    String KEY_CONFERENCE_ID = "key_conference_id";
    String KEY_CORE = "key_core";
    String VOIP_CORE_AGORA = "agora";
    String VOIP_CORE_XIAOMI = "xiaomi";

    String VOIP_USER_AGENT_AND = "and";
    String VOIP_USER_AGENT_IOS = "ios";
    String VOIP_USER_AGENT_LX04 = "lx04";
    String VOIP_USER_AGENT_LX01 = "lx01";
    String VOIP_USER_AGENT_UNKNOWN = "unknown";


    /**
     * Protocol version carried with the command strings below.
     */
    int PROTOCOL_VERSION = 1;
    String COMMAND_CALL = "call";
    String COMMAND_ACCEPT = "accept";
    String COMMAND_HANGUP = "hangup";
    String COMMAND_HEART_BEAT = "heart_beat";
    String COMMAND_REQ_PEER_STATUS = "req_peer_status";
    String COMMAND_RESP_PEER_STATUS = "resp_peer_status";

    String HANGUP_REASON_RINGING = "ringing"; //本地来电铃声超时
    String HANGUP_REASON_CALLING = "calling"; //回话过程超时
    String HANGUP_REASON_BUSY = "busy"; //对端忙
    String HANGUP_REASON_NOT_SUPPORT = "not_support"; //不支持该版本挂断
    String HANGUP_REASON_CLOSE = "close"; //app 关闭
    String HANGUP_REASON_PEER_REJECT = "peer_reject"; //对端拒绝接听
    String HANGUP_REASON_PEER_ACCEPT = "peer_accept"; //对端接听了电话,本端被动挂断
    String HANGUP_REASON_USER_REJECT = "user_reject"; //本端拒绝接听
    String HANGUP_REASON_USER_CANCEL = "user_cancel"; //本端取消呼出


    enum VoipStatus {
        Idle,
        Ringing,
        Calling,
        Busy
    }

    /**
     * Starts a call to the given peers, with extra settings keyed by the KEY_ constants.
     */
    void call(List<String> peers, HashMap<String, Object> extra);

    void accept();

    /**
     * reason is expected to be one of the HANGUP_REASON_ values.
     */
    void hangup(String reason);

    void heartBeat();

    void onCallTimeout();
}
