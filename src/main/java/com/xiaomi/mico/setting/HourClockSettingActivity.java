package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.detailpages.reminder.HourlyChimeFragment;

/**
 * The hourly chime setting of one device (the device menu's hour clock entry), opened with the
 * device ID: a title bar over the hourly chime page of that device.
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
        setContentView(R.layout.activity_hour_clock_setting);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.hour_clock_title);
        titleBar.setOnBackListener(this::finish);
        if (savedInstanceState == null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.hour_clock_container, HourlyChimeFragment.Companion.newInstance(getPageDeviceId()))
                    .commit();
        }
    }
}
