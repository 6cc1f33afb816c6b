/*
 * Shows one music section as a list that grows as the user scrolls. onCreate reads the section id
 * and title from the launching intent, then wires a load-more scroll listener and the adapter, and
 * fetches the first page. Every fetch goes through loadPage, whose callback replaces or appends
 * the adapter data and tells the listener whether more may follow. The latest request is kept in a
 * field so onDestroy can cancel it. Tapping a row hands its SectionData to SectionNavigator.
 */
package com.xiaomi.mico.music.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ApiService;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.recyclerview.LoadMoreScrollListener;
import com.xiaomi.mico.common.recyclerview.adapter.AdapterCallbacks;
import com.xiaomi.mico.common.recyclerview.adapter.BaseListAdapter;
import com.xiaomi.mico.common.recyclerview.decoration.PaddingItemDecoration;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.SectionNavigator;
import com.xiaomi.mico.music.viewholder.SimpleViewHolder;

import java.util.List;

public class SectionDetailActivity extends BaseActivity
        implements AdapterCallbacks.ItemClickListener {

    @BindView(R.id.detail_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.linear_recycle_view)
    RecyclerView mRecyclerView;

    private SectionAdapter adapter;
    private ApiRequest request;
    private long sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_simple);
        ButterKnife.bind(this);
        // The value falls back to -1 when the intent has no section_sequence extra, and that value
        // is sent to the API unchanged.
        sectionId = getIntent().getLongExtra("section_sequence", -1);
        mTitleBar.setTitle(getIntent().getStringExtra("section_title")).setOnLeftClickListener(
                new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }
                });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.a(PaddingItemDecoration.create(getContext(),
                getResources().getDimensionPixelSize(R.dimen.music_item_padding_start), 0));
        mRecyclerView.a(loadMoreListener);
        adapter = new SectionAdapter();
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Passing 0 makes the callback replace the adapter contents instead of appending to them.
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the request stored by the most recent loadPage call is held here, because each call
        // overwrites the field.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onItemClick(AdapterCallbacks.ItemViewHolder holder, int position) {
        // The cast holds because the adapter is typed on Music.SectionData.
        SectionNavigator.openSection(this, (Music.SectionData) adapter.getItem(position));
    }

    private LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener() {
        @Override
        protected void onLoadMore() {
            // The argument is the number of items already held, not a page index, so after one
            // full response of 20 items this calls loadPage(20).
            loadPage(adapter.getDataCount());
        }
    };

    private void loadPage(final int page) {
        // The 20 requested here matches the 20 compared against the response size below, so both
        // must change together.
        request = ApiService.getSection(sectionId, page, 20,
                new ApiRequest.ApiCallback<Music.Section>() {
                    @Override
                    public void onSuccess(Music.Section section) {
                        // Both callbacks call finishLoading, so every fetch ends the same way
                        // whether or not it succeeds.
                        loadMoreListener.finishLoading();
                        // a full page means more items may follow
                        loadMoreListener.setHasMore(section.dataList.size() == 20);
                        List<Music.SectionData> data = section.dataList;
                        // A page of 0 or below replaces the data, even with an empty list. Later
                        // pages append only non-empty results, so an empty final response leaves
                        // the list as it was.
                        if (page <= 0) {
                            adapter.setData(data);
                        } else if (!data.isEmpty()) {
                            adapter.addData(data);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        loadMoreListener.finishLoading();
                    }
                });
    }

    /**
     * The adapter is static, so it keeps no implicit reference to the activity. Every row it
     * creates is a SimpleViewHolder.Normal.
     */
    private static class SectionAdapter
            extends BaseListAdapter<AdapterCallbacks.ItemViewHolder, Music.SectionData> {
        @Override
        public AdapterCallbacks.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new SimpleViewHolder.Normal(parent, itemClickListener);
        }

        @Override
        protected void onBindItemViewHolder(AdapterCallbacks.ItemViewHolder holder, int position) {
            // The base class binding runs before the row binds its item. The cast relies on
            // onCreateItemViewHolder creating only Normal holders.
            super.onBindItemViewHolder(holder, position);
            ((SimpleViewHolder.Normal) holder).bind(getItem(position));
        }
    }
}
