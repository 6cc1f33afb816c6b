/*
 * Shows a paged list of skills for the currently selected device, fetched through MicoApi ten at a
 * time. The loadSkills callback replaces the list on page 1 or appends to it on later pages, then
 * advances page. It enables load-more only after a full page. Loads start on the first activation
 * with no data, on load-more, and on an EventBus event reporting a device change, which also bumps
 * loadGeneration so replies for the old device are dropped. Views are bound in onCreateView and
 * unbound in onDestroy, together with the EventBus registration.
 */
package com.xiaomi.mico.tool;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillFragmentTw extends BaseFragment {
    /**
     * Created anew each time the view is created.
     */
    private SkillAdapter adapter;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.tool_list_view)
    RecyclerView mListView;
    @BindView(R.id.tool_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays null until the first non-empty page arrives. onActivate uses that null to decide
     * whether to start the first load.
     */
    private List<GarvoNor.SkillV2> skills;
    private Unbinder unbinder;
    /**
     * One-based number of the next page to request. It advances only when a reply has items, so
     * after an empty or failed reply the same page is asked for again.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Counter bumped on every device change. Each request remembers the value it had when sent,
     * and its reply is ignored if the counter has moved since then.
     */
    private int loadGeneration = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tool_tw, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        this.adapter = new SkillAdapter();
        this.mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mListView.setAdapter(this.adapter);
        this.mTitleBar.setTitleViewMainStyle();
        // Skips registration when it already exists, for example when the view is created again
        // for the same instance. EventBus throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pull-to-refresh and load-more start disabled. A full page turns load-more on, and auto
        // load-more then fires the listener when the list end is reached.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableAutoLoadMore(true);
        // Loads the next page.
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout2) {
                SkillFragmentTw.this.loadSkills();
            }
        });
        // Reloads from the first page.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout2) {
                SkillFragmentTw.this.page = 1;
                SkillFragmentTw.this.loadSkills();
            }
        });
        return rootView;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        StatusBarUtil.setStatusBarDarkMode(getActivity(), true);
        // Loads only while no page has returned items. Later activations keep the list they
        // already have.
        if (this.skills == null) {
            loadSkills();
        }
        this.adapter.startLoading();
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The null check covers a reply that arrives after unbind has cleared the bound view.
     */
    private void showLoading() {
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChangedEvent event) {
        // Bumping the counter first makes any reply still in flight for the previous device return
        // early.
        this.loadGeneration++;
        // Starting again from page 1 makes the next reply replace the list instead of appending to
        // it.
        this.page = 1;
        loadSkills();
    }

    public void updateAdapter() {
        this.adapter.setSkills(this.skills);
    }

    private void loadSkills() {
        if (this.page == 1) {
            showLoading();
        }
        // Captured when the request is sent. onSuccess compares it with the live counter.
        final int requestGeneration = this.loadGeneration;
        // Requests the current page with ten items for the device chosen at send time.
        MicoApi.getSkillList(MicoManager.getInstance().getCurrentMico(), this.page, 10, new ApiCallbacks.ApiCallback<List<GarvoNor.SkillV2>>() {
            @Override
            public void onSuccess(List<GarvoNor.SkillV2> skillV2List) {
                if (requestGeneration != SkillFragmentTw.this.loadGeneration) {
                    return;
                }
                // On page 1 the refresh spinner and the loading view are ended. Later pages only
                // end the load-more footer below.
                if (SkillFragmentTw.this.page == 1) {
                    if (SkillFragmentTw.this.refreshLayout != null) {
                        SkillFragmentTw.this.refreshLayout.finishRefresh();
                    }
                    SkillFragmentTw.this.hideLoading();
                }
                // An empty reply leaves skills and page untouched. For example, a first reply of
                // 10 items stores them and moves page to 2; a second reply of 4 appends them for
                // 14 in all and moves page to 3.
                if (skillV2List.size() > 0) {
                    if (SkillFragmentTw.this.page == 1) {
                        SkillFragmentTw.this.skills = skillV2List;
                    } else {
                        // Appends to the list object kept from the page-1 reply, which the adapter
                        // also references through setSkills.
                        SkillFragmentTw.this.skills.addAll(skillV2List);
                    }
                    SkillFragmentTw.this.updateAdapter();
                    SkillFragmentTw.this.page++;
                }
                if (SkillFragmentTw.this.refreshLayout != null) {
                    // A full page means more items may follow.
                    SkillFragmentTw.this.refreshLayout.setEnableLoadMore(skillV2List.size() >= 10);
                    // Runs on every successful reply, including one with no items.
                    SkillFragmentTw.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // page is left unchanged, so the next load-more asks for the same page again.
                XLog.e(error);
                if (SkillFragmentTw.this.refreshLayout != null) {
                    SkillFragmentTw.this.refreshLayout.finishLoadMore();
                }
                // Only page 1 showed the loading view, so only page 1 hides it.
                if (SkillFragmentTw.this.page == 1) {
                    SkillFragmentTw.this.hideLoading();
                }
            }
        }).bindToLifecycle(this);
    }

    /**
     * Adapter that renders each skill with SkillFragment's row holder and the view_skill_item
     * layout. Its loading flag, required by RatioBanner.Loadable, triggers a full redraw when
     * toggled but does not change which rows are shown.
     */
    public class SkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RatioBanner.Loadable {
        List<GarvoNor.SkillV2> skills;
        private boolean loading;

        public SkillAdapter() {
        }

        /**
         * Each id equals its row position, so an id follows the row rather than the skill in it.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list, before the first setSkills call, counts as zero rows.
            List<GarvoNor.SkillV2> list = this.skills;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_skill_item, parent, false);
            return new SkillFragment.SkillViewHolder(parent.getContext(), view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder always returns a SkillFragment.SkillViewHolder, so this check
            // passes for every row.
            if (holder instanceof SkillFragment.SkillViewHolder) {
                ((SkillFragment.SkillViewHolder) holder).bindSkill(this.skills.get(position));
            }
        }

        /**
         * Stores the given list reference and redraws every row. Later changes to that same list
         * appear on the next redraw.
         */
        public void setSkills(List<GarvoNor.SkillV2> skills) {
            this.skills = skills;
            notifyDataSetChanged();
        }

        @Override
        public void startLoading() {
            // Only the flag changes, and the binding code here never reads it.
            this.loading = true;
            notifyDataSetChanged();
        }

        @Override
        public void stopLoading() {
            this.loading = false;
            notifyDataSetChanged();
        }

        @Override
        public boolean isLoading() {
            return this.loading;
        }
    }
}
