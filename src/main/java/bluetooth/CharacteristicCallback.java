/*
 * Contract for callbacks that receive characteristic value changes as well as the single-code
 * response inherited from ResponseCallback.
 */
package bluetooth;

import java.util.UUID;

public interface CharacteristicCallback extends ResponseCallback {

   void onValueChanged(UUID serviceUuid, UUID characteristicUuid, byte[] value);
}
