package app.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.mi.drariro.sdk.aidl.PacketData;

/** Stand-in for the drariro link SDK's AIDL packet callback; a local binder, as ConnectStatusCallback. */
public interface PacketReceivedCallback extends IInterface {
    void onPacketReceived(PacketData packetData) throws RemoteException;

    abstract class PacketReceivedCallbackStub extends Binder implements PacketReceivedCallback {
        public PacketReceivedCallbackStub() {
            attachInterface(this, PacketReceivedCallback.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
