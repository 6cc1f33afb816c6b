/*
 * Vendor push backend contract: numeric platform code, registration, then SDK initialization.
 */
package app.push3;

import android.content.Context;

public interface PushPlatform {

    int getPlatform();

    void registerPush(Context context);

    void initSdk(Context context);
}
