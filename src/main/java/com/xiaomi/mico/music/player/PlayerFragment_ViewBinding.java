/*
 * Binds PlayerFragment's five view fields to views in the inflated layout and clears them again;
 * ButterKnife.bind in onCreateView uses this class. Each lookup by id throws if the view is
 * missing or of another type, so the fields are non-null after construction.
 */
package com.xiaomi.mico.music.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.music.player.lrc.LrcViewImpl1;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.player_header, "field 'mHeader'", LinearLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.player_cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'mName'", TextView.class);
    target.mCp = Utils.findRequiredViewAsType(source, R.id.player_cp, "field 'mCp'", TextView.class);
    target.mLrcView = Utils.findRequiredViewAsType(source, R.id.player_lrc_view, "field 'mLrcView'", LrcViewImpl1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mCover = null;
    target.mName = null;
    target.mCp = null;
    target.mLrcView = null;
  }
}
