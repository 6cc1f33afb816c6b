/*
 * Wraps three DeviceHelper calls, getBluetoothInfo, getMicoLocation and setMicoLocation, behind a
 * single ResultCallback type. Each method builds an ApiRequest.Listener that forwards onSuccess
 * and onFailure unchanged to the caller's callback. A null callback is allowed: the request is
 * still sent, and its outcome is dropped.
 */
package device.location;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.device.DeviceHelper;

public class DeviceInfoService {

    public void getBluetoothInfo(String deviceId, ResultCallback<RemoteResponse.BluetoothResponse> callback) {
        DeviceHelper.getBluetoothInfo(deviceId,
                new ApiRequest.Listener<RemoteResponse.BluetoothResponse>() {
                    @Override
                    public void onSuccess(RemoteResponse.BluetoothResponse result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    /**
     * mico must be non-null and must return a hardware type, because both are dereferenced before
     * the request; the hardware type's AI client id goes out as the hardware argument.
     */
    public void getMicoLocation(Admin.Mico mico, ResultCallback<MicoLocation> callback) {
        String deviceID = mico.deviceID;
        String hardware = mico.getHardwareType().getAIClientId();
        DeviceHelper.getMicoLocation(deviceID, hardware,
                new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    /**
     * Only city, district, lat, lng and name come from address. Country and the address argument
     * go out as empty strings, and a null district becomes "". A null city or name is passed on as
     * it is.
     */
    public void setMicoLocation(Admin.Mico mico, ThirdPartyResponse.TrafficAddress address, ResultCallback<MicoLocation> callback) {
        String deviceID = mico.deviceID;
        String hardware = mico.getHardwareType().getAIClientId();
        String country = "";
        String city = address.city;
        String district = address.district != null ? address.district : "";
        String address_ = "";

        DeviceHelper.setMicoLocation(deviceID, hardware, country, city, district, address.lat, address.lng, address.name, address_,
                new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }


    /**
     * Shared by all three calls: onSuccess gets the call's result, a BluetoothResponse or a
     * MicoLocation.
     */
    public interface ResultCallback<T> {

        /**
         * Receives the ApiError from DeviceHelper untouched; nothing here maps it or retries.
         */
        void onFailure(ApiError error);

        void onSuccess(T result);
    }
}
