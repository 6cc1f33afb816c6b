/*
 * Singleton that installs the React Native package once a config arrives and then notifies
 * waiters. initialize hands the config to BaseManager.doInitialize. The beforeInitialize override
 * creates the main-looper handler and the K03RNPackage, both of which afterIntialized depends on.
 * afterIntialized either unpacks the bundle from config.getNativeBundle or accepts the existing
 * install, sets isInited and posts MSG_ON_INITIALIZED. The handler for that message runs each
 * still-reachable registered ActionOnInitialized once.
 */
package com.xiaomi.smarthome.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import logging.AppLog;
import com.xiaomi.miot.lib.impl.BaseManager;
import com.xiaomi.miot.lib.impl.ZipUtils;
import com.xiaomi.smarthome.sdk.impl.FileUtils;
import com.xiaomi.smarthome.sdk.impl.MicoReactPackage;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class K03RNManager extends BaseManager {
    /**
     * Subclasses register themselves on construction. Once the handler has set the pending list to
     * null, new instances are not registered, and their onManagerInitialized is never called from
     * here.
     */
    public static abstract class ActionOnInitialized {
        public ActionOnInitialized() {
            if (K03RNManager.onInitializedActions == null) return;
            // The null check is repeated under the same class lock the handler uses when it takes
            // the list, so an instance cannot be added after the list is drained.
            synchronized (ActionOnInitialized.class) {
                if (K03RNManager.onInitializedActions == null) return;
                // Held weakly, so an action nothing else references may be collected and is then
                // skipped.
                K03RNManager.onInitializedActions.add(new WeakReference<ActionOnInitialized>(this));
            }
        }

        abstract void onManagerInitialized();
    }

    private static final int MSG_ON_INITIALIZED = 100;

    private static final String TAG = K03RNManager.class.getSimpleName() + " ";

    private static List<WeakReference<ActionOnInitialized>> onInitializedActions =
            Collections.synchronizedList(new ArrayList<WeakReference<ActionOnInitialized>>());

    private static final K03RNManager instance = new K03RNManager();

    private VelvavioPackage velvavioPackage = null;
    private Handler workHandler = null;

    private K03RNManager() {
    }

    private void createWorkHandler() {
        if (workHandler != null) return;
        if (config == null) return;

        // Bound to the application's main looper, so the initialization actions run on the main
        // thread even when the message is sent from another thread.
        workHandler = new Handler(config.getApplicationInstance().getMainLooper()) {
            private void executeActionsOnInitialized() {
                List<WeakReference<ActionOnInitialized>> actions = K03RNManager.onInitializedActions;
                if (actions == null) return;

                synchronized (ActionOnInitialized.class) {
                    if (K03RNManager.onInitializedActions == null) return;
                    // Setting the field to null under the lock lets the drain happen only once and
                    // stops further registrations. Iteration then uses the captured list outside
                    // the lock.
                    K03RNManager.onInitializedActions = null;
                }

                for (WeakReference<ActionOnInitialized> ref : actions) {
                    ActionOnInitialized action = ref.get();
                    ref.clear();

                    if (action != null) {
                        // Each action's exception is caught, so one failure does not stop the
                        // remaining actions.
                        try {
                            action.onManagerInitialized();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_ON_INITIALIZED: {
                        AppLog.logger.m(TAG+"MSG_ON_INITIALIZED");
                        executeActionsOnInitialized();
                    } break;
                }
            }
        };
    }

    public static K03RNManager getInstance() {
        return instance;
    }

    private boolean installRnPackage(InputStream InputStream, boolean isLocalInstalled) {
        // A null stream fails at once. Otherwise the method clears and refills the temp unzip
        // folder, replaces the install path with its android subfolder and confirms the bundle
        // file is there. It then writes the configuration file and exchanges the package index,
        // and any failing step returns false.
        if (InputStream == null) return false;

        ZipInputStream zipStream = new ZipInputStream(InputStream);
        File tempUnzippPath = new File(velvavioPackage.getTempPath(), "readyToUnzip");
        String outDir = tempUnzippPath.getAbsolutePath();

        FileUtils.deleteDir(outDir);
        ZipUtils.unzip(zipStream, outDir);

        String packagePath = velvavioPackage.getInstallPackagePath();
        AppLog.logger.m(TAG+"start to install rn, local:"+isLocalInstalled + ">" + packagePath);

        FileUtils.deleteDir(packagePath);
        // The bundle existence test below is what detects a move that did not happen or an archive
        // without the expected contents.
        new File(tempUnzippPath, "android").renameTo(new File(packagePath));

        // 如果安装后，没有找到 bundle 文件，就是解压有问题
        if (!new File(packagePath, velvavioPackage.getBundleName()).exists()) {
            return false;
        }

        if (!velvavioPackage.writeConfigurationFile(
                packagePath,
                isLocalInstalled)) {
            return false;
        }

        return velvavioPackage.exchangePackageIndex();
    }

    private void tryToInstallLocalPackage() {
        Runnable installLocalPackage = new Runnable() {
            @Override
            public void run() {
                VelvavioConfig config = (VelvavioConfig) getConfiguration();
                InputStream InputStream = config.getNativeBundle();
                isInited = installRnPackage(InputStream, true);
                // The message is sent whether or not the install succeeded, so waiting actions run
                // even when isInited is false.
                workHandler.obtainMessage(MSG_ON_INITIALIZED).sendToTarget();
            }
        };

        // The runnable is run directly, not posted, so the unzip happens on whatever thread calls
        // afterIntialized.
        installLocalPackage.run();
    }

    @Override
    protected boolean afterIntialized() {
        boolean isDebug = MicoReactPackage.isDebug(config.getApplicationInstance());
        AppLog.logger.m(TAG + "isDebug :" + isDebug);
        // Debug mode or an already installed current package skips unpacking and counts as
        // initialized.
        if (!isDebug && !velvavioPackage.isCurrentPackageInstalled()) {
            tryToInstallLocalPackage();
        } else {
            AppLog.logger.m(TAG+"maybe is installed ...");
            isInited = true;
            workHandler.obtainMessage(MSG_ON_INITIALIZED).sendToTarget();
        }

        return true;
    }

    @Override
    protected void beforeInitialize() {
        createWorkHandler();
        velvavioPackage = new K03RNPackage(config.getApplicationInstance());
    }

    @Override
    public Application getApplication() {
        return config != null ? config.getApplicationInstance() : null;
    }

    public VelvavioConfig getConfiguration() {
        return (VelvavioConfig) config;
    }

    public VelvavioPackage getVelvavioPackage() {
        return this.velvavioPackage;
    }

    public boolean initialize(VelvavioConfig configuration) {
        return doInitialize(configuration);
    }

    public boolean sendRequest(String method,
                               JSONObject params,
                               VelvavioCallback<JSONObject> callback) {
        return sendRequestExec(method, params, callback);
    }
}
