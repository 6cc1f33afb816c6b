/*
 * Shows skill leaderboards as tabs, with one SkillRankingFragment per ranking type. loadTabs first
 * builds tabs from the cached type list, then fetches the current types and rebuilds the tabs only
 * when they differ from the cache. Each fragment keeps its leaderboard id in its arguments, loads
 * that leaderboard's skills when it resumes with none cached, and hands them to
 * SkillRankingAdapter. The adapter fills a SkillRankingViewHolder for each row. The holder's try
 * button sends the skill's first example phrase to the AI service and shows a popup naming the
 * current device and its room. Tapping the rest of the row opens the skill's action schema.
 */
package com.xiaomi.mico.tool;

import logging.Logger3;

import pager.TabPagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ornolfr.ratingview.RatingView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MiBrainResponse;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;

import events.EventDispatcher;

import mico.schema.SchemaRouter;

import popup.SkillToastPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingSkillActivity extends SkillCategoryTabAcitivity {

    @Override
    protected void loadTabs() {
        // Cached tabs are shown right away so the screen is not empty while the network request
        // runs; on a first launch the cache may hold nothing, and buildTabs then yields null.
        List<GarvoNor.RankingType> cachedTabs = (List<GarvoNor.RankingType>) Cache.getValue("skill_ranking_tabs", List.class);
        setupTabs(buildTabs(cachedTabs));

        ApiHelper.getRankingType(MicoManager.getInstance().getCurrentMicoType(), new ApiRequest.Listener<List<GarvoNor.RankingType>>() {
            @Override
            public void onSuccess(List<GarvoNor.RankingType> rankingTypes) {
                if (rankingTypes != null) {
                    // Tabs are rebuilt only when isRankingChanged reports a difference, which
                    // avoids recreating every fragment when the server returns the same types as
                    // the cache.
                    if (isRankingChanged(cachedTabs, rankingTypes)) {
                        setupTabs(buildTabs(rankingTypes));
                    }
                    // The cache is refreshed even when nothing changed, so the next launch starts
                    // from the latest server list.
                    Cache.put("skill_ranking_tabs", rankingTypes);
                } else {
                    // A null type list and a failed request both close the screen, because no tabs
                    // can be shown.
                    finish();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                finish();
                Logger3.log(error.getMessage());
            }
        }).bindToLifecycle(this);
    }

    @Override
    protected void onPreLoad() {
        mTitleBar.setTitle(R.string.skill_ranking);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * Maps each ranking type to a fragment tab titled with the type's name, which keeps the server
     * order. A null input and an empty input both give null rather than an empty list.
     */
    protected List<TabPagerAdapter.TabInfo> buildTabs(List<GarvoNor.RankingType> types) {
        List<TabPagerAdapter.TabInfo> tabs = null;
        if (types != null) {
            tabs = new ArrayList<>();
            for (GarvoNor.RankingType type : types) {
                tabs.add(TabPagerAdapter.TabInfo.create(SkillRankingFragment.newInstance(type.id), type.name));
            }
        }
        return tabs != null && tabs.size() > 0 ? tabs : null;
    }


    public static class SkillRankingFragment extends BaseFragment {
        @BindView(R.id.listview)
        RecyclerView listview;

        private SkillRankingAdapter adapter;

        /**
         * Read back from the fragment arguments in onCreate; when it is null, loadRanking does
         * nothing.
         */
        private String leaderboardId;

        /**
         * Holds the last loaded leaderboard, so that onResume can redisplay it without another
         * request.
         */
        private ArrayList<GarvoNor.SkillV2> skills;

        private void loadRanking() {
            if (leaderboardId == null)
                return;
            ApiHelper.getRankingList(MicoManager.getInstance().getCurrentMicoType(), leaderboardId, new ApiRequest.Listener<GarvoNor.Ranking> () {
                @Override
                public void onSuccess(GarvoNor.Ranking rankings) {
                    // The server list is copied into a new ArrayList owned by the fragment, and
                    // the adapter then holds that same list.
                    skills = new ArrayList<>(rankings.skills);
                    adapter.setItems(skills);
                }

                @Override
                public void onFailure(ApiError error) {
                    // On failure, skills stays as it was, so the next onResume tries again if
                    // nothing has been loaded yet.
                    ToastUtil.showToastResId(R.string.failed_to_load_skill);
                }
            }).bindToLifecycle(this);
        }


        /**
         * The id travels in the arguments Bundle rather than a field, so it is still available
         * when the framework re-creates the fragment from its arguments.
         */
        public static SkillRankingFragment newInstance(String leaderboardId) {
            SkillRankingFragment fragment = new SkillRankingFragment();
            Bundle args = new Bundle();
            args.putString("LEADERBOARD_ID", leaderboardId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void onActivate() {
            super.onActivate();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                leaderboardId = getArguments().getString("LEADERBOARD_ID");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_skill_ranking_list, container, false);
            ButterKnife.bind(this, view);
            // The adapter is created here, before onResume can call setItems on it.
            adapter = new SkillRankingAdapter(getContext());
            listview.setLayoutManager(new LinearLayoutManager(getContext()));
            listview.setAdapter(adapter);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // A leaderboard that loaded with no skills counts as not loaded, so it is requested
            // again on every resume.
            if (skills != null && skills.size() > 0)
                adapter.setItems(skills);
            else
                loadRanking();
        }

        static class SkillRankingViewHolder extends RecyclerView.ViewHolder {
            private Context context;
            /**
             * Created on the thread that builds the holder and handed to each SkillToastPopup this
             * holder shows.
             */
            private Handler handler;
            /**
             * The skill last passed to bind; it stays null until the first bind, and onViewClicked
             * checks for that.
             */
            private GarvoNor.SkillV2 skill;

            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.try_btn)
            Button tryBtn;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.ranking_number)
            TextView rankingNumber;
            @BindView(R.id.rating_bar)
            RatingView ratingBar;
            @BindView(R.id.score)
            TextView score;
            @BindView(R.id.desc1)
            TextView desc1;
            @BindView(R.id.desc2)
            TextView desc2;
            @BindView(R.id.divider)
            View divider;
            @BindView(R.id.tag)
            TextView tag;

            public SkillRankingViewHolder(Context context, View view) {
                super(view);
                this.context = context;
                this.handler = new Handler();
                ButterKnife.bind(this, view);
            }

            public void bind(int position, GarvoNor.SkillV2 skill) {
                // The trial button is shown only on devices where
                // MicoDeviceUtils.supportsSkillTrial allows it; otherwise it is removed from the
                // layout.
                tryBtn.setVisibility(MicoDeviceUtils.supportsSkillTrial() ? View.VISIBLE : View.GONE);
                this.skill = skill;
                String iconUrl = skill.getIcon();
                // Without an icon URL, a default image is set, so a recycled row never keeps the
                // previous skill's icon.
                if (!TextUtils.isEmpty(iconUrl)) {
                    GlideUtils.loadWithMeasuredSize(context, iconUrl, icon);
                } else {
                    icon.setImageResource(R.drawable.default_skill_image_n);
                }
                title.setText(skill.displayName);
                // Positions are zero-based, so the first row shows rank "1".
                rankingNumber.setText(String.valueOf(position + 1));
                ratingBar.setRating(skill.rating);
                // The score text uses one decimal, for example a rating of 3.76 shows as "3.8".
                // The decimal separator follows the default locale.
                score.setText(String.format("%.1f", skill.rating));
                String tip1 = skill.getFirstTip();
                if (!TextUtils.isEmpty(tip1)) {
                    desc1.setText(tip1);
                } else {
                    // Text is cleared rather than left alone, because recycled holders would
                    // otherwise show the previous row's tip.
                    desc1.setText("");
                }
                String tip2 = skill.getSecondTip();
                if (!TextUtils.isEmpty(tip2)) {
                    desc2.setText(tip2);
                    desc2.setVisibility(View.VISIBLE);
                } else {
                    desc2.setText("");
                    // Unlike desc1, desc2 is hidden when empty, so the row closes up the gap.
                    desc2.setVisibility(View.GONE);
                }

                // The pending state is checked before lab, so a skill that is both shows only the
                // "developing" tag.
                if (skill.isPending()) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(R.string.developing);
                } else if (skill.isLab()) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(R.string.lab);
                } else {
                    tag.setVisibility(View.GONE);
                }
            }

            @OnClick({R.id.try_btn, R.id.item_layout})
            public void onViewClicked(View view) {
                switch (view.getId()) {
                    case R.id.try_btn:
                        // Offline devices are rejected before any request is sent.
                        if (!MicoManager.getInstance().getCurrentMico().isOnline()) {
                            ToastUtil.showToastResId(R.string.offline_can_not_operate);
                            return;
                        }
                        // Nothing happens if the holder was never bound or the skill has no
                        // example phrases.
                        if (skill != null && !skill.tips.isEmpty()) {
                            // The skill and its first tip are captured in locals, so the response
                            // is matched to the skill that was tapped even if the holder is
                            // rebound to another row while the request is in flight.
                            final GarvoNor.SkillV2 clickedSkill = skill;
                            final String tip = clickedSkill.tips.get(0);
                            ApiHelper.sendNlpTextByAiService(tip, new ApiRequest.Listener<MiBrainResponse.AiServiceResponse>() {
                                @Override
                                public void onSuccess(MiBrainResponse.AiServiceResponse aiServiceResponse) {
                                    // A dismiss event is posted before anything else in the
                                    // response, so any earlier skill popup is closed first.
                                    EventDispatcher.getDefault().post(new MicoEvent.SkillPopToastDismissEvent());
                                    // An isMicMute value of 1 shows the microphone hint instead of
                                    // the popup.
                                    if (aiServiceResponse != null && aiServiceResponse.isMicMute == 1) {
                                        ToastUtil.showToastResId(R.string.please_check_microphone_on);
                                    } else {
                                        HashMap<String, VelvavioCacheManager.Location> locations = VelvavioCacheManager.getDeviceLocations();
                                        String currentName = MicoManager.getInstance().getCurrentMicoName();
                                        // Append the room of the current device to its name, if known
                                        for (Map.Entry<String, VelvavioCacheManager.Location> entry : locations.entrySet()) {
                                            // IDs are compared case-insensitively. For example, a
                                            // device named "Speaker" in room "Bedroom" becomes
                                            // "Speaker（Bedroom）", with full-width parentheses.
                                            if (entry.getKey().equalsIgnoreCase(MicoManager.getInstance().getCurrentMicoID())) {
                                                currentName += "（" + entry.getValue().room + "）";
                                                break;
                                            }
                                        }

                                        // An empty string is passed when the skill has no icons,
                                        // so setContent always gets a non-null URL.
                                        String iconUrl = "";
                                        if (!clickedSkill.icons.isEmpty()) {
                                            iconUrl = clickedSkill.icons.get(0).icon;
                                        }
                                        ((SkillToastPopup) SkillToastPopup.build(context).setHandler(handler).setContent(tip, currentName, iconUrl).create())
                                                .showAtLocation(icon, Gravity.BOTTOM, 0, 150);
                                    }
                                }

                                @Override
                                public void onFailure(ApiError error) {
                                    ToastUtil.showToastResId(R.string.sorry_got_error);
                                    Logger3.logFormat("RankingSkillActivity sendNlpTextByAiService failed. Error code=%s, message=%s", error.getCode(), error.getMessage());
                                }
                            });
                        }
                        break;
                    case R.id.item_layout:
                        if (skill != null)
                            SchemaRouter.handleSchema(context, skill.action);
                        break;
                }
            }
        }


        public static class SkillRankingAdapter extends RecyclerView.Adapter {
            private Context context;
            private List<GarvoNor.SkillV2> items;

            public SkillRankingAdapter(Context context) {
                this.context = context;
            }

            @Override
            public int getItemCount() {
                // Reports zero rows until setItems is first called.
                return items == null ? 0 : items.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The cast holds because onCreateViewHolder only ever creates
                // SkillRankingViewHolder.
                bindSkill((SkillRankingViewHolder) holder, position);
            }

            public void bindSkill(SkillRankingViewHolder holder, int position) {
                GarvoNor.SkillV2 skill = items.get(position);
                holder.bind(position, skill);
            }

            @Override
            public SkillRankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_skill_ranking, parent, false);
                return new SkillRankingViewHolder(context, view);
            }

            /**
             * The list is stored by reference, not copied, and every row is rebound through
             * notifyDataSetChanged.
             */
            public void setItems(List<GarvoNor.SkillV2> items) {
                this.items = items;
                notifyDataSetChanged();
            }
        }
    }
}
