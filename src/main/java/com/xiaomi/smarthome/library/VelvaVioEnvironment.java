/*
 * Publishes build and channel information as static fields that are filled in one step from a
 * Builder. A caller creates a Builder, chains its setters, then passes it to setEnvironment, which
 * copies every builder field into the statics; after that the getters only read. Until
 * setEnvironment runs, the getters return Java defaults: null, false and 0, with midPath and
 * originFrom starting as empty strings. Calling setEnvironment again replaces every value at once.
 */
package com.xiaomi.smarthome.library;

import android.content.Context;

/**
 * Velvavio 环境变量, 只是方便使用
 */
public final class VelvaVioEnvironment {
    public static final String AUDIO_CONFIG = "AUDIO_CONFIG";
    public static final String AUDIO_CONFIG_P = "AUDIO_CONFIG_P";
    public static final String COMMON_DATA_ACTION = "COMMON_DATA_ACTION";


    private static Context sAppContext;             // 环境
    private static int sCPUArcType;                 // cpu 架构
    private static boolean sIsDebugBuildType;       // 是否为 debug 包
    private static boolean sIsDevChannel;           // 是否为 dev 渠道
    private static boolean sIsGooglePlayChannel;    // 是否为 GooglePlay 渠道
    private static boolean sIsInGreyPublish;        // 是否在灰度发布中
    private static boolean sIsMiuiChannel;          // 是否为 miui 渠道
    private static boolean sIsPublishTypeDev;       // 是否为 dev 发布
    private static boolean sIsReleaseBuildType;     // 是否为 release 包
    private static boolean sIsSdkBuildType;         // 是否为 sdk 包
    private static String sChannel;                 // 渠道
    /**
     * Starts false and changes only through setEnvironment.
     */
    private static boolean withOutPrefix;
    /**
     * Starts empty, but setEnvironment copies whatever the builder holds, so it becomes null if
     * setMidPath(null) was called.
     */
    private static String midPath = "";
    private static String originFrom = "";

    public static Context getAppContext() {
        return sAppContext;
    }

    public static int getCPUArcType() {
        return sCPUArcType;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getMidPath() {
        return midPath;
    }

    public static String getOriginFrom() {
        return originFrom;
    }

    /**
     * True if either flag is set; for example a non-debug build on the dev channel gives true.
     */
    public static boolean isDebugBuildOrDevChannel() {
        return sIsDebugBuildType || sIsDevChannel;
    }

    public static boolean isDebugBuildType() {
        return sIsDebugBuildType;
    }

    public static boolean isDevChannel() {
        return sIsDevChannel;
    }

    public static boolean isGooglePlayChannel() {
        return sIsGooglePlayChannel;
    }

    public static boolean isInGreyPublish() {
        return sIsInGreyPublish;
    }

    public static boolean isMiuiChannel() {
        return sIsMiuiChannel;
    }

    public static boolean isPublishTypeDev() {
        return sIsPublishTypeDev;
    }

    public static boolean isReleaseBuildType() {
        return sIsReleaseBuildType;
    }

    public static boolean isSdkBuildType() {
        return sIsSdkBuildType;
    }

    public static boolean isWithOutPrefix() {
        return withOutPrefix;
    }

    /**
     * A null builder throws before any field is touched, so a failed call leaves the previous
     * environment intact. Every field is copied, so a value the new builder left unset resets the
     * static to the builder default (false, 0, null or an empty string) rather than keeping the
     * old value.
     */
    public static void setEnvironment(Builder builder) {
        if (builder == null) {
            throw new NullPointerException("VelvaVioEnvironment builder is null");
        }
        sAppContext = builder.appContext;
        sIsDebugBuildType = builder.isDebugBuildType;
        sIsReleaseBuildType = builder.isReleaseBuildType;
        sIsSdkBuildType = builder.isSdkBuildType;
        sIsInGreyPublish = builder.isInGreyPublish;
        sIsPublishTypeDev = builder.isPublishTypeDev;
        sIsDevChannel = builder.isDevChannel;
        sIsMiuiChannel = builder.isMiuiChannel;
        sIsGooglePlayChannel = builder.isGooglePlayChannel;
        sChannel = builder.channel;
        sCPUArcType = builder.cpuArcType;
        midPath = builder.midPath;
        originFrom = builder.originFrom;
        withOutPrefix = builder.withOutPrefix;
    }

    /**
     * Only collects values. Nothing becomes visible through VelvaVioEnvironment until the builder is
     * passed to setEnvironment. Each setter returns this so calls can be chained.
     */
    public static class Builder {
        private Context appContext;             // 环境
        private int cpuArcType;                 // cpu 架构
        private boolean isDebugBuildType;       // 是否为 debug 包
        private boolean isDevChannel;           // 是否为 dev 渠道
        private boolean isGooglePlayChannel;    // 是否为 GooglePlay 渠道
        private boolean isInGreyPublish;        // 是否在灰度发布中
        private boolean isMiuiChannel;          // 是否为 miui 渠道
        private boolean isPublishTypeDev;       // 是否为 dev 发布
        private boolean isReleaseBuildType;     // 是否为 release 包
        private boolean isSdkBuildType;         // 是否为 sdk 包
        private String channel;                 // 渠道
        /**
         * Builder defaults that setEnvironment copies when the matching setter is never called.
         */
        private boolean withOutPrefix = false;
        private String midPath = "";
        private String originFrom = "";

        /**
         * Stored as given, with no range check.
         */
        public Builder setCPUArcType(int cpuArcType) {
            this.cpuArcType = cpuArcType;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * The same reference is later returned by getAppContext after setEnvironment.
         */
        public Builder setContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public Builder setIsDebugBuildType(boolean isDebugBuildType) {
            this.isDebugBuildType = isDebugBuildType;
            return this;
        }

        public Builder setIsDevChannel(boolean isDevChannel) {
            this.isDevChannel = isDevChannel;
            return this;
        }

        public Builder setIsGooglePlayChannel(boolean isGooglePlayChannel) {
            this.isGooglePlayChannel = isGooglePlayChannel;
            return this;
        }

        public Builder setIsInGreyPublish(boolean isInGreyPublish) {
            this.isInGreyPublish = isInGreyPublish;
            return this;
        }

        public Builder setIsMiuiChannel(boolean isMiuiChannel) {
            this.isMiuiChannel = isMiuiChannel;
            return this;
        }

        public Builder setIsPublishTypeDev(boolean isPublishTypeDev) {
            this.isPublishTypeDev = isPublishTypeDev;
            return this;
        }

        /**
         * Independent of isDebugBuildType; nothing here stops both from being true or both false.
         */
        public Builder setIsReleaseBuildType(boolean isReleaseBuildType) {
            this.isReleaseBuildType = isReleaseBuildType;
            return this;
        }

        public Builder setIsSdkBuildType(boolean isSdkBuildType) {
            this.isSdkBuildType = isSdkBuildType;
            return this;
        }

        public Builder setMidPath(String midPath) {
            this.midPath = midPath;
            return this;
        }

        public Builder setOriginFrom(String originFrom) {
            this.originFrom = originFrom;
            return this;
        }

        public Builder setWithOutPrefix(boolean withOutPrefix) {
            this.withOutPrefix = withOutPrefix;
            return this;
        }

        /**
         * Returns the same instance rather than a copy, and setEnvironment copies values at call
         * time, so setter calls made after setEnvironment change nothing until the builder is
         * passed again.
         */
        public Builder build() {
            return this;
        }
    }
}
