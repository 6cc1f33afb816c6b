package com.xiaomi.mico.music.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MusicApi;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.kotlinExt.IntCallback;
import com.xiaomi.mico.music.adapter.LovableAdapter;
import com.xiaomi.mico.music.event.MusicEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tab of the search results (songs, stations): searches the host's keyword in its kind of
 * content, shows the results, and reports each row shown once. The host (a KeyProvider) holds the
 * keyword; a new keyword comes as a SearchKeywordEvent and starts a new search.
 */
public abstract class SchBaseFragment<T> extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, IntCallback {
    private static final int PAGE_SIZE = 20;

    /** The activity hosting the result tabs, which holds the keyword searched. */
    public interface KeyProvider {
        String getKey();
    }

    /** Fills the tracking params of the row at index and reports it as shown. */
    public interface TrackParamsCallback {
        void onTrackParams(int index, HashMap trackParams);
    }

    RecyclerView mRecyclerView;
    protected LovableAdapter adapter;
    protected String trackKey;
    protected String trackSource;

    private TrackParamsCallback trackParamsCallback;
    private final Set<Integer> reportedPositions = new HashSet<>();
    private String keyword;
    private int nextOffset;
    private boolean hasMore;
    private boolean loading;
    private boolean tracking;

    protected abstract LovableAdapter createAdapter();

    /** The search's content kind (the service's queryType). */
    protected abstract int getSearchType();

    protected abstract List getResultList(Music.SearchResult result);

    abstract String getTrackingSource();

    /** True when more results load as the list nears its end. */
    protected boolean isPagingEnabled() {
        return false;
    }

    protected void setTrackParamsCallback(TrackParamsCallback callback) {
        trackParamsCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackKey = pageStartFlagTrackKey;
        trackSource = getTrackingSource();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        adapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        if (isPagingEnabled()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        search(nextOffset);
                    }
                }
            });
        }
        // The new view's adapter is empty: the keyword is searched again.
        keyword = null;
        if (getActivity() instanceof KeyProvider) {
            startSearch(((KeyProvider) getActivity()).getKey());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!tracking) {
            onStartTracking();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracking) {
            onStopTracking();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The tab is on screen: its rows are reported as they show. */
    protected void onStartTracking() {
        tracking = true;
        if (mRecyclerView != null) {
            CommonExtKt.setupItemExposure(mRecyclerView, this);
        }
    }

    protected void onStopTracking() {
        tracking = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyChanged(MusicEvent.SearchKeywordEvent event) {
        startSearch(event.keyword);
    }

    private void startSearch(String key) {
        if (TextUtils.isEmpty(key) || key.equals(keyword) || adapter == null) {
            return;
        }
        keyword = key;
        reportedPositions.clear();
        adapter.setData(null);
        search(0);
    }

    private void search(final int offset) {
        final String query = keyword;
        if (TextUtils.isEmpty(query) || (offset > 0 && (!hasMore || loading))) {
            return;
        }
        loading = true;
        ApiManager.getInstance().enqueue(api -> api.searchMusic(query, getSearchType(), offset, PAGE_SIZE, true),
                MusicApi.class, new ApiRequest.Listener<Music.SearchResult>() {
                    @Override
                    public void onSuccess(Music.SearchResult result) {
                        // An answer to an older keyword is dropped.
                        if (query.equals(keyword)) {
                            loading = false;
                            if (result != null) {
                                onResults(offset, getResultList(result));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        if (query.equals(keyword)) {
                            loading = false;
                        }
                    }
                }).bindToLifecycle(this);
    }

    private void onResults(int offset, List results) {
        if (offset == 0) {
            adapter.setData(results);
        } else if (results != null && !results.isEmpty()) {
            adapter.append(results);
        }
        nextOffset = adapter.getDataCount();
        // A short page is the last one.
        hasMore = results != null && results.size() >= PAGE_SIZE;
    }

    /** The tracking params of the row at position: the keyword, the tab and the 1-based rank. */
    protected Map<String, String> buildTrackParams(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("s_keyword", keyword == null ? "" : keyword);
        params.put("s_source", trackSource);
        params.put("s_rank", String.valueOf(position + 1));
        if (!TextUtils.isEmpty(trackKey)) {
            params.put(trackKey, trackSource);
        }
        return params;
    }

    /** A row came into view: reported once per search, through the tab's callback. */
    @Override
    public void accept(int position) {
        if (!tracking || trackParamsCallback == null || adapter.getItem(position) == null
                || !reportedPositions.add(position)) {
            return;
        }
        trackParamsCallback.onTrackParams(position, new HashMap<>(buildTrackParams(position)));
    }
}
