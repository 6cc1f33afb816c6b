/*
 * Builds and wraps a proxy client for a packet link. The nested Builder feeds most settings into a
 * DrariRoOptions builder and keeps the logging and monitoring flags itself. The private
 * constructor checks the options and registers a logger facade for the client id. It then
 * assembles the proxy client from interceptors and event-listener factories and creates a worker
 * handler. The public methods forward to the proxy client and its RealLink. connect registers the
 * net-state and app-lifecycle listeners and sets the initialized flag, and disconnect undoes both.
 */
package com.mi.drariro.sdk;

import android.os.Handler;
import android.text.TextUtils;

import api.EventListener;
import api.Interceptor;
import app.net.call.Dispatcher;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.cache.CacheStore;
import com.mi.drariro.sdk.callback.DeviceInfoProvider;
import com.mi.drariro.sdk.callback.DrariRoPrinter;
import com.mi.drariro.sdk.callback.OnAutoLoginListener;
import com.mi.drariro.sdk.callback.OnConnectStateListener;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.callback.OnLoginStateChangedListener;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.chain.CmdEncodingInterceptor;
import com.mi.drariro.sdk.chain.DefaultHeartbeatProvider;
import com.mi.drariro.sdk.chain.DefaultReaderProtocol;
import com.mi.drariro.sdk.chain.FilteredPrinter;
import com.mi.drariro.sdk.chain.HeartbeatStrategy;
import com.mi.drariro.sdk.chain.LogFileEncoder;
import com.mi.drariro.sdk.chain.LogFiles;
import com.mi.drariro.sdk.chain.PacketEncoder;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoIpConfig;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.chain.RealLinkClient;
import com.mi.drariro.sdk.link.RealLink;
import com.mi.drariro.sdk.performance.NetPerformanceMonitor;
import com.mi.drariro.sdk.utils.DrariRoApp;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.DrariRoUtils;
import app.util.CoreExceptions;
import logfacade.AsyncLoggerFacade;
import logging.LoggerFactory;
import app.log2.FileLogPrinter;
import app.log2.LogcatPrinter;
import app.netmonitor.NetStateMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DrariRoClient {
    private static final String TAG = "DrariRoClient";
    /**
     * Stays null unless the options carry a NetPerformanceMonitor. When it is created, it is added
     * to the proxy client's event-listener factories together with the id and the
     * global-monitoring flag.
     */
    com.mi.drariro.sdk.monitor.NetMonitorFactory mNetMonitorEventFactory = null;
    private final ProxyDrariRoClient mRealDrariRoClient;
    /**
     * Used when the Builder's max log size is zero or negative. 8 * 1024 * 1024 gives 8388608.
     */
    private static final int DEFAULT_LOG_SIZE = 8 * 1024 * 1024; // 8M
    /**
     * Used when the Builder's keep-days value is zero or negative.
     */
    private static final int DEFAULT_LOG_KEEP = 5;    // 5 days
    private static final int DEFAULT_MAX_LOG_FILE_COUNT = 20;
    /**
     * The same seed goes to the file LogFileEncoder, which is added only in non-debug builds, and
     * to the CmdEncodingInterceptor, which is always added.
     */
    private static final byte ENCODE_SEED = 110;
    /**
     * Comes from Builder.setId and defaults to 0. The same value keys the logger facade, LogFiles,
     * CacheStore and every RealCall this client creates.
     */
    private final int mId;
    private final String mLogPath;
    /**
     * Runs on CoreExceptions.workerLooper() and is handed to every RealCall. disconnect drops all
     * of its pending callbacks and messages.
     */
    private final Handler mWorkerHandler;

    /**
     * Order matters: options are checked before any logger is registered, and initLogger registers
     * the facade for mId before anything below calls LoggerFactory.getLogger(mId).
     */
    private DrariRoClient(Builder builder) {
        // The first getDrariRoOptions call builds the options and caches them. If no dispatcher
        // was set, that call installs a new Dispatcher first.
        DrariRoOptions options = builder.getDrariRoOptions();
        mId = builder.mId;
        // An invalid option throws here, out of Builder.build(), before any logger facade is
        // registered for this id.
        checkDrariRoOptions(options);
        // With file logging off, this keeps the path given to the Builder as is, without the
        // "/drariro/log/<id>/" suffix, and getLogPath and clearLogFile use that value.
        mLogPath = initLogger(builder);
        // Interceptors reach the proxy client in the order they were added to the Builder.
        ProxyDrariRoClient.ClientBuilder clientBuilder = new ProxyDrariRoClient.ClientBuilder(options)
                .addInterceptors(builder.mInterceptors);

        // The shared call-report factory is added to every client. mCallReportEnable only decides
        // whether the global report listener is attached to it.
        clientBuilder.addEventListenerFactory(DrariRo.callReportFactory);
        if (builder.mCallReportEnable && DrariRo.sDrariRoCallReportListener != null) {
            DrariRo.callReportFactory.addListener(DrariRo.sDrariRoCallReportListener);
        }

        // The global monitor factory is added only when both the Builder flag is on and the static
        // factory exists.
        if (builder.mCallMonitorEnable && DrariRo.sDrariRoMonitorFactory != null) {
            clientBuilder.addEventListenerFactory(DrariRo.sDrariRoMonitorFactory);
        }

        if (options.getNetPerformanceMonitor() != null) {
            mNetMonitorEventFactory = new com.mi.drariro.sdk.monitor.NetMonitorFactory(mId, builder.mGlobalNetMonitoringEnable, options.getNetPerformanceMonitor());
            clientBuilder.addEventListenerFactory(mNetMonitorEventFactory);
        }

        // This holds whichever of eventListener or eventListenerFactory was called last, because
        // both setters write the same field.
        if (builder.mEventListenerFactory != null) {
            clientBuilder.addEventListenerFactory(builder.mEventListenerFactory);
        }

        mRealDrariRoClient = clientBuilder.build();
        // This has to run after build(), because it sets the owner on the proxy client that
        // build() just returned.
        initConnectedListener();

        mWorkerHandler = new Handler(CoreExceptions.workerLooper());

        // The app id is passed as a decimal string. For example, app id 1001 gives "1001".
        LogFiles.setAppInfo(String.valueOf(options.getAppId()), mId);
        LogFiles.setId(mId);

        LoggerFactory.getLogger(mId).info(TAG, "DrariRoClient init,DrariRo version:%s,App version:%s",
                options.getDrariRoVersion(), options.getVersionName());
        LoggerFactory.getLogger(mId).debug(TAG, "DrariRoClient created,current appId:%d", options.getAppId());
    }

    /**
     * The checks run in a fixed order and throw on the first failure. A null options object gives
     * a NullPointerException and every other failure gives an IllegalArgumentException. appId and
     * versionCode are rejected only when they are exactly -1, so 0 or -2 pass. The read and write
     * limits must be at least 1.
     */
    private void checkDrariRoOptions(DrariRoOptions options) {
        if (options == null) {
            throw new NullPointerException("DrariRoOptions is null,please create instance by Builder.");
        } else if (options.getAppId() == -1) {
            throw new IllegalArgumentException("AppId invalidate,please setAppId first.");
        } else if (options.getPlatformName() == null) {
            throw new IllegalArgumentException("platform must be not null,please setPlatformName first.");
        } else if (options.getAppName() == null) {
            throw new IllegalArgumentException("appName must be not null,please setAppName first");
        } else if (options.getVersionName() == null) {
            throw new IllegalArgumentException("versionName must be not null,please setVersionName first");
        } else if (options.getVersionCode() == -1) {
            throw new IllegalArgumentException("versioncode invalidate,please setVersionCode first.");
        } else if (options.getReleaseChannel() == null) {
            throw new IllegalArgumentException("releaseChannel must be not null,please setReleaseChannel first.");
        } else if (options.getPackageName() == null) {
            throw new IllegalArgumentException("packageName must be not null,please setPackageName first.");
        } else if (options.getMaxReadDataMB() <= 0) {
            throw new IllegalArgumentException("maxReadDataMB must be >0,please setMaxReadDataMB first.");
        } else if (options.getMaxWriteDataMB() <= 0) {
            throw new IllegalArgumentException("maxWriteDataMB must be >0,please setMaxWriteDataMB first.");
        } else if (options.getDispatcher() == null) {
            throw new IllegalArgumentException("dispatcher must be not null,please setDispatcher first.");
        }
    }

    /**
     * Points the proxy client at a ProxyClientOwner whose outer field refers back to this
     * DrariRoClient.
     */
    private void initConnectedListener() {
        mRealDrariRoClient.owner = new ProxyClientOwner();
    }

    /**
     * Creates a facade with one console-side printer and, when file logging is on and a path can
     * be resolved, a rotating file printer. It adds the command-encoding interceptor and registers
     * the facade under the id. It returns the resolved log path.
     */
    private String initLogger(Builder builder) {
        int id = builder.mId;
        // For example, id 3 gives the tag prefix "[ID:3]DrariRoLog_".
        String tagPre = "[" + "ID:" + id + "]";
        AsyncLoggerFacade facade = new AsyncLoggerFacade(tagPre + "DrariRoLog_");
        if (builder.mIsDebug) {
            facade.addPrinter(new LogcatPrinter());
        } else {
            // In non-debug mode, output goes through a FilteredPrinter that wraps whatever
            // setOpenPrinter supplied, which may be null.
            facade.addPrinter(new FilteredPrinter(builder.mOpenPrinter));
        }

        String logPath = builder.mLogPath;
        if (builder.mLog2FileEnable) {
            // With no path set, the app's external files directory is the base. If that directory
            // is null, logPath stays empty and the check below skips the file printer, so logs go
            // only to the printer added above.
            if (TextUtils.isEmpty(logPath)) {
                File rootDir = DrariRoApp.getApp().getExternalFilesDir(null);
                if (rootDir != null) {
                    logPath = rootDir.getAbsolutePath() + "/drariro/log/" + id + "/";
                }
            } else {
                // For example, path "/sdcard/app" and id 2 give "/sdcard/app/drariro/log/2/".
                logPath = logPath + "/drariro/log/" + id + "/";
            }

            if (!TextUtils.isEmpty(logPath)) {
                // Zero or negative Builder values fall back to 8 MB per file and 5 days. The file
                // count is always capped at 20.
                FileLogPrinter.FileLogBuilder fileBuilder = (FileLogPrinter.FileLogBuilder) new FileLogPrinter.FileLogBuilder(logPath)
                        .setMaxFileSize(builder.mMaxLogSize <= 0 ? DEFAULT_LOG_SIZE : builder.mMaxLogSize)
                        .setKeepDays(builder.mMaxLogKeepDays <= 0 ? DEFAULT_LOG_KEEP : builder.mMaxLogKeepDays)
                        .setMaxFiles(DEFAULT_MAX_LOG_FILE_COUNT);
                // Log files are encoded only in non-debug mode, so debug builds write plain files.
                if (!builder.mIsDebug) {
                    fileBuilder.setEncoder(new LogFileEncoder(ENCODE_SEED));
                }
                facade.addPrinter(fileBuilder.build());
            }
        }

        facade.addInterceptor(new CmdEncodingInterceptor(ENCODE_SEED));
        // Registration must come before any LoggerFactory.getLogger(id) call in the constructor.
        // Building a second client with the same id registers a new facade under that id.
        LoggerFactory.registerLoggerFacade(id, facade);
        return logPath;
    }

    /** The owner that the proxy client's callbacks reach this client through. */
    public class ProxyClientOwner implements ProxyDrariRoClient.ClientOwner {
        /**
         * The proxy client's callbacks use this field to reach this DrariRoClient.
         */
        public final DrariRoClient outer = DrariRoClient.this;
    }

    /**
     * Some settings go straight into mOptionsBuilder. Others are kept in fields here for the
     * logger and the event-listener setup, and DrariRoClient reads those fields directly.
     */
    public static class Builder {
        /**
         * This is built once, on the first getDrariRoOptions call. Option setters called after
         * that change mOptionsBuilder but not this cached value, and a second build() reuses it.
         */
        private DrariRoOptions mDrariRoOptions;
        private DrariRoPrinter mOpenPrinter;

        private String mLogPath;
        private int mMaxLogSize;
        private int mMaxLogKeepDays;
        private boolean mIsDebug;
        /**
         * Both report and monitor hooks default to on and take effect only when the matching
         * static objects in DrariRo are non-null.
         */
        private boolean mCallReportEnable = true;
        private boolean mCallMonitorEnable = true;
        private EventListener.Factory mEventListenerFactory;
        private final List<Interceptor> mInterceptors = new ArrayList<>();

        /**
         * Set by setDispatcher even when null is passed. A null dispatcher then gets no default
         * substitute, and checkDrariRoOptions rejects it.
         */
        private boolean mIsSetDispatcher = false;
        /**
         * Defaults to true. When false, no file printer is created and mLogPath keeps the raw path
         * passed to setLogPath.
         */
        private boolean mLog2FileEnable = true;
        private boolean mGlobalNetMonitoringEnable = false;

        private final DrariRoOptions.Builder mOptionsBuilder;

        /**
         * Defaults to 0, which is also the id given to the heartbeat provider created in the
         * Builder constructor.
         */
        private int mId = 0;

        /**
         * Replaces the heartbeat provider the constructor created for id 0 with one bound to the
         * new id. The id is also kept in this Builder for logging and in the options.
         */
        public Builder setId(int id) {
            this.mId = id;
            mOptionsBuilder.setId(id);
            mOptionsBuilder.setHeartBeatProtocol(new DefaultHeartbeatProvider(id));
            return this;
        }

        /**
         * Defaults: a reader protocol, a packet encoder, a heartbeat provider for id 0, and up to
         * 3 connect retries with retry enabled. The performance monitor is created by class name
         * through DrariRoUtils.newInstance and cast to NetPerformanceMonitor.
         */
        public Builder() {
            mOptionsBuilder = new DrariRoOptions.Builder()
                    .setReaderProtocol(new DefaultReaderProtocol())
                    .setRequestDataConverter(new PacketEncoder())
                    .setHeartBeatProtocol(new DefaultHeartbeatProvider(mId))
                    .setMaxRetryConnectTimes(3)
                    .setCanRetryConnect(Boolean.TRUE)
                    .setNetPerformanceMonitor((NetPerformanceMonitor) DrariRoUtils.newInstance("com.mi.drariro.performance.DrariRoNetworkMonitor"));
        }

        /**
         * Null interceptors are skipped. Adding the same one twice keeps both entries.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                mInterceptors.add(interceptor);
            }
            return this;
        }

        /**
         * A null list is ignored. Null elements inside a non-null list are copied as they are.
         */
        public Builder addInterceptors(List<Interceptor> interceptor) {
            if (interceptor != null) {
                mInterceptors.addAll(interceptor);
            }
            return this;
        }

        /**
         * 设置设备信息系统
         */
        public Builder deviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
            mOptionsBuilder.setDeviceInfoFactory(deviceInfoProvider);
            return this;
        }

        /**
         * 设置一个调用事件监听器，所有调用共用该监听器。
         */
        public Builder eventListener(EventListener eventListener) {
            // Wraps the single listener in a factory that shares it across all calls. This
            // replaces any factory set earlier.
            if (eventListener == null) throw new NullPointerException("eventListener == null");
            mEventListenerFactory = EventListener.factory(eventListener);
            return this;
        }

        /**
         * 设置监听事件的工厂，为每个调用创建监听器。
         */
        public Builder eventListenerFactory(EventListener.Factory eventListenerFactory) {
            if (eventListenerFactory == null) {
                throw new NullPointerException("eventListenerFactory == null");
            }
            // This overwrites a factory set earlier, including one created by eventListener.
            this.mEventListenerFactory = eventListenerFactory;
            return this;
        }

        /**
         * App的标识
         */
        public Builder setAppId(int appId) {
            mOptionsBuilder.setAppId(appId);
            return this;
        }

        /**
         * @param packageName String
         * @return this
         */
        public Builder setPackageName(String packageName) {
            mOptionsBuilder.setPackageName(packageName);
            return this;
        }

        /**
         * 平台名称
         */
        public Builder setPlatformName(String platformName) {
            mOptionsBuilder.setPlatformName(platformName);
            return this;
        }

        /**
         * @param appName String
         * @return this
         */
        public Builder setAppName(String appName) {
            mOptionsBuilder.setAppName(appName);
            return this;
        }

        /**
         * @param languageCode application language eg: zh_CN,en_US
         * @return this
         */
        public Builder setLanguageCode(String languageCode) {
            mOptionsBuilder.setLanguageCode(languageCode);
            return this;
        }

        /**
         * 业务版本号
         */
        public Builder setVersionName(String versionName) {
            mOptionsBuilder.setVersionName(versionName);
            return this;
        }

        /**
         * 业务版本号
         */
        public Builder setVersionCode(int versionCode) {
            mOptionsBuilder.setVersionCode(versionCode);
            return this;
        }

        /**
         * @param channel String
         * @return this
         */
        public Builder setReleaseChannel(String channel) {
            mOptionsBuilder.setReleaseChannel(channel);
            return this;
        }

        /**
         * 最大读取包的大小，单位是M<br/>
         * 注意，此值需>0
         */
        public Builder setMaxReadDataMB(int maxReadDataMB) {
            mOptionsBuilder.setMaxReadDataMB(maxReadDataMB);
            return this;
        }

        /**
         * 最大写入包的大小，单位是M<br/>
         * 注意，此值需>0
         */
        public Builder setMaxWriteDataMB(int maxWriteDataMB) {
            mOptionsBuilder.setMaxWriteDataMB(maxWriteDataMB);
            return this;
        }

        /**
         * 读和写超时
         */
        public Builder setRequestTimeout(int requestTimeout) {
            mOptionsBuilder.setRequestTimeout(requestTimeout);
            return this;
        }

        /**
         * 链接超时
         */
        public Builder setConnectTimeout(int connectTimeout) {
            mOptionsBuilder.setConnectTimeout(connectTimeout);
            return this;
        }

        public Builder setIpConfig(DrariRoIpConfig ipConfig) {
            mOptionsBuilder.setIpConfig(ipConfig);
            return this;
        }

        public Builder setGv(String gv) {
            mOptionsBuilder.setGv(gv);
            return this;
        }

        public Builder setBackupServer(String server) {
            mOptionsBuilder.setBackupServer(server);
            return this;
        }

        /**
         * Marking the dispatcher as set stops getDrariRoOptions from creating its own Dispatcher.
         */
        public Builder setDispatcher(Dispatcher dispatcher) {
            mOptionsBuilder.setDispatcher(dispatcher);
            mIsSetDispatcher = true;
            return this;
        }

        public Builder setShortConnectionKeepAlive(int keepAlive) {
            mOptionsBuilder.setShortConnectionKeepAlive(keepAlive);
            return this;
        }

        /**
         * 设置上次心跳包到下次心跳包的初始间隔
         */
        public Builder setHeartInitInterval(int heartInitInterval) {
            mOptionsBuilder.setHeartInitInterval(heartInitInterval);
            return this;
        }

        /**
         * 设置上次心跳包到下次心跳包的每次递增值
         */
        public Builder setHeartIncreaseInterval(int heartIncreaseInterval) {
            mOptionsBuilder.setHeartIncreaseInterval(heartIncreaseInterval);
            return this;
        }

        /**
         * 设置上次心跳包到下次心跳包的间隔最大值
         */
        public Builder setHeartMaxInterval(int heartMaxInterval) {
            mOptionsBuilder.setHeartMaxInterval(heartMaxInterval);
            return this;
        }

        /**
         * 设置上次心跳包到下次心跳包的每次递减值
         */
        public Builder setHeartDecreaseInterval(int heartDecreaseInterval) {
            mOptionsBuilder.setHeartDecreaseInterval(heartDecreaseInterval);
            return this;
        }

        public Builder setDomain(String domain) {
            mOptionsBuilder.setDomain(domain);
            return this;
        }

        public Builder setGlobalPushEnable(boolean globalPushEnable) {
            mOptionsBuilder.setGlobalPushEnable(globalPushEnable);
            return this;
        }

        public Builder setBackgroundActivityEnable(boolean enableInBackground) {
            mOptionsBuilder.setBackgroundActivityEnable(enableInBackground);
            return this;
        }

        /**
         * 设置链路连接方式
         */
        public Builder setLinkMode(int mode) {
            mOptionsBuilder.setLinkMode(mode);
            return this;
        }

        @Deprecated
        public Builder setResendWhenNetChangedEnable(boolean enable) {
            mOptionsBuilder.setResendWhenNetChangedEnable(enable);
            return this;
        }

        public Builder setQoSEnable(boolean qosEnable) {
            mOptionsBuilder.setQoSEnable(qosEnable);
            return this;
        }

        /**
         * debug开关
         */
        public Builder setDebug(boolean debug) {
            // Debug mode logs to logcat instead of the open printer and writes log files without
            // encoding.
            this.mIsDebug = debug;
            return this;
        }

        /**
         * 设置日志的输出路径
         */
        public Builder setLogPath(String logPath) {
            // This is a base directory. With file logging on, "/drariro/log/<id>/" is appended in
            // initLogger.
            mLogPath = logPath;
            return this;
        }

        /**
         * 日志文件大小控制
         */
        public Builder setMaxLogSize(int maxLogSize) {
            // The value is passed to FileLogPrinter as the maximum file size. Zero or negative
            // falls back to DEFAULT_LOG_SIZE.
            this.mMaxLogSize = maxLogSize;
            return this;
        }

        /**
         * 日志留存天数，最多可以保留几天的日志文件
         */
        public Builder setMaxLogKeepDays(int maxLogKeepDays) {
            // Zero or negative falls back to 5 days.
            this.mMaxLogKeepDays = maxLogKeepDays;
            return this;
        }

        public Builder setLog2FileEnable(boolean isEnable) {
            this.mLog2FileEnable = isEnable;
            return this;
        }

        public Builder setOpenPrinter(DrariRoPrinter openPrinter) {
            // Used only when debug is off, through a FilteredPrinter.
            this.mOpenPrinter = openPrinter;
            return this;
        }

        public Builder setCallReportEnable(boolean callReportEnable) {
            this.mCallReportEnable = callReportEnable;
            return this;
        }

        public Builder setCallMonitorEnable(boolean mCallMonitorEnable) {
            this.mCallMonitorEnable = mCallMonitorEnable;
            return this;
        }

        public Builder setGlobalNetMonitoringEnable(boolean mGlobalNetMonitoringEnable) {
            // Read only when the options carry a NetPerformanceMonitor, and then passed to
            // NetMonitorFactory.
            this.mGlobalNetMonitoringEnable = mGlobalNetMonitoringEnable;
            return this;
        }

        public DrariRoClient build() {
            // Each call creates a new client and re-registers the logger facade for this id. The
            // options object is shared because getDrariRoOptions caches it.
            return new DrariRoClient(this);
        }

        public DrariRoOptions getDrariRoOptions() {
            // The default Dispatcher is installed only while the options are first built, so a
            // later setDispatcher has no effect.
            if (mDrariRoOptions == null) {
                if (!mIsSetDispatcher) {
                    mOptionsBuilder.setDispatcher(new Dispatcher());
                }
                mDrariRoOptions = mOptionsBuilder.build();
            }
            return mDrariRoOptions;
        }
    }

    /**
     * 以下为对proxyClient的包装
     */

    @Deprecated
    public void addOnConnectStateListener(OnConnectStateListener listener) {
        // All listener wrappers below ignore null and write straight into the proxy client's
        // lists. Removal and clearing act on the whole list, so removeAll also drops listeners
        // added by other code paths.
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.connectStateListeners.add(listener);
    }

    @Deprecated
    public void removeOnConnectStateListener(OnConnectStateListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.connectStateListeners.remove(listener);
    }

    @Deprecated
    public void removeAllOnConnectStateListeners() {
        mRealDrariRoClient.connectStateListeners.clear();
    }

    public void addOnConnectStatusListener(OnConnectStatusListener listener) {
        if (listener == null) {
            return;
        }
        // Nothing stops the same listener from being added twice.
        mRealDrariRoClient.connectStatusListeners.add(listener);
    }

    public void removeOnConnectStatusListener(OnConnectStatusListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.connectStatusListeners.remove(listener);
    }

    public void removeAllOnConnectStatusListeners() {
        mRealDrariRoClient.connectStatusListeners.clear();
    }

    @Deprecated
    public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.loginStateListeners.add(listener);
    }

    @Deprecated
    public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.loginStateListeners.remove(listener);
    }

    @Deprecated
    public void removeAllOnLoginStateChangedListeners() {
        mRealDrariRoClient.loginStateListeners.clear();
    }

    public void addOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.loginStatusListeners.add(listener);
    }

    public void removeOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.loginStatusListeners.remove(listener);
    }

    public void removeAllLoginStatusChangedListeners() {
        mRealDrariRoClient.loginStatusListeners.clear();
    }

    public void addOnPacketReceivedListener(OnPacketReceivedListener listener) {
        if (listener == null) {
            return;
        }
        // Packet and push listeners are kept in separate lists on the proxy client.
        mRealDrariRoClient.packetListeners.add(listener);
    }

    public void removeOnPacketReceivedListener(OnPacketReceivedListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.packetListeners.remove(listener);
    }

    public void removeAllOnPacketReceivedListeners() {
        mRealDrariRoClient.packetListeners.clear();
    }

    public void addOnPushReceivedListener(OnPushReceivedListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.pushListeners.add(listener);
    }

    public void removeOnPushReceivedListener(OnPushReceivedListener listener) {
        if (listener == null) {
            return;
        }
        mRealDrariRoClient.pushListeners.remove(listener);
    }

    public void removeAllOnPushReceivedListeners() {
        mRealDrariRoClient.pushListeners.clear();
    }

    /**
     * The four heartbeat setters follow one pattern. Each stores the value on the RealLink and, if
     * a connection and its heartbeat strategy exist, also applies it to the running strategy. With
     * no connection, only the stored field changes.
     */
    public void setHeartInitInterval(int heartInitInterval) {
        // The cast assumes the proxy client's link is a RealLink, and every link-facing method
        // here makes the same cast.
        RealLink link = (RealLink) mRealDrariRoClient.realLink;
        link.heartInitInterval = heartInitInterval;
        RealLinkClient connection = link.client;
        if (connection != null) {
            HeartbeatStrategy scheduler = connection.getDefaultHeartbeat();
            if (scheduler != null) {
                scheduler.setInitialInterval(heartInitInterval);
            }
        }
    }

    public void setHeartIncreaseInterval(int increaseInterval) {
        RealLink link = (RealLink) mRealDrariRoClient.realLink;
        link.heartIncreaseInterval = increaseInterval;
        RealLinkClient connection = link.client;
        if (connection != null) {
            HeartbeatStrategy scheduler = connection.getDefaultHeartbeat();
            if (scheduler != null) {
                scheduler.setIncreaseStep(increaseInterval);
            }
        }
    }

    public void setHeartMaxInterval(int heartMaxInterval) {
        RealLink link = (RealLink) mRealDrariRoClient.realLink;
        link.heartMaxInterval = heartMaxInterval;
        RealLinkClient connection = link.client;
        if (connection != null) {
            HeartbeatStrategy scheduler = connection.getDefaultHeartbeat();
            if (scheduler != null) {
                scheduler.setMaxInterval(heartMaxInterval);
            }
        }
    }

    public void setHeartDecreaseInterval(int heartDecreaseInterval) {
        RealLink link = (RealLink) mRealDrariRoClient.realLink;
        link.heartDecreaseInterval = heartDecreaseInterval;
        RealLinkClient connection = link.client;
        if (connection != null) {
            HeartbeatStrategy scheduler = connection.getDefaultHeartbeat();
            if (scheduler != null) {
                scheduler.setDecreaseStep(heartDecreaseInterval);
            }
        }
    }

    public boolean isLogin() {
        // Delegates the login check to the link.
        return ((RealLink) mRealDrariRoClient.realLink).isLogin();
    }

    public void setOnAutoLoginListener(OnAutoLoginListener listener) {
        ((RealLink) mRealDrariRoClient.realLink).autoLoginListener = listener;
    }

    /**
     * 用户登录
     */
    public void login(String userId, String password, String loginExpire, boolean isExt) {
        ((RealLink) mRealDrariRoClient.realLink).login(userId, password, loginExpire, null, isExt);
    }

    /**
     * 自动登录
     */
    public void autoLogin(String userId, String password, String loginExpire, boolean isExt) {
        // When tryAutoLogin returns false, the failure is reported through the link's
        // onAutoLoginFailed. When it returns true, nothing more happens here.
        RealLink link = (RealLink) mRealDrariRoClient.realLink;
        if (link.tryAutoLogin(userId, password, loginExpire, null, isExt)) {
            return;
        }
        link.onAutoLoginFailed();
    }

    /**
     * 用户登录，带登录签名
     */
    public void login(String userId, String password, String loginExpire, byte[] loginSignature, boolean isExt) {
        ((RealLink) mRealDrariRoClient.realLink).login(userId, password, loginExpire, loginSignature, isExt);
    }

    /**
     * 用户退出登录
     */
    public void logout() {
        // Logs under the proxy client's option id, which the Builder set to the same value as mId.
        LoggerFactory.getLogger(mRealDrariRoClient.options.getId()).info("ProxyDrariRoClient", "logout...");
        RealLink link = (RealLink) mRealDrariRoClient.realLink;
        // In this code, logout consists only of setting the login status to UNLOGIN with both
        // flags false.
        link.updateLoginStatus(LoginStatus.UNLOGIN, false, false);
    }

    /**
     * 开始连接，已调用过则直接返回
     */
    public void connect() {
        // Once set, initialized makes every later connect return here until disconnect clears
        // it.
        if (mRealDrariRoClient.initialized.get()) {
            LoggerFactory.getLogger(mRealDrariRoClient.options.getId()).info("ProxyDrariRoClient", "connect() is called.");
            return;
        }
        // The flag is set before the link state is checked, so an early return below still counts
        // as connect having been called.
        mRealDrariRoClient.initialized.getAndSet(true);
        RealLink link = (RealLink) mRealDrariRoClient.realLink;
        // The started flag is set before the listeners are registered and before the state check.
        link.started.getAndSet(true);
        LoggerFactory.getLogger(mRealDrariRoClient.options.getId()).info("ProxyDrariRoClient", "connect...start connect.");
        // These two listeners stay registered until disconnect removes them.
        NetStateMonitor.getInstance().addListener(mRealDrariRoClient.netStateListener);
        DrariRoAppLifecycle.get().registerAppStatusChangedListener(mRealDrariRoClient.appStatusListener);
        // 非空闲状态下先关闭旧连接再重新连接
        boolean needClose = true;
        // The state and the client are read under the link's monitor, so both are seen at the same
        // moment.
        synchronized (link) {
            LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "connect() lock start.");
            RealLinkClient connection = link.client;
            // Returns early when the link state is 1, 6 or 7, or when a connection is both
            // connected and established, which is the same test isConnected uses. initialized
            // stays set and both listeners stay registered after this return.
            if (link.state == 1 || link.state == 6 || link.state == 7
                    || connection != null && connection.isConnected() && connection.ready.get()) {
                LoggerFactory.getLogger(link.options.getId()).warn("RealLink", "connect...state has started or connected.");
                return;
            }
            // In states 0 and 3 the old connection is not closed. For example, state 2 sets
            // needClose and closes the link before the start message is sent.
            if (link.state == 0 || link.state == 3) {
                needClose = false;
            }
            LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "connect() lock end.");
        }
        // close() runs outside the synchronized block.
        if (needClose) {
            link.close();
        }
        // Removing any pending what=0 message before sending a new one keeps at most one queued
        // start message on the link handler.
        link.handler.removeMessages(0);
        link.handler.sendEmptyMessage(0);
    }

    /**
     * 重连
     */
    public void reconnect() {
        // The whole reconnect is delegated to the proxy client.
        mRealDrariRoClient.reconnectInternal();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // When connect was never called, or disconnect already ran, this branch only logs. The
        // worker handler is cleared in both cases.
        if (!mRealDrariRoClient.initialized.get()) {
            LoggerFactory.getLogger(mRealDrariRoClient.options.getId()).info("ProxyDrariRoClient", "current already disconnected.");
        } else {
            LoggerFactory.getLogger(mRealDrariRoClient.options.getId()).info("ProxyDrariRoClient", "disconnect...all will be disconnect.");
            // Listeners are removed before the link is closed. The started and initialized flags
            // are cleared only after close returns, so a later connect can start again.
            NetStateMonitor.getInstance().removeListener(mRealDrariRoClient.netStateListener);
            DrariRoAppLifecycle.get().unregisterAppStatusChangedListener(mRealDrariRoClient.appStatusListener);
            RealLink link = (RealLink) mRealDrariRoClient.realLink;
            link.close();
            LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "RealLink disconnect...");
            link.started.getAndSet(false);
            mRealDrariRoClient.initialized.getAndSet(false);
        }
        // Passing null removes every pending callback and message on the worker handler, including
        // those queued by RealCalls.
        mWorkerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Clears every entry in the cache store for this client's id.
        CacheStore.forId(getId()).edit().clear().apply();
    }

    public ConnectStatus getConnectStatus() {
        return mRealDrariRoClient.connectStatus;
    }

    /**
     * @return 获取用户id
     */
    public String getUserId() {
        // The user id is read from the QoS client held by the proxy client's data helper.
        return mRealDrariRoClient.dataHelper.getQosClient().getUserId();
    }

    /**
     * 发送给具体的packet data 包用来实现具体的业务
     *
     * @param request 请求参数
     */
    public Call newCall(PacketData request) {
        // A key of 0 means the call has no cancel key.
        return newCall(request, 0);
    }

    public Call newCall(PacketData request, int cancelableKey) {
        // Keys of zero or less become null. For example, 0 and -5 both give null, while 7 gives 7.
        return new RealCall(getId(), request, mRealDrariRoClient, mWorkerHandler, cancelableKey <= 0 ? null : cancelableKey);
    }

    /**
     * 发送给具体的packet data 包用来实现具体的业务
     *
     * @param request 请求参数
     * @param sync    未使用
     */
    @Deprecated
    public Call newCall(PacketData request, boolean sync) {
        return newCall(request, sync, 0);
    }

    @Deprecated
    public Call newCall(PacketData request, boolean sync, int cancelableKey) {
        // The sync flag is ignored, so this builds the same RealCall as newCall(request,
        // cancelableKey).
        return new RealCall(getId(), request, mRealDrariRoClient, mWorkerHandler, cancelableKey <= 0 ? null : cancelableKey);
    }

    public boolean isConnected() {
        RealLinkClient connection = ((RealLink) mRealDrariRoClient.realLink).client;
        // Connected means the socket reports connected and the connection's ready flag is set.
        // connect uses the same test for its early return.
        return connection != null && connection.isConnected() && connection.ready.get();
    }

    public boolean isConnectCalled() {
        // Returns true from the start of connect until disconnect clears it, even when connect
        // returned early.
        return mRealDrariRoClient.initialized.get();
    }

    public void clearLogFile() {
        // Deletes logs under the path from getLogPath. With file logging off, that is the raw path
        // passed to setLogPath.
        LogFiles.clearLogs(getLogPath());
    }

    public boolean hasLoginAction() {
        return ((RealLink) mRealDrariRoClient.realLink).hasLoginAction();
    }

    /**
     * 获取日志地址
     */
    public String getLogPath() {
        return mLogPath;
    }

    public int getId() {
        return mId;
    }

    public Dispatcher getDispatcher() {
        // Returns the dispatcher from the options. When none was set, it is the one created in
        // Builder.getDrariRoOptions.
        return mRealDrariRoClient.options.getDispatcher();
    }
}
