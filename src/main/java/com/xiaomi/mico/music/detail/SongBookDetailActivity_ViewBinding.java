/*
 * Binds the detail header of a SongBookDetailActivity on top of the views bound by
 * BaseDetailActivity_ViewBinding, and clears it on unbind before the parent's unbind runs.
 */
package com.xiaomi.mico.music.detail;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SongBookDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  private SongBookDetailActivity target;

  @UiThread
  public SongBookDetailActivity_ViewBinding(SongBookDetailActivity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongBookDetailActivity_ViewBinding(SongBookDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.detailHeader = Utils.findRequiredViewAsType(source, R.id.detail_header, "field 'detailHeader'", DetailHeader.class);
  }

  @Override
  public void unbind() {
    SongBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.detailHeader = null;

    super.unbind();
  }
}
