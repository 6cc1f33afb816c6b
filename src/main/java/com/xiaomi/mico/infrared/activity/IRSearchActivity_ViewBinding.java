/*
 * Connects IRSearchActivity's four view fields to the views under the given root, and clears them
 * again. The constructor looks up each id and casts it to the field's type, and
 * Utils.findRequiredViewAsType fails when a view is absent or of another type. unbind nulls the
 * fields and may be called only once, since a second call finds target already null and throws.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SearchBarV2;

public class IRSearchActivity_ViewBinding implements Unbinder {
    private IRSearchActivity target;

    public IRSearchActivity_ViewBinding(IRSearchActivity target, View source) {
        this.target = target;

        target.mSearchEditor = Utils.findRequiredViewAsType(source,
                R.id.searchEditor, "field 'mSearchEditor'", EditText.class);
        target.mSearchBar = Utils.findRequiredViewAsType(source,
                R.id.searchBar, "field 'mSearchBar'", SearchBarV2.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source,
                R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IRSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEditor = null;
        target.mSearchBar = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
