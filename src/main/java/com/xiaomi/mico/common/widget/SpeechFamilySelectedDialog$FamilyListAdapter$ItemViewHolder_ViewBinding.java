/*
 * Binds a family-list row holder to its name text view and check-mark image inside the row's view,
 * and clears both again on unbind.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SpeechFamilySelectedDialog$FamilyListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private SpeechFamilySelectedDialog.FamilyListAdapter.ItemViewHolder target;

    public SpeechFamilySelectedDialog$FamilyListAdapter$ItemViewHolder_ViewBinding(SpeechFamilySelectedDialog.FamilyListAdapter.ItemViewHolder target,
            View view) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name if the row layout lacks this id
        // or the view found there is not of the given type.
        target.familyName = Utils.findRequiredViewAsType(view, R.id.family_name, "field 'familyName'", TextView.class);
        target.checkedState = Utils.findRequiredViewAsType(view, R.id.checked_state, "field 'checkedState'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be nulled first while the row's views
        // are still cleared. A second call throws.
        SpeechFamilySelectedDialog.FamilyListAdapter.ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.familyName = null;
        target.checkedState = null;
    }
}
