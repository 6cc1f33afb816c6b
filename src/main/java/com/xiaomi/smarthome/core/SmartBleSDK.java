/*
 * Process-wide singleton that sets up the Bluetooth stack once from an application context, and
 * checks device names against three pull-log markers. init installs a release-only VelvaVio
 * environment and hands the context to SmartHomeSdk and BluetoothContextManager. It then plugs
 * MicoDefaultBleCoreProvider into BluetoothService and MicoVelvaVioLogAdapter into VelvaVioLog.
 * Last, it initializes MMKV and SecurityCache, in that order.
 */
package com.xiaomi.smarthome.core;

import android.content.Context;

import app.diagnostics.LogChannels;

import com.tencent.mmkv.MMKV;
import com.xiaomi.smarthome.cache.SecurityCache;
import com.xiaomi.smarthome.core.server.internal.bluetooth.BluetoothService;
import com.xiaomi.smarthome.library.VelvaVioEnvironment;
import com.xiaomi.smarthome.library.bluetooth.BluetoothContextManager;
import com.xiaomi.smarthome.library.log.VelvaVioLog;

import smarthome.SmartHomeSdk;

public class SmartBleSDK {
    private static final String TAG = "SmartBleSDK";

    /**
     * Declared volatile, so a true value set by one thread is seen by later init calls on other
     * threads.
     */
    private volatile boolean isInit = false;

    private static final String SUPPORT_PULL_LOG_05B = "05B";
    private static final String SUPPORT_PULL_LOG_05C = "05C";

    private static final String SUPPORT_PULL_LOG_OH11 = "OH11";

    private SmartBleSDK() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and JVM class
     * initialization runs that step only once.
     */
    private static class SingletonHolder {
        private static final SmartBleSDK INSTANCE = new SmartBleSDK();

        static SmartBleSDK getInstance() {
            return INSTANCE;
        }
    }

    public static SmartBleSDK getInstance() {
        return SmartBleSDK.SingletonHolder.getInstance();
    }

    public void init(Context context) {
        if (isInit) {
            return;
        }
        // Storing the application context keeps these process-wide components from holding on to a
        // shorter-lived context such as an Activity.
        Context applicationContext = context == null ? null : context.getApplicationContext();
        if (applicationContext == null) {
            LogChannels.createTaggedLogger("SmartBleSDK").warn("init skipped: null context");
            // A null context, or one with no application context, leaves isInit false, so a later
            // init call can still succeed.
            return;
        }
        // The flag is set before the setup steps, so if a step throws, a later init call returns
        // early and does not retry.
        isInit = true;
        VelvaVioEnvironment.Builder env = new VelvaVioEnvironment.Builder()
                .setContext(applicationContext)
                .setIsDebugBuildType(false)
                .setIsReleaseBuildType(true)
                .setIsSdkBuildType(false)
                .setIsInGreyPublish(false)
                .setIsDevChannel(false)
                .setWithOutPrefix(true)
                .build();
        // The environment is installed before the Bluetooth service and log adapter are wired, and
        // the same context goes to each component.
        VelvaVioEnvironment.setEnvironment(env);
        SmartHomeSdk.INSTANCE.setAppContext(applicationContext);
        BluetoothContextManager.setContext(applicationContext, false);

        // 蓝牙服务初始化
        BluetoothService.getInstance(applicationContext).setBleCoreProvider(new MicoDefaultBleCoreProvider());

        VelvaVioLog.setAdapter(new MicoVelvaVioLogAdapter());
        MMKV.initialize(applicationContext);
        MMKV.disableProcessModeChecker();

        SecurityCache.getInstance().init(applicationContext);

        LogChannels.createTaggedLogger("SmartBleSDK").log("init");
    }

    /**
     * 判断蓝牙设备是否支持拉取设备日志
     */
    public boolean isSupportPullLog(String deviceName) {
        LogChannels.bleLogger.log("isSupportPullLog hardwareName : " + deviceName);
        // A null name is not supported. Otherwise any case-sensitive substring match counts:
        // "AB-05C-1" gives true, while "ab-05c" gives false.
        if (null == deviceName) {
            return false;
        }

        return deviceName.contains(SUPPORT_PULL_LOG_05B)
                || deviceName.contains(SUPPORT_PULL_LOG_05C)
                || deviceName.contains(SUPPORT_PULL_LOG_OH11);
    }
}
