/*
 * Displays a static explanation of multi-room playback. The description string resource is parsed
 * as HTML into the desc text view, and a statistics event records that the page was shown. The
 * title bar's back icon behaves like the system back button.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.widget.TitleBar;

public class MultiRoomDescActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_setting_multiroom_desc);
        ButterKnife.bind(this);

        titleBar.setLeftIconClickListener(this::onBackPressed);
        // Looked up directly instead of through ButterKnife, since the title bar is the only bound
        // field.
        TextView descView = findViewById(R.id.desc);
        descView.setText(Html.fromHtml(getString(R.string.setting_multiroom_desc)));
        PersonalCenterStatUtil.recordClickEvent("show_full_house_play_instructions");
    }

}
