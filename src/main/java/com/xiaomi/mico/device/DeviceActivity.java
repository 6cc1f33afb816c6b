/*
 * Hosts a DeviceFragmentV2 inside the container of the activity_device layout, after logging the
 * activity's class name.
 */
package com.xiaomi.mico.device;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;

public class DeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + getClass().getName());
        setContentView(R.layout.activity_device);
        // Adds a new fragment on every onCreate, including after a configuration change, since
        // savedInstanceState is not checked.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, new DeviceFragmentV2());
        transaction.commit();
    }
}
