/*
 * Holds the binding state codes for Account.state together with plain data shapes for an account,
 * a device-change order, bound devices, OSS order ids, purchasable products and description
 * entries.
 */
package com.xiaomi.mico.api.model;

import java.util.List;

public class VoipModel {

    /**
     * The codes are not contiguous (0, 2, 4, 5, 8, 9), so compare state against these names rather
     * than by range.
     */
    public static final short STATE_UNBIND = 0;
    public static final short STATE_INIT = 2;
    public static final short STATE_WATING_ACTIVE = 4;
    public static final short STATE_ACTIVE = 5;
    public static final short STATE_REVOKED = 9;
    public static final short STATE_FROZEN = 8;

    public static class Account {
        public long createTime;
        public long startTime;
        public long endTime;
        public long duration;
        public String bindPhone;
        /**
         * Boxed, so unlike the other numeric fields it can be null when the value is absent.
         */
        public Long userId;
        public String bindDeviceId;
        public String ossId;

        public short state;
        public long activeTime;
    }

    /**
     * This class and the ones after it are not static, so each instance needs an enclosing
     * VoipModel.
     */
    public class ChangeDeviceOrder {
        public String ossChangeDeviceOrderID;
        public String bindPhone;
    }

    public class BindingDevice {
        public String deviceId;
        public String deviceName;
        public boolean master;
        public String status;
        public long bindTime;
    }

    public class OssInfo {
        public String ossActiveOrderId;
        public List<String> ossIds;
    }

    public class Product {
        public boolean selected;

        public String productId;
        public String shortName;
        public String subtitle;
        public String productName;
        public String skuType;
        public String productNameDesc;
        public String contractDesc;
        public String contractResourceId;
        public String origin;
        public long originalSalePrice;
        public long salePrice;


        public String paymentUrl;

    }

    public class Description {
        public String key;
        public String contentType;
        public List<String> contents;
        public String content;

    }

}
