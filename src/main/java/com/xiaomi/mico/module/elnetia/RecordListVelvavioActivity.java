/*
 * Shows a minimal family album screen with a single action that opens the album in an external
 * app. onCreate binds the title bar and the button, hides the title text and attaches the click
 * handler. The click goes through a version check before a VIEW intent is sent to that app's
 * package. The screen also records the same display statistic as the V2 screen.
 */
package com.xiaomi.mico.module.elnetia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.base.DeviceScopedLegacyActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.smarthome.router.annotation.RouterUri;

@RouterUri(path = "mico://device/family_photo_velvavio")
public class RecordListVelvavioActivity extends DeviceScopedLegacyActivity {

  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.add_velvavio)
  TextView addVelvavio;

  /**
   * Requires at least version 7.12.601 by comparing major, then minor, then patch. For example,
   * "7.12.700" passes and "7.11.999" fails. An unreadable version string makes the parse throw,
   * which leaves supported false and shows the update toast.
   */
  private static void openVelvavioHomeAlbum(RecordListVelvavioActivity activity){
    String version = AppVersionUtil.getVersionNameOf(activity,"com.xiaomi.smarthome");
    LogChannels.debugLogger.log(version);
    // Mi Home 7.12.601 or newer is required; a version that cannot be read counts as too old
    boolean supported = false;
    try {
      String[] data = version.split("\\.");
      int majorVersion = Integer.parseInt(data[0]);
      int minorVersion = Integer.parseInt(data[1]);
      int patchVersion = Integer.parseInt(data[2]);
      supported = majorVersion > 7 || majorVersion == 7 && minorVersion > 12
          || majorVersion == 7 && minorVersion == 12 && patchVersion >= 601;
    }catch (Exception ignored){

    }
    if (!supported) {
      ToastUtil.showToastResId(R.string.must_update_app);
      return ;
    }
    // The link carries the signed-in user's id and the device's miotDID, and is delivered only to
    // that package.
    String uri = String.format("mihome://mihome.app/main/home_album_page?user_id=%s&device_id=%s",
      LoginManager.getInstance().getPassportInfo().getUserId(),
      activity.getMico().miotDID);
    LogChannels.debugLogger.log(uri);
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setPackage("com.xiaomi.smarthome");
    intent.setData(Uri.parse(uri));
    activity.startActivity(intent);
  }

  private void initViews() {
    StatusBarUtil.setStatusBarDarkMode(this, true);
    titleBar.setTitle(2131954924).setOnLeftIconClickListener(this::closeActivity);
    titleBar.setTitleTextColorBlack();

    // The title stays invisible here, because this screen has no scroll listener to reveal it.
    titleBar.getTitleView().setAlpha(0);

    addVelvavio.setOnClickListener(this::onAddVelvavioClick);
  }

  private void closeActivity() {
    finish();
  }

  /**
   * Declares dark status bar icons, to match the dark mode set in initViews.
   */
  @Override
  public boolean isDarkStatusBarIcons() {
    return true;
  }

  private void onAddVelvavioClick(View view) {
    openVelvavioHomeAlbum(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_record_list_velvavio);
    ButterKnife.bind(this);

    initViews();

    PersonalCenterStatUtil.recordClickEvent("show_family_album_settings");
  }

}
