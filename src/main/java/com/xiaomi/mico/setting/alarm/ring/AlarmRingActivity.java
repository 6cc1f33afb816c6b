package com.xiaomi.mico.setting.alarm.ring;

import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Host of the alarm ring tabs (BaseRingFragment and its subclasses) for one device. It starts from
 * the ring under "SELECTED_ALARM_RING" and hands the ring last chosen in a tab back to its caller
 * under the same key.
 */
public class AlarmRingActivity extends DeviceScopedMiuixActivity {
    public static final String SELECTED_ALARM_RING = "SELECTED_ALARM_RING";
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_item_list);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.alarm_ring_title);
        titleBar.setOnBackListener(this::finish);
        onAlarmRingChange((RemoteResponse.AlarmRing) getIntent().getSerializableExtra(SELECTED_ALARM_RING));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A tab chose a ring (null clears the choice): it becomes this screen's result. */
    @Subscribe
    public void onAlarmRingChange(RemoteResponse.AlarmRing ring) {
        Intent data = new Intent();
        if (ring != null) {
            data.putExtra(SELECTED_ALARM_RING, ring);
        }
        setResult(RESULT_OK, data);
    }
}
