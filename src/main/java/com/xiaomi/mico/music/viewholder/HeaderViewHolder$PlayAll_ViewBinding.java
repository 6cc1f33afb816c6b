/*
 * Fills a HeaderViewHolder.PlayAll's total field with the required TextView found by id under the
 * source view, and clears it again on unbind.
 */
package com.xiaomi.mico.music.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class HeaderViewHolder$PlayAll_ViewBinding implements Unbinder {
  private HeaderViewHolder.PlayAll target;

  @UiThread
  public HeaderViewHolder$PlayAll_ViewBinding(HeaderViewHolder.PlayAll target, View source) {
    this.target = target;

    target.total = Utils.findRequiredViewAsType(source, R.id.music_play_all_total, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder.PlayAll target = this.target;
    // The target is nulled right after this check, so calling unbind twice throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
  }
}
