package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions for one activity and reports the outcome: onGranted when
 * all are held; otherwise, for the first one refused, onNeverAskAgain when the system will no
 * longer ask (the user must go to the app's settings), or onDenied. The activity hands its
 * onRequestPermissionsResult to this helper.
 */
public class PermissionHelper {

    static final int REQUEST_CODE = 0x5e1f;

    public interface Callback2 {
        void onGranted();

        default void onDenied() {
        }

        /** The first permission the user refused. */
        default void onDenied(String permission) {
        }

        default void onNeverAskAgain() {
        }
    }

    public interface PermissionCallback extends Callback2 {
    }

    /** Called with each permission just before it is asked for. */
    public interface PermissionCheckListener {
        void onCheck(String permission);
    }

    public interface RequestListener {
        void onRequest(String permission);
    }

    /** Called with each permission asked for once the user has answered. */
    /**
     * Asks the user for one permission by other means (such as an activity result launcher); the
     * answer comes back through onRequestPermissionsResult with the request code given.
     */
    public interface PermissionRequester {
        void request(String permission, int requestCode);
    }

    public interface ResultListener {
        void onResult(String permission);
    }

    /** The callback in the names its users give the three outcomes. */
    public abstract static class AbsPermissionCallback implements Callback2 {
        public abstract void onPermissionGranted();

        public void onPermissionDenied(String permission) {
        }

        public void onPermissionNeverAsk() {
        }

        @Override
        public final void onGranted() {
            onPermissionGranted();
        }

        @Override
        public final void onDenied(String permission) {
            onPermissionDenied(permission);
        }

        @Override
        public final void onNeverAskAgain() {
            onPermissionNeverAsk();
        }
    }

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private Callback2 callback;
    private PermissionCheckListener checkListener;
    private RequestListener requestListener;
    private ResultListener resultListener;
    private PermissionRequester requester;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** The two strings explain why the permission is needed and what is lost without it. */
    public PermissionHelper addPermission(String permission, int rationaleRes, int deniedRes) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public PermissionHelper setPermission(String permission, int rationaleRes, int deniedRes) {
        permissions.clear();
        return addPermission(permission, rationaleRes, deniedRes);
    }

    public PermissionHelper setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

    public PermissionHelper setCheckListener(PermissionCheckListener listener) {
        this.checkListener = listener;
        return this;
    }

    public PermissionHelper setRequestListener(RequestListener listener) {
        this.requestListener = listener;
        return this;
    }

    public PermissionHelper setOnPermissionResult(ResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    /** Permissions are then asked for one at a time through the requester. */
    public PermissionHelper setPermissionRequester(PermissionRequester requester) {
        this.requester = requester;
        return this;
    }

    /** Asks for the permissions not held yet, or reports onGranted at once when all are. */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkListener != null) {
                checkListener.onCheck(permission);
            }
            if (requestListener != null) {
                requestListener.onRequest(permission);
            }
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (requester != null) {
            requester.request(missing.get(0), REQUEST_CODE);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void requestPermissions() { request(); }
    public void checkPermissions() { request(); }
    public void checkPermission() { request(); }

    public PermissionHelper requestPermission(String permission, int rationaleRes, int deniedRes) {
        addPermission(permission, rationaleRes, deniedRes);
        request();
        return this;
    }

    /** Back from the app's settings, the permissions are checked again. */
    public void onResume() {
        request();
    }

    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] results) {
        if (requestCode == REQUEST_CODE && resultListener != null) {
            for (String permission : requested) {
                resultListener.onResult(permission);
            }
        }
        if (requestCode != REQUEST_CODE || callback == null || requested.length == 0) {
            return;
        }
        for (int i = 0; i < requested.length; i++) {
            boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requested[i])) {
                    callback.onDenied(requested[i]);
                    callback.onDenied();
                } else {
                    callback.onNeverAskAgain();
                }
                return;
            }
        }
        if (requester != null) {
            // The next permission still missing is asked for, or onGranted follows when none is.
            request();
            return;
        }
        callback.onGranted();
    }

    public void handleResult(int requestCode, String[] requested, int[] results) {
        onRequestPermissionsResult(requestCode, requested, results);
    }

    public void handleRequestResult(int requestCode, String[] requested, int[] results) {
        onRequestPermissionsResult(requestCode, requested, results);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(String permission) {
        return isGranted(AppContext.getAppContext(), permission);
    }

    public static boolean hasPermission(String permission) {
        return isGranted(permission);
    }

    public static boolean isPermissionDenied(Activity activity, String permission) {
        return !isGranted(activity, permission);
    }

    /** Opens this app's page in the system settings, where permissions can be switched on. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openSettings(Context context) { openAppSettings(context); }
    public static void openPermissionSettings(Context context) { openAppSettings(context); }

    /** Tells the user that the feature can't work without the permission. */
    public static void showPermissionDenied(Context context) {
        ToastUtil.showToastResIdWithContext(context, R.string.permission_denied_hint);
    }

    public static void notifyPermissionDenied(Context context) { showPermissionDenied(context); }

    /**
     * The explanation shown before the system asks for a permission: agreeing goes on to the
     * request (onGranted), cancelling refuses it (onDenied). The caller shows the dialog.
     */
    public static miuix.appcompat.app.AlertDialog showPermissionInstructions(String message, Activity activity,
            Callback2 callback) {
        return new miuix.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> callback.onDenied())
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> callback.onGranted())
                .setCancelable(false)
                .create();
    }
}
