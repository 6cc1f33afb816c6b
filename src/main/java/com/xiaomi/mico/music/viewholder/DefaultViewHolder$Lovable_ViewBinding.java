/*
 * Binds the image, title and description views of a DefaultViewHolder.Lovable on top of the
 * ItemViewHolder.Lovable binding. unbind checks that it has not already run, nulls the three
 * fields, and then delegates the inherited fields to the superclass.
 */
package com.xiaomi.mico.music.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

public class DefaultViewHolder$Lovable_ViewBinding extends ItemViewHolder$Lovable_ViewBinding {
  private DefaultViewHolder.Lovable target;

  public DefaultViewHolder$Lovable_ViewBinding(DefaultViewHolder.Lovable target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, 2131364205, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131364208, "field 'title'", TextView.class);
    // Each id must resolve to a view of the given type or construction throws.
    target.description = Utils.findRequiredViewAsType(source, 2131364203, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    DefaultViewHolder.Lovable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;

    super.unbind();
  }
}
