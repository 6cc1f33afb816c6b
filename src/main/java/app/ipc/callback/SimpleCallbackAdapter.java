/*
 * Turns response-callback stub events into SimpleCallback calls on the calling thread. The two
 * paths are checked differently. A failure is forwarded whenever a callback exists, even with a
 * null packet or exception. A response reaches onResponse only if both the request and response
 * packets are non-null; otherwise it is dropped, and onFailure is not called either.
 */
package app.ipc.callback;

import com.mi.drariro.sdk.SimpleCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

public class SimpleCallbackAdapter extends ResponseCallback.ResponseCallbackStub {
    private final SimpleCallback callback;

    public SimpleCallbackAdapter(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reportFailure(PacketData packetData, ResponseException responseException) {
        if (this.callback != null) {
            this.callback.onFailure(packetData, responseException);
        }
    }

    @Override
    public void reportResponse(PacketData requestPacketData, PacketData responsePacketData) {
        if (this.callback != null && requestPacketData != null && responsePacketData != null) {
            this.callback.onResponse(requestPacketData, responsePacketData);
        }
    }
}
