/*
 * Binds AddStockActivity's list, empty view and search bar from the given root view, and releases
 * them on unbind. The activity calls unbind from onDestroy. A second call throws because target is
 * already null.
 */
package com.xiaomi.mico.setting.stock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.EmptyView;
import com.xiaomi.mico.common.widget.SearchBar;

public class AddStockActivity_ViewBinding
implements Unbinder {
    private AddStockActivity target;

    public AddStockActivity_ViewBinding(AddStockActivity addStockActivity, View view) {
        this.target = addStockActivity;
        // A missing id, or a view of another class, fails here, before onCreate goes on to
        // configure these fields.
        addStockActivity.listView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'listView'", RecyclerView.class);
        addStockActivity.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        addStockActivity.mSearchBar = Utils.findRequiredViewAsType(view, R.id.search_bar, "field 'mSearchBar'", SearchBar.class);
    }

    @Override
    public void unbind() {
        AddStockActivity addStockActivity = this.target;
        if (addStockActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes the null check above reject repeated calls.
        this.target = null;
        addStockActivity.listView = null;
        addStockActivity.emptyView = null;
        addStockActivity.mSearchBar = null;
    }
}
