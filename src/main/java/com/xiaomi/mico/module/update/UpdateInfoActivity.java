/*
 * Shows caller-supplied text on a screen with a title bar. start() puts the text in the launching
 * Intent under "content". onCreate() inflates the layout, reads the text back into the header, and
 * makes the left icon close the screen.
 */
package com.xiaomi.mico.module.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mico.base.BaseActivity;

import app.ui.binding2.TitleBarBinding;

public class UpdateInfoActivity extends BaseActivity {
    TitleBarBinding binding;

    public static void start(Context context, String content) {
        context.startActivity(new Intent(context, UpdateInfoActivity.class)
                .putExtra("content", content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TitleBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The key must match the one written in start(); the value is null when the activity was
        // launched without it.
        String content = getIntent().getStringExtra("content");

        binding.headerBar.setLeftIconWithPadding();
        binding.headerBar.setOnLeftIconClickListener(this::finish);
        binding.headerText.setText(content);
    }
}
