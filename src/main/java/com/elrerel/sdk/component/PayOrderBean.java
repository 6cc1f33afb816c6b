/*
 * Holds one payment order and turns it into a JSON string. Each bean gets a random UUID as its
 * order sequence when it is constructed. OrderBeanBuilder writes the service type into the outer
 * bean and every other field into a private nested order-info object, and build() hands back that
 * same bean. toJson() serializes the outer fields and stores the nested object's JSON text as a
 * string value under "orderInfo", so a reader has to parse that value a second time.
 */
package com.elrerel.sdk.component;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderBean {

    private int mServiceType;
    private final String mOrderSeq;
    private final RemotePayOrderBean mOrderInfo;

    public PayOrderBean() {
        // Each instance draws its own random UUID, so beans built with identical fields still
        // carry different sequences.
        mOrderSeq = UUID.randomUUID().toString();
        mOrderInfo = new RemotePayOrderBean();
    }

    public String getOrderSeq() {
        return mOrderSeq;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceType", mServiceType);
            jsonObject.put("orderSeq", mOrderSeq);
            jsonObject.put("orderInfo", mOrderInfo.toJson());

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException is caught, in which case the caller gets null instead
        // of a string.
        return null;
    }

    /**
     * The builder wraps one bean created up front, and build() returns that same object every
     * time, so setters called after build() still change it.
     */
    public static class OrderBeanBuilder {
        private final PayOrderBean mOrderBean;

        public OrderBeanBuilder() {
            mOrderBean = new PayOrderBean();
        }

        public PayOrderBean build() {
            return mOrderBean;
        }

        public OrderBeanBuilder setBusiness(String business) {
            mOrderBean.mOrderInfo.mBusiness = business;
            return this;
        }

        public OrderBeanBuilder setBusinessName(String businessName) {
            mOrderBean.mOrderInfo.mBusinessName = businessName;
            return this;
        }

        public OrderBeanBuilder setChannel(String channel) {
            mOrderBean.mOrderInfo.mChannel = channel;
            return this;
        }

        public OrderBeanBuilder setDeviceName(String deviceName) {
            mOrderBean.mOrderInfo.mDeviceName = deviceName;
            return this;
        }

        public OrderBeanBuilder setOrder(String order) {
            mOrderBean.mOrderInfo.mOrder = order;
            return this;
        }

        public OrderBeanBuilder setOrderFee(long orderFee) {
            mOrderBean.mOrderInfo.mOrderFee = orderFee;
            return this;
        }

        public OrderBeanBuilder setOrderIcon(String orderIcon) {
            mOrderBean.mOrderInfo.mOrderIcon = orderIcon;
            return this;
        }

        /**
         * The service type is kept on the outer bean and written at the top level of the JSON, not
         * inside orderInfo.
         */
        public OrderBeanBuilder setServiceType(int serviceType) {
            mOrderBean.mServiceType = serviceType;
            return this;
        }

        public OrderBeanBuilder setShowResultPage(boolean showResultPage) {
            mOrderBean.mOrderInfo.mShowResultPage = showResultPage;
            return this;
        }
    }

    private static class RemotePayOrderBean {

        private boolean mShowResultPage;
        private String mOrder;
        private long mOrderFee;
        private String mChannel;
        private String mBusiness;
        private String mBusinessName;
        private String mDeviceName;
        private String mOrderIcon;

        /**
         * Sets showResultPage to true by default, so it stays true unless setShowResultPage(false)
         * is called; the other fields start as null or zero.
         */
        protected RemotePayOrderBean() {
            mShowResultPage = true;
        }

        public String toJson() {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("order", mOrder);
                jsonObject.put("orderFee", mOrderFee);
                jsonObject.put("channel", mChannel);
                jsonObject.put("business", mBusiness);
                jsonObject.put("businessName", mBusinessName);
                // The device name goes out under the key remoteDeviceName, not deviceName.
                jsonObject.put("remoteDeviceName", mDeviceName);
                jsonObject.put("showResultPage", mShowResultPage);
                jsonObject.put("orderIcon", mOrderIcon);

                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

    }
}
