/*
 * Process-wide holder for a DeviceApi2. The shared instance's setApi stores it and the static
 * getApi reads it back, returning null until it has been set.
 */
package camera.util;

public class ApiProvider {

   private static ApiProvider instance = new ApiProvider();

   private DeviceApi2 api;

   public static DeviceApi2 getApi() {
      return instance.api;
   }

   public static ApiProvider getInstance() {
      return instance;
   }

   public void setApi(DeviceApi2 api) {
      this.api = api;
   }
}
