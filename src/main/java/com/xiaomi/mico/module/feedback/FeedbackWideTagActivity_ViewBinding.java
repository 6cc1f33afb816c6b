/*
 * Looks up the title bar, title text and tag list of a FeedbackWideTagActivity by id within the
 * given view, casting each to its expected type, and nulls those fields on unbind. A missing view
 * fails at bind time, and calling unbind twice throws IllegalStateException because the first call
 * clears the target.
 */
package com.xiaomi.mico.module.feedback;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class FeedbackWideTagActivity_ViewBinding implements Unbinder {
    private FeedbackWideTagActivity target;

    public FeedbackWideTagActivity_ViewBinding(FeedbackWideTagActivity target, View view) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tagListView = Utils.findRequiredViewAsType(view, R.id.tag_list_view, "field 'tagListView'", ListView.class);
    }

    @Override
    public void unbind() {
        FeedbackWideTagActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.titleTv = null;
        target.tagListView = null;
    }
}
