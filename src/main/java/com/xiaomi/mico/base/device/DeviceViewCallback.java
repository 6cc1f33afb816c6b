package com.xiaomi.mico.base.device;

import android.view.View;

/**
 * An item in a device view that supplies its own type value and handles clicks on its view.
 */
public interface DeviceViewCallback {
    int getItemType();
    void onItemClick(View view);
}
