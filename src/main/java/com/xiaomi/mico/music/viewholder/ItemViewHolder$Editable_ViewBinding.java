/*
 * Binds the love ImageView of ItemViewHolder.Editable on top of the fields that the parent
 * EditableAdapter binding fills. The constructor and unbind run in matching order: the parent
 * binds first, and the parent is unbound last.
 */
package com.xiaomi.mico.music.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.recyclerview.adapter.EditableAdapter$ItemViewHolder_ViewBinding;

public class ItemViewHolder$Editable_ViewBinding extends EditableAdapter$ItemViewHolder_ViewBinding {
  private ItemViewHolder.Editable target;

  @UiThread
  public ItemViewHolder$Editable_ViewBinding(ItemViewHolder.Editable target, View source) {
    // The parent binding must run first so its fields exist before this subclass adds love.
    super(target, source);
    this.target = target;

    target.love = Utils.findRequiredViewAsType(source, R.id.music_item_love, "field 'love'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemViewHolder.Editable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.love = null;

    // This class's own field is cleared before the parent clears its own, mirroring the order the
    // constructor used.
    super.unbind();
  }
}
