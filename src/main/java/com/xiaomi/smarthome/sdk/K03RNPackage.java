/*
 * Names the K03 package and its cache folder, and takes its debug state from MicoReactPackage
 * using the context held by VelvavioPackage.
 */
package com.xiaomi.smarthome.sdk;

import android.content.Context;

import com.xiaomi.smarthome.sdk.impl.MicoReactPackage;

public class K03RNPackage extends VelvavioPackage {

    public K03RNPackage(Context context) {
        super(context);
    }

    @Override
    public boolean isDebug() {
        return MicoReactPackage.isDebug(context);
    }

    @Override
    public String getPackageName() {
        return "com.jiqid.k03";
    }

    @Override
    public String getCachePathName() {
        return "k03_plugin";
    }
}
