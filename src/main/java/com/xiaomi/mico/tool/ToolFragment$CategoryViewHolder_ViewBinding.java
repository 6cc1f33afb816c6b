/*
 * Binds the five category slots of a category row to their holder and sends their clicks to
 * onCategroyClick, in the form the ButterKnife library uses for holder bindings. The constructor
 * looks up each slot by id, stores it in the holder as a ViewGroup, keeps the same view in a
 * private field and attaches a click listener. unbind() later uses those private fields to detach
 * the listeners. The holder's fields and the listeners exist only between construction and the
 * single allowed unbind() call.
 */
package com.xiaomi.mico.tool;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ToolFragment$CategoryViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; set to null by unbind(), which is how a second unbind() is detected.
     */
    private ToolFragment.CategoryViewHolder target;

    /**
     * Each categoryViewN keeps the raw view whose listener was set, so unbind() can clear that
     * listener after the holder's field has been nulled.
     */
    private View categoryView1;

    private View categoryView2;

    private View categoryView3;

    private View categoryView4;

    private View categoryView5;

    public ToolFragment$CategoryViewHolder_ViewBinding(final ToolFragment.CategoryViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that quotes the description string if the row
        // layout has no category1 view, so every slot id must exist in the layout.
        view = Utils.findRequiredView(source, R.id.category1, "field 'category1' and method 'onCategroyClick'");
        target.category1 = Utils.castView(view, R.id.category1, "field 'category1'", ViewGroup.class);
        categoryView1 = view;
        // A DebouncingOnClickListener drops a click that comes in right after another debounced
        // click, so a quick double tap opens a category once; the clicked view is passed on so the
        // handler can read its tag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCategroyClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.category2, "field 'category2' and method 'onCategroyClick'");
        target.category2 = Utils.castView(view, R.id.category2, "field 'category2'", ViewGroup.class);
        categoryView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCategroyClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.category3, "field 'category3' and method 'onCategroyClick'");
        target.category3 = Utils.castView(view, R.id.category3, "field 'category3'", ViewGroup.class);
        categoryView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCategroyClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.category4, "field 'category4' and method 'onCategroyClick'");
        target.category4 = Utils.castView(view, R.id.category4, "field 'category4'", ViewGroup.class);
        categoryView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCategroyClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.category5, "field 'category5' and method 'onCategroyClick'");
        target.category5 = Utils.castView(view, R.id.category5, "field 'category5'", ViewGroup.class);
        categoryView5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCategroyClick(clicked);
            }
        });
    }

    /**
     * Each binding may be cleared only once; a second call throws, because target is already null.
     */
    @Override
    public void unbind() {
        ToolFragment.CategoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.category1 = null;
        target.category2 = null;
        target.category3 = null;
        target.category4 = null;
        target.category5 = null;

        // Removing the listeners drops the anonymous classes that hold the holder, after which the
        // view fields are released.
        categoryView1.setOnClickListener(null);
        categoryView1 = null;
        categoryView2.setOnClickListener(null);
        categoryView2 = null;
        categoryView3.setOnClickListener(null);
        categoryView3 = null;
        categoryView4.setOnClickListener(null);
        categoryView4 = null;
        categoryView5.setOnClickListener(null);
        categoryView5 = null;
    }
}
