/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core.ad;

public final class MsAdSlot {
    public final String pid;
    public final int width;
    public final int height;

    private MsAdSlot(Builder builder) {
        pid = builder.pid;
        width = builder.width;
        height = builder.height;
    }

    public static final class Builder {
        private String pid;
        private int width;
        private int height;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setIsClickToClose(boolean clickToClose) {
            return this;
        }

        public Builder setAutoRender(boolean autoRender) {
            return this;
        }

        public Builder setIsHideSkipBtn(boolean hideSkip) {
            return this;
        }

        public MsAdSlot build() {
            return new MsAdSlot(this);
        }
    }
}
