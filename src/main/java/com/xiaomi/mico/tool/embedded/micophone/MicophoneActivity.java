/*
 * Hosts the phone identity step for one device. It is started with a hardware string and a device
 * id as intent extras, copies both into the arguments of a MicophoneIdentiFragment, and swaps that
 * fragment into the fragment_rl container. The title bar's back action finishes the activity, and
 * the ButterKnife binding made in onCreate is released in onDestroy.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneActivity extends BaseActivity {
    private String deviceId;
    private String hardware;
    private Unbinder unbinder;
    @BindView(R.id.titleBar)
    public TitleBar titleBar;

    public static void start(Activity source, String hardware, String deviceId) {
        Intent intent = new Intent(source, MicophoneActivity.class);
        // The extra keys "hardware" and "deviceID" must match the keys read back in onCreate and
        // passed on to the fragment.
        intent.putExtra("hardware", hardware);
        intent.putExtra("deviceID", deviceId);
        source.startActivity(intent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    public void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_rl, fragment);
        // Allowing state loss lets the swap go through even after state has been saved. A swap
        // made then is not kept if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_microphone);
        // Binding must come after setContentView, because the title bar is looked up in the
        // inflated layout.
        this.unbinder = ButterKnife.bind(this);
        this.titleBar.setOnBackPressedListener(() -> {
            finish();
        });
        this.hardware = getIntent().getStringExtra("hardware");
        this.deviceId = getIntent().getStringExtra("deviceID");
        MicophoneIdentiFragment fragment = new MicophoneIdentiFragment();
        Bundle args = new Bundle();
        args.putString("hardware", this.hardware);
        args.putString("deviceID", this.deviceId);
        fragment.setArguments(args);
        showFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreate never reached the bind call.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }
}
