/*
 * Opens a screen that shows the activity_test_item layout and adds no behaviour beyond
 * BaseActivity.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_item);
    }
}
