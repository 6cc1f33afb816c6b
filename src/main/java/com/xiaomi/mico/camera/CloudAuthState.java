/*
 * Holds one eagerly created shared instance whose authExpired flag sendCloudRequest sets when a
 * reply lacks a result object.
 */
package com.xiaomi.mico.camera;

public class CloudAuthState {

    public boolean authExpired;
    private boolean enabled = true;

    public static CloudAuthState getInstance() {
        return instance;
    }

    public static CloudAuthState instance = new CloudAuthState();

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

}
