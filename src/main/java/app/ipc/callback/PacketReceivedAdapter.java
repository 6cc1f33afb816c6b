/*
 * Forwards received packets from the stub to an OnPacketReceivedListener directly on the calling
 * thread, with no runOnUI hop. A packet is dropped silently when either the listener or the packet
 * is null.
 */
package app.ipc.callback;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;

public class PacketReceivedAdapter extends PacketReceivedCallback.PacketReceivedCallbackStub {
    private final OnPacketReceivedListener listener;

    public PacketReceivedAdapter(OnPacketReceivedListener onPacketReceivedListener) {
        this.listener = onPacketReceivedListener;
    }

    @Override
    public void onPacketReceived(PacketData packetData) {
        if (this.listener != null && packetData != null) {
            this.listener.onPacketReceived(packetData);
        }
    }
}
