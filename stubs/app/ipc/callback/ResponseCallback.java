package app.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

/** Stand-in for the drariro link SDK's AIDL answer of one sent packet; a local binder, as ConnectStatusCallback. */
public interface ResponseCallback extends IInterface {
    void reportFailure(PacketData request, ResponseException e) throws RemoteException;

    void reportResponse(PacketData request, PacketData response) throws RemoteException;

    abstract class ResponseCallbackStub extends Binder implements ResponseCallback {
        public ResponseCallbackStub() {
            attachInterface(this, ResponseCallback.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
