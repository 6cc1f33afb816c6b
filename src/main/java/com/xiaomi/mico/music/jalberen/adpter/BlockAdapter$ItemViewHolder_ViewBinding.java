/*
 * Binds four views of a BlockAdapter item holder by looking them up by id in the item view, then
 * sets them back to null on unbind.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.HorizontalTagView;

public class BlockAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BlockAdapter.ItemViewHolder target;

  public BlockAdapter$ItemViewHolder_ViewBinding(BlockAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so the layout must contain all four views.
    target.image = Utils.findRequiredViewAsType(source, 2131364376, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, 2131364381, "field 'text'", TextView.class);
    target.tagRich = Utils.findRequiredViewAsType(source, 2131365141, "field 'tagRich'", ImageView.class);
    target.tagView = Utils.findRequiredViewAsType(source, 2131365127, "field 'tagView'", HorizontalTagView.class);
  }

  @Override
  public void unbind() {
    BlockAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.tagRich = null;
    target.tagView = null;
  }
}
