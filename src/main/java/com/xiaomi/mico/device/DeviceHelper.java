/*
 * Builds remote requests for a speaker device: Bluetooth control, earthquake settings, location,
 * and a CMCC device id lookup. Each Bluetooth method fills a UbusBuilder with a target device, the
 * "mibt" path, a method name and its parameters, then adds the caller's listener and the response
 * class used to parse the reply, and returns the built ApiRequest. Overloads without a deviceId
 * use MicoFactory.getMicoManager().getQueryDeviceId(), read at the time the request is built. The
 * other methods pass a lambda, a service interface class and the listener to
 * ApiManager.getInstance().enqueue. The class has no fields, so calls share no state.
 */
package com.xiaomi.mico.device;

import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ApiRequest.Listener;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.UbusBuilder;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.RemoteResponse.BluetoothResponse;
import com.xiaomi.mico.api.model.bean.MicoResponse.NullInfo;
import com.xiaomi.mico.api.service.CmccService;
import com.xiaomi.mico.api.service.LbsService;

public class DeviceHelper {
    // for bluetooth
    public static ApiRequest enableBluetooth(String deviceId, boolean connect, boolean discover, Listener<NullInfo> listener) {
        // Sends connect and discover as the integers 1 or 0 rather than as booleans, with btmode
        // set to "classic".
        return new UbusBuilder<NullInfo>()
                .deviceId(deviceId)
                .path("mibt")
                .method("enable")
                .param("btmode", "classic")
                .param("connect", connect ? 1 : 0)
                .param("discover", discover ? 1 : 0)
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    /**
     * Uses the same "enable" method, but sends an "action" of "open" or "close" instead of connect
     * and discover flags.
     */
    public static ApiRequest enableBluetooth(boolean open, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(MicoFactory.getMicoManager().getQueryDeviceId())
                .path("mibt")
                .method("enable")
                .param("btmode", "classic")
                .param("action", open ? "open" : "close")
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    /**
     * Builds the same open or close request as the overload above, but sends it to the given
     * device.
     */
    public static ApiRequest enableBluetooth(String deviceId, boolean open, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(deviceId)
                .path("mibt")
                .method("enable")
                .param("btmode", "classic")
                .param("action", open ? "open" : "close")
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    /**
     * Calls "enable" with connect 0 and discover 1, which builds the same request as
     * enableBluetooth(deviceId, false, true, listener).
     */
    public static ApiRequest disableBluetooth(String deviceId, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(deviceId)
                .path("mibt")
                .method("enable")
                .param("btmode", "classic")
                .param("connect", 0)
                .param("discover", 1)
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    /**
     * Reads "status"; the reply is parsed as BluetoothResponse, so this listener gets that type
     * rather than NullInfo.
     */
    public static ApiRequest getBluetoothInfo(String deviceId, Listener<BluetoothResponse> listener) {
        return new UbusBuilder<BluetoothResponse>()
                .deviceId(deviceId)
                .path("mibt")
                .method("status")
                .param("btmode", "classic")
                .listener(listener)
                .classOf(BluetoothResponse.class)
                .build();
    }

    /**
     * Forwards role unchanged as "btrole"; nothing here checks its value.
     */
    public static ApiRequest switchBluetoothRole(String role, Listener<BluetoothResponse> listener) {
        return new UbusBuilder<BluetoothResponse>()
                .deviceId(MicoFactory.getMicoManager().getQueryDeviceId())
                .path("mibt")
                .method("switch_role")
                .param("btrole", role)
                .listener(listener)
                .classOf(BluetoothResponse.class)
                .build();
    }

    public static ApiRequest switchBluetoothRole(String deviceId, String role, Listener<BluetoothResponse> listener) {
        return new UbusBuilder<BluetoothResponse>()
                .deviceId(deviceId)
                .path("mibt")
                .method("switch_role")
                .param("btrole", role)
                .listener(listener)
                .classOf(BluetoothResponse.class)
                .build();
    }

    /**
     * Asks the query device to connect to the peer given by mac; the four-argument overload does
     * the same for a device the caller names.
     */
    public static ApiRequest connectBluetoothDevice(String mac, String name, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(MicoFactory.getMicoManager().getQueryDeviceId())
                .path("mibt")
                .method("connect")
                .param("mac", mac)
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    public static ApiRequest connectBluetoothDevice(String deviceId, String mac, String name, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(deviceId)
                .path("mibt")
                .method("connect")
                .param("mac", mac)
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    /**
     * Sends no parameters, so the request names no particular peer.
     */
    public static ApiRequest disconnectBluetoothDevice(Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(MicoFactory.getMicoManager().getQueryDeviceId())
                .path("mibt")
                .method("disconnect")
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    public static ApiRequest disconnectBluetoothDevice(String deviceId, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(deviceId)
                .path("mibt")
                .method("disconnect")
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    public static ApiRequest unpairBluetoothDevice(String mac, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(MicoFactory.getMicoManager().getQueryDeviceId())
                .path("mibt")
                .method("unpair")
                .param("mac", mac)
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    public static ApiRequest unpairBluetoothDevice(String deviceId, String mac, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(deviceId)
                .path("mibt")
                .method("unpair")
                .param("mac", mac)
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    /**
     * Sets the Bluetooth name through "set_device_info", with a single "name" parameter.
     */
    public static ApiRequest setStereoNameToBluetooth(String deviceId, String name, Listener<NullInfo> listener) {
        return new UbusBuilder<NullInfo>()
                .deviceId(deviceId)
                .path("mibt")
                .method("set_device_info")
                .param("name", name)
                .listener(listener)
                .classOf(NullInfo.class)
                .build();
    }

    /**
     * Connects to mac and starts playback in one "connect_and_play" call; unlike the plain connect
     * call, the reply is parsed as BluetoothResponse.
     */
    public static ApiRequest connectBluetoothAndPlay(String mac, Listener<BluetoothResponse> listener) {
        return new UbusBuilder<BluetoothResponse>()
                .deviceId(MicoFactory.getMicoManager().getQueryDeviceId())
                .path("mibt")
                .method("connect_and_play")
                .param("mac", mac)
                .listener(listener)
                .classOf(BluetoothResponse.class)
                .build();
    }

    public static ApiRequest connectBluetoothAndPlay(String deviceId, String mac, Listener<BluetoothResponse> listener) {
        return new UbusBuilder<BluetoothResponse>()
                .deviceId(deviceId)
                .path("mibt")
                .method("connect_and_play")
                .param("mac", mac)
                .listener(listener)
                .classOf(BluetoothResponse.class)
                .build();
    }


    // for earthquake
    public static ApiRequest getEarthQuakeConfig(String deviceId, Listener<String> listener) {
        // The lambda receives the LbsService instance from enqueue and is called later, so
        // deviceId is captured here. The listener is typed for a String result.
        return ApiManager.getInstance().enqueue(service -> service.getEarthquakeConfig(deviceId),
                LbsService.class, listener);
    }

    /**
     * Forwards config as given; the listener is typed for a Boolean result.
     */
    public static ApiRequest updateEarthQuakeConfig(String deviceId, String config, Listener<Boolean> listener) {
        return ApiManager.getInstance().enqueue(service -> service.updateEarthquakeConfig(deviceId, config),
                LbsService.class, listener);
    }


    // for location
    public static ApiRequest getMicoLocation(String deviceId, String did, Listener<MicoLocation> listener) {
        // Forwards both deviceId and did to LbsService.getMicoLocation, in that order.
        return ApiManager.getInstance().enqueue(service ->
                service.getMicoLocation(deviceId, did), LbsService.class, listener);
    }

    public static ApiRequest setMicoLocation(
            String deviceId, String province, String city, String district,
            String street, double lat, double lon, String poiId, String poiName, Listener<MicoLocation> listener) {
        // Only district is normalized: a null value becomes an empty string, while the other
        // strings, such as street and poiName, go through unchanged.
        return ApiManager.getInstance().enqueue(service -> service.setMicoLocation(deviceId,
                province, city, district == null ? "" : district, street, lat, lon, poiId, poiName),
                LbsService.class, listener);
    }

    // for cmcc
    public static ApiRequest getCmccDeviceId(String deviceId, Listener<String> listener) {
        // Uses CmccService rather than LbsService; the result is typed as a String.
        return ApiManager.getInstance().enqueue(service -> service.getCmccDeviceId(deviceId),
                CmccService.class, listener);
    }
}
