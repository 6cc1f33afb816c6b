/*
 * Ties a CancelHandle to an AndroidX Lifecycle, so every registered Cancelable is cancelled when
 * the lifecycle is destroyed.
 */
package com.xiaomi.smarthome.frame.cancel;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.xiaomi.smarthome.library.common.util.CommonUtil;

public class LifeCycleCancelHandle extends CancelHandle implements DefaultLifecycleObserver {
    public LifeCycleCancelHandle bind(Lifecycle lifecycle) {
        // The state check and addObserver happen inside the runMainThread action, because
        // Lifecycle requires observers to be added on the main thread.
        CommonUtil.runMainThread(() -> {
            // Cancel at once if the lifecycle is already destroyed
            if (Lifecycle.State.DESTROYED.isAtLeast(lifecycle.getCurrentState())) {
                cancel();
            }else {
                lifecycle.addObserver(this);
            }
        });
        return this;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        cancel();
    }
}
