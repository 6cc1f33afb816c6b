/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served; its location service can't
 * be had): the device's own location from Android's LocationManager, with the address from the
 * platform Geocoder.
 */
package com.baidu.location;

public class Address {
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;
    /** The administrative division code; the platform Geocoder has none. */
    public String adcode;
}
