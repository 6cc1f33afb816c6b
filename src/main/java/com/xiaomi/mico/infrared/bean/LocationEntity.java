package com.xiaomi.mico.infrared.bean;

/**
 * Adds a city id to the shared entry; its type stays 0 unless set.
 */
public class LocationEntity extends CommonEntity{
    private long cityId;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

}
