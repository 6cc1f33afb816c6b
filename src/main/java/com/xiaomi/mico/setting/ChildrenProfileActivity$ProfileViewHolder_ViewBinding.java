/*
 * Fills the four view fields of a ProfileViewHolder by finding each by id inside the row view
 * passed in, and clears them again on unbind. The target reference acts as the bound flag: unbind
 * nulls it first, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ChildrenProfileActivity$ProfileViewHolder_ViewBinding implements Unbinder {
  private ChildrenProfileActivity.ProfileViewHolder target;

  public ChildrenProfileActivity$ProfileViewHolder_ViewBinding(ChildrenProfileActivity.ProfileViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the row lacks the id or the view has another type; the
    // string only names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChildrenProfileActivity.ProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.gender = null;
    target.birthday = null;
    target.checkbox = null;
  }
}
