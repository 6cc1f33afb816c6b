/*
 * Wires a StockSearchHolder's four view fields to children of its row view, and clears them again
 * on unbind. The constructor looks up each child by id and fails on any that is missing. unbind
 * nulls the same fields and may run only once per binding.
 */
package com.xiaomi.mico.setting.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class AddStockActivity$StockSearchHolder_ViewBinding
implements Unbinder {
    private AddStockActivity.StockSearchHolder target;

    /**
     * Each lookup passes a field description, so a missing or wrongly typed view is reported by
     * the field it was meant for.
     */
    public AddStockActivity$StockSearchHolder_ViewBinding(AddStockActivity.StockSearchHolder stockSearchHolder, View view) {
        this.target = stockSearchHolder;
        stockSearchHolder.subscibedState = Utils.findRequiredView(view, R.id.state_subscribed, "field 'subscibedState'");
        stockSearchHolder.name = Utils.findRequiredViewAsType(view, R.id.stock_name, "field 'name'", TextView.class);
        stockSearchHolder.code = Utils.findRequiredViewAsType(view, R.id.stock_code, "field 'code'", TextView.class);
        stockSearchHolder.subscribeButton = Utils.findRequiredViewAsType(view, R.id.subscribe, "field 'subscribeButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddStockActivity.StockSearchHolder stockSearchHolder = this.target;
        // A second unbind call ends up here, because the first call set target to null.
        if (stockSearchHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        stockSearchHolder.subscibedState = null;
        stockSearchHolder.name = null;
        stockSearchHolder.code = null;
        stockSearchHolder.subscribeButton = null;
    }
}
