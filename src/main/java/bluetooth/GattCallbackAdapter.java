/*
 * Adapts Android's BluetoothGattCallback to a GattListener by forwarding each GATT event to the
 * stored listener. The BluetoothGatt argument is dropped from every call. Read and write results
 * and changes also pass along the value currently held by the characteristic or descriptor.
 * Descriptor writes, RSSI reads, connection changes and service discovery forward only their
 * status and state numbers.
 */
package bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import P5.GattListener;

public class GattCallbackAdapter extends BluetoothGattCallback {
   /**
    * Set once in the constructor and dereferenced by every override, so a null listener throws
    * NullPointerException on the first GATT event.
    */
   private GattListener listener;

   public GattCallbackAdapter(GattListener listener) {
      this.listener = listener;
   }

   @Override
   public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
      // The value is taken from the characteristic object at delivery time rather than being
      // passed in separately by this callback signature.
      listener.onCharacteristicChanged(characteristic, characteristic.getValue());
   }

   @Override
   public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      listener.onCharacteristicRead(characteristic, status, characteristic.getValue());
   }

   @Override
   public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
      listener.onCharacteristicWrite(characteristic, status, characteristic.getValue());
   }

   @Override
   public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      // The status and new state integers pass through unchanged; interpreting them is left to the
      // listener.
      listener.onConnectionStateChange(status, newState);
   }

   @Override
   public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      listener.onDescriptorRead(descriptor, status, descriptor.getValue());
   }

   @Override
   public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      // Unlike onDescriptorRead, no value is forwarded here, only the descriptor and status.
      listener.onDescriptorWrite(descriptor, status);
   }

   @Override
   public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
      listener.onReadRemoteRssi(rssi, status);
   }

   @Override
   public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      listener.onServicesDiscovered(status);
   }
}
