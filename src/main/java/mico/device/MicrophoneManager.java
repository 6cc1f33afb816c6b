/*
 * Keeps one shared instance that reads and sets the microphone state of a device through remote
 * API helpers and reports read results as EventBus events. Building the instance registers it on
 * the default EventBus, so onCurrentMicoChanged runs on the main thread whenever the current
 * device changes, and then re-queries. A read goes from fetchMicrophoneStatus through
 * getMicrophone to either onMicrophoneStatus or onMicrophoneError, each of which posts a
 * status-change or error event for that device ID. The overloads without a device ID use the
 * current device ID from MicoManager at call time.
 */
package mico.device;

import androidx.annotation.NonNull;

import logging.Logger;
import logging.LoggerFactory;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.WrappedIncompleteApiListener;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.device.helper.IMicroPhoneManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicrophoneManager implements IMicroPhoneManager {

    /**
     * Created eagerly when the class loads, so the EventBus registration in the constructor
     * happens once for the process.
     */
    private static final MicrophoneManager INSTANCE = new MicrophoneManager();
    public final Logger log = LoggerFactory.forTag(MicrophoneManager.class.getSimpleName()).build();

    private MicrophoneManager() {
        EventBus.getDefault().register(this);
    }

    public static MicrophoneManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null reply is handled like a failure and posts an error event. Otherwise only status 1
     * means open, so a reply with status 0 posts MicroPhoneStatusChangeEvent(deviceId, false).
     */
    private void onMicrophoneStatus(@NonNull String deviceId, RemoteResponse.Status status) {
        if (status == null) {
            log.warn("getMicrophone status is null");
            EventBus.getDefault().post(new MicoEvent.MicroPhoneStatusErrorEvent(deviceId));
            return;
        }
        EventBus.getDefault().post(new MicoEvent.MicroPhoneStatusChangeEvent(deviceId, status.status == 1));
    }

    /**
     * Posts the error event before logging, so listeners get the error even if logging fails.
     */
    private void onMicrophoneError(@NonNull String deviceId, Throwable throwable) {
        EventBus.getDefault().post(new MicoEvent.MicroPhoneStatusErrorEvent(deviceId));
        log.error("getMicrophone error ", throwable);
    }

    /**
     * Builds a remote call with the "microphone" target and the "status" action, sends a fixed
     * JSON body naming the Android app as source, and parses the reply as RemoteResponse.Status.
     */
    public rx.Observable fetchMicrophoneStatus(String deviceId) {
        return ObservableApiHelper.remote(
                deviceId,
                "microphone",
                "status",
                "{\"src\":\"Android_app\"}",
                RemoteResponse.Status.class
        );
    }

    @Override
    public void getMicrophone() {
        getMicrophone(MicoManager.getInstance().getCurrentMicoID());
    }

    /**
     * Resets the microphone status and requests it again for the new current device.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(@NonNull MicoEvent.CurrentMicoChanged currentMicoChanged) {
        log.info("MicroPhoneManager onCurrentMicoChanged : %s", MicoManager.getInstance().getCurrentMicoID());
        // This error event has no device ID, unlike the ones posted after a failed read.
        EventBus.getDefault().post(new MicoEvent.MicroPhoneStatusErrorEvent());
        getMicrophone();
    }

    @Override
    public void setMicrophone(final boolean open, IncompleteApiListener apiListener) {
        setMicrophone(MicoManager.getInstance().getCurrentMicoID(), open, apiListener);
    }


    @Override
    public void getMicrophone(final String deviceId) {
        // observeOn moves both callbacks to the Android main thread, so the events are posted from
        // there. The casts are needed because fetchMicrophoneStatus returns a raw Observable.
        fetchMicrophoneStatus(deviceId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        status -> onMicrophoneStatus(deviceId, (RemoteResponse.Status) status),
                        throwable -> onMicrophoneError(deviceId, (Throwable) throwable)
                );
    }

    @Override
    public void setMicrophone(String deviceId, boolean open, IncompleteApiListener listener) {
        // The anonymous onSuccess only calls super, so results reach the caller's listener only
        // through what WrappedIncompleteApiListener does. No status event is posted after a write.
        ApiHelper.setMicrophone(deviceId, open, new WrappedIncompleteApiListener<Remote.Response.NullInfo>(listener) {

            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                super.onSuccess(result);
            }
        });
    }
}
