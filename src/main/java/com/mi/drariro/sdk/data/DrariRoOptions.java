/*
 * Holds one link client's settings as an immutable value made by its Builder. These cover
 * identity, timeouts, server config, heartbeat timing and link mode, plus the pluggable
 * dispatcher, packet decoder, request converter, heartbeat provider and performance monitor. The
 * constructor copies the builder field by field and, as its last step, creates a DeviceInfoHelper
 * from this options object and the builder's device-info provider. Later builder changes never
 * reach an options already built, and each build() gives a fresh options with its own helper.
 */
package com.mi.drariro.sdk.data;

import com.mi.drariro.sdk.callback.DeviceInfoProvider;
import com.mi.drariro.sdk.chain.DeviceInfoHelper;
import com.mi.drariro.sdk.performance.NetPerformanceMonitor;

import java.util.Locale;

import api.HeartbeatProvider;
import app.net.call.Dispatcher;
import app.net.call.PacketDecoder;
import app.net.call.RequestConverter;

/**
 * A drariro link client's settings, fixed when the client is built. The app id and version code
 * are -1 until set, which DrariRoClient refuses. Each options object owns the helper that builds
 * the device info and the user sessions of its client.
 */
public final class DrariRoOptions {
    /**
     * A class constant; getDrariRoVersion returns it for every options, whatever the builder held.
     */
    public static final String DRARIRO_VERSION = "3.0";

    private final int id;
    private final int appId;
    private final String packageName;
    private final String platformName;
    private final String appName;
    private final String languageCode;
    private final String versionName;
    private final int versionCode;
    private final String releaseChannel;
    private final int maxReadDataMB;
    private final int maxWriteDataMB;
    private final int requestTimeout;
    private final int connectTimeout;
    private final DrariRoIpConfig ipConfig;
    private final String gv;
    /**
     * Set on its own through setDomain; unlike ClientAppInfo, nothing here derives it from
     * ipConfig, so the two can disagree.
     */
    private final String domain;
    private final String backupServer;
    private final Dispatcher dispatcher;
    /**
     * Boxed so that null can mean unset. A caller unboxing it to int without a null check throws
     * NullPointerException when the builder never set it.
     */
    private final Integer shortConnectionKeepAlive;
    private final int heartInitInterval;
    private final int heartIncreaseInterval;
    private final int heartMaxInterval;
    private final int heartDecreaseInterval;
    private final boolean globalPushEnable;
    private final boolean backgroundActivityEnable;
    /**
     * Stays 0 unless setLinkMode is called, which getLinkMode's comment reads as a long
     * connection.
     */
    private final int linkMode;
    private final boolean resendWhenNetChangedEnable;
    private final boolean qosEnable;
    private final PacketDecoder readerProtocol;
    private final RequestConverter requestDataConverter;
    private final HeartbeatProvider heartBeatProtocol;
    /**
     * maxRetryConnectTimes and canRetryConnect are boxed the same way and stay null unless set.
     */
    private final Integer maxRetryConnectTimes;
    private final Boolean canRetryConnect;
    private final NetPerformanceMonitor netPerformanceMonitor;
    private final DeviceInfoHelper drariRoDataHelper;

    private DrariRoOptions(Builder builder) {
        id = builder.id;
        appId = builder.appId;
        packageName = builder.packageName;
        platformName = builder.platformName;
        appName = builder.appName;
        languageCode = builder.languageCode;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        releaseChannel = builder.releaseChannel;
        maxReadDataMB = builder.maxReadDataMB;
        maxWriteDataMB = builder.maxWriteDataMB;
        requestTimeout = builder.requestTimeout;
        connectTimeout = builder.connectTimeout;
        ipConfig = builder.ipConfig;
        gv = builder.gv;
        domain = builder.domain;
        backupServer = builder.backupServer;
        dispatcher = builder.dispatcher;
        shortConnectionKeepAlive = builder.shortConnectionKeepAlive;
        heartInitInterval = builder.heartInitInterval;
        heartIncreaseInterval = builder.heartIncreaseInterval;
        heartMaxInterval = builder.heartMaxInterval;
        heartDecreaseInterval = builder.heartDecreaseInterval;
        globalPushEnable = builder.globalPushEnable;
        backgroundActivityEnable = builder.backgroundActivityEnable;
        linkMode = builder.linkMode;
        resendWhenNetChangedEnable = builder.resendWhenNetChangedEnable;
        qosEnable = builder.qosEnable;
        readerProtocol = builder.readerProtocol;
        requestDataConverter = builder.requestDataConverter;
        heartBeatProtocol = builder.heartBeatProtocol;
        maxRetryConnectTimes = builder.maxRetryConnectTimes;
        canRetryConnect = builder.canRetryConnect;
        netPerformanceMonitor = builder.netPerformanceMonitor;
        // This must stay the last step. The helper receives this options object before the
        // constructor returns, and only with this step last is every other field already assigned
        // when the helper's constructor runs. The provider is only handed to the helper; the
        // options keep no field of their own for it.
        drariRoDataHelper = new DeviceInfoHelper(this, builder.deviceInfoProvider);
    }

    public int getId() { return id; }

    public int getAppId() { return appId; }

    public String getPackageName() { return packageName; }

    public String getPlatformName() { return platformName; }

    public String getAppName() { return appName; }

    public String getLanguageCode() { return languageCode; }

    public String getVersionName() { return versionName; }

    public int getVersionCode() { return versionCode; }

    public String getReleaseChannel() { return releaseChannel; }

    public int getMaxReadDataMB() { return maxReadDataMB; }

    public int getMaxWriteDataMB() { return maxWriteDataMB; }

    public int getRequestTimeout() { return requestTimeout; }

    public int getConnectTimeout() { return connectTimeout; }

    public DrariRoIpConfig getIpConfig() { return ipConfig; }

    public String getGv() { return gv; }

    public String getDomain() { return domain; }

    public String getBackupServer() { return backupServer; }

    public Dispatcher getDispatcher() { return dispatcher; }

    public Integer getShortConnectionKeepAlive() { return shortConnectionKeepAlive; }

    public int getHeartInitInterval() { return heartInitInterval; }

    public int getHeartIncreaseInterval() { return heartIncreaseInterval; }

    public int getHeartMaxInterval() { return heartMaxInterval; }

    public int getHeartDecreaseInterval() { return heartDecreaseInterval; }

    public boolean isGlobalPushEnable() { return globalPushEnable; }

    public boolean isBackgroundActivityEnable() { return backgroundActivityEnable; }

    /** 0: a long connection; 1: short connections. */
    public int getLinkMode() { return linkMode; }

    public boolean isResendWhenNetChangedEnable() { return resendWhenNetChangedEnable; }

    public boolean isQoSEnable() { return qosEnable; }

    /**
     * Null unless setReaderProtocol was called; this class supplies no decoder of its own.
     */
    public PacketDecoder getReaderProtocol() { return readerProtocol; }

    public RequestConverter getRequestDataConverter() { return requestDataConverter; }

    public HeartbeatProvider getHeartBeatProtocol() { return heartBeatProtocol; }

    public Integer getMaxRetryConnectTimes() { return maxRetryConnectTimes; }

    public Boolean getCanRetryConnect() { return canRetryConnect; }

    public NetPerformanceMonitor getNetPerformanceMonitor() { return netPerformanceMonitor; }

    public String getDrariRoVersion() { return DRARIRO_VERSION; }

    /**
     * Returns the one helper made in the constructor; every call gives the same object.
     */
    public DeviceInfoHelper getDrariRoDataHelper() { return drariRoDataHelper; }

    public static final class Builder {
        private int id;
        /**
         * appId starts at -1 and id at 0. build() checks neither, so an options with no app id
         * still builds.
         */
        private int appId = -1;
        private String packageName;
        private String platformName = "Android";
        private String appName;
        /**
         * Taken from the JVM's default locale when the Builder is created, in Locale.toString form
         * such as en_US. A later locale change isn't seen unless setLanguageCode is called.
         */
        private String languageCode = Locale.getDefault().toString();
        private String versionName;
        private int versionCode = -1;
        private String releaseChannel;
        private int maxReadDataMB = 5;
        private int maxWriteDataMB = 5;
        /**
         * 30 * 1000 = 30 000 for requests and, below, 15 * 1000 = 15 000 for connecting; these are
         * what an options gets when neither setter is called.
         */
        private int requestTimeout = 30 * 1000;
        private int connectTimeout = 15 * 1000;
        private DrariRoIpConfig ipConfig;
        private String gv = "";
        private String domain;
        private String backupServer;
        /**
         * The dispatcher, packet decoder, request converter, heartbeat provider and performance
         * monitor all start null. build() substitutes nothing, so a null here reaches the options
         * as null.
         */
        private Dispatcher dispatcher;
        private Integer shortConnectionKeepAlive;
        /**
         * The heart intervals start at 30 000, increase by 15 000, decrease by 30 000 and cap at
         * 270 000. The start, increase and cap match ClientAppInfo.Builder, which has no decrease.
         */
        private int heartInitInterval = 30 * 1000;
        private int heartIncreaseInterval = 15 * 1000;
        private int heartMaxInterval = 270 * 1000;
        private int heartDecreaseInterval = 30 * 1000;
        private boolean globalPushEnable;
        private boolean backgroundActivityEnable;
        private int linkMode;
        /**
         * Starts false, as do globalPushEnable, backgroundActivityEnable and qosEnable.
         */
        private boolean resendWhenNetChangedEnable;
        private boolean qosEnable;
        private PacketDecoder readerProtocol;
        private RequestConverter requestDataConverter;
        private HeartbeatProvider heartBeatProtocol;
        private Integer maxRetryConnectTimes;
        private Boolean canRetryConnect;
        private NetPerformanceMonitor netPerformanceMonitor;
        private DeviceInfoProvider deviceInfoProvider;

        /**
         * Each setter stores its value unchecked and returns this builder, so calls chain and a
         * later call for the same field replaces the earlier value.
         */
        public Builder setId(int id) { this.id = id; return this; }

        public Builder setAppId(int appId) { this.appId = appId; return this; }

        public Builder setPackageName(String packageName) { this.packageName = packageName; return this; }

        public Builder setPlatformName(String platformName) { this.platformName = platformName; return this; }

        public Builder setAppName(String appName) { this.appName = appName; return this; }

        public Builder setLanguageCode(String languageCode) { this.languageCode = languageCode; return this; }

        public Builder setVersionName(String versionName) { this.versionName = versionName; return this; }

        public Builder setVersionCode(int versionCode) { this.versionCode = versionCode; return this; }

        public Builder setReleaseChannel(String releaseChannel) { this.releaseChannel = releaseChannel; return this; }

        public Builder setMaxReadDataMB(int maxReadDataMB) { this.maxReadDataMB = maxReadDataMB; return this; }

        public Builder setMaxWriteDataMB(int maxWriteDataMB) { this.maxWriteDataMB = maxWriteDataMB; return this; }

        public Builder setRequestTimeout(int requestTimeout) { this.requestTimeout = requestTimeout; return this; }

        public Builder setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; return this; }

        public Builder setIpConfig(DrariRoIpConfig ipConfig) { this.ipConfig = ipConfig; return this; }

        public Builder setGv(String gv) { this.gv = gv; return this; }

        public Builder setDomain(String domain) { this.domain = domain; return this; }

        public Builder setBackupServer(String backupServer) { this.backupServer = backupServer; return this; }

        public Builder setDispatcher(Dispatcher dispatcher) { this.dispatcher = dispatcher; return this; }

        /**
         * Takes a boxed value; passing null puts the keep-alive back to unset.
         */
        public Builder setShortConnectionKeepAlive(Integer keepAlive) { this.shortConnectionKeepAlive = keepAlive; return this; }

        public Builder setHeartInitInterval(int interval) { this.heartInitInterval = interval; return this; }

        public Builder setHeartIncreaseInterval(int interval) { this.heartIncreaseInterval = interval; return this; }

        public Builder setHeartMaxInterval(int interval) { this.heartMaxInterval = interval; return this; }

        public Builder setHeartDecreaseInterval(int interval) { this.heartDecreaseInterval = interval; return this; }

        public Builder setGlobalPushEnable(boolean enable) { this.globalPushEnable = enable; return this; }

        public Builder setBackgroundActivityEnable(boolean enable) { this.backgroundActivityEnable = enable; return this; }

        /**
         * Stored as given; getLinkMode's comment names only 0 and 1, and nothing here enforces
         * that range.
         */
        public Builder setLinkMode(int linkMode) { this.linkMode = linkMode; return this; }

        public Builder setResendWhenNetChangedEnable(boolean enable) { this.resendWhenNetChangedEnable = enable; return this; }

        public Builder setQoSEnable(boolean enable) { this.qosEnable = enable; return this; }

        public Builder setReaderProtocol(PacketDecoder readerProtocol) { this.readerProtocol = readerProtocol; return this; }

        public Builder setRequestDataConverter(RequestConverter converter) { this.requestDataConverter = converter; return this; }

        public Builder setHeartBeatProtocol(HeartbeatProvider provider) { this.heartBeatProtocol = provider; return this; }

        /**
         * Null clears it back to unset, as it does for setCanRetryConnect below.
         */
        public Builder setMaxRetryConnectTimes(Integer times) { this.maxRetryConnectTimes = times; return this; }

        public Builder setCanRetryConnect(Boolean canRetry) { this.canRetryConnect = canRetry; return this; }

        public Builder setNetPerformanceMonitor(NetPerformanceMonitor monitor) { this.netPerformanceMonitor = monitor; return this; }

        /**
         * Stores the provider that the options' constructor hands to its DeviceInfoHelper; it
         * stays null when never called.
         */
        public Builder setDeviceInfoFactory(DeviceInfoProvider provider) { this.deviceInfoProvider = provider; return this; }

        /**
         * Each call makes a new options and so a new DeviceInfoHelper; the builder keeps its
         * values and can build again.
         */
        public DrariRoOptions build() {
            return new DrariRoOptions(this);
        }
    }
}
