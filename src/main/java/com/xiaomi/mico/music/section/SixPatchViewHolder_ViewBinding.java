/*
 * Connects a SixPatchViewHolder to its layout. The constructor looks up the six SectionItem1 tiles
 * by id and stores them on the holder, and unbind nulls them. A binding can be unbound only once,
 * because the first call drops the target.
 */
package com.xiaomi.mico.music.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SixPatchViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as cleared.
     */
    private SixPatchViewHolder target;

    @UiThread
    public SixPatchViewHolder_ViewBinding(SixPatchViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or its view is not a
        // SectionItem1, so all six ids must be present in the layout.
        target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", SectionItem1.class);
        target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", SectionItem1.class);
        target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", SectionItem1.class);
        target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", SectionItem1.class);
        target.item5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'item5'", SectionItem1.class);
        target.item6 = Utils.findRequiredViewAsType(source, R.id.item6, "field 'item6'", SectionItem1.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before the fields are cleared, so a repeated call throws instead of
        // clearing twice.
        SixPatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item1 = null;
        target.item2 = null;
        target.item3 = null;
        target.item4 = null;
        target.item5 = null;
        target.item6 = null;
    }
}
