package camera.util;

import com.xiaomi.smarthome.device.api.Callback;
import com.xiaomi.smarthome.device.api.DeviceStat;
import com.xiaomi.smarthome.device.api.Parser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Device operations are installed through ApiProvider.setApi and read back with
 * ApiProvider.getApi.
 */
public interface DeviceApi2 {

   void callHttpApi(String did, String path, String method, Map params, Callback callback, Parser parser);

   void callMethod(String did, String method, Callback callback, Parser parser);

   void callSmartHomeApi(String did, String model, String path, String method, String params, Callback callback, Parser parser);

   /**
    * This overload takes a JSONObject and no model. The other takes a model and string params.
    */
   void callSmartHomeApi(String did, String path, JSONObject params, Callback callback, Parser parser);

   AIFaceDetector createAIFaceDetect(AIFaceDetector.Listener listener);

   void executeTask(Runnable task);

   DeviceStat getDeviceByDid(String did);

   String getDevicePincode(String did);

   String getUID();

   boolean isLowPowerCameraModel(String model);

   boolean isRemotePlayer(String did);

   void subscribeDevice(String did, int type, List properties, int expiry, Callback callback);

   /**
    * Same arguments as subscribeDevice, but reports through a DeviceCallback instead of a
    * Callback.
    */
   void subscribeDeviceForPanel(String did, int type, List properties, int expiry, DeviceCallback deviceCallback);
}
