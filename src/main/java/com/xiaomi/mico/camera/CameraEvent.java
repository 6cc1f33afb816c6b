/*
 * Holds event classes; CameraHelper posts GetCameraStatusEvent on the default EventBus once a
 * polled status is 1 or 2.
 */
package com.xiaomi.mico.camera;

public class CameraEvent {

    public static class HouseKeepingPermission {
        public boolean isAgree;
        public HouseKeepingPermission(boolean isAgree) {
            this.isAgree = isAgree;
        }
    }

    public static class GetCameraStatusEvent {
    }

}
