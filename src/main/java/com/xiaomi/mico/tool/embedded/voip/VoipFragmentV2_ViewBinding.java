package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.TextView;

import b2.b_2;
import b2.c_2;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

/**
 * Binds tvAll with its click handler, and tvSingle. unbind() clears both and detaches the
 * listener.
 */
public class VoipFragmentV2_ViewBinding implements Unbinder {

    private VoipFragmentV2 target;
    private View tvAllView;

    public VoipFragmentV2_ViewBinding(final VoipFragmentV2 target, View source) {
        this.target = target;
        View view = c_2.d(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = c_2.b(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        this.tvAllView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                // The clicked view is dropped because onViewClicked() takes no argument.
                target.onViewClicked();
            }
        });
        target.tvSingle = c_2.e(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind() finds target null and throws.
        VoipFragmentV2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvAll = null;
            target.tvSingle = null;
            this.tvAllView.setOnClickListener(null);
            this.tvAllView = null;
        }
    }
}
