/*
 * Shared base for the favourite tabs. It shows a recycler list whose content adapter is wrapped in
 * a LoadingStateAdapter that switches between content, loading, empty and error views. When it
 * becomes visible it loads favourites of the subclass's getFavouriteType and maps them to items
 * through the subclass's fetchItems; the result picks the state. Rows selected in the editor bar
 * can be deleted through FavouriteManager. The state adapter lives from onActivityCreated to
 * onDestroyView, while the content adapter survives view recreation.
 */
package com.xiaomi.mico.music.favourite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.base.BaseFragment2;
import com.xiaomi.mico.common.editorbar.ActionMenu;
import com.xiaomi.mico.common.editorbar.EditorMenu;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.LoadingStateAdapter;
import com.xiaomi.mico.common.recyclerview.decoration.DecorationCondition;
import com.xiaomi.mico.common.recyclerview.decoration.DecorationHelper;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ListUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.ViewUtils;
import com.xiaomi.mico.music.CoverImageLoader;
import com.xiaomi.mico.music.adapter.MusicAdapters.MusicAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class FavBaseFragment<T> extends BaseFragment2 implements BaseRecyclerAdapter.ItemClickListener {

    @BindView(R.id.linear_recycle_view)
    RecyclerView mRecyclerView;

    /**
     * Created once in onActivityCreated and reused for every later view.
     */
    private MusicAdapter adapter;
    // States: 100 content, 101 loading, 102 empty, 103 error
    private LoadingStateAdapter statusAdapter;
    /**
     * The running favourites load. While it is non-null and subscribed, onVisible starts no new
     * load.
     */
    private Subscription subscription;

    /**
     * Set by reload when it is called before the adapter exists, so onActivityCreated can bind the
     * editor bar once the adapter is there.
     */
    private boolean pendingLoad;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_linear_recycler_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        // The divider is skipped at every index unless the state is content 100, so the loading,
        // empty and error views get no decoration.
        mRecyclerView.addItemDecoration(DecorationHelper.create(getContext(),
                getResources().getDimensionPixelSize(R.dimen.music_item_padding_start), 0,
                new DecorationCondition() {
            @Override
            public boolean shouldSkip(int index) {
                return statusAdapter.getState() != 100;
            }
        }));

        if (adapter == null) {
            // Menu id 1 is the only action. It deletes the selected rows and records the delete
            // statistic.
            adapter = new MusicAdapter<>(getEditorBar(), new ActionMenu.Callback() {
                @Override
                public void onCreateMenu(EditorMenu actions) {
                    actions.add(1, R.drawable.icon_menu_delete, getString(R.string.common_menu_delete));
                }

                @Override
                public void onMenuItemClick(EditorMenu.Item action) {
                    if (action.getId() == 1) {
                        deleteSelected(adapter.getSelectedPositions());
                        StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_COLLECTION_DELETE);
                    }
                }
            });
            adapter.setOnItemClickListener(this);
        }

        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, mRecyclerView, false);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_error, mRecyclerView, false);
        ViewUtils.setupEmptyView(emptyView, null);

        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_error, mRecyclerView, false);
        // Retrying from the error view shows loading 101 and starts a new load.
        ViewUtils.setupErrorView(errorView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                statusAdapter.setState(101);
                loadData();
            }
        });

        // A new state adapter is built for each view, wrapping the same content adapter.
        statusAdapter = new LoadingStateAdapter(adapter, loadingView, emptyView, errorView);
        mRecyclerView.setAdapter(statusAdapter);

        if (pendingLoad) {
            getEditorBar().bindAdapter(adapter);
            pendingLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        statusAdapter = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // A load starts only when the editor bar is not editing, the state is not error 103, and
        // no earlier load is still subscribed.
        if (!getEditorBar().isEditing()
                && statusAdapter.getState() != 103
                && (subscription == null || subscription.isUnsubscribed())) {
            // With no data yet the loading view is shown, and a previous empty result shows the
            // empty view. Existing rows stay on screen while they refresh.
            if (adapter.isDataNull()) {
                statusAdapter.setState(101);
            } else if (adapter.getDataCount() == 0) {
                statusAdapter.setState(102);
            }
            loadData();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        Serializable item = (Serializable) adapter.getItem(position);
        CoverImageLoader.openDetail(getContext(), item);
    }

    /**
     * Binds the shared editor bar to this tab's adapter. If the adapter does not exist yet, the
     * binding is deferred to onActivityCreated through pendingLoad.
     */
    void reload() {
        if (adapter != null) {
            getEditorBar().bindAdapter(adapter);
        } else {
            pendingLoad = true;
        }
    }

    private void loadData() {
        // An empty favourite list gives an empty item list at once, without calling fetchItems.
        // Otherwise the entries pass through ListUtils.convert into a new list sized to match, and
        // that list goes to fetchItems.
        subscription = FavouriteManager.getInstance().getFavourites(getFavouriteType()).n(new Func1<List<Object>, Observable<List<T>>>() {
            @Override
            public Observable<List<T>> call(List<Object> favs) {
                if (favs.isEmpty()) {
                    return Observable.just(Collections.<T>emptyList());
                }
                return fetchItems(ListUtils.convert(favs, new ArrayList(favs.size())));
            }
        }).subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> items) {
                adapter.setData(items);
                // Non-empty results show content 100, and empty ones show the empty view 102.
                if (!items.isEmpty()) {
                    statusAdapter.setState(100);
                } else {
                    statusAdapter.setState(102);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed reload over existing rows keeps them and the current state. Only a list
                // that never loaded switches to error 103.
                if (adapter.isDataNull()) {
                    statusAdapter.setState(103);
                }
            }
        });
    }

    /**
     * An index whose id does not parse as a long is left out of both the request and sent, so sent
     * holds only the rows actually sent. For example, selected [0, 2] with ids "12" and "x" sends
     * [12] and later removes only row 0.
     */
    private void deleteSelected(final List<Integer> selected) {
        if (selected == null || selected.isEmpty()) {
            return;
        }
        List<Long> albumIds = new ArrayList<>(selected.size());
        final List<Integer> sent = new ArrayList<>(selected.size());
        for (Integer index : selected) {
            String id = CoverImageLoader.getId((Serializable) adapter.getItem(index));
            try {
                albumIds.add(Long.parseLong(id));
                sent.add(index);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The dialog is dismissed in both the success and failure callbacks.
        showProgressDialog(getString(R.string.common_waiting));
        FavouriteManager.getInstance().removeFavourites(getFavouriteType(), albumIds, new ApiCallbacks.ApiCallback<String>() {
            @Override
            public void onSuccess(String status) {
                dismissProgressDialog();
                adapter.removeItems(sent);
                // statusAdapter is null after onDestroyView, so the check keeps a late reply from
                // using it once the view is gone.
                if (statusAdapter != null && adapter.getDataCount() == 0) {
                    statusAdapter.setState(102);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_failed);
            }
        });
    }

    /**
     * The favourite category passed to FavouriteManager for both loading and removal.
     */
    protected abstract int getFavouriteType();

    /**
     * Maps raw favourite entries to list items; loadData calls it only with a non-empty list.
     */
    protected abstract Observable<List<T>> fetchItems(List<Object> ids);

}
