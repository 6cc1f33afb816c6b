/*
 * Client-side binding to a remote phone-number manager service over Binder. Stub.asInterface turns
 * an IBinder into an AccountPhoneNumberService, and each Proxy2 method writes its arguments into a
 * Parcel, performs a blocking transaction, then reads back any exception and result. The two
 * request methods deliver their results later through the AccountPhoneNumberCallback passed in.
 */
package app.phonenum;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.phonenum.data.AccountCertification;

public interface AccountPhoneNumberService extends IInterface {
    int checkCertification(String appPackageName, String accountName, AccountCertification accountCertification) throws RemoteException;

    void requestPhoneNumber(String appPackageName, String accountName, int callId, AccountPhoneNumberCallback accountPhoneNumberCallback, String packageName) throws RemoteException;

    void requestPhoneNumbers(String appPackageName, String accountName, String[] serviceTicketVarargs, AccountPhoneNumberCallback accountPhoneNumberCallback, String packageName) throws RemoteException;

    abstract class ParcelWriter {
        /**
         * Writes 1 followed by the object, or 0 for null, so the reader can tell the two cases
         * apart; the flags value is passed on to writeToParcel.
         */
        private static void writeParcelable(Parcel parcel, Parcelable to, int param) {
            if (to != null) {
                parcel.writeInt(1);
                to.writeToParcel(parcel, param);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements AccountPhoneNumberService {
        /**
         * Returns null for a null binder. When the binder belongs to this process,
         * queryLocalInterface returns the implementation and calls skip marshalling; otherwise a
         * Proxy2 forwards them.
         */
        public static AccountPhoneNumberService asInterface(IBinder service) {
            if (service == null) {
                return null;
            }
            IInterface local = service.queryLocalInterface("com.xiaomi.phonenum.service.IAccountPhoneNumberManagerService");
            return local != null && local instanceof AccountPhoneNumberService
                    ? (AccountPhoneNumberService) local
                    : new Proxy2(service);
        }

        private static class Proxy2 implements AccountPhoneNumberService {
            private IBinder iBinder;

            Proxy2(IBinder binder) {
                iBinder = binder;
            }

            @Override
            public int checkCertification(String appPackageName, String accountName, AccountCertification accountCertification) throws RemoteException {
                // Both parcels come from a shared pool and must be recycled exactly once, which
                // the finally block does even when transact or readException throws.
                Parcel input = Parcel.obtain();
                Parcel output = Parcel.obtain();
                try {
                    // Token and argument order must match what the service reads for transaction
                    // 3; flags 0 make the call wait for the reply.
                    input.writeInterfaceToken("com.xiaomi.phonenum.service.IAccountPhoneNumberManagerService");
                    input.writeString(appPackageName);
                    input.writeString(accountName);
                    ParcelWriter.writeParcelable(input, accountCertification, 0);
                    iBinder.transact(3, input, output, 0);
                    // Rethrows an exception reported by the service before the int result is read.
                    output.readException();
                    return output.readInt();
                } finally {
                    output.recycle();
                    input.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return iBinder;
            }

            @Override
            public void requestPhoneNumber(String appPackageName, String accountName, int callId, AccountPhoneNumberCallback accountPhoneNumberCallback, String packageName) throws RemoteException {
                Parcel input = Parcel.obtain();
                Parcel output = Parcel.obtain();
                try {
                    input.writeInterfaceToken("com.xiaomi.phonenum.service.IAccountPhoneNumberManagerService");
                    input.writeString(appPackageName);
                    input.writeString(accountName);
                    input.writeInt(callId);
                    input.writeStrongInterface(accountPhoneNumberCallback);
                    input.writeString(packageName);
                    iBinder.transact(2, input, output, 0);
                    output.readException();
                } finally {
                    output.recycle();
                    input.recycle();
                }
            }

            @Override
            public void requestPhoneNumbers(String appPackageName, String accountName, String[] serviceTicketVarargs, AccountPhoneNumberCallback accountPhoneNumberCallback, String packageName) throws RemoteException {
                Parcel input = Parcel.obtain();
                Parcel output = Parcel.obtain();
                try {
                    input.writeInterfaceToken("com.xiaomi.phonenum.service.IAccountPhoneNumberManagerService");
                    input.writeString(appPackageName);
                    input.writeString(accountName);
                    input.writeStringArray(serviceTicketVarargs);
                    input.writeStrongInterface(accountPhoneNumberCallback);
                    input.writeString(packageName);
                    iBinder.transact(5, input, output, 0);
                    output.readException();
                } finally {
                    output.recycle();
                    input.recycle();
                }
            }
        }
    }
}
