package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * The hourly chime setting of one device (the device menu's hour clock entry), opened with the
 * device ID. Plain screen: title bar only.
 */
public class HourClockSettingActivity extends DeviceScopedMiuixActivity {
    TitleBar titleBar;

    public static void openForDevice(Context context, String deviceId) {
        Intent intent = new Intent(context, HourClockSettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_item_list);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.hour_clock_title);
        titleBar.setOnBackListener(this::finish);
    }
}
