/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served; its location service can't
 * be had): the device's own location from Android's LocationManager, with the address from the
 * platform Geocoder.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * One located fix; until set, it reports TypeCriteriaException at 0,0 with an empty Address and
 * POI list, and getCity, getDistrict and getAddrStr read that Address's fields.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private Address address = new Address();
    private List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getAddrStr() {
        return address.address;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
