/*
 * Finds the required RecyclerView with id recycler_view in the inflated layout and assigns it to
 * mRecyclerView; unbind clears the field and throws if called twice.
 */
package com.xiaomi.mico.music.jalberen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class BaseJalbeRenFragment_ViewBinding implements Unbinder {
    private BaseJalbeRenFragment target;

    public BaseJalbeRenFragment_ViewBinding(BaseJalbeRenFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseJalbeRenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so any later unbind hits the exception above.
        this.target = null;

        target.mRecyclerView = null;
    }
}
