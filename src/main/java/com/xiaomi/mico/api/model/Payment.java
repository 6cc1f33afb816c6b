package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Prices, orders and deduction contracts of paid content.
 */
public class Payment {

    /** The same contract as the fuller {@link com.xiaomi.mico.api.model.NextContractDeduct}. */
    public static class NextContractDeduct extends com.xiaomi.mico.api.model.NextContractDeduct {
    }

    public static class PriceItem {
        public String contractDesc;
    }

    public static class XimalayaMemberStatus implements MemberStatusInterface {
        public boolean vip;
        /** When the membership ends, as the service writes it; empty for no end. */
        public String vipEndTime;

        public String getVipEndTime() {
            return vipEndTime;
        }

        @Override
        public boolean isVipOpened() {
            return vip;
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

    /** The same status as the fuller {@link com.xiaomi.mico.api.model.MiAudioBookMemberStatus}. */
    public static class MiAudioBookMemberStatus extends com.xiaomi.mico.api.model.MiAudioBookMemberStatus {
    }
}

