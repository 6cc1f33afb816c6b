package com.xiaomi.mico.setting.babyschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * The baby schedule screen of one device (the device menu's baby schedule entry), opened with the
 * device ID alone. Plain screen: title bar and the (empty) schedule list.
 */
public class BabyScheduleActivity extends DeviceScopedMiuixActivity {
    View rootView;
    TitleBar titleBar;
    RecyclerView list;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, BabyScheduleActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_item_list);
        rootView = findViewById(R.id.rootView);
        titleBar = findViewById(R.id.titleBar);
        list = findViewById(R.id.list);
        titleBar.setTitle(R.string.baby_schedule);
        titleBar.setOnBackListener(this::finish);
        list.setLayoutManager(new LinearLayoutManager(this));
    }
}
