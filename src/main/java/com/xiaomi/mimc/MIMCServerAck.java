/*
 * Holds the server's acknowledgment of one sent packet: its packet id, sequence, timestamp, result
 * code, description and a conversation index, with getters and no setters. The four-argument
 * constructor passes code 0 to the five-argument one, which leaves convIndex at 0; only the
 * six-argument constructor sets convIndex, after chaining to the five-argument form. toString
 * prints every field and passes the timestamp through MIMCUtils.utc2Local rather than printing the
 * raw number.
 */
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCUtils;

public class MIMCServerAck {
    private String packetId;
    private long sequence;
    private long timestamp;
    private int code;
    private String desc;
    private long convIndex;


    /**
     * @param packetId ack id
     * @param sequence ack seq
     */
    public MIMCServerAck(String packetId, long sequence, long timestamp, String desc) {
        this(packetId, sequence, timestamp, 0, desc);
    }

    public int getCode() {
        return code;
    }

    public long getConvIndex(){
        return convIndex;
    }
    
    public String getDesc() {
        return desc;
    }

    public String getPacketId() {
        return packetId;
    }

    public long getSequence() {
        return sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "{packetId=" + packetId + ", sequence=" + sequence + ", timestamp=" + MIMCUtils.utc2Local(timestamp) + ", code=" + code + ", desc=" + desc + ", convIndex=" + convIndex + "}";
    }

    
    public MIMCServerAck(String packetId, long sequence, long timestamp,
            int code, String desc) {
        super();
        this.packetId = packetId;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.desc = desc;
        this.code = code;
    }

    public MIMCServerAck(String packetId, long sequence, long timestamp,
                         int code, String desc, long convindex) {
        this(packetId, sequence, timestamp, code, desc);
        this.convIndex = convindex;
    }

}
