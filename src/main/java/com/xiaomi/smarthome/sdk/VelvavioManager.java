/*
 * Singleton that readies the React Native package for the SDK and tells waiting code when that is
 * done. beforeInitialize builds the VelvavioPackage and a main-looper handler. afterIntialized
 * needs both: it marks the manager ready when a package is already installed, or installs the
 * host's bundled one. Either way it posts MSG_ON_INITIALIZED so registered ActionOnInitialized
 * objects run on the main thread. Outside debug builds it then asks the server for a newer package
 * and installs any download into the inactive slot.
 */
package com.xiaomi.smarthome.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.miot.lib.a.a_2;
import com.xiaomi.miot.lib.a.c_2;
import com.xiaomi.smarthome.sdk.impl.FileUtils;
import com.xiaomi.smarthome.sdk.impl.VelvavioReactPackage;
import com.xiaomi.smarthome.sdk.impl.VelvavioUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class VelvavioManager extends a_2 {

    private static final String TAG = "com.xiaomi.smarthome.sdk.VelvavioManager";

    private static final VelvavioManager instance = new VelvavioManager();

    public static final VelvavioManager getInstance() {
        return instance;
    }

    private VelvavioManager() {
    }

    private VelvavioPackage velvavioPackage = null;

    /**
     * Actions waiting for initialization, held weakly. The field is set to null once they have
     * run, which tells constructors that registration is closed. Callers must keep their own
     * strong reference, or an action can be collected before it runs.
     */
    private static List<WeakReference<ActionOnInitialized>> onInitializedActions = Collections.synchronizedList(new ArrayList<>());

    private static final int MSG_ON_INITIALIZED = 100;
    private Handler workHandler = null;

    /**
     * No-op when the handler already exists or no config is set yet.
     */
    private void createWorkHandler() {
        if (workHandler != null || config == null) {
            return;
        }
        // make this VelvavioManager always works on the main Thread
        workHandler = new Handler(config.getApplicationInstance().getMainLooper()) {
            // perform executing actions on VelvavioManager initialized
            private void executeActionsOnInitialized() {

                // skip if action list is null
                List<WeakReference<ActionOnInitialized>> list = onInitializedActions;
                if (list == null) {
                    return;
                }

                // reset list, and get the list if manager is not initialized
                synchronized (ActionOnInitialized.class) {
                    if (onInitializedActions == null) {
                        return;
                    }
                    onInitializedActions = null;
                }

                // do execute action
                for (WeakReference<ActionOnInitialized> ref : list) {
                    ActionOnInitialized action = ref.get();
                    ref.clear();

                    if (action != null) {
                        // A failing action is logged and does not stop the rest of the list.
                        try {
                            action.onManagerInitialized();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_ON_INITIALIZED: {
                        Log.i(TAG, "MSG_ON_INITIALIZED");
                        executeActionsOnInitialized();
                        break;
                    }
                }
            }
        };
    }

    /**
     * Subclasses register on construction. Once the pending list is dropped, construction
     * registers nothing and this code never calls onManagerInitialized, so actions must be created
     * before initialization finishes.
     */
    public abstract static class ActionOnInitialized {
        public ActionOnInitialized() {
            if (onInitializedActions != null) {
                synchronized (ActionOnInitialized.class) {
                    if (onInitializedActions != null) {
                        onInitializedActions.add(new WeakReference<ActionOnInitialized>(this));
                    }
                }
            }
        }

        /* package */
        abstract void onManagerInitialized();
    }

    /**
     * Must run before afterIntialized, which reads the velvavioPackage and workHandler set here.
     */
    @Override
    protected void beforeInitialize() {
        Log.i(TAG, "service token is " + (config.getServiceToken() != null ? "set" : "null"));
        VelvavioUtils.getSystemInfo(config.getApplicationInstance());
        createWorkHandler();
        velvavioPackage = new VelvavioPackage(config.getApplicationInstance());
    }

    @Override
    protected boolean afterIntialized() {

        boolean isDebug = VelvavioReactPackage.isDebug(config.getApplicationInstance());
        Log.i(TAG, "isDebug :" + isDebug);
        // Debug builds skip the installed-package check. Otherwise an unusable active slot leads
        // to installing the host's bundled package, which posts the same message.
        if (isDebug || velvavioPackage.isCurrentPackageInstalled()) {
            // maybe installed ...
            Log.i(TAG, "maybe is installed ...");
            isInited = true;
            workHandler.obtainMessage(MSG_ON_INITIALIZED).sendToTarget();
        } else {
            tryToInstallLocalPackage();
        }
        if (!VelvavioReactPackage.DO_NOT_AUTO_DOWNLOAD && !VelvavioReactPackage.isDebug(config.getApplicationInstance())) {
            startToLoadNewPackages();
        }
        // Returns true whatever the install outcome; readiness is tracked in isInited.
        return true;
    }

    public boolean initialize(VelvavioConfig config) {
        return doInitialize(config);
    }

    public VelvavioPackage getVelvavioPackage() {
        return velvavioPackage;
    }

    public Application getApplication() {
        return config != null ? config.getApplicationInstance() : null;
    }

    public VelvavioConfig getConfiguration() {
        return (VelvavioConfig) config;
    }

    public boolean sendRequest(String path, JSONObject params, VelvavioCallback<JSONObject> callback) {
        return sendRequestExec(path, params, callback);
    }

    private void tryToInstallLocalPackage() {
        // The Runnable is invoked directly through run(), so the install happens synchronously on
        // the calling thread. The message is posted even when the install fails, so waiting
        // actions still run with isInited false.
        new Runnable() {
            @Override
            public void run() {
                InputStream nativeBundleStream = getConfiguration().getNativeBundle();
                isInited = installRnPackage(nativeBundleStream, true);
                workHandler.obtainMessage(MSG_ON_INITIALIZED).sendToTarget();
            }
        }.run();
    }

    private void startToLoadNewPackages() {
        loadConfigJson(velvavioPackage.getPackageConfigName(), VelvavioPackage.CONFIG_VERSION_FROM_SERVER, new VelvavioCallback<JSONObject>() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                // Rewrites result so that bundles holds one URL string, e.g.
                // {bundles:{android:{1:u}}} becomes {bundles:u}; a malformed reply ends here with
                // nothing saved.
                if (!VelvavioPackage.checkAndRebuildConfigObjectFromServer(result)) {
                    return;
                }
                final String downloadUrl = velvavioPackage.getPackageDownloadUrl(result);
                if (TextUtils.isEmpty(downloadUrl)) {
                    return;
                }
                final String currentUrl = velvavioPackage.getCurrentPackageUrl();
                // A URL equal to the stored one means the package is current, so only the metadata
                // is merged and saved.
                if (!TextUtils.equals(downloadUrl, currentUrl)) {
                    // new url
                    final JSONObject object = result;
                    final File localFile = velvavioPackage.getTempFile();
                    try {
                        // Only marks the temp file for deletion at process exit; the download
                        // writes to this same path.
                        localFile.deleteOnExit();
                    } catch (Exception ex) {
                    }
                    downloadFileExec(downloadUrl, localFile.getAbsolutePath(), new VelvavioCallback<File>() {
                        @Override
                        public void onFailure(int i, String s) {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // install new package
                            try {
                                // Merging the server object also copies its bundles URL into the
                                // config before the install, which is why a failed install must
                                // write currentUrl back.
                                velvavioPackage.setCurrentPackageInfo(object);
                                boolean installOk = installRnPackage(new FileInputStream(file), false);
                                if (installOk) {
                                    // update downloadUrl
                                    velvavioPackage.setCurrentPackageUrl(downloadUrl);
                                } else {
                                    // rollback to oldValue
                                    velvavioPackage.setCurrentPackageUrl(currentUrl);
                                }
                                velvavioPackage.savePackageConfig();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    velvavioPackage.setCurrentPackageInfo(result);
                    velvavioPackage.setCurrentPackageUrl(currentUrl);
                    velvavioPackage.savePackageConfig();
                }
            }
        });
    }

    /**
     * Returns false at the first failing step and leaves the active slot untouched; only
     * exchangePackageIndex switches slots.
     */
    private boolean installRnPackage(InputStream inputStream, boolean isLocal) {
        if (inputStream == null) {
            return false;
        }

        ZipInputStream zis = new ZipInputStream(inputStream);
        String tempDir = new File(velvavioPackage.getTempPath(), "readyToUnzip").getAbsolutePath();

        // Empties the staging directory so files from an earlier attempt cannot end up in this
        // install.
        FileUtils.deleteDir(tempDir);
        c_2.a(zis, tempDir);

        final String finalTargetPath = velvavioPackage.getInstallPackagePath();

        Log.i(TAG, "start to install rn, local:" + isLocal + ">" + finalTargetPath);

        // The inactive slot is wiped and replaced by the android folder from staging. renameTo's
        // result is not checked, so the bundle test below shows whether the move happened.
        FileUtils.deleteDir(finalTargetPath);
        new File(tempDir, "android").renameTo(new File(finalTargetPath));

        if (!new File(finalTargetPath, velvavioPackage.getBundleName()).exists()) {
            return false;
        }

        // Stamps origin, app version and API level, which exchangePackageIndex and
        // isCurrentPackageInstalled read back.
        if (!velvavioPackage.writeConfigurationFile(finalTargetPath, isLocal)) {
            return false;
        }

        if (!velvavioPackage.exchangePackageIndex()) {
            return false;
        }
        return true;
    }
}
