/*
 * Binds three required views of a SkillFragment (title bar, list, refresh layout) from a given
 * root view into its fields, and nulls them again on unbind; no click listeners are attached.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SkillFragment_ViewBinding implements Unbinder {

    private SkillFragment target;

    /**
     * The root view is passed in rather than taken from a window. Each lookup throws if the id is
     * absent or the view has a different type.
     */
    @UiThread
    public SkillFragment_ViewBinding(SkillFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tool_title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.tool_list_view, "field 'mListView'", ObservableRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkillFragment target = this.target;
        // A second unbind throws here, because the target reference is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mListView = null;
        target.refreshLayout = null;
    }
}
