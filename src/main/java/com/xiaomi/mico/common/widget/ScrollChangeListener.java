/*
 * Listener that receives a view's new and previous horizontal and vertical scroll offsets.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;

public interface ScrollChangeListener {
    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
