/*
 * Adapts connection-status callbacks delivered to the stub into calls on an
 * OnConnectStatusListener. Each of the three callbacks wraps its forwarding in a Runnable handed
 * to DrariRoUtils.runOnUI instead of calling the listener on the arriving thread. The listener may
 * be null, in which case every event is dropped.
 */
package app.ipc.callback;

import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.utils.DrariRoUtils;

public class ConnectStatusAdapter extends ConnectStatusCallback.ConnectStatusCallbackStub {
    private final OnConnectStatusListener listener;

    public ConnectStatusAdapter(OnConnectStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected(final int id) {
        // Arguments are final so the anonymous Runnable can capture them. The null check runs when
        // the Runnable executes, not when the callback arrives.
        DrariRoUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (ConnectStatusAdapter.this.listener != null) {
                    ConnectStatusAdapter.this.listener.onConnected(id);
                }
            }
        });
    }

    @Override
    public void onConnecting(final int id, final boolean flag) {
        DrariRoUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (ConnectStatusAdapter.this.listener != null) {
                    ConnectStatusAdapter.this.listener.onConnecting(id, flag);
                }
            }
        });
    }

    @Override
    public void onDisconnected(final boolean flag, final int code, final String reason) {
        DrariRoUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (ConnectStatusAdapter.this.listener != null) {
                    ConnectStatusAdapter.this.listener.onDisconnected(flag, code, reason);
                }
            }
        });
    }
}
