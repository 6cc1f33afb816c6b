/*
 * Stand-in for the Mi coin recharge screen, which runs on the maker's payment service (billing is
 * not rebuilt): like every billing stand-in it answers unpaid, telling the user that the recharge
 * failed, and closes.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.ToastUtil;

public class RechargeMiCoinActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeMiCoinActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.showToastResIdWithContext(this, R.string.common_recharge_failed);
        finish();
    }
}
