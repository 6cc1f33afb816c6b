package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Prices, orders and deduction contracts of paid content.
 */
public class Payment {

    public static class NextContractDeduct {
        public String resourceOrigin;

        public static class LastDayInfo {
            public int lastDay;
            public boolean withinFiveDays;
        }
    }

    public static class PriceItem {
        public String contractDesc;
    }

    public static class XimalayaMemberStatus {
        public boolean vip;
        /** When the membership ends, as the service writes it; empty for no end. */
        public String vipEndTime;

        public String getVipEndTime() {
            return vipEndTime;
        }
    }

    public static class Order {
        public List<Object> list;
        public int nextIndex;
    }

    public static class OrderInfo {
        public String action;
        public long finishTime;
        public String pictureUrl;
        public String productName;
    }

    public static class MiAudioBookMemberStatus {
        public boolean vip;
    }
}

