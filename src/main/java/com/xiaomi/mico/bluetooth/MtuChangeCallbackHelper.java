/*
 * Hosts a GATT server whose callback records MTU changes, and runs the MTU negotiation exchange
 * over the setup channel. detectData reacts to each incoming frame. A start request gets an MTU
 * report, a data request gets a probe frame, a query fixes the final size and ends detection, and
 * a rejection reports failure through resultCallback. mtuSize is written by both the GATT callback
 * and detectData, so whichever runs last wins.
 */
package com.xiaomi.mico.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class MtuChangeCallbackHelper {
    private static final com.elvishew.xlog.Logger logger = com.elvishew.xlog.XLog.tag("MICO.ble MtuChangeCallbackHelper").build();
    private final BluetoothManager bluetoothManager;
    /**
     * Starts true, and only a query frame turns it off.
     */
    private boolean detecting = true;
    private BluetoothGattServer gattServer;
    private Context context;
    /**
     * Starts at 20, the same size buildMtuDetect probes with.
     */
    private int mtuSize = 20;

    private BleSetupManager.TransferCallback resultCallback;

    MtuChangeCallbackHelper(Context context) {
        this.context = context;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Errors from close are only logged, and the field is cleared either way.
     */
    void closeGattServer() {
        if (gattServer != null) {
            try {
                gattServer.close();
            } catch (Exception e) {
                logger.e("closeGattServer error", e);
            }
            gattServer = null;
        }
    }

    void detectData(byte[] bytes) {
        BleFrame bleFrame = new BleFrame(bytes, true);

        if (bleFrame.isStartRequest()) {
            BleSetupManager.getInstance(context).writeData(BleCommandBuilder.buildMtuReport(mtuSize));
        } else if (bleFrame.isDataRequest()) {
            // Byte 2 gives the size the peer sent with. The probe is complete when that many bytes
            // follow the 2-byte header, so size 18 needs a 20-byte frame. This read is signed, so
            // a value above 127 is negative and never matches.
            int realMtuSize = bytes[2];
            boolean getPacketTotally = realMtuSize == bytes.length - 2;
            logger.i("detectData mtuDetect check, getPacketTotally= %b", getPacketTotally);
            if (getPacketTotally) {
                mtuSize = realMtuSize;
            }
            // A complete probe is answered with the default 20-byte probe; an incomplete one gets
            // a probe of the requested size.
            BleSetupManager.getInstance(context).writeData(getPacketTotally ? BleCommandBuilder.buildMtuDetect() : BleCommandBuilder.buildMtuDetectWith(realMtuSize));
        } else if (bleFrame.isQuery()) {
            // Masked to 0-255, unlike the data-request branch, so sizes above 127 stay positive.
            int newMtuSize = bytes[2] & 0xFF;
            logger.i("detectData mtuDetectFinal , mtuSize= %d", newMtuSize);
            mtuSize = newMtuSize;
            detecting = false;
        } else {
            // Frames matching no negotiation type are checked only for config-done, which is just
            // logged, and for file rejection.
            if (bleFrame.isWifiConfigDone()) {
                logger.i("detectData deviceTransReady");
            }
            if (bleFrame.isFileRejected()) {
                logger.i("detectData deviceTransReject");
                if (resultCallback != null) {
                    resultCallback.onFinish(false);
                }
            }
        }
    }

    boolean isDetecting() {
        return detecting;
    }

    void openGattServer(MtuChangeListener mtuChangeListener) {
        // Any earlier server is closed first, so each helper has at most one open.
        closeGattServer();
        gattServer = bluetoothManager.openGattServer(context, new BluetoothGattServerCallback() {
            @Override
            public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
                logger.d("onCharacteristicReadRequest");
            }

            @Override
            public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
                logger.d("onCharacteristicWriteRequest");
            }

            @Override
            public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
                super.onConnectionStateChange(device, status, newState);
                logger.d("onConnectionStateChange device: %s, status: %d, newState: %d", device, status, newState);
            }

            @Override
            public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
                super.onDescriptorReadRequest(device, requestId, offset, descriptor);
                logger.d("onDescriptorReadRequest");
            }

            @Override
            public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
                logger.d("onDescriptorWriteRequest");
            }

            @Override
            public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
                super.onExecuteWrite(device, requestId, execute);
                logger.d("onExecuteWrite");
            }

            @Override
            public void onMtuChanged(BluetoothDevice device, int mtu) {
                super.onMtuChanged(device, mtu);
                // The reported MTU overwrites any size from the frame exchange before the listener
                // is told.
                mtuSize = mtu;
                mtuChangeListener.onMtuChanged2(device, mtu);
                logger.d("onMtuChanged device: %s, mtu: %d", device, mtu);
            }

            @Override
            public void onNotificationSent(BluetoothDevice device, int status) {
                super.onNotificationSent(device, status);
                logger.d("onNotificationSent");
            }

            @Override
            public void onServiceAdded(int status, BluetoothGattService service) {
                super.onServiceAdded(status, service);
                logger.d("onServiceAdded status: %d, service: %s", status, service);
            }
        });
    }

    void setResultCallback(BleSetupManager.TransferCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Notified with the device and new MTU each time the server callback reports a change.
     */
    public interface MtuChangeListener {
        void onMtuChanged2(BluetoothDevice device, int mtu);
    }
}
