/*
 * Host-supplied settings and hooks for the SDK. It adds error reporting, command execution,
 * asynchronous local-data lookup and the bundled package stream, plus app, channel and device
 * identifiers.
 */
package com.xiaomi.smarthome.sdk;

import android.app.Application;

import com.xiaomi.miot.lib.c_2;

import java.io.InputStream;
import java.util.Locale;

public interface VelvavioConfig extends c_2 {
    void onAuthorizationError(int i);

    void onReactNativeException(Exception exception);

    void executeCommand(String str, String str2);

    void getLocalData(String str, String str2, VelvavioCallback<String> velvavioCallback);

    /**
     * The manager installs this stream when no installed package is usable; null makes that
     * install fail.
     */
    InputStream getNativeBundle();

    String getApplicationInfo();

    String getChannel();

    String getMiStatDeviceID();

    @Override
    boolean isDebug();

    @Override
    Application getApplicationInstance();

    @Override
    String getMiId();

    @Override
    Locale getLocale();

    @Override
    String getServiceToken();

    @Override
    String getServiceSecurity();

    @Override
    String getEncryptedUserId();

    @Override
    String getServerName();

    @Override
    Long getServerTimeDiff();
    
    boolean isPreview();
}
