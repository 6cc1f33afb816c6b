/*
 * Shows every skill category for the current device type as a tab, with each tab holding a
 * SkillFragment that pages in that category's skills. loadTabs first builds tabs from the cached
 * category list so the screen fills at once. It then asks the server and rebuilds the tabs only
 * when the fresh list differs, caching that list either way. Each SkillFragment keeps a page
 * counter and a growing skill list, shared between its request callback and its adapter.
 */
package com.xiaomi.mico.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.loadmore.EndlessScrollListener;

import logging.Logger3;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import pager.TabPagerAdapter;

public class AllSkillAcitivity extends SkillCategoryTabAcitivity {
    @Override
    protected void onPreLoad() {
        titleTv.setText(2131955332);
        // The right button opens skill search, and the back button closes this screen.
        mTitleBar.setOnRightListener(new TitleBar.OnRightListener() {
            @Override
            public void onRightClick() {
                startActivity(new Intent(AllSkillAcitivity.this, SkillSearchActivity.class));
            }
        });
        mTitleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void loadTabs() {
        // When the cache yields null or an empty list, buildTabs returns null, so setupTabs
        // receives null before the network result arrives.
        List<GarvoNor.RankingType> cachedTabs = (List<GarvoNor.RankingType>) Cache.getValue("skill_category_all_tabs",
                List.class);
        setupTabs(buildTabs(cachedTabs));
        ApiHelper.getAllSkillType(
                MicoManager.getInstance().getCurrentMicoType(),
                new ApiRequest.Listener() {
                    public void onSkillTypes(List<GarvoNor.RankingType> types) {
                        if (types != null) {
                            // Tabs are rebuilt only when isRankingChanged reports a difference
                            // from the cached list; the cache is refreshed even when nothing
                            // changed.
                            if (isRankingChanged(cachedTabs, types)) {
                                setupTabs(buildTabs(types));
                            }
                            Cache.put("skill_category_all_tabs", types);
                        } else {
                            // A null category list closes the activity, just as a request failure
                            // does.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        AllSkillAcitivity.this.finish();
                        Logger3.log(error.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The generic success callback casts the result to the category list and
                        // delegates to onSkillTypes.
                        onSkillTypes((List<GarvoNor.RankingType>) o);
                    }
                }).bindToLifecycle(this);
    }

    /**
     * Produces one tab per category, in list order, titled with the category name and holding a
     * SkillFragment for its id; null or empty input yields null rather than an empty list.
     */
    protected List<TabPagerAdapter.TabInfo> buildTabs(List<GarvoNor.RankingType> types) {
        if (types != null) {
            List<TabPagerAdapter.TabInfo> tabInfos = new ArrayList<TabPagerAdapter.TabInfo>();
            for (GarvoNor.RankingType rankingType : types) {
                tabInfos.add(TabPagerAdapter.TabInfo.create(
                                SkillFragment.newInstance(rankingType.id), rankingType.name
                        )
                );
            }
            if (tabInfos.size() > 0) {
                return tabInfos;
            }
        }
        return null;
    }

    public static class SkillFragment extends BaseFragment {
        private final int pageSize = 10;
        @BindView(2131363564)
        RecyclerView listview;
        @BindView(2131364601)
        SmartRefreshLayout refreshLayout;
        private String category;
        /**
         * page starts at 1 and rises by one after each successful load, and nothing resets it, so
         * pages only move forward; for example, two successful loads leave page at 3.
         */
        private int page = 1;
        /**
         * Holds the first page's list object itself; later pages are appended to that same object,
         * which is handed to the adapter again.
         */
        private List skills;
        private SkillCategoryActivity.SkillAdapter adapter;
        private EndlessScrollListener loadMoreHelper = new EndlessScrollListener() {
            @Override
            protected void onLoadMore() {
                SkillFragment.this.requestSkills();
            }
        };

        public SkillFragment() {
        }

        /**
         * Passes the category id through the fragment arguments so that it survives the framework
         * recreating the fragment with the no-argument constructor.
         */
        public static SkillFragment newInstance(String category) {
            SkillFragment fragment = new SkillFragment();
            Bundle args = new Bundle();
            args.putString("CATEGORY", category);
            fragment.setArguments(args);
            return fragment;
        }

        private void requestSkills() {

            // Without a CATEGORY argument, no request is made.
            if (category == null) {
                return;
            }

            ApiHelper.getCategorySkills(MicoManager.getInstance().getCurrentMicoType(),
                    page, pageSize, category,
                    new ApiRequest.Listener() {
                        public void onSkillsLoaded(List data) {
                            // Page 1 replaces the list; later pages append to it and turn
                            // load-more off once a page comes back empty, so a third page with 0
                            // items stops further loads.
                            if (page == 1) {
                                skills = data;
                            } else {
                                skills.addAll(data);
                                refreshLayout.setEnableLoadMore(!data.isEmpty());
                            }
                            refreshLayout.finishLoadMore();
                            adapter.setSkills(skills);
                            // Because page is incremented only on success, a failed load leaves
                            // page unchanged and the next load-more asks for the same page again.
                            page++;
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            ToastUtil.showToastResId(2131952350);

                            // Only a load-more in progress has an indicator to close.
                            if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onSuccess(Object o) {
                            onSkillsLoaded((List) o);
                        }
                    });
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            listview.setLayoutManager(layoutManager);
            listview.setHasFixedSize(true);
            listview.setItemViewCacheSize(0);
            // Pull-to-refresh is off and auto load-more is on, so after the first request further
            // pages come through the load-more listener below.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    SkillFragment.this.requestSkills();
                }
            });

            // The adapter is created before the first requestSkills call because the success
            // callback hands the skill list to it.
            adapter = new SkillCategoryActivity.SkillAdapter(getContext());
            listview.setAdapter(adapter);
            requestSkills();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // The category read here is the one newInstance stored under CATEGORY; onCreate
                // runs before onActivityCreated, so it is set before the first request.
                category = getArguments().getString("CATEGORY");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View view = inflater.inflate(2131558855, container, false);
            // Binding here fills listview and refreshLayout, which onActivityCreated then
            // configures.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onDestroy() {
            // adapter is still null if the fragment is destroyed before onActivityCreated ran, so
            // release is guarded.
            if (adapter != null) {
                adapter.release();
            }
            super.onDestroy();
        }
    }
}
