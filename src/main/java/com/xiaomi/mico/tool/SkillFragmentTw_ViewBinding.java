/*
 * Finds the fragment's title bar, list, loading view and refresh layout under the root view passed
 * in. Each view is required and its type is checked before it is stored in the fragment's field.
 * There is only the two-argument constructor, so the caller supplies the root to search. unbind
 * nulls all four fields once, and a second call throws IllegalStateException.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SkillFragmentTw_ViewBinding implements Unbinder {
    private SkillFragmentTw target;

    @UiThread
    public SkillFragmentTw_ViewBinding(SkillFragmentTw target2, View source) {
        this.target = target2;
        target2.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tool_title_bar, "field 'mTitleBar'", TitleBar.class);
        target2.mListView = Utils.findRequiredViewAsType(source, R.id.tool_list_view, "field 'mListView'", RecyclerView.class);
        // Looked up as a plain View, because the fragment only toggles its visibility.
        target2.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target2.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkillFragmentTw target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeat call fails at the check above.
        this.target = null;
        target2.mTitleBar = null;
        target2.mListView = null;
        target2.loadingView = null;
        target2.refreshLayout = null;
    }
}
