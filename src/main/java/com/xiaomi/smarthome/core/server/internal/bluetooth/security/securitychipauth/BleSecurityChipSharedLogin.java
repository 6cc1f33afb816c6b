/*
 * Runs a security-chip shared login for one device MAC by plugging a dedicated login connector
 * into the BleSecurityLauncher flow. getSecurityConnector hands that connector to the base
 * launcher, and onPostConnect receives the connect result code and bundle. On code 0 the lock
 * version is reported first. Every path ends in doPostResult, which caches the session key, resets
 * the encrypt counter, notifies the bind process and dispatches the code.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.security.securitychipauth;

import android.os.Bundle;

import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleAsyncCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetError;
import com.xiaomi.smarthome.core.server.internal.bluetooth.model.BluetoothCache;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.BleSecurityConnector;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.BleSecurityLauncher;
import com.xiaomi.smarthome.library.bluetooth.BleConnectOptions;

public class BleSecurityChipSharedLogin extends BleSecurityLauncher {
    /**
     * Built once in the constructor from the inherited mLauncher, so it exists before the base
     * class can request it.
     */
    private BleSecurityChipSharedLoginConnector mLoginConnector;

    public BleSecurityChipSharedLogin(String str, int i, BleConnectOptions bleConnectOptions) {
        super(str, i, null, bleConnectOptions);
        this.mLoginConnector = new BleSecurityChipSharedLoginConnector(this.mLauncher);
    }

    /**
     * The key comes from the bundle and is cached per MAC before the counter reset, so both refer
     * to this device.
     */
    private void doPostResult(final int i, final Bundle bundle) {
        byte[] byteArray = bundle.getByteArray("session_key");
        BluetoothCache.setPropSessionKeyBytes(this.mDeviceMac, byteArray);
        BleSecurityChipEncrypt.resetEncryptCounter(this.mDeviceMac);
        notifyBindProcess("action.ble.bind", i);
        dispatchResult(i);
    }

    @Override
    protected BleSecurityConnector getSecurityConnector() {
        return this.mLoginConnector;
    }

    @Override
    protected void onPostConnect(final int i, final Bundle bundle) {
        // Only a result of 0 triggers the report, and it uses the device id cached for this MAC.
        if (i == 0) {
            // Report the lock version first; the result is posted whether or not the report succeeds.
            this.mLoginConnector.reportBleLockVersion(this.mDeviceMac, BluetoothCache.getPropDid(this.mDeviceMac), new BleAsyncCallback<Void, BleNetError>() {
                @Override
                public void onFailure(BleNetError bleError) {
                    BleSecurityChipSharedLogin.this.doPostResult(i, bundle);
                }

                @Override
                public void onSuccess(Void voidR) {
                    BleSecurityChipSharedLogin.this.doPostResult(i, bundle);
                }
            });
            return;
        }
        // A non-zero code skips the report but still runs the same caching, reset and dispatch
        // steps.
        doPostResult(i, bundle);
    }
}
