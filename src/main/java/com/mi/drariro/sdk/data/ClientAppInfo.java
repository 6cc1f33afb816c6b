/*
 * Holds the app's identity, server config, logging choices and link timing as an immutable value
 * made through its Builder. The Builder starts from the app id and fills every other field from
 * its own initial values or from its few setters. The constructor copies the builder field by
 * field and derives the domain once from the IP config, so nothing changes after build().
 */
package com.mi.drariro.sdk.data;

import com.mi.drariro.sdk.callback.DrariRoPrinter;

/**
 * What the app tells the drariro link about itself once, for the clients that the compat classes
 * make: its ids, version, servers, logging, and the link's timing; what it leaves unset keeps the
 * link's defaults.
 */
public class ClientAppInfo {
    private final int id;
    private final int appId;
    private final String appName;
    private final String packageName;
    private final String platformName;
    private final String releaseChannel;
    private final String versionName;
    private final int versionCode;
    private final String languageCode;
    private final String serviceProcessName;
    private final String gv;
    private final DrariRoIpConfig ipConfig;
    private final String domain;
    private final String backServer;
    private final boolean mediumConnection;
    private final int requestTimeout;
    private final int connectTimeout;
    private final DrariRoPrinter openPrinter;
    private final boolean log2FileEnable;
    private final String logPath;
    private final int maxLog;
    private final int maxLogKeepDays;
    private final int maxWriteDataMB;
    private final int maxReadDataMB;
    private final boolean backgroundActivityEnable;
    private final boolean callMonitorEnable;
    private final boolean callReportEnable;
    private final boolean globalPushEnable;
    private final boolean qosEnable;
    private final int shortConnectionKeepAlive;
    private final int heartInitInterval;
    private final int heartMaxInterval;
    private final int heartIncreaseInterval;
    private final boolean debug;

    /**
     * Only Builder.build() reaches this, so each instance is a snapshot of one builder; changing
     * the builder later leaves infos already built untouched.
     */
    private ClientAppInfo(Builder builder) {
        id = builder.id;
        appId = builder.appId;
        appName = builder.appName;
        packageName = builder.packageName;
        platformName = builder.platformName;
        releaseChannel = builder.releaseChannel;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        languageCode = builder.languageCode;
        serviceProcessName = builder.serviceProcessName;
        gv = builder.gv;
        ipConfig = builder.ipConfig;
        domain = builder.ipConfig == null ? null : builder.ipConfig.getDomain();
        backServer = builder.backServer;
        mediumConnection = builder.mediumConnection;
        requestTimeout = builder.requestTimeout;
        connectTimeout = builder.connectTimeout;
        openPrinter = builder.openPrinter;
        log2FileEnable = builder.log2FileEnable;
        logPath = builder.logPath;
        maxLog = builder.maxLog;
        maxLogKeepDays = builder.maxLogKeepDays;
        maxWriteDataMB = builder.maxWriteDataMB;
        maxReadDataMB = builder.maxReadDataMB;
        backgroundActivityEnable = builder.backgroundActivityEnable;
        callMonitorEnable = builder.callMonitorEnable;
        callReportEnable = builder.callReportEnable;
        globalPushEnable = builder.globalPushEnable;
        qosEnable = builder.qosEnable;
        shortConnectionKeepAlive = builder.shortConnectionKeepAlive;
        heartInitInterval = builder.heartInitInterval;
        heartMaxInterval = builder.heartMaxInterval;
        heartIncreaseInterval = builder.heartIncreaseInterval;
        debug = builder.debug;
    }

    public int getId() { return id; }

    public int getAppId() { return appId; }

    public String getAppName() { return appName; }

    public String getPackageName() { return packageName; }

    public String getPlatformName() { return platformName; }

    public String getReleaseChannel() { return releaseChannel; }

    public String getVersionName() { return versionName; }

    public int getVersionCode() { return versionCode; }

    public String getLanguageCode() { return languageCode; }

    public String getServiceProcessName() { return serviceProcessName; }

    public String getGv() { return gv; }

    public DrariRoIpConfig getDrariRoIpConfig() { return ipConfig; }

    /**
     * The domain fixed at build time; getDrariRoIpConfig().getDomain() reads the property again
     * and may now answer differently.
     */
    public String getDomain() { return domain; }

    public String getBackServer() { return backServer; }

    /** Short connections (link mode 1) rather than one long connection. */
    public boolean isMediumConnection() { return mediumConnection; }

    public int getRequestTimeout() { return requestTimeout; }

    public int getConnectTimeout() { return connectTimeout; }

    public DrariRoPrinter getOpenPrinter() { return openPrinter; }

    public boolean isLog2FileEnable() { return log2FileEnable; }

    public String getLogPath() { return logPath; }

    public int getMaxLog() { return maxLog; }

    public int getMaxLogKeepDays() { return maxLogKeepDays; }

    public int getMaxWriteDataMB() { return maxWriteDataMB; }

    public int getMaxReadDataMB() { return maxReadDataMB; }

    public boolean isBackgroundActivityEnable() { return backgroundActivityEnable; }

    public boolean isCallMonitorEnable() { return callMonitorEnable; }

    public boolean isCallReportEnable() { return callReportEnable; }

    public boolean isGlobalPushEnable() { return globalPushEnable; }

    public boolean isQoSEnable() { return qosEnable; }

    public int getShortConnectionKeepAlive() { return shortConnectionKeepAlive; }

    public int getHeartInitInterval() { return heartInitInterval; }

    public int getHeartMaxInterval() { return heartMaxInterval; }

    public int getHeartIncreaseInterval() { return heartIncreaseInterval; }

    public boolean isDebug() { return debug; }

    /**
     * Each setter stores one value unchecked and returns this same builder for chaining. build()
     * may be called more than once, each call giving a separate info from the current values.
     */
    public static class Builder {
        private final int appId;
        private int id;
        private String appName;
        private String packageName;
        /**
         * Starts as "Android"; this builder has no setter for it, so every info built here reports
         * that value.
         */
        private String platformName = "Android";
        private String releaseChannel;
        private String versionName;
        /**
         * Stays -1 until setVersionCode is called, the same unset mark that DrariRoOptions uses
         * for its version code.
         */
        private int versionCode = -1;
        private String languageCode;
        private String serviceProcessName;
        /**
         * Starts as "" rather than null, so getGv returns null only after setGv(null).
         */
        private String gv = "";
        private DrariRoIpConfig ipConfig;
        private String backServer;
        private boolean mediumConnection;
        /**
         * The request and connect timeouts have neither a setter nor an initial value here, so
         * they stay 0. DrariRoOptions.Builder starts the same two at 30 000 and 15 000.
         */
        private int requestTimeout;
        private int connectTimeout;
        private DrariRoPrinter openPrinter;
        private boolean log2FileEnable;
        private String logPath;
        private int maxLog;
        private int maxLogKeepDays;
        /**
         * The read and write caps start at 5, matching DrariRoOptions.Builder's starting values.
         */
        private int maxWriteDataMB = 5;
        private int maxReadDataMB = 5;
        private boolean backgroundActivityEnable;
        /**
         * Call monitoring and call reporting start enabled; every other boolean switch in this
         * builder starts false.
         */
        private boolean callMonitorEnable = true;
        private boolean callReportEnable = true;
        private boolean globalPushEnable;
        private boolean qosEnable;
        /**
         * 240 * 1000 = 240 000, whereas DrariRoOptions.Builder leaves its own keep-alive null
         * until set.
         */
        private int shortConnectionKeepAlive = 240 * 1000;
        /**
         * The heart intervals start at 30 000, grow by 15 000 and cap at 270 000; the 240 000 span
         * from start to cap equals 16 increases.
         */
        private int heartInitInterval = 30 * 1000;
        private int heartMaxInterval = 270 * 1000;
        private int heartIncreaseInterval = 15 * 1000;
        private boolean debug;

        /**
         * The app id is fixed here and has no setter, so one builder serves only one app id.
         */
        public Builder(int appId) {
            this.appId = appId;
        }

        /**
         * Only the config is stored now; its domain is taken when build() runs, not when this
         * setter is called.
         */
        public Builder setIPConfig(DrariRoIpConfig ipConfig) { this.ipConfig = ipConfig; return this; }

        public Builder setAppName(String appName) { this.appName = appName; return this; }

        public Builder setPackageName(String packageName) { this.packageName = packageName; return this; }

        public Builder setReleaseChannel(String releaseChannel) { this.releaseChannel = releaseChannel; return this; }

        public Builder setVersionName(String versionName) { this.versionName = versionName; return this; }

        public Builder setVersionCode(int versionCode) { this.versionCode = versionCode; return this; }

        public Builder setLanguageCode(String languageCode) { this.languageCode = languageCode; return this; }

        public Builder setServiceProcessName(String name) { this.serviceProcessName = name; return this; }

        public Builder setGv(String gv) { this.gv = gv; return this; }

        public Builder setOpenPrinter(DrariRoPrinter printer) { this.openPrinter = printer; return this; }

        public Builder setLog2FileEnable(boolean enable) { this.log2FileEnable = enable; return this; }

        /**
         * The path is copied unchecked, as are log2FileEnable and maxLog; a null path stays null
         * in the built info.
         */
        public Builder setLogPath(String logPath) { this.logPath = logPath; return this; }

        public Builder setMaxLog(int maxLog) { this.maxLog = maxLog; return this; }

        /**
         * Validates nothing: a builder given only an app id still builds, with every other value
         * as initialized above.
         */
        public ClientAppInfo build() {
            return new ClientAppInfo(this);
        }
    }
}
