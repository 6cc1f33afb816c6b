/*
 * Looks up a SoundBoxViewHolder's icon, name text and offline label in the item view by resource
 * id and stores them on the holder; unbind drops the holder reference first, then nulls the three
 * view fields, so a later unbind call throws IllegalStateException.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ContactFragment$SoundBoxViewHolder_ViewBinding implements Unbinder {
  private ContactFragment.SoundBoxViewHolder target;

  public ContactFragment$SoundBoxViewHolder_ViewBinding(ContactFragment.SoundBoxViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is missing or of another
    // type.
    target.contactItemIcon = Utils.findRequiredViewAsType(source, R.id.contact_item_icon, "field 'contactItemIcon'", ImageView.class);
    target.contactItemText = Utils.findRequiredViewAsType(source, R.id.contact_item_text, "field 'contactItemText'", TextView.class);
    target.contactItemOffline = Utils.findRequiredViewAsType(source, R.id.contact_item_offline, "field 'contactItemOffline'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactFragment.SoundBoxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactItemIcon = null;
    target.contactItemText = null;
    target.contactItemOffline = null;
  }
}
