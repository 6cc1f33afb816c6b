/*
 * Checks whether the network location provider is enabled and, when it is not, shows a dialog that
 * can send the user to the system location settings.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.DialogUtilsKt;

public abstract class LocationUtils {
    public static void promptEnableLocation(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled("network")) {
            DialogUtilsKt.showDefaultDialog(context, builder -> {
                builder
                        .setTitle(R.string.permission_location).setMessage(R.string.permission_location_message)
                        .setNegativeButton(R.string.permission_cancel, null)
                        .setPositiveButton(R.string.app_settings, (dialogInterface, i) -> {
                            context.startActivity(
                                    new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                            dialogInterface.dismiss();
                            // After starting the settings screen, an Activity context is also
                            // finished; any other context only sees the settings screen open.
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        });
                // The builder callback is a Kotlin function type, so it must return Unit.
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
