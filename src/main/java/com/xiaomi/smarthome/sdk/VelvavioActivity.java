/*
 * Hosts a VelvavioView in an Android activity. buildVelvavioView initializes the view once and
 * keeps only a weak reference to the returned handler. The pause, resume and destroy callbacks,
 * and back presses, go to that handler while it is still reachable.
 */
package com.xiaomi.smarthome.sdk;

import android.app.Activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.lang.ref.WeakReference;

public class VelvavioActivity extends Activity implements DefaultHardwareBackBtnHandler {
    private WeakReference<VelvavioViewHandler> viewInfoRef = null;

    protected final VelvavioViewHandler getVelvavioViewHandler() {
        return (this.viewInfoRef == null ? null : (VelvavioViewHandler) this.viewInfoRef.get());
    }

    protected boolean buildVelvavioView(VelvavioView velvavioView) {
        boolean z = false;
        // Refuses a second build once a reference is stored, even when the earlier initialize
        // returned null; a null view also returns false.
        if (velvavioView == null || viewInfoRef != null) {
            return false;
        }
        VelvavioViewHandler initialize = velvavioView.initialize();
        viewInfoRef = new WeakReference(initialize);
        if (initialize != null) {
            z = true;
        }
        return z;
    }

    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    protected void onPause() {
        super.onPause();
        VelvavioViewHandler velvavioViewHandler = getVelvavioViewHandler();
        if (velvavioViewHandler != null) {
            velvavioViewHandler.onHostPause(this);
        }
    }

    protected void onResume() {
        super.onResume();
        VelvavioViewHandler velvavioViewHandler = getVelvavioViewHandler();
        if (velvavioViewHandler != null) {
            velvavioViewHandler.onHostResume(this, this);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        VelvavioViewHandler velvavioViewHandler = getVelvavioViewHandler();
        if (velvavioViewHandler != null) {
            velvavioViewHandler.onHostDestroy(this);
        }
    }

    /**
     * The platform default runs only when no handler is reachable, including after the handler has
     * been garbage collected.
     */
    public void onBackPressed() {
        VelvavioViewHandler velvavioViewHandler = getVelvavioViewHandler();
        if (velvavioViewHandler != null) {
            velvavioViewHandler.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
