/*
 * Lazily created singleton that wraps one location client built from the application context;
 * callers register listeners and start or stop it. If building the client throws, client stays
 * null, and every later call only logs or does nothing.
 */
package skill;

import logging.Logger3;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.xiaomi.mico.application.MicoApplication;

public class LocationHelper {

    private LocationClient client;


    private LocationHelper() {
        initOption();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the client is built then rather
     * than when LocationHelper itself loads.
     */
    private abstract static class InstanceHolder {

        private static LocationHelper instance = new LocationHelper();

        static LocationHelper getInstance() {
            return LocationHelper.InstanceHolder.instance;
        }
    }


    public static LocationHelper getInstance() {
        return InstanceHolder.getInstance();
    }


    private void initOption() {
        try {
            // Privacy consent is set before the client is constructed; a failure here returns
            // before any options are applied.
            LocationClient.setAgreePrivacy(true);
            client = new LocationClient(MicoApplication.globalContext);
        } catch (Exception e) {
            Logger3.error("initLocationOption error" + e.getMessage() + "," + e.getCause());
            return;
        }
        LocationClientOption option = new LocationClientOption();
        // Asks for address details, GPS and automatic notification of location updates.
        option.setIsNeedAddress(true);
        //是否打开GPS
        option.setOpenGps(true);
        option.setOpenAutoNotifyMode();
        //是否在stop的时候杀死这个进程
        option.setIgnoreKillProcess(false);
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (client == null) {
            Logger3.error("registerLocationListener mLocationClient == null ");
            return;
        }
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (client == null) {
            Logger3.error("unregisterLocationListener mLocationClient == null ");
            return;
        }
        client.unRegisterLocationListener(listener);
    }

    /**
     * start and stop skip silently when there is no client, unlike register and unregister, which
     * log an error.
     */
    public void start() {
        if (client != null) {
            client.start();
        }
    }

    public void stop() {
        if (client != null) {
            client.stop();
        }
    }


}
