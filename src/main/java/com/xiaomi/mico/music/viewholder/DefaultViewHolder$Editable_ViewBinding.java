/*
 * Binds the image, title, description and source-badge views of a DefaultViewHolder.Editable,
 * chaining to the ItemViewHolder.Editable binding for inherited fields. unbind nulls these four
 * fields and then calls the superclass unbind. A second unbind on this object throws
 * IllegalStateException.
 */
package com.xiaomi.mico.music.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

public class DefaultViewHolder$Editable_ViewBinding extends ItemViewHolder$Editable_ViewBinding {
  private DefaultViewHolder.Editable target;

  public DefaultViewHolder$Editable_ViewBinding(DefaultViewHolder.Editable target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, 2131364205, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131364208, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131364203, "field 'description'", TextView.class);
    // The source badge must exist in the shared layout, even though bindItem may hide it.
    target.musicSource = Utils.findRequiredViewAsType(source, 2131364222, "field 'musicSource'", ImageView.class);
  }

  @Override
  public void unbind() {
    DefaultViewHolder.Editable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
    target.musicSource = null;

    super.unbind();
  }
}
