/*
 * Callbacks for a permission request: granted permissions, a result split into granted, denied and
 * permanently denied, or cancellation.
 */
package app.permission;

import java.util.List;

public interface PermissionCallbacks {
    void onGranted(List permission);

    void onResult(List mGranted, List deniedPermissions, List deniedPermissionsForever);

    void onCancel();

    abstract class CallbackHelper {
        public static void register(PermissionCallbacks callback) {
        }
    }
}
