package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.music.jalberen.adpter.PatchWallAdapter;

import app.flutter.route.PageRouter;

/**
 * Prompt on the Dedao wall to authorize the Dedao account. Authorizing opens the account binding
 * page; closing the prompt marks it seen, so the wall stops showing it.
 */
public class DedaoAuthGroup extends SectionedAdapter.Section {
    public static final int VIEW_TYPE = 20;

    @Override
    public String getId() {
        return "dedao_auth";
    }

    @Override
    public int getViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
    }

    public static class DedaoAuthViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public DedaoAuthViewHolder(View itemView, PatchWallAdapter adapter) {
            super(itemView, null);
            itemView.findViewById(R.id.dedao_auth_button).setOnClickListener(v ->
                    PageRouter.openCpBindPage("dedao", "home"));
            itemView.findViewById(R.id.dedao_auth_close).setOnClickListener(v -> {
                UserPreference.setDedaoAuthViewState(true);
                adapter.removeGroup(DedaoAuthGroup.class);
            });
        }
    }
}
