/*
 * Interface for the host-side device services that the camera code calls: HTTP and device RPC
 * calls, device lookups, statistics, task execution and device subscriptions. ApiProvider holds
 * the single implementation in use.
 */
package camera.util;

import com.xiaomi.smarthome.device.api.Callback;
import com.xiaomi.smarthome.device.api.DeviceStat;
import com.xiaomi.smarthome.device.api.Parser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface DeviceApi2 {

   <T> void callHttpApi(String url, String method, String body, Map<String, String> headers, Callback<T> callback, Parser<T> parser);

   <T> void callMethod(String did, String method, Callback<T> callback, Parser<T> parser);

   <T> void callSmartHomeApi(String model, String relativeUrl, String url, String method, String tag, Callback<T> callback, Parser<T> parser);

   /**
    * This overload takes a JSONObject. The other takes a url, a method and a tag.
    */
   <T> void callSmartHomeApi(String model, String relativeUrl, JSONObject params, Callback<T> callback, Parser<T> parser);

   AIFaceDetector createAIFaceDetect(AIFaceDetector.Listener listener);

   /**
    * Hands the runnable to the implementation, which chooses the thread it runs on.
    */
   void executeTask(Runnable task);

   DeviceStat getDeviceByDid(String did);

   String getDevicePincode(String did);

   String getUID();

   boolean isLowPowerCameraModel(String model);

   boolean isRemotePlayer(String did);

   void postStat(String event, JSONObject params);

   /**
    * Delivers its result through a Callback of Void, whereas the panel variant below reports
    * through a DeviceCallback.
    */
   void subscribeDevice(String did, int pid, List<String> entryList, int type, Callback<Void> callback);

   void subscribeDeviceForPanel(String did, int pid, List<String> entryList, int type, DeviceCallback deviceCallback);

   /**
    * Takes a subscription id that the subscribe methods do not return directly, so the caller must
    * obtain it from its callback.
    */
   void unSubscribeDeviceForPanel(String did, int pid, List<String> entryList, String subId);
}
