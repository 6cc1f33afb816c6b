/*
 * Connects DetailListTab's fields to its inflated children and routes clicks on sort, intro,
 * content and both play-all views to the tab's single onClick. The two play-all views are bound
 * for clicks only and get no field on the tab. All five clicked views are kept here so unbind can
 * detach their listeners.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.music.OpenQQMusicVIPView;

public class DetailListTab_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then refuses a second call.
   */
  private DetailListTab target;

  private View sortView;
  private View introView;
  private View contentView;
  private View playAllView;
  private View playAllAltView;

  public DetailListTab_ViewBinding(final DetailListTab target, View source) {
    this.target = target;

    // The container views have no click handling; only showPlayAllBar and showTabLayout toggle
    // them.
    target.playAllContain = Utils.findRequiredView(source, R.id.play_all_contain, "field 'playAllContain'");
    target.tabLayoutContain = Utils.findRequiredView(source, R.id.tab_layout_contain, "field 'tabLayoutContain'");
    View view = Utils.findRequiredView(source, R.id.sort, "field 'sort' and method 'onClick'");
    target.sort = Utils.castView(view, R.id.sort, "field 'sort'", ImageView.class);
    sortView = view;
    // Debounced listeners ignore a click that arrives right after another, so one tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.intro, "field 'mIntro' and method 'onClick'");
    target.mIntro = Utils.castView(view, R.id.intro, "field 'mIntro'", TextView.class);
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent' and method 'onClick'");
    target.mContent = Utils.castView(view, R.id.content, "field 'mContent'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.openQQMusicVIPView = Utils.findRequiredViewAsType(source, R.id.open_qq_music_vip_view, "field 'openQQMusicVIPView'", OpenQQMusicVIPView.class);
    // Only the click is bound here, since the tab keeps no field for this view. The raw-id view
    // below is handled the same way and reaches the same play-all case.
    view = Utils.findRequiredView(source, R.id.play_all, "method 'onClick'");
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131364214, "method 'onClick'");
    playAllAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DetailListTab temp = this.target;
    if (temp == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than clearing twice.
    this.target = null;

    temp.playAllContain = null;
    temp.tabLayoutContain = null;
    temp.sort = null;
    temp.mIntro = null;
    temp.mContent = null;
    temp.openQQMusicVIPView = null;
    // Listeners are detached from the views kept here, as the tab's own fields were cleared above.
    sortView.setOnClickListener(null);
    this.sortView = null;
    introView.setOnClickListener(null);
    this.introView = null;
    contentView.setOnClickListener(null);
    this.contentView = null;
    playAllView.setOnClickListener(null);
    this.playAllView = null;
    playAllAltView.setOnClickListener(null);
    this.playAllAltView = null;
  }
}
