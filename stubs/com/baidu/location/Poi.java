/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served; its location service can't
 * be had): the device's own location from Android's LocationManager, with the address from the
 * platform Geocoder.
 */
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
