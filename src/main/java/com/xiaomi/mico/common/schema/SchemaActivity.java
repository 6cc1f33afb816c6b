package com.xiaomi.mico.common.schema;

import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mico.base.BaseActivity;

import mico.schema.SchemaRouter;

/**
 * Where a mico:// link from outside the app (a browser, another app) lands: the link goes to
 * SchemaRouter, and this screen closes. Like the push message screens it is no app start of its own.
 */
public class SchemaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            SchemaRouter.handleSchema(this, intent.getDataString());
        }
        finish();
    }
}
