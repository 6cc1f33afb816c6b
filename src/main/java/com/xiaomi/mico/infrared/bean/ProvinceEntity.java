/*
 * Builds a province entry; pinyin stays null, so indexing falls back to the province name.
 */
package com.xiaomi.mico.infrared.bean;

import com.xiaomi.mico.api.model.IRDevice;

public class ProvinceEntity extends CommonEntity {
    public ProvinceEntity(IRDevice.ProvinceList.Province province) {
        this.id = province.id;
        this.name = province.name;
        this.type = TYPE_PROVINCE;
    }

}
