package bluetoothinfo;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.device.DeviceHelper;

/**
 * Waits for the outcome of a bluetooth command sent to a speaker: asks for the speaker's bluetooth
 * state once a second until it reports the operation finished (operationState 2), and hands that
 * state on. A failed request ends the wait with onError; no answer within ten tries, with
 * onTimeout. cancel() stops it; no callback comes after that.
 */
public class BluetoothInfoCall {

    public interface BluetoothInfoCallback {
        void onResult(RemoteResponse.BluetoothResponse response);

        void onTimeout();

        void onError(ApiError error);
    }

    private static final int STATE_FINISHED = 2;
    private static final int MAX_TRIES = 10;
    private static final long INTERVAL_MS = 1000;

    private final String deviceId;
    private final BluetoothInfoCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int tries;
    private boolean cancelled;

    public BluetoothInfoCall(String deviceId, BluetoothInfoCallback callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    public void start() {
        handler.postDelayed(this::ask, INTERVAL_MS);
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void ask() {
        if (cancelled) {
            return;
        }
        tries++;
        DeviceHelper.getBluetoothInfo(deviceId, new ApiRequest.Listener<RemoteResponse.BluetoothResponse>() {
            @Override
            public void onSuccess(RemoteResponse.BluetoothResponse response) {
                if (cancelled) {
                    return;
                }
                if (response != null && response.operationState == STATE_FINISHED) {
                    callback.onResult(response);
                } else if (tries >= MAX_TRIES) {
                    callback.onTimeout();
                } else {
                    handler.postDelayed(BluetoothInfoCall.this::ask, INTERVAL_MS);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (!cancelled) {
                    callback.onError(error);
                }
            }
        });
    }
}
