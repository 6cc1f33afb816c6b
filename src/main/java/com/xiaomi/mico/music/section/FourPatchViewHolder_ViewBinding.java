/*
 * Connects a FourPatchViewHolder to its layout. The constructor assigns the four SectionItem1
 * tiles found by id, and unbind nulls them, which can happen only once per binding.
 */
package com.xiaomi.mico.music.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class FourPatchViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private FourPatchViewHolder target;

    @UiThread
    public FourPatchViewHolder_ViewBinding(FourPatchViewHolder target, View source) {
        this.target = target;

        // Throws with the field name if an id is absent or its view is not a SectionItem1.
        target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", SectionItem1.class);
        target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", SectionItem1.class);
        target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", SectionItem1.class);
        target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", SectionItem1.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the target first makes a repeated unbind throw rather than silently clear again.
        FourPatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item1 = null;
        target.item2 = null;
        target.item3 = null;
        target.item4 = null;
    }
}
