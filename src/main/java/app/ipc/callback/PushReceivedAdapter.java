/*
 * Works like PacketReceivedAdapter, but for pushed packets: it calls OnPushReceivedListener on the
 * calling thread and skips null listeners and null packets without logging.
 */
package app.ipc.callback;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;

public class PushReceivedAdapter extends PushReceivedCallback.PushReceivedCallbackStub {
    private final OnPushReceivedListener listener;

    public PushReceivedAdapter(OnPushReceivedListener onPushReceivedListener) {
        this.listener = onPushReceivedListener;
    }

    @Override
    public void onPushReceived(PacketData packetData) {
        if (this.listener != null && packetData != null) {
            this.listener.onPushReceived(packetData);
        }
    }
}
