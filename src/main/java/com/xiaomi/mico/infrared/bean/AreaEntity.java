/*
 * Builds an area entry whose name also fills pinyin and English name, so indexing uses the area
 * name.
 */
package com.xiaomi.mico.infrared.bean;

import com.xiaomi.mico.api.model.IRDevice;

public class AreaEntity extends CommonEntity {
    public AreaEntity(IRDevice.AreaList.Area area){
        this.id = area.id;
        this.enName=this.pinyin=this.name=area.name;
        this.type = TYPE_AREA;
    }
}
