/*
 * Binds the four row views of a profile list item onto a ProfileViewHolder, and clears them again
 * on unbind. The constructor fills the holder's fields from the inflated row. unbind nulls those
 * fields and its own target, so a second unbind finds no target and throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ChildrenProfileChooseActivity$ProfileViewHolder_ViewBinding implements Unbinder {
    private ChildrenProfileChooseActivity.ProfileViewHolder target;

    /**
     * findRequiredViewAsType throws if a view id is missing from the row or has another type, so
     * the layout and these ids must stay in step.
     */
    public ChildrenProfileChooseActivity$ProfileViewHolder_ViewBinding(ChildrenProfileChooseActivity.ProfileViewHolder profileViewHolder, View view) {
        this.target = profileViewHolder;
        profileViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        profileViewHolder.gender = Utils.findRequiredViewAsType(view, R.id.gender, "field 'gender'", ImageView.class);
        profileViewHolder.birthday = Utils.findRequiredViewAsType(view, R.id.birthday, "field 'birthday'", TextView.class);
        profileViewHolder.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The target is read into a local and nulled first, so a later unbind on this binding
        // reaches the throw below.
        ChildrenProfileChooseActivity.ProfileViewHolder profileViewHolder = this.target;
        if (profileViewHolder != null) {
            this.target = null;
            profileViewHolder.name = null;
            profileViewHolder.gender = null;
            profileViewHolder.birthday = null;
            profileViewHolder.checkbox = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
