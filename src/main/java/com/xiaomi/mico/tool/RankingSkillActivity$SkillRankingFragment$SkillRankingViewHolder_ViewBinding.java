/*
 * Binds the views of one skill ranking row to the fields of SkillRankingViewHolder and sends
 * clicks on the try button and on the whole item layout to the holder's onViewClicked. The
 * constructor looks up each view by id with the ButterKnife Utils helpers. These helpers fail when
 * a required view is absent from the inflated layout. unbind clears every bound field and detaches
 * both click listeners, and it may run only once per binding.
 */
package com.xiaomi.mico.tool;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;
import com.xiaomi.mico.R;

public class RankingSkillActivity$SkillRankingFragment$SkillRankingViewHolder_ViewBinding implements Unbinder {
    private RankingSkillActivity.SkillRankingFragment.SkillRankingViewHolder target;
    /**
     * Kept only so unbind can remove the click listener from the try button later.
     */
    private View viewTryBtn;
    private View viewItemLayout;

    public RankingSkillActivity$SkillRankingFragment$SkillRankingViewHolder_ViewBinding(final RankingSkillActivity.SkillRankingFragment.SkillRankingViewHolder target, View view) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        // The try button is both a bound field and a click source, so it is fetched once as a
        // plain View, then cast for the field and reused for the listener.
        View view2 = Utils.findRequiredView(view, R.id.try_btn, "field 'tryBtn' and method 'onViewClicked'");
        target.tryBtn = Utils.castView(view2, R.id.try_btn, "field 'tryBtn'", Button.class);
        this.viewTryBtn = view2;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not
        // trigger two trial requests.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.rankingNumber = Utils.findRequiredViewAsType(view, R.id.ranking_number, "field 'rankingNumber'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(view, R.id.rating_bar, "field 'ratingBar'", RatingView.class);
        target.score = Utils.findRequiredViewAsType(view, R.id.score, "field 'score'", TextView.class);
        target.desc1 = Utils.findRequiredViewAsType(view, R.id.desc1, "field 'desc1'", TextView.class);
        target.desc2 = Utils.findRequiredViewAsType(view, R.id.desc2, "field 'desc2'", TextView.class);
        target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        target.tag = Utils.findRequiredViewAsType(view, R.id.tag, "field 'tag'", TextView.class);
        // The item layout gets no field on the holder; it is looked up only to attach the click
        // handler and is kept here for unbinding.
        View view3 = Utils.findRequiredView(view, R.id.item_layout, "method 'onViewClicked'");
        this.viewItemLayout = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind call fail with
        // IllegalStateException instead of clearing the fields twice.
        RankingSkillActivity.SkillRankingFragment.SkillRankingViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icon = null;
        target.tryBtn = null;
        target.title = null;
        target.rankingNumber = null;
        target.ratingBar = null;
        target.score = null;
        target.desc1 = null;
        target.desc2 = null;
        target.divider = null;
        target.tag = null;

        // Both listeners are removed because the anonymous listeners hold the holder, and the
        // views would otherwise keep it reachable after unbinding.
        this.viewTryBtn.setOnClickListener(null);
        this.viewTryBtn = null;
        this.viewItemLayout.setOnClickListener(null);
        this.viewItemLayout = null;
    }
}
