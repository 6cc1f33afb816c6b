/*
 * React Native host view that fetches initialProps from the manager's config and starts the React
 * application once. It takes the application and package from the K03RNManager singleton, so the
 * manager must be initialized first.
 */
package com.xiaomi.smarthome.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import logging.AppLog;

public class K03RNView extends VelvavioView {
    private static final String TAG = K03RNView.class.getSimpleName() + " ";

    private boolean isStarted = false;

    public K03RNView(Context context) {
        super(context);
    }

    public K03RNView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public K03RNView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Application getApplication() {
        return K03RNManager.getInstance().getApplication();
    }

    @Override
    protected VelvavioPackage getPackage() {
        return K03RNManager.getInstance().getVelvavioPackage();
    }

   @Override
    protected void doStart(final ReactInstanceManager manager) {
        if (isStarted) return;
        if (!K03RNManager.getInstance().isInitialized()) return;

        VelvavioConfig config = K03RNManager.getInstance().getConfiguration();
        // A failed lookup still starts the app, with props "{}".
        config.getLocalData("initialProps", null, new VelvavioCallback<String>() {
            // isStarted is checked before posting and again inside the posted runnable, because
            // several callbacks can post before any of them runs. Only the first runnable to run
            // starts the app.
            private void doInit(final String props) {
                if(K03RNView.this.isStarted){
                    return;
                }

                K03RNView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if(K03RNView.this.isStarted){
                            return;
                        }

                        try {
                            // Set before loading, so an exception from startReactApplication
                            // leaves the view marked started, and later doStart calls do nothing.
                            K03RNView.this.isStarted = true;

                            Bundle bundle = new Bundle();
                            VelvavioPackage velvavioPackage = getPackage();
                            // The props string is passed as-is under the initialProps key, for
                            // example the JSON built from K03RNActivity's params, or "{}" after a
                            // failure.
                            bundle.putString("initialProps", props);
                            AppLog.logger.m(TAG + "start to load RN " + velvavioPackage.getCurrentPackagePath());
                            // The package name is used as the React module name, which
                            // K03RNPackage gives as com.jiqid.k03.
                            startReactApplication(manager, velvavioPackage.getPackageName(), bundle);
                        } catch (Exception e) {
                            AppLog.logger.h(TAG + "exception raised while loading react", e);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                doInit(result);
            }

            @Override
            public void onFailure(int code, String info) {
                doInit("{}");
            }
        });
    }
}
