/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core;

import java.util.HashSet;
import java.util.Set;

public final class MSAdConfig {
    public final String appId;
    public final boolean debug;
    public final Set<Integer> disabledSensorTypes;

    private MSAdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        disabledSensorTypes = builder.disabledSensorTypes;
    }

    public static final class Builder {
        private String appId;
        private boolean debug;
        private final Set<Integer> disabledSensorTypes = new HashSet<>();

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder disableSensorType(int sensorType) {
            disabledSensorTypes.add(sensorType);
            return this;
        }

        public MSAdConfig build() {
            return new MSAdConfig(this);
        }
    }
}
