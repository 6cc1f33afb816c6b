/*
 * Wraps a request packet with an encoding byte and a ping flag, and supplies the packet's sequence
 * id and command as the request key and path. Both of those return null when no packet was given.
 */
package com.mi.drariro.sdk.custom;

import com.mi.drariro.sdk.aidl.PacketData;

import app.net.call.RequestKey;

public class DrariRoRequestData implements RequestKey {
    private final PacketData mRequestPacket;
    private final byte mEncodeType;

    /**
     * Unlike the two final fields, this can change after construction; it stays false until
     * setPing(true) is called.
     */
    private boolean mIsPing;

    public DrariRoRequestData(PacketData packetData, byte encodeType) {
        mRequestPacket = packetData;
        mEncodeType = encodeType;
    }

    public byte getEncodeType() {
        return mEncodeType;
    }

    public PacketData getRequestPacket() {
        return mRequestPacket;
    }

    @Override
    public String getSeqId() {
        if (null == mRequestPacket) {
            return null;
        } else {
            // The packet's sequence id is turned into its decimal string, so an id of 42 yields
            // "42".
            return String.valueOf(mRequestPacket.getSeqId());
        }
    }

    public boolean isNeedRetry() {
        // A missing packet counts as needing a retry
        return null == mRequestPacket || mRequestPacket.isNeedRetry();
    }

    public boolean isPing() {
       return mIsPing;
    }

    @Override
    public String requestKeyOrPath() {
        if (null != mRequestPacket) {
            // The packet's command string serves as the request key or path.
            return mRequestPacket.getCommand();
        }
        return null;
    }

    public void setPing(boolean ping) {
        mIsPing = ping;
    }

    @Override
    public String toString() {
        return "DrariRoRequestData{" +
                "mRequestPacket=" + mRequestPacket +
                ", mEncodeType=" + mEncodeType +
                ", mIsPing=" + mIsPing +
                '}';
    }
}
