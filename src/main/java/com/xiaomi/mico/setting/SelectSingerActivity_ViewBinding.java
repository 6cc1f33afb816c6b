/*
 * Connects SelectSingerActivity's grid, next-page text and save button to views under the given
 * root. The grid is only looked up and cast, since its item clicks are handled in the activity.
 * The other two views get debounced click listeners that call onNextPageClicked and
 * onNextBtnClicked. unbind runs once: it clears the three fields and removes both listeners, and a
 * second call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SelectSingerActivity_ViewBinding implements Unbinder {
    private SelectSingerActivity target;

    /**
     * Only views with click listeners are kept, since unbind must detach those listeners.
     */
    private View nextPageView;
    private View nextBtnView;

    public SelectSingerActivity_ViewBinding(final SelectSingerActivity target, View source) {
        this.target = target;
        View view;
        // Lookup and type check happen in one step here because no listener is attached.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", GridView.class);
        view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onNextPageClicked'");
        target.nextPage = Utils.castView(view, R.id.next_page, "field 'nextPage'", TextView.class);
        nextPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextPageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtnClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectSingerActivity target = this.target;
        // A cleared target marks bindings already released, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.nextPage = null;
        target.nextBtn = null;
        // The listeners capture the activity, so detaching them lets the activity be released.
        nextPageView.setOnClickListener(null);
        nextPageView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
