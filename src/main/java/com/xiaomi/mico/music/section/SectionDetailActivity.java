/*
 * Shows one music section as an endlessly scrolling list, loaded in batches of 20. The section id
 * and title come from the intent. onCreate sets up the list and requests offset 0. Each scroll to
 * the end requests more, starting at the current item count. A successful response replaces the
 * data for offset 0 and appends for later offsets. It also turns further loading off once a batch
 * comes back empty. The pending request is cancelled in onDestroy, and a tapped item is opened
 * through MusicHelper.openSectionData.
 */
package com.xiaomi.mico.music.section;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.viewholder.SimpleViewHolder;

import ui.decoration.DecorationFactory;
import app.loadmore.EndlessScrollListener;

import java.util.List;

public class SectionDetailActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    private SectionAdapter sectionAdapter;

    private long sectionId;
    /**
     * Only the most recent request is kept. Starting a new load replaces it, so onDestroy cancels
     * just the latest one.
     */
    private ApiRequest request;
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        protected void onLoadMore() {
            // The current item count is passed as the offset. For example, after one full batch
            // the next request starts at 20.
            loadSection(sectionAdapter.getDataCount());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_detail);
        ButterKnife.bind(this);
        // A missing section_id extra leaves the id at -1.
        sectionId = getIntent().getLongExtra("section_id", -1);
        mTitleBar.setTitle(getIntent().getStringExtra("section_title"))
                .setOnBackListener(new TitleBar.OnBackListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                });

        // Hides the back control, even though a back listener was just set on the title bar.
        mTitleBar.setBackVisible(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(DecorationFactory.createDefaultVerticalDivider(getContext(),
                getResources().getDimensionPixelSize(R.dimen.mico_dimen_36), 0));
        mRecyclerView.addOnScrollListener(scrollListener);
        sectionAdapter = new SectionAdapter();
        sectionAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(sectionAdapter);

        loadSection(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void loadSection(final int page) {
        request = ApiHelper
                .getSection(sectionId, page, 20, new ApiRequest.Listener<Music.Section>() {
                    @Override
                    public void onSuccess(Music.Section section) {
                        // Clearing the loading state first lets the next scroll trigger another
                        // load.
                        scrollListener.resetLoading();
                        // An empty batch disables the scroll listener, so no further loads are
                        // attempted for this section.
                        scrollListener.setEnabled(section.dataList.size() > 0);
                        List<Music.SectionData> dataList = section.dataList;
                        // Offset 0 replaces the whole list. A later offset appends only when the
                        // batch has items.
                        if (page <= 0) {
                            sectionAdapter.setData(dataList);
                        } else if (!dataList.isEmpty()) {
                            sectionAdapter.append(dataList);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // On failure only the loading state is reset, so a later scroll retries
                        // the same offset.
                        scrollListener.resetLoading();
                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        MusicHelper.openSectionData(this, (Music.SectionData) sectionAdapter.getItem(position));

    }

    private static class SectionAdapter extends PlayableSongAdapter {
        @Override
        protected void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            super.bindItem(holder, position);
            ((SimpleViewHolder.Normal) holder).bindSection((Music.SectionData) getItem(position));
        }

        @Override
        protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new SimpleViewHolder.Normal(parent, itemClickListener);
        }
    }
}
