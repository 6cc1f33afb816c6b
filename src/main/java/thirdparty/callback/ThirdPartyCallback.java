/*
 * Listener with one method per changed device field. It receives strings for text values, ints for
 * volumes and visibility states, and a boolean for the Bluetooth connection.
 */
package thirdparty.callback;

import com.xiaomi.mico.api.model.ThirdPartyResponse;

public interface ThirdPartyCallback {
    void onHomeChanged(String home);
    
    void onAlarmVolumeChanged(int volume);
    
    void onAlarmVolumeMaxChanged(int max);
    
    void onBluetoothVisibilityChanged(int visibility);
    
    void onAboutChanged(String about);
    
    void onBluetoothConnectedChanged(boolean connected);
    
    void onNameChanged(String name);
    
    void onAddressTextChanged(String address);
    
    /**
     * Unlike onAddressTextChanged, this method delivers the structured
     * ThirdPartyResponse.TrafficAddress object rather than a string.
     */
    void onAddressChanged(ThirdPartyResponse.TrafficAddress address);
    
    void onAddressVisibilityChanged(int visibility);
    
    void onAlarmVolumeVisibilityChanged(int visibility);
    
    void onWifiChanged(String ssid);
    
    void onNameVisibilityChanged(int visibility);
    
    void onRoomChanged(String room);
    
    void onHomeVisibilityChanged(int visibility);
    
    void onRoomVisibilityChanged(int visibility);
}
