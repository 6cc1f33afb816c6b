/*
 * Binds a ContactsViewHolder's name label and row layout from its item view by resource id, and
 * unbind clears them again; unbind may run only once.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ContactFragment$ContactsViewHolder_ViewBinding implements Unbinder {
  private ContactFragment.ContactsViewHolder target;

  public ContactFragment$ContactsViewHolder_ViewBinding(ContactFragment.ContactsViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.itemLl, "field 'itemLl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContactFragment.ContactsViewHolder target = this.target;
    // The target reference doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.itemLl = null;
  }
}
