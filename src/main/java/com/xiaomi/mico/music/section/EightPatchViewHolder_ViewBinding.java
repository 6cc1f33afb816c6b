/*
 * Connects an EightPatchViewHolder to its inflated layout. The constructor looks up the eight
 * tiles by id and assigns them to the holder's fields, and unbind clears them again. Each binding
 * can be unbound only once.
 */
package com.xiaomi.mico.music.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class EightPatchViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as already cleared.
     */
    private EightPatchViewHolder target;

    @UiThread
    public EightPatchViewHolder_ViewBinding(EightPatchViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source or the view is
        // not a SectionItem4, so the layout must contain all eight ids.
        target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", SectionItem4.class);
        target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", SectionItem4.class);
        target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", SectionItem4.class);
        target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", SectionItem4.class);
        target.item5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'item5'", SectionItem4.class);
        target.item6 = Utils.findRequiredViewAsType(source, R.id.item6, "field 'item6'", SectionItem4.class);
        target.item7 = Utils.findRequiredViewAsType(source, R.id.item7, "field 'item7'", SectionItem4.class);
        target.item8 = Utils.findRequiredViewAsType(source, R.id.item8, "field 'item8'", SectionItem4.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and nulled before the fields are cleared, so a second call finds null
        // and throws instead of clearing twice.
        EightPatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item1 = null;
        target.item2 = null;
        target.item3 = null;
        target.item4 = null;
        target.item5 = null;
        target.item6 = null;
        target.item7 = null;
        target.item8 = null;
    }
}
