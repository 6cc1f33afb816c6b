/*
 * Binder callback through which a remote phone-number service returns either a result Bundle or an
 * error code and message. A caller subclasses Stub, implements both methods and passes it as a
 * binder to the AccountPhoneNumberService requests.
 */
package app.phonenum;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface AccountPhoneNumberCallback extends IInterface {
    void onError(int code, String message);

    void onResult(Bundle result);

    abstract class ParcelReader {
        /**
         * Reads the flag written by ParcelWriter in AccountPhoneNumberService: non-zero means a
         * parcelable follows, zero gives null.
         */
        private static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }
    }

    abstract class Stub extends Binder implements AccountPhoneNumberCallback {
        public Stub() {
            super.attachInterface(this, "com.xiaomi.phonenum.service.IAccountPhoneNumberResponse");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel input, Parcel o, int param) throws RemoteException {
            // Codes from 1 to 16777215 must start with the matching interface token, or
            // enforceInterface throws.
            if (code >= 1 && code <= 16777215) {
                input.enforceInterface("com.xiaomi.phonenum.service.IAccountPhoneNumberResponse");
            }

            if (code == 1598968902) {
                o.writeString("com.xiaomi.phonenum.service.IAccountPhoneNumberResponse");
                return true;
            } else if (code == 1) {
                onResult((Bundle) ParcelReader.readParcelable(input, Bundle.CREATOR));
                return true;
            } else if (code != 2) {
                return super.onTransact(code, input, o, param);
            } else {
                onError(input.readInt(), input.readString());
                return true;
            }
        }
    }
}
