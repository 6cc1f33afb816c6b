/*
 * Configures and hosts a React Native screen. initConfig builds a VelvavioConfig and hands it to
 * the K03RNManager singleton. The config's getters forward to SmartHomeEnvInfo, its native bundle
 * comes from an app asset, and its initial props are built from the static params fields. The
 * start methods fill those static fields and launch the activity, and onCreate reruns initConfig
 * and attaches a K03RNView. Because the params are static, the view receives whatever start or
 * K03RNFragment wrote last when it asks for initialProps.
 */
package com.xiaomi.smarthome.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import appconfig.ReactNativeDebugFlags;

import logging.Logger3;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.application.ApplicationConstants;
import logging.AppLog;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.smarthome.sdk.impl.MicoReactPackage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class K03RNActivity extends VelvavioActivity{

    /**
     * Builds a fresh config on every call. The anonymous methods read context and the static
     * params only when they are invoked, so values set after initConfig but before the view asks
     * still take effect.
     */
    public static void initConfig(final Context context){
        // The debug flag is copied only in debug builds; otherwise
        // MicoReactPackage.DEBUG_REACT_NATIVE keeps whatever value it already had.
        if(ApplicationConstants.isDebugBuild()){
            MicoReactPackage.DEBUG_REACT_NATIVE = ReactNativeDebugFlags.debug;
        }
        VelvavioPackage.NATIVE_API_LEVEL = 19;
        VelvavioConfig config = new VelvavioConfig() {
            @Override
            public String getEncryptedUserId() {
                // Each forwarding method passes this config object itself, not the activity, to
                // SmartHomeEnvInfo.
                return SmartHomeEnvInfo.getEncryptedUserId(this);
            }

            @Override
            public String getServiceToken() {
                return SmartHomeEnvInfo.getServiceToken(this);
            }

            @Override
            public String getMiId() {
                return SmartHomeEnvInfo.getMiId(this);
            }

            @Override
            public void onAuthorizationError(int code) {
                SmartHomeEnvInfo.onAuthorizationError(this, code);
            }

            @Override
            public String getServiceSecurity() {
                return SmartHomeEnvInfo.getServiceSecurity(this);
            }

            @Override
            public Locale getLocale() {
                return SmartHomeEnvInfo.getLocale(this);
            }

            @Override
            public String getServerName() {
                return SmartHomeEnvInfo.getServerName(this);
            }

            @Override
            public Long getServerTimeDiff() {
                return SmartHomeEnvInfo.getServerTimeDiff(this);
            }

            @Override
            public Application getApplicationInstance() {
                return MicoApplication.getGlobalApplication();
            }

            @Override
            public String getApplicationInfo() {
                return SmartHomeEnvInfo.getApplicationInfo(this);
            }

            @Override
            public boolean isPreview() {
                return SmartHomeEnvInfo.isPreview(this);
            }

            @Override
            public String getChannel() {
                return SmartHomeEnvInfo.getChannel(this);
            }

            @Override
            public boolean isDebug() {
                return SmartHomeEnvInfo.isDebug(this);
            }

            @Override
            public String getMiStatDeviceID() {
                return SmartHomeEnvInfo.getMiStatDeviceID(this);
            }

            @Override
            public void onReactNativeException(Exception e) {
                SmartHomeEnvInfo.onReactNativeException(this, e);
            }

            @Override
            public InputStream getNativeBundle() {
                try {
                    // On an IOException the stack trace is printed and null is returned, which
                    // K03RNManager.installRnPackage treats as a failed install.
                    return context.getAssets().open("jqd_react_native_bundle_v19.zip");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void getLocalData(String type, String params, VelvavioCallback<String> callback) {
                AppLog.logger.m("getLocalData type:"+type+" params:"+params);
                // Only the initialProps type is answered; for any other type the callback is never
                // invoked.
                switch (type) {
                    case "initialProps":
                        // Example: after start(ctx, "Schedule", 0) the object holds page Schedule,
                        // type 0 and id null, and its JSON is passed synchronously to onSuccess.
                        String json = GsonUtil.toJson2(new InitialPropsObj(paramsPage, paramsType, paramsId));
                        AppLog.logger.m(json);
                        callback.onSuccess(json);
                        break;
                    default:
                }
            }

            @Override
            public void executeCommand(String command, String params) {
                //do nothing
            }
        };

        K03RNManager.getInstance().initialize(config);
    }

    /**
     * Shared by start, K03RNFragment and getLocalData, so these fields must be set before the view
     * requests initialProps.
     */
    public static String paramsPage;
    public static int paramsType;
    public static String paramsId;

    private static class InitialPropsObj{
        public String page;
        public int type;
        public String id;

        public InitialPropsObj(String page, int type, String id){
            this.page = page;
            this.type = type;
            this.id = id;
        }
    }

    public static void start(Context context, String page, int type){
        Intent intent = new Intent(context, K03RNActivity.class);
        paramsPage = page;
        paramsType = type;
        // Clears any id left from an earlier start call so it does not carry into this launch.
        paramsId = null;
        context.startActivity(intent);
    }

    public static void start(Context context, String page, int type, String id){
        Intent intent = new Intent(context, K03RNActivity.class);
        paramsPage = page;
        paramsType = type;
        paramsId = id;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger3.log("当前activity名称: " +  getClass().getName());

        // Runs before the view is created, so the manager already holds a configuration when
        // K03RNView reads it through K03RNManager.
        initConfig(this);

        K03RNView nativeView = new K03RNView(this);
        setContentView(nativeView);
        this.buildVelvavioView(nativeView);
    }
}
