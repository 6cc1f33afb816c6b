/*
 * Connects a OnePatchViewHolder to its layout: the constructor assigns the single RatioImageView
 * tile, and unbind nulls it, which can happen only once per binding.
 */
package com.xiaomi.mico.music.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.RatioImageView;

public class OnePatchViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind then throws.
     */
    private OnePatchViewHolder target;

    @UiThread
    public OnePatchViewHolder_ViewBinding(OnePatchViewHolder target, View source) {
        this.target = target;

        // Throws with the field name if item1 is missing or is not a RatioImageView.
        target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", RatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnePatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item1 = null;
    }
}
