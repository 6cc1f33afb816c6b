package com.xiaomi.mimc;

/**
 * Stand-in for the MIMC messaging SDK's one-to-one message (the SDK and its cloud can't be had):
 * the packet id, the receiving account, the business type and the payload that the app sends.
 */
public class MIMCMessage {
    private final String packetId;
    private final String toAccount;
    private final String bizType;
    private final byte[] payload;

    public MIMCMessage(String packetId, String toAccount, byte[] payload, String bizType) {
        this.packetId = packetId;
        this.toAccount = toAccount;
        this.payload = payload;
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public byte[] getPayload() {
        return payload;
    }
}
