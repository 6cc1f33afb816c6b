/*
 * Connects a ThreePatchViewHolder to its layout. The constructor looks up one SectionItem3 tile
 * and two SectionItem1 tiles by id, and unbind nulls them, which can happen only once per binding.
 */
package com.xiaomi.mico.music.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ThreePatchViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind then throws.
     */
    private ThreePatchViewHolder target;

    @UiThread
    public ThreePatchViewHolder_ViewBinding(ThreePatchViewHolder target, View source) {
        this.target = target;

        // Each id must resolve to the class named here, SectionItem3 for item1 and SectionItem1
        // for the others, or the lookup throws.
        target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", SectionItem3.class);
        target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", SectionItem1.class);
        target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", SectionItem1.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreePatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item1 = null;
        target.item2 = null;
        target.item3 = null;
    }
}
