package app.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the drariro link SDK's AIDL connection callback (the SDK's IPC is not in the tree):
 * the stub is a local binder, so the callback works when the link service runs in the app's own
 * process; calls across processes are not marshalled.
 */
public interface ConnectStatusCallback extends IInterface {
    void onConnected(int connectionType) throws RemoteException;

    void onConnecting(int connectionType, boolean isReconnect) throws RemoteException;

    void onDisconnected(boolean byClient, int reason, String message) throws RemoteException;

    abstract class ConnectStatusCallbackStub extends Binder implements ConnectStatusCallback {
        public ConnectStatusCallbackStub() {
            attachInterface(this, ConnectStatusCallback.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
