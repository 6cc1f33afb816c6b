package app.ipc.callback;

import android.os.RemoteException;

import com.mi.drariro.sdk.Call;
import com.mi.drariro.sdk.Callback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

/**
 * Stand-in for the drariro link SDK's bridge from a call's callback in the link service to the
 * caller's AIDL callback; a caller that went away is dropped.
 */
public class ResponseCallbackForwarder implements Callback {
    private final ResponseCallback target;

    public ResponseCallbackForwarder(ResponseCallback target) {
        this.target = target;
    }

    @Override
    public void onFailure(Call call, ResponseException e) {
        if (target != null) {
            try {
                target.reportFailure(call.request(), e);
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public void onResponse(Call call, PacketData response) {
        if (target != null) {
            try {
                target.reportResponse(call.request(), response);
            } catch (RemoteException ignored) {
            }
        }
    }
}
