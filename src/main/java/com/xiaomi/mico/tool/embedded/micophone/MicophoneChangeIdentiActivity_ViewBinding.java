/*
 * ButterKnife binding for MicophoneChangeIdentiActivity. The constructor looks up the title bar,
 * the identity view and the done button in the source view and assigns them to the activity's
 * fields. It routes clicks on both the done and secondary buttons to the single
 * onViewClicked(View) handler. unbind() undoes all of this and may run only once per binding.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneChangeIdentiActivity_ViewBinding implements Unbinder {
    private MicophoneChangeIdentiActivity target;

    private View doneBtnView;
    private View secondaryBtnView;

    public MicophoneChangeIdentiActivity_ViewBinding(final MicophoneChangeIdentiActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.micoPhoneIdentityView = Utils.findRequiredViewAsType(source, R.id.micophone_identity_wrapper, "field 'micoPhoneIdentityView'", MicoPhoneIdentityView.class);
        view = Utils.findRequiredView(source, R.id.btn, "field 'doneBtn' and method 'onViewClicked'");
        target.doneBtn = Utils.castView(view, R.id.btn, "field 'doneBtn'", Button.class);
        doneBtnView = view;
        // Both listeners pass the clicked view, so onViewClicked tells the two buttons apart by
        // id. The debouncing listener drops clicks that follow each other too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The secondary button has no field, only a listener, so only its view is kept, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.secondary_btn, "method 'onViewClicked'");
        secondaryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MicophoneChangeIdentiActivity target = this.target;
        // Because target is nulled first, a second unbind fails with this exception instead of
        // clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.micoPhoneIdentityView = null;
        target.doneBtn = null;

        doneBtnView.setOnClickListener(null);
        doneBtnView = null;
        secondaryBtnView.setOnClickListener(null);
        secondaryBtnView = null;
    }
}
