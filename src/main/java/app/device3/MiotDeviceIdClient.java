/*
 * Fetches a device id from a remote bound service. start binds the service, the connection
 * callback wraps the binder and calls queryDid, and queryDid registers a callback whose success
 * handler stores the id and partner id in this singleton. getDid only reads the stored field and
 * never waits, so it returns an empty string until that callback has run.
 */
package app.device3;

import app.core.WelriTecManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.xiaomi.channel.welritec.utils.LogUtil;

import app.miot.TvHostCallback;
import app.miot.TvHostService;

public class MiotDeviceIdClient {

    private String did = "";
    private String partnerId = "";

    /**
     * Single shared instance; the stored id lives here, so every caller of getInstance sees the
     * same value.
     */
    private final static MiotDeviceIdClient INSTANCE = new MiotDeviceIdClient();

    private final static String TAG = "MiDeviceUniqueIdUtils";

    /**
     * Set on connect and cleared on disconnect. queryDid does nothing while this is null.
     */
    private TvHostService miotService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.debug(TAG, "MiTvHostService connected...");
            miotService = TvHostService.TvHostServiceStub.asInterface(iBinder);
            queryDid();
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.debug(TAG, "MiTvHostService DISconnected...");
            miotService = null;
        }
    };

    private void bindDidService() {
        Intent intent = new Intent();
        // The intent explicitly targets a package and class name in another app.
        intent.setClassName("com.xiaomi.miplay", "com.xiaomi.iot.MiTVHostService");
        LogUtil.debug(TAG, "try to bind aidl service");
        // BIND_AUTO_CREATE lets the system create the service for this binding if it is not
        // running.
        WelriTecManager.getInstance().getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static MiotDeviceIdClient getInstance() {
        return INSTANCE;
    }

    public String getDid() {
        return did;
    }

    /**
     * It can also be called directly, but only does work once the connection is up. A status below
     * 1 from the service ends the query without registering a callback.
     */
    public void queryDid() {
        if (miotService == null) {
            return;
        }
        try {
            LogUtil.debug(TAG, "$$$$$$Try to get MiotDeviceId...");
            int apiLevel = miotService.getStatus();
            LogUtil.debug(TAG, "$$$$$$check TVHostService apilevel: " + apiLevel);
            if (apiLevel < 1) {
                LogUtil.warn(TAG, "the api level is less than 1, cannot get DID");
                return;
            }
            // The id arrives asynchronously through this callback, not as a return value of the
            // call.
            miotService.registerCallback(new TvHostCallback.TvHostCallbackStub() {
                @Override
                public void onFailure(Bundle errObj) {
                    LogUtil.debug("MiotDid", "error obj is null");
                    if (errObj != null) {
                        LogUtil.debug("MiotDid", "$$$$$$error info: " + errObj.getString("error_info"));
                    }
                }

                @Override
                public void onSuccess(Bundle result) {
                    LogUtil.debug("MiotDid", "result is null");
                    if(result != null) {
                        String did = result.getString("did");
                        String partnerId = result.getString("partner_id");
                        // Both fields are overwritten with what the bundle holds, which is null
                        // for a missing key.
                        MiotDeviceIdClient.this.did = did;
                        MiotDeviceIdClient.this.partnerId = partnerId;
                        LogUtil.debug("MiotDid", "$$$$$$did = " + did + ", partnerId = " + partnerId);
                    }
                }
            });
        } catch (RemoteException exception) {
            LogUtil.errorWithCause(TAG, "error bind DID service: ", exception);
        }
    }

    /**
     * Must be called before getDid can ever return a non-empty id.
     */
    public void start() {
        LogUtil.debug(TAG, "try to bind did service");
        bindDidService();
    }


}
