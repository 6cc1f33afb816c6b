/*
 * Binds the editor CheckBox of ItemViewHolder.Lovable after the parent LovableAdapter binding has
 * filled its fields. Unbind clears editor first and then hands over to the parent.
 */
package com.xiaomi.mico.music.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.music.adapter.LovableAdapter$ItemViewHolder_ViewBinding;

public class ItemViewHolder$Lovable_ViewBinding extends LovableAdapter$ItemViewHolder_ViewBinding {
  private ItemViewHolder.Lovable target;

  @UiThread
  public ItemViewHolder$Lovable_ViewBinding(ItemViewHolder.Lovable target, View source) {
    super(target, source);
    this.target = target;

    // Lovable hides this checkbox in its constructor, so it is bound only so that it can be
    // hidden.
    target.editor = Utils.findRequiredViewAsType(source, R.id.editable_item_checkbox, "field 'editor'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ItemViewHolder.Lovable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editor = null;

    super.unbind();
  }
}
