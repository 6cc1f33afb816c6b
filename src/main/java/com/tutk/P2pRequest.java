/*
 * Holds one P2P request or its outcome. The first constructor marks a raw payload with a success
 * flag, and the second records a channel-addressed payload with its length, setting currentChannel
 * to that same channel.
 */
package com.tutk;

import com.xiaomi.smarthome.camera.P2pResponse;

public class P2pRequest {

    public int channel = 0;

    public int currentChannel;
    public P2pResponse response;
    public int length;
    public byte[] data;
    public boolean raw;
    public boolean success;

    public P2pRequest(byte[] data, P2pResponse response, boolean result) {
        this.data = data;
        this.response = response;
        raw = true;
        success = result;
    }

    public P2pRequest(int channel, int length, byte[] data, P2pResponse response) {
        this.channel = channel;
        this.response = response;
        this.length = length;
        this.currentChannel = channel;
        this.data = data;
    }
}
