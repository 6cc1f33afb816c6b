package com.xiaomi.mico.tool;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The device's OAID (open anonymous device id), which the call SDK sends with its login. The system of the maker's
 * phones hands it out through its id provider; elsewhere there is none and the id is empty.
 */
public final class OaidHelper {
    private static String oaid;

    private OaidHelper() {
    }

    public static synchronized String getOaid(Context context) {
        if (oaid == null) {
            oaid = readOaid(context);
        }
        return oaid;
    }

    private static String readOaid(Context context) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Method getOaid = provider.getMethod("getOAID", Context.class);
            Object value = getOaid.invoke(provider.newInstance(), context);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
