/*
 * Records crashes and caught errors as text reports, appends the fatal ones to a log file capped
 * by rotation, and passes reports to Logger3. The constructor caches the application context and
 * formatted version in static fields. It remembers the default uncaught handler of that moment and
 * sends every RxJava 1 error through recordCrash. Both uncaughtException and the Rx hook build
 * their report through recordCrash. The uncaught path then hands the throwable to the remembered
 * handler or kills the process. A shared flag limits uncaught and fatal-type reports to the first
 * one per process.
 */
package mico.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.application.AppChannelProvider;
import com.xiaomi.mico.common.util.AppVersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action1;

import rx.plugins.RxJavaHooks;

import logging.Logger3;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * These are static so the static recordCrash can reach them; the constructor writes them and
     * recordCrash reads them without a lock, hence volatile.
     */
    private static volatile Context appContext;
    private static volatile String version;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Guarded by the class lock in recordCrash; once set it stays set, so later uncaught or
     * fatal-type reports in this process are dropped.
     */
    private static boolean crashReported = false;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public AppCrashHandler(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            try {
                // A failed version lookup is ignored; recordCrash tries again while version is
                // still null.
                version = AppVersionUtil.getFormattedVersion(context);
            } catch (Throwable ignored) {
            }
        }
        // Captured at construction time; uncaughtException forwards to it after recording.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the global RxJava 1 error hook; each error is recorded with source "rx" and
        // type 1, so it skips both the one-report guard and the log file.
        RxJavaHooks.setOnError(new Action1() {
            @Override
            public void call(Object error) {
                handleError((Throwable) error);
            }

            public void handleError(Throwable e) {
                recordCrash("rx", 1, e.getClass().getName(), e.getMessage(), formatThrowable(e));
            }
        });
    }

    static String formatThrowable(Throwable e) {
        return stackTraceToString(e);
    }

    private static void appendToLog(String content) {
        try {
            // 准备路径
            String path = AppChannelProvider.getLogDir();
            File file = new File(path, "mico_crash.log");
            // Rotates once the log passes 512 KiB (524288 bytes): any old backup is deleted and
            // the current file becomes the backup, so at most two files exist and this write
            // starts a fresh file.
            if (file.length() > 512 * 1024) {
                File old = new File(path, "mico_crash.log.bak");
                if (old.exists()) {
                    old.delete();
                }
                file.renameTo(old);
            }
            //noinspection ResultOfMethodCallIgnored
            file.getParentFile().mkdirs();
            // Appends in UTF-8; any failure, such as an unwritable log directory, is swallowed so
            // crash recording never throws.
            try (FileOutputStream fos = new FileOutputStream(file, true)) {
                fos.write(content.getBytes(StandardCharsets.UTF_8));
                fos.flush();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unknown codes fall back to the number itself, e.g. 9 becomes "9".
     */
    private static String crashTypeName(int crashType) {
        switch (crashType) {
            case 0:
                return "JAVA_CRASH";
            case 1:
                return "JAVA_CATCH";
            case 2:
                return "NATIVE";
            case 3:
                return "U3D";
            case 4:
                return "ANR";
            case 5:
                return "COCOS2DX_JS";
            case 6:
                return "COCOS2DX_LUA";
            case 7:
                return "BLOCK";
            default:
                return String.valueOf(crashType);
        }
    }

    /**
     * Types 1 (JAVA_CATCH), 4 (ANR) and 7 (BLOCK) are not fatal, so they may be recorded any
     * number of times.
     */
    private static boolean isFatalType(int crashType) {
        return crashType == 0 || crashType == 2 || crashType == 3 || crashType == 5 || crashType == 6;
    }

    public static void recordCrash(String source, int crashType, String errorType,
                                   String errorMessage, String stack) {
        // Example: once an uncaught Java crash (type 0) has set the flag, a later native report
        // (type 2) returns here without any output.
        if ("uncaught".equals(source) || isFatalType(crashType)) {
            synchronized (AppCrashHandler.class) {
                if (crashReported) {
                    return;
                }
                crashReported = true;
            }
        }
        long now = System.currentTimeMillis();
        try {
            StringBuilder sb = new StringBuilder(2048);
            String ts;
            // SimpleDateFormat is not thread-safe, and reports can arrive from several threads at
            // once.
            synchronized (DATE_FORMAT) {
                ts = DATE_FORMAT.format(new Date(now));
            }
            sb.append("==== crash ").append(ts).append(" ====\n");
            sb.append("source=").append(source).append('\n');
            sb.append("crashType=").append(crashTypeName(crashType)).append('\n');
            sb.append("errorType=").append(errorType).append('\n');
            sb.append("errorMessage=").append(errorMessage).append('\n');
            sb.append("thread=").append(Thread.currentThread().getName()).append('\n');
            sb.append("pid=").append(android.os.Process.myPid()).append('\n');
            // If the constructor's lookup failed or never ran, the version is looked up again for
            // this report only; the result is not cached.
            String versionName = version;
            if (versionName == null) {
                Context context = appContext;
                if (context == null) {
                    try {
                        context = AppContext.getAppContext();
                    } catch (Throwable ignored) {
                    }
                }
                if (context != null) {
                    try {
                        versionName = AppVersionUtil.getFormattedVersion(context);
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (versionName != null) {
                sb.append("version=").append(versionName).append('\n');
            }
            sb.append("model=").append(Build.MODEL)
                    .append(" os=").append(Build.VERSION.RELEASE)
                    .append(" sdk=").append(Build.VERSION.SDK_INT).append('\n');
            sb.append("stack:\n").append(stack != null ? stack : "null").append('\n');
            // RxJava 与 catch 类型: 仅走 Logger3, 不入盘
            if (!"rx".equals(source) && crashType != 1) {
                appendToLog(sb.toString());
            }
            // Logger3 may not be ready early in startup; the fallback writes only to logcat.
            try {
                Logger3.i("Crash Exception[%s]: %s", source, stack);
            } catch (Throwable t) {
                Log.e("AppCrashHandler", "XLog not ready, crash recorded to mico_crash.log only", t);
            }
        } catch (Throwable ignored) {
        }
    }

    private static String stackTraceToString(Throwable throwable) {
        try {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Throwable ignored) {
            // If printing the trace itself fails, the throwable's string form is used instead.
            return String.valueOf(throwable);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        recordCrash("uncaught", 0, e.getClass().getName(), e.getMessage(), stackTraceToString(e));
        // The identity check keeps the handler from calling itself; if the delegate returns,
        // nothing more happens here, but if it throws or there is none, the process is killed.
        if (defaultHandler != null && defaultHandler != this) {
            try {
                defaultHandler.uncaughtException(t, e);
                return;
            } catch (Throwable ignored) {
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
