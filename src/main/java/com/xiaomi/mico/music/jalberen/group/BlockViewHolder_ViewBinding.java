/*
 * Binds the required RecyclerView of a BlockViewHolder on construction and nulls it on unbind. A
 * missing view or wrong type throws during lookup, and unbinding twice throws
 * IllegalStateException.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BlockViewHolder_ViewBinding implements Unbinder {
  private BlockViewHolder target;

  public BlockViewHolder_ViewBinding(BlockViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131364367, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
