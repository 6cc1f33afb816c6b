/*
 * Chooses, among the enabled providers, the last known location with the smallest accuracy value.
 * It returns null when there is no location service, when no provider has a fix, or when any call
 * throws.
 */
package com.xiaomi.miot.store.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;

import java.util.List;

public class LocationUtil {

    public static Location getGPSLocation(@NonNull Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location locationResult = null;
            if (locationManager != null) {
                List<String> providers = locationManager.getProviders(true);
                for (String provider : providers) {
                    Location l = locationManager.getLastKnownLocation(provider);
                    if (null == l) {
                        continue;
                    }
                    // keep the most accurate known location
                    if (locationResult == null || l.getAccuracy() < locationResult.getAccuracy()) {
                        locationResult = l;
                    }
                }
            }
            return locationResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
