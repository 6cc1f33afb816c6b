/*
 * Binds MusicPreferenceActivity's title bar and two preference entries, and routes clicks on both
 * entries to onViewClicked. The entries are stored both in the activity's fields and here. This is
 * needed because unbind nulls the activity's fields first and still needs these references to
 * remove the listeners.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MusicPreferenceActivity_ViewBinding implements Unbinder {
  private MusicPreferenceActivity target;

  /**
   * Kept so unbind can detach the artist entry's listener after the activity field is cleared.
   */
  private View preferArtistView;

  private View preferStyleView;

  @UiThread
  public MusicPreferenceActivity_ViewBinding(MusicPreferenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPreferenceActivity_ViewBinding(final MusicPreferenceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.music_preference_title_bar, "field 'mTitleBar'", TitleBar.class);
    // The entry is used as a plain View, so no cast is made; a missing id throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.personal_info_prefer_artist, "field 'preferArtist' and method 'onViewClicked'");
    target.preferArtist = view;
    preferArtistView = view;
    // Both entries share onViewClicked, which tells them apart by id; DebouncingOnClickListener
    // suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_prefer_style, "field 'preferStyle' and method 'onViewClicked'");
    target.preferStyle = view;
    preferStyleView = view;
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
    MusicPreferenceActivity target = this.target;
    // Throws on a second call; the activity's onDestroy calls unbind once through the stored
    // Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.preferArtist = null;
    target.preferStyle = null;

    preferArtistView.setOnClickListener(null);
    preferArtistView = null;
    preferStyleView.setOnClickListener(null);
    preferStyleView = null;
  }
}
