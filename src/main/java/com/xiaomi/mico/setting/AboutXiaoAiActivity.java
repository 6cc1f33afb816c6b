/*
 * Shows the "about" screen: the app name and version, links to the user and privacy agreements,
 * and an optional row for revoking the agreement. Revoking takes two confirmation dialogs and then
 * runs one reactive chain. The chain makes the server revoke call on the io scheduler, emits each
 * of the manager's devices, and unbinds each one through MusicApi. It then ends in
 * onRevokeSuccess, which logs out and clears the devices, or in onRevokeError, which shows a
 * toast. The progress indicator shown at the start is dismissed on every exit path.
 */
package com.xiaomi.mico.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.MusicApi;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.BluetoothUrls;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.ChoiceDialog;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.miot.store.api.YouPinAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class AboutXiaoAiActivity extends BaseActivity {

  @BindView(R.id.title_bar)
  TitleBar mTitleBar;

  @BindView(R.id.setting_app_version)
  TextView mAppVersion;

  @BindView(R.id.revoke_protocol)
  TextView revokeProtocol;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_xiao_ai);
    ButterKnife.bind(this);
    mTitleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
      @Override
      public void onLeftIconClick() {
        finish();
      }
    });
    initView();
  }

  @OnClick({R.id.user_protocol, R.id.privacy_protocol, R.id.revoke_protocol})
  public void onClick(View view) {
    // The ids handled here are the three that the click binding wires to this method.
    switch (view.getId()) {
      case R.id.revoke_protocol:
        showRevokeDialog();
        break;
      case R.id.user_protocol:
        openWebPage(getString(R.string.login_user_protocol), BluetoothUrls.getUserProtocolUrl());
        break;
      case R.id.privacy_protocol:
        openWebPage(getString(R.string.login_privacy_protocol), BluetoothUrls.getPrivacyProtocolUrl());
        break;
    }
  }

  private void openWebPage(String title, String url) {
    Intent intent = new Intent(getContext(), CommonWebActivity.class);
    // The title and URL go under the extra keys common_web_title and common_web_url.
    intent.putExtra("common_web_title", title);
    intent.putExtra("common_web_url", url);
    startActivity(intent);
  }

  private void showRevokeDialog() {
    // The first dialog only leads on to the second; nothing is revoked until the second dialog's
    // confirm button is pressed.
    new ChoiceDialog.Builder(getContext())
        .setTitle(R.string.revoke_protocal_hint)
        .setMessage(R.string.revoke_protocal_tip)
        .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            showRevokeConfirmDialog();
          }
        })
        .setNegativeButton(R.string.common_cancel, null)
        .show();
  }

  private void showRevokeConfirmDialog() {
    new ChoiceDialog.Builder(getContext())
        .setMessage(R.string.revoke_protocal_consequence)
        .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            revokeProtocol();
          }
        })
        .setNegativeButton(R.string.common_cancel, null)
        .show();
  }

  private void revokeProtocol() {
    showProgress((CharSequence) null);
    final List<Admin.Mico> micos = new ArrayList<>();
    // The device list is copied, so the chain iterates over a snapshot of the manager's devices.
    micos.addAll(MicoManager.getInstance().getDevices());
    // With no devices the method stops here, after dismissing the progress, and makes no revoke
    // request to the server.
    if (micos.isEmpty()) {
      dismissProgress();
      return;
    }
    // This keeps a direct reference for the result lambdas at the end of the chain.
    final AboutXiaoAiActivity activity = this;
    // Revoke on the server, then unbind every device; only the first result is kept
    createRevokeObservable()
        .subscribeOn(Schedulers.io())
        .flatMap(t -> createListObservable(micos, t))
        .a(bindToLifecycle())
        .n(mico -> unbindDevice(mico))
        .b(new Func2<List<String>, List<String>, List<String>>() {
          @Override
          public List<String> call(List<String> strings, List<String> strings2) {
            return strings;
          }
        })
        .b(results -> activity.onRevokeSuccess(results), throwable -> activity.onRevokeError(throwable));
  }

  private static Observable<Admin.Mico> createListObservable(List<Admin.Mico> mico, String t) {
    // Emits the devices one at a time; the revoke result string passed in is not read.
    return Observable.from(mico);
  }

  private static Observable<List<String>> unbindDevice(Admin.Mico mico) {
    // Each device is unbound by its deviceID.
    return MusicApi.unbindDevice(mico.deviceID);
  }

  private void onRevokeSuccess(List<String> results) {
    dismissProgress();
    // Logout happens only after the whole chain reports success.
    logoutAccount();
  }

  private void onRevokeError(Throwable throwable) {
    dismissProgress();
    // Any failure in the revoke or an unbind ends up here, with the progress cleared and a generic
    // error toast.
    ToastUtil.showToastResId(R.string.revoke_protocal_error);
  }

  private Observable<String> createRevokeObservable() {
    // Adapts the callback-based MicoApi.revokeUserProtocol to an Observable, so the request is
    // sent only when the chain subscribes.
    return Observable.create(new Observable.OnSubscribe<String>() {

      @Override
      public void call(Subscriber<? super String> subscriber) {
        MicoApi.revokeUserProtocol(new ApiCallbacks.ApiCallback<String>() {
          @Override
          public void onSuccess(String data) {
            subscriber.onNext(data);
            subscriber.a();
          }

          @Override
          public void onFailure(ApiError error) {
            // Only the ApiError message is kept; it is wrapped in a plain Throwable for the error
            // path.
            subscriber.onError(new Throwable(error.getMessage()));
          }
        });
      }
    });
  }

  private void logoutAccount() {
    EventBus.getDefault().d(new MicoEvent.LogoutEvent());
    // Logs the YouPin account out and empties the manager's device list, leaving no devices cached
    // after the agreement is revoked.
    YouPinAccountManager.logout();
    MicoManager.getInstance().clearDevices();
  }

  private void initView() {
    String appName = getContext().getString(R.string.app_name);
    String versionName = AppVersionUtil.getVersionName(getContext());
    // The version line is built from the app_name string and the installed version name through
    // the setting_app_version_about format.
    mAppVersion.setText(getString(R.string.setting_app_version_about, appName, versionName));
    // The revoke row is visible only when AccountManager reports that revoking is supported;
    // otherwise it is removed from the layout.
    revokeProtocol.setVisibility(AccountManager.isRevokeSupported() ? View.VISIBLE : View.GONE);
  }
}
