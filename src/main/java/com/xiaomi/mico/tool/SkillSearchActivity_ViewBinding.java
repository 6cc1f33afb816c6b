/*
 * Fills SkillSearchActivity's four view fields with the required views from its layout, and sets
 * them back to null on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type, so after binding none of these fields is null.
 */
package com.xiaomi.mico.tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.SearchBar;
import com.xiaomi.mico.music.search.SearchContainer;

public class SkillSearchActivity_ViewBinding implements Unbinder {
    private SkillSearchActivity target;

    public SkillSearchActivity_ViewBinding(SkillSearchActivity target, View source) {
        this.target = target;
        target.mSearchBar = Utils.findRequiredViewAsType(source, 2131364714, "field 'mSearchBar'", SearchBar.class);
        target.mHotView = Utils.findRequiredViewAsType(source, 2131363557, "field 'mHotView'", RecyclerView.class);
        target.mSearchContainer = Utils.findRequiredViewAsType(source, 2131364722, "field 'mSearchContainer'", SearchContainer.class);
        target.mSearchResultView = Utils.findRequiredViewAsType(source, 2131364741, "field 'mSearchResultView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SkillSearchActivity target = this.target;
        // A null target means unbind already ran, and a second call throws instead of passing
        // silently. After this, any activity code that reads these fields gets null, which is why
        // onDestroy unbinds last.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSearchBar = null;
        target.mHotView = null;
        target.mSearchContainer = null;
        target.mSearchResultView = null;
    }
}
