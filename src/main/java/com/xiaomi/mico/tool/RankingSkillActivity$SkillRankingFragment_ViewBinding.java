/*
 * Binds the ranking fragment's RecyclerView into its listview field, and clears that field again
 * on unbind, which may run only once.
 */
package com.xiaomi.mico.tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class RankingSkillActivity$SkillRankingFragment_ViewBinding implements Unbinder {
    private RankingSkillActivity.SkillRankingFragment target;

    public RankingSkillActivity$SkillRankingFragment_ViewBinding(RankingSkillActivity.SkillRankingFragment target, View view) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(view, R.id.listview, "field 'listview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RankingSkillActivity.SkillRankingFragment target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listview = null;
    }
}
