/*
 * Builds a city entry; pinyin and English name stay null, so indexing falls back to the name.
 */
package com.xiaomi.mico.infrared.bean;

import com.xiaomi.mico.api.model.IRDevice;

public class CityEntity extends CommonEntity {
    public CityEntity(IRDevice.CityList.City city) {
        this.id = city.id;
        this.name = city.name;
        this.type = TYPE_CITY;
    }
}
