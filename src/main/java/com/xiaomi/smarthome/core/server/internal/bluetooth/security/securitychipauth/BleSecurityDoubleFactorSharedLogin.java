/*
 * Runs a Bluetooth security login for one device through a connector that is built here from the
 * inherited launcher and a second MAC. After connecting, a zero code first triggers a lock-version
 * report. Whatever that report returns, the session key from the result bundle is then cached
 * under the device MAC, the encrypt counter is reset, and bind progress and the result are
 * dispatched. Non-zero codes skip the report.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.security.securitychipauth;

import android.os.Bundle;

import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleAsyncCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetError;
import com.xiaomi.smarthome.core.server.internal.bluetooth.model.BluetoothCache;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.BleSecurityConnector;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.BleSecurityLauncher;
import com.xiaomi.smarthome.library.bluetooth.BleConnectOptions;

public class BleSecurityDoubleFactorSharedLogin extends BleSecurityLauncher {

    private BleSecurityDoubleFactorSharedLoginConnector mLoginConnector;

    public BleSecurityDoubleFactorSharedLogin(String deviceMac, String mac, int bluetoothOpcode, BleConnectOptions option) {
        super(deviceMac, bluetoothOpcode, null, option);
        // The connector gets the second MAC, while every cache call in this class is keyed by
        // mDeviceMac.
        mLoginConnector = new BleSecurityDoubleFactorSharedLoginConnector(mLauncher, mac);
    }


    private void doPostResult(int code, Bundle bundle) {
        // A bundle without "session_key" yields null, which is passed on unchanged to the cache.
        byte[] sessionKeyBytes = bundle.getByteArray("session_key");

        BluetoothCache.setPropSessionKeyBytes(
                mDeviceMac, sessionKeyBytes);//Session key
        // Runs after the key is stored and before any result is reported.
        BleSecurityChipEncrypt.resetEncryptCounter(mDeviceMac);

        notifyBindProcess("action.ble.bind", code);
        dispatchResult(code);
    }

    @Override
    protected BleSecurityConnector getSecurityConnector() {
        return mLoginConnector;
    }

    /**
     * 授权验证成功后，上报锁版本，再分发结果
     */
    @Override
    protected void onPostConnect(final int code, final Bundle bundle) {
        if (code == 0) {
            String deviceId = BluetoothCache.getPropDid(mDeviceMac);

            mLoginConnector.reportBleLockVersion(mDeviceMac, deviceId, new BleAsyncCallback<Void, BleNetError>() {
                @Override
                public void onFailure(BleNetError error) {
                    // A failed report does not change the login result; the original code is still
                    // dispatched.
                    doPostResult(code, bundle);
                }

                @Override
                public void onSuccess(Void data) {
                    doPostResult(code, bundle);
                }
            });
        } else {
            doPostResult(code, bundle);
        }
    }

}
