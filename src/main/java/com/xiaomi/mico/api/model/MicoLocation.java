/*
 * Holds the position that a user set for a device, as the service returns it. hasData reports
 * whether a usable position is present.
 */
package com.xiaomi.mico.api.model;

import android.text.TextUtils;

/**
 * 获取设备用户自定义坐标信息时mina服务返回实体类
 */

public class MicoLocation {

    public Position position;

    /**
     * True only when position is set and its city, district and name are all non-empty. The
     * coordinates and the address are never checked.
     */
    public boolean hasData() {
        return this.position != null && position.hasData();
    }

    public static class Position {
        public String city;

        public String lng;

        public String district;

        public String position;

        public String lat;

        public String name;

        public String deviceId;

        public String address;

        /**
         * TextUtils.isEmpty is true for null or "", so a position with only lng and lat set still
         * counts as empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(this.city) || TextUtils.isEmpty(this.district) || TextUtils.isEmpty(this.name);
        }

        public boolean hasData() {
            return !isEmpty();
        }
    }

}
