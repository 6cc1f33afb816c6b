/*
 * Binder callback interface whose two methods each receive a Bundle. TvHostCallbackStub is the
 * receiving side and registers itself under the interface descriptor. Its onTransact checks the
 * descriptor on incoming calls and reads the optional Bundle. Code 1 goes to onSuccess and code 2
 * to onFailure, with no exception written to the reply. Any other code falls through to Binder's
 * default handling.
 */
package app.miot;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public interface TvHostCallback extends IInterface {
    public void onFailure(Bundle bundle);

    public void onSuccess(Bundle bundle);

    abstract class ParcelReader {
        /**
         * Reads the presence marker first. A 0 means null was written; any other value means the
         * object follows and is built with the creator.
         */
        static private <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    abstract class TvHostCallbackStub extends android.os.Binder implements TvHostCallback {

        public TvHostCallbackStub() {
            // Registers this Binder as the local implementation, so queryLocalInterface with the
            // same descriptor returns it within the process.
            attachInterface(this, "com.xiaomi.iot.IMiTVHostCallback");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only codes in the user call range carry an interface token; enforceInterface throws
            // if the caller's token does not match.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
                    && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.xiaomi.iot.IMiTVHostCallback");
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers descriptor queries with the interface descriptor.
                    reply.writeString("com.xiaomi.iot.IMiTVHostCallback");
                    return true;
                }
                case 1: { // onSuccess
                    android.os.Bundle arg0;
                    arg0 = ParcelReader.readParcelable(data, android.os.Bundle.CREATOR);
                    this.onSuccess(arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: { // onFailure
                    android.os.Bundle arg0;
                    arg0 = ParcelReader.readParcelable(data, android.os.Bundle.CREATOR);
                    this.onFailure(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
