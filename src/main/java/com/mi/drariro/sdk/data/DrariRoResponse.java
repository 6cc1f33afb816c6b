package com.mi.drariro.sdk.data;

import com.mi.drariro.sdk.aidl.PacketData;

import api.Response;

/** A link response with the packet parsed from its body (null when the body is not a packet). */
public class DrariRoResponse extends Response {
    private PacketData packetData;

    public DrariRoResponse(String seqId, byte[] head, byte[] body, boolean hasResponse) {
        super(seqId, head, body, hasResponse);
    }

    public PacketData getPacketData() {
        return packetData;
    }

    public void setPacketData(PacketData packetData) {
        this.packetData = packetData;
    }
}
