/*
 * Forwards login-status changes from the stub to an OnLoginStatusChangedListener, posting each one
 * through DrariRoUtils.runOnUI in the same way as ConnectStatusAdapter. A null listener makes
 * every change a no-op. The LoginStatus argument is passed through as given, with no null check.
 */
package app.ipc.callback;

import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.utils.DrariRoUtils;

public class LoginStatusAdapter extends LoginStatusCallback.LoginStatusCallbackStub {
    private final OnLoginStatusChangedListener listener;

    public LoginStatusAdapter(OnLoginStatusChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoginStatusChanged(final LoginStatus loginStatus) {
        DrariRoUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (LoginStatusAdapter.this.listener != null) {
                    LoginStatusAdapter.this.listener.onLoginStatusChanged(loginStatus);
                }
            }
        });
    }
}
