/*
 * Defines a Binder interface with one call that sends a Bundle and a callback object to another
 * process and gets a Bundle back. asInterface gives the local object when the binder lives in the
 * same process and wraps a remote binder in a proxy otherwise. The proxy writes the arguments into
 * a Parcel, sends them as transaction 1, and reads the reply, falling back to a settable default
 * implementation when the remote side does not handle the call.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcInvoker extends IInterface {
    Bundle invoke(Bundle bundle, RemoteService remoteService) throws RemoteException;

    abstract class IpcInvokerStub extends Binder implements IpcInvoker {
        public static IpcInvoker asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Both this lookup and the proxy's writeInterfaceToken use the same descriptor string;
            // if they differ, same-process lookups and remote token checks fail.
            IInterface localInterface = iBinder.queryLocalInterface("com.vivo.vms.IPCInvoke");
            if (localInterface == null || !(localInterface instanceof IpcInvoker)) {
                return new IpcInvokerProxy(iBinder);
            }
            return (IpcInvoker) localInterface;
        }

        public static IpcInvoker getDefaultImpl() {
            return IpcInvokerProxy.defaultImpl;
        }

        private static class IpcInvokerProxy implements IpcInvoker {

            /**
             * Left null unless some caller assigns it; it is used only when a transaction is not
             * handled.
             */
            public static IpcInvoker defaultImpl;
            private IBinder iBinder;

            IpcInvokerProxy(IBinder iBinder) {
                this.iBinder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.iBinder;
            }

            @Override
            public Bundle invoke(Bundle bundle, RemoteService remoteService) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.vms.IPCInvoke");
                    // A leading 1 or 0 marks whether a Bundle follows, and the reply is read the
                    // same way at its end.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sent as a strong binder so the receiver can call back into the given object;
                    // null is sent when there is none.
                    data.writeStrongBinder(remoteService != null ? remoteService.asBinder() : null);
                    // When the transaction is not handled, fall back to the default implementation if one is set
                    if (!this.iBinder.transact(1, data, reply, 0)) {
                        if (IpcInvokerStub.getDefaultImpl() != null) {
                            return IpcInvokerStub.getDefaultImpl().invoke(bundle, remoteService);
                        }
                    }
                    // Rethrows on this side any exception the remote side wrote into the reply
                    // before the result is read.
                    reply.readException();
                    return reply.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels come from Parcel.obtain() and are returned to its pool on every
                    // path, including the early return to the default implementation.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
