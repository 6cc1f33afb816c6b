/*
 * Fills a HeaderViewHolder.Comment's comment field with the required TextView found by id under
 * the source view, and clears that field on unbind.
 */
package com.xiaomi.mico.music.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class HeaderViewHolder$Comment_ViewBinding implements Unbinder {
  private HeaderViewHolder.Comment target;

  @UiThread
  public HeaderViewHolder$Comment_ViewBinding(HeaderViewHolder.Comment target, View source) {
    this.target = target;

    target.comment = Utils.findRequiredViewAsType(source, R.id.music_item_comment, "field 'comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder.Comment target = this.target;
    // Because target is nulled just below, a second unbind call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment = null;
  }
}
