/*
 * Binds the seven station-row views of a DefaultViewHolder.EditableStation, after the superclass
 * binding has filled the fields inherited from ItemViewHolder.Editable. unbind releases this
 * class's fields first and then delegates to the superclass. The lifecycle is construct once, then
 * unbind once: the null-target check makes a repeated unbind throw before any field is touched.
 */
package com.xiaomi.mico.music.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

public class DefaultViewHolder$EditableStation_ViewBinding extends ItemViewHolder$Editable_ViewBinding {
  private DefaultViewHolder.EditableStation target;

  public DefaultViewHolder$EditableStation_ViewBinding(DefaultViewHolder.EditableStation target,
      View source) {
    // The superclass binds its own fields first, so a missing inherited view fails before these
    // lookups run.
    super(target, source);

    // A typed reference is kept here so that unbind can reach the subclass fields.
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, 2131364205, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131364208, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, 2131364373, "field 'author'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, 2131364203, "field 'desc'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, 2131365706, "field 'updateTime'", TextView.class);
    target.episodes = Utils.findRequiredViewAsType(source, 2131362892, "field 'episodes'", TextView.class);
    // Every lookup is required, so the station layout must contain all seven ids with matching
    // types.
    target.tagRich = Utils.findRequiredViewAsType(source, 2131365141, "field 'tagRich'", ImageView.class);
  }

  @Override
  public void unbind() {
    DefaultViewHolder.EditableStation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.author = null;
    target.desc = null;
    target.updateTime = null;
    target.episodes = null;
    target.tagRich = null;

    // Runs last, so the superclass clears its part only after this level has succeeded.
    super.unbind();
  }
}
