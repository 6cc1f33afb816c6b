/*
 * Static access to the host Application kept in ApplicationHolder, and to facts derived from it.
 * These cover package metadata from PackageManager, the current process name, client IP and
 * carrier strings set by the caller, and a sequence counter. getApp is the entry point for every
 * lookup. init sets the application and moves DrariRoAppLifecycle's activity callbacks from the
 * old application to the new one. The package lookups return an empty string or -1 instead of
 * throwing when a name is empty or not found.
 */
package com.mi.drariro.sdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApplicationHolder;

/**
 * The type Application.
 */
public final class DrariRoApp {

    /**
     * log tag
     */
    private static final String TAG = "DrariRoApp";

    private static final byte PROTOCOL_VERSION = 3; //milink协议的版本号，1字节大小

    /**
     * Starts at 1, and getAndIncrement hands out 1, 2, 3 and so on without repeats across threads.
     * After Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE.
     */
    private static final AtomicInteger mSeqIdGenerator = new AtomicInteger(1);

    /**
     * 当前客户端的公网IP地址，由上层传入
     */
    private static volatile String sClientIp;

    /**
     * 当前客户端的运营商，由上层传入
     */
    private static volatile String sClientIsp;

    private DrariRoApp() {
        throw new UnsupportedOperationException("don't instantiate me..");
    }

    public static Application getApp() {
        return ApplicationHolder.getApplication();
    }

    /**
     * Get app name string.
     *
     * @return the string
     */
    public static String getAppName() {
        return getAppName(getApp().getPackageName());
    }

    /**
     * Get app package name string.
     *
     * @return the string
     */
    public static String getAppPackageName() {
        return getApp().getPackageName();
    }

    /**
     * Get app path string.
     *
     * @return the string
     */
    public static String getAppPath() {
        return getAppPath(getApp().getPackageName());
    }

    /**
     * Get app version code int.
     *
     * @return the int
     */
    public static int getAppVersionCode() {
        return getAppVersionCode(getApp().getPackageName());
    }

    /**
     * Get app version name string.
     *
     * @return the string
     */
    public static String getAppVersionName() {
        return getAppVersionName(getApp().getPackageName());
    }

    /**
     * @return MiLink协议版本号
     */
    public static byte getDrariRoProtocolVersion() {
        return PROTOCOL_VERSION;
    }

    /**
     * 获得当前客户端的公网IP，由上层传入，如果未传入则返回一个空串
     *
     * @return IP地址字符串
     */
    public static String getClientIp() {
        // Maps an unset value to an empty string, so callers never get null; setClientIp(null)
        // also reads back as empty.
        if (sClientIp == null) {
            return "";
        } else {
            return sClientIp;
        }
    }

    /**
     * 获得当前客户端的运营商，由上层传入，如果未传入则返回一个空串
     *
     * @return 运营商字符串
     */
    public static String getClientIsp() {
        if (sClientIsp == null) {
            return "";
        } else {
            return sClientIsp;
        }
    }

    /**
     * @return 当前进程名
     */
    public static String getCurrentProcessName() {
        // Tries three sources in turn and moves to the next while the result is empty: the /proc
        // cmdline file, ActivityManager's running processes, then reflection. The reflection
        // result is returned as it is, so the result is empty when all three fail.
        String currentProcessName = getCurrentProcessNameByFile();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getCurrentProcessNameByAms();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getCurrentProcessNameByReflect();
        return currentProcessName;
    }

    /**
     * Matches this pid against ActivityManager's running process list. No service, an empty list,
     * no match or any exception gives an empty string.
     */
    private static String getCurrentProcessNameByAms() {
        try {
            ActivityManager am = (ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos == null || infos.size() == 0) {
                return "";
            }
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    if (info.processName != null) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String getCurrentProcessNameByFile() {
        try {
            // cmdline holds the process name followed by NUL bytes, and trim strips characters up
            // to U+0020 at both ends, NUL included. An empty file makes readLine return null; the
            // resulting exception is logged and an empty string is returned.
            final File file = new File("/proc/" + Process.myPid() + "/cmdline");
            final BufferedReader reader = new BufferedReader(new FileReader(file));
            final String processName = reader.readLine().trim();
            reader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getCurrentProcessNameByReflect() {
        try {
            Application application = DrariRoApp.getApp();
            // getField finds public fields, inherited ones included. The two later lookups use
            // getDeclared methods, which see only members declared by that exact class. Any
            // missing member or access error is logged and gives an empty string.
            final Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            final Object loadedApk = loadedApkField.get(application);
            final Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);

            final Object activityThread = activityThreadField.get(loadedApk);

            Method method = activityThread.getClass().getDeclaredMethod("getProcessName");
            return (String) method.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getUniqueSeqId() {
        return mSeqIdGenerator.getAndIncrement();
    }

    /**
     * Init.
     *
     * @param application the application
     */
    public static void init(Application application) {
        // Unregisters the lifecycle callbacks from the application held so far before replacing
        // it, so repeated init calls do not leave the singleton registered twice. unregister
        // returns early when nothing was held.
        DrariRoAppLifecycle.get().unregister(ApplicationHolder.getApplication());
        ApplicationHolder.setApplication(application);
        DrariRoAppLifecycle.get().register(ApplicationHolder.getApplication());
    }

    /**
     * Is app installed boolean.
     *
     * @param packageName the package name
     * @return the boolean
     */
    public static boolean isAppInstalled(String packageName) {
        // Returns the enabled flag, so a package that is installed but disabled counts as not
        // installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        final PackageManager packageManager = getApp().getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Is main process boolean.
     *
     * @return the boolean
     */
    public static boolean isMainProcess() {
        // The main process is named after the package; extra processes declared by the app usually
        // carry a suffix such as :remote, so they compare unequal. An empty process name also
        // gives false.
        final String appPackageNameSrc = getApp().getPackageName();
        final String processName = getCurrentProcessName();

        return appPackageNameSrc.equals(processName);
    }

    /**
     * 上层调用设置IP
     *
     * @param ip 客户端公网ip
     */
    public static void setClientIp(String ip) {
        sClientIp = ip;
    }

    /**
     * 上层调用设置运营商
     *
     * @param isp 客户端运营商
     */
    public static void setClientIsp(String isp) {
        sClientIsp = isp;
    }

    /**
     * Get app name string.
     *
     * @param packageName the package name
     * @return the string
     */
    public static String getAppName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        try {
            PackageManager packageManager = getApp().getPackageManager();

            // Flags 0 asks for no optional data. loadLabel falls back to the package name when the
            // application has no label.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return "";
            }

            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get app path string.
     *
     * @param packageName the package name
     * @return the string
     */
    public static String getAppPath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        try {
            PackageInfo packageInfo = getApp().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return "";
            }
            // sourceDir is the path of the base APK file.
            return packageInfo.applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Get app version code int.
     *
     * @param packageName the package name
     * @return the int
     */
    public static int getAppVersionCode(String packageName) {
        // -1 marks an empty name or a package that is not found.
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }

        try {
            PackageInfo packageInfo = getApp().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return -1;
            }
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Get app version name string.
     *
     * @param packageName the package name
     * @return the string
     */
    public static String getAppVersionName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        try {
            PackageInfo packageInfo = getApp().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return "";
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get DrariRo version name string.
     * @return the version name
     */
    public static String getDrariRoVersion() {
        return "4.0.45.3";
    }

    /**
     * Get DrariRo version code.
     * @return the version code.
     */
    public static int getDrariRoVersionCode() {
        return 400045;
    }

    /**
     * Is gamecenter app.
     * @return true is gamecenter app
     */
    public static boolean isGameCenterApp(int sid) {
        return sid == 20001;
    }

}
