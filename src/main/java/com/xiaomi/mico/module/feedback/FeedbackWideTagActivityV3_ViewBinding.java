/*
 * Binds the four view fields of FeedbackWideTagActivityV3 by id from the given root view, checking
 * each view's type, and clears them again on unbind. A missing id fails at bind time. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.xiaomi.mico.module.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class FeedbackWideTagActivityV3_ViewBinding implements Unbinder {
    private FeedbackWideTagActivityV3 target;

    public FeedbackWideTagActivityV3_ViewBinding(FeedbackWideTagActivityV3 target, View view) {
        this.target = target;

        target.tvTag = Utils.findRequiredViewAsType(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.flGuess = Utils.findRequiredView(view, R.id.fl_guess, "field 'flGuess'");
        target.wideTagListView = Utils.findRequiredViewAsType(view, R.id.wide_tab_list, "field 'wideTagListView'", RecyclerView.class);
        target.tagListView = Utils.findRequiredViewAsType(view, R.id.tag_list, "field 'tagListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeedbackWideTagActivityV3 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, so a repeated unbind fails
        // the check above.
        this.target = null;

        target.tvTag = null;
        target.flGuess = null;
        target.wideTagListView = null;
        target.tagListView = null;
    }
}
