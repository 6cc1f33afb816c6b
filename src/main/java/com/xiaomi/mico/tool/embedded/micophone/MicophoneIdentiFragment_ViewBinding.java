/*
 * Attaches a MicophoneIdentiFragment to its inflated layout. The constructor finds each required
 * view, stores five view fields on the fragment and sends clicks on the done, change and verify
 * buttons to onViewClicked. unbind reverses this by clearing the fields and removing the three
 * listeners.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MicophoneIdentiFragment_ViewBinding implements Unbinder {
    private MicophoneIdentiFragment target;
    /**
     * The clickable views are kept here so unbind can remove their listeners. The verify button
     * has no fragment field, only this reference.
     */
    private View confirmView;
    private View changeView;
    private View doneView;

    public MicophoneIdentiFragment_ViewBinding(MicophoneIdentiFragment micophoneIdentiFragment, View view) {
        this.target = micophoneIdentiFragment;
        micophoneIdentiFragment.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        // findRequiredView throws if the id is absent, so each view looked up here must exist in
        // the fragment's layout.
        View d = Utils.findRequiredView(view, R.id.done_btn, "field 'doneBtn' and method 'onViewClicked'");
        micophoneIdentiFragment.doneBtn = Utils.castView(d, R.id.done_btn, "field 'doneBtn'", Button.class);
        this.doneView = d;
        // DebouncingOnClickListener ignores further clicks until the main thread has finished
        // handling the current one.
        d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                micophoneIdentiFragment.onViewClicked(view);
            }
        });
        micophoneIdentiFragment.micophoneNum = Utils.findRequiredViewAsType(view, R.id.micophone_num, "field 'micophoneNum'", TextView.class);
        View d2 = Utils.findRequiredView(view, R.id.change_tv, "field 'changeTv' and method 'onViewClicked'");
        micophoneIdentiFragment.changeTv = Utils.castView(d2, R.id.change_tv, "field 'changeTv'", TextView.class);
        this.changeView = d2;
        d2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                micophoneIdentiFragment.onViewClicked(view);
            }
        });
        micophoneIdentiFragment.micoPhoneIdentityView = Utils.findRequiredViewAsType(view, R.id.micophone_identi_view, "field 'micoPhoneIdentityView'", MicoPhoneIdentityView.class);
        View d3 = Utils.findRequiredView(view, R.id.verify_btn, "method 'onViewClicked'");
        this.confirmView = d3;
        d3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                micophoneIdentiFragment.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        MicophoneIdentiFragment micophoneIdentiFragment = this.target;
        // target is cleared first, so a second call throws IllegalStateException; each listener is
        // removed before its reference is dropped.
        if (micophoneIdentiFragment != null) {
            this.target = null;
            micophoneIdentiFragment.titleTv = null;
            micophoneIdentiFragment.doneBtn = null;
            micophoneIdentiFragment.micophoneNum = null;
            micophoneIdentiFragment.changeTv = null;
            micophoneIdentiFragment.micoPhoneIdentityView = null;
            this.doneView.setOnClickListener((View.OnClickListener) null);
            this.doneView = null;
            this.changeView.setOnClickListener((View.OnClickListener) null);
            this.changeView = null;
            this.confirmView.setOnClickListener((View.OnClickListener) null);
            this.confirmView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
