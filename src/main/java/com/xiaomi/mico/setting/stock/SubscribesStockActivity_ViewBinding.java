/*
 * Binds the stock subscription screen's list, title bar, empty-state layout, limit notice and add
 * control to the activity's fields, and sends taps on the add control to the activity's onClick
 * with the tapped view. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set. unbind clears everything in one pass and may run
 * only once.
 */
package com.xiaomi.mico.setting.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SubscribesStockActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value here marks the bindings as already
     * cleared.
     */
    private SubscribesStockActivity target;
    /**
     * Held separately so unbind can still remove the click listener after it has nulled the
     * activity's own field.
     */
    private View addStockView;

    @UiThread
    public SubscribesStockActivity_ViewBinding(SubscribesStockActivity target2) {
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public SubscribesStockActivity_ViewBinding(final SubscribesStockActivity target2, View source) {
        this.target = target2;
        target2.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
        target2.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target2.nothing = Utils.findRequiredView(source, R.id.nothing_layout, "field 'nothing'");
        target2.maxStockHitView = Utils.findRequiredView(source, R.id.max_stock_hit, "field 'maxStockHitView'");
        // One lookup feeds both the field and the click handler. If the view is missing, the
        // lookup throws, and the message names both uses.
        View view = Utils.findRequiredView(source, R.id.add_stock, "field 'addStockButton' and method 'onClick'");
        target2.addStockButton = view;
        this.addStockView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribesStockActivity target2 = this.target;
        // A second unbind throws here instead of passing silently.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.listView = null;
        target2.titleBar = null;
        target2.nothing = null;
        target2.maxStockHitView = null;
        target2.addStockButton = null;
        this.addStockView.setOnClickListener(null);
        this.addStockView = null;
    }
}
