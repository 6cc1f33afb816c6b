/*
 * ButterKnife binding for the fragment: fills tvAll and tvSingle from the layout and sends
 * debounced tvAll clicks to onViewClicked. unbind clears them once and throws if called again.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class VoipFragmentV2_ViewBinding implements Unbinder {

    private VoipFragmentV2 target;
    /**
     * Kept so unbind can detach the listener after it nulls the fragment's field.
     */
    private View tvAllView;

    public VoipFragmentV2_ViewBinding(final VoipFragmentV2 target, View source) {
        this.target = target;
        // Fails with the quoted description if the layout has no such view.
        View view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        this.tvAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    }

    @Override
    public void unbind() {
        VoipFragmentV2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first, so a second unbind hits the exception above.
            this.target = null;
            target.tvAll = null;
            target.tvSingle = null;
            this.tvAllView.setOnClickListener(null);
            this.tvAllView = null;
        }
    }
}
