/*
 * Singleton keeping an application Context in a static field set through setAppContext, beside
 * HTTP method name strings and one SmartDeviceManager created when the class loads.
 */
package smarthome;

import android.content.Context;

import app.smartdevice.SmartDeviceManager;

public final class SmartHomeSdk {

    private static Context appContext;

    public static final SmartHomeSdk INSTANCE = new SmartHomeSdk();

    private static final String TAG = "SmartHomeSDK";

    public static String methodGet = "GET";
    public static final String methodPost = "POST";

    private static final SmartDeviceManager helper = new SmartDeviceManager();

    private SmartHomeSdk() {
    }

    public final void setAppContext(Context context) {
        appContext = context;
    }
}
