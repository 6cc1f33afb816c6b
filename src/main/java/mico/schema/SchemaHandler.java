/*
 * Sets the contract for URI scheme handlers. canHandle decides whether a handler takes a Uri and
 * handle carries it out. The default methods give every handler one shared way to open a Uri and
 * to normalise a URI string.
 */
package mico.schema;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.util.ObjectUtils;

import app.detail.HomeNavigator;

import java.io.File;

public interface SchemaHandler {
    boolean canHandle(Uri uri);

    /**
     * 处理 schema 地址
     *
     * @param context Context
     * @param uri     地址
     */
    boolean handle(Context context, Uri uri, Object object);

    default void openUri(Context activity, Uri uri) {
        // While home is active, the Uri is opened by starting the home activity with the Uri as
        // data. NEW_TASK is needed because the given Context may not be an Activity.
        if (MicoApplication.homeActive) {
            Intent intent = new Intent(activity, HomeNavigator.getHomeActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            ObjectUtils.launchUri(activity, uri, null);
        }
    }

    /**
     * Null gives "". Otherwise whitespace is trimmed and at most one trailing File.separator
     * is removed.
     */
    default String trimTrailingSeparator(String uriString) {
        if (uriString == null) {
            return "";
        }
        String trim = uriString.trim();
        // Only one separator is removed: "a/b/ " becomes "a/b", and "a//" becomes "a/".
        if (trim.endsWith(File.separator)) {
            return trim.substring(0, trim.length() - 1);
        }
        return trim;
    }

}
