/*
 * Runs a BLE device registration (bind) on top of the shared security launcher flow, using a
 * standard-auth connector built from the connect options' QR-code OOB data. When the connection
 * succeeds, the device's token and did are cached and the did is put in the result bundle. A lock
 * version report is then sent, and the result is dispatched whether or not that report succeeds.
 * If the flow fails after the device was already marked bound with a did, that did is deleted
 * again through the core provider.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.security.standardauth;

import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.smarthome.core.server.internal.bluetooth.BluetoothService;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleAsyncCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleDeleteDeviceCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetError;
import com.xiaomi.smarthome.core.server.internal.bluetooth.model.BluetoothCache;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.BleSecurityConnector;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.BleSecurityLauncher;
import com.xiaomi.smarthome.frame.log.BluetoothMyLogger;
import com.xiaomi.smarthome.library.bluetooth.BleConnectOptions;
import com.xiaomi.smarthome.library.bluetooth.IBleSecureConnectResponse;

import java.util.ArrayList;
import java.util.List;

public class BleStandardAuthRegister extends BleSecurityLauncher {
    private BleStandardAuthRegisterConnector mRegisterConnector;

    /**
     * The connector is created after super() so it receives the launcher field as the base
     * constructor left it, plus the OOB data taken from options.
     */
    public BleStandardAuthRegister(String mac, int state, BleConnectOptions options) {
        super(mac, state, options);
        mRegisterConnector = new BleStandardAuthRegisterConnector(mLauncher, options.getQrcodeOob());
    }

    @Override
    protected BleSecurityConnector getSecurityConnector() {
        return mRegisterConnector;
    }

    @Override
    protected void onPostConnect(final int code, Bundle ext) {
        // Only code 0 counts as a completed bind; the token, did and bound status 2 are cached
        // before any result is sent.
        if (code == 0) {
            // bind success
            byte[] token = ext.getByteArray("key_token");
            BluetoothCache.setPropBoundStatus(mDeviceMac, 2);
            BluetoothCache.setPropDid(mDeviceMac, mRegisterConnector.getDidText());
            BluetoothCache.setPropTokenBytes(mDeviceMac, token);

            String did = mRegisterConnector.getDidText();
            mBundle.putString("extra_did", did);
            // report lock version
            mRegisterConnector.reportBleLockVersion(mDeviceMac, did, new BleAsyncCallback<Void, BleNetError>() {
                @Override
                public void onSuccess(Void result) {
                    BluetoothMyLogger.d("report version success");
                    notifySuccess(code);
                }

                @Override
                public void onFailure(BleNetError failureCode) {
                    if (failureCode != null) {
                        BluetoothMyLogger.d("report version failed: " + failureCode.toString());
                    }
                    notifySuccess(code);
                }
            });
        } else {
            // Nonzero codes skip caching and the report and go straight back to the caller.
            dispatchResult(code);
        }
    }


    @Override
    protected void onPostConnectFailed(int code) {
        if (code != 0) {
            // Rollback runs only when onPostConnect already cached status 2 and a did exists; the
            // did is deleted as a one-element batch.
            if (BluetoothCache.getPropBoundStatus(mDeviceMac) == 2
                    && !TextUtils.isEmpty(mRegisterConnector.getDidText())) {
                List<String> didList = new ArrayList<String>();
                didList.add(mRegisterConnector.getDidText());

                BluetoothService.getBleCoreProvider().delDeviceBatch(didList, new BleDeleteDeviceCallback() {
                    @Override
                    public void onSuccess(Bundle ext) {
                        // Status returns to 0 only after the deletion succeeds; on failure the
                        // cache keeps status 2.
                        BluetoothCache.setPropBoundStatus(mDeviceMac, 0);
                    }

                    @Override
                    public void onFailure(Bundle ext) {

                    }
                });
            }
        }
    }

    private void notifySuccess(int code) {
        // The bind progress is announced, then the result is dispatched, and only then is the
        // connection closed.
        notifyBindProcess("action.ble.bind", 0);
        dispatchResult(code);
        mRegisterConnector.disconnect();
    }

    @Override
    public void start(IBleSecureConnectResponse response) {
        // Action 3 is reported before the base launcher starts connecting.
        BluetoothService.getReportCoreProvider().startAction(3);
        super.start(response);
    }
}
