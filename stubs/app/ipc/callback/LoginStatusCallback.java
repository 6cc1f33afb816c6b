package app.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.mi.drariro.sdk.data.LoginStatus;

/** Stand-in for the drariro link SDK's AIDL login callback; a local binder, as ConnectStatusCallback. */
public interface LoginStatusCallback extends IInterface {
    void onLoginStatusChanged(LoginStatus status) throws RemoteException;

    abstract class LoginStatusCallbackStub extends Binder implements LoginStatusCallback {
        public LoginStatusCallbackStub() {
            attachInterface(this, LoginStatusCallback.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
