/*
 * Builds a brand entry with its own pinyin and English name, so indexing uses pinyin unless that
 * pinyin is empty.
 */
package com.xiaomi.mico.infrared.bean;

import com.xiaomi.mico.api.model.IRDevice;

public class BrandEntity extends CommonEntity {
    public BrandEntity(IRDevice.BrandList.Brand brand) {
        this.id = brand.id;
        this.name = brand.name;
        this.pinyin = brand.pinyin;
        this.enName = brand.en_name;
        this.type = TYPE_BRAND;
    }
}
