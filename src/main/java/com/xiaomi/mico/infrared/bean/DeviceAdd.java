/*
 * Mutable holder for a device's brand, category, did and skillIds, with public fields and no
 * checks.
 */
package com.xiaomi.mico.infrared.bean;

/**
 * 添加设备信息
 *
 */

public class DeviceAdd {

    public int brandId ;
    public int categoryId ;
    public String brandName;
    public String did;
    public String skillIds;
    public String categoryName;
}
