package com.xiaomi.mico.setting;

import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * The Wi-Fi of the current speaker: the network it is joined to, as the speaker list reports it.
 */
public class WifiSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.setting_wifi);
        titleBar.setOnLeftIconClickListener(this::finish);
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        SettingItem ssidItem = findViewById(R.id.wifi_ssid_item);
        ssidItem.setContent(mico == null ? "" : mico.ssid);
    }
}
