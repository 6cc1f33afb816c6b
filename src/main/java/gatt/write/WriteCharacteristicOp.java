/*
 * Performs one GATT characteristic write as a sequencing step. execute reads the connection status
 * from the inherited operation state, starts the write for STATE_CONNECTED or status 19, and
 * reports -1 for any other status. Once the write has started, the step waits for
 * onCharacteristicWrite, which maps GATT_SUCCESS to 0 and any other status to -1.
 */
package gatt.write;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import gattapi.GattStep;
import bluetooth.GattOperationCallback;

import java.util.UUID;

// Writes a characteristic value with the default write type.
public class WriteCharacteristicOp extends GattOperation implements GattStep {
    /**
     * Target service, characteristic and payload are set once in the constructor and passed
     * unchanged to the write.
     */
    private UUID serviceUuid;
    private UUID characteristicUuid;
    private byte[] data;
    
    public WriteCharacteristicOp(UUID serviceUuid, UUID characteristicUuid, byte[] data, GattOperationCallback callback) {
        super(callback);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.data = data;
    }
    
    @Override
    public void execute() {
        int status = getCurrentStatus();
        
        // Status 19 takes the same path as STATE_CONNECTED. STATE_DISCONNECTED falls through to
        // default, so it fails at once with -1 without starting a write.
        switch (status) {
            case BluetoothGatt.STATE_CONNECTED:
                writeData();
                break;
            case 19:
                writeData();
                break;
            case BluetoothGatt.STATE_DISCONNECTED:
            default:
                notifyResult(-1);
                break;
        }
    }
    
    private void writeData() {
        // A false return is treated as a write that never started. Nothing waits for a callback,
        // and the failure is reported right here.
        boolean success = writeCharacteristic(
                serviceUuid,
                characteristicUuid,
                data
        );
        
        if (success) {
            // the result arrives in onCharacteristicWrite
            awaitCallback();
        } else {
            notifyResult(-1);
        }
    }
    
    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        // The callback is recorded first, whatever the status, and only then is the outcome
        // reported.
        markCallbackReceived();
        
        if (status == BluetoothGatt.GATT_SUCCESS) {
            notifyResult(0);
        } else {
            notifyResult(-1);
        }
    }
}
