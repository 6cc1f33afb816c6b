package com.xiaomi.mico.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.xiaomi.mico.api.DeviceCookieScope;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.base.device.DeviceInfoProvider2;
import com.xiaomi.mico.base.device.DevicePageDelegate;

/**
 * Legacy activity adapter that uses the shared device page delegate.
 */
public abstract class DeviceScopedLegacyActivity extends BaseActivity implements DeviceInfoProvider2 {
    private final DevicePageDelegate pageDelegate = new DevicePageDelegate();

    @Nullable
    @Override
    public Admin.Mico getMico() {
        return pageDelegate.getMico();
    }

    @Nullable
    @Override
    public String getPageDeviceId() {
        return pageDelegate.getDeviceId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resolve the page device before subclasses run their own onCreate.
        boolean resolved = pageDelegate.tryResolveActivity(this);
        // If no device is resolved, the cookie scope keeps its previous device.
        if (resolved) {
            // Publish the resolved device to the shared cookie scope.
            DeviceCookieScope.setCurrentPageDevice(pageDelegate.getMico());
        }
        // super.onCreate must run even when resolving fails. finish() comes afterwards.
        super.onCreate(savedInstanceState);
        if (!resolved) {
            finish();
        }
    }
}
