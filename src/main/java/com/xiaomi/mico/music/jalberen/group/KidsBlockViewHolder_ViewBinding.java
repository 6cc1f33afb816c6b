/*
 * Binds the required RecyclerView of a KidsBlockViewHolder on construction and nulls it on unbind.
 * A missing view or wrong type throws during lookup, and unbinding twice throws
 * IllegalStateException.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KidsBlockViewHolder_ViewBinding implements Unbinder {
  private KidsBlockViewHolder target;

  public KidsBlockViewHolder_ViewBinding(KidsBlockViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364367, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KidsBlockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
