/*
 * ButterKnife binding for the nested MicophoneNotOpenFragment. It assigns the open button and the
 * background image view from the inflated layout. Clicks on the open button call the argument-less
 * onViewClicked(). unbind() clears both fields and the listener, and it throws if called a second
 * time.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MicophoneFragment$MicophoneNotOpenFragment_ViewBinding implements Unbinder {
    private MicophoneFragment.MicophoneNotOpenFragment target;

    private View openBtnView;

    public MicophoneFragment$MicophoneNotOpenFragment_ViewBinding(final MicophoneFragment.MicophoneNotOpenFragment target, View source) {
        this.target = target;

        View view;
        // The same looked-up view serves as the openBtn field and as the click source. It is kept
        // in openBtnView so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.open_btn, "field 'openBtn' and method 'onViewClicked'");
        target.openBtn = Utils.castView(view, R.id.open_btn, "field 'openBtn'", Button.class);
        openBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // This image view is the target of the Glide request in loadBackground.
        target.bgImageView = Utils.findRequiredViewAsType(source, R.id.micophone_open_bg_img, "field 'bgImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MicophoneFragment.MicophoneNotOpenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openBtn = null;
        target.bgImageView = null;

        openBtnView.setOnClickListener(null);
        openBtnView = null;
    }
}
