package com.xiaomi.mimc.bean;

/** The envelope of a call-signal message sent over MIMC: a version, an id, a time and the payload (JSON as bytes). */
public class Msg {
    private int version;
    private String msgId;
    private long timestamp;
    private byte[] payload;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
