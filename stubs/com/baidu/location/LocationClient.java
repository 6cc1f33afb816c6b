/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served; its location service can't
 * be had): the device's own location from Android's LocationManager, with the address from the
 * platform Geocoder. Without a provider or the location permission the listeners get a location of
 * type TypeCriteriaException.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start picks a provider from the option (GPS first unless GPS is off or the mode is battery
 * saving, then network unless the mode is device sensors only) and asks LocationManager for
 * updates on the main looper. Each fix becomes a BDLocation typed as GPS or network, is geocoded
 * on a new thread when an address is wanted, and is posted to every listener on the main thread.
 * Without privacy agreement, an enabled provider or permission, listeners get one failure location
 * and isStarted stays false.
 */
public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationListener updates;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The SDK locates nothing before the user has agreed to its privacy terms. */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return updates != null;
    }

    public synchronized void start() {
        if (updates != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager == null || !agreePrivacy ? null : pickProvider(manager);
        if (provider == null) {
            deliver(failure());
            return;
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onFix(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            // For example, scanSpan 3000 with autoNotify off repeats about every 3000 ms, while
            // scanSpan 500 with autoNotify off gives a single fix.
            boolean repeat = option.autoNotify || option.scanSpan >= 1000;
            if (repeat) {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, updates, Looper.getMainLooper());
            } else {
                manager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            updates = null;
            deliver(failure());
        }
    }

    public synchronized void stop() {
        if (updates == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
        updates = null;
    }

    private String pickProvider(LocationManager manager) {
        List<String> order = new ArrayList<>();
        if (option.openGps && option.mode != LocationClientOption.LocationMode.Battery_Saving) {
            order.add(LocationManager.GPS_PROVIDER);
        }
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors) {
            order.add(LocationManager.NETWORK_PROVIDER);
        }
        for (String provider : order) {
            if (manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    private static BDLocation failure() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeCriteriaException);
        return location;
    }

    private void onFix(Location fix, int type) {
        BDLocation location = new BDLocation();
        location.setLocType(type);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(location);
            return;
        }
        new Thread(() -> {
            try {
                List<android.location.Address> found = new Geocoder(context)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address platform = found.get(0);
                    Address address = new Address();
                    address.country = platform.getCountryName();
                    address.province = platform.getAdminArea();
                    address.city = platform.getLocality();
                    address.district = platform.getSubLocality();
                    address.street = platform.getThoroughfare();
                    address.address = platform.getAddressLine(0);
                    location.setAddress(address);
                    if (option.needPoiList && platform.getFeatureName() != null) {
                        List<Poi> pois = new ArrayList<>();
                        pois.add(new Poi(platform.getFeatureName()));
                        location.setPoiList(pois);
                    }
                }
            } catch (Exception e) {
                // no address: the location goes on with its coordinates alone
            }
            deliver(location);
        }, "LocationClient-geocoder").start();
    }

    private void deliver(BDLocation location) {
        mainHandler.post(() -> {
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
