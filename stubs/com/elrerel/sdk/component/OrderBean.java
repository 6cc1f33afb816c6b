/*
 * Stand-in for the payment SDK's order (the SDK can't be had): what the app's order builder sets,
 * handed to Payment.
 */
package com.elrerel.sdk.component;

public class OrderBean {
    private boolean useGiftcard;
    private boolean usePartnerGiftcard;
    private boolean noAccount;
    private boolean useUi;
    private boolean disableUmsPay;
    private String channel;
    private String order;

    @Override
    public String toString() {
        return "OrderBean{channel=" + channel + ", order=" + order + ", useUi=" + useUi + ", noAccount=" + noAccount
                + ", useGiftcard=" + useGiftcard + ", usePartnerGiftcard=" + usePartnerGiftcard
                + ", disableUmsPay=" + disableUmsPay + "}";
    }

    public static class OrderBeanBuilder {
        private final OrderBean bean = new OrderBean();

        public OrderBeanBuilder useGiftcard(boolean use) {
            bean.useGiftcard = use;
            return this;
        }

        public OrderBeanBuilder usePartnerGiftcard(boolean use) {
            bean.usePartnerGiftcard = use;
            return this;
        }

        public OrderBeanBuilder setNoAccount(boolean noAccount) {
            bean.noAccount = noAccount;
            return this;
        }

        public OrderBeanBuilder useUi(boolean use) {
            bean.useUi = use;
            return this;
        }

        public OrderBeanBuilder disableUmsPay(boolean disable) {
            bean.disableUmsPay = disable;
            return this;
        }

        public OrderBeanBuilder setChannel(String channel) {
            bean.channel = channel;
            return this;
        }

        public OrderBeanBuilder setOrder(String order) {
            bean.order = order;
            return this;
        }

        public OrderBean build() {
            return bean;
        }
    }
}
