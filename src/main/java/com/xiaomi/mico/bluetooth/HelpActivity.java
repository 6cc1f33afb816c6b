/*
 * Shows one help topic chosen by the HELP_TYPE extra: a title in a text view and an HTML body in a
 * web view, both taken from string resources. The title bar's left icon behaves like the back key.
 * A null or empty help type closes the screen at once, and an unknown value leaves the views as
 * the layout set them.
 */
package com.xiaomi.mico.bluetooth;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

public class HelpActivity extends BaseActivity {
    public static final String EXTRA_HELP_TYPE = "HELP_TYPE";
    public static final String HELP_TYPE_SCAN_NOT_FOUND = "HELP_SCAN_DEVICE_NOT_FOUND";
    public static final String HELP_TYPE_COLOR_NOT_ORANGE = "HELP_DEVICE_COLOR_NOT_ORANGE";
    public static final String HELP_TYPE_SAVE_FAIL = "HELP_SAVE_FAIL";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.topic)
    TextView topic;
    @BindView(R.id.detail)
    WebView detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        titleBar.setTitle(getString(R.string.common_help));
        titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                onBackPressed();
            }
        });

        String helpType =
                getIntent().getExtras().getString(EXTRA_HELP_TYPE);
        if (TextUtils.isEmpty(helpType)) {
            finish();
            // The return is needed because a switch on a null String throws NullPointerException.
            return;
        }
        // There is no default branch, so a value that matches none of the three constants shows
        // the title bar but no topic text or detail.
        switch (helpType) {
            case HELP_TYPE_COLOR_NOT_ORANGE: {
                topic.setText(R.string.help_device_light_color_not_orange_title);
                String html = getString(R.string.help_device_light_color_not_orange_detail);
                // The MIME type carries the charset so the web view decodes the resource's
                // non-ASCII text as UTF-8.
                detail.loadData(html, "text/html; charset=utf-8", "utf-8");
                break;
            }
            case HELP_TYPE_SCAN_NOT_FOUND: {
                topic.setText(R.string.help_device_not_found_title);
                detail.loadData(getString(R.string.help_device_not_found_desc),
                        "text/html; charset=utf-8", "utf-8");
                break;
            }
            case HELP_TYPE_SAVE_FAIL: {
                topic.setText(R.string.help_save_fail_title);
                detail.loadData(getString(R.string.help_save_fail_desc),
                        "text/html; charset=utf-8", "utf-8");
                break;
            }
        }

    }
}
