package app.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.mi.drariro.sdk.aidl.PacketData;

/** Stand-in for the drariro link SDK's AIDL push callback; a local binder, as ConnectStatusCallback. */
public interface PushReceivedCallback extends IInterface {
    void onPushReceived(PacketData packetData) throws RemoteException;

    abstract class PushReceivedCallbackStub extends Binder implements PushReceivedCallback {
        public PushReceivedCallbackStub() {
            attachInterface(this, PushReceivedCallback.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
