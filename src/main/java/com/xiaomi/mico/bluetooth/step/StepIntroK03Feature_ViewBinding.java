/*
 * Binds the K03 intro step's pager, tab layout and submit button, wires the button to onClickBtn,
 * and clears all three on unbind. All three views are required: butterknife's Utils throws
 * IllegalStateException naming the field or method when an id is missing from the layout.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;

public class StepIntroK03Feature_ViewBinding implements Unbinder {
    private StepIntroK03Feature target;

    private View submitButton;

    @UiThread
    public StepIntroK03Feature_ViewBinding(StepIntroK03Feature target, View source) {
        this.target = target;

        View view;
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager2.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClickBtn'");
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local so this.target can be nulled first while the target's fields are still
        // cleared. A second unbind throws.
        StepIntroK03Feature target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.tabLayout = null;

        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
