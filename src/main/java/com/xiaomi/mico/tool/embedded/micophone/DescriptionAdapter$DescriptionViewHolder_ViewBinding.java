/*
 * Wires a description row holder's two text views from its item view and clears them again: the
 * constructor looks up title_tv and description_tv as required TextViews, and unbind drops the
 * holder reference before nulling both fields.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class DescriptionAdapter$DescriptionViewHolder_ViewBinding implements Unbinder {
    private DescriptionAdapter.DescriptionViewHolder viewHolder;

    public DescriptionAdapter$DescriptionViewHolder_ViewBinding(DescriptionAdapter.DescriptionViewHolder holder, View view) {
        this.viewHolder = holder;
        holder.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        holder.descriptionTv = Utils.findRequiredViewAsType(view, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DescriptionAdapter.DescriptionViewHolder holder = this.viewHolder;
        // A second unbind finds the holder reference already null and throws rather than clearing
        // twice.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.viewHolder = null;
        holder.titleTv = null;
        holder.descriptionTv = null;
    }
}
