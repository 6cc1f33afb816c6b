/*
 * Hosts a React Native root view whose ReactInstanceManager is built lazily from the package
 * VelvavioManager currently holds. initialize() and doInitialize() build the manager once and
 * store it in the VelvavioViewHandler returned to callers. doStart() then loads "initialProps"
 * from the manager's configuration and starts the app on the view's UI thread. isStarted, viewInfo
 * and onInitialized carry state between these steps. Calls made before the package or the manager
 * is ready simply return, so initialize() can be called again until it succeeds.
 */
package com.xiaomi.smarthome.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import com.c.c_2;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.v;
import com.projectseptember.RNGL.l;
import com.rt2zz.reactnativecontacts.d;
import com.xiaomi.smarthome.sdk.impl.VelvavioModule;
import com.xiaomi.smarthome.sdk.impl.VelvavioReactPackage;

import java.io.File;

/**
 * Root view that builds its own ReactInstanceManager from the current VelvavioPackage and starts the
 * package's JS module once the bundle and the "initialProps" data are available.
 */
public class VelvavioView extends ReactRootView {
    private final static String TAG = VelvavioView.class.getName();
    /**
     * Created on the first initialize() call and returned to callers; isInitialized() reads its
     * manager field.
     */
    private VelvavioViewHandler viewInfo = null;
    /**
     * Holds the callback set by initialize(); when it fires, the callback clears this field before
     * rerunning doInitialize().
     */
    private VelvavioManager.ActionOnInitialized onInitialized = null;
    /**
     * Set just before startReactApplication so each view starts its app at most once, even if that
     * call throws.
     */
    private boolean isStarted = false;

    public VelvavioView(Context context) {
        super(context);
    }

    public VelvavioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelvavioView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    /**
     * True only after doInitialize() has built a manager and stored it in the handler.
     */
    public boolean isInitialized() {
        return viewInfo != null && viewInfo.manager != null;
    }

    public VelvavioViewHandler getVelvavioViewHandler() {
        return viewInfo;
    }

    /**
     * The unlocked check handles the common case of a manager that is already built. The locked
     * recheck keeps concurrent callers from creating the handler and callback twice.
     */
    public VelvavioViewHandler initialize() {
        if (isInitialized()) {
            doInitialize();
            return viewInfo;
        }

        synchronized (this) {
            if (isInitialized()) {
                doInitialize();
                return viewInfo;
            }

            // Kept across calls, so a caller holding an earlier handler sees the manager once it
            // is stored.
            if (viewInfo == null) {
                viewInfo = new VelvavioViewHandler();
            }

            // Stored for VelvavioManager's initialization event; when it fires, it drops itself
            // and retries the build.
            onInitialized = new VelvavioManager.ActionOnInitialized() {
                @Override
                void onManagerInitialized() {
                    onInitialized = null;
                    doInitialize();
                }
            };
        }

        // Runs outside the lock because doInitialize() synchronizes on this view itself. If the
        // package is still missing, the handler comes back without a manager.
        doInitialize();
        return viewInfo;
    }

    /**
     * Adds a manager slot to the shared info. The field is protected so that VelvavioViewHandler,
     * a subclass in the same package, can reach it.
     */
    static public class ViewInfo extends VelvavioModule.ShareInfo {
        protected ReactInstanceManager manager = null;
    }

    /**
     * Starts the React application at most once per view, and only after VelvavioManager reports it
     * is initialized. Otherwise it returns and a later doInitialize pass can retry.
     */
    private void doStart(final ReactInstanceManager manager) {
        // Either condition leaves isStarted false, so a later doInitialize() pass can try again.
        if (isStarted || !VelvavioManager.getInstance().isInitialized()) {
            return;
        }

        // The props are read from the configuration's local data. Both outcomes lead to doInit,
        // and a failure falls back to an empty JSON object.
        VelvavioManager.getInstance().getConfiguration()
                .getLocalData("initialProps", null, new VelvavioCallback<String>() {
                    // isStarted is checked here and again inside the posted runnable, because
                    // several callbacks can be queued before the first one runs. The runnable's
                    // check, made on the view's thread, is the last one before the start.
                    private void doInit(final String json) {
                        if (isStarted) {
                            return;
                        }

                        // View.post moves the start onto the UI thread, whichever thread delivered
                        // the props.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (isStarted) {
                                    return;
                                }

                                try {
                                    // Set before the start call so that an exception here still
                                    // counts as started and is not retried.
                                    isStarted = true;
                                    Bundle bundle = new Bundle();
                                    VelvavioPackage pkg = VelvavioManager.getInstance().getVelvavioPackage();
                                    bundle.putString("initialProps", json);
                                    Log.i(TAG, "start to load RN " + pkg.getCurrentPackagePath());
                                    // The JS module name comes from pkg.getPackageName(), and the
                                    // props JSON travels as the "initialProps" string in the
                                    // bundle.
                                    startReactApplication(manager, pkg.getPackageName(), bundle);
                                } catch (Exception ex) {
                                    Log.e(TAG, "exception raised while loading react", ex);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String json) {
                        doInit(json);
                    }

                    @Override
                    public void onFailure(final int error_code, final String error) {
                        // The error code and message are dropped, and the app starts with "{}" as
                        // its props.
                        doInit("{}");
                    }
                });
    }

    /**
     * Builds the manager once. With no VelvavioPackage yet, it returns without a manager, so
     * isInitialized() stays false and the next call retries.
     */
    private synchronized void doInitialize() {
        // Without a package nothing can be built, so isInitialized() stays false.
        final VelvavioPackage pkg = VelvavioManager.getInstance().getVelvavioPackage();
        if (pkg == null) {
            return;
        }

        // Later calls only try to start the app; the manager is never rebuilt.
        if (isInitialized()) {
            doStart(viewInfo.manager);
            return;
        }

        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(VelvavioManager.getInstance().getApplication())
                .setInitialLifecycleState(LifecycleState.RESUMED);

        // Each added package contributes modules to the manager; the last one receives this view.
        builder.addPackage(new MainReactPackage())
                .addPackage(new com.b.a.c_2())
                .addPackage(new v())
                .addPackage(new com.github.a.a.c_2())
                .addPackage(new org.pgsqlite.d())
                .addPackage(new l())
                .addPackage(new d())
                .addPackage(new c_2())
                .addPackage(new VelvavioReactPackage(this));

        // Exceptions from native module calls are logged here instead of being rethrown.
        builder.setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                Log.e(TAG, "runtime exception raised", e);
            }
        });


        boolean needToStart;
        final String currentPkgPath = pkg.getCurrentPackagePath();
        final String bundleName = pkg.getBundleName();
        final String bundlePath = new File(currentPkgPath, bundleName).getAbsolutePath();
        // Outside debug mode, the app is started right away only if the bundle file is already on
        // disk.
        needToStart = new File(bundlePath).exists();
        boolean isDebug = VelvavioReactPackage.isDebug(getContext());
        Log.i(TAG, "build react manager (" + isDebug + ")" + bundleName + "::" + bundlePath + ">" + needToStart);
        // Debug mode turns on developer support and sets the main module path, so start is forced
        // whether or not the local file exists.
        if (isDebug) {
            builder.setUseDeveloperSupport(true)
                    .setJSMainModulePath(pkg.getMainModule());
            needToStart = true;
        } else {
            builder.setUseDeveloperSupport(false)
                    .setJSBundleLoader(new JSBundleLoader() {
                        @Override
                        public String loadScript(CatalystInstanceImpl instance) {
                            // The second argument is the bundle's directory with a trailing
                            // separator. For "/data/pkg" and "main.jsbundle", bundlePath is
                            // "/data/pkg/main.jsbundle" and the substring is "/data/pkg/".
                            JSBundleLoader.createFileLoader(
                                    bundlePath,
                                    bundlePath.substring(0, bundlePath.length() - bundleName.length()),
                                    false).loadScript(instance);
                            // The bundle name is returned once the script has been loaded.
                            return bundleName;
                        }
                    });
        }


        ReactInstanceManager manager = builder.build();

        // doStart runs before the manager is stored, so isInitialized() is still false during this
        // call; doStart does not depend on it.
        if (needToStart) {
            doStart(manager);
        }


        // Storing the manager makes isInitialized() true. If the bundle was missing, a later
        // doInitialize() call reaches doStart through the isInitialized branch without checking
        // the file again.
        viewInfo.manager = manager;
    }
}
