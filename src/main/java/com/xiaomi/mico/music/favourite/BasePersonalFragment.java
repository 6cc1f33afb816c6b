/*
 * Lists items of type T in a RecyclerView and lets the editor bar delete selected rows.
 * onCreateView inflates and binds the layout and reads flow stat parameters from the arguments.
 * onActivityCreated builds the EditableSongAdapter once, wraps it in a HeaderFooterAdapter with
 * header, empty and error views, and registers item exposure tracking. onActivate loads data from
 * the subclass's observable, and onDataLoaded or onLoadError then set the status adapter's state.
 * Delete turns the selected positions into numeric ids, sends them to LikeManager.bulkUnlike and
 * removes those rows once the request succeeds.
 */
package com.xiaomi.mico.music.favourite;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.playlist.EditableSongAdapter;
import app.stats2.StatsReporter;
import B9.GsonProvider;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.base.EditorBarFragment;
import com.xiaomi.mico.common.editorbar.ActionMenu;
import com.xiaomi.mico.common.editorbar.MenuBuilder;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.ViewUtil;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.kotlinExt.IntCallback;
import com.xiaomi.mico.music.MusicHelper;

import wrapper.HeaderFooterAdapter;

import rx.Observable;
import rx.Subscription;

import ui.decoration.DecorationFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BasePersonalFragment<T extends Music.BaseItemInfo> extends EditorBarFragment implements
        BaseRecyclerAdapter.OnItemClickListener, IntCallback {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Built in onActivityCreated only while null, so it and its data survive a destroyed and
     * recreated view.
     */
    protected EditableSongAdapter adapter;
    /**
     * Set to null in onDestroyView and rebuilt in onActivityCreated, so code that can run after
     * the view is gone must check it.
     */
    private HeaderFooterAdapter statusAdapter;

    /**
     * A live subscription means a load is still running; onActivate will not start another until
     * it ends.
     */
    private Subscription dataSubscription;
    /**
     * Records a requestRefresh that arrived before the adapter existed; onActivityCreated applies
     * it and then clears it.
     */
    private boolean pendingRefresh;

    /**
     * Parsed from the "statParams" argument; when it is non-empty, exposure and click reports use
     * the flow stat variants with these values.
     */
    private Map statParams;
    /**
     * Mapped positions already reported; this code only adds to it, so each one is reported once
     * per fragment instance.
     */
    private final ArrayList exposedPositions = new ArrayList<Integer>();

    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Its emitted list goes to onDataLoaded and its error goes to onLoadError.
     */
    protected abstract Observable getDataObservable();

    /**
     * Type 4 selects a different divider, and the value is also sent with delete requests.
     */
    protected abstract int getCollectionType();

    protected  ActionMenu.ActionMenuListener createActionMenuCallback() {
        return new ActionMenu.ActionMenuListener() {
            @Override
            public void build(MenuBuilder menuBuilder) {
                // Id 1 is the only menu item and the one that onItemClick matches.
                menuBuilder.addItem(1, R.drawable.ic_menu_action_delete, getString(R.string.menu_delete));
            }

            @Override
            public void onItemClick(MenuBuilder.MenuItem2 item) {
                if (item.getId() == 1) {
                    sendRemoveRequest(adapter.getSelectedItems());
                    StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_COLLECTION_DELETE);
                }
            }
        };
    }

    protected String getListFilter() {
        return null;
    }

    /**
     * Only an empty adapter switches to state 103, so a failed reload keeps showing the list that
     * was already there.
     */
    protected void showErrorIfEmpty() {
        if (adapter.isDataNull())
            statusAdapter.setState(103);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 4 gets a colored divider that is skipped after the last row; other types get an
        // inset divider filtered by shouldDrawDivider.
        if (getCollectionType() != 4) {
            mRecyclerView.addItemDecoration(DecorationFactory.createDefaultVerticalDividerWithFilter(getContext(), getResources().getDimensionPixelSize(R.dimen.padding_16), 0, this::shouldDrawDivider));
        }  else {
            mRecyclerView.addItemDecoration(DecorationFactory.createVerticalDivider(getContext(), R.color.divider_color_b2, 0, 0, this::shouldDrawLastDivider));
        }
        mRecyclerView.setHasFixedSize(true);

        if (adapter == null) {
            adapter = new EditableSongAdapter(getEditorBar(), createActionMenuCallback());
            adapter.setItemClickListener(this);
        }
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_standard_header, mRecyclerView, false);
        View emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_empty, mRecyclerView, false);
        ViewUtil.showEmpty(emptyView, null);
        View errorView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_empty, mRecyclerView, false);
        // Only the error view gets a button, which sets state 101 and reloads.
        ViewUtil.showEmptyWithButton(errorView, aVoid -> onRefreshRequested((Void) aVoid));
        statusAdapter = new HeaderFooterAdapter(adapter, headerView, emptyView, errorView);
        mRecyclerView.setAdapter(statusAdapter);
        // Exposure callbacks arrive in accept with adapter positions.
        CommonExtKt.setupItemExposure(mRecyclerView, this);
        if (pendingRefresh) {
            getEditorBar().setSelector(adapter);
            pendingRefresh = false;
        }
    }

    /**
     * Both arguments are ignored; dividers are drawn while the status adapter is in any state
     * other than 100.
     */
    private boolean shouldDrawDivider(int viewType, int position) {
        return statusAdapter.getState() != 100;
    }

    /**
     * Returns false only for the adapter's last position.
     */
    private boolean shouldDrawLastDivider(int position, int value) {
        return position != adapter.getItemCount() - 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setClipToPadding(false);
        // Adds 65 dp of bottom padding, converted to pixels for the screen (195 px at a density of
        // 3); with clipToPadding off, rows still draw inside that padding.
        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                mRecyclerView.getPaddingRight(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics()));
        // A missing arguments bundle passes null as the JSON string.
        Map params = GsonProvider.INSTANCE.fromJsonMap(getArguments() != null ? getArguments().getString("statParams") : null, Object.class);
        statParams = params;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a pending load from reaching onDataLoaded after the views are gone.
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
            dataSubscription = null;
        }
        statusAdapter = null;
    }

    /**
     * State 100 for a list that ContainerUtil.isNotEmpty accepts, and 102 otherwise.
     */
    protected void onDataLoaded(List list) {
        adapter.setData(list);
        if (ContainerUtil.isNotEmpty(list)) {
            statusAdapter.setState(100);
        } else {
            statusAdapter.setState(102);
        }
    }

    private void loadData() {
        // the view mode depends on whether a list filter is set
        if (getListFilter() != null) {
            this.adapter.setViewMode(2);
        } else {
            this.adapter.setViewMode(1);
        }
        // Replaces dataSubscription; no scheduler is set here, so the thread that runs
        // onDataLoaded depends on the subclass's observable.
        this.dataSubscription = this.getDataObservable()
                .subscribe(list -> onDataLoaded((List) list), throwable -> onLoadError((Throwable) throwable));
    }

    private void onLoadError(Throwable throwable) {
        showErrorIfEmpty();
    }

    /**
     * Shows state 101 until the load sets 100 or 102 through onDataLoaded.
     */
    private void onRefreshRequested(Void aVoid) {
        statusAdapter.setState(101);
        loadData();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // No reload while the editor bar is editing or while the state is 103; in 103 only the
        // error view's button reloads.
        if (!this.getEditorBar().isEditing()
                && statusAdapter.getState() != 103) {
            if (this.dataSubscription == null || this.dataSubscription.isUnsubscribed()) {
                // Shows 101 only when nothing has been loaded yet and 102 for an earlier empty
                // result; a loaded list stays visible during the reload.
                if (adapter.isDataNull()) {
                    statusAdapter.setState(101);
                } else if (adapter.getDataCount() == 0) {
                    statusAdapter.setState(102);
                }
                this.loadData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mRecyclerView is null until onCreateView binds it, so exposure tracking is set up
            // again only once the view exists.
            StatsReporter.showPage(getStatPageName(), true);
            if (mRecyclerView != null) {
                CommonExtKt.setupItemExposure(mRecyclerView, this);
            }
        }
    }

    protected abstract String getStatPageName();

    // reports the exposure of each item only once
    @Override
    public void accept(int i) {
        // Full-span items are never reported.
        if (adapter.isFullSpanItem(i)) {
            return;
        }

        // Items are keyed by the adapter's mapped position, which is also the rank reported
        // one-based: mapped 0 is sent as 1.
        int mappedPosition = adapter.mapPosition(i);
        if (exposedPositions.contains(mappedPosition)) {
            return;
        }
        exposedPositions.add(mappedPosition);

        final Music.BaseItemInfo item = (Music.BaseItemInfo) adapter.getItem(i);
        if (statParams.isEmpty()) {
            StatsReporter.showItem(item, mappedPosition + 1, pageStartFlag, pageStartFlagTrackKey);
        } else {
            StatsReporter.showItemWithFlowStat(
                    item, mappedPosition + 1, pageStartFlag, pageStartFlagTrackKey,
                    statParams);
        };
    }

    /**
     * Uses the raw position plus one as the rank, unlike accept, which uses the mapped position.
     */
    protected void reportItemClick(int position) {
        if (statParams.isEmpty())
            StatsReporter.clickItem(adapter.getItem(position), position + 1, pageStartFlag, pageStartFlagTrackKey);
        else
            StatsReporter.clickItemWithFlowStat(adapter.getItem(position), position + 1, pageStartFlag, pageStartFlagTrackKey, statParams);
    }

    /**
     * Points the editor bar's selector at the adapter, or defers that through pendingRefresh until
     * onActivityCreated builds the adapter.
     */
    public void requestRefresh() {
        if (adapter != null)
            getEditorBar().setSelector(adapter);
        else
            pendingRefresh = true;
    }

    private void sendRemoveRequest(final List<Integer> selectedItems) {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }

        // ids and sent stay aligned, because a position whose item id does not parse as a long is
        // left out of both. With positions 0 and 2 selected and item 2's id "abc", only item 0's
        // id is sent and only position 0 is removed later.
        List<Long> ids = new ArrayList<>(selectedItems.size());
        final List<Integer> sent = new ArrayList<>(selectedItems.size());
        for (Integer position : selectedItems) {
            String id = MusicHelper.getItemId((Serializable) adapter.getItem(position));
            try {
                ids.add(Long.parseLong(id));
                sent.add(position);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        showProgressWithMessage(this.getString(R.string.app_wait_message));
        // The progress dialog shown just before this call is dismissed on both outcomes; on
        // failure the list is left unchanged.
        LikeManager.getInstance().bulkUnlike(getCollectionType(), ids, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                onRemoveResult(s);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgress();
                ToastUtil.showToastResId(R.string.remove_fav_failed);
            }

            // Removes the sent positions locally only after success, and sets status 102 if no
            // data is left.
            public void onRemoveResult(String s) {
                dismissProgress();
                adapter.removeItems(sent);
                // statusAdapter is null if the view was destroyed while the request was running.
                if (adapter.getDataCount() == 0 && statusAdapter != null) {
                    statusAdapter.setState(102);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int position) {
        // Opens the item first and then reports the click.
        Serializable item = (Serializable) this.adapter.getItem(position);
        MusicHelper.openItem(getContext(), item);
        reportItemClick(position);
    }
}
