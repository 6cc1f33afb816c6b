package com.xiaomi.mico.base.device;

import android.view.View;

/**
 * The host of an embedded device page: it supplies the bottom inset, in pixels, that the page keeps
 * clear, and handles clicks on the page's add button.
 */
public interface DeviceViewCallback {
    int getBottomInset();
    void onAddClick(View view);
}
