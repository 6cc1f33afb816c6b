/*
 * Defines a list section that shows a single prompt row with two buttons. One button starts
 * authorization through XimalayaAuthManager. The other removes every BindXimalayaGroup section
 * from the shared GroupListAdapter and redraws the list. The row has no per-position data, so
 * binding does nothing, and its view holder receives clicks through the ButterKnife binding.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;

import grouplist.GroupListAdapter;

public class BindXimalayaGroup extends SectionedAdapter.Section {

    @Override
    public String getId() {
        return "HOME_BUTTON";
    }

    @Override
    public int getViewType(int pos) {
        return 17;
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int pos) {
    }

    public static class BindXimalayaViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private final GroupListAdapter adapter;

        public BindXimalayaViewHolder(View itemView, GroupListAdapter adapter) {
            super(itemView, null);
            this.adapter = adapter;
        }

        @Optional
        @OnClick({2131365739, 2131362457})
        public void onClick(View view) {
            if (view.getId() == 2131365739) {
                // The cast assumes the view was inflated with an Activity context; any other
                // context type throws ClassCastException here.
                XimalayaAuthManager.startAuthorization((Activity) view.getContext());
            } else if (view.getId() == 2131362457) {
                // Dismiss: drop this group from the list
                adapter.removeSectionsOfClass(BindXimalayaGroup.class);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
