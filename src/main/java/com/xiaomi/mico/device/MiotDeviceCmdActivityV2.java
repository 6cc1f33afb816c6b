package com.xiaomi.mico.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * A smart-home device of the device list: its picture, its name, whether it is online, and the
 * voice commands the speaker takes for it (the device's tips). The device comes in the
 * "device_info" extra; without one the screen closes.
 */
public class MiotDeviceCmdActivityV2 extends BaseActivity {
    public static final String EXTRA_DEVICE_INFO = "device_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_DEVICE_INFO);
        if (!(extra instanceof Miot.Device)) {
            finish();
            return;
        }
        Miot.Device device = (Miot.Device) extra;
        setContentView(R.layout.activity_miot_device_cmd);

        TitleBar titleBar = findViewById(R.id.miot_device_title_bar);
        titleBar.setTitle(device.name);
        titleBar.setOnLeftClickListener(this::finish);

        ImageView icon = findViewById(R.id.miot_device_icon);
        if (!TextUtils.isEmpty(device.imageURL)) {
            Picasso.with(this).load(device.imageURL).into(icon);
        }
        findViewById(R.id.miot_device_state).setVisibility(device.isOnline ? View.GONE : View.VISIBLE);

        LinearLayout commands = findViewById(R.id.miot_device_cmd_list);
        if (device.tips != null) {
            for (String tip : device.tips) {
                TextView command = new TextView(this);
                command.setText(tip);
                command.setTextSize(16);
                command.setPadding(0, 24, 0, 24);
                commands.addView(command);
            }
        }
    }
}
