/*
 * Stand-in for the analytics SDK, which can't be had (its collection service is the maker's): it takes the
 * configuration and the events the app hands it and records nothing.
 */
package com.xiaomi.onetrack;

public final class Configuration {
    public final String appId;
    public final String channel;
    public final OneTrack.Mode mode;

    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        mode = builder.mode;
    }

    public static final class Builder {
        private String appId;
        private String channel;
        private OneTrack.Mode mode;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setInternational(boolean international) {
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            return this;
        }

        public Builder setAutoTrackActivityAction(boolean autoTrack) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
