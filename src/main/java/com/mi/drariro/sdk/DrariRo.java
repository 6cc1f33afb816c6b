/*
 * Static entry point that holds the SDK's global state. init stores the Application through
 * DrariRoApp and records the multi-process flag; on its first call only, it creates two plugin
 * objects from class-name strings and keeps them in static fields. Report listeners are added to
 * and removed from the listener collection of callReportFactory. The basic-mode flag is stored
 * here and also passed to the plugin report listener when one exists, so calling it before init
 * only updates the flag.
 */
package com.mi.drariro.sdk;

import android.app.Application;

import api.EventListener;

import com.mi.drariro.sdk.callback.OnCallReportListener;
import com.mi.drariro.sdk.report2.CallReportFactory;
import com.mi.drariro.sdk.utils.DrariRoApp;
import com.mi.drariro.sdk.utils.DrariRoUtils;

public final class DrariRo {

    public static final CallReportFactory callReportFactory = new CallReportFactory();
    public static OnCallReportListener sDrariRoCallReportListener;
    public static EventListener.Factory sDrariRoMonitorFactory;
    /**
     * Set once the plugins are created, so a later init call keeps the existing instances.
     */
    private static boolean sIsInitPlugin = false;

    /**
     * 多进程调用支持
     * 此变量的主要用于记录调用者在业务初始化时设置了true还是false
     */
    private static boolean sIsSupportMultiProcess = false;
    // 基础模式开关
    private static volatile boolean sBasicMode = false;

    private DrariRo() {
        throw new UnsupportedOperationException("don't instantiate me..");
    }

    public static void addCallReportListener(OnCallReportListener listener) {
        if (listener == null) {
            return;
        }
        callReportFactory.listeners.add(listener);
    }

    /**
     * 初始化MiLink服务
     * 采用默认的进程模式为单进程模式
     *
     * @param app Application实例
     */
    public static void init(Application app) {
        init(app, false);
    }

    /**
     * 初始化MiLink服务
     *
     * @param app                  Application实例
     * @param isSupportMultiProcess 是否使用多进程模式
     */
    public static void init(Application app, boolean isSupportMultiProcess) {
        // Each init call runs DrariRoApp.init again and overwrites the multi-process flag, even
        // though the plugins are created only once.
        DrariRoApp.init(app);
        sIsSupportMultiProcess = isSupportMultiProcess;

        initPluginInstance();
    }

    /**
     * initialize the plugin instances
     */
    private static void initPluginInstance() {
        if (sIsInitPlugin) {
            return;
        }
        // The object is created through DrariRoUtils from a class name; a null result stays null,
        // which is why setBasicModeEnable checks for null.
        sDrariRoCallReportListener = (OnCallReportListener) DrariRoUtils.newInstance("com.mi.drariro.callreport.DrariRoCallReportByOneTrack");
        sDrariRoMonitorFactory = (EventListener.Factory) DrariRoUtils.newInstance("com.mi.drariro.monitor.drariro.DrariRoMonitorEventListenerFactory");
        sIsInitPlugin = true;
    }

    public static boolean isIsSupportMultiProcess() {
        return sIsSupportMultiProcess;
    }

    public static void removeCallReportListener(OnCallReportListener listener) {
        if (listener == null) {
            return;
        }
        callReportFactory.listeners.remove(listener);
    }

    public static void setBasicModeEnable(boolean isBasicMode) {
        // The write happens under the class lock, while isBasicModeEnable reads the volatile field
        // without locking; forwarding to the plugin happens after the lock is released.
        synchronized (DrariRo.class) {
            sBasicMode = isBasicMode;
        }
        if (sDrariRoCallReportListener != null) {
            sDrariRoCallReportListener.setBasicModeEnable(isBasicMode);
        }
    }

    public static boolean isBasicModeEnable() {
        return sBasicMode;
    }

}
