/*
 * Stand-in for the smart-home SDK's environment (the SDK can't be had): the application context
 * that the SDK is set up with.
 */
package env;

import android.content.Context;

public final class AppEnvironment {
    private final Context context;

    private AppEnvironment(Context context) {
        this.context = context;
    }

    public static AppEnvironment from(Context context) {
        return new AppEnvironment(context.getApplicationContext());
    }

    public Context getContext() {
        return context;
    }
}
