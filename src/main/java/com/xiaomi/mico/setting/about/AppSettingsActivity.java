/*
 * Builds the app settings screen. onCreate binds the views and shows or hides rows according to
 * the current device's hardware type, a feature flag and the API area code. It then fills in the
 * version text. Every tappable row goes to onViewClicked, which either starts another screen or
 * web page at once or, for the three account and agreement removal actions, first shows a confirm
 * dialog whose positive button calls one of the private handlers. The bound view fields are usable
 * only between the bind in onCreate and the unbind in onDestroy.
 */
package com.xiaomi.mico.setting.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.detail.LogoutHelper;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.api.service.IAreaCodeService;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.UserAgreementUrls;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.application.AppFeatureConfig;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.AccountUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonDialog2;
import com.xiaomi.mico.setting.LocationSettingActivity;
import com.xiaomi.mico.setting.MicoLogoutWebActivity;
import com.xiaomi.mico.setting.SettingItemWithImage;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class AppSettingsActivity extends BaseActivity {
    public static final int REQUEST_CODE = 994;

    @BindView(R.id.music_preference_title_bar)
    TitleBar mTitleBar;
  @BindView(R.id.user_permission)
  SettingItemWithImage permission;
  @BindView(R.id.mico_account_logout)
  SettingItemWithImage micoAccountLogout;
  @BindView(R.id.setting_location)
  SettingItemWithImage settingLocation;
  @BindView(R.id.setting_app_version)
  SettingItemWithImage appVersion;
  @BindView(R.id.revoke_protocol)
  TextView revokeProtocol;
  @BindView(R.id.mi_account_logout)
  SettingItemWithImage miAccountLogout;
  @BindView(R.id.setting_logout)
  Button settingLogout;
  /**
   * Handle returned by ButterKnife.bind; it is null until onCreate reaches the bind, which is why
   * onDestroy checks it before unbinding.
   */
  private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        Logger3.info("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_app_settings);
        // Must come after setContentView, because binding looks up each annotated view in the
        // inflated layout and throws if a required one is missing. Every use of the bound fields
        // below depends on this step.
        unbinder = ButterKnife.bind(this);
        mTitleBar.setOnBackClickListener(this::onBackPressed);
        // 隐藏退出按钮
        settingLogout.setVisibility(MicoManager.getInstance().getCurrentMico().getHardwareType().getName().equals("T646") ? View.GONE : View.VISIBLE);
        // Visibility depends only on the feature flag. The area-code branch below still sets the
        // row's text even when the row is hidden.
        settingLocation.setVisibility(AppFeatureConfig.isLocationSettingEnabled() ? View.VISIBLE : View.GONE);
        IAreaCodeService areaCode = ApiConstants.getAreaCode();
        // Only CN and TW get special handling, and both are compared by identity. For any other
        // area code the location row keeps its layout text and all account rows stay visible.
        if (AreaCode.CN == areaCode) {
            settingLocation.setRightText(R.string.area_code_cn);

            // 撤销用户协议菜单的下划线和锯齿效果
            revokeProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            revokeProtocol.getPaint().setAntiAlias(true);
        } else if (AreaCode.TW == areaCode) {
            settingLocation.setRightText(R.string.area_code_tw);
            // With these three rows hidden for TW, their click cases cannot be reached from this
            // screen.
            micoAccountLogout.setVisibility(View.GONE);
            revokeProtocol.setVisibility(View.GONE);
            miAccountLogout.setVisibility(View.GONE);
        }

        // The version text is formatted from two arguments, the app name and the version name. The
        // arrow is made INVISIBLE rather than GONE, so the space it takes stays reserved. This row
        // is not in the click list and does nothing when tapped.
        String versionName = AppVersionUtil.getVersionName(getContext());
        appVersion.setRightText(getString(R.string.setting_app_version_about, getString(R.string.app_name), versionName));
        appVersion.setMoreIconVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null here means onCreate never reached the bind, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

  /**
   * A single handler serves every listed id and switches on the clicked view's id. The title bar
   * and version row are not listed.
   */
  @OnClick({R.id.user_permission, R.id.user_protocol, R.id.privacy_protocol, R.id.setting_location, R.id.setting_logout,
      R.id.userinfo_collect, R.id.mi_account_logout, R.id.mico_account_logout, R.id.share_collect, R.id.revoke_protocol})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.user_permission:
          startActivity(new Intent(this, PermissionSettingActivity.class));
          break;
      case R.id.user_protocol:
        // The agreement pages pass an empty title, so the web screen receives an empty title extra
        // rather than none.
        openWebPage("", UserAgreementUrls.getUserProtocolUrl());
        break;
      case R.id.share_collect:
          openWebPage("", UserAgreementUrls.getShareCollectUrl());
          break;
      case R.id.privacy_protocol:
        openWebPage("", UserAgreementUrls.getPrivacyProtocolUrl());
        break;
      case R.id.setting_location:
        startActivity(LocationSettingActivity.createIntent(getContext()));
        break;
      case R.id.setting_logout:
        // Gets the signed-in user's name for the confirm prompt. If no account info exists for the
        // user id, an empty name is passed instead.
        String userId = LoginManager.getInstance().getPassportInfo().getUserId();
        AccountUtil.AccountInfo2 accountInfo = AccountUtil.getAccountInfo(userId);
        String userName = accountInfo != null ? accountInfo.userName : "";
        LogoutHelper.showLogoutConfirm(getContext(), userName);
        break;
      case R.id.userinfo_collect:
        UserInfoCollectWebActivity.startFullscreen(this, ApiConstants.getUserInfoCollectUrl(), "micoapi");
        break;
      // Each of the next three cases only opens a confirm dialog. Cancel has no listener and
      // simply closes it, and the matching page opens only from the positive-button callback.
      case R.id.mi_account_logout:
        // 注销账号
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.common_hint)
                .setMessage(R.string.setting_mi_account_unregist_tip).setMessageGravity(Gravity.CENTER)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, this::openAccountDeletePage)
                .show();
        break;
      case R.id.mico_account_logout:
        // 注销全部账户
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.common_hint)
                .setMessage(R.string.setting_all_logout_tip).setMessageGravity(Gravity.CENTER)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, this::openMicoLogoutPage)
                .show();
        break;
      case R.id.revoke_protocol:
        // 撤回隐私协议
        new CommonDialog2.Builder(getContext())
                .setTitle(R.string.common_hint)
                .setMessage(R.string.mico_revoke_protocol_hint).setMessageGravity(Gravity.CENTER)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, this::onRevokeProtocolConfirmed)
                .show();
        break;
      default:
        break;
    }
  }

    /**
     * Adapts the dialog click-listener signature to openRevokeProtocolPage. The dialog and button
     * arguments are ignored.
     */
    private void onRevokeProtocolConfirmed(DialogInterface dialog, int which) {
        openRevokeProtocolPage();
    }

    /**
     * Unlike openWebPage, this puts only a URL extra on the intent and no title.
     */
    private void openAccountDeletePage(DialogInterface dialog, int which) {
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("common_web_url", "https://account.example/pass/del");
        startActivity(intent);
    }

    /**
     * Passes null as the second argument, the same as openRevokeProtocolPage; the two differ only
     * in the URL.
     */
    private void openMicoLogoutPage(DialogInterface dialog, int which) {
        MicoLogoutWebActivity.start(getContext(), null, ApiConstants.getMicoLogoutUrl(), "micoapi");
    }

    private void openRevokeProtocolPage() {
        MicoLogoutWebActivity.start(getContext(), null, ApiConstants.getMicoRevokeProtocolUrl(), "micoapi");
    }

    /**
     * Shared launcher for the agreement and collection pages. The title and URL travel as intent
     * extras under the same keys that openAccountDeletePage uses for its URL.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("common_web_title", title);
        intent.putExtra("common_web_url", url);
        startActivity(intent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }
}
