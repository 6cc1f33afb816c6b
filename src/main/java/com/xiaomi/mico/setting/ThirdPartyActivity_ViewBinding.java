/*
 * Connects ThirdPartyActivity's @BindView fields and its @OnClick method to the inflated views.
 * The constructor looks up each id in source and assigns the title bar, the five ThirdPartyItem
 * rows and musicSourceSet to the activity's fields. It also attaches a debouncing click listener
 * that calls onViewClicked to the five rows and to the music order and music source settings
 * views. The view* fields keep those seven clickable views only so that unbind can detach their
 * listeners, and unbind may be called only once.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.TitleBar;

public class ThirdPartyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the binding has already been released.
   */
  private ThirdPartyActivity target;

  private View viewQq;

  private View viewNetEase;

  private View viewDedao;

  private View viewKg;

  private View viewXimalaya;

  private View viewMusicOrder;

  private View viewMusicSourceSettings;

  public ThirdPartyActivity_ViewBinding(final ThirdPartyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // findRequiredView throws with this description in its message if the id is missing from the
    // layout, so every listed id must exist in activity_third_party.
    view = Utils.findRequiredView(source, R.id.setting_qq_account, "field 'settingQqAccount' and method 'onViewClicked'");
    target.settingQqAccount = Utils.castView(view, R.id.setting_qq_account, "field 'settingQqAccount'", ThirdPartyItem.class);
    viewQq = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by the
    // previous click has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ne_account, "field 'settingNEAccount' and method 'onViewClicked'");
    target.settingNEAccount = Utils.castView(view, R.id.setting_ne_account, "field 'settingNEAccount'", ThirdPartyItem.class);
    viewNetEase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_dedao_auth, "field 'settingDedaoAuth' and method 'onViewClicked'");
    target.settingDedaoAuth = Utils.castView(view, R.id.setting_dedao_auth, "field 'settingDedaoAuth'", ThirdPartyItem.class);
    viewDedao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_kg_account, "field 'settingKGAccount' and method 'onViewClicked'");
    target.settingKGAccount = Utils.castView(view, R.id.setting_kg_account, "field 'settingKGAccount'", ThirdPartyItem.class);
    viewKg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ximalaya_account, "field 'settingXimalayaAccount' and method 'onViewClicked'");
    target.settingXimalayaAccount = Utils.castView(view, R.id.setting_ximalaya_account, "field 'settingXimalayaAccount'", ThirdPartyItem.class);
    viewXimalaya = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // musicSourceSet is only a field, while the next two ids are only click targets and have no
    // field in the activity.
    target.musicSourceSet = Utils.findRequiredView(source, R.id.setting_music_source_set, "field 'musicSourceSet'");
    view = Utils.findRequiredView(source, R.id.setting_music_order, "method 'onViewClicked'");
    viewMusicOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_music_source_settings, "method 'onViewClicked'");
    viewMusicSourceSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPartyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are reset, so a second call to unbind hits the exception above.
    this.target = null;

    target.mTitleBar = null;
    target.settingQqAccount = null;
    target.settingNEAccount = null;
    target.settingDedaoAuth = null;
    target.settingKGAccount = null;
    target.settingXimalayaAccount = null;
    target.musicSourceSet = null;

    // Listeners are removed through the saved views because the two click-only views have no
    // activity field and the row fields were just set to null.
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewNetEase.setOnClickListener(null);
    viewNetEase = null;
    viewDedao.setOnClickListener(null);
    viewDedao = null;
    viewKg.setOnClickListener(null);
    viewKg = null;
    viewXimalaya.setOnClickListener(null);
    viewXimalaya = null;
    viewMusicOrder.setOnClickListener(null);
    viewMusicOrder = null;
    viewMusicSourceSettings.setOnClickListener(null);
    viewMusicSourceSettings = null;
  }
}
