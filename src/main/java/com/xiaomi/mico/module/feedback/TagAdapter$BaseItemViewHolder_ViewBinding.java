/*
 * Finds a tag row holder's name text view by id in its item view and clears it again on unbind.
 * Each binding can be unbound only once, and a second call throws.
 */
package com.xiaomi.mico.module.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class TagAdapter$BaseItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose field was filled; unbind sets it to null to mark the binding as cleared.
     */
    private TagAdapter.BaseItemViewHolder target;

    @UiThread
    public TagAdapter$BaseItemViewHolder_ViewBinding(TagAdapter.BaseItemViewHolder target, View source) {
        this.target = target;
        target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tvTabName, "field 'tvTabName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagAdapter.BaseItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvTabName = null;
    }
}
