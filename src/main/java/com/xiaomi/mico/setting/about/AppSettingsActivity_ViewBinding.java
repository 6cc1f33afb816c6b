/*
 * Links the settings activity's annotated fields and its click handler to views in a layout, and
 * later undoes that link. The constructor finds each required view by id and casts it into the
 * matching activity field. For clickable ids it also keeps the view in a private field and
 * attaches a debouncing listener that forwards the click to onViewClicked. unbind clears the
 * activity fields, removes those listeners and drops the saved views. It can run only once,
 * because a second call finds target null and throws.
 */
package com.xiaomi.mico.setting.about;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.SettingItemWithImage;

public class AppSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor, and unbind sets it to null, which is how a
   * repeat call is detected.
   */
  private AppSettingsActivity target;

  /**
   * Each view field below holds a clickable view only so that unbind can remove its listener. For
   * user protocol, privacy protocol, info collect and share collect, this is the only reference,
   * since the activity has no field for them.
   */
  private View viewUserPermission;

  private View viewUserProtocol;

  private View viewPrivacyProtocol;

  private View viewMicoAccountLogout;

  private View viewSettingLocation;

  private View viewMiAccountLogout;

  private View viewSettingLogout;

  private View viewUserinfoCollect;

  private View viewRevokeProtocol;

  private View viewShareCollect;

  @UiThread
  public AppSettingsActivity_ViewBinding(AppSettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout or the view has another type. The
    // quoted text names the field or method in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.music_preference_title_bar, "field 'mTitleBar'", TitleBar.class);
    View view;
    // The view is looked up once, then cast into the field and reused for the listener, so the
    // field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.user_permission, "field 'permission' and method 'onViewClicked'");
    target.permission = Utils.castView(view, R.id.user_permission, "field 'permission'", SettingItemWithImage.class);
    viewUserPermission = view;
    // The debouncing listener ignores further clicks until its reset has been posted to the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mico_account_logout, "field 'micoAccountLogout' and method 'onViewClicked'");
    target.micoAccountLogout = Utils.castView(view, R.id.mico_account_logout, "field 'micoAccountLogout'", SettingItemWithImage.class);
    viewMicoAccountLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_location, "field 'settingLocation' and method 'onViewClicked'");
    target.settingLocation = Utils.castView(view, R.id.setting_location, "field 'settingLocation'", SettingItemWithImage.class);
    viewSettingLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, since this id is not in the activity's click list.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.setting_app_version, "field 'appVersion'", SettingItemWithImage.class);
    view = Utils.findRequiredView(source, R.id.revoke_protocol, "field 'revokeProtocol' and method 'onViewClicked'");
    target.revokeProtocol = Utils.castView(view, R.id.revoke_protocol, "field 'revokeProtocol'", TextView.class);
    viewRevokeProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mi_account_logout, "field 'miAccountLogout' and method 'onViewClicked'");
    target.miAccountLogout = Utils.castView(view, R.id.mi_account_logout, "field 'miAccountLogout'", SettingItemWithImage.class);
    viewMiAccountLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'onViewClicked'");
    target.settingLogout = Utils.castView(view, R.id.setting_logout, "field 'settingLogout'", Button.class);
    viewSettingLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four ids have no activity field; they are looked up only to attach a click listener.
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onViewClicked'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_protocol, "method 'onViewClicked'");
    viewPrivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_collect, "method 'onViewClicked'");
    viewUserinfoCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_collect, "method 'onViewClicked'");
    viewShareCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingsActivity target = this.target;
    // Guards against a second unbind. The target is set to null before the fields are cleared, so
    // the binding counts as cleared even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.permission = null;
    target.micoAccountLogout = null;
    target.settingLocation = null;
    target.appVersion = null;
    target.revokeProtocol = null;
    target.miAccountLogout = null;
    target.settingLogout = null;

    // Each anonymous listener captures the activity, so it is removed from its view before the
    // saved view reference is dropped.
    viewUserPermission.setOnClickListener(null);
    viewUserPermission = null;
    viewMicoAccountLogout.setOnClickListener(null);
    viewMicoAccountLogout = null;
    viewSettingLocation.setOnClickListener(null);
    viewSettingLocation = null;
    viewRevokeProtocol.setOnClickListener(null);
    viewRevokeProtocol = null;
    viewMiAccountLogout.setOnClickListener(null);
    viewMiAccountLogout = null;
    viewSettingLogout.setOnClickListener(null);
    viewSettingLogout = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewPrivacyProtocol.setOnClickListener(null);
    viewPrivacyProtocol = null;
    viewUserinfoCollect.setOnClickListener(null);
    viewUserinfoCollect = null;
    viewShareCollect.setOnClickListener(null);
    viewShareCollect = null;
  }
}
