/*
 * ButterKnife binding for EditableAdapter.ItemViewHolder: the constructor finds the required
 * CheckBox in the row view and assigns it to the holder, and unbind clears it.
 */
package com.xiaomi.mico.common.recyclerview.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditableAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private EditableAdapter.ItemViewHolder target;

    public EditableAdapter$ItemViewHolder_ViewBinding(EditableAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, 0x7f0a0402, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        EditableAdapter.ItemViewHolder target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
    }
}
