/*
 * Classifies the current connection for camera streaming from ConnectivityManager's active
 * network, reporting only WIFI, MOBILE_4G or UNKNOWN.
 */
package camera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.smarthome.camera.MissNetworkType;

public abstract class NetworkUtils {

   public static MissNetworkType getNetworkType() {
      // Remains UNKNOWN when there is no connectivity service, no active network, or an error
      // occurs.
      MissNetworkType missNetworkType = MissNetworkType.UNKNOWN;
      // Throwable is caught so that any failure, including a null context from PlayerConfig, is
      // logged and yields UNKNOWN instead of propagating.
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager) PlayerConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
         if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
               // Every active network type other than Wi-Fi is reported as MOBILE_4G.
               if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                  missNetworkType = MissNetworkType.WIFI;
               } else {
                  missNetworkType = MissNetworkType.MOBILE_4G;
               }
            }
         }
      } catch (Throwable th) {
         AvLog.error("AVNetworkUtils", th.toString());
      }
      return missNetworkType;
   }
}
