/*
 * Looks up the icon, text and track point views by id and assigns them to a MainTabView; unbind
 * clears all three and refuses a second call.
 */
package com.xiaomi.mico.main;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MainTabView_ViewBinding implements Unbinder {
  private MainTabView target;

  @UiThread
  public MainTabView_ViewBinding(MainTabView target) {
    // The view is its own source, since its children are searched within itself.
    this(target, target);
  }

  @UiThread
  public MainTabView_ViewBinding(MainTabView target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.main_tab_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.main_tab_text, "field 'mText'", TextView.class);
    target.mTrackPoint = Utils.findRequiredViewAsType(source, R.id.main_tab_track_point, "field 'mTrackPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabView target = this.target;
    // target is nulled on the first unbind, so a second call throws IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mText = null;
    target.mTrackPoint = null;
  }
}
