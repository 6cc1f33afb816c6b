/*
 * Shows the signed-in user's personal info screen. onCreate binds the views and shows the user id
 * as both the name and the account. It then fetches the profile in the background and, on the main
 * thread, replaces the avatar and name with any non-empty values. Which entries are visible
 * depends on the area code and on whether the current device is a TV. Taps on the entries all go
 * to one handler that opens the matching screen, and onDestroy cancels the pending fetch kept in a
 * field.
 */
package com.xiaomi.mico.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.common.util.UserProfileLoader.UserProfile;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;

import miuix.appcompat.app.ActionBar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonalInfoActivity extends MiuixBaseActivity {

  @BindView(R.id.avatar)
  ImageView mAvatar;
  @BindView(R.id.name)
  TextView mName;
  @BindView(R.id.account)
  TextView mAccount;
  @BindView(R.id.hongshui)
  View hongshui;
  @BindView(R.id.prefer_artist)
  View preferArtist;
  @BindView(R.id.prefer_style)
  View preferStyle;
  @BindView(R.id.children_profile)
  View childrenProfile;
  @BindView(R.id.mi_account_logout)
  View miAccountLogout;

  /**
   * Holds the profile fetch started in onCreate so onDestroy can cancel it; it is set back to null
   * once cancelled.
   */
  private Subscription subscription;

  @Override
  public void initActionBar(ActionBar actionBar) {
    super.initActionBar(actionBar);
    ActionBarUtilsKt.clearTitle(actionBar);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_info);
    // Binding must follow setContentView and come before any bound field is used, because the
    // fields stay null until then.
    ButterKnife.bind(this);
    String userId = LoginManager.getInstance().getPassportInfo().getUserId();
    // The id is a fallback that shows at once; the nickname replaces it only when the fetch
    // succeeds with non-empty text.
    mName.setText(userId);
    mAccount.setText(userId);
    subscription = UserProfileLoader.fetchUserProfile(userId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<UserProfile>() {
          @Override
          public void call(UserProfile profile) {
            // A null or empty avatar URL leaves the current image as it is, and the placeholder is
            // used while a real URL loads.
            if (!TextUtils.isEmpty(profile.avatarUrl)) {
              GlideUtils.loadWithPlaceholder(
                  profile.avatarUrl, mAvatar, R.drawable.icon_avatar_default);
            }
            if (!TextUtils.isEmpty(profile.nickname)) {
              mName.setText(profile.nickname);
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // On failure the user id stays shown as the name.
          }
        });
    hongshui.setVisibility(View.GONE);

    // In the Taiwan area the artist, style and children profile entries are hidden; elsewhere they
    // keep the visibility set in the layout.
    if (ApiConstants.isAreaCodeInTaiWan()) {
      preferArtist.setVisibility(View.GONE);
      preferStyle.setVisibility(View.GONE);
      childrenProfile.setVisibility(View.GONE);
    }
    // The account deletion entry is hidden on TV devices.
    miAccountLogout.setVisibility(MicoManager.getInstance().getCurrentMico().isTv() ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The check skips subscriptions that are already finished or cancelled, and nulling drops the
    // reference to the callbacks.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  @Override
  public boolean getShowActionBar() {
    return true;
  }

  @OnClick({R.id.hongshui, R.id.prefer_artist, R.id.prefer_style, R.id.children_profile, R.id.mi_account_logout})
  public void onViewClicked(View view) {
    // The action is chosen by the id of the tapped view; an id not listed here does nothing.
    switch (view.getId()) {
      case R.id.hongshui:
        startActivity(new Intent(this, BabySleepModeActivity.class));
        break;
      case R.id.prefer_artist:
        startActivity(new Intent(this, SelectSingerActivity.class));
        break;
      case R.id.prefer_style:
        startActivity(new Intent(this, SelectMusicGenreActivity.class));
        break;
      case R.id.children_profile:
        ChildrenProfileActivity.launchForCurrentDevice(this);
        break;
      case R.id.mi_account_logout:
        // Account deletion opens in the shared web activity, which receives its page address
        // through the "common_web_url" extra.
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("common_web_url", "https://account.xiaomi.com/pass/del");
        startActivity(intent);
        break;
    }
  }
}
