/*
 * Shows a help screen for account authorization whose actions are going back or opening the
 * QR-scan auth screen. Views are bound through ButterKnife in onCreate and released in onDestroy,
 * and an AuthResultEvent subscriber lets an auth flow started from here close this screen when it
 * reports its result.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountAuthHelpActivity extends BaseActivity {
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  Unbinder unbinder;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_auth_help);
    // Binding must follow setContentView because it looks views up in the inflated layout; the
    // Unbinder is kept so onDestroy can release them.
    unbinder = ButterKnife.bind(this);
    titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
      @Override
      public void onLeftIconClick() {
        finish();
      }
    });
  }

  @OnClick(R.id.scan_qr)
  public void onClick(View v) {
    if(v.getId() == R.id.scan_qr) {
      getContext().startActivity(new Intent(getContext(), QRScanAuthActivity.class));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null only if onCreate ended before binding.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  /**
   * Closes this screen once an auth result is posted.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCurrentMicoChanged(AuthResultEvent event) {
    // finish
    finish();
  }
}
