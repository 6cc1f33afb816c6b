/*
 * Binder interface to a service that exposes a status query and callback registration. asInterface
 * turns an IBinder into a TvHostService: it returns the local object when the binder lives in this
 * process and a proxy otherwise. The proxy writes the interface token into a Parcel and sends
 * getStatus as transaction 1 and registerCallback as transaction 2. It rethrows any exception the
 * remote side wrote and recycles both Parcels.
 */
package app.miot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TvHostService extends IInterface {

    public int getStatus() throws RemoteException;

    public void registerCallback(TvHostCallback miTVHostCallback) throws RemoteException;


    abstract class TvHostServiceStub extends Binder implements TvHostService {

        /**
         * A null binder gives null. A proxy is returned whenever queryLocalInterface finds no
         * TvHostService attached under the descriptor.
         */
        static public TvHostService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.xiaomi.iot.IMiTVHostService");
            if (localInterface != null && localInterface instanceof TvHostService) {
                TvHostService iMiTVHostService = (TvHostService) localInterface;
                return iMiTVHostService;
            }
            return new TvHostServiceProxy(iBinder);
        }

        private static class TvHostServiceProxy implements TvHostService {

            /**
             * Remote end that every call is sent to; asBinder also returns it.
             */
            private IBinder remote;

            TvHostServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.iot.IMiTVHostService");
                    // Flags of 0 make this a blocking call that waits for the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Throws any exception the remote side wrote before the status int is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void registerCallback(TvHostCallback miTVHostCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.iot.IMiTVHostService");
                    // Writes the callback's binder, or null, so the remote side can call back into
                    // it.
                    data.writeStrongInterface(miTVHostCallback);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }
}
