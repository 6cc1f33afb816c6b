/*
 * Wires StockFragment's fields to its layout. It looks up the RecyclerView, the empty-state view
 * and the add-stock TextView by id, and routes clicks on that TextView to StockFragment.onClick
 * through a debouncing listener that drops rapid repeat clicks. unbind nulls the fields and
 * removes the click listener; calling it twice throws IllegalStateException.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockFragment_ViewBinding implements Unbinder {
    private StockFragment target;

    private View addStockClickView;

    public StockFragment_ViewBinding(final StockFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, 2131363564, "field 'listview'", RecyclerView.class);
        target.nothingView = Utils.findRequiredView(source, 2131364274, "field 'nothingView'");
        View view;
        view = Utils.findRequiredView(source, 2131361953, "field 'addStockView' and method 'onClick'");
        target.addStockView = Utils.castView(view, 2131361953, "field 'addStockView'", TextView.class);
        // Kept so unbind can detach the listener from this same view after the fragment's field
        // has been cleared.
        addStockClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        StockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.nothingView = null;
        target.addStockView = null;

        addStockClickView.setOnClickListener(null);
        addStockClickView = null;
    }
}
