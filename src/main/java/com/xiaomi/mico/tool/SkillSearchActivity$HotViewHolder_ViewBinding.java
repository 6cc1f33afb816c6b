/*
 * Looks up the required FluidLayout in a hot-keys row and assigns it to HotViewHolder.hot, which
 * fillHotKeys fills. Unbind clears that field and throws if called a second time.
 */
package com.xiaomi.mico.tool;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.FluidLayout;

public class SkillSearchActivity$HotViewHolder_ViewBinding implements Unbinder {
    private SkillSearchActivity.HotViewHolder target;

    public SkillSearchActivity$HotViewHolder_ViewBinding(SkillSearchActivity.HotViewHolder target, View source) {
        this.target = target;
        target.hot = Utils.findRequiredViewAsType(source, 2131364731, "field 'hot'", FluidLayout.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the holder's field can still be cleared after this.target is nulled.
        SkillSearchActivity.HotViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.hot = null;
    }
}
